// Stand-in for the DJX reward result the app reports after its unlock ad.
package com.bytedance.sdk.djx;

public final class DJXRewardAdResult {
    private final boolean mVerify;

    public DJXRewardAdResult(boolean isVerify) {
        mVerify = isVerify;
    }

    public boolean isVerify() {
        return mVerify;
    }
}
