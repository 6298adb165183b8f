// Stand-in for the WindMill/ToBid ad SDK splash ad: loads for any non-empty placement id, shows a plain "广告" view, then closes; callbacks on the main thread.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd {
    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private AdInfo adInfo;
    private boolean ready;
    private boolean destroyed;
    private View adView;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        final String placementId = request == null ? null : request.placementId();
        ready = false;
        if (placementId == null || placementId.isEmpty()) {
            final WindMillError error = new WindMillError(600100, "placementId is empty");
            post(() -> {
                if (listener != null) listener.onSplashAdFailToLoad(error, placementId);
            });
            return;
        }
        final AdInfo info = new AdInfo(placementId);
        post(() -> {
            adInfo = info;
            ready = true;
            if (listener != null) listener.onSplashAdSuccessLoad(placementId);
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Shows the ad in the container, or over the activity's content when the container is null. */
    public void showAd(ViewGroup container) {
        final String placementId = request == null ? null : request.placementId();
        ViewGroup parent = container;
        if (parent == null && activity != null) {
            View content = activity.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) {
                parent = (ViewGroup) content;
            }
        }
        if (!isReady() || parent == null) {
            final WindMillError error = new WindMillError(600101, isReady() ? "no container to show in" : "ad is not ready");
            post(() -> {
                if (listener != null) listener.onSplashAdFailToPresent(error, placementId);
            });
            return;
        }
        ready = false;
        final AdInfo info = adInfo;
        TextView view = new TextView(parent.getContext());
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClicked(info);
        });
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = view;
        post(() -> {
            if (listener != null) listener.onSplashAdSuccessPresent(info);
        });
        // Closes right after presenting, with no countdown. The real splash stays on screen until
        // its countdown ends or the user skips it.
        post(() -> {
            removeAdView();
            if (listener != null) listener.onSplashClosed(info, null);
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        removeAdView();
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    private void post(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) r.run();
        });
    }
}
