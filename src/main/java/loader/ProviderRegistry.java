package loader;

import java.util.HashMap;
import java.util.Map;

import o3.g_2;

public class ProviderRegistry {

    private static final g_2 lookupKey = new g_2();

    private final Map<g_2, LoadProvider<?, ?>> providers = new HashMap<>();

    public <T, Z> LoadProvider<T, Z> get(Class<T> dataClass, Class<Z> decodedClass) {
        LoadProvider<T, Z> result;
        // The shared key is refilled for each lookup, so it stays locked until the map read ends.
        synchronized (lookupKey) {
            lookupKey.a(dataClass, decodedClass);
            result = (LoadProvider<T, Z>) providers.get(lookupKey);
        }

        // An unregistered pair gets the empty provider, never null.
        if (result == null) {
            result = NullLoadProvider.empty();
        }
        return result;
    }

    /**
     * Each entry gets its own key, because the lookup key is overwritten.
     */
    public <T, Z> void register(Class<T> dataClass, Class<Z> decodedClass, LoadProvider<T, Z> provider) {
        providers.put(new g_2(dataClass, decodedClass), provider);
    }
}
