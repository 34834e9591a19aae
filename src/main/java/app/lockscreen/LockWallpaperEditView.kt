/*
 * Shows a carousel of lock screen items over the screen, where the user can pick the active one,
 * open the wallpaper settings screen for it or for a new item, and swipe items away to delete
 * them. During init the list is filled from getNotifications, the pager, buttons and swipe
 * handling are built, and a coroutine later replaces the list with database items. The list is
 * shared by reference with the adapter, so every change is followed by a notify call. A rounded
 * preview image grows from the caller's rectangle to the pager's bounds, and only then is the
 * pager shown.
 */
package app.lockscreen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.databinding.LockWallpaperEditBinding
import app.launcher.ClockWidgetAdapter
import app.extensions.dpToPx
import app.notification.deleteLock
import app.notification.getNotifications
import app.wallpaper.model.LockScreenItem
import app.wallpaper.model.getLockScreenId
import app.wallpaper.model.setLockScreenId
import com.norravo.wallpaper.WallpaperSettingsActivity
import com.norravo.wallpaper.database.LockScreenDatabase
import com.alretra.lockscreen.services.ServiceControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class LockWallpaperEditView(
    context: Context,
    private val serviceControl: ServiceControl,
    private val initialLeft: Int,
    private val initialTop: Int,
    private val initialWidth: Int,
    private val initialHeight: Int,
    private val previewDrawable: Drawable?,
) : FrameLayout(context) {

    /**
     * Inflated straight into this FrameLayout, so the preview image added later in init sits above
     * these views.
     */
    private val binding = LockWallpaperEditBinding.inflate(LayoutInflater.from(context), this, true)
    private val job = SupervisorJob()
    /**
     * Backing list handed by reference to ClockWidgetAdapter; it is changed in place and never
     * reassigned, so the adapter always sees the current contents.
     */
    private val lockList: MutableList<LockScreenItem> = mutableListOf()

    /**
     * Index into lockList of the item treated as active; kept in range by loadLocks, the database
     * load, selectItem and removeItem.
     */
    private var selectedIndex: Int = 0
    private lateinit var adapter: ClockWidgetAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Handle to the database load, kept so onDetachedFromWindow can stop it before it touches a
     * detached view.
     */
    private var loadJob: Job? = null

    /**
     * Only before Android R are the legacy immersive flags set; on R and later this does nothing.
     */
    private fun hideSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    init {
        hideSystemUi()
        loadJob?.cancel()
        // Dispatchers.Main posts the block instead of running it inline, so it starts after init
        // returns, when adapter has already been assigned by setupViewPager.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val list = LockScreenDatabase.getDatabase(context).getLockScreenDao()
                .getFoldOutItems(false)
            lockList.clear()
            lockList.addAll(list)
            // The stored lock id picks the starting page; if no item matches, the first item is
            // used.
            val index = lockList.indexOfFirst { it.lockId == context.getLockScreenId() }
            selectedIndex = if (index >= 0) index else 0
            adapter.notifyDataSetChanged()
            binding.pager.setCurrentItem(selectedIndex, false)
        }
        // Order matters: setupViewPager needs the filled list and selectedIndex, and
        // setupSwipeToDelete reads the list size and the pager's inner RecyclerView.
        loadLocks()
        setupViewPager()
        bindClickListeners()
        setupSwipeToDelete()
        // Hidden so only the animating preview is visible; startRevealAnimation shows the pager
        // when it ends.
        binding.pager.visibility = INVISIBLE
        val previewImage = ImageView(context).apply {
            setImageDrawable(previewDrawable)
            layoutParams = LayoutParams(initialWidth, initialHeight).apply {
                leftMargin = initialLeft
                topMargin = initialTop
            }
            // The outline provider with clipToOutline rounds the image's corners by 36 dp at
            // whatever size the animation gives it.
            val radius = dpToPx(36, context).toFloat()
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            clipToOutline = true
        }
        addView(previewImage)
        // Posted because the pager has not been measured during init, and its size would read as
        // 0.
        post { startRevealAnimation(previewImage) }
    }

    /**
     * Cancelling loadJob keeps the database result from being applied to a view that is no longer
     * attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
        loadJob = null
        job.cancel()
    }

    private fun startRevealAnimation(srcView: ImageView) {
        // Lấy toạ độ của pager dưới dạng global (tức là vị trí tuyệt đối trên màn hình)
        val screenLoc = IntArray(2)
        binding.pager.getLocationOnScreen(screenLoc)
        val hideX = screenLoc[0]
        val hideY = screenLoc[1]
        val hideWidth = binding.pager.width
        val hideHeight = binding.pager.height

        // Vị trí & kích thước bắt đầu
        val showX = initialLeft
        val showY = initialTop
        val showWidth = initialWidth
        val showHeight = initialHeight

        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 150
            addUpdateListener { animator ->
                val fraction = animator.animatedFraction

                // Nội suy vị trí/kích thước
                val lp = srcView.layoutParams as LayoutParams
                // Linear blend from the start rect to the pager rect; for example, with showWidth
                // 300, hideWidth 900 and fraction 0.5, the width is 300 + 600 × 0.5 = 600.
                lp.width = (showWidth + (hideWidth - showWidth) * fraction).toInt()
                lp.height = (showHeight + (hideHeight - showHeight) * fraction).toInt()
                lp.leftMargin = (showX + (hideX - showX) * fraction).toInt()
                lp.topMargin = (showY + (hideY - showY) * fraction).toInt()
                srcView.layoutParams = lp
            }
            addListener(object : AnimatorListenerAdapter() {
                // After 150 ms the preview is removed from layout and the real pager takes its
                // place.
                override fun onAnimationEnd(animation: Animator) {
                    srcView.visibility = GONE
                    binding.pager.visibility = VISIBLE
                }
            })
        }.start()
    }

    /**
     * Out-of-range indexes are ignored; the lock id is saved only when the item has a normal
     * wallpaper path, otherwise just selectedIndex changes.
     */
    private fun selectItem(index: Int) {
        if (index in lockList.indices) {
            selectedIndex = index
            val item = lockList[index]
            if (!TextUtils.isEmpty(item.pathWallpaperNormal)) {
                context.setLockScreenId(item.lockId)
            }
        }
    }

    /**
     * An empty or null notification list yields a single placeholder item with lockId -1, so the
     * pager always has at least one page.
     */
    private fun loadLocks() {
        val notifications = getNotifications()
        lockList.clear()
        if (notifications.isNullOrEmpty()) {
            lockList.add(
                LockScreenItem().apply { lockId = -1 }
            )
            selectedIndex = 0
        } else {
            lockList.addAll(notifications)
            val currentLockId: Long = context.getLockScreenId()
            val index = lockList.indexOfFirst { it.lockId == currentLockId }
            selectedIndex = if (index >= 0) index else 0
        }
    }

    /**
     * Every overlay view is hidden before the settings screen opens; a lockId of -1 is passed when
     * a new item is to be created.
     */
    private fun openEditor(lockId: Long) {
        serviceControl.hideAllViews()
        val intent = Intent(context, WallpaperSettingsActivity::class.java)
        intent.action = "ACTION_UPDATE_WALLPAPER"
        intent.putExtra("extra_lock_id", lockId)
        intent.putExtra("extra_lock_edit_has", true)
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context; with
        // CLEAR_TASK, any existing task of that activity is cleared first.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    /**
     * Removal is refused when only one item is left or the position is out of range; the item is
     * removed from the list, deleted through deleteLock, and then the adapter is told.
     */
    private fun removeItem(pos: Int) {
        if (lockList.size <= 1) return
        if (pos !in lockList.indices) return
        val item = lockList[pos]
        lockList.removeAt(pos)
        deleteLock(item)
        adapter.notifyItemRemoved(pos)
        if (lockList.isEmpty()) {
            lockList.add(LockScreenItem().apply { lockId = -1 })
            selectedIndex = 0
        } else if (pos < selectedIndex) {
            selectedIndex--
        } else if (selectedIndex >= lockList.size) {
            selectedIndex = lockList.size - 1
        }
        val selected = lockList.getOrNull(selectedIndex)
        if (selected != null && !TextUtils.isEmpty(selected.pathWallpaperNormal)) {
            context.setLockScreenId(selected.lockId)
        }
    }

    private fun bindClickListeners() {
        binding.nextButton.setOnClickListener {
            val currentIndex = binding.pager.currentItem
            if (currentIndex !in lockList.indices) return@setOnClickListener
            val item = lockList[currentIndex]
            openEditor(item.lockId)
        }

        binding.addButton.setOnClickListener {
            openEditor(-1)
        }
    }

    private fun setupSwipeToDelete() {
        // No drag directions are allowed, only vertical swipes, so onMove is never used to reorder
        // items.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP or ItemTouchHelper.DOWN) {
            override fun onMove(
                rv: RecyclerView,
                vh: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
                val pos = vh.bindingAdapterPosition
                // Position 0 and the page at index lockList.size are protected; a refused swipe
                // rebinds the view so it springs back instead of staying swiped off.
                if (lockList.size > 1 && pos in lockList.indices && pos != 0 && pos != lockList.size) {
                    removeItem(pos)
                } else {
                    // Swipe not allowed here: restore the item
                    adapter.notifyItemChanged(pos)
                }
            }

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val pos = viewHolder.bindingAdapterPosition
                // Returning 0 flags stops a swipe from starting on these positions at all.
                return if (pos == 0 || pos == lockList.size) 0 else super.getMovementFlags(recyclerView, viewHolder)
            }

            // A swipe counts once the view has moved 10% of its size, instead of ItemTouchHelper's
            // default of half.
            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.1f
        })

        // Swipe-to-delete is attached only if the list has more than one item when this runs.
        if (lockList.size > 1) {
            itemTouchHelper.attachToRecyclerView(binding.pager.getChildAt(0) as RecyclerView)
        } else {
            itemTouchHelper.attachToRecyclerView(null)
        }
    }

    private fun setupViewPager() {
        // The first callback handles taps on an item and the second opens the editor for a new
        // item.
        adapter = ClockWidgetAdapter(
            lockList,
            { index ->
                selectItem(index)
                serviceControl.hideNotificationView()
            },
            {
                openEditor(-1)
            }
        )

        val screenWidth = context.resources.displayMetrics.widthPixels
        val itemWidth = screenWidth * 0.15f
        val itemPadding = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        // Side padding lets neighbouring pages show; for example, a 1080 px screen gives itemWidth
        // 162, and if dp_16 is 40 px, each side gets 162 − 80 = 82 px.
        val pageWidth = (itemWidth - 2f * itemPadding).toInt()

        with(binding.pager) {
            with(getChildAt(0) as RecyclerView) {
                clipToPadding = false
                clipChildren = false
            }
            clipChildren = false
            clipToPadding = false
            offscreenPageLimit = 3
            val recyclerView = getChildAt(0) as RecyclerView
            recyclerView.setPadding(
                pageWidth,
                0,
                pageWidth,
                0
            )
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // position is the page's offset from the centre, so the centred page keeps full width
            // and each neighbour one page away is scaled to 0.85.
            setPageTransformer { page, position ->
                val scale = 0.15f
                page.scaleX = 1 - (abs(position) * scale)
            }
            adapter = this@LockWallpaperEditView.adapter
        }


        // The indicator starts on the selectedIndex that loadLocks chose.
        binding.indicator.attachToPager(binding.pager, selectedIndex)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The next and add buttons are hidden on the page at index lockList.size, one past
                // the last list item.
                val visibility = if (position != lockList.size) VISIBLE else GONE
                binding.apply {
                    nextButton.visibility = visibility
                    addButton.visibility = visibility
                }
            }
        })

        // Posted so the jump happens after the adapter is attached; with the default smooth
        // scroll, the pager animates to the selected page.
        post { binding.pager.setCurrentItem(selectedIndex) }
    }
}
