/*
 * Maps a pair of data and decoded classes to a DataLoadProvider, and returns the null provider
 * when no pair matches.
 */
package loader;

import com.bumptech.glide.provider.DataLoadProvider;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.util.MultiClassKey;

public class ProviderRegistry {

    /**
     * One static key is refilled for each lookup instead of allocating a new one, so every
     * registry locks it while in use.
     */
    private static final MultiClassKey lookupKey = new MultiClassKey();

    private final Map<MultiClassKey, DataLoadProvider<?, ?>> providers = new HashMap<>();

    public <T, Z> DataLoadProvider<T, Z> get(Class<T> dataClass, Class<Z> decodedClass) {
        DataLoadProvider<T, Z> result;
        synchronized (lookupKey) {
            lookupKey.set(dataClass, decodedClass);
            result = (DataLoadProvider<T, Z>) providers.get(lookupKey);
        }

        if (result == null) {
            result = NullLoadProvider.empty();
        }
        return result;
    }

    public <T, Z> void register(Class<T> dataClass, Class<Z> decodedClass, DataLoadProvider<T, Z> provider) {
        // A fresh key is stored so that lookups, which mutate the shared key, cannot alter map
        // entries.
        providers.put(new MultiClassKey(dataClass, decodedClass), provider);
    }
}
