/*
 * Supplies a provider whose every getter returns null, shared as one instance for any data and
 * resource types.
 */
package loader;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;

public class NullLoadProvider<T, Z> implements DataLoadProvider<T, Z> {

    private static final DataLoadProvider<?, ?> EMPTY = new NullLoadProvider<Object, Object>();

    /**
     * The unchecked cast works for every type pair because the instance holds no state and returns
     * only null.
     */
    @SuppressWarnings("unchecked")
    public static <T, Z> DataLoadProvider<T, Z> empty() {
        return (DataLoadProvider<T, Z>) EMPTY;
    }

    @Override
    public ResourceDecoder<File, Z> getCacheDecoder() {
        return null;
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return null;
    }

    @Override
    public ResourceEncoder<Z> getEncoder() {
        return null;
    }

    @Override
    public ResourceDecoder<T, Z> getSourceDecoder() {
        return null;
    }

}
