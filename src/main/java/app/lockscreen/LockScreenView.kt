package app.lockscreen

import android.annotation.SuppressLint
import android.graphics.Color
import android.media.session.PlaybackState
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.dpToPx
import app.extensions.getDateFormat
import app.fonts.FontFamily
import app.home.NotificationIosAdapter
import app.media.MediaCallback
import app.notification.NotificationDao
import app.wallpaper.model.LockScreenItem
import app.widget.createWidgetView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class LockScreenView {
    @SuppressLint("NotifyDataSetChanged")
    private suspend fun loadNotifications(dao: NotificationDao) {
        delay(300)
        // This re-runs when either the stored notifications or the expanded group ids change, so
        // expanding a group rebuilds the list without a new query.
        combine(
            dao.getAll(),
            expandedGroupsFlow
        ) { allNotifications, expandedGroups ->

            val chatNotifications = allNotifications.filter { it.type == "chat" && !it.isDeleted }
            val selectedNotifications = allNotifications.filter { it.type == "Selected" && !it.isDeleted }

            // Children are keyed by parentId, which matches the id of their "Selected"
            // notification.
            val groupedMap = chatNotifications.groupBy { it.parentId }

            // Sorting happens inside each selected notification's block, so blocks keep the order
            // of selectedNotifications and only their own entries are ordered newest first.
            val finalList = selectedNotifications.flatMap { selected ->
                val groupId = selected.id
                val children = groupedMap[groupId].orEmpty()

                // No children gives a plain row and one child gives a collapsed group row. Two or
                // more give a group row, plus one row per child while groupId is in
                // expandedGroups. For example, 3 children expanded gives 4 entries.
                when(children.size) {
                    0 -> listOf(selected.id to NotificationItem(selected, true))
                    1 -> listOf(selected.id to defaultNotificationGroup.copy(chatItems = children, selectItem = selected))
                    else -> buildList {
                        add(groupId to defaultNotificationGroup.copy(chatItems = children, selectItem = selected))
                        if (groupId in expandedGroups) {
                            children.forEach { child ->
                                add(child.id to NotificationItem(child, false))
                            }
                        }
                    }
                }.sortedByDescending { it.second.items.first().createdAt }
            }

            finalList
        }.flowOn(Dispatchers.Default)
            .collect { items ->
                notificationAdapter?.submitList(items)
            }
    }

    private fun scaleVisibleItems(
        layoutManager: LinearLayoutManager?,
        targetLockScreenCenterY: Int,
        visibleRange: Triple<Int, Int, Boolean>
    ) {
        val first = visibleRange.first
        val last = visibleRange.second

        // A range of 0..0 is treated as nothing visible, so a single item at position 0 is never
        // scaled.
        if (first == 0 && last == 0) return

        layoutManager ?: return

        //Scale to cho item on lockscreen
        for (i in first..last) {
            val view = layoutManager.findViewByPosition(i) ?: continue

            val location = IntArray(2)
            view.getLocationOnScreen(location)

            val vh = binding.recyclerView.findContainingViewHolder(view)

            // Only the last visible item whose bottom reaches within 5 px of
            // targetLockScreenCenterY is shrunk, and only while no group is active.
            if (location[1] + view.height >= targetLockScreenCenterY - 5 && i == last && !groupState.isActive()) {
                if (groupIndex == -1 || groupIndex != i) {
                    val prevView = layoutManager.findViewByPosition(i) ?: continue
                    prevView.scaleX = 1f
                    prevView.scaleY = 1f
                    prevView.translationY = 0f
                    prevView.alpha = 1f
                    prevView.translationZ = 3f
                    groupIndex = i
                }
                view.scaleX = 0.8f
                view.scaleY = 0.8f
                // This lifts the item by half its height, so a 200 px row moves up 100 px while
                // drawn at 80%.
                view.translationY = -(view.height / 2).toFloat()
                view.alpha = 0.8f
                view.translationZ = 1f
                if (vh is NotificationIosAdapter.BaseViewHolder) {
                    vh.refreshBlurViews()
                    // Positions are recorded only when the third flag of visibleRange is false.
                    if (!visibleRange.third) {
                        drawnPositions.add(i)
                    }
                }
            } else {
                // Reset scale mặc định
                view.scaleX = 1f
                view.scaleY = 1f
                view.translationY = 0f
                view.alpha = 1f
                view.translationZ = 3f
            }
        }

        //Reset alpha item bên trên
        for (i in 0..first) {
            val view = layoutManager.findViewByPosition(i) ?: continue
            view.scaleX = 1f
            view.scaleY = 1f
            view.translationY = 0f
            view.alpha = 1f
            view.translationZ = 3f
        }

        //Reset alpha item bên dưới
        val currentListSize = notificationAdapter?.itemCount ?: 0
        // Items below the visible range are hidden with alpha 0, while items above are restored to
        // alpha 1.
        for (i in last + 1..currentListSize) {
            val view = layoutManager.findViewByPosition(i)
            view?.apply {
                scaleX = 1f
                scaleY = 1f
                translationY = 0f
                translationZ = 3f
                alpha = 0f
            }
        }

        // Khi cuộn tới cuối danh sách, trả lại scale mặc định cho các item
        val totalItemCount = binding.recyclerView.adapter?.itemCount ?: 0
        // At the end of the list every shrunk item returns to full size. A position without a view
        // ends the whole method here, not just this loop.
        if (last >= totalItemCount - 1 && first <= totalItemCount) {
            for (i in first..totalItemCount) {
                val view = layoutManager.findViewByPosition(i) ?: return
                if (view.scaleX != 1f) {
                    view.scaleX = 1f
                    view.scaleY = 1f
                    view.alpha = 1f
                    view.translationY = 0f
                    view.translationZ = 3f
                    val vh = binding.recyclerView.findContainingViewHolder(view)
                    if (vh is NotificationIosAdapter.BaseViewHolder) vh.refreshBlurViews()
                }
            }
        }
    }

    private class RecyclerTouchListener(
        private val gestureDetector: GestureDetector
    ) : RecyclerView.OnItemTouchListener {
        /**
         * Because this never intercepts, onTouchEvent below never receives events.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(e)
            return false // không consume, để RecyclerView scroll bình thường
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    private inner class PlaybackStateCollector(
        private val mediaCallback: MediaCallback,
    ) : FlowCollector<PlaybackState?> {
        /**
         * The emitted state is ignored, and the icon follows mediaCallback.uiState instead.
         */
        override suspend fun emit(value: PlaybackState?) {
            if (mediaCallback.uiState.isPlaying) {
                binding.mediaControls.playPauseButton.setImageResource(R.drawable.pause_notification)
                binding.mediaControls.animation.start()
            } else {
                binding.mediaControls.playPauseButton.setImageResource(R.drawable.ic_play)
                binding.mediaControls.animation.stop()
            }
        }
    }

    private inner class AppButtonsBinder : FlowCollector<LockScreenItem?> {
        override suspend fun emit(value: LockScreenItem?) {
            // Every emission rebuilds both widget rows from scratch.
            clearWidgets()

            val metrics = resources.displayMetrics
            val maxWidthPx = (metrics.widthPixels * 0.9).toInt()
            val maxHeightPx = (metrics.heightPixels * 0.12).toInt()
            val widthPerParent = maxWidthPx / 4
            // For example, on a 1080x2340 screen each slot is 972 / 4 = 243, minus 20 gives 223,
            // and the height cap is 280 - 20 = 260, so size = 223. A span of 2 gives 446x223.
            val size = (widthPerParent - 20).coerceAtMost(maxHeightPx - 20)

            if (value?.isWidgetTop == true) {
                binding.topWidgets.visibility = if (!(value.widgets.isNullOrEmpty())) View.VISIBLE else View.GONE
            } else {
                binding.bottomWidgets.visibility = if (!value?.widgets.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            // Each id must be "type|widthSpan" with two integers, otherwise parsing throws.
            // Widgets whose view cannot be created are dropped.
            val items = value?.widgets.orEmpty().mapNotNull { widgetId ->
                val (typeStr, widthSpanStr) = widgetId.split("|")
                val type = typeStr.toInt()
                val widthSpan = widthSpanStr.toInt()

                val widget = context?.let { createWidgetView(it, type) }
                widget?.let {
                    it.layoutParams = LinearLayout.LayoutParams(
                        widthSpan * size,
                        size
                    ).apply {
                        setMargins(10, 10, 10, 10)
                    }
                    it.setState(false)
                    it.tag = widgetId
                    it to (value?.isWidgetTop == true)
                }
            }

            items.forEach { (widget, isTop) ->
                if (isTop) binding.topWidgets.addView(widget)
                else binding.bottomWidgets.addView(widget)
            }

            // Final visibility follows the widgets actually added and replaces the earlier
            // setting.
            binding.topWidgets.visibility = if (items.any { it.second }) View.VISIBLE else View.GONE
            binding.bottomWidgets.visibility = if (items.any { !it.second }) View.VISIBLE else View.GONE
        }
    }

    private inner class ClockStyleBinder : FlowCollector<LockScreenItem?> {
        override suspend fun emit(value: LockScreenItem?) {
            binding.clockText.setTextColor(
                if (value != null && value.color != null) {
                    Color.parseColor(value.color)
                } else {
                    context.getColor(R.color.colorWhite100)
                }
            )
            // The time is formatted once per emission in the default time zone, so the text does
            // not advance by itself.
            val timePattern = "HH:mm"
            val sdf = SimpleDateFormat(timePattern)
            val calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getDefault()
            val formattedTime = sdf.format(calendar.time)
            binding.clockText.text = formattedTime
            // An unparseable color falls back to white, and this replaces the color set above.
            val textColor = try {
                Color.parseColor(value?.color ?: "#FFFFFF")
            } catch (e: Exception) {
                Color.WHITE
            }
            binding.dateText.setTextColor(textColor)
            binding.clockText.setTextColor(textColor)

            // A scale of 1 restores the 92 dp height. Otherwise the current height is multiplied,
            // falling back to 92 dp before layout, so 0.5 on 184 px gives 92 px.
            value?.scaleY?.let { yScale ->
                if (yScale == 1f) {
                    binding.clockText.setScaleYClock(1f)
                    val baseHeight = 92.dpToPx(context)
                    val params = binding.clockText.layoutParams
                    params.height = baseHeight
                    binding.clockText.layoutParams = params

                } else {
                    binding.clockText.setScaleYClock(yScale)
                    val baseHeight = binding.clockText.height.takeIf { it > 0 } ?: 92.dpToPx(context)
                    val params = binding.clockText.layoutParams
                    params.height = (baseHeight * yScale).toInt()
                    binding.clockText.layoutParams = params
                }
            }

            // The defaults are weight 400 and font id 0, with Inter used when fromId finds no
            // match.
            binding.clockText.applyFont(
                value?.fontWeight ?: 400,
                FontFamily.fromId(value?.font ?: 0) ?: FontFamily.Inter
            )
        }
    }

    private inner class TextColorFontBinder : FlowCollector<LockScreenItem?> {
        override suspend fun emit(value: LockScreenItem?) {
            binding.dateText.setTextColor(
                if (value != null && value.color != null) {
                    Color.parseColor(value.color)
                } else {
                    context.getColor(R.color.colorWhite100)
                }
            )
            // Font 0 keeps the current font.
            if (value != null && value.font != 0) {
                binding.dateText.setFont(value.font)
            }
            val calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getDefault()
            binding.dateText.text = getDateFormat(value?.dateFormatType ?: 0).format(calendar.time)

        }
    }
    private inner class ShortcutIconBinder : FlowCollector<LockScreenItem?> {
        override suspend fun emit(value: LockScreenItem?) {
            binding.crLeft.visibility = VISIBLE

            // With no setting, the left button shows the torch and the right button shows the
            // camera.
            when (value?.shortcutLeft) {
                null -> {
                    // Mặc định
                    binding.crLeft.setImageResource(
                        if (isTorchOn) R.drawable.torch_enable else R.drawable.torch_background
                    )
                }
                "None" -> binding.crLeft.visibility = GONE
                "android.hardware.camera.flash" -> {
                    binding.crLeft.setImageResource(
                        if (isTorchOn) R.drawable.torch_enable else R.drawable.torch_background
                    )
                }
                "android.media.action.STILL_IMAGE_CAMERA" -> {
                    binding.crLeft.setImageResource(R.drawable.cr_background)
                }
                "android.intent.action.DIAL" -> {
                    binding.crLeft.setImageResource(R.drawable.icon_phone)
                }
                else -> {
                    // App tùy chỉnh => load icon app theo package
                    val icon = try {
                        val pm = context.packageManager
                        pm.getApplicationIcon(value!!.shortcutLeft!!)
                    } catch (e: Exception) {
                        null
                    }

                    // Clearing the resource first makes a failed lookup leave the button empty
                    // rather than showing the old icon.
                    binding.crLeft.setImageResource(0)
                    binding.crLeft.setImageDrawable(icon)
                }
            }

            binding.crRight.visibility = VISIBLE
            when (value?.shortcutRight) {
                null -> {
                    binding.crRight.setImageResource(R.drawable.cr_background)
                }
                "None" -> binding.crRight.visibility = GONE
                "android.hardware.camera.flash" -> {
                    binding.crRight.setImageResource(
                        if (isTorchOn) R.drawable.torch_enable else R.drawable.torch_background
                    )
                }
                "android.media.action.STILL_IMAGE_CAMERA" -> {
                    binding.crRight.setImageResource(R.drawable.cr_background)
                }
                "android.intent.action.DIAL" -> {
                    binding.crRight.setImageResource(R.drawable.icon_phone)
                }
                else -> {
                    // App tùy chỉnh => load icon app theo package
                    val icon = try {
                        val pm = context.packageManager
                        pm.getApplicationIcon(value!!.shortcutRight!!)
                    } catch (e: Exception) {
                        null
                    }

                    binding.crRight.setImageResource(0)
                    binding.crRight.setImageDrawable(icon)
                }
            }

            val layoutParams = binding.viewSwipeButton.layoutParams
            val largeSize = resources.getDimensionPixelSize(R.dimen.size_swipe_large)
            val smallSize = resources.getDimensionPixelSize(R.dimen.size_swipe_small)

            // The button takes smallSize when either shortcut is visible and largeSize only when
            // both are hidden.
            val shouldBeLarge = binding.crRight.visibility == VISIBLE || binding.crLeft.visibility == VISIBLE

            val targetSize = if (shouldBeLarge) smallSize else largeSize

            // Layout params are reassigned only on a real change, which avoids a relayout on every
            // emission.
            if (layoutParams.height != targetSize) {
                layoutParams.height = targetSize
                binding.viewSwipeButton.layoutParams = layoutParams
            }
        }
    }
}
