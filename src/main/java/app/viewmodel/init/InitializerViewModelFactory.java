package app.viewmodel.init;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates a view model by running the initializer registered for the requested class with the
 * given creation extras. It throws IllegalArgumentException when no initializer produces a model.
 */
public final class InitializerViewModelFactory implements ViewModelProvider.Factory {

    private final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;
        // the last initializer registered for the class wins
        for (ViewModelInitializer<?> viewModelInitializer : this.initializers) {
            // Matching uses exact class equality, so a subclass or superclass of modelClass does
            // not match. Every matching initializer runs.
            if (Intrinsics.areEqual(viewModelInitializer.getClazz(), modelClass)) {
                Object created = viewModelInitializer.getInitializer().invoke(extras);
                // A null or non-ViewModel result resets viewModel to null, even if an earlier
                // match succeeded.
                viewModel = created instanceof ViewModel ? (ViewModel) created : null;
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
        return (T) viewModel;
    }
}
