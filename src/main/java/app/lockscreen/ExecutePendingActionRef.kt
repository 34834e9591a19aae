/*
 * Wraps the view's executePendingAction as a no-argument callback.
 */
package app.lockscreen

internal class ExecutePendingActionRef(private val target: LockScreenView) : () -> Unit {
    override fun invoke() {
        target.executePendingAction()
    }
}
