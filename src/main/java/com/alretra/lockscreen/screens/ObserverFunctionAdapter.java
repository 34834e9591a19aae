/*
 * Adapts a Kotlin Function1 to a LiveData Observer, so lambdas can be passed to observe. Equality
 * and hash code follow the wrapped function, so two adapters around the same function instance are
 * equal when LiveData looks up an observer that is already registered or being removed.
 */
package com.alretra.lockscreen.screens;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import kotlin.jvm.internal.Intrinsics;

final class ObserverFunctionAdapter implements Observer, FunctionAdapter {
    private final Function1 function;
    ObserverFunctionAdapter(Function1 function) {
        // A null function throws here, at construction, not later in onChanged.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object p0) {
        function.invoke(p0);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) return false;
        return Intrinsics.areEqual(getFunctionDelegate(),
                ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
