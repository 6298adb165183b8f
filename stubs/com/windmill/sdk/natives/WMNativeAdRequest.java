// Stand-in for the WindMill/ToBid ad SDK native-ad request: placement id, user id, number of ads and extra options (ad_key_width/height).
package com.windmill.sdk.natives;

import java.util.Map;

public class WMNativeAdRequest {
    private final String placementId;
    private final String userId;
    private final int adCount;
    private final Map<String, Object> options;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.adCount = adCount;
        this.options = options;
    }

    String placementId() {
        return placementId;
    }

    int adCount() {
        return adCount;
    }

    float sizeOption(String key) {
        Object value = options == null ? null : options.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }
}
