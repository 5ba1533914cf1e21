package loader;

import x2.l_2;

/**
 * Adds a model loader and a transcoder to the LoadProvider accessors.
 */
public interface ModelLoadProvider<A, T, Z, R> extends LoadProvider<T, Z> {
    l_2<A, T> getModelLoader();

    g3.c_2<Z, R> getTranscoder();
}
