package app.lockscreen2;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Function1 to a LiveData Observer. Two wrappers around the same function compare equal
 * and hash alike, because both use the wrapped function. A null function is rejected at
 * construction.
 */
final class LiveDataObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    LiveDataObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object p0) { this.function.invoke(p0); }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Equal to any Observer FunctionAdapter wrapping an equal function. Two wrappers of one lambda
     * count as the same observer, and hashCode follows that function.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) return false;
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
