/*
 * Reads the default shared preferences, choosing the typed getter from the runtime type of the
 * default, e.g. get(context, key, 5) uses getInt and returns an Integer.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsUtil {
    private PrefsUtil() {
    }

    /** The value under key in the default preferences, of the default value's type. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, goes to getString; a default that is not a String
        // throws ClassCastException at the cast. A stored value whose type differs from the
        // default's also throws ClassCastException.
        return prefs.getString(key, (String) defaultValue);
    }
}
