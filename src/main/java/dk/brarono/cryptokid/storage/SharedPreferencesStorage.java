/*
 * Stores byte arrays under string keys in an app-private SharedPreferences file, writing each
 * value as Base64 text and decoding it on read. A Builder sets the base file name and whether an
 * alias postfix is allowed. Every operation rebuilds the file name as filename plus postfix, so a
 * later setAliasPostfix call sends all following reads and writes to another file and leaves
 * earlier data in the old one.
 */
package dk.brarono.cryptokid.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * Storage that keeps byte[] values as Base64 strings in SharedPreferences.
 */
public class SharedPreferencesStorage implements Storage {

    /**
     * Base file name; the constructor is private, so it comes from the Builder and defaults to
     * CryptoStore.
     */
    private final String filename;
    /**
     * Starts empty, so until setAliasPostfix sets it the preferences file is named by filename
     * alone.
     */
    private String postfix = "";
    /**
     * When false, setAliasPostfix does nothing and the file name stays filename alone.
     */
    private final boolean usePostfix;

    @Override
    public void clear(Context context) {
        context.getSharedPreferences(filename + postfix, android.content.Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Override
    public boolean containsKey(String key, Context context) {
        return context.getSharedPreferences(filename + postfix, android.content.Context.MODE_PRIVATE).contains(key);
    }

    @Override
    public byte[] get(String key, Context context) throws CryptoStorageException {
        // A missing key yields null, not an empty array.
        String string = context.getSharedPreferences(filename + postfix, Context.MODE_PRIVATE).getString(key, null);
        return string != null ? Base64.decode(string, Base64.DEFAULT) : null;
    }

    @Override
    public Map<String, byte[]> getAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(filename + postfix, Context.MODE_PRIVATE);
        Map<String, byte[]> map = new HashMap<String, byte[]>();
        // Only String values are decoded, and entries of other types in the same file are skipped;
        // a String that is not valid Base64 makes Base64.decode throw.
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                byte[] value = Base64.decode((String) entry.getValue(), Base64.DEFAULT);
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }

    @Override
    public void put(String key, byte[] encryptedBytes, Context context) throws CryptoStorageException {
        // Base64.DEFAULT may insert line breaks, which decoding with the same flag accepts, so get
        // and getAll return the original bytes.
        String base64StringKey = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        context.getSharedPreferences(filename + postfix, android.content.Context.MODE_PRIVATE).edit().putString(key, base64StringKey).commit();
    }

    @Override
    public void remove(String key, Context context) {
        context.getSharedPreferences(filename + postfix, android.content.Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    @Override
    public void setAliasPostfix(String postfix) {
        if (usePostfix) {
            // For example, filename CryptoStore and postfix user1 give the file CryptoStore_user1;
            // a second call replaces the postfix instead of adding to it.
            this.postfix = "_" + postfix;
        }
    }


    private SharedPreferencesStorage(String filename, boolean usePostfix) {
        this.filename = filename;
        this.usePostfix = usePostfix;
    }

    public static class Builder {
        private String filename = "CryptoStore";
        private boolean usePostfix = false;


        public SharedPreferencesStorage build() {
            return new SharedPreferencesStorage(filename, usePostfix);
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setUsePostfix(boolean usePostfix) {
            this.usePostfix = usePostfix;
            return this;
        }
    }
}
