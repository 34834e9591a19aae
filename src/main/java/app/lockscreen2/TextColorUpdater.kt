/*
 * Applies a color to an attached fragment as ARGB hex text, and to the view model when flag is
 * non-zero.
 */
package app.lockscreen2

class TextColorUpdater(
    private val fragment: LockSettingsFragment,
    private val color: Int,
    private val flag: Int
) {
    fun run() {
        if (!fragment.isAdded) return
        // Example: -65536 formats as #FFFF0000.
        val s = String.format("#%08X", color)
        fragment.setTextColorHex(s)
        if (flag != 0) fragment.getLockViewModelOf().updateTextColor(color)
    }
}
