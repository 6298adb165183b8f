// Stand-in for the WindMill/ToBid ad SDK splash-ad listener (onSplashAdFailToPresent has an empty default: not every caller overrides it).
package com.windmill.sdk.splash;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMSplashAdListener {
    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(WindMillError error, String placementId);

    void onSplashAdSuccessPresent(AdInfo adInfo);

    default void onSplashAdFailToPresent(WindMillError error, String placementId) {
    }

    void onSplashAdClicked(AdInfo adInfo);

    void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd);
}
