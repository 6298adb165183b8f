// Stand-in for the WindMill/ToBid ad SDK listener on the ad source (network) behind a load.
package com.windmill.sdk;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;

public interface WMAdSourceStatusListener {
    void onAdSourceBiddingStart(AdInfo adInfo);

    void onAdSourceBiddingSuccess(AdInfo adInfo);

    void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError error);

    void onAdSourceLoadStart(AdInfo adInfo);

    void onAdSourceLoadSuccess(AdInfo adInfo);

    void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError error);
}
