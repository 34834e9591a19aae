/*
 * Hosts the home screen: a list of wallpaper sections, a header switch that turns the lock screen
 * on or off, and the flows that gather the overlay and related permissions the lock screen needs.
 * Section items and the loading flag come from an activity-scoped HomeViewModel and feed the
 * adapter and progress view. Wallpaper picks are handed to a shared WallpaperViewModel before
 * navigating, sometimes behind an interstitial. Permission state is re-checked on every resume,
 * because the user grants permissions in other screens and then returns here.
 */
package app.home2

import ads.screen.AdFormat
import ads.screen.BaseAdsFragment
import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AdManager
import app.config.AppConfig
import app.databinding.RecyclerListBinding
import app.extensions.PermissionHelper
import app.extensions.logActionEvent
import app.home.HomeSectionAdapter
import app.home.listener.EnableClickListener
import app.lockscreen.util.LockScreenPrefs
import app.lockscreen2.AllWallpapersFragment
import app.lockscreen2.LockSettingsFragment
import app.navigation.navigate
import app.ui.dialog.PermissionDialog
import app.wallpaper.model.ContentType2 as ContentType
import app.wallpaper.model.WallpaperItem
import app.wallpaper.util.AppUtil
import com.norravo.wallpaper.view.CategoryClickListener
import com.norravo.wallpaper.view.WallpaperListCallback
import com.appsgenz.photopicker.PhotoSelectActivity
import com.alretra.lockscreen.GuildPermissionActivity
import com.alretra.lockscreen.screens.HomeNewActivity
import com.alretra.lockscreen.screens.PermissionActivity
import com.alretra.lockscreen.services.ServiceControl
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import wallpaper.viewmodel.WallpaperViewModel

