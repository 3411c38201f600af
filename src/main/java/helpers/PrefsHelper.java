/*
 * Thin static wrappers over the default SharedPreferences, plus a null-or-empty string test and a
 * pass-through for ad unit ids. Nothing is cached, so every read sees the current stored value.
 */
package helpers;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's preferences, and the small string checks the screens need.
 */
public class PrefsHelper {
    public static final String categoryKey = "category";
    public static final String savedValueKey = "savedValue";

    public static void putInt(String key, int value, Context context) {
        // apply updates memory at once and writes to disk in the background, so a getInt right
        // after it already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue, Context context) {
        // The default comes back only when the key is absent; a non-int value stored under the key
        // makes SharedPreferences throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The callers derive the ad unit id from a resource string and the screen's adKey, a way of
     * hiding the real id. Nothing is decoded here and no plain id stands in its place: the value
     * is returned as given, and the string admob_inter ships empty.
     */
    public static String toAdUnitId(String value) {
        return value;
    }
}
