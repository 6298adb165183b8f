// Stand-in for the DJX short-drama SDK (com.pangle.cn:pangrowth-djx-sdk-lite, not served here): init/start state and the two entry points.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.djx.impl.DJXServiceImpl;
import com.bytedance.sdk.djx.impl.DJXWidgetFactoryImpl;
import com.bytedance.sdk.djx.impl.Main;
import com.bytedance.sdk.djx.model.DJXError;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class DJXSdk {

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message, DJXError error);
    }

    private static final String TAG = "DJXSdk";
    private static volatile Context sContext;
    private static volatile DJXSdkConfig sConfig;
    private static volatile String sInitError = "DJXSdk.init was not called";
    private static volatile boolean sStarted;

    private DJXSdk() {
    }

    /** Reads the settings asset; a missing or unreadable one makes {@link #start} report failure. */
    public static void init(Context context, String settingsFileName, DJXSdkConfig config) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfig = config;
        sStarted = false;
        try (InputStream in = context.getAssets().open(settingsFileName)) {
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            sInitError = null;
        } catch (Exception e) {
            sInitError = "settings file " + settingsFileName + " not readable: " + e;
            Log.e(TAG, sInitError);
        }
    }

    public static void start(final StartListener listener) {
        final String error = sInitError;
        sStarted = error == null;
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onStartComplete(true, "success", null);
                } else {
                    listener.onStartComplete(false, error, new DJXError(Main.ERROR_NOT_INIT, error));
                }
            }
        });
    }

    public static boolean isStartSuccess() {
        return sStarted;
    }

    public static IDJXService service() {
        return DJXServiceImpl.INSTANCE;
    }

    public static IDJXWidgetFactory factory() {
        return DJXWidgetFactoryImpl.INSTANCE;
    }

    /** The application context given to {@link #init}, or null before it (used by the stand-in's card views). */
    public static Context context() {
        return sContext;
    }
}
