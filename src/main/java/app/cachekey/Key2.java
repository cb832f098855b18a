package app.cachekey;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key2 {

    /**
     * Key strings are turned into digest bytes with this charset. It must stay fixed for cache
     * keys to stay stable.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Adds bytes that identify this key to the given digest.
     *
     * @param messageDigest A MessageDigest to update with the bytes of this key.
     */
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
