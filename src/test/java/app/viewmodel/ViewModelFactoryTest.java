/*
 * Checks that ViewModelFactory builds a view model through the initializer registered for its
 * class and passes the provider's extras to it. Of two initializers for the same class, the later
 * one wins, and a class with no initializer is refused with IllegalArgumentException.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;

public class ViewModelFactoryTest {

    /**
     * Counter has no public no-argument constructor, so only an initializer can build it.
     */
    public static class Counter extends ViewModel {
        final String name;

        Counter(String name) {
            this.name = name;
        }
    }

    public static class Other extends ViewModel {
    }

    /**
     * Key for a name passed through the extras; the same instance is used both to put the value
     * and to get it.
     */
    private static final androidx.lifecycle.viewmodel.CreationExtras.Key<String> NAME =
            new androidx.lifecycle.viewmodel.CreationExtras.Key<String>() {
            };

    @Test
    public void theLastMatchingInitializerBuildsTheModelFromTheExtras() {
        ViewModelFactory factory = new ViewModelFactory(
                new ViewModelInitializer<>(Counter.class, extras -> new Counter("first")),
                new ViewModelInitializer<>(Counter.class, extras -> new Counter(extras.get(NAME))));
        CreationExtras extras = new CreationExtras();
        extras.putExtra(NAME, "from extras");

        // The provider hands the extras to the factory, whose second Counter initializer reads
        // NAME from them. The first initializer, which returns "first", is not the one used.
        Counter counter = new ViewModelProvider(new ViewModelStore(), factory, extras).get(Counter.class);

        assertEquals("from extras", counter.name);
        // Copying the extras keeps the entry.
        assertEquals("from extras", new CreationExtras(extras).get(NAME));
    }

    @Test
    public void aClassWithNoInitializerIsRejected() {
        ViewModelFactory factory = new ViewModelFactory(new ViewModelInitializer<>(Counter.class, e -> new Counter("")));
        assertThrows(IllegalArgumentException.class, () -> factory.create(Other.class, new CreationExtras()));
    }
}
