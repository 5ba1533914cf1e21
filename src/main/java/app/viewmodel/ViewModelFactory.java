/*
 * Creates view models by matching the requested class against a fixed list of initializers. The
 * matching initializer is invoked with the creation extras. The one-argument create defers to the
 * interface's default.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Objects;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final ViewModelInitializer<?>[] initializers;

    public ViewModelFactory(ViewModelInitializer<?>... initializers) {
        super();
        this.initializers = initializers;
    }

    @Override
    public ViewModel create(Class modelClass) {
        return ViewModelProvider.Factory.super.create(modelClass);
    }

    @Override
    public <T extends ViewModel> T create(
        Class<T> modelClass,
        CreationExtras extras
    ) {
        ViewModel instance = null;
        ViewModelInitializer<?>[] initializers = this.initializers;
        int i = 0;
        int length = initializers.length;
        // Scans every initializer without stopping, so when several share a class, the last match
        // decides the result.
        while (i < length) {
            ViewModelInitializer<?> viewModelInitializer = initializers[i];
            i++;
            // Classes must be equal; a subclass or superclass of modelClass does not match.
            if (Objects.equals(viewModelInitializer.getViewModelClass(), modelClass)) {
                Object created = viewModelInitializer.getInitializer().invoke(extras);
                instance = (created instanceof ViewModel) ? (ViewModel) created : null;
            }
        }
        // Thrown when no initializer matched and also when the last match produced null or a
        // non-ViewModel.
        if (instance == null) {
            throw new IllegalArgumentException(
                "No initializer set for given class " + modelClass.getName());
        }
        // Unchecked cast; it holds because the initializer was matched on modelClass.
        return (T) instance;
    }
}
