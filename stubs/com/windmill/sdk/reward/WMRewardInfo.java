// Stand-in for the WindMill/ToBid ad SDK reward result: whether the reward is granted and its transaction id.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final boolean reward;
    private final String transId;

    WMRewardInfo(boolean reward, String transId) {
        this.reward = reward;
        this.transId = transId;
    }

    public boolean isReward() {
        return reward;
    }

    public String getTrans_id() {
        return transId;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{isReward=" + reward + ", trans_id='" + transId + "'}";
    }
}
