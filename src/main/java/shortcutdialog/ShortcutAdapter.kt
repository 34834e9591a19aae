/*
 * Builds the rows of a shortcut-picking grid in code. A header row is a single TextView, and an
 * app row is a vertical LinearLayout holding an ImageView and a TextView. submitList puts the
 * non-empty title and subTitle ahead of the given items as header rows, and getItemViewType tells
 * the two kinds apart (1 header, 0 tile). onBindViewHolder casts each item view back to the shape
 * onCreateViewHolder built. Tapping a tile passes its AppInfo to onItemClick.
 */
package shortcutdialog

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.model.AppInfo
import app.wallpaper.model.ListItem

/**
 * The shortcut chooser's grid: fixed actions and apps as icon tiles, headers as full-width titles.
 * A tapped tile goes to onItemClick; title and subTitle head the list when not empty.
 */
class ShortcutAdapter(
    private val onItemClick: (AppInfo) -> Unit,
    private val title: String,
    private val subTitle: String
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(Diff) {
    /**
     * Read only at bind time, so it reaches a tile's content description when that tile is next
     * bound.
     */
    private var shortcutType = ShortcutType.SHORTCUT_LEFT

    fun setShortcutType(type: ShortcutType) {
        shortcutType = type
    }

    override fun submitList(list: List<ListItem>?) {
        // Example: title "Apps" and subTitle "" give a single header "Apps" ahead of the items; a
        // null list stays null and gets no header.
        val heading = listOf(title, subTitle).filter { it.isNotEmpty() }.map { ListItem.Header(it) }
        // A copy, so later changes to the caller's list are not taken for the shown one.
        super.submitList(list?.let { heading + it })
    }

    override fun getItemViewType(position: Int): Int = if (getItem(position) is ListItem.Header) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val density = parent.resources.displayMetrics.density
        return if (viewType == 1) {
            val text = TextView(parent.context).apply {
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                val pad = (12 * density).toInt()
                // Bottom padding is half the rest: at density 2 that is 24 px on three sides and
                // 12 px below.
                setPadding(pad, pad, pad, pad / 2)
            }
            object : RecyclerView.ViewHolder(text) {}
        } else {
            val size = (48 * density).toInt()
            val tile = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                val pad = (8 * density).toInt()
                setPadding(pad, pad, pad, pad)
                addView(ImageView(context), LinearLayout.LayoutParams(size, size))
                addView(TextView(context).apply {
                    setTextColor(Color.WHITE)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    gravity = Gravity.CENTER
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                })
            }
            object : RecyclerView.ViewHolder(tile) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ListItem.Header -> (holder.itemView as TextView).text = item.title
            is ListItem.App -> {
                // Child 0 is the icon and child 1 the label, in the order onCreateViewHolder added
                // them.
                val tile = holder.itemView as LinearLayout
                (tile.getChildAt(0) as ImageView).setImageDrawable(item.appInfo.icon)
                (tile.getChildAt(1) as TextView).text = item.appInfo.label
                // For example "SHORTCUT_LEFT:Camera".
                tile.contentDescription = "${shortcutType.name}:${item.appInfo.label}"
                tile.setOnClickListener { onItemClick(item.appInfo) }
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Both checks use equality, so an item whose fields change counts as a different item
         * rather than a changed one.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
    }
}
