package app.extensions

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import app.ads.common.LanguageUtilsKt

/** Edge-to-edge and touch helpers shared by the app's screens and sheets. */
object EdgeToEdgeHelper {
    @JvmStatic
    fun enable(activity: ComponentActivity) = activity.enableEdgeToEdge()

    /** Whether the touch falls on the view, as it is laid out on screen; false for no view. */
    @JvmStatic
    fun isTouchInside(view: View?, event: MotionEvent): Boolean {
        if (view == null || !view.isShown) return false
        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)
        return bounds.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    @JvmStatic
    fun isTouchInView(view: View?, event: MotionEvent): Boolean = isTouchInside(view, event)

    /** The app language the user chose, as "language_country", or "" when none was chosen. */
    @JvmStatic
    fun getLocaleTag(context: Context): CharSequence =
        LanguageUtilsKt.getLanguagePrefs(context).getString("language_selected", "") ?: ""
}
