// Stand-in for the Pangle/CSJ ad SDK entry point: init keeps the config, start reports success to the callback (on the main thread), the ad manager creates the reward-video loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static Context appContext;
    private static TTAdConfig config;
    private static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        appContext = context == null ? null : context.getApplicationContext();
        config = adConfig;
    }

    /** Succeeds once init has been given a config with an app id; the callback may be null. */
    public static void start(final Callback callback) {
        final String appId = config == null ? null : config.getAppId();
        final boolean ok = appId != null && !appId.isEmpty();
        started = ok;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (ok) callback.success();
            else callback.fail(4000, config == null ? "TTAdSdk.init has not been called" : "appId is empty");
        });
    }

    public static TTAdManager getAdManager() {
        return RewardVideoLoader.MANAGER;
    }
}
