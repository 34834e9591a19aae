/*
 * Shows lock-screen notifications in a RecyclerView as five kinds of row: single, double, multi, a
 * header and a header child. Each row draws its background through one or more blur layouts. The
 * adapter keeps one shared blur bitmap and pushes it into holders in three ways: to visible
 * holders when the bitmap changes, to every holder on bind, and on attach when a holder's layouts
 * hold a different bitmap. The header row has an adapter-wide expanded flag: the first tap sets
 * it, and the second tap clears it and runs the clear-all callback. Icons load on the IO
 * dispatcher inside the supplied scope, and each holder cancels its earlier icon job.
 */
package app.home

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.BlurCardBinding
import app.databinding.BlurCardsBinding
import app.databinding.BlurFrameBinding
import app.databinding.BlurItemBinding
import app.databinding.BlurPanelBinding
import app.wallpaper.util.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.notification.NotificationListItem
import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotificationIosAdapter(
    private val callBackLongClick: () -> Unit,
    private val onGroupClick: (String) -> Unit,
    private val onCleanClickAll: () -> Unit,
    private val onCleanClickPck: (String, String) -> Unit,
    private val onClickOpenNotification: (String) -> Unit,
    private val hideContent: Boolean,
    private val scope: CoroutineScope,
) : ListAdapter<NotificationListItem, RecyclerView.ViewHolder>(NotificationDiffCallback) {

    /**
     * Adapter-wide, so it survives holder recycling; it is only reset by collapseHeader() or by
     * the second header tap.
     */
    private var headerExpanded = false

    /**
     * Set while the adapter is attached, so the blur and shift helpers can find live holders; null
     * makes those helpers do nothing.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Assigning the same reference again does nothing. Only the holders on screen are updated
     * here; holders bound or reattached later pick the bitmap up in bind() or on attach.
     */
    var blurBitmap: Bitmap? = null
        set(value) {
            // Compared by reference, so a new Bitmap with the same pixels still counts as a change
            // and is pushed out.
            val isChanged = field != value
            field = value
            if (isChanged) {
                forEachVisibleHolder { applyBlur(value, it) }
            }
        }

    // Visits the attached holders from the first visible (or 0) to the last visible (or the last item)
    private fun forEachVisibleHolder(
        fromStart: Boolean = false,
        toEnd: Boolean = false,
        callback: (RecyclerView.ViewHolder) -> Unit
    ) {
        // With no attached RecyclerView, or a layout manager that is not a LinearLayoutManager, no
        // holder is visited.
        val recycler = recyclerView ?: return
        val layoutManager = recycler.layoutManager as? LinearLayoutManager ?: return

        val start = if (fromStart) 0 else layoutManager.findFirstVisibleItemPosition()
        val end = if (toEnd) itemCount - 1 else layoutManager.findLastVisibleItemPosition()

        // Positions in the range without an attached holder give null and are skipped; for
        // example, first visible 3, last visible 7 and fromStart visits 0..7 but only calls back
        // for holders that exist.
        for (position in start..end) {
            recycler.findViewHolderForAdapterPosition(position)?.let(callback)
        }
    }

    fun setShift(fraction: Float) {
        // Starts from 0 so holders above the viewport that are still attached also get the shift;
        // applyShift then skips those whose bottom edge is at or above the top.
        forEachVisibleHolder(fromStart = true) { vh -> applyShift(fraction, vh) }
    }

    /**
     * A no-op when already collapsed, so it does not trigger a needless rebind of position 0.
     */
    fun collapseHeader() {
        if (headerExpanded) {
            headerExpanded = false
            // Rebinds position 0, which is where this code expects the header; the header's bind
            // then runs the collapse animation.
            notifyItemChanged(0)
        }
    }

    /**
     * These numbers must match the branches in onCreateViewHolder; an item of any other subtype
     * throws here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is NotificationListItem.SingleItem -> 0
            is NotificationListItem.DoubleItem -> 1
            is NotificationListItem.MultiItem -> 2
            is NotificationListItem.HeaderItem -> 3
            is NotificationListItem.HeaderChildItem -> 4
            else -> throw IllegalArgumentException("Unknown viewType $position")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because getItemViewType and onCreateViewHolder pair each item subtype
        // with exactly one holder class.
        when (val item = getItem(position)) {
            is NotificationListItem.SingleItem -> {
                (holder as SingleViewHolder).bind(item)
            }

            is NotificationListItem.DoubleItem -> {
                (holder as DoubleViewHolder).bind(item)
            }

            is NotificationListItem.MultiItem -> {
                (holder as MultiViewHolder).bind(item)
            }

            is NotificationListItem.HeaderItem -> (holder as HeaderViewHolder).bind(item)
            is NotificationListItem.HeaderChildItem -> (holder as GroupViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SingleViewHolder(BlurFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> DoubleViewHolder(BlurCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> MultiViewHolder(BlurCardsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            3 -> HeaderViewHolder(BlurItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            4 -> GroupViewHolder(BlurPanelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * Cleared so later bitmap or shift updates do not reach a RecyclerView this adapter no longer
     * feeds.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The blurBitmap setter only updates holders on screen, so a holder detached during a
        // change can come back with an old bitmap; this check catches it on reattach.
        val base = holder as? BaseViewHolder ?: return
        if (base.blurViews.any { it.blurBitmap != blurBitmap }) {
            applyBlur(blurBitmap, holder)
        }
    }

    object NotificationDiffCallback : DiffUtil.ItemCallback<NotificationListItem>() {

        override fun areItemsTheSame(
            oldItem: NotificationListItem,
            newItem: NotificationListItem
        ): Boolean {
            // Identity is full equality, so any change in an item's data makes it a different item
            // (remove plus insert) rather than a changed one.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: NotificationListItem,
            newItem: NotificationListItem
        ): Boolean {
            // Compares only the listed notification fields for each pair of like subtypes; a
            // subtype change between old and new gives false.
            return when {
                oldItem is NotificationListItem.SingleItem && newItem is NotificationListItem.SingleItem -> {
                    oldItem.notification.id == newItem.notification.id &&
                            oldItem.notification.packageName == newItem.notification.packageName &&
                            oldItem.notification.title == newItem.notification.title &&
                            oldItem.notification.content == newItem.notification.content
                }

                oldItem is NotificationListItem.HeaderChildItem && newItem is NotificationListItem.HeaderChildItem -> {
                    oldItem.notification.id == newItem.notification.id &&
                            oldItem.notification.packageName == newItem.notification.packageName &&
                            oldItem.notification.title == newItem.notification.title &&
                            oldItem.notification.content == newItem.notification.content
                }

                oldItem is NotificationListItem.DoubleItem && newItem is NotificationListItem.DoubleItem -> {
                    oldItem.groupId == newItem.groupId &&
                            oldItem.notification.packageName == newItem.notification.packageName &&
                            oldItem.notification.title == newItem.notification.title &&
                            oldItem.notification.content == newItem.notification.content
                }

                oldItem is NotificationListItem.MultiItem && newItem is NotificationListItem.MultiItem -> {
                    oldItem.groupId == newItem.groupId &&
                            oldItem.notification.id == newItem.notification.id &&
                            oldItem.notification.packageName == newItem.notification.packageName &&
                            oldItem.notification.title == newItem.notification.title &&
                            oldItem.notification.content == newItem.notification.content
                }

                // Header rows never count as changed by a list update; their look depends on
                // headerExpanded, which is refreshed through notifyItemChanged(0) instead.
                oldItem is NotificationListItem.HeaderItem && newItem is NotificationListItem.HeaderItem -> {
                    true
                }

                else -> false
            }
        }

    }

    companion object {
        /**
         * Works only on BaseViewHolder rows; any other holder is ignored.
         */
        private fun applyShift(fraction: Float, viewholder: RecyclerView.ViewHolder) {

            when (viewholder) {
                is BaseViewHolder -> {
                    // A bottom of zero or less means the row lies entirely above the
                    // RecyclerView's top edge, so its shift is not updated.
                    if (viewholder.itemView.bottom > 0) {
                        viewholder.applyShift(fraction)
                    }
                }

                else -> {}
            }
        }

        /**
         * Dispatches by concrete type; each branch ends in the BaseViewHolder implementation
         * unless a subclass overrides it.
         */
        private fun applyBlur(bitmap: Bitmap?, viewholder: RecyclerView.ViewHolder) {

            when (viewholder) {
                is SingleViewHolder -> viewholder.updateBlurWallpaper(bitmap)
                is DoubleViewHolder -> viewholder.updateBlurWallpaper(bitmap)
                is MultiViewHolder -> viewholder.updateBlurWallpaper(bitmap)
                is HeaderViewHolder -> viewholder.updateBlurWallpaper(bitmap)
                is GroupViewHolder -> viewholder.updateBlurWallpaper(bitmap)
            }
        }
    }

    /**
     * Inner so holders can read the adapter's blurBitmap, scope and callbacks directly.
     */
    abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each subclass getter builds a new list on every read, listing the blur layouts that need
         * the shared bitmap and shift.
         */
        abstract val blurViews: List<OneShotBlurConstraintLayout>

        /**
         * Kept per holder so a rebind can cancel a load for a previous item before it sets the
         * wrong icon.
         */
        protected var iconJob: Job? = null

        /**
         * When any layout's bitmap differs from the adapter's, all layouts in this holder are
         * reset to it before that layout refreshes its blur.
         */
        open fun refreshBlurViews() {
            for (layout in blurViews) {
                if (blurBitmap != layout.blurBitmap) {
                    updateBlurWallpaper(blurBitmap)
                }
                layout.refreshBlur()
            }
        }

        /**
         * Defaults to the adapter's current bitmap, so bind() calls without an argument stay in
         * sync with the shared value.
         */
        open fun updateBlurWallpaper(bitmap: Bitmap? = blurBitmap) {
            for (layout in blurViews) {
                layout.blurBitmap = bitmap
            }
        }

        /**
         * Passes the same fraction to every blur layout, so all parts of a multi-part card move
         * together.
         */
        fun applyShift(fraction: Float) {
            for (layout in blurViews) {
                layout.setShift(fraction)
            }
        }
    }

    inner class SingleViewHolder(private val binding: BlurFrameBinding) :
        BaseViewHolder(binding.root) {

        override val blurViews: List<OneShotBlurConstraintLayout>
            get() = listOf(binding.blurLayout)

        fun bind(item: NotificationListItem.SingleItem) {
            val notification = item.notification
            // Clearing first stops a recycled holder from showing the previous item's icon while
            // the new one loads.
            binding.icon.setImageDrawable(null)
            iconJob?.cancel()
            // The icon is fetched on the IO dispatcher and set back in the scope's own context;
            // cancelling the old job first keeps loads for earlier bindings from landing on this
            // view.
            iconJob = scope.launch {
                binding.icon.setImageDrawable(
                    withContext(Dispatchers.IO) {
                        AppUtil.getAppIcon(binding.root.context, item.notification.packageName)
                    }
                )
            }

            binding.root.setOnLongClickListener {
                callBackLongClick()
                true
            }
            binding.root.setOnClickListener {
                onClickOpenNotification(notification.packageName)
            }

            // content
            binding.title.visibility = if (!hideContent) View.VISIBLE else View.GONE
            // An empty title falls back to the app name, and an empty content to the generic
            // notification string.
            if (notification.title.isNotEmpty()) {
                binding.subtitle.text = notification.title
            } else binding.subtitle.text = notification.appName
            if (notification.content.isNotEmpty()) {
                binding.title.text = notification.content
            } else binding.title.text = binding.title.context.getString(R.string.notification)

            // blur layout
            updateBlurWallpaper(blurBitmap)
        }
    }

    inner class DoubleViewHolder(private val binding: BlurCardBinding) :
        BaseViewHolder(binding.root) {

        override val blurViews: List<OneShotBlurConstraintLayout>
            get() = listOf(binding.blurLayout, binding.blurFooter)

        fun bind(model: NotificationListItem.DoubleItem) {

            // Tapping a grouped card reports its groupId instead of opening the notification,
            // unlike the single row.
            binding.root.setOnClickListener {
                onGroupClick(model.groupId)
            }

            binding.root.setOnLongClickListener {
                callBackLongClick()
                true
            }

            binding.icon.setImageDrawable(null)
            iconJob?.cancel()
            iconJob = scope.launch {
                binding.icon.setImageDrawable(
                    withContext(Dispatchers.IO) {
                        AppUtil.getAppIcon(binding.root.context, model.notification.packageName)
                    }
                )
            }

            // content
            if (model.notification.title.isNotEmpty()) {
                binding.caption.text = model.notification.title
            } else binding.caption.text = model.notification.appName
            // Here the label view carries the content and the caption carries the title, so
            // hideContent hides the label.
            binding.label.visibility = if (!hideContent) View.VISIBLE else View.GONE
            if (model.notification.content.isNotEmpty()) {
                binding.label.text = model.notification.content
            } else binding.label.text = binding.label.context.getString(R.string.notification)

            // blur layout
            updateBlurWallpaper()
        }
    }

    inner class MultiViewHolder(private val binding: BlurCardsBinding) :
        BaseViewHolder(binding.root) {
        /**
         * Three blur layouts per row; all three get the same bitmap and shift.
         */
        override val blurViews: List<OneShotBlurConstraintLayout>
            get() = listOf(binding.blurLayout, binding.topBlurLayout, binding.bottomBlurLayout)

        fun bind(model: NotificationListItem.MultiItem) {

            binding.icon.setImageDrawable(null)
            iconJob?.cancel()
            iconJob = scope.launch {
                binding.icon.setImageDrawable(
                    withContext(Dispatchers.IO) {
                        AppUtil.getAppIcon(binding.root.context, model.notification.packageName)
                    }
                )
            }

            binding.root.setOnClickListener {
                onGroupClick(model.groupId)
            }

            binding.root.setOnLongClickListener {
                callBackLongClick()
                true
            }

            // content
            if (model.notification.title.isNotEmpty()) {
                binding.subtitle.text = model.notification.title
            } else binding.subtitle.text = model.notification.appName
            binding.title.visibility = if (!hideContent) View.VISIBLE else View.GONE
            if (model.notification.content.isNotEmpty()) {
                binding.title.text = model.notification.content
            } else binding.title.text = binding.title.context.getString(R.string.notification)

            updateBlurWallpaper()

        }
    }

    inner class HeaderViewHolder(private val binding: BlurItemBinding) :
        BaseViewHolder(binding.root) {

        override val blurViews: List<OneShotBlurConstraintLayout>
            get() = listOf(binding.blurLayout)

        fun bind(header: NotificationListItem.HeaderItem) {

            // Expanded fades the icon out, then shows the text label; collapsed fades the label
            // out, then shows the icon. Each step runs 150 ms.
            if (headerExpanded) {
                binding.icon
                    .animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(150)
                    .withEndAction {
                        // `this` here is the HeaderViewHolder, since the lambda is inside bind.
                        animateClearIconOut(this)
                    }.start()
            } else {
                binding.label.animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(150)
                    .withEndAction {
                        animateClearIconIn(this)
                    }
                    .start()
            }

            // The listener is on the blur layout, not on the root view.
            binding.blurLayout.setOnClickListener {
                onHeaderClick()
            }

            updateBlurWallpaper()
        }

        /**
         * Two-tap flow: the first tap only expands and rebinds position 0 to show the label; the
         * second clears the flag and calls onCleanClickAll without rebinding, so the list update
         * from that callback is expected to redraw the rows.
         */
        private fun onHeaderClick() {
            if (!headerExpanded) {
                // First tap: expand
                headerExpanded = true
                notifyItemChanged(0)
            } else {
                // Second tap: clear all
                headerExpanded = false
                onCleanClickAll()
            }
        }

        /**
         * Starts from alpha 0 and scale 0.8 so the icon grows back in, mirroring how the label was
         * faded out.
         */
        private fun animateClearIconIn(holder: HeaderViewHolder) {

            // close text
            holder.binding.label.visibility = View.GONE

            // show icon again
            holder.binding.icon.apply {
                visibility = View.VISIBLE
                alpha = 0f
                scaleX = 0.8f
                scaleY = 0.8f

                animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(150)
                    .start()
            }
        }

        /**
         * Hides the icon at once, then fades and scales the label in from 0.8 to full size.
         */
        private fun animateClearIconOut(holder: HeaderViewHolder) {
            // Hide icon first
            holder.binding.icon
                .visibility = View.GONE

            // show text again
            holder.binding.label.apply {
                visibility = View.VISIBLE
                alpha = 0f
                scaleX = 0.8f
                scaleY = 0.8f

                animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(150)
                    .start()
            }
        }
    }

    /**
     * Header child row: the bottom part opens the group and the top part clears this package's
     * notification.
     */
    inner class GroupViewHolder(private val binding: BlurPanelBinding) :
        BaseViewHolder(binding.root) {

        override val blurViews: List<OneShotBlurConstraintLayout>
            get() = listOf(binding.blurBottom, binding.blurTop)

        fun bind(item: NotificationListItem.HeaderChildItem) {

            binding.blurBottom.setOnClickListener {
                onGroupClick(item.notification.groupId)
            }

            binding.blurTop.setOnClickListener {
                // Passes both the package name and the notification key, so the callback can tell
                // which notification in the package to clear.
                onCleanClickPck(item.notification.packageName, item.notification.notificationKey)
            }

            // Only the app name is shown; hideContent has no effect on this row.
            binding.title.text = item.notification.appName

            updateBlurWallpaper()
        }
    }

}
