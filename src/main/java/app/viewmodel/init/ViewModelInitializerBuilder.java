/*
 * Collects view model initializers in call order and turns them into an
 * InitializerViewModelFactory. build copies the list, so initializers added afterwards do not
 * reach a factory that was already built.
 */
package app.viewmodel.init;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.reflect.KClass;

import kotlin.jvm.JvmClassMappingKt;

import kotlin.jvm.functions.Function1;

public final class ViewModelInitializerBuilder {

    private final List<ViewModelInitializer<?>> initializers = new ArrayList<>();

    public final <T extends ViewModel> void addInitializer(KClass<T> clazz, Function1<? super CreationExtras, ? extends T> initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        List<ViewModelInitializer<?>> list = this.initializers;
        // Converts the Kotlin class to its Java Class, which the factory compares with the
        // requested model class.
        Class javaClass = JvmClassMappingKt.getJavaClass((KClass) clazz);
        list.add(new ViewModelInitializer(javaClass, initializer));
    }

    public final ViewModelProvider.Factory build() {
        // Order is kept, so when two initializers serve one class, the one added later supplies
        // the model.
        ViewModelInitializer<?>[] array = this.initializers.toArray(new ViewModelInitializer[0]);
        return new InitializerViewModelFactory(Arrays.copyOf(array, array.length));
    }
}
