/*
 * LiveData observer that forwards each Boolean to a Kotlin function; equality and hash code follow
 * that function, so two wrappers around the same function instance compare equal.
 */
package app.lockscreen2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper(private val function: (Boolean) -> Unit) : Observer<Boolean>, FunctionAdapter {
    override fun onChanged(value: Boolean) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*>) {
            if (other is FunctionAdapter) {
                return getFunctionDelegate() == other.getFunctionDelegate()
            }
        }
        return false
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
