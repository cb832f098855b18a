/*
 * Keeps values by key, reached through a Context; only get and put declare CryptoStorageException.
 */
package dk.brarono.cryptokid.storage;

import android.content.Context;

import java.util.Map;

/**
 * Where encrypted values are kept, by key.
 */
public interface Storage {

    void clear(Context context);

    boolean containsKey(String key, Context context);

    /**
     * CryptoStore treats null here as nothing stored under the key.
     */
    byte[] get(String key, Context context) throws CryptoStorageException;

    Map<String, byte[]> getAll(Context context);

    void put(String key, byte[] encryptedBytes, Context context) throws CryptoStorageException;

    void remove(String key, Context context);

    void setAliasPostfix(String postfix);
}
