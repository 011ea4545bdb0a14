// Stand-in for talex.zsw.basecore's SpTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Key/value storage in the app's default SharedPreferences; objects are kept as JSON (Gson). */
public final class SpTool {
    private SpTool() {
    }

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(Tool.getContext());
    }

    /** The stored string, or "" when the key is not set. */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void saveLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /** Stores the object as JSON. */
    public static void saveObject(String key, Object value) {
        sp().edit().putString(key, JsonTool.getJsonString(value)).apply();
    }

    /** The object stored under key, or null when the key is not set. */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        return json == null ? null : JsonTool.getObject(json, clazz);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
