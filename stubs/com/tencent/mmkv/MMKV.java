// Stand-in for Tencent MMKV (its native library cannot load on the JVM here): one android SharedPreferences file per MMKV id, with the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_MMAP_ID = "mmkv.default";
    private static String rootDir;
    private static Context appContext;

    private final String mmapID;
    private SharedPreferences prefs;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /**
     * Keeps the root directory (the stand-in stores nothing there) and the application Context,
     * taken from the running process because this form of initialize is not given one.
     */
    public static String initialize(String root) {
        rootDir = root;
        if (appContext == null) {
            appContext = currentApplication();
        }
        return root;
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        checkInitialized();
        return new MMKV(mmapID);
    }

    public static MMKV defaultMMKV() {
        checkInitialized();
        return new MMKV(DEFAULT_MMAP_ID);
    }

    public boolean encode(String key, String value) {
        prefs().edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs().edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs().edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
        return true;
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return prefs().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return prefs().getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return prefs().getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public float decodeFloat(String key, float defaultValue) {
        try {
            return prefs().getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).apply();
    }

    public void clearAll() {
        prefs().edit().clear().apply();
    }

    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            if (appContext == null) {
                appContext = currentApplication();
            }
            if (appContext == null) {
                throw new IllegalStateException("MMKV stand-in: no application Context available");
            }
            prefs = appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private static void checkInitialized() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
