/*
 * Encrypts and decrypts whole byte arrays; implementations report failures as CryptoException
 * carrying the underlying cause.
 */
package dk.brarono.cryptokid.encryption.framework;

/**
 * Encrypts and decrypts bytes.
 */
public interface Crypto {

    class CryptoException extends Exception {
        public CryptoException(Throwable cause) {
            super(cause);
        }
    }

    byte[] encrypt(byte[] plain) throws CryptoException;

    byte[] decrypt(byte[] encrypted) throws CryptoException;
}
