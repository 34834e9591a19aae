/*
 * Builds the lock-screen overlay and keeps it in step with stored settings, notifications and the
 * current media session. When attached, loadData starts coroutines on one main-thread scope: the
 * default lock-screen item goes to DataLockScreenCollector, mediaStateFlow feeds four binders
 * (widgets, clock, date, shortcut icons), and the notification list is rebuilt from the DAO and
 * the expanded-group set. The shortcut buttons and the notification taps do not open anything
 * directly: they store the launch in pendingAction and call unlock, and executePendingAction runs
 * it. When the view is detached, its coroutines are cancelled, and they start again on the next
 * attach.
 */
package app.lockscreen

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.provider.MediaStore
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.dpToPx
import app.extensions.getDateFormat
import app.fonts.FontFamily
import app.home.NotificationIosAdapter
import app.lockscreen.databinding.LockScreenBinding
import app.lockscreen.util.LockScreenPrefs
import app.lockscreen.util.LockScreenUtils
import app.notification.NotificationDao
import app.parallax.ScrollOffset
import app.shortcut.ShortcutViewFactory
import app.storage.FileRepository
import app.wallpaper.model.LockScreenItem
import app.wallpaper.model.getDefaultLockIdFlow
import com.alretra.lockscreen.models.NotificationRoomDatabase
import com.alretra.lockscreen.services.ServiceControl
import com.norravo.wallpaper.database.LockScreenDatabase
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaController2

/**
 * The lock screen that ServiceControl shows as an overlay window: wallpaper with its layers and
 * a blurred copy, clock and date, shortcut buttons, widget rows, the stored notifications and the
 * active media session. Swiping the bar at the bottom up unlocks (through the passcode when one is
 * set); a long press opens the lock-screen chooser.
 */
