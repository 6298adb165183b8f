// Internal to the DJX stand-in: main-thread helpers and error codes.
package com.bytedance.sdk.djx.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Main {
    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_NOT_FOUND = -2;
    public static final int ERROR_BAD_PARAM = -3;

    private static volatile Handler sHandler;

    private Main() {
    }

    private static Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    /** Runs later on the main thread. */
    public static void post(Runnable r) {
        handler().post(r);
    }

    static void postDelayed(Runnable r, long delayMillis) {
        handler().postDelayed(r, delayMillis);
    }

    static void cancel(Runnable r) {
        handler().removeCallbacks(r);
    }

    /** Runs now when on the main thread, else posts. */
    static void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler().post(r);
        }
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static String time(long millis) {
        long s = Math.max(0, millis) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
