// Stand-in for the WindMill/ToBid ad SDK reward-ad request: placement id, user id and extra options.
package com.windmill.sdk.reward;

import java.util.Map;

public class WMRewardAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    String placementId() {
        return placementId;
    }
}
