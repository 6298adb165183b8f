// Stand-in for the WindMill/ToBid ad SDK native (express) ad: renders a plain "广告" view, reports exposure when it is attached and clicks; callbacks on the main thread.
package com.windmill.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMNativeAdData {
    private final Context context;
    private final AdInfo adInfo;
    private final float width;
    private final float height;
    private NativeAdInteractionListener listener;
    private TextView expressView;
    private boolean exposed;

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    WMNativeAdData(Context context, AdInfo adInfo, float width, float height) {
        this.context = context;
        this.adInfo = adInfo;
        this.width = width;
        this.height = height;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        final View view = getExpressAdView();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onADRenderSuccess(adInfo, view, width, height);
        });
    }

    public View getExpressAdView() {
        if (expressView == null) {
            TextView view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked(adInfo);
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (exposed) return;
                    exposed = true;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (listener != null) listener.onADExposed(adInfo);
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            expressView = view;
        }
        return expressView;
    }
}
