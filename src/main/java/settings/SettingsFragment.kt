/*
 * Builds the settings screen. onCreateView inflates the binding; onViewCreated then sets the top
 * inset padding, wires every row and both toggle switches, clears the start-system-activity flag
 * and decides whether to load the native ad. Most rows log a click event and open a screen, and
 * several go through showInterstitialThen, which shows an interstitial only when remote config
 * allows it and enough time has passed since other ads. Handlers that leave for a browser, store,
 * email app or system screen call skipNextResumeAd on the reward ad. The notification-center
 * switch, the permission dialog, openPositionSettings and onResume all depend on
 * hasNotificationPermissions and the stored notification-center pref.
 */
package settings

import ads.screen.AdFormat
import ads.screen.BaseAdsFragment
import app.billing.BillingManager
import app.config.AdManager
import app.config.AppConfig
import app.databinding.SettingsLayoutBinding
import app.lockscreen.util.LockScreenPrefs
import util.setDebouncedClickListener
import com.alretra.lockscreen.R
import com.alretra.lockscreen.customView.CustomRatingBar
import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout
import com.alretra.lockscreen.screens.AppearanceActivity
import com.alretra.lockscreen.screens.LanguageChooseActivity
import com.alretra.lockscreen.screens.NotificationActivity
import com.alretra.lockscreen.screens.PasscodeActivity
import com.alretra.lockscreen.screens.PaymentActivity
import com.alretra.lockscreen.screens.PermissionActivity
import com.alretra.lockscreen.screens.PositionActivity
import com.alretra.lockscreen.services.ServiceControl
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import kotlinx.coroutines.Dispatchers
import ads.placement.AdPlacement
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.content.Context
import kotlin.math.abs

class SettingsFragment : BaseAdsFragment() {

    /**
     * Assigned in onCreateView and read by nearly every other method, so none of them may run
     * before the view is created.
     */
    private lateinit var binding: SettingsLayoutBinding
    /**
     * Null until showPermissionDialog runs. After that it holds the text view of the most recently
     * built dialog, which both setupPolicyLink and the span's draw callback read.
     */
    private var policyText: TextView? = null

