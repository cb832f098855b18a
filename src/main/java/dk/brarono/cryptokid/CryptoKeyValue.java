/*
 * Stores one value under a fixed key in a CryptoStore as the UTF-8 text of String.valueOf(value),
 * and reads it back as a String cast to T, so get yields text whatever T is.
 */
package dk.brarono.cryptokid;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import dk.brarono.cryptokid.encryption.framework.Crypto;

/**
 * One text value kept encrypted in a CryptoStore under a key.
 */
public class CryptoKeyValue<T> {

    private final Context context;
    private final String key;
    private final CryptoStore store;

    public CryptoKeyValue(Context context, String key, CryptoStore store) {
        this.context = context;
        this.key = key;
        this.store = store;
    }

    public void put(T value) throws Crypto.CryptoException {
        // String.valueOf turns null into the text "null", so put(null) stores four bytes and get
        // then returns "null", not null.
        store.put(key, String.valueOf(value).getBytes(StandardCharsets.UTF_8), context);
    }

    /**
     * The stored text, or null when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public T get() throws Crypto.CryptoException {
        byte[] value = store.get(key, context);
        return value == null ? null : (T) new String(value, StandardCharsets.UTF_8);
    }

    public boolean exists() {
        return store.contains(key, context);
    }

    public void clear(Context context) {
        store.remove(key, context);
    }
}
