/*
 * Tests ProviderRegistry and ChainedLoadProvider from the loader package. The registry is keyed by
 * an ordered pair of data and resource classes. An unknown pair gets the shared empty
 * NullLoadProvider, whose getters all return null. A ChainedLoadProvider returns its own override
 * where one is set and otherwise delegates to its base, and a clone keeps both behaviours.
 * Decoders, encoders and loaders are built as reflective proxies and compared only by identity.
 */
package loader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.InputStream;

import org.junit.Test;

public class ProviderRegistryTest {

    /**
     * The unchecked warning comes from casting the raw proxy objects and the registry results to
     * parameterised types.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void registeredPairIsFoundAndOthersGetTheEmptyProvider() {
        ProviderRegistry registry = new ProviderRegistry();
        DataLoadProvider<InputStream, String> provider = new NullLoadProvider<>();
        // The provider is registered under the ordered key of InputStream data and String
        // resource.
        registry.register(InputStream.class, String.class, provider);

        assertSame(provider, registry.get(InputStream.class, String.class));
        // The reversed pair was never registered, so the order of the two classes matters.
        DataLoadProvider<String, InputStream> missing = registry.get(String.class, InputStream.class);
        // empty() returns one shared instance, so assertSame proves the fallback is that singleton
        // and not a fresh object.
        assertSame(NullLoadProvider.empty(), missing);
        assertNull(missing.getCacheDecoder());
        assertNull(missing.getSourceDecoder());
        assertNull(missing.getEncoder());
        assertNull(missing.getSourceEncoder());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void chainedProviderPrefersItsOwnValuesAndFallsBackToTheBase() {
        ResourceDecoder<String, Integer> baseDecoder = (ResourceDecoder<String, Integer>) proxy(ResourceDecoder.class);
        ResourceDecoder<String, Integer> ownDecoder = (ResourceDecoder<String, Integer>) proxy(ResourceDecoder.class);
        Encoder<String> baseEncoder = (Encoder<String>) proxy(Encoder.class);
        ResourceTranscoder<Integer, Long> transcoder = (ResourceTranscoder<Integer, Long>) proxy(ResourceTranscoder.class);
        ModelLoader<Object, String> modelLoader = (ModelLoader<Object, String>) proxy(ModelLoader.class);
        // The base supplies a loader, a transcoder, a source decoder and a source encoder. Its
        // cache decoder and encoder are null.
        ModelLoadProvider<Object, String, Integer, Long> base = new ModelLoadProvider<Object, String, Integer, Long>() {
            public ModelLoader<Object, String> getModelLoader() { return modelLoader; }
            public ResourceTranscoder<Integer, Long> getTranscoder() { return transcoder; }
            public ResourceDecoder<java.io.File, Integer> getCacheDecoder() { return null; }
            public ResourceDecoder<String, Integer> getSourceDecoder() { return baseDecoder; }
            public Encoder<String> getSourceEncoder() { return baseEncoder; }
            public com.bumptech.glide.load.ResourceEncoder<Integer> getEncoder() { return null; }
        };

        ChainedLoadProvider<Object, String, Integer, Long> chained = new ChainedLoadProvider<>(base);
        // With no override set, the chained provider returns the base's source decoder.
        assertSame(baseDecoder, chained.getSourceDecoder());
        chained.setSourceDecoder(ownDecoder);
        // The clone must carry the override set just before, while every other getter still
        // reaches the base.
        ChainedLoadProvider<Object, String, Integer, Long> copy = chained.clone();

        assertSame(ownDecoder, copy.getSourceDecoder());
        assertSame(baseEncoder, copy.getSourceEncoder());
        assertSame(transcoder, copy.getTranscoder());
        assertSame(modelLoader, copy.getModelLoader());
    }

    /**
     * Each proxy returns null from every method except equals, which compares identity. Such
     * objects can therefore be told apart only with assertSame.
     */
    private static Object proxy(Class<?> type) {
        return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> m.getName().equals("equals") ? p == a[0] : null);
    }
}
