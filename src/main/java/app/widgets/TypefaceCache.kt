package app.widgets

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Font resources loaded once and shared by the text views (TextViewCustomFont, TextViewNumber). */
object TypefaceCache {
    private val cache = HashMap<Int, Typeface?>()

    @Synchronized
    fun getTypeface(context: Context, fontRes: Int): Typeface? =
        cache.getOrPut(fontRes) { ResourcesCompat.getFont(context.applicationContext, fontRes) }

    fun preloadFonts(context: Context, vararg fontRes: Int) {
        fontRes.forEach { getTypeface(context, it) }
    }
}