class HomeFragment : BaseAdsFragment(),
    WallpaperListCallback, EnableClickListener, CategoryClickListener {

    /**
     * Scoped to the host activity, so the header and defaults flags written here are the same
     * instance other fragments of that activity obtain.
     */
    private val homeViewModel: HomeViewModel by activityViewModels {
        viewModelFactory { HomeViewModel.create(requireActivity()) }
    }
    /**
     * Assigned in onCreateView; every later callback reads it, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: RecyclerListBinding
    private lateinit var adapter: HomeSectionAdapter

    /**
     * Read from remote config in onViewCreated before loadBannerAd runs; until then it stays false
     * and no banner is shown.
     */
    private var showBanner = false

    /**
     * Holds the currently registered app-ops watcher so a new request can replace it and onDestroy
     * can unregister it.
     */
    private var overlayOpListener: AppOpsManager.OnOpChangedListener? = null

    private val wallpaperViewModel: WallpaperViewModel by activityViewModels {
        viewModelFactory { WallpaperViewModel.create(requireActivity()) }
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches the started state.
     */
    private val photoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handlePhotoPicked)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The switch is reset on resume without notifying the listener, so a lock screen left
        // enabled while a permission was revoked does not show as on.
        wallpaperViewModel.locationAllowed.value = true
        if (!hasAllOverlayPermissions()) {
            binding.headerBinding.switchView.setChecked(false, false)
        }
        updatePermissionState()
    }

    override fun onDestroy() {
        overlayOpListener?.let { listener ->
            (context?.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager)?.stopWatchingMode(listener)
        }
        overlayOpListener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets are hooked first so the root gets its top padding as soon as it is laid out.
        applyWindowInsets()
        setupRecyclerView()
        hasAllOverlayPermissions()
        requestOverlayPermission()

        // Must be read before loadBannerAd, which only shows the banner when this flag is true.
        showBanner = AppConfig.getInstance().getBoolean("show_banner_on_home")

        loadBannerAd()
        collectData()
        setupSwitch()
    }

    override fun getEventName(): String {
        return "home_scr"
    }

    private fun setupRecyclerView() {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        adapter = HomeSectionAdapter(
            this,
            this,
            requireActivity(),
            this,
            "home"
        )
        binding.list.adapter = adapter
    }

    private fun setupSwitch() {
        // Restores the saved enabled state before the listener is attached, so the initial
        // setChecked does not count as a user click.
        binding.headerBinding.switchView.setChecked(
            LockScreenPrefs.isLockScreenEnabled(context), false
        )
        binding.headerBinding.switchView.setCheckChangeListener { _, checked ->
            onSwitchChanged(checked)
        }
    }

    /**
     * Turning the switch on without all three permissions flips it back, and
     * setLockScreenEnabled(true) then stores false and opens the permission sheet. With the
     * permissions, the control service is started first and the lock screen is then enabled and
     * its service started through the host activity. Turning it off only stores false.
     */
    private fun onSwitchChanged(checked: Boolean) {
        binding.root.context?.let {
            it.logActionEvent("click", "btn_enable_$checked", "home_scr")
        }
        if (!hasAllOverlayPermissions() && checked) {
            binding.headerBinding.switchView.setChecked(false, false)
        } else if (hasAllOverlayPermissions() && checked) {
            activity?.let { safeActivity ->
                if (!safeActivity.isDestroyed && !safeActivity.isFinishing) {
                    val intent = Intent(safeActivity, ServiceControl::class.java)
                    intent.putExtra("using_notification_center", 1)
                    safeActivity.startService(intent)
                }
            }
        }

        setLockScreenEnabled(checked)
    }

    private fun collectData() {
        // Each flow gets its own coroutine because collectLatest suspends for as long as the flow
        // emits, so a single coroutine would never reach the second collector.
        lifecycleScope.launch {
            homeViewModel.items.collectLatest {
                adapter.updateItems(it)
            }
        }

        lifecycleScope.launch {
            homeViewModel.isLoading.collectLatest {
                binding.progress.isVisible = it
            }
        }
    }

    /**
     * A null item is ignored. Category "emoji" and "colors" pick those wallpaper kinds, and every
     * other category is treated as a photo identified by its name.
     */
    override fun onWallpaperSelected(item: WallpaperItem?, position: Int) {
        Log.d("WallpaperListFragment", "wallpaperClick: $item")
        item?.let {
            when (it.category) {
                "emoji" -> {
                    sendEventWithValue("open", "item_emoji")
                    wallpaperViewModel.selectEmojiWallpaper(
                        item.emojis, item.colorCode, item.alpha, item.tint
                    )
                }
                "colors" -> {
                    sendEventWithValue("open", "item_color")
                    wallpaperViewModel.selectColorWallpaperItem(item.colorCode, item.alpha, item.tint)
                }
                else -> {
                    sendEventWithValue("open", "item_photo")
                    wallpaperViewModel.selectWallpaperItem(
                        it.name, it.colorCode, it.tint
                    )
                }
            }
            navigateToWallpapers()
        }
    }

    override fun onCategorySelected(category: String) {
        // The adapter returns -1 when no section matches the category, in which case nothing
        // scrolls.
        val position = adapter.indexOfWallpaper(category)
        if (position != -1) {
            // Posting defers the scroll until the list has finished its current layout pass.
            binding.list.post {
                scrollToPosition(position)
            }
        }
    }

    private fun navigateToWallpapers() {
        runWithInterstitial {
            navigateToWallpaperSection()
        }
    }


    override fun onEmojiSelected() {
        sendEventWithValue("open", "btn_emoji")
        wallpaperViewModel.selectRandomEmojiWallpaper()
        wallpaperViewModel.setWallpaperType(ContentType.EMOJI)

        navigateToWallpapers()
    }

    override fun onColorsSelected() {
        sendEventWithValue("open", "btn_color")
        wallpaperViewModel.selectRandomColorWallpaper()
        wallpaperViewModel.setWallpaperType(ContentType.COLOR)
        navigateToWallpapers()
    }

    override fun onCategorySelected2(category: String) {
        sendEventWithValue("click", "btn_see_all_$category")

        runWithInterstitial {
            navigateToCategory(category)
        }
    }

    private fun navigateToWallpaperSection() {
        // Both wallpaper and UI state are cleared so the settings screen starts from the selection
        // just made in the view model.
        wallpaperViewModel.resetWallpaperState()
        wallpaperViewModel.resetUiState()
        navigate(LockSettingsFragment::class.java, addToBackStack = true)
    }

    private fun navigateToCategory(category: String) {
        // Only the UI state is reset here; the category reaches the next screen through the
        // "extra_category" argument.
        wallpaperViewModel.resetUiState()
        val args = bundleOf("extra_category" to category)
        navigate(AllWallpapersFragment::class.java, args = args, addToBackStack = true)
    }

    /**
     * Method used when the switch triggers the lockscreen.
     */
    override fun setLockScreenEnabled(enabled: Boolean) {
        // Without every permission, an enable request stores false, clears the defaults flag and
        // shows the sheet instead of enabling. Any other request is stored as given, and only an
        // enable also starts the service.
        if (!hasAllOverlayPermissions() && enabled) {
            homeViewModel.mutableShowDefaults.value = false
            LockScreenPrefs.setLockScreenEnabled(context, false)
            showPermissionSheet()
        } else {
            LockScreenPrefs.setLockScreenEnabled(context, enabled)
            if (enabled) {
                (activity as HomeNewActivity).startLockScreenService()
            }
        }
    }

    private fun requestOverlayPermission() {
        // Records the first-open flag once; later calls find it already set and do nothing.
        if (!LockScreenPrefs.isFirstOpenApp(requireActivity())) {
            LockScreenPrefs.setFirstOpenApp(requireActivity(), true)
        }
    }

    /**
     * Method used when the permission request triggered.
     */
    override fun onOverlayPermissionRequest() {
        // When the permission checked under code 10008 is missing, the next reward ad is
        // suppressed and a watcher on the overlay app-op is registered before the guide screen
        // opens. Once the op changes, the watcher removes itself and relaunches HomeNewActivity in
        // a fresh task through the application context, which still works if this fragment has
        // been destroyed meanwhile. When the permission is already present, the header is hidden
        // and auto-start is marked done.
        if(!PermissionHelper.isPermissionGranted(requireActivity(), 10008)) {
            AdManager.getInstance().getRewardAd().skipNextShow()
            val appOpsManager = requireActivity().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Removing the previous watcher first keeps repeated taps from stacking several
            // listeners that would each relaunch the activity.
            overlayOpListener?.let { appOpsManager.stopWatchingMode(it) }
            val appContext = requireActivity().applicationContext
            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                "com.alretra.lockscreen", object : AppOpsManager.OnOpChangedListener {
                    override fun onOpChanged(p0: String, p1: String) {
                        appOpsManager.stopWatchingMode(this)
                        val intent = Intent(appContext, HomeNewActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        appContext.startActivity(intent)
                    }
                }.also { overlayOpListener = it })

            // On devices from the one manufacturer checked, that vendor's auto-start settings are
            // opened as well before the guide activity is started.
            if (isXiaomiDevice()) {
                openAutoStartSettings()
            }
            val intent = Intent(requireActivity(), GuildPermissionActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("init_param", 2)
            startActivity(intent)
        } else {
            homeViewModel.mutableShowHeader.value = false
            LockScreenPrefs.setAutoStart(requireActivity(), true)
        }
    }

    /**
     * Marking auto-start as done keeps updatePermissionState from showing the header again on the
     * next resume.
     */
    override fun onHeaderClosed() {
        LockScreenPrefs.setAutoStart(requireActivity(), true)
        homeViewModel.mutableShowHeader.value = false
    }

    private fun isXiaomiDevice(): Boolean {
        return Build.MANUFACTURER == "Xiaomi"
    }

    /**
     * Tries each candidate component in order and launches the first that resolves to an activity,
     * then returns. Entries that fail to parse, throw, or resolve to nothing are skipped, so when
     * none resolves nothing is opened.
     */
    private fun openAutoStartSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val autoStartActivities = arrayOf(
            "com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity",
            "com.miui.permcenter.autostart.AutoStartManagementActivity"
        )
        for (activity in autoStartActivities) {
            try {
                intent.component = ComponentName.unflattenFromString(activity)
                val info = context?.packageManager
                    ?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (info == null) continue
            } catch (e: Exception) {
                e.printStackTrace()
                continue
            }
            startActivity(intent)
            return
        }
    }

    private fun scrollToPosition(position: Int) {
        (binding.list.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(position, 0)
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyInsets(view, insets)
        }
    }

    private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top system-bar inset is applied, so content starts below the status bar. The
        // insets are returned unconsumed so child views still receive them.
        val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(top = barInsets.top)
        return insets
    }

    private fun loadBannerAd() {
        if (showBanner) {
            showAds(binding.frame, AdFormat.BANNER)
        }
    }

    /**
     * Uses the same config key that runWithInterstitial checks.
     */
    override fun isInterstitialAllowed() = AppConfig.getInstance().getBoolean("enable_inter_theme")

    override fun onImageSelected() {
        sendEventWithValue("open", "btn_photo")
        // The catch shows a toast when no activity can handle the picker intent, instead of
        // crashing.
        try {
            val intent = Intent(context, PhotoSelectActivity::class.java)
            photoPickerLauncher.launch(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Activity not found!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handlePhotoPicked(result: ActivityResult) {
        // A cancelled pick or a result with no URI leaves the state untouched and stays on this
        // screen.
        if (result.resultCode != Activity.RESULT_OK) return

        val uri = result.data?.data ?: return
        wallpaperViewModel.resetUiState()
        wallpaperViewModel.resetWallpaperState()
        wallpaperViewModel.selectWallpaperFromPath(uri, true)
        // Unlike the other navigations this passes no back-stack argument, so it relies on the
        // navigate default.
        navigate(LockSettingsFragment::class.java)
    }

    private fun showPermissionSheet() {
        // The three callbacks are accept, not-now and policy, in that order, and the root view is
        // passed along with them.
        PermissionDialog.companion.show(
            childFragmentManager,
            { onAcceptPermissionClicked() },
            { onNotNowClicked() },
            { openPolicyPage() },
            binding.root
        )
    }

    private fun onAcceptPermissionClicked() {
        context?.let { ctx ->
            ctx.logActionEvent("click", "btn_accept", "permission_required_sr")
        }
        // Suppresses the next reward ad so leaving for the permission screen and coming back does
        // not trigger one.
        AdManager.getInstance().getRewardAd().skipNextShow()

        val intent = Intent(requireActivity(), PermissionActivity::class.java)
        intent.putExtra("init_param", 3)
        startActivity(intent)
    }

    private fun onNotNowClicked() {
        context?.let { ctx ->
            ctx.logActionEvent("click", "btn_not_now", "permission_required_sr")
        }
        homeViewModel.mutableShowDefaults.value = false
    }

    private fun openPolicyPage() {
        AdManager.getInstance().getRewardAd().skipNextShow()
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/policy_lock_screen.html"))
            startActivity(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * When the "enable_inter_theme" flag is off, or AppUtil reports its feature enabled for this
     * context, the action runs immediately. Otherwise, or when the fragment has no context, it is
     * handed to showInter to run from there.
     */
    private fun runWithInterstitial(action: () -> Unit) {
        context?.let { safeContext ->
            val shouldShowInterstitial = !AppConfig.getInstance().getBoolean("enable_inter_theme")
                    || AppUtil.instance.isFeatureEnabled(safeContext)
            if (shouldShowInterstitial) {
                action()
                return
            }
        }

        showInter {
            action()
        }
    }

    private fun hasAllOverlayPermissions(): Boolean {
        // All three checks must pass, and evaluation stops at the first one that fails.
        return LockScreenPrefs.hasOverlayPermission(context) &&
                LockScreenPrefs.isNotificationAccessGranted(context) &&
                LockScreenPrefs.hasReadPhoneStatePermission(context)
    }

    private fun updatePermissionState() {
        // The header shows only on the checked manufacturer's devices, while auto-start has not
        // been marked done and the code 10008 permission is still missing. If any of these fails
        // it is hidden.
        homeViewModel.mutableShowHeader.value =
            isXiaomiDevice() && !LockScreenPrefs.isAutoStart(context) &&
                    !PermissionHelper.isPermissionGranted(requireContext(), 10008)
    }
}
