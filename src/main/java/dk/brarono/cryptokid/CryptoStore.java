/*
 * Pairs a Crypto with a Storage: put encrypts before storing and get decrypts after loading, while
 * contains and remove reach storage alone without decrypting. Storage failures on put and get come
 * out as CryptoException, so callers catch one exception type.
 */
package dk.brarono.cryptokid;

import android.content.Context;

import dk.brarono.cryptokid.encryption.framework.Crypto;
import dk.brarono.cryptokid.storage.CryptoStorageException;
import dk.brarono.cryptokid.storage.Storage;

/**
 * Values kept encrypted: crypto encrypts them and storage keeps them.
 */
public class CryptoStore {

    private final Crypto crypto;
    private final Storage storage;

    public CryptoStore(Crypto crypto, Storage storage) {
        this.crypto = crypto;
        this.storage = storage;
    }

    public void put(String key, byte[] value, Context context) throws Crypto.CryptoException {
        try {
            storage.put(key, crypto.encrypt(value), context);
        } catch (CryptoStorageException e) {
            throw new Crypto.CryptoException(e);
        }
    }

    /**
     * Null when nothing is stored under key.
     */
    public byte[] get(String key, Context context) throws Crypto.CryptoException {
        try {
            byte[] encrypted = storage.get(key, context);
            // Decryption runs only on a stored value; an absent key gives null, not a
            // CryptoException.
            return encrypted == null ? null : crypto.decrypt(encrypted);
        } catch (CryptoStorageException e) {
            throw new Crypto.CryptoException(e);
        }
    }

    public boolean contains(String key, Context context) {
        // Only checks storage, so true does not mean the value will decrypt.
        return storage.containsKey(key, context);
    }

    public void remove(String key, Context context) {
        storage.remove(key, context);
    }
}
