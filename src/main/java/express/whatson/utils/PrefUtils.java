package express.whatson.utils;

import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import express.whatson.MainActivity;

/**
 * The app's stored values, kept in the default preferences that the settings screen also uses.
 */
public class PrefUtils {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MainActivity.activity);
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
