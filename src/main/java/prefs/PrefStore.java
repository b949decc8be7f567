/*
 * Reads and writes string preferences through rg_DaTiZhuShou.getPreferences(); a missing key reads
 * as an empty string.
 */
package prefs;

import com.privevio.dtzs.rg_DaTiZhuShou;

/**
 * String values kept in the application's preferences.
 */
public final class PrefStore {

    public static String getString(String key) {
        return rg_DaTiZhuShou.getPreferences().getString(key, "");
    }

    public static boolean putString(String key, String value) {
        // commit writes at once and returns whether it succeeded.
        return rg_DaTiZhuShou.getPreferences().edit().putString(key, value).commit();
    }
}
