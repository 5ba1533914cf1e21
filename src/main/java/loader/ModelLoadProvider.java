package loader;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.provider.DataLoadProvider;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Adds a model loader and a transcoder to the DataLoadProvider accessors.
 */
public interface ModelLoadProvider<A, T, Z, R> extends DataLoadProvider<T, Z> {
    ModelLoader<A, T> getModelLoader();

    ResourceTranscoder<Z, R> getTranscoder();
}
