/*
 * Sends messages, marked with an arrow prefix, to the Android debug log under a shared tag, but
 * only while the static debug switch is on.
 */
package com.meldemex.hongtang.newactivity.util;

import android.util.Log;

public class LogUtils {

    /**
     * debug使用
     */
    private static boolean isDebug = true; //debug模式
    private static String debugName = "";//debug名称

    public static void logDebug(String info) {
        if (isDebug) Log.d(debugName, "=====> " + info);
    }

    public static void logDebug(String key, String value) {
        if (isDebug) Log.d(debugName, "=====> " + key + ":  " + value);
    }
}
