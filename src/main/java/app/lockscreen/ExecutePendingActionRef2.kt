/*
 * Another no-argument callback that calls the view's executePendingAction.
 */
package app.lockscreen

internal class ExecutePendingActionRef2(private val target: LockScreenView) : () -> Unit {
    override fun invoke() {
        target.executePendingAction()
    }
}
