/*
 * Encrypts with AES-GCM under a key kept in the Android key store, creating it on the first call
 * that finds the alias missing. Each call looks the key up again through key(), and each value
 * carries its own IV ahead of the cipher text so decrypt can split it back out. Key store, cipher
 * and I/O failures come out as CryptoException.
 */
package dk.brarono.cryptokid.encryption.framework;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with a key that the Android key store keeps under alias; the key is made on first use.
 * Each encrypted value is its 12-byte IV followed by the cipher text.
 */
public class KeystoreCrypto implements Crypto {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final String alias;

    public KeystoreCrypto(String alias) {
        this.alias = alias;
    }

    private SecretKey key() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android key store must be loaded before use; it takes no stream or password.
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            return (SecretKey) keyStore.getKey(alias, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    @Override
    public byte[] encrypt(byte[] plain) throws CryptoException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // No IV is passed in, so the provider makes one for each encryption and getIV returns
            // it for storing.
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plain);
            // With a 128-bit tag appended by doFinal, 5 plain bytes become 12 IV bytes plus 21
            // bytes, 33 in all.
            return ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
        } catch (GeneralSecurityException | IOException e) {
            throw new CryptoException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] encrypted) throws CryptoException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, encrypted, 0, IV_LENGTH));
            // For a 33-byte input, bytes 0 to 11 are the IV and the 21 bytes from offset 12 are
            // decrypted; input shorter than 12 bytes ends in IllegalArgumentException, wrapped
            // below.
            return cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            throw new CryptoException(e);
        }
    }
}
