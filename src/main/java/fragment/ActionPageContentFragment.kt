/*
 * Builds the action page's view from the inherited config and forwards the two button clicks to
 * the base class's onPrimaryClick and onSecondaryClick. Optional config values are applied only
 * when set, so the layout's own styling stays for any that are null. Order matters wherever a
 * later step overrides an earlier one, as with the primary button's background and the buttons'
 * padding.
 */
package fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.databinding.ActionPageContentBinding
import app.ui.style.ViewStyles
import startpage.actionpage.ActionPageFragment

/**
 * The action page's content: image, title, description and the two buttons, styled by the config.
 */
class ActionPageContentFragment : ActionPageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActionPageContentBinding.inflate(inflater, container, false)
        val context = binding.root.context

        config.backgroundColorRes?.let { binding.root.setBackgroundColor(context.getColor(it)) }
        // A value of -1 means the config gives no horizontal padding, so the layout's own padding
        // stays.
        if (config.contentPadding != -1) {
            binding.root.updatePadding(left = config.contentPadding, right = config.contentPadding)
        }
        binding.image.setImageResource(config.imageRes)
        binding.title.text = config.title
        config.titleTextConfig?.let { ViewStyles.applyTextStyle(binding.title, it) }
        // A null description hides the view so that it takes no space.
        binding.description.isVisible = config.description != null
        binding.description.text = config.description
        config.descriptionTextConfig?.let { ViewStyles.applyTextStyle(binding.description, it) }

        binding.primaryButton.text = config.primaryButtonText
        binding.primaryButton.setBackgroundResource(config.primaryButtonBackgroundRes)
        // The primary colour is applied as a tint over the background resource set just above.
        binding.primaryButton.backgroundTintList = ColorStateList.valueOf(context.getColor(config.primaryColorRes))
        // A custom background replaces that tint. The tint is cleared first so it does not
        // recolour the styled background, and the corner radius is 0 when none is set.
        config.primaryButtonBackground?.let {
            binding.primaryButton.backgroundTintList = null
            ViewStyles.applyBackgroundStyle(binding.primaryButton, it, config.buttonRadius ?: 0f)
        }
        config.primaryButtonTextConfig?.let { ViewStyles.applyTextStyle(binding.primaryButton, it) }

        binding.secondaryButton.text = config.secondaryButtonText
        config.secondaryButtonBackgroundRes?.let { binding.secondaryButton.setBackgroundResource(it) }
        config.secondaryButtonTextConfig?.let { ViewStyles.applyTextStyle(binding.secondaryButton, it) }

        // Runs after the backgrounds are set, so this padding replaces any padding the background
        // drawables brought. Both buttons get the same values.
        config.buttonPadding?.let { padding ->
            binding.primaryButton.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            binding.secondaryButton.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        }

        binding.primaryButton.setOnClickListener { onPrimaryClick() }
        binding.secondaryButton.setOnClickListener { onSecondaryClick() }

        // Content stays clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom are set, so the horizontal contentPadding applied above is kept.
            // The insets are returned unconsumed so child views still receive them.
            view.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }
        return binding.root
    }
}
