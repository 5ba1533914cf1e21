package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a view model class with the function that builds it. ViewModelFactory picks it by exact
 * class match.
 */
public final class ViewModelInitializer<T extends ViewModel> {
    private final Class<T> viewModelClass;

    private final Function1<CreationExtras, T> initializer;

    /**
     * Creates a wrapper for how view models should be initialized.
     * @param clazz the class of the viewModel to initialize.
     * @param initializer creates the view model from the given extras.
     */
    public ViewModelInitializer(
        Class<T> clazz,
        Function1<? super CreationExtras, ? extends T> initializer
    ) {
        super();
        this.viewModelClass = clazz;
        // The narrowing cast holds because the function only consumes CreationExtras and only
        // produces T.
        this.initializer = (Function1<CreationExtras, T>) initializer;
    }

    public final Class<T> getViewModelClass() {
        return viewModelClass;
    }

    public final Function1<CreationExtras, T> getInitializer() {
        return initializer;
    }
}
