// Stand-in for the WindMill/ToBid ad SDK splash-ad request: placement id, user id, extra options and the auto-hide switch.
package com.windmill.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    private final boolean disableAutoHideAd;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this(placementId, userId, options, false);
    }

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options, boolean disableAutoHideAd) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
        this.disableAutoHideAd = disableAutoHideAd;
    }

    String placementId() {
        return placementId;
    }
}
