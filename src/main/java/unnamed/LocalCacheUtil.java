/*
 * Stores strings and booleans in a private shared-preferences file named local_cache, opened
 * through the app context on each call. put, save, putString and set all write strings through
 * put.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's small key-value cache, kept in shared preferences. */
public class LocalCacheUtil {

    private static SharedPreferences prefs() {
        return TuyaApp.getContext().getSharedPreferences("local_cache", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        prefs().edit().putString(key, value).apply();
    }

    public static void save(String key, String value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void set(String key, Object value) {
        // Any object is stored as its String.valueOf text, so getString returns that text and not
        // the object. A null value goes to putString as null, which removes the key.
        put(key, value == null ? null : String.valueOf(value));
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Reading a key that was written with put, and so holds a String, throws
        // ClassCastException here.
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
