/*
 * InitializerViewModelFactory compares getClazz with the requested model class and calls
 * getInitializer with the creation extras.
 */
package app.viewmodel.init;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

/**
 * Holds the view model class and the initializer lambda.
 */
public final class ViewModelInitializer<T extends ViewModel> {

    private final Class<T> clazz;

    private final Function1<CreationExtras, T> initializerLambda;

    public ViewModelInitializer(Class<T> clazz, Function1<? super CreationExtras, ? extends T> initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.clazz = clazz;
        // The cast only narrows the wildcard function type to the field's type. Nothing is checked
        // at runtime, and the factory itself tests what the function returns.
        this.initializerLambda = (Function1<CreationExtras, T>) (Function1) initializer;
    }

    public final Class<T> getClazz() {
        return this.clazz;
    }

    public final Function1<CreationExtras, T> getInitializer() {
        return this.initializerLambda;
    }
}
