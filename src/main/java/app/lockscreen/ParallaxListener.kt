/*
 * Shifts lock screen layers by up to 20 pixels per axis in response to scroll offsets. The
 * children of ivMiddle move opposite the foreground layer horizontally and in the same direction
 * vertically.
 */
package app.lockscreen

import androidx.core.view.children
import app.parallax.ScrollOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ParallaxListener (
    private val lockScreenView: LockScreenView
) : FlowCollector<ScrollOffset> {
    override suspend fun emit(scrollOffset: ScrollOffset) {
        updateParallax(scrollOffset)
    }

    private suspend fun updateParallax(scrollOffset: ScrollOffset) {
        // An offsetX of 0.5 gives a shiftX of 10, so the grid children move to -10 and the
        // foreground layer to +10.
        val maxShift = 20f

        val shiftX = maxShift * scrollOffset.offsetX
        val shiftY = maxShift * scrollOffset.offsetY
        val gridLayout = lockScreenView.binding.ivMiddle
        // The child list is snapshotted before switching to Main, and every view write happens
        // inside withContext.
        val gridChildren = gridLayout.children.toList()

        withContext(Dispatchers.Main) {
            gridChildren.forEach {
                it.translationX = -shiftX
                it.translationY = shiftY
            }
            lockScreenView.binding.foregroundLayer.translationX = shiftX
            lockScreenView.binding.foregroundLayer.translationY = shiftY
        }
    }
}
