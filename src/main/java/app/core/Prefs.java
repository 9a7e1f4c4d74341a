/*
 * Static wrappers over one Preferences store named "Save". Reads return the given default for a
 * missing key, and each put flushes at once so the value is saved before the call returns.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Prefs {
    /**
     * Created when the class loads, so Gdx.app must already be set up by then.
     */
    public static Preferences preferences = Gdx.app.getPreferences("Save");

    public Prefs() {
    }

    public static boolean getBoolean(String key, boolean defaultval) {
        return preferences.getBoolean(key, defaultval);
    }

    public static int getInt(String key, int defaultval) {
        return preferences.getInteger(key, defaultval);
    }

    public static long getLong(String key, long defaultval) {
        return preferences.getLong(key, defaultval);
    }

    public static String getString(String key, String defaultval) {
        return preferences.getString(key, defaultval);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
        preferences.flush();
    }

    public static void putLong(String key, long value) {
        preferences.putLong(key, value);
        preferences.flush();
    }

    public static void putString(String key, String value) {
        preferences.putString(key, value);
        preferences.flush();
    }

    /**
     * Does nothing; calling it only makes the class, and so the preferences, load.
     */
    public static void init() {
    }
}
