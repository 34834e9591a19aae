/*
 * Shows a full-screen preview of the wallpaper named by the URI extra and returns RESULT_OK or
 * RESULT_CANCELED to the caller. Glide draws the image into a home-screen view, and window insets
 * set the button margins and the home screen profile. The Cancel and Apply buttons do nothing
 * while the view model's state is LOADING. Apply hands the work to the view model, whose state
 * flow then shows the loading overlay, toasts a failure, or finishes with RESULT_OK. A second flow
 * feeds cell infos to the home screen view.
 */
package com.norravo.common.viewlib.activity.wallpaper_preview

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import common.R
import app.ads.common.dpToPx
import app.ads.common.dpToPxFloatFromInt as dpFloat
import ui.binding.HomeScreenBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.language.LocalizedActivity
import wallpaper.preview.LoadState
import wallpaper.preview.WallpaperPreviewViewModel
import launcher.profile.HomeScreenProfileKt.createProfile
import com.norravo.common.viewlib.view.home_screen.HomeScreenView

class WallpaperPreviewActivity : LocalizedActivity() {

    private lateinit var binding: HomeScreenBinding

    /**
     * The factory reads the extra lazily when the view model is first used; onCreate first touches
     * it only after rejecting a null or empty extra.
     */
    private val viewModel: WallpaperPreviewViewModel by viewModels {
        viewModelFactory {
            initializer {
                WallpaperPreviewViewModel(applicationContext, intent.getStringExtra(EXTRA_WALLPAPER_URI) ?: "")
            }
        }
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
    }


    private fun hideLoadingView() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Both bars use the dark style, so their icons are light; the navigation bar gets a
     * translucent black scrim and the status bar none.
     */
    override fun enableEdgeToEdge() {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.parseColor("#33000000"))
        )
    }

    override fun applyInsets(view: View) {
        // The listener is installed on the binding's root view. It runs on every insets dispatch,
        // so margins and the profile follow rotation and cutout changes.
        ViewCompat.setOnApplyWindowInsetsListener(binding.view) { _, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )

            // For example, 19dp at density 2 is 38px, and a 24px left cutout inset then gives a
            // 62px left margin.
            val marginCorner = dpToPx(19f, this).toInt()
            binding.btnCancel.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = marginCorner + insets.left
                params.rightMargin = marginCorner + insets.right
                // Assigning layoutParams back requests a new layout, so the changed margins take
                // effect.
                layoutParams = params
            }
            binding.btnApply.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = marginCorner + insets.left
                params.rightMargin = marginCorner + insets.right
                layoutParams = params
            }

            // The Rect carries inset sizes per edge rather than screen coordinates, and the
            // profile is rebuilt each time insets arrive.
            binding.homeScreenView.homeScreenProfile = createProfile(
                this,
                Rect(
                    insets.left,
                    insets.top,
                    insets.right,
                    insets.bottom
                )
            )

            // Returning CONSUMED stops these insets from being dispatched to child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.view)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val file = intent.getStringExtra(EXTRA_WALLPAPER_URI)
        // Without a wallpaper there is nothing to preview, so the caller gets RESULT_CANCELED
        // before any view model or image work starts.
        if (file.isNullOrEmpty()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        viewModel.isLargeScreen.value = resources.getBoolean(R.bool.is_large_screen)
        Log.d("WallpaperPreviewScreen", "onCreate: $file")

        // The same loading drawable serves as both placeholder and error image, so a failed load
        // still shows it; the listener only logs.
        val imageLoader = Glide.with(this)
            .load(file)
            .centerCrop()
            .placeholder(R.drawable.ic_loading)
            .error(R.drawable.ic_loading)
            .addListener(GlideImageListener())
        imageLoader.transition(DrawableTransitionOptions.withCrossFade()).into(binding.homeScreenView)

        // Both buttons share this provider, which sets a 3dp elevation each time an outline is
        // computed. The corner radius is the view's height, large enough to round the short ends
        // fully.
        val outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.elevation = 3.dpFloat(this@WallpaperPreviewActivity)
                outline?.setRoundRect(
                    0,
                    0,
                    view?.width ?: 0,
                    view?.height ?: 0,
                    view?.height?.toFloat() ?: 0f
                )
            }
        }

        binding.btnCancel.outlineProvider = outlineProvider
        binding.btnApply.outlineProvider = outlineProvider

        binding.btnCancel.setOnClickListener {
            // Taps are dropped while an apply is in progress, so it can be neither cancelled nor
            // started twice.
            if (viewModel.state.value == LoadState.LOADING) {
                return@setOnClickListener
            }
            setResult(RESULT_CANCELED)
            finish()
        }

        binding.btnApply.setOnClickListener {
            if (viewModel.state.value == LoadState.LOADING) {
                return@setOnClickListener
            }
            viewModel.apply()
        }


        lifecycleScope.launch {
            // Because collectLatest is used, a new state cancels handling of the previous one that
            // is still running. resetState runs after every emission, including states the when
            // ignores.
            viewModel.state.collectLatest { state ->
                when (state) {
                    LoadState.LOADING -> {
                        showLoadingView()
                    }
                    // Finishing on SUCCESS leaves the loading overlay visible until the activity
                    // closes.
                    LoadState.SUCCESS -> {
                        setResult(RESULT_OK)
                        finish()
                    }
                    LoadState.FAILED -> {
                        // On failure the overlay is hidden so the user can try again or cancel.
                        Toast.makeText(this@WallpaperPreviewActivity, R.string.change_failed, Toast.LENGTH_SHORT).show()
                        hideLoadingView()
                    }
                    else -> {}
                }
                viewModel.resetState()
            }
        }

        lifecycleScope.launch {
            // An empty list falls back to the view's default cells, so the preview never shows an
            // empty grid.
            viewModel.cellInfoFlow.collectLatest { cellInfos ->
                binding.homeScreenView.cellInfos =
                    cellInfos.ifEmpty { HomeScreenView.defaultCellInfos() }
            }
        }

        // Consumes clicks so they do not reach the views underneath
        binding.loadingView.setOnClickListener {
        }

    }

    private class GlideImageListener : RequestListener<Drawable> {
        /**
         * Returning false in both callbacks lets Glide go on to set the loaded drawable or the
         * error drawable on the target.
         */
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            Log.d("WallpaperPreviewScreen", "onResourceReady: ")
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            Log.e("WallpaperPreviewScreen", "onLoadFailed: ", e)
            return false
        }
    }

    companion object {
        /**
         * Callers put the wallpaper URI under this key; both onCreate and the view model factory
         * read it.
         */
        const val EXTRA_WALLPAPER_URI = "extra_wallpaper_uri"
    }
}
