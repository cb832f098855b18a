package app.cachekey;

import androidx.annotation.NonNull;

import app.resource.Resource;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Encoder for the data held by a {@link Resource}.
 *
 * @param <T> The type of the data contained by the resource to be encoded.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    /**
     * Returns the encode strategy to use for the given options.
     */
    @NonNull
    EncodeStrategy getEncoder(@NonNull Options options);
}
