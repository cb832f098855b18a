/*
 * Storage failure; CryptoStore rethrows it wrapped in a CryptoException.
 */
package dk.brarono.cryptokid.storage;

public class CryptoStorageException extends Exception {

    public CryptoStorageException(Throwable cause) {
        super(cause);
    }
}
