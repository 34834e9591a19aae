/*
 * Supplies CreationExtras for a lazily created view model. It returns the wrapped producer's
 * result when there is a producer and that result is non-null, and otherwise the activity's
 * default creation extras. HomeNewActivity passes null as the producer, so it always gets the
 * defaults.
 */
package com.alretra.lockscreen.screens;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProducer extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 $extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProducer(Function0 function0, ComponentActivity componentActivity) {
        super(0);
        this.$extrasProducer = function0;
        this.activity = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras invoke;
        Function0 function0 = this.$extrasProducer;
        // A producer that returns null falls back to the defaults in the same way as having no
        // producer.
        if (function0 == null || (invoke = (CreationExtras) function0.invoke()) == null) {
            invoke = activity.getDefaultViewModelCreationExtras();
        }
        return invoke;
    }
}
