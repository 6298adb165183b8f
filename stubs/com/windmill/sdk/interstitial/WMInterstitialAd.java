// Stand-in for the WindMill/ToBid ad SDK interstitial ad: loads for any non-empty placement id, "shows" by running the listener callbacks on the main thread.
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd {
    private final Activity activity;
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private AdInfo adInfo;
    private boolean ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String placementId = request == null ? null : request.placementId();
        ready = false;
        if (placementId == null || placementId.isEmpty()) {
            final WindMillError error = new WindMillError(600100, "placementId is empty");
            post(() -> {
                if (listener != null) listener.onInterstitialAdLoadError(error, placementId);
            });
            return;
        }
        final AdInfo info = new AdInfo(placementId);
        post(() -> {
            adInfo = info;
            ready = true;
            if (listener != null) listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final String placementId = request == null ? null : request.placementId();
        if (!ready) {
            final WindMillError error = new WindMillError(600101, "ad is not ready");
            post(() -> {
                if (listener != null) listener.onInterstitialAdPlayError(error, placementId);
            });
            return;
        }
        ready = false;
        final AdInfo info = adInfo;
        post(() -> {
            if (listener != null) listener.onInterstitialAdPlayStart(info);
        });
        // Play end and close follow play start at once, with no user action. In the real SDK,
        // onInterstitialAdClosed comes when the user closes the ad.
        post(() -> {
            if (listener != null) listener.onInterstitialAdPlayEnd(info);
        });
        post(() -> {
            if (listener != null) listener.onInterstitialAdClosed(info);
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
