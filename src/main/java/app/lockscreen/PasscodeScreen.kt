package app.lockscreen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.PasscodeLockBinding
import app.lockscreen.util.LockScreenPrefs
import app.storage.FileRepository
import app.wallpaper.model.LockScreenItem
import app.wallpaper.model.getLockScreenId
import com.norravo.wallpaper.database.LockScreenDatabase
import com.alretra.lockscreen.common.PasscodeView
import com.alretra.lockscreen.services.ServiceControl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A fullscreen view representing the passcode lock screen.
 *
 * This view displays the avatar, parallax images, and passcode input buttons.
 */
@SuppressLint("ViewConstructor")
class PasscodeScreen(
    context: Context,
    private val serviceControl: ServiceControl,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), PasscodeView.OnPasscodeCompleteListener, View.OnClickListener {

    private var dataJob: Job? = null

    private var lockType = 0

    /**
     * Declared above the init block because init reaches binding, and property initialisers run in
     * source order.
     */
    private val binding = PasscodeLockBinding.inflate(LayoutInflater.from(context), this, true)

    private var state = PasscodeState.CAN_OUT

    private var typedPasscode: String = ""

    private val stateFlow = MutableStateFlow<LockScreenItem?>(null)

    private var successListener: (() -> Unit)? = null

    fun setOnPasscodeSuccessListener(listener: () -> Unit) {
        successListener = listener
    }

    /**
     * loadPasscodeType must run before setupListeners, which passes lockType to setDotCount.
     */
    init {
        dataLockScreen()
        hideSystemUi()
        typedPasscode = ""
        loadPasscodeType(context)
        setupListeners()
    }

    /**
     * Collects the current lock screen data using coroutine flow and applies it to the UI.
     */
    private fun dataLockScreen() {
        dataJob?.cancel()
        dataJob =
            CoroutineScope(Dispatchers.Main).launch {
                LockScreenDatabase.getDatabase(context)
                    .getLockScreenDao()
                    .observeItemById(context.getLockScreenId())
                    .collect {
                        stateFlow.value = it
                        it.applyUserData()
                    }
            }
    }

    /**
     * Applies a parallax effect by loading both the background and defect icon images.
     */
    private suspend fun LockScreenItem?.handleParallaxEffect() {
        val imagePath = this?.imageEffect
        val folderName = this?.name
        // A null item, null path or empty path hides both parallax views and skips the file
        // lookup.
        if (imagePath != null && imagePath.isNotEmpty()) {
            Glide.with(binding.logoImage.context)
                .load(imagePath)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(binding.logoImage)
        } else {
            binding.iconContainer.visibility = GONE
            binding.logoImage.visibility = GONE
            return
        }
        // The file lookup runs off the main thread. The views are built back on Main after
        // withContext returns.
        val deFile = withContext(Dispatchers.IO) {
            val defectFileFinder = FileRepository(context)
            // A null name is looked up as an empty folder name.
            defectFileFinder.getFiles(folderName ?: "")
        }
        // Each emission rebuilds the icons, so old ones are cleared first or repeated updates
        // would stack them.
        binding.iconContainer.removeAllViews()
        deFile.forEach { file ->
            val iconView = ImageView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER
                // Icons are drawn 20% larger than the container on each axis, so a 100px container
                // shows 120px of content.
                scaleX = 1.2f
                scaleY = 1.2f
            }
            Glide.with(context)
                .load(file.path)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(iconView)
            binding.iconContainer.addView(iconView)
        }
        binding.iconContainer.visibility = VISIBLE
        binding.logoImage.visibility = VISIBLE
    }

    /**
     * Vibrates, shakes the passcode dots and lock icon, and clears the current input.
     */
    private fun resetInput() {
        LockScreenPrefs.vibrate(context)
        LockScreenPrefs.shakeView(binding.passcodeView)
        LockScreenPrefs.shakeView(binding.lockIcon)

        typedPasscode = ""
        binding.passcodeView.reset()
    }

    /**
     * Applies user data to the UI: the avatar image and the parallax effect.
     */
    private suspend fun LockScreenItem?.applyUserData() {
        this?.pathWallpaperNormal.loadAvatar()
        handleParallaxEffect()
    }

    private fun loadPasscodeType(context: Context) {
        lockType = LockScreenPrefs.getPassType(context)
    }

    /**
     * Loads the passcode avatar image with a fallback placeholder.
     */
    private fun String?.loadAvatar() {
        val requestBuilder = if (this != null) {
            Glide.with(binding.avatarImage.context)
                .load(this)
        } else {
            // Only null takes this branch. An empty string still goes to Glide.
            binding.avatarImage.setImageResource(R.drawable.avatar_passcode)
            return
        }
        requestBuilder
            .placeholder(
                LockScreenPrefs.getStartWallpaper(context)
                    .takeIf { it != 0 }
                    ?: R.drawable.avatar_passcode
            )
            .transition(
                DrawableTransitionOptions.withCrossFade(300)
            )
            .into(binding.avatarImage)
    }

    /**
     * Hides system UI elements (status bar and navigation bar) for an immersive experience.
     */
    private fun hideSystemUi() {
        // Flags are applied only below API 30. On 30 and later the system bars are left unchanged.
        if (Build.VERSION.SDK_INT < 30) {
            systemUiVisibility =
                (
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
        }
    }

    /**
     * Sets the passcode UI state to either [PasscodeState.ENTER_PASS] or [PasscodeState.CAN_OUT].
     * This updates the UI labels: header text and bottom text.
     */
    private fun setState(newState: PasscodeState) {
        state = newState

        binding.titleText.text =
            if (state == PasscodeState.ENTER_PASS) {
                context.getText(R.string.title_enter_pass)
            } else {
                context.getText(R.string.title_cancel)
            }
        binding.footerText.text = context.getText(R.string.title_default)
    }

    /**
     * Sets up click listeners for passcode buttons and UI interaction.
     */
    fun setupListeners() {
        binding.statusBar.refresh()
        binding.passcodeView.setCheckPassListener(this)
        binding.passcodeView.setDotCount(lockType)

        binding.run {
            titleText.setOnClickListener(this@PasscodeScreen)
            subtitleText.setOnClickListener(this@PasscodeScreen)
        }

        binding.run {
            numberKey1.setOnNumberClickListener { appendInput(it) }
            numberKey2.setOnNumberClickListener { appendInput(it) }
            numberKey3.setOnNumberClickListener { appendInput(it) }
            numberKey4.setOnNumberClickListener { appendInput(it) }
            numberKey5.setOnNumberClickListener { appendInput(it) }
            numberKey6.setOnNumberClickListener { appendInput(it) }
            numberKey7.setOnNumberClickListener { appendInput(it) }
            numberKey8.setOnNumberClickListener { appendInput(it) }
            numberKey9.setOnNumberClickListener { appendInput(it) }
            numberKey10.setOnNumberClickListener { appendInput(it) }
        }

        // The view starts transparent. onVisibilityChanged fades it in when shown.
        alpha = 0f
    }

    /**
     * Signals a wrong passcode and clears the input.
     */
    fun onWrongPasscode() {
        resetInput()
    }

    /**
     * Appends a character to the current passcode input and updates the UI state.
     *
     * Called when a number key is clicked.
     */
    fun appendInput(text: String) {
        // After any key, the title acts as delete rather than cancel.
        setState(PasscodeState.ENTER_PASS)

        // The typed text and the dot count change together and must stay in step.
        typedPasscode += text
        binding.passcodeView.addDot()
    }

    /**
     * Callback triggered when the passcode input is complete.
     * Compares the entered passcode with the stored one and responds accordingly.
     */
    override fun onPasscodeComplete() {
        // The stored passcode is read again on every completion. On a match the input is cleared
        // before the listener runs.
        if (typedPasscode == LockScreenPrefs.getPassCode(context)) {
            typedPasscode = ""
            successListener?.invoke()
        } else {
            // A wrong code vibrates, shakes, clears the input, then restores the cancel title.
            onWrongPasscode()
            setState(PasscodeState.CAN_OUT)
        }
    }

    enum class PasscodeState {
        ENTER_PASS, CAN_OUT
    }

    /**
     * Handles click events for the title button.
     *
     * While a passcode is being entered, removes the last character from it
     * and returns to the CAN_OUT state once no input remains;
     * otherwise hides the passcode view.
     */
    override fun onClick(view: View) {
        // Only titleText has a branch, so subtitleText clicks reach here and do nothing.
        when (view.id) {
            R.id.title_text -> {
                if (state == PasscodeState.ENTER_PASS) {
                    // Removing the last character also removes one dot. Emptying the input
                    // restores the cancel action.
                    typedPasscode = LockScreenPrefs.removeLastChar(typedPasscode)
                    binding.passcodeView.removeDot()

                    if (typedPasscode.isEmpty()) {
                        setState(PasscodeState.CAN_OUT)
                    }
                } else {
                    // In CAN_OUT the title click dismisses the lock view.
                    serviceControl.hidePasscodeView()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (dataJob == null) {
            dataLockScreen()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops database updates from reaching a detached view.
        dataJob?.cancel()
        dataJob = null
        job.cancel()

        // Input and state are cleared so a reattached view starts empty.
        typedPasscode = ""
        state = PasscodeState.CAN_OUT
    }

    /**
     * Initialised after the init block runs, so nothing reached from init may read it. Only
     * onDetachedFromWindow, which runs after construction, uses it.
     */
    private val job = SupervisorJob()

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            // Each time the view is shown, the dots and the title are reset.
            binding.passcodeView.reset()
            typedPasscode = ""
            setState(PasscodeState.CAN_OUT)
            binding.titleText
                .animate()
                .alpha(1f)
                .setDuration(50)
                .setInterpolator(DecelerateInterpolator())
                .start()
            binding.subtitleText
                .animate()
                .alpha(1f)
                .setDuration(50)
                .setInterpolator(DecelerateInterpolator())
                .start()
            // Fades from alpha 0 and slides to translationY 0 over 500 ms.
            this
                .animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(0)
                .setDuration(500)
                .setInterpolator(DecelerateInterpolator())
                .start()
        } else {
            // Reset to transparent so the next show fades in again.
            alpha = 0f
        }
    }
}
