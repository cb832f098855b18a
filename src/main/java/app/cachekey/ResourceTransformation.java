package app.cachekey;

import android.content.Context;

import androidx.annotation.NonNull;

import app.resource.Resource;

/**
 * A transformation applied to a {@link Resource}.
 *
 * @param <T> The type of data returned by the resource.
 */
public interface ResourceTransformation<T> extends Key2 {
    /**
     * Returns a {@link Resource} containing the transformed {@code T}.
     *
     * @param resource  A resource containing the not-yet-transformed data.
     * @param outWidth  The requested width of the transformed resource.
     * @param outHeight The requested height of the transformed resource.
     */
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
                                        int outWidth, int outHeight);
}
