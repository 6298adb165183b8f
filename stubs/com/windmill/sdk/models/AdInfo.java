// Stand-in for the WindMill/ToBid ad SDK AdInfo: the placement id, a fixed eCPM and the network/load ids of one ad.
package com.windmill.sdk.models;

import java.util.UUID;

public class AdInfo {
    /** The stand-in has no auction; every ad reports this eCPM (CNY, as a string like the SDK). */
    private static final String STAND_IN_ECPM = "100";
    private static final String STAND_IN_NETWORK = "WindMill";

    private final String placementId;
    private final String loadId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
        this.loadId = UUID.randomUUID().toString();
    }

    public String getPlacementId() {
        return placementId;
    }

    public String geteCPM() {
        return STAND_IN_ECPM;
    }

    public String getNetworkName() {
        return STAND_IN_NETWORK;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getLoadId() {
        return loadId;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId='" + placementId + "', eCPM='" + STAND_IN_ECPM + "', networkName='"
                + STAND_IN_NETWORK + "', loadId='" + loadId + "'}";
    }
}
