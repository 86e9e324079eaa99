package storage;

import android.content.Context;

public class PrefsWriter {

    /**
     * Stores one string value in the named preferences file with apply().
     */
    public static void write(Context context, String file, int mode, String key, String value) {
        context.getSharedPreferences(file, mode).edit().putString(key, value).apply();
    }
}
