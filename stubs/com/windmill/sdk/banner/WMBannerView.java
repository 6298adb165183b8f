// Stand-in for the WindMill/ToBid ad SDK banner view: a FrameLayout that, once loaded, holds a plain "广告" TextView; callbacks on the main thread.
package com.windmill.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMBannerView extends FrameLayout {
    private WMBannerAdListener listener;
    private boolean autoAnimation;
    private AdInfo adInfo;
    private boolean ready;
    private boolean shown;
    private boolean destroyed;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setAutoAnimation(boolean autoAnimation) {
        this.autoAnimation = autoAnimation;
    }

    /** First load reports onAdLoadSuccess; a later load on the same view is a refresh (onAdAutoRefreshed). */
    public void loadAd(WMBannerAdRequest request) {
        final String placementId = request == null ? null : request.placementId();
        final boolean refresh = adInfo != null;
        if (placementId == null || placementId.isEmpty()) {
            final WindMillError error = new WindMillError(600100, "placementId is empty");
            postToMain(() -> {
                if (listener == null) return;
                if (refresh) listener.onAdAutoRefreshFail(error, placementId);
                else listener.onAdLoadError(error, placementId);
            });
            return;
        }
        // Any non-empty placement id loads here without a network request. The real SDK also
        // reports onAdLoadError when its request fails or gets no ad.
        final AdInfo info = new AdInfo(placementId);
        postToMain(() -> {
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(info);
            });
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adInfo = info;
            ready = true;
            shown = false;
            if (listener != null) {
                if (refresh) listener.onAdAutoRefreshed(info);
                else listener.onAdLoadSuccess(placementId);
            }
            if (isAttachedToWindow() && !shown) reportShown();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ready && !shown) reportShown();
    }

    private void reportShown() {
        shown = true;
        final AdInfo info = adInfo;
        postToMain(() -> {
            if (listener != null) listener.onAdShown(info);
        });
    }

    private void postToMain(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) r.run();
        });
    }
}
