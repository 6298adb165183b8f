// Stand-in for the Pangle/CSJ ad SDK ad loader (reward video only).
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
