@file:JvmName("ColorMath")

package color

import androidx.core.graphics.ColorUtils

/** This colour with the given alpha (0..255). */
fun Int.withAlpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha.coerceIn(0, 255))

/** This colour moved a fifth of the way towards other. */
fun Int.blend(other: Int): Int = ColorUtils.blendARGB(this, other, 0.2f)

/** foreground drawn over background. */
fun composite(foreground: Int, background: Int): Int = ColorUtils.compositeColors(foreground, background)

/** The colour with the alpha of alphaMask, whose top byte is the alpha. */
fun applyAlpha(color: Int, alphaMask: Int): Int = (color and 0x00FFFFFF) or (alphaMask and -0x1000000)
