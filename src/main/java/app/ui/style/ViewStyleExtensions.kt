/*
 * Each function forwards unchanged to the ViewStyles static of the same name, passing the receiver
 * as the first argument. All behaviour therefore lives in ViewStyles.
 */
package app.ui.style

import android.content.Context
import android.view.View
import android.widget.TextView
import app.language.config.BackgroundUiConfig
import app.language.config.TextUiConfig

// The receiver forms in which the language screens call the ViewStyles statics.

fun View.applyBackgroundStyle(config: BackgroundUiConfig?, radiusDp: Float) =
    ViewStyles.applyBackgroundStyle(this, config, radiusDp)

fun TextView.applyTextStyle(config: TextUiConfig) = ViewStyles.applyTextStyle(this, config)

/**
 * This is a plain top-level function, not an extension, placed beside the others.
 */
fun isColorDark(color: Int): Boolean = ViewStyles.isColorDark(color)

/**
 * colorRes may be null and is passed through as is; ViewStyles decides what null yields.
 */
fun Context.isTransparentColorResource(colorRes: Int?): Boolean =
    ViewStyles.isTransparentColorResource(this, colorRes)

fun View.setThrottledClickListener(onClickListener: View.OnClickListener) =
    ViewStyles.setThrottledClickListener(this, onClickListener)