    /**
     * The same string is also set as the native ad frame's tag at the end of setupSettingItems.
     */
    override fun getEventName(): String {
        return "setting_scr"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and the one-argument form, so the
        // container is not used as a parent.
        binding = SettingsLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Makes the detail word inside the policy sentence a clickable link to the policy page. It
     * must run after showPermissionDialog has assigned policyText; otherwise the null check below
     * skips the assignment and nothing is shown.
     */
    private fun setupPolicyLink() {
        val clickAnyWhere = object : ClickableSpan() {
            override fun onClick(view: View) {
                AdManager.getInstance().rewardAd.skipNextResumeAd()
                try {
                    val uri = "https://lockscreen.example/policy_lock_screen.html".toUri()
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (_: Exception) {
                }
            }

            // Because super is not called, the link is not underlined. When the view is detached
            // or pressed, the paint keeps whatever color it already had.
            override fun updateDrawState(ds: TextPaint) {
                val widget = policyText
                if (widget != null && widget.parent != null && !widget.isPressed) {
                    ds.color = "#0A7AFD".toColorInt()
                    widget.invalidate()
                }
            }
        }
        val wb: SpannableString =
            SpannableString(getString(R.string.you_including_of_collection_and_use_your_data_read_our_policy_for_more_detail))
        val text = getString(R.string.detail)
        // The span covers the first occurrence of the detail word. The word must appear
        // in the sentence. If it does not, indexOf returns -1 and setSpan throws.
        wb.setSpan(
            clickAnyWhere,
            wb.toString().indexOf(text),
            wb.toString().indexOf(text) + text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The span is applied only once the text view exists and has a parent, which holds after
        // the dialog's content view is set.
        if ((policyText != null) && (policyText?.getParent() != null)) {
            policyText?.text = wb
            policyText?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * A failure to start a viewer shows a short toast instead of propagating.
     */
    private fun openDeveloperPage() {
        try {
            val uri = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Cannot open!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupSettingItems() {
        // Fills the about string with the app label and versionName; getAppVersion explains the
        // empty and "Unknown" cases.
        binding.footerText.text = getString(
            R.string.about_app_name,
            getAppName(requireContext()),
            getAppVersion(requireContext())
        )

        binding.eighthItem.setDebouncedClickListener {
            sendEventWithValue("click", "btn_language")
            // The language screen receives isStartLanguage set to false and opens only after the
            // interstitial check.
            val intent = Intent(activity, LanguageChooseActivity::class.java).apply {
                putExtra("isStartLanguage", false)
            }
            showInterstitialThen { startActivity(intent) }
        }


        // The header tap opens the payment screen directly, with no event and no interstitial
        // check.
        binding.headerBinding.root.setDebouncedClickListener {
            startActivity(Intent(activity, PaymentActivity::class.java))
        }

        binding.seventhItem.setDebouncedClickListener {
            sendEventWithValue("click", "btn_disable_system_lock")
            try {
                // skipNextResumeAd runs only after startActivity returns. If no activity handles
                // the action, the exception is swallowed and the skip is not called.
                startActivity(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD))
                AdManager.getInstance().rewardAd.skipNextResumeAd()
            } catch (e: Exception) {
            }
        }

        binding.sixthItem.setDebouncedClickListener {
            sendEventWithValue("click", "btn_rating")
            showRatingDialog()
        }

        binding.secondItem.setDebouncedClickListener {
            sendEventWithValue("click", "btn_other_apps")
            AdManager.getInstance().rewardAd.skipNextResumeAd()
            openDeveloperPage()
        }

        binding.fifthItem.setDebouncedClickListener {
            sendEventWithValue("click", "btn_passcode")
            val intent = Intent(activity, PasscodeActivity::class.java)
            showInterstitialThen { startActivity(intent) }
        }

        // Opens the same policy page as the dialog link, but sends no click event.
        binding.fourthItem.setDebouncedClickListener {
            AdManager.getInstance().rewardAd.skipNextResumeAd()
            try {
                val uri = "https://lockscreen.example/policy_lock_screen.html".toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (_: Exception) {
            }
        }


        // Toggle item 2 - Time format
        binding.secondToggleSwitch.setChecked(
            LockScreenPrefs.isClockFormat(activity),
            false
        )
        // The listener is attached after the initial setChecked, so restoring the saved state
        // neither logs an event nor writes the pref.
        binding.secondToggleSwitch.setCheckChangeListener { _, isChecked ->
            sendEventWithValue("click", "btn_time_format_$isChecked")
            LockScreenPrefs.setClockFormat(activity, isChecked)
        }

        // Toggle item 1 - Notification center
        val isNotificationEnabled =
            hasNotificationPermissions() && LockScreenPrefs.isUsingNotificationCenter(activity)
        // The switch shows on only when all three permissions are present and the pref is on. A
        // missing permission turns it off visually without changing the stored pref.
        binding.toggleSwitch.setChecked(isNotificationEnabled, false)
        binding.toggleSwitch.setCheckChangeListener { _, isChecked ->
            sendEventWithValue("click", "btn_notification_center_$isChecked")
            // The event name carries the new state, for example btn_notification_center_true.
            toggleNotificationCenter(isChecked)
        }

        binding.thirdItem.setDebouncedClickListener {
            sendEventWithValue("click", "btn_notification")
            // The flag is set to true before leaving for the notification screen; onViewCreated
            // resets it to false.
            LockScreenPrefs.setStartSystemActivity(activity, true)
            val intent = Intent(activity, NotificationActivity::class.java)
            showInterstitialThen { startActivity(intent) }
        }

        binding.ninthItem.setDebouncedClickListener {
            sendEventWithValue("click", "btn_setting_center")
            openPositionSettings()
        }

        binding.firstItem.setDebouncedClickListener {
            sendEventWithValue("click", "btn_appearance")
            val intent = Intent(activity, AppearanceActivity::class.java)
            showInterstitialThen { startActivity(intent) }
        }

        binding.nativeAdFrame.tag = "setting_scr"
    }

    /**
     * Runs action either as the interstitial's callback or immediately. The ad path is taken only
     * when all of these hold: the config flag is on, the pro app is not installed from the store,
     * the open/setting time is more than oo ms old, the start-page time is more than sst ms old,
     * the first-click config is false, and the last resume ad is older than its interval. For
     * example, with a 30000 ms interval and the last resume ad 20000 ms ago, 20000 > 30000 fails,
     * so action runs at once.
     */
    private fun showInterstitialThen(action: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        // 30000 ms is the default passed to AppConfig for each of the three intervals.
        val oo =
            AppConfig.getInstance().getLong("config_time_interval_ads_open_vs_setting", 30000L)
        val sst =
            AppConfig.getInstance().getLong("config_time_interval_ads_start_page_vs_setting", 30000L)

        val isConfigFirstClick = LockScreenPrefs.isConfigFirstClick(activity)
        val resumeAdsMinInterval = AppConfig.getInstance().getLong("config_time_interval_ads_resume", 30000L)
        val lastShow = LockScreenPrefs.getTimeShowAdsResume(activity)
        // abs turns a stored time that lies in the future into a positive distance as well.
        if (AppConfig.getInstance().getBoolean("enable_inter_setting_screen") &&
            !LockScreenPrefs.isProInstalledFromStore(activity) &&
            abs(currentTime - LockScreenPrefs.getTimeIntervalShowOpenVsSetting(activity)) > oo &&
            abs(currentTime - LockScreenPrefs.getTimeIntervalShowStartPage(activity)) > sst &&
            !isConfigFirstClick && abs(currentTime - lastShow) > resumeAdsMinInterval
        ) {
            // Navigation is passed as the callback, so it happens after the interstitial flow
            // instead of alongside it.
            AdManager.getInstance().defaultLoadInter.showInter(activity, "enable_inter_setting_screen") { action() }
        } else {
            action()
        }
    }

    /**
     * When the feature flag is off, the frame is hidden. onResume also hides it for lifetime
     * buyers.
     */
    private fun updateNativeAdVisibility() {
        if (LockScreenPrefs.isFeatureEnabled("show_native_on_setting")) {
            loadNativeAd()
        } else {
            binding.nativeAdFrame.visibility = View.GONE
        }
    }

    /**
     * Shows the permission prompt over a blurred copy of the screen. OK opens PermissionActivity,
     * and No thanks only closes the dialog. OK's enabled state and alpha follow each checkbox
     * change, while the starting state comes from the layout.
     */
    private fun showPermissionDialog() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.permission_dialog_layout)

        val displayMetrics = resources.displayMetrics
        // Integer arithmetic: a 1080 px wide screen with a percentage value of 90 gives
        // 1080*90/100 = 972 px.
        val width90Percent = (displayMetrics.widthPixels * resources.getInteger(R.integer.dialog_width_percentage)) / 100

        val window = dialog.window
        val lp = WindowManager.LayoutParams()
        if (window != null) {
            // copyFrom keeps the dialog's own window attributes, and only width, height and dim
            // are overridden.
            lp.copyFrom(window.attributes)
            lp.width = width90Percent
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.dimAmount = 0.5f
            window.attributes = lp
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val v = dialog.findViewById<OneShotBlurConstraintLayout>(R.id.view)
        val btnOk = dialog.findViewById<LinearLayout>(R.id.layout_ok)
        val checkbox = dialog.findViewById<CheckBox>(R.id.remember_choice_checkbox)
        // Kept in the field so setupPolicyLink, called further down, can reach this dialog's text
        // view.
        policyText = dialog.findViewById(R.id.policy_text_view)

        // The blur is captured from the fragment's root view, which sits behind the dialog.
        v.captureBlur(binding.root)
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            btnOk.isEnabled = isChecked
            btnOk.alpha = if (isChecked) 1.0f else 0.5f
        }

        btnOk.setOnClickListener {
            AdManager.getInstance().rewardAd.skipNextResumeAd()
            val intent = Intent(activity, PermissionActivity::class.java)
            intent.putExtra("init_param", 3)
            startActivity(intent)
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        val btnNoThanks = dialog.findViewById<LinearLayout>(R.id.layout_no_thanks)
        btnNoThanks.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        // Must stay after policyText is assigned above, or the link is never applied.
        setupPolicyLink()

        dialog.show()
        // Set after show; from then on, back presses and outside taps do not close the dialog, so
        // only the two buttons dismiss it.
        dialog.setCancelable(false)
    }

    /**
     * Asks for a star rating. Any rating below 5 opens a feedback email, and 5 opens the app's
     * store listing. The dialog is dismissed after either path.
     */
    private fun showRatingDialog() {
        val dialog = Dialog(requireContext(), R.style.RatingDialogTheme)
        dialog.setContentView(R.layout.dialog_rate)

        val displayMetrics = resources.displayMetrics
        val width90Percent = (displayMetrics.widthPixels * resources.getInteger(R.integer.dialog_width_percentage)) / 100

        val lp = WindowManager.LayoutParams()
        // The layout params start from the dialog's own window. The width, height and dim values
        // below are then set on top.
        lp.copyFrom(dialog.window?.attributes)
        lp.width = width90Percent
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.dimAmount = 0.5f

        dialog.window?.attributes = lp
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val ratingBar = dialog.findViewById<CustomRatingBar>(R.id.view2)
        val v = dialog.findViewById<OneShotBlurConstraintLayout>(R.id.view)

        v.captureBlur(binding.root)

        val btnRate = dialog.findViewById<View>(R.id.layout_rate)
        btnRate.setOnClickListener {
            val rating = ratingBar.rating
            // toInt truncates, so 4.5 stars becomes 4 and goes to the email path.
            if (rating.toInt() < 5) {
                sendFeedbackEmail()
            } else {
                LockScreenPrefs.setStartSystemActivity(activity, true)
                AdManager.getInstance().rewardAd.skipNextResumeAd()
                // The package id is fixed here rather than taken from context.packageName.
                val packageName: String = "com.alretra.lockscreen"
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=$packageName".toUri()
                        )
                    )
                } catch (_: ActivityNotFoundException) {
                    // Falls back to the web listing when no app handles the market scheme.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            ("https://play.google.com/store/apps/details?id=" + packageName).toUri()
                        )
                    )
                } catch (_: Exception) {
                }
            }
            dialog.dismiss()
        }

        val btnNoThanks = dialog.findViewById<View>(R.id.layout_no_thanks)
        btnNoThanks.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun openPositionSettings() {
        // This reads the switch's current state and the stored pref.
        if (binding.toggleSwitch.isChecked && LockScreenPrefs.isUsingNotificationCenter(activity)) {
            // Both the switch state and the stored pref must be on; otherwise the toast below
            // explains that the notification center must be enabled first.
            val intent = Intent(activity, PositionActivity::class.java)
            showInterstitialThen { startActivity(intent) }
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.msg_please_enable_notification_center),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Lifetime buyers see neither the upgrade header nor the native ad, and the provider query
        // is skipped.
        if (BillingManager.getInstance().hasLifetimePurchase()) {
            binding.headerBinding.root.visibility = View.GONE
            binding.nativeAdFrame.visibility = View.GONE
        } else {
            // Move DB/file work off main thread
            lifecycleScope.launch(Dispatchers.IO) {
                // Reads pro_type from this content provider. A thrown exception or a null cursor
                // both leave proType null.
                val uri = "content://com.alretra.launcherios.userdata.provider/user_data".toUri()
                val cursor = try {
                    activity?.contentResolver?.query(uri, null, null, null, null)
                } catch (e: Exception) {
                    e.printStackTrace(); null
                }
                // use closes the cursor after reading, and an empty result gives null.
                val proType = cursor?.use { c ->
                    if (c.moveToFirst()) c.getString(c.getColumnIndexOrThrow("pro_type")) else null
                }
                // The views and prefs are updated back on the main thread.
                withContext(Dispatchers.Main) {
                    binding.headerBinding.root.visibility = View.VISIBLE
                    // Only the exact value "0" shows the upgrade text; null or any other value
                    // shows the pro text.
                    binding.headerBinding.title.text =
                        if (proType == "0") getString(R.string.upgrade_to_pro) else getString(R.string.pro_vip)
                    // On resume with all permissions present, the notification-center pref is
                    // turned on only while the switch is checked.
                    if (hasNotificationPermissions() && binding.toggleSwitch.isChecked) {
                        LockScreenPrefs.setUsingNotificationCenter(activity, true)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupInsets()
        setupSettingItems()

        LockScreenPrefs.setStartSystemActivity(activity, false)
        updateNativeAdVisibility()

        binding.footerText.setOnClickListener { }
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyInsetsPadding(view, insets)
        }
    }

    private fun applyInsetsPadding(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the top padding is replaced, with the system bars' top inset, and the other sides
        // keep their padding. The insets are returned unchanged, so child views still receive
        // them.
        view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, view.paddingBottom)
        return insets
    }

    private fun getAppName(context: Context): String {
        val packageManager: PackageManager = context.packageManager
        val applicationInfo: ApplicationInfo = context.applicationInfo
        // Reads the label from the application info, so it reflects the manifest label, including
        // a localized label resource.
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    private fun getAppVersion(context: Context): String {
        return try {
            // A null versionName becomes an empty string, and a missing package gives "Unknown".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
    }

    /**
     * Without all three permissions, it opens the permission dialog and stores false whatever
     * checked is, without starting the service. With them, it stores checked and starts
     * ServiceControl with data_notification_center set to 1, for both on and off.
     */
    private fun toggleNotificationCenter(checked: Boolean) {
        if (!hasNotificationPermissions()) {
            showPermissionDialog()
            LockScreenPrefs.setUsingNotificationCenter(activity, false)
        } else {
            if (checked) {
                LockScreenPrefs.setUsingNotificationCenter(activity, true)
            } else {
                LockScreenPrefs.setUsingNotificationCenter(activity, false)
            }
            val serviceIntent = Intent(requireContext(), ServiceControl::class.java)
                .apply { putExtra("data_notification_center", 1) }
            requireContext().startService(serviceIntent)
        }
    }

    /**
     * All three checks must pass: notification access, the phone-state permission and the
     * accessibility service.
     */
    private fun hasNotificationPermissions(): Boolean {
        return LockScreenPrefs.isNotificationAccessGranted(activity) &&
                LockScreenPrefs.hasReadPhoneStatePermission(activity) &&
                LockScreenPrefs.isAccessibilityServiceEnabled(activity)
    }

    /**
     * Loads a medium native ad into the frame under the settings placement, passing null and an
     * empty list for the last two arguments.
     */
    private fun loadNativeAd() {
        showAds(
            binding.nativeAdFrame,
            AdFormat.NATIVE_MEDIUM,
            AdPlacement.SETTINGS_NATIVE,
            null,
            ArrayList()
        )
    }

    /**
     * Opens a mailto link with ACTION_SENDTO. The start-system-activity flag is set first, even
     * when no email app exists. In that case the inner catch swallows the error and
     * skipNextResumeAd is not called.
     */
    private fun sendFeedbackEmail() {
        try {
            LockScreenPrefs.setStartSystemActivity(activity, true)
            val recipientEmail = "support@lockscreen.example"
            val subject = "Feed back for Lock Screen"
            val body = "Please write your opinion in here: "

            // Uri.encode percent-encodes the subject and body; for example, the space in "Feed
            // back" becomes %20.
            val uriString = "mailto:$recipientEmail" +
                    "?subject=" + Uri.encode(subject) +
                    "&body=" + Uri.encode(body)

            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = uriString.toUri()

            try {
                startActivity(emailIntent)
                AdManager.getInstance().rewardAd.skipNextResumeAd()
            } catch (ex: ActivityNotFoundException) {
            }
        } catch (e: Exception) {
        }
    }
}
