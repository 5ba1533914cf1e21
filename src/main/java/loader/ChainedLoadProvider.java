/*
 * Wraps another ModelLoadProvider and lets single pieces be overridden. Each getter returns the
 * local field when it is non-null and otherwise asks the base, while the model loader always comes
 * from the base. clone gives a copy whose overrides can be changed without touching the original.
 */
package loader;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;

public class ChainedLoadProvider<A, T, Z, R> implements ModelLoadProvider<A, T, Z, R>, Cloneable {

    /**
     * Fallback for every piece that has no local override.
     */
    private final ModelLoadProvider<A, T, Z, R> base;

    private ResourceDecoder<File, Z> cacheDecoder;
    private ResourceDecoder<T, Z> sourceDecoder;
    private ResourceEncoder<Z> encoder;
    private ResourceTranscoder<Z, R> transcoder;
    private Encoder<T> sourceEncoder;

    public ChainedLoadProvider(ModelLoadProvider<A, T, Z, R> base) {
        this.base = base;
    }

    @Override
    public ResourceDecoder<File, Z> getCacheDecoder() {
        return cacheDecoder != null ? cacheDecoder : base.getCacheDecoder();
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return sourceEncoder != null ? sourceEncoder : base.getSourceEncoder();
    }

    @Override
    public ResourceTranscoder<Z, R> getTranscoder() {
        return transcoder != null ? transcoder : base.getTranscoder();
    }

    @Override
    public ModelLoader<A, T> getModelLoader() {
        return base.getModelLoader();
    }

    @Override
    public ResourceEncoder<Z> getEncoder() {
        return encoder != null ? encoder : base.getEncoder();
    }

    @Override
    public ResourceDecoder<T, Z> getSourceDecoder() {
        return sourceDecoder != null ? sourceDecoder : base.getSourceDecoder();
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the base and any override
     * instances; only later field assignments diverge.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ChainedLoadProvider<A, T, Z, R> clone() {
        ChainedLoadProvider<A, T, Z, R> result;
        try {
            result = (ChainedLoadProvider<A, T, Z, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that are not Cloneable, and this class is,
            // so it is wrapped to spare callers a checked exception.
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Passing null removes the override, and the getter falls back to the base again.
     */
    public void setSourceDecoder(ResourceDecoder<T, Z> sourceDecoder) {
        this.sourceDecoder = sourceDecoder;
    }

    public void setSourceEncoder(Encoder<T> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
    }
}
