package common.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's stored values (tutorial flags, per-sticker bar values).
 */
public class PrefsStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PrefsStore", Context.MODE_PRIVATE);
    }

    // "" while unset, so a tutorial that never ran reads "".
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
