/*
 * Shows a four-column grid of shortcut choices and reports the one the user picks. setupRecycler
 * runs from init and again on every setShortcutType call: it refills items with four fixed entries
 * and a header, builds a new adapter, then launches a scan on the main thread that appends the
 * installed apps below the header. A click passes the package name to the left or right listener
 * method, chosen by shortcutType, and dismisses the dialog. The scroll offset decides touch
 * interception, and the scan job and scroll listener follow the window attach and detach calls.
 */
package shortcutdialog

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.EdgeToEdgeHelper
import app.ui.binding.ProgressListBinding
import app.wallpaper.model.AppInfo
import app.wallpaper.model.ListItem
import app.wallpaper.util.AppDrawables
import app.wallpaper.util.AppStrings
import app.wallpaper.util.AppUtil
import com.norravo.wallpaper.dialog.base.BaseDialog
import com.norravo.wallpaper.dialog.base.ICloseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ShortcutsDialog(
    context: Context
) : BaseDialog(context) {
    /**
     * Set once in initView before setupRecycler runs; requireBinding throws if it is still null.
     */
    private var binding: ProgressListBinding? = null
    private val requireBinding get() = binding!!
    private var shortcutType = ShortcutType.SHORTCUT_LEFT
    private var title = ""
    private var subtitle  = ""
    private val items = ArrayList<ListItem>()
    /**
     * Running sum of vertical scroll deltas, so 0 means the list is at its top: scrolling down 120
     * and back up 120 gives 0 again.
     */
    private var scrollOffset = 0
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollOffset += dy
        }
    }
    private lateinit var adapterShortCut: ShortcutAdapter
    private var rootView: ViewGroup? = null
    /**
     * Stays null until the first app scan finishes, then becomes false; onBlurChanged only shows
     * the progress bar while it is null.
     */
    private var loadingDone: Boolean? = null
    /**
     * Holds the current app scan so a new setupRecycler call or a detach can cancel it.
     */
    private var loadJob: Job? = null

    init {
        initView()
    }

    private fun setupRecycler() {
        loadDefaultShortcuts()
        // A new layout manager starts the list at the top again.
        scrollOffset = 0
        adapterShortCut = ShortcutAdapter(
            onItemClick = ::onItemClick,
            title = title,
            subTitle = subtitle
        )
        requireBinding.recyclerView.apply {
            // App cells take one of the four columns and the header takes all four, so the apps
            // start on a new row below it. A position past itemCount, or any exception, falls back
            // to one column.
            val glm = GridLayoutManager(context, 4)
            glm.spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    try {
                        if (position >= adapterShortCut.itemCount) {
                            return 1
                        }
                        // Headers take the full row
                        return when (adapterShortCut.currentList[position]) {
                            is ListItem.App -> 1
                            is ListItem.Header -> glm.spanCount
                        }
                    } catch (e: Exception) {

                        return 1
                    }

                }
            })
            layoutManager = glm
            adapter = adapterShortCut
            adapterShortCut.setShortcutType(shortcutType)
        }
        // Cancels an earlier scan so it cannot append its apps after loadDefaultShortcuts has just
        // cleared and refilled items.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val listDeferred = AppUtil.scanAllApp(context)
            // The scanned apps are added after the defaults and the header, so they appear below
            // the header.
            items.addAll(listDeferred.map { ListItem.App(it) })
            adapterShortCut.submitList(items)
            // Hide loading view when data is loaded
            requireBinding.progressBar.visibility = View.GONE
            loadingDone = false
        }
    }

    /**
     * The target side is read when the click happens, so it follows the latest setShortcutType
     * call.
     */
    private fun onItemClick(item: AppInfo) {
        when (shortcutType) {
            ShortcutType.SHORTCUT_LEFT -> listener.onLeftShortcutSelected(item.packageName)
            ShortcutType.SHORTCUT_RIGHT -> listener.onRightShortcutSelected(item.packageName)
        }
        dismissDialog()
    }

    fun setICloseDialog(closeDialog: ICloseDialog) {

    }

    private fun onBlurChanged(
        groups: ViewGroup,
        blurGroups: ViewGroup
    ) {
        if (rootView != null) {
            requireBinding.root.blurFrom(groups)
        }

        if (loadingDone == null) {
            requireBinding.progressBar.visibility = View.VISIBLE
        }


    }

    private fun loadDefaultShortcuts() {


        // Clearing first keeps repeated setupRecycler calls from duplicating the default entries.
        items.clear()
        val defaultshortCuts = listOf(
            ListItem.App(
                AppInfo(
                    ContextCompat.getDrawable(context, AppDrawables.ic_none)!!,
                    "None",
                    "None",
                    "",
                    true
                )
            ),
            ListItem.App(
                AppInfo(
                    ContextCompat.getDrawable(context, AppDrawables.ic_camera)!!,
                    "Camera",
                    MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
                    "",
                    true
                )
            ),
            ListItem.App(
                AppInfo(
                    ContextCompat.getDrawable(context, AppDrawables.ic_flash)!!,
                    "Flash",
                    "android.hardware.camera.flash",
                    "",
                    true
                )
            ),
            ListItem.App(
                AppInfo(
                    ContextCompat.getDrawable(context, AppDrawables.ic_phone)!!,
                    "Phone",
                    Intent.ACTION_DIAL,
                    "",
                    true
                )
            ),

            ListItem.Header(
                context.getString(AppStrings.apps_header)
            )
        )
        items.addAll(defaultshortCuts)


    }

    private fun initView() {
        binding = ProgressListBinding.inflate(LayoutInflater.from(context), this, true)
        setupRecycler()
    }

    /**
     * For touches inside the list, the dialog intercepts only while the list is scrolled to the
     * top, so the list can still scroll back up. Other touches are left to the base class.
     */
    override fun shouldInterceptTouchEvent(event: MotionEvent): Boolean {
        val bd = binding
        if (bd != null && EdgeToEdgeHelper.isTouchInside(bd.recyclerView, event)) {
            return scrollOffset == 0
        }
        return super.shouldInterceptTouchEvent(event)
    }

    override fun dismissDialog() {
        super.dismissDialog()

    }

    override fun onRefresh() {
        requireBinding.root.invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding?.recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Removes the scroll listener added in onAttachedToWindow and cancels any running scan, so the
     * scan no longer touches the binding after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding?.recyclerView?.removeOnScrollListener(scrollListener)
        requireBinding.root.clearBlur()
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * The blur listener captures this root and passes it to onBlurChanged with the blur groups.
     */
    override fun attachRoot(rootView: ViewGroup) {
        this.rootView = rootView
        setBlurListener { blurGroups ->
            onBlurChanged(rootView, blurGroups)
        }
    }

    fun setShortcutType(type: ShortcutType) {
        this.shortcutType = type
        setupRecycler()
    }
}
