/*
 * Shows emojis in a RecyclerView as groups of at most five, each group a vertical LinearLayout of
 * clickable TextViews that pass the tapped emoji to the callback. The adapter starts with one face
 * group, then a coroutine loads every category on the IO dispatcher and swaps the whole list in on
 * the main thread before refreshing.
 */
package app.emoji.picker

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.model.EmojiCategory
import app.wallpaper.util.DimenIds
import res.IndexedBitmapFactory
import kotlinx.coroutines.*

class EmojiAdapter(context: Context, private val emojiClicked: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Placeholder of the first five face emojis, so the list has content before loading finishes.
    var emojiLines = listOf<EmojiLine>(EmojiLine(EmojiCategory.FACE, context.resources.getStringArray(IndexedBitmapFactory.faceEmojis).toList().take(5)))
        private set

    // Loads every category off the main thread, split into rows of five emojis
    val loadingJob: Job = CoroutineScope(Dispatchers.Main).launch {
        // Categories load concurrently, but awaitAll keeps values() order, so flatten lists
        // categories in declaration order; twelve emojis become groups of 5, 5 and 2.
        emojiLines = withContext(Dispatchers.IO) {
            EmojiCategory.values()
                .map { category -> async { category.emojis(context).asList().chunked(5).map {
                    // Gives cancellation of loadingJob a chance to stop work between groups.
                    yield()
                    EmojiLine(category, it)
                } } }
                .awaitAll()
                .flatten()
        }
        // Runs on Main after withContext returns; the entire list was replaced, hence a full
        // refresh.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = emojiLines.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is RowHolder -> holder.bind(emojiLines[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = RowHolder(LinearLayout(parent.context), emojiClicked)

    class RowHolder(private val column: LinearLayout, private val emojiClicked: (String) -> Unit) : RecyclerView.ViewHolder(column) {
        fun bind(line: EmojiLine) {
            // Holders are recycled, so the previous group's views must be cleared first.
            column.removeAllViews()
            val emojis = line.emojis
            column.orientation = LinearLayout.VERTICAL
            emojis.forEachIndexed { i, emoji ->
                val view = TextView(itemView.context).apply {
                    gravity = Gravity.CENTER
                    val padding = itemView.context.resources.getDimensionPixelSize(DimenIds.emojiPadding)
                    // The first view gets no start padding and the last no end padding; a single
                    // emoji gets neither.
                    setPaddingRelative(
                        if(i == 0) 0 else padding,
                        padding,
                        if(i == emojis.size - 1) 0 else padding,
                        padding)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimensionPixelSize(DimenIds.emojiTextSize).toFloat())
                    setTextColor(Color.BLACK)
                    text = emoji
                    setOnClickListener {
                        emojiClicked(emoji)
                    }
                }
                column.addView(view)
            }
        }
    }
}
