// Stand-in for the DJX unlock listener: a locked episode asks the app (unlockFlowStart), which confirms,
// shows its own ad (showCustomAd) and reports the reward or an error through CustomAdCallback.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {

    enum UnlockErrorStatus {
        UNLOCK_CANCELED, UNLOCK_AD_ERROR
    }

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String cpm);

        void onRewardVerify(DJXRewardAdResult result);

        void onError();
    }

    /** drama.index is the locked episode asked for. */
    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<?, ?> map);

    void showCustomAd(DJXDrama drama, CustomAdCallback callback);

    /** errorStatus is null when the episodes were unlocked. */
    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus errorStatus, Map<?, ?> map);
}
