/*
 * Static wrappers over one SharedPreferences held in a public field, which must be assigned before
 * any other call, or each call throws NullPointerException. Writes are committed with apply, so
 * reads see a change at once while the disk write happens in the background; the typed methods map
 * straight onto SharedPreferences, while get and put pick the type at run time.
 */
package preferences;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * The app's key-value settings, kept in the SharedPreferences that the application hands in at
 * start. put/set store a value by its own type; get returns the stored value, or the given default
 * when the key is absent.
 */
public final class PreferenceStore {

    public static SharedPreferences sharedPreferences;

    private PreferenceStore() {
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static SharedPreferences preferences() {
        return sharedPreferences;
    }

    public static boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // get reads the whole map, so it returns a value of whatever type was stored; the default
        // is used only when the key is absent, and the cast to T is unchecked, so a type mismatch
        // shows up only where the caller uses the result.
        Map<String, ?> all = sharedPreferences.getAll();
        return all.containsKey(key) ? (T) all.get(key) : defaultValue;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value removes the key, so get then returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double included, is stored as its toString and comes back from get
            // as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void set(String key, Object value) {
        put(key, value);
    }

    public static void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public static String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
