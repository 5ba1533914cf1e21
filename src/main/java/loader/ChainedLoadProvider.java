package loader;

import java.io.File;

import x2.l_2;

/**
 * Each getter returns the value set here when it is non-null and falls back to the base otherwise.
 */
public class ChainedLoadProvider<A, T, Z, R> implements ModelLoadProvider<A, T, Z, R>, Cloneable {

    private final ModelLoadProvider<A, T, Z, R> base;

    private q2.e_2<File, Z> cacheDecoder;
    private q2.e_2<T, Z> sourceDecoder;
    private q2.f_2<Z> encoder;
    private g3.c_2<Z, R> transcoder;
    private q2.b_2<T> sourceEncoder;

    public ChainedLoadProvider(ModelLoadProvider<A, T, Z, R> base) {
        this.base = base;
    }

    @Override
    public q2.e_2<File, Z> getCacheDecoder() {
        return cacheDecoder != null ? cacheDecoder : base.getCacheDecoder();
    }

    @Override
    public q2.b_2<T> getSourceEncoder() {
        return sourceEncoder != null ? sourceEncoder : base.getSourceEncoder();
    }

    @Override
    public g3.c_2<Z, R> getTranscoder() {
        return transcoder != null ? transcoder : base.getTranscoder();
    }

    /**
     * The model loader always comes from the base and cannot be overridden.
     */
    @Override
    public l_2<A, T> getModelLoader() {
        return base.getModelLoader();
    }

    @Override
    public q2.f_2<Z> getEncoder() {
        return encoder != null ? encoder : base.getEncoder();
    }

    @Override
    public q2.e_2<T, Z> getSourceDecoder() {
        return sourceDecoder != null ? sourceDecoder : base.getSourceDecoder();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ChainedLoadProvider<A, T, Z, R> clone() {
        ChainedLoadProvider<A, T, Z, R> result;
        try {
            result = (ChainedLoadProvider<A, T, Z, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new RuntimeException(e);
        }
        return result;
    }

    public void setSourceDecoder(q2.e_2<T, Z> sourceDecoder) {
        this.sourceDecoder = sourceDecoder;
    }

    public void setSourceEncoder(q2.b_2<T> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
    }
}
