// Stand-in for the Umeng common SDK configuration (analytics, nothing is sent): keeps what it is told; getUmengZID is an id made once per install and kept in SharedPreferences.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static final String PREFS = "umeng_standin";
    private static final String KEY_ZID = "zid";

    private static boolean logEnabled;
    private static boolean processEvent;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;
    private static boolean preInitDone;
    private static boolean initDone;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInitDone = true;
        log("preInit appKey=" + key + " channel=" + channelName);
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
        initDone = true;
        log("init appKey=" + key + " channel=" + channelName + " deviceType=" + type);
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /** The install's id: made on first call, then read back from SharedPreferences. */
    public static synchronized String getUmengZID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String zid = prefs.getString(KEY_ZID, null);
        if (zid == null) {
            zid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ZID, zid).commit();
        }
        return zid;
    }

    private static void log(String msg) {
        if (logEnabled) Log.i(TAG, msg);
    }
}
