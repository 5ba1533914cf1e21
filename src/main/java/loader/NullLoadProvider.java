package loader;

import java.io.File;

public class NullLoadProvider<T, Z> implements LoadProvider<T, Z> {

    /**
     * One shared instance serves every type pair. The unchecked cast holds because every getter
     * returns null and none uses T or Z.
     */
    private static final LoadProvider<?, ?> EMPTY = new NullLoadProvider<Object, Object>();

    @SuppressWarnings("unchecked")
    public static <T, Z> LoadProvider<T, Z> empty() {
        return (LoadProvider<T, Z>) EMPTY;
    }

    @Override
    public q2.e_2<File, Z> getCacheDecoder() {
        return null;
    }

    @Override
    public q2.b_2<T> getSourceEncoder() {
        return null;
    }

    @Override
    public q2.f_2<Z> getEncoder() {
        return null;
    }

    @Override
    public q2.e_2<T, Z> getSourceDecoder() {
        return null;
    }

}
