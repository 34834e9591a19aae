/*
 * A shared listener that accepts any non-null ColorValue and does nothing with it. It serves as
 * the default colour-changed callback, so callers can always invoke it.
 */
package com.norravo.common.osview.color_dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import color.dialog.ColorValue;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Extending Lambda with arity 1 makes it a one-argument Kotlin function.
 */
final class NoOpColorListener extends Lambda implements Function1 {
    public static final NoOpColorListener INSTANCE = new NoOpColorListener();

    NoOpColorListener() {
        super(1);
    }

    public final void onPicked(ColorValue colorValue) {
        Intrinsics.checkNotNullParameter(colorValue, "it");
    }

    @Override
    public Object invoke(Object obj) {
        onPicked((ColorValue) obj);
        return Unit.INSTANCE;
    }
}
