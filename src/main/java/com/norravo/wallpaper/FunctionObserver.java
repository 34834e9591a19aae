/*
 * Adapts a Kotlin one-argument function into a lifecycle Observer, so each value given to
 * onChanged is passed straight to the wrapped function. Equality and hash code come from the
 * wrapped function, so two adapters around the same function match.
 */
package com.norravo.wallpaper;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

final class FunctionObserver implements Observer, FunctionAdapter {
    FunctionObserver(final Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(final Object o) {
        this.function.invoke(o);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object o) {
        // Only another Observer that also exposes a function delegate can be equal, and only when
        // the two delegates are equal; anything else compares unequal.
        return o instanceof Observer && o instanceof FunctionAdapter ?
                Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)o).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    private final Function1 function;
}
