package app.cachekey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.collection.HashCodeArrayMap;
import app.payment.StringBuilders;

import java.security.MessageDigest;

/**
 * A mapping of options to their configured values.
 */
public final class Options implements Key2 {
    /**
     * equals, hashCode, toString and the disk cache digest all derive from this map.
     */
    public final ArrayMap<Option<?>, Object> values = new HashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Entries are digested in map index order, so the digest depends on that order as well as
        // on the values.
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.CacheKeyUpdater updater = option.cacheKeyUpdater;
            // The key bytes are computed once and cached on the option
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key2.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    /**
     * Returns the value stored for the given option, or the option's
     * default value if none is stored.
     *
     * @param option see {@link Option}
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // containsKey is checked rather than testing get for null, so an explicitly stored null is
        // returned instead of the default.
        return values.containsKey(option)
                ? (T) values.get(option)
                : option.defaultValue;
    }

    public void putAll(@NonNull Options options) {
        // Entries from the other options replace existing ones for the same option.
        values.putAll(options.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilders.newStringBuilder("Options{values=").append(values).append('}').toString();
    }
}