@SuppressLint("ViewConstructor")
class LockScreenView(
    context: Context,
    private val service: ServiceControl,
    private val unlockAnimation: Boolean,
) : FrameLayout(context) {

    /**
     * Inflated with this view as parent and attached at once, so every binding view is in the
     * hierarchy before init runs.
     */
    val binding: LockScreenBinding = LockScreenBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A SupervisorJob means that a failing collector does not cancel its siblings; all work
     * started here begins on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Created in setupNotificationList during init, so it is not null once construction ends.
     */
    var notificationAdapter: NotificationIosAdapter? = null

    /** The lock screen shown, as loaded from the lock-screen database. */
    val mediaStateFlow = MutableStateFlow<LockScreenItem?>(null)

    /** The overlay layers of the shown lock screen, used for the blurred copy. */
    var drawables: List<Drawable> = emptyList()

    /** Groups the user opened in the notification list. */
    private val expandedGroupsFlow = MutableStateFlow<Set<String>>(emptySet())
    /**
     * The list's vertical scroll as a fraction of its scroll range, written only for parallax lock
     * screens and read by ParallaxListener.
     */
    private val scrollOffsetFlow = MutableStateFlow(ScrollOffset(0f, 0f))
    /**
     * Starts as an already completed job, so isActive is false and items may be scaled until
     * toggleGroup starts its 300 ms pause.
     */
    private var groupState: Job = Job().apply { complete() }
    /**
     * Position of the item last given the shrunk look by scaleVisibleItems; -1 means none, and
     * toggleGroup resets it.
     */
    private var groupIndex = -1
    /**
     * Positions that were shrunk while the list was still moving; toggleGroup clears them.
     */
    private val drawnPositions = mutableSetOf<Int>()
    /**
     * Tracked only by this view, not read back from the camera service; toggleTorch flips it and
     * the shortcut icons read it.
     */
    private var isTorchOn = false
    private var blurJob: Job? = null
    private var mediaJob: Job? = null
    /**
     * Holds at most one deferred launch; a newer tap replaces an older one that has not run yet.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * setupNotificationList must run before anything that uses notificationAdapter; data loading
     * waits until the view is attached.
     */
    init {
        setupNotificationList()
        setupShortcuts()
        binding.viewSwipeButton.setSwipeUpListener { unlock() }
        // Both the list (through RecyclerTouchListener) and the clock open the chooser on a long
        // press.
        val longPress = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) = openLockChooser()
        })
        binding.clockText.setOnLongClickListener { openLockChooser(); true }
        binding.recyclerView.addOnItemTouchListener(RecyclerTouchListener(longPress))
        // Media controls stay hidden until onMediaSessionChanged receives a session.
        hideMediaControls()
        if (unlockAnimation) {
            // Pulled down from the notification-centre strip: ServiceControl moves it from above.
            translationY = -LockScreenPrefs.getMaxScreenDimension(context).toFloat()
        }
    }

    /**
     * Each attach starts a fresh set of collectors, which pairs with the cancellation in
     * onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled, not the scope itself, so the scope can still launch
        // when the view is attached again.
        coroutineScope.coroutineContext[Job]?.children?.forEach { it.cancel() }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun loadData() {
        // flatMapLatest drops the query for the old id whenever the default lock id changes, and
        // filterNotNull skips ids that have no row.
        val collectData = DataLockScreenCollector(this)
        coroutineScope.launch {
            val dao = LockScreenDatabase.getDatabase(context).getLockScreenDao()
            context.getDefaultLockIdFlow().flatMapLatest { dao.observeItemById(it) }
                .filterNotNull()
                .collect { collectData(it) }
        }
        // mediaStateFlow starts as null, so each binder runs once at once with defaults and then
        // again for every new item.
        coroutineScope.launch { mediaStateFlow.collect(AppButtonsBinder()) }
        coroutineScope.launch { mediaStateFlow.collect(ClockStyleBinder()) }
        coroutineScope.launch { mediaStateFlow.collect(TextColorFontBinder()) }
        coroutineScope.launch { mediaStateFlow.collect(ShortcutIconBinder()) }
        coroutineScope.launch { scrollOffsetFlow.collect(ParallaxListener(this@LockScreenView)) }
        // The notification setting is read once per attach; with it off, the list is never filled.
        if (LockScreenPrefs.isShowNotify(context)) coroutineScope.launch { loadNotifications(NotificationRoomDatabase.getDatabase(context).notificationDao) }
    }

    /** Shows the wallpaper, its layers and object image of a lock screen and blurs them behind the notifications. */
    suspend fun getMediaState(item: LockScreenItem) {
        // The three file reads run on the IO dispatcher one after another; a null or missing path
        // gives null rather than an error.
        val background = withContext(Dispatchers.IO) { loadDrawable(item.pathWallpaperNormal) }
        val foreground = withContext(Dispatchers.IO) { loadDrawable(item.imageEffect) }
        val layers = withContext(Dispatchers.IO) {
            // Layer files that fail to decode are dropped by mapNotNull, so drawables may hold
            // fewer entries than there are files.
            FileRepository(context).getFiles(item.name).mapNotNull { loadDrawable(it.path) }
        }
        drawables = layers
        binding.ivWallpaper.setImageDrawable(background)
        // A solid colour is used only when there is no wallpaper image; a colour string that does
        // not parse falls back to black.
        if (background == null && !item.wallpaperColor.isNullOrEmpty()) {
            binding.ivWallpaper.setBackgroundColor(runCatching { Color.parseColor(item.wallpaperColor) }.getOrDefault(Color.BLACK))
        }
        // Cleared first so that showing a second lock screen does not stack its layers on top of
        // the previous ones.
        binding.ivMiddle.removeAllViews()
        layers.forEach { layer ->
            binding.ivMiddle.addView(ImageView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER
                setImageDrawable(layer)
            })
        }
        binding.foregroundLayer.setImageDrawable(foreground)
        // With the depth effect the object image is drawn over the clock.
        val z = if (item.isDepthEffect) 2f else 0f
        binding.foregroundLayer.translationZ = z
        binding.ivMiddle.translationZ = z
        // Cancels a blur still running for an earlier item, so a slow result cannot overwrite the
        // newer lock screen; without a wallpaper no blur starts.
        blurJob?.cancel()
        if (background != null) {
            blurJob = coroutineScope.launch { BackgroundBlurTask(background, foreground, this@LockScreenView).invoke(this) }
        }
    }

    private fun loadDrawable(path: String?): Drawable? {
        // Returns null for a null, empty or missing path; decodeFile also gives null for a file it
        // cannot decode.
        if (path.isNullOrEmpty() || !File(path).exists()) return null
        return android.graphics.BitmapFactory.decodeFile(path)?.let { BitmapDrawable(resources, it) }
    }

    private fun setupNotificationList() {
        val dao = NotificationRoomDatabase.getDatabase(context).notificationDao
        notificationAdapter = NotificationIosAdapter(
            callBackLongClick = { openLockChooser() },
            onGroupClick = { groupId -> toggleGroup(groupId) },
            onCleanClickAll = { coroutineScope.launch(Dispatchers.IO) { dao.clearAll() } },
            onCleanClickPck = { packageName, _ ->
                expandedGroupsFlow.value = expandedGroupsFlow.value.filterNot { it.startsWith(packageName) }.toSet()
                coroutineScope.launch(Dispatchers.IO) { dao.deleteByPackage(packageName) }
            },
            onClickOpenNotification = { packageName ->
                pendingAction = {
                    context.packageManager.getLaunchIntentForPackage(packageName)?.let {
                        context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
                unlock()
            },
            hideContent = LockScreenPrefs.isHideContent(context),
            scope = coroutineScope,
        )
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = notificationAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val location = IntArray(2)
                recyclerView.getLocationOnScreen(location)
                // The target line is the list's bottom edge on screen: a list whose top is at 200
                // px and whose height is 1600 px gives 1800. The third value tells
                // scaleVisibleItems whether scrolling has stopped.
                scaleVisibleItems(
                    layoutManager,
                    location[1] + recyclerView.height,
                    Triple(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition(),
                        recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
                    )
                )
                if (mediaStateFlow.value?.isParallax == true) {
                    // coerceAtLeast(1) avoids dividing by zero for an empty list; an offset of 600
                    // px in a range of 2400 gives a fraction of 0.25.
                    val range = recyclerView.computeVerticalScrollRange().coerceAtLeast(1)
                    scrollOffsetFlow.value = ScrollOffset(0f, recyclerView.computeVerticalScrollOffset().toFloat() / range)
                }
                // The adapter gets the raw pixel offset, unlike the parallax fraction above.
                notificationAdapter?.setShift(recyclerView.computeVerticalScrollOffset().toFloat())
            }
        })
    }

    private fun toggleGroup(groupId: String) {
        val groups = expandedGroupsFlow.value
        // Toggles membership: a second tap on the same group removes it again; the new set flows
        // into the combine in loadNotifications.
        expandedGroupsFlow.value = if (groupId in groups) groups - groupId else groups + groupId
        // Forgets the shrunk item, because positions change when a group opens or closes.
        groupIndex = -1
        drawnPositions.clear()
        // The list animates for a moment; items are not scaled meanwhile.
        groupState = coroutineScope.launch { delay(300) }
    }

    /**
     * Each click reads mediaStateFlow at that moment, so a lock screen changed later takes effect
     * without binding new listeners.
     */
    private fun setupShortcuts() {
        binding.crLeft.setOnClickListener { runShortcut(mediaStateFlow.value?.shortcutLeft) }
        binding.crRight.setOnClickListener { runShortcut(mediaStateFlow.value?.shortcutRight ?: MediaStore.ACTION_IMAGE_CAPTURE) }
    }

    /** The shortcut buttons: the torch toggles here, the rest open after unlocking. */
    private fun runShortcut(shortcut: String?) {
        when (shortcut) {
            // An unset left shortcut means the torch, which toggles without unlocking; an unset
            // right shortcut falls back to the image-capture action instead.
            null, "android.hardware.camera.flash" -> toggleTorch()
            "None" -> {}
            else -> {
                pendingAction = {
                    val intent = if (shortcut.contains('.') && !shortcut.startsWith("android.")) {
                        context.packageManager.getLaunchIntentForPackage(shortcut)
                    } else {
                        Intent(shortcut)
                    }
                    intent?.let {
                        // A failing startActivity, for example when no activity handles the
                        // action, is swallowed, so the unlock still completes.
                        try {
                            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        } catch (_: Exception) {
                        }
                    }
                }
                unlock()
            }
        }
    }

    private fun toggleTorch() {
        try {
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // With no camera, it returns before flipping isTorchOn, so the icon state stays
            // unchanged.
            val id = cameraManager.cameraIdList.firstOrNull() ?: return
            // The flag is flipped before the call; if setTorchMode throws, the catch below sets it
            // to off.
            isTorchOn = !isTorchOn
            cameraManager.setTorchMode(id, isTorchOn)
        } catch (_: Exception) {
            isTorchOn = false
        }
        // Rebinds the shortcut icons at once so the torch icon shows the new state without waiting
        // for a new item.
        mediaStateFlow.value?.let { item -> coroutineScope.launch { ShortcutIconBinder().emit(item) } }
    }

    /** Unlocks: through the passcode screen when a passcode is set, else at once. */
    fun unlock() {
        // A passcode counts only when the setting is on and the stored code is not empty;
        // otherwise the lock view hides at once.
        if (LockScreenPrefs.isPassUsed(context) && LockScreenPrefs.getPassCode(context).isNotEmpty()) {
            // On success the passcode screen hides every view and then runs the pending action; if
            // the passcode is never entered, the action stays stored.
            service.showPasscodeView {
                service.hideAllViews()
                ExecutePendingActionRef(this).invoke()
            }
        } else {
            service.hideLockView()
            ExecutePendingActionRef(this).invoke()
        }
    }

    /** Runs what the user asked for on the lock screen (open an app, the camera) once unlocked. */
    fun executePendingAction() {
        // Cleared before it runs, so a second call, or one made from inside the action, cannot run
        // it twice.
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }

    /** Opens the lock-screen chooser from a snapshot of this view. */
    private fun openLockChooser() {
        // A view with no size has nothing to capture, so before the first layout a long press does
        // nothing.
        if (width == 0 || height == 0) return
        val snapshot = snapshot.ViewSnapshots.capture(this, false)
        val location = IntArray(2)
        getLocationOnScreen(location)
        // The chooser gets this view's screen position and size together with the snapshot.
        service.showNotificationView(location[0], location[1], width, height, BitmapDrawable(resources, snapshot))
    }

    /** Called when the chooser closes: the lock view settles back, showing the lock screen now chosen. */
    fun dismiss() {
        // Undoes the offset and fade, including the pull-down offset set in init.
        translationY = 0f
        alpha = 1f
    }

    fun clearWidgets() {
        binding.topWidgets.removeAllViews()
        binding.bottomWidgets.removeAllViews()
    }

    /**
     * Each new session replaces the previous one's collectors through mediaJob, so only one
     * session updates the controls.
     */
    fun onMediaSessionChanged(session: MediaController2) {
        binding.mediaControls.root.visibility = VISIBLE
        binding.content.root.visibility = VISIBLE
        mediaJob?.cancel()
        mediaJob = updateMedia(session, session.controller)
        binding.mediaControls.playPauseButton.setOnClickListener {
            val controls = session.controller.transportControls
            // Play or pause is decided from the session's state at click time, not from when the
            // listener was set.
            if (session.uiState.isPlaying) controls.pause() else controls.play()
        }
        binding.content.progressBar.seekbarChangeListener = SeekBarListener(session.controller, this)
    }

    fun hideMediaControls() {
        mediaJob?.cancel()
        binding.mediaControls.root.visibility = GONE
        binding.content.root.visibility = GONE
    }

    /**
     * Runs while the attach coroutine is active and is cancelled with the other children on
     * detach.
     */
    @SuppressLint("NotifyDataSetChanged")
    private suspend fun loadNotifications(dao: NotificationDao) {
        // Waits 300 ms before subscribing to the notifications.
        delay(300)
        // combine emits once all three sources have emitted, then again whenever any of them
        // changes; flowOn moves the upstream work to Default while AdapterUpdater collects on the
        // main thread.
        combine(
            dao.getAll(),
            expandedGroupsFlow,
            InitDataCollector(this)
        ).flowOn(Dispatchers.Default)
            .collect(AdapterUpdater(this))
    }

    /**
     * Gives the iOS-style stacked look: the last visible item that reaches the bottom edge is
     * shrunk and tucked behind the others, and the rest are kept at full size.
     */
    private fun scaleVisibleItems(
        layoutManager: LinearLayoutManager?,
        targetLockScreenCenterY: Int,
        visibleRange: Triple<Int, Int, Boolean>
    ) {
        val first = visibleRange.first
        val last = visibleRange.second

        // With first and last both 0, at most one item is laid out and nothing is reshaped.
        if (first == 0 && last == 0) return

        layoutManager ?: return

        //Scale to cho item on lockscreen
        for (i in first..last) {
            // Positions in the range that are not laid out have no view and are skipped.
            val view = layoutManager.findViewByPosition(i) ?: continue

            val location = IntArray(2)
            view.getLocationOnScreen(location)

            val vh = binding.recyclerView.findContainingViewHolder(view)

            // The last visible item shrinks when its bottom is within 5 px of the target and no
            // group animation is running. Example: target 1800, item top 1500 and height 320 give
            // a bottom of 1820, which is at least 1795, so it shrinks.
            if (location[1] + view.height >= targetLockScreenCenterY - 5 && i == last && !groupState.isActive) {
                // Runs when a different item becomes the one that shrinks, and records it in
                // groupIndex.
                if (groupIndex == -1 || groupIndex != i) {
                    val prevView = layoutManager.findViewByPosition(i) ?: continue
                    prevView.scaleX = 1f
                    prevView.scaleY = 1f
                    prevView.translationY = 0f
                    prevView.alpha = 1f
                    prevView.translationZ = 3f
                    groupIndex = i
                }
                // 0.8 scale, a lift of half its height (a 320 px item moves up 160 px) and z 1
                // under the others' z 3 make it look tucked behind the item above.
                view.scaleX = 0.8f
                view.scaleY = 0.8f
                view.translationY = -(view.height / 2).toFloat()
                view.alpha = 0.8f
                view.translationZ = 1f
                if (vh is NotificationIosAdapter.BaseViewHolder) {
                    vh.refreshBlurViews()
                    // Only positions shrunk while the list is still moving are recorded.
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
            // Positions from 0 through first that are still laid out are set back to full size and
            // full alpha.
            val view = layoutManager.findViewByPosition(i) ?: continue
            view.scaleX = 1f
            view.scaleY = 1f
            view.translationY = 0f
            view.alpha = 1f
            view.translationZ = 3f
        }

        //Reset alpha item bên dưới
        val currentListSize = notificationAdapter?.itemCount ?: 0
        // Items past the last visible one are kept at full size but made fully transparent.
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
        // When the last item is visible, any item still shrunk goes back to full size and has its
        // blur redrawn, so the list does not end on a shrunk item.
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
         * The detector sees every touch, so a long press anywhere over the list opens the chooser.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(e)
            return false // không consume, để RecyclerView scroll bình thường
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    /**
     * Ignores the emitted state and reads isPlaying from the session, so the icon and animation
     * follow the session's own view of playback.
     */
    private inner class PlaybackStateCollector(
        private val mediaCallback: MediaController2,
    ) : FlowCollector<PlaybackState?> {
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

    /**
     * Rebuilds the widget row for each emitted item; a null item just clears both rows and hides
     * them.
     */
    private inner class AppButtonsBinder : FlowCollector<LockScreenItem?> {
        override suspend fun emit(value: LockScreenItem?) {
            clearWidgets()

            val metrics = resources.displayMetrics
            // Cell size is a quarter of 90 % of the screen width minus 20, capped at 12 % of the
            // height minus 20. On 1080 × 2400: 972 / 4 = 243, minus 20 gives 223; the cap is 288 −
            // 20 = 268, so each cell is 223 px.
            val maxWidthPx = (metrics.widthPixels * 0.9).toInt()
            val maxHeightPx = (metrics.heightPixels * 0.12).toInt()
            val widthPerParent = maxWidthPx / 4
            val size = (widthPerParent - 20).coerceAtMost(maxHeightPx - 20)

            if (value?.isWidgetTop == true) {
                binding.topWidgets.visibility = if (!(value.widgets.isNullOrEmpty())) View.VISIBLE else View.GONE
            } else {
                binding.bottomWidgets.visibility = if (!value?.widgets.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            // Each widget id must read "type|widthSpan" with two integers; otherwise the
            // destructuring or toInt throws. A span of 2 with a 223 px cell gives a widget 446 px
            // wide and 223 px high.
            val items = value?.widgets.orEmpty().mapNotNull { widgetId ->
                val (typeStr, widthSpanStr) = widgetId.split("|")
                val type = typeStr.toInt()
                val widthSpan = widthSpanStr.toInt()

                val widget = context?.let { ShortcutViewFactory.create(it, type, 1f) }
                widget?.let {
                    it.layoutParams = LinearLayout.LayoutParams(
                        widthSpan * size,
                        size
                    ).apply {
                        setMargins(10, 10, 10, 10)
                    }
                    it.setState(false)
                    // The full id string is kept as the view tag.
                    it.tag = widgetId
                    it to (value?.isWidgetTop == true)
                }
            }

            // Every widget of one item goes into the same row, chosen by isWidgetTop.
            items.forEach { (widget, isTop) ->
                if (isTop) binding.topWidgets.addView(widget)
                else binding.bottomWidgets.addView(widget)
            }

            // The final visibility depends on which row actually got views, so a row whose ids all
            // failed to build a view stays hidden.
            binding.topWidgets.visibility = if (items.any { it.second }) View.VISIBLE else View.GONE
            binding.bottomWidgets.visibility = if (items.any { !it.second }) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the clock's text, colour, vertical scale and font from the item, falling back to white,
     * weight 400 and Inter.
     */
    private inner class ClockStyleBinder : FlowCollector<LockScreenItem?> {
        override suspend fun emit(value: LockScreenItem?) {
            binding.clockText.setTextColor(
                if (value != null && value.color != null) {
                    runCatching { Color.parseColor(value.color) }.getOrDefault(context.getColor(R.color.colorWhite100))
                } else {
                    context.getColor(R.color.colorWhite100)
                }
            )
            // The time is formatted once for each emitted item, as 24-hour HH:mm in the device's
            // default time zone.
            val timePattern = "HH:mm"
            val sdf = SimpleDateFormat(timePattern)
            val calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getDefault()
            val formattedTime = sdf.format(calendar.time)
            binding.clockText.text = formattedTime
            // This colour is applied last to both the clock and the date: the item's colour, or
            // white if there is none or it does not parse.
            val textColor = try {
                Color.parseColor(value?.color ?: "#FFFFFF")
            } catch (e: Exception) {
                Color.WHITE
            }
            binding.dateText.setTextColor(textColor)
            binding.clockText.setTextColor(textColor)

            // A scale of 1 restores the 92 dp height. Otherwise the 92 dp height is multiplied, not
            // the current one, which an earlier scale has already changed: 1.5 on 92 px gives 138 px.
            value?.scaleY?.let { yScale ->
                if (yScale == 1f) {
                    binding.clockText.setScaleYClock(1f)
                    val baseHeight = dpToPx(92, context)
                    val params = binding.clockText.layoutParams
                    params.height = baseHeight
                    binding.clockText.layoutParams = params

                } else {
                    binding.clockText.setScaleYClock(yScale)
                    val baseHeight = dpToPx(92, context)
                    val params = binding.clockText.layoutParams
                    params.height = (baseHeight * yScale).toInt()
                    binding.clockText.layoutParams = params
                }
            }

            // Weight defaults to 400; a font id that is null or that FontFamily.fromId does not
            // know falls back to Inter.
            binding.clockText.applyFont(
                value?.fontWeight ?: 400,
                FontFamily.fromId(value?.font ?: 0) ?: FontFamily.Inter.INSTANCE
            )
        }
    }

    /**
     * Sets the date line's colour, font and text from the item.
     */
    private inner class TextColorFontBinder : FlowCollector<LockScreenItem?> {
        override suspend fun emit(value: LockScreenItem?) {
            binding.dateText.setTextColor(
                if (value != null && value.color != null) {
                    runCatching { Color.parseColor(value.color) }.getOrDefault(context.getColor(R.color.colorWhite100))
                } else {
                    context.getColor(R.color.colorWhite100)
                }
            )
            // Font id 0 leaves the current font in place, and so does a null item.
            if (value != null && value.font != 0) {
                binding.dateText.setFont(value.font)
            }
            val calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getDefault()
            // The date pattern comes from getDateFormat for the item's format id, which is 0 when
            // there is no item.
            binding.dateText.text = getDateFormat(value?.formatDate ?: 0).format(calendar.time)

        }
    }
    /**
     * Picks each shortcut button's icon from its stored value, refreshes the torch icon, and sizes
     * the swipe bar.
     */
    private inner class ShortcutIconBinder : FlowCollector<LockScreenItem?> {
        override suspend fun emit(value: LockScreenItem?) {
            binding.crLeft.visibility = VISIBLE

            // An unset left shortcut shows the torch icon, which matches runShortcut treating null
            // as the torch.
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
                        // The else branch is reached only with a non-null shortcutLeft, so value
                        // is non-null here; a package that is not installed gives no icon.
                        pm.getApplicationIcon(value!!.shortcutLeft!!)
                    } catch (e: Exception) {
                        null
                    }

                    // Clears any resource icon before setting the drawable, so a failed lookup
                    // leaves the button empty rather than showing the old icon.
                    binding.crLeft.setImageResource(0)
                    binding.crLeft.setImageDrawable(icon)
                }
            }

            binding.crRight.visibility = VISIBLE
            // An unset right shortcut shows the camera icon, which matches the image-capture
            // default in setupShortcuts.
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
                        // As on the left, only a non-null shortcutRight reaches this branch.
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

            // The bar takes the small size when either shortcut button is visible and the large
            // size only when both are hidden.
            val shouldBeLarge = binding.crRight.visibility == VISIBLE || binding.crLeft.visibility == VISIBLE

            val targetSize = if (shouldBeLarge) smallSize else largeSize

            // Layout params are set only when the height changes, which avoids a relayout on each
            // emission.
            if (layoutParams.height != targetSize) {
                layoutParams.height = targetSize
                binding.viewSwipeButton.layoutParams = layoutParams
            }
        }
    }

    /**
     * Coroutines collect data from providers and bind them to the view.
     */
    private fun updateMedia(callback: MediaController2, controller: MediaController?) =
        coroutineScope.launch {
            // Each source is collected in its own child coroutine under one job, so cancelling
            // mediaJob stops all of them together.
            launch {
                callback.uiState.playbackState.collect { playbackState ->
                    updatePlaybackState(callback, playbackState)
                }
            }

            launch {
                callback.uiState.subtitle.collect { subtitle ->
                    binding.content.subtitle.text = subtitle
                }
            }

            launch {
                callback.uiState.album.collect { album ->
                    binding.content.album.text = album
                }
            }

            launch {
                // The duration sets both the seek bar maximum and the duration label, so the bar's
                // range follows each track change.
                callback.uiState.duration.collect { duration ->
                    binding.content.progressBar.setMax(duration)
                    binding.content.duration.text = LockScreenUtils.formatTime(duration)
                }
            }

            launch {
                // The emitted value only signals a change; the artwork is read from the controller.
                callback.uiState.artwork.collect {
                    // When the metadata has no art, the previous artwork stays shown.
                    val artwork = controller?.metadata?.getBitmap(MediaMetadata.METADATA_KEY_ART)
                    artwork?.let {
                        binding.content.artworkView.setImageBitmap(it)
                    }
                }
            }

            launch {
                // Polls the playback position once a second while a playback state is available.
                while (isActive) {
                    // The loop ends when there is no controller or playback state, and then the
                    // position stops updating for this session.
                    val playbackState = controller?.playbackState ?: break
                    val position = playbackState.position
                    // While detached, the views are not touched, but the loop keeps polling until
                    // the job is cancelled.
                    if (isAttachedToWindow) {
                        binding.content.progressBar.setPos(position)
                        binding.content.position.text = LockScreenUtils.formatTime(position)
                    }
                    delay(1000L)
                }
            }
        }

    /**
     * Creates a new collector for each state; it reads playback from the session rather than from
     * the given state.
     */
    private suspend fun updatePlaybackState(callback: MediaController2, state: PlaybackState?) {
        PlaybackStateCollector(callback).emit(state)
    }
}
