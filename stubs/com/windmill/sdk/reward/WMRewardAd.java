// Stand-in for the WindMill/ToBid ad SDK reward (incentive video) ad: loads for any non-empty placement id, "plays" by running the listener callbacks on the main thread.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class WMRewardAd {
    private final Activity activity;
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private WMAdSourceStatusListener sourceListener;
    private AdInfo adInfo;
    private boolean ready;
    private boolean destroyed;
    private List<WindMillError> loadFailMessages;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        this.sourceListener = listener;
    }

    public void loadAd() {
        final String placementId = request == null ? null : request.placementId();
        ready = false;
        if (placementId == null || placementId.isEmpty()) {
            final WindMillError error = new WindMillError(600100, "placementId is empty");
            post(() -> {
                if (loadFailMessages == null) {
                    loadFailMessages = new ArrayList<>();
                }
                loadFailMessages.add(error);
                if (listener != null) listener.onVideoAdLoadError(error, placementId);
            });
            return;
        }
        final AdInfo info = new AdInfo(placementId);
        post(() -> {
            if (sourceListener != null) sourceListener.onAdSourceLoadStart(info);
        });
        post(() -> {
            if (sourceListener != null) sourceListener.onAdSourceLoadSuccess(info);
        });
        post(() -> {
            adInfo = info;
            ready = true;
            loadFailMessages = null;
            if (listener != null) listener.onVideoAdLoadSuccess(placementId);
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Errors of the failed loads since the last success; null when no load has failed. */
    public List<WindMillError> getLoadFailMessages() {
        return loadFailMessages;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final String placementId = request == null ? null : request.placementId();
        if (!isReady()) {
            final WindMillError error = new WindMillError(600101, "ad is not ready");
            post(() -> {
                if (listener != null) listener.onVideoAdPlayError(error, placementId);
            });
            return;
        }
        ready = false;
        final AdInfo info = adInfo;
        final WMRewardInfo rewardInfo = new WMRewardInfo(true, UUID.randomUUID().toString());
        post(() -> {
            if (listener != null) listener.onVideoAdPlayStart(info);
        });
        post(() -> {
            if (listener != null) listener.onVideoRewarded(info, rewardInfo);
        });
        post(() -> {
            if (listener != null) listener.onVideoAdPlayEnd(info);
        });
        post(() -> {
            if (listener != null) listener.onVideoAdClosed(info);
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    private void post(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) r.run();
        });
    }
}
