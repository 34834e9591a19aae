/*
 * Builds the pages of an intro pager as RecyclerView view holders that share one contract:
 * bind(item, insets, onContinue) fills a page, and bindInsets re-applies FontSpec insets alone.
 * TextPageViewHolder sets its margins and text styles from StartPageUiConfig once, in init, and
 * then each bind fills the title, description, title gradient, images and next button from a
 * PageItem.IntroPage. FullPageViewHolder fills its FrameLayout with the "start-page-full" banner
 * ad, sized by the insets. Because holders are recycled, bind resets most of the views it may have
 * changed earlier.
 */
package app.intro

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.screen.AdConfigs.INSTANCE as AdConfigs
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.common.dpToPx
import app.config.AdManager
import app.databinding.IntroPageBinding
import androidx.core.graphics.Insets as FontSpec
import app.language.config.StartPageUiConfig
import app.ui.style.ViewStyles

abstract class StartPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(
        item: PageItem,
        insets: FontSpec,
        onContinue: (() -> Unit)?
    )

    abstract fun bindInsets(insets: FontSpec)

    class TextPageViewHolder(
        private val binding: IntroPageBinding,
        private val uiConfig: StartPageUiConfig
    ) : StartPageViewHolder(binding.root) {

        init {
            // A value of -1 means onePadding is unset, so the layout's own margins stay. This
            // block runs once per holder, so every item bound to it shares these margins.
            if (uiConfig.onePadding != -1) {
                // 1. Set background image bottom margin
                val imageView = binding.imgBg
                val imageParams = imageView.layoutParams as ViewGroup.MarginLayoutParams

                imageParams.bottomMargin = uiConfig.onePadding
                imageView.layoutParams = imageParams

                // 2. Set title margins derived from the padding

                val titleView = binding.title
                val titleParams =
                    titleView.layoutParams as ConstraintLayout.LayoutParams

                // Example: with onePadding 30 and itemTextPadding -1, the bottom margin is max(10,
                // 4dp in px). Any itemTextPadding other than -1 replaces that value directly.
                titleParams.bottomMargin =
                    if (uiConfig.itemTextPadding != -1) uiConfig.itemTextPadding
                    else maxOf(
                        uiConfig.onePadding / 3,
                        dpToPx(4, ViewStyles.contextOf(this))
                    )

                titleParams.topMargin = maxOf(
                    uiConfig.onePadding / 3,
                    dpToPx(4, ViewStyles.contextOf(this))
                )

                titleParams.leftMargin = uiConfig.onePadding
                titleParams.rightMargin = uiConfig.onePadding
                titleView.layoutParams = titleParams

                // 3. Set description margins derived from the padding

                val descriptionView = binding.description
                val descriptionParams =
                    descriptionView.layoutParams as ConstraintLayout.LayoutParams

                // Half the padding, but never less than 8dp. With onePadding 30 this gives 15 px,
                // unless 8dp converts to more pixels.
                descriptionParams.bottomMargin =
                    maxOf(uiConfig.onePadding / 2, dpToPx(8, ViewStyles.contextOf(this)))

                descriptionParams.leftMargin = uiConfig.onePadding
                descriptionParams.rightMargin = uiConfig.onePadding
                descriptionView.layoutParams = descriptionParams
            }

            // The title keeps its layout style when the config gives no itemTitle style.
            uiConfig.itemTitle?.let {
                ViewStyles.applyTextStyle(
                    binding.title,
                    it
                )
            }

            uiConfig.itemDescription?.let {
                ViewStyles.applyTextStyle(
                    binding.description,
                    it
                )
            }
        }


        override fun bind(
            item: PageItem,
            insets: FontSpec,
            onContinue: (() -> Unit)?
        ) {
            // Insets are applied before the type check, so the image's top margin updates even
            // when the item is not an IntroPage.
            bindInsets(insets)
            (item as? PageItem.IntroPage)?.let {
                binding.title.text = it.title

                // Both branches set visibility, so a recycled holder does not keep the description
                // state of a previous item.
                if (it.description.isNotEmpty()) {
                    binding.description.text = it.description
                    binding.description.visibility = View.VISIBLE
                } else {
                    binding.description.visibility = View.GONE
                }

                // The gradient runs from the origin to the measured title width and the text size,
                // using the item's colours. CLAMP repeats the end colours past the title. The else
                // branch clears any shader left by an earlier item.
                if (it.shader.isNotEmpty()) {
                    val measureText = binding.title.paint.measureText(it.title)
                    val textShader: Shader = LinearGradient(
                        0f,
                        0f,
                        measureText,
                        binding.title.textSize,
                        it.shader.toIntArray(),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    binding.title.paint.shader = textShader
                } else {
                    binding.title.paint.shader = null
                }

                binding.image.setPadding(
                    it.paddings.left,
                    it.paddings.top,
                    it.paddings.right,
                    it.paddings.bottom
                )
                binding.image.setImageResource(it.imageRes)
                // A null backgroundRes clears the drawable, so a recycled holder does not show the
                // previous page's background.
                it.backgroundRes?.let {
                    binding.imgBg.setImageResource(it)
                } ?: run {
                    binding.imgBg.setImageDrawable(null)
                }
                it.rootBackgroundRes?.let {
                    binding.root.setBackgroundResource(it)
                }

                // The button is shown only when the item has next-page text. Otherwise it is
                // hidden and its listener is removed.
                it.textNextPage?.let { textNextPage ->
                    binding.btnNext.visibility = View.VISIBLE
                    binding.btnNext.text = textNextPage

                    it.textNextPageSize?.let {
                        binding.btnNext.textSize = it.toFloat()
                    }

                    it.textNextPageColor?.let {
                        binding.btnNext.setTextColor(it)
                    }

                    it.backgroundResNextPage?.let {
                        binding.btnNext.setBackgroundResource(it)
                    }

                    // With a null onContinue, the button still shows but a click does nothing.
                    binding.btnNext.setOnClickListener {
                        onContinue?.invoke()
                    }
                } ?: run {
                    binding.btnNext.visibility = View.GONE
                    binding.btnNext.setOnClickListener(null)
                }
            }
        }

        // Only the top margin changes, which pushes the image below the top inset.
        override fun bindInsets(
            insets: FontSpec
        ) {
            (binding.image.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = insets.top
                binding.image.layoutParams = this
            }
        }
    }

    class FullPageViewHolder(
        private val frameLayout: FrameLayout
    ) : StartPageViewHolder(frameLayout) {

        override fun bind(
            item: PageItem,
            insets: FontSpec,
            onContinue: (() -> Unit)?
        ) {
            // Only a SpacerItem shows the ad. Other items leave the frame unchanged.
            when(item){
                is PageItem.SpacerItem -> {
                    // A copy of the full-screen ad config, built with these insets, is passed to
                    // the shared "start-page-full" banner.
                    AdManager.getInstance().getBannerAd("start-page-full")
                        .showAd(
                            frameLayout, AdConfigs.fullScreenConfig
                                .toBuilder()
                                .setFontSpec(insets)
                                .build()
                        )
                }
                else -> {}
            }

        }

        /**
         * A change in insets shows the ad again with a freshly built config, rather than adjusting
         * the existing view.
         */
        override fun bindInsets(insets: FontSpec) {
            AdManager.getInstance().getBannerAd("start-page-full")
                .showAd(
                    frameLayout, AdConfigs.fullScreenConfig
                        .toBuilder()
                        .setFontSpec(insets)
                        .build()
                )
        }
    }
}
