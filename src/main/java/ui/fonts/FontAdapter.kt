/*
 * Lists FontFamily values as 56 dp square tiles, each reading "Aa" in that family's regular face,
 * with the selected family drawn blue and the rest white. Setting selectedFont, by the host or by
 * a tap, redraws every row, and a tap then also reports the family to onFontClick. attachTo hooks
 * the adapter to a list and scrolls to the selected family.
 */
package ui.fonts

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.fonts.FontFamily
import app.fonts.FontResourceKt
import app.fonts.FontWeight

/** The clock fonts in a row, each shown as "Aa" in its own font; the picked one is marked. */
class FontAdapter(
    private val fonts: List<FontFamily>,
    private val onFontClick: (FontFamily) -> Unit
) : RecyclerView.Adapter<FontAdapter.FontHolder>() {
    var selectedFont: FontFamily? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Shows the picked font in the list. */
    fun attachTo(recyclerView: RecyclerView) {
        // Skipping the set when already attached keeps the list from being reset. indexOf gives -1
        // when nothing is selected or the family is not listed, and then no scroll happens.
        if (recyclerView.adapter !== this) recyclerView.adapter = this
        val index = fonts.indexOf(selectedFont)
        if (index >= 0) recyclerView.scrollToPosition(index)
    }

    override fun getItemCount(): Int = fonts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontHolder {
        val size = (56 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        }
        return FontHolder(view)
    }

    override fun onBindViewHolder(holder: FontHolder, position: Int) {
        val font = fonts[position]
        val view = holder.itemView as TextView
        view.text = "Aa"
        view.contentDescription = font.toString()
        val res = FontResourceKt.getFontResource(font, FontWeight.Regular)
        // Falls back to the default typeface when the family has no regular resource or it cannot
        // be loaded.
        view.typeface = res?.let { ResourcesCompat.getFont(view.context, it) } ?: Typeface.DEFAULT
        val selected = font == selectedFont
        view.setTextColor(if (selected) Color.parseColor("#007AFF") else Color.WHITE)
        view.setOnClickListener {
            selectedFont = font
            onFontClick(font)
        }
    }

    class FontHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
