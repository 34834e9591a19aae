package app.lockscreen2

import app.parallax.ScrollOffset as a_2
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.view.children

class TranslationCollector<T>(private val fragment: LockSettingsFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException if the flow emits anything other than a_2.
        val f = (value as a_2)
        applyOffset(f)
    }
    private suspend fun applyOffset(offset: a_2) {
        // Example: offsetX = 0.5 gives xOffset 10. The middle children move -10 and imageFive moves
        // +10.
        val multiplier = 20f
        val xOffset = offset.offsetX * multiplier
        val yOffset = offset.offsetY * multiplier
        val layout = fragment.requireBinding()
        // Middle layer moves opposite to the foreground image on the X axis
        layout.ivMiddle.children.forEach { view ->
            view.translationX = -xOffset
            view.translationY = yOffset
        }
        with(layout.imageFive) {
            translationX = xOffset
            translationY = yOffset
        }
    }
}
