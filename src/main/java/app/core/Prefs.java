package app.core;

import d.a.a.g_2;

public class Prefs {
    /**
     * Every value lives in the preferences named "Save".
     */
    public static d.a.a.n preferences = g_2.a.getPreferences("Save");

    public Prefs() {
    }

    public static boolean getBoolean(String key, boolean defaultval) {
        return preferences.c(key, defaultval);
    }

    public static int getInt(String key, int defaultval) {
        return preferences.d(key, defaultval);
    }

    public static long getLong(String key, long defaultval) {
        return preferences.a(key, defaultval);
    }

    public static String getString(String key, String defaultval) {
        return preferences.f(key, defaultval);
    }

    /**
     * Each put flushes immediately, so a series of puts writes once for each call.
     */
    public static void putBoolean(String key, boolean value) {
        preferences.g(key, value);
        preferences.flush();
    }

    public static void putLong(String key, long value) {
        preferences.e(key, value);
        preferences.flush();
    }

    public static void putString(String key, String value) {
        preferences.b(key, value);
        preferences.flush();
    }

    public static void init() {
    }
}
