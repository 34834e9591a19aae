/*
 * Runs a lock screen from an accessibility service that draws full-screen overlay windows through
 * WindowManager. onServiceConnected publishes the instance, starts display-state tracking,
 * registers a broadcast receiver, builds the swipe strip and subscribes to active media sessions,
 * and onDestroy tears these down again. Preference checks decide which of the lock view, passcode
 * screen, wallpaper editor, touch view and swipe strip are attached, and window adds, updates and
 * removes go through runOnMain with exceptions caught. Drag callbacks from the swipe strip move
 * the lock view by translationY and animate it out or back. Media sessions are wrapped in
 * MediaController2 and handed to the lock view once it is on screen.
 */
package com.alretra.lockscreen.services

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import com.alretra.lockscreen.receivers.BroadcastReceiverLock
import app.lockscreen.LockScreenView
import app.lockscreen.LockWallpaperEditView
import app.lockscreen.PasscodeScreen
import app.lockscreen.util.LockScreenPrefs
import app.lockscreen.util.LockScreenUtils
import widgets.SwipeView
import widgets.TouchView
import media.MediaCallback
import media.MediaController2
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Main Lock Service */
class ServiceControl :
    AccessibilityService(),
    CoroutineScope by MainScope() {

    /**
     * Holds the single live service; service is null before onServiceConnected and after
     * onDestroy, and showLockView and handleIntent check it before touching windows.
     */
    companion object {
        val service: ServiceControl?
            get() = instance
        /**
         * Set only in onServiceConnected and cleared only in onDestroy.
         */
        private var instance: ServiceControl? = null

        /** Log tag */
        private val TAG: String = ServiceControl::class.java.name

        /**
         * Given to BroadcastReceiverLock on connect, so that receiver hears screen-on,
         * configuration and phone-state broadcasts.
         */
        private val stateFilter =
            IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_CONFIGURATION_CHANGED)
                addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            }
    }

    /**
     * Created on the first connect and reused on later connects; onDestroy unregisters it and sets
     * it back to null.
     */
    private var receiver: BroadcastReceiverLock? = null

    /**
     * Each overlay field is non-null while its view counts as shown; the hide methods remove the
     * window and then null the field, so the next show call builds a fresh view.
     */
    private var lockView: LockScreenView? = null
    private var passcodeView: PasscodeScreen? = null
    private var notificationView: LockWallpaperEditView? = null
    private var touchView: TouchView? = null
    private var swipeView: SwipeView? = null

    /**
     * Parking slot for a session: attachSession stores it here while the lock view is not attached
     * and clears it once the lock view receives a session.
     */
    var currentSession: MediaController2? = null
    /**
     * Latest wrapper chosen by handleActiveSessions; every wrapper's onSessionChanged attaches
     * this one, not itself.
     */
    private var pendingSession: MediaController2? = null

    /**
     * System services are looked up lazily because getSystemService needs the service's base
     * context, which is not attached while field initializers run.
     */
    private val windowManager: WindowManager by lazy {
        getSystemService(WINDOW_SERVICE) as WindowManager
    }
    private val powerManager: PowerManager by lazy {
        getSystemService(POWER_SERVICE) as PowerManager
    }
    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
    }
    /**
     * Shared tracker whose listening is started in onServiceConnected and stopped in onDestroy; on
     * Android 12+ each displayStates emission calls showLockView.
     */
    private val serviceState: com.alretra.lockscreen.services.DisplayStateTracker by lazy {
        com.alretra.lockscreen.services.DisplayStateTracker.getInstance(
            this
        )
    }
    private val mediaSessionManager: MediaSessionManager by lazy {
        getSystemService(MEDIA_SESSION_SERVICE)
            as MediaSessionManager
    }

    /**
     * The lock and swipe parameters leave the keyguard alone, while the passcode and editor
     * parameters ask to dismiss it, which only changes anything below Android 9.
     */
    private val lockParams: WindowManager.LayoutParams = overlayParams(dismissKeyguard = false)
    private val passcodeParams: WindowManager.LayoutParams = overlayParams(dismissKeyguard = true)
    private val notificationParams: WindowManager.LayoutParams =
        overlayParams(dismissKeyguard = true)
    /**
     * Replaced by refreshSwipe with createSwipeParams(), which is sized from the stored
     * notification sizes.
     */
    private var swipeParams: WindowManager.LayoutParams =
        overlayParams(dismissKeyguard = false)

    /**
     * One wrapper per package name, cleared and rebuilt on each active-session change; insertion
     * order decides which wrapper becomes pendingSession.
     */
    private val sessions = mutableMapOf<String, MediaController2>()
    /**
     * Registered in registerSessionListener and removed again in onDestroy.
     */
    private val sessionsListener =
        MediaSessionManager.OnActiveSessionsChangedListener { controllers ->
            handleActiveSessions(controllers)
        }

    private fun overlayParams(dismissKeyguard: Boolean): WindowManager.LayoutParams =
        WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            PixelFormat.TRANSLUCENT
        ).apply {
            // On Android 9+ the window extends into short-edge cutouts. On older releases it is
            // pinned to the bottom at offset 0,0, and the dismiss-keyguard variant keeps only
            // FLAG_DISMISS_KEYGUARD.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            } else {
                gravity = Gravity.BOTTOM
                if (dismissKeyguard) {
                    // Replaces all the flags above on older releases
                    flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                }
                x = 0
                y = 0
            }
        }

    /**
     * Delivers a session to the lock view only when that view is attached and the session is
     * non-null. Otherwise the session is parked. Example: with no lock window, currentSession
     * becomes s; after the view is attached, the next call clears currentSession and passes s to
     * onMediaSessionChanged.
     */
    private fun attachSession(session: MediaController2?) {
        if (lockView?.isAttachedToWindow != true || session == null) {
            currentSession = session
            return
        }
        currentSession = null
        lockView?.onMediaSessionChanged(session)
    }

    /**
     * The strip exists only while every preference check passes. The first passing call creates
     * it, adds it with createSwipeParams and wires the gesture callbacks. Later passing calls
     * leave the existing strip and its layout unchanged (refreshSwipe resizes it), and a failing
     * check removes it.
     */
    private fun updateSwipeView() {
        if (
            LockScreenPrefs.isUsingNotificationCenter(this) &&
            LockScreenPrefs.isNotificationAccessGranted(this) &&
            LockScreenPrefs.hasReadPhoneStatePermission(this) &&
            LockScreenPrefs.isAccessibilityServiceEnabled(this) &&
            LockScreenPrefs.isLockScreenEnabled(this) &&
            LockScreenPrefs.isUsingNotificationCenter(this)
        ) {
            if (swipeView == null) {
                swipeView = SwipeView(this)
                safeAddView(swipeView, createSwipeParams())
                // Callbacks are set after the add is requested; off the main thread the add itself
                // is posted and may run after this.
                swipeView?.let { view ->
                    view.setOnSwipeDownCallback { onSwipeDown() }
                    view.setOnCancelCallback { onCancel() }
                    view.setOnCancelTouchCallback { onCancelTouch() }
                    view.setOnMoveVerticalCallback { y -> onMoveVertical(y) }
                    view.setOnSwipeUpCallback { onSwipeUp() }
                }
            }
        } else {
            safeRemoveView(swipeView)
            swipeView = null
        }
    }

    /**
     * End action of onCancel: hides the slid-away lock view and drops its layer type before
     * hideLockView removes the window and nulls the field.
     */
    private fun hideLockAfterAnimation() {
        lockView?.alpha = 0f
        lockView?.visibility = View.GONE
        lockView?.setLayerType(View.LAYER_TYPE_NONE, null)
        hideLockView()
    }

    fun setSwipeEnabled(enabled: Boolean) {
        if (enabled) updateSwipeView() else {
            safeRemoveView(swipeView)
            swipeView = null
        }
    }

    /**
     * Does nothing when the lock screen is disabled or the service is not connected. Below Android
     * 12 it always proceeds, and on 12+ only while the screen is interactive. An existing lockView
     * is kept, so repeated calls from moveSwipe or display events add nothing, and unLockAnimation
     * only affects a newly built view.
     */
    fun showLockView(unLockAnimation: Boolean = false) {
        if (!LockScreenPrefs.isLockScreenEnabled(this)) return
        if (service != null) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S ||
                powerManager.isInteractive
            ) {
                if (lockView == null) {
                    lockView =
                        LockScreenView(
                            this,
                            this,
                            unLockAnimation
                        )
                    safeAddView(lockView, lockParams)
                }
            }
        }
    }

    /**
     * Each call builds a new editor view from the given ids and image and adds it with
     * notificationParams, which request keyguard dismissal.
     */
    fun showNotificationView(
        notificationLockStyleId: Int,
        appId: Int,
        colorId: Int,
        fontId: Int,
        lockImage: Drawable?,
    ) {
        notificationView =
            LockWallpaperEditView(
                this,
                this,
                notificationLockStyleId,
                appId,
                colorId,
                fontId,
                lockImage,
            )
        safeAddView(notificationView, notificationParams)
    }

    /**
     * The old passcode window is removed first, so this field tracks a single attached screen; the
     * success listener is only set when one is given.
     */
    fun showPasscodeView(onUnlockSuccess: (() -> Unit)?) {
        safeRemoveView(passcodeView)
        passcodeView =
            PasscodeScreen(this, this).also { view ->
                if (onUnlockSuccess != null) {
                    view.setOnPasscodeSuccessListener(onUnlockSuccess)
                }
            }
        safeAddView(passcodeView, passcodeParams)
    }

    /**
     * A failure to hide the soft keyboard is logged and not rethrown.
     */
    fun hideKeyboard(view: View) {
        try {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            Log.e(TAG, "Cannot hide keyboard", e)
        }
    }

    /**
     * Removes only the lock, passcode and editor windows; the swipe strip and touch view stay, and
     * onDestroy removes them separately.
     */
    fun hideAllViews() {
        safeRemoveView(lockView)
        lockView = null
        safeRemoveView(passcodeView)
        passcodeView = null
        safeRemoveView(notificationView)
        notificationView = null
    }

    fun hideLockView() {
        safeRemoveView(lockView)
        lockView = null
    }

    /**
     * After the editor window goes, the lock view, if any, is told to dismiss, on the main thread.
     */
    fun hideNotificationView() {
        safeRemoveView(notificationView)
        notificationView = null
        runOnMain { dismissLock() }
    }

    /** The shown lock screen was changed (LockModuleReceiver): a shown lock view is built again. */
    fun updateWallpaper() {
        // Rebuilds a shown lock view so it picks up the new look. showLockView may refuse (lock
        // disabled, or screen off on 12+), which leaves no lock view.
        runOnMain {
            if (lockView != null) {
                hideLockView()
                showLockView()
            }
        }
    }

    fun hidePasscodeView() {
        safeRemoveView(passcodeView)
        passcodeView = null
    }

    private fun dismissLock() {
        lockView?.dismiss()
    }

    /**
     * Runs inline on the main thread. From any other thread the action is posted, so the caller
     * returns before it runs, and a failed post drops the action silently.
     */
    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            try {
                Handler(Looper.getMainLooper()).post(action)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * A null view does nothing. An already attached view is skipped because WindowManager throws
     * when the same view is added twice, and any other failure is logged with the view's class
     * name.
     */
    private fun safeAddView(view: View?, params: WindowManager.LayoutParams) {
        if (view == null) return
        runOnMain {
            try {
                if (view.isAttachedToWindow) return@runOnMain
                windowManager.addView(view, params)
            } catch (e: Exception) {
                Log.w(TAG, "safeAddView failed (${view.javaClass.simpleName})", e)
            }
        }
    }

    /**
     * An attached view is removed normally. A detached view that still has a View parent goes
     * through removeViewImmediate, and failures are only logged at debug level.
     */
    private fun safeRemoveView(view: View?) {
        if (view == null) return
        runOnMain {
            try {
                if (view.isAttachedToWindow) {
                    windowManager.removeView(view)
                } else if (view.parent is View) {
                    try {
                        windowManager.removeViewImmediate(view)
                    } catch (e: Exception) {
                        Log.d("Tag", "ignored $e")
                    }
                }
            } catch (e: Exception) {
                Log.d("Tag", "Exception $e")
            }
        }
    }

    /**
     * Hides the keyboard, then relayouts an attached view or adds a detached one; any failure is
     * swallowed.
     */
    private fun safeUpdateView(view: View?, params: WindowManager.LayoutParams) {
        if (view == null) return
        runOnMain {
            try {
                hideKeyboard(view)
                if (view.isAttachedToWindow) {
                    windowManager.updateViewLayout(view, params)
                } else {
                    windowManager.addView(view, params)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Unregisters every old wrapper before clearing the map, so stale wrappers stop getting
     * callbacks. A null or empty list hides the media controls and returns. Otherwise the first
     * controller per non-empty package is kept and a failing entry does not stop the rest.
     * Example: controllers for A, B and a second A give the map {A, B}, and B becomes
     * pendingSession.
     */
    private fun handleActiveSessions(list: List<MediaController>?) {
        for (session in sessions.values) {
            try {
                session.controller?.unregisterCallback(session)
            } catch (e: Exception) {
                Log.w(TAG, "unregister callback failed", e)
            }
        }
        sessions.clear()
        if (list.isNullOrEmpty()) {
            lockView?.hideMediaControls()
            return
        }
        for (ctrl in list) {
            try {
                val pkg = ctrl.packageName
                if (pkg.isNullOrEmpty() || sessions.containsKey(pkg)) continue
                val session =
                    MediaController2(
                        ctrl,
                        object : MediaCallback {
                            // Whichever wrapper reports a change, the latest chosen session is the
                            // one attached.
                            override fun onSessionChanged() {
                                attachSession(pendingSession)
                            }

                            // Stopping hides the controls and drops any parked session.
                            override fun onStop() {
                                lockView?.hideMediaControls()
                                currentSession = null
                            }
                        }
                    )
                // The wrapper is stored before its callback is registered, so the next session
                // change unregisters it.
                sessions[pkg] = session
                ctrl.registerCallback(session)
            } catch (e: Exception) {
                Log.w(TAG, "handleActiveSessions entry failed", e)
            }
        }
        pendingSession = sessions.values.lastOrNull()
        attachSession(pendingSession)
    }

    /**
     * Each extra defaults to 0 and is checked on its own, so one intent can trigger several
     * actions, each only while the service is connected. Id 1 re-applies the strip layout, 2
     * refreshes its color, and 3 applies the stored color.
     */
    private fun handleIntent(intent: Intent) {
        val notificationCenterData = intent.getIntExtra("data_notification_center", 0)
        val usingNotificationCenter = intent.getIntExtra("using_notification_center", 0)
        val notificationId = intent.getIntExtra("data_id_notification", 0)

        if (notificationCenterData == 1 && service != null) {
            handleNotificationCenterOn()
        }
        if (usingNotificationCenter == 1 && service != null) {
            updateSwipeView()
        }
        when (notificationId) {
            1 -> if (service != null) refreshSwipe()
            2 -> if (service != null) refreshSwipeView()
            3 -> if (service != null) showNotificationCenter()
        }
    }

    /**
     * The first branch runs at most once. When the first-time flag is unset and all checks pass,
     * the touch view is added at a third of the narrow screen side, the flag is set and the strip
     * is ensured. Later calls with the notification center on only ensure the strip. Otherwise the
     * strip is removed and nulled and the touch view is removed but kept for reuse.
     */
    private fun handleNotificationCenterOn() {
        if (
            !LockScreenPrefs.isFirstTimeAdd(this) &&
            LockScreenPrefs.isUsingNotificationCenter(this) &&
            LockScreenPrefs.isNotificationAccessGranted(this) &&
            LockScreenPrefs.hasReadPhoneStatePermission(this) &&
            LockScreenPrefs.isAccessibilityServiceEnabled(this) &&
            LockScreenPrefs.isLockScreenEnabled(this) &&
            LockScreenPrefs.isUsingNotificationCenter(this)
        ) {
            touchView?.let { safeAddView(it, createMediaParams()) }
            LockScreenPrefs.setFirstTimeAdd(this, true)
            updateSwipeView()
        } else if (LockScreenPrefs.isUsingNotificationCenter(this)) {
            updateSwipeView()
        } else {
            safeRemoveView(swipeView)
            swipeView = null
            safeRemoveView(touchView)
        }
    }

    /**
     * Passes the third entry of the stored notification sizes to the strip's setColor.
     */
    private fun showNotificationCenter() {
        updateSwipeView()
        swipeView?.let {
            val sizes = LockScreenPrefs.getNotificationSize(this)
            runOnMain { setSwipeColor(it, sizes) }
        }
    }

    private fun refreshSwipeView() {
        updateSwipeView()
        runOnMain { swipeView?.refreshColor() }
    }

    /**
     * Recomputes the strip's layout from current sizes and applies it in place, so size changes
     * take effect without rebuilding the strip.
     */
    private fun refreshSwipe() {
        updateSwipeView()
        swipeView?.let {
            swipeParams = createSwipeParams()
            safeUpdateView(it, swipeParams)
        }
    }

    /**
     * Skipped unless the notification listener is enabled, and LockScreenService is passed as the
     * listener component. The current sessions are processed right away because the listener only
     * reports later changes, and a failure anywhere here is logged.
     */
    private fun registerSessionListener() {
        if (!LockScreenUtils.isNotificationListenerEnabled(this)) return
        try {
            mediaSessionManager.addOnActiveSessionsChangedListener(
                sessionsListener,
                ComponentName(this, LockScreenService::class.java)
            )
            handleActiveSessions(
                mediaSessionManager.getActiveSessions(
                    ComponentName(this, LockScreenService::class.java)
                )
            )
        } catch (e: Exception) {
            Log.w(TAG, "musicView failed", e)
        }
    }

    /**
     * A touch of any kind removes the touch view's window and consumes the event.
     */
    private fun onTouchView(
        touch: TouchView,
        v: View,
        event: MotionEvent
    ): Boolean {
        safeRemoveView(touch)
        return true
    }

    /**
     * Slides the lock view back to its resting position over 200 ms with no end action.
     */
    private fun animateSwipeReset() {
        lockView?.animate()?.translationY(0f)?.setDuration(200)?.withEndAction(null)?.start()
    }

    /**
     * Slides the lock view up by the larger screen dimension over 200 ms, then hides it through
     * hideLockAfterAnimation.
     */
    private fun onCancel() {
        runOnMain {
            lockView
                ?.animate()
                ?.translationY(-(LockScreenPrefs.getMaxScreenDimension(this)).toFloat())
                ?.setDuration(200)
                ?.withEndAction { hideLockAfterAnimation() }
                ?.start()
        }
    }

    /**
     * Drops the lock view back to 0 over 200 ms, so it covers the screen fully.
     */
    private fun onSwipeDown() {
        runOnMain { lockView?.animate()?.translationY(0f)?.setDuration(200)?.withEndAction(null)?.start() }
    }

    /**
     * Same slide as onCancel, but the end action removes the window directly with hideLockView.
     */
    private fun onSwipeUp() {
        runOnMain {
            lockView
                ?.animate()
                ?.translationY(-(LockScreenPrefs.getMaxScreenDimension(this)).toFloat())
                ?.setDuration(200)
                ?.withEndAction { hideLockView() }
                ?.start()
        }
    }

    private fun onCancelTouch() {
        runOnMain { animateSwipeReset() }
    }

    private fun onMoveVertical(y: Float) {
        runOnMain { moveSwipe(y) }
    }

    /**
     * Creates the lock view if needed, then places its top edge at y minus the larger screen
     * dimension. Example: max 2400 and y 600 give translationY -1800; y 3000 is clamped to 2400
     * and gives 0. A y of zero or less leaves the position unchanged.
     */
    private fun moveSwipe(y: Float) {
        showLockView(true)
        val max = LockScreenPrefs.getMaxScreenDimension(this).toFloat()
        val transY = y.coerceIn(0f, max)
        lockView?.takeIf { y > 0 }?.translationY = transY - max
    }

    private fun setSwipeColor(
        view: SwipeView,
        sizes: IntArray
    ) {
        view.setColor(sizes[2])
    }

    /**
     * Top-left strip as wide as the first size entry and twice the second entry tall, e.g. sizes
     * 1080 and 60 give 1080×120. Not focusable and not touch-modal, so touches outside it reach
     * the windows below.
     */
    private fun createSwipeParams(): WindowManager.LayoutParams {
        val sizes = LockScreenPrefs.getNotificationSize(this)
        val height = sizes[1] * 2
        val width = sizes[0]
        return WindowManager.LayoutParams().also { params ->
            params.type =
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
            params.format = PixelFormat.TRANSLUCENT
            params.gravity = Gravity.TOP or Gravity.START
            params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            params.width = width
            params.height = height
        }
    }

    /**
     * Top-left window a third as wide as the smaller screen side (1080 gives 360) and as tall as
     * its content, not focusable and not touch-modal.
     */
    private fun createMediaParams(): WindowManager.LayoutParams =
        WindowManager.LayoutParams().also { params ->
            params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
            params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            params.width = LockScreenPrefs.getMinScreenDimension(this) / 3
            params.gravity = Gravity.TOP or Gravity.START
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.format = PixelFormat.TRANSLUCENT
        }

    /**
     * Accessibility events are ignored; this service uses only its overlay window type and
     * lifecycle.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    /**
     * The touch view is created here but only attached by handleNotificationCenterOn. On Android
     * 12+ display states are collected on Default and each one switches to Main for showLockView;
     * the collector belongs to MainScope, so cancel() in onDestroy ends it and any throwable,
     * cancellation included, is logged.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        touchView =
            TouchView(this).apply {
                setOnTouchListener { v, event ->
                    onTouchView(this, v, event)
                }
            }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            launch(
                Dispatchers.Default +
                    CoroutineName("LSDisplayCollector")
            ) {
                try {
                    serviceState.displayStates.collect {
                        withContext(Dispatchers.Main) { showLockView() }
                    }
                } catch (e: Throwable) {
                    Log.w(TAG, "display collector stopped", e)
                }
            }
        }
    }

    /**
     * Teardown order: unregister the receiver, remove the session listener, unregister all
     * wrappers via handleActiveSessions(null), remove every window, clear instance so later show
     * calls do nothing, stop the tracker, and finally cancel the coroutine scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            receiver?.let {
                try {
                    unregisterReceiver(it)
                } catch (e: Exception) {
                    Log.w(TAG, "unregisterReceiver failed", e)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "onDestroy receiver cleanup", e)
        } finally {
            receiver = null
        }
        try {
            mediaSessionManager.removeOnActiveSessionsChangedListener(sessionsListener)
        } catch (_: Exception) {
        }
        handleActiveSessions(null)
        hideAllViews()
        safeRemoveView(swipeView)
        safeRemoveView(touchView)
        instance = null
        lockView = null
        passcodeView = null
        swipeView = null
        currentSession = null
        serviceState.stopListening()
        cancel()
    }

    override fun onInterrupt() {
    }

    /**
     * The instance is published before anything else so show calls and intents pass their service
     * check. The receiver is reused across connects, registered as not exported on API 33+, and
     * registration errors are swallowed.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
        currentSession = null
        serviceState.startListening()
        try {
            if (receiver == null) {
                receiver = BroadcastReceiverLock()
            }
            receiver?.let {
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 33) {
                        registerReceiver(it, stateFilter, RECEIVER_NOT_EXPORTED)
                    } else {
                        registerReceiver(it, stateFilter)
                    }
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
        }
        runOnMain { updateSwipeView() }
        registerSessionListener()
    }

    /**
     * Any delivered intent is passed to handleIntent before the superclass result is returned.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        intent?.let { handleIntent(it) }
        return super.onStartCommand(intent, flags, startId)
    }
}
