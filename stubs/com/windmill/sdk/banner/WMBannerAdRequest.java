// Stand-in for the WindMill/ToBid ad SDK banner-ad request: placement id, user id and extra options (ad_key_width/height).
package com.windmill.sdk.banner;

import java.util.Map;

public class WMBannerAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    String placementId() {
        return placementId;
    }
}
