/*
 * Exposes the entry map of lifecycle's CreationExtras so that subclasses in this package can read
 * and fill it.
 */
package app.viewmodel;

import java.util.Map;

/**
 * Base of CreationExtras: lifecycle's CreationExtras, whose entry map Kotlin declares internal,
 * opened to this package so that the entries stay in the map ViewModelProvider copies.
 */
public abstract class MutableExtras extends androidx.lifecycle.viewmodel.CreationExtras {

    public Map<Key<?>, Object> getMap() {
        return getMap$lifecycle_viewmodel_release();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        return (T) getMap().get(key);
    }

    /** Extras with no entries. */
    public static final class Empty extends MutableExtras {
        /**
         * Shared instance; the private constructor stops others from being made.
         */
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
