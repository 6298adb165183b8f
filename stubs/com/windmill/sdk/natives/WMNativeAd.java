// Stand-in for the WindMill/ToBid ad SDK native (express) ad loader: loads adCount plain ads for any non-empty placement id; callbacks on the main thread.
package com.windmill.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    private final Context context;
    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> dataList = new ArrayList<>();

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        final String placementId = request == null ? null : request.placementId();
        if (placementId == null || placementId.isEmpty()) {
            final WindMillError error = new WindMillError(600100, "placementId is empty");
            post(() -> {
                if (listener != null) listener.onError(error, placementId);
            });
            return;
        }
        // Always exactly this many ads. The real SDK can return fewer than requested.
        final int count = Math.max(1, request.adCount());
        final float width = request.sizeOption("ad_key_width");
        final float height = request.sizeOption("ad_key_height");
        post(() -> {
            dataList.clear();
            for (int i = 0; i < count; i++) {
                dataList.add(new WMNativeAdData(context, new AdInfo(placementId), width, height));
            }
            if (listener != null) listener.onFeedAdLoad(placementId);
        });
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return new ArrayList<>(dataList);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
