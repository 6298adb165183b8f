// Stand-in for the Pangle/CSJ ad SDK internals behind TTAdNative/TTRewardVideoAd: loads a reward video for any non-empty code id and plays it like the WindMill stand-in (show, reward, complete, close), on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

final class RewardVideoLoader implements TTAdNative {
    static final TTAdManager MANAGER = context -> new RewardVideoLoader();

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final String codeId = adSlot == null ? null : adSlot.codeId();
        if (codeId == null || codeId.isEmpty()) {
            post(() -> {
                if (listener != null) listener.onError(40006, "code id is empty");
            });
            return;
        }
        final RewardVideo ad = new RewardVideo();
        post(() -> {
            if (listener == null) return;
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static final class RewardVideo implements TTRewardVideoAd, MediationRewardManager {
        private RewardAdInteractionListener listener;
        private boolean used;
        private boolean destroyed;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (used || destroyed) {
                run(l -> l.onVideoError());
                return;
            }
            used = true;
            run(l -> l.onAdShow());
            run(l -> l.onRewardVerify(true, 0, "", 0, ""));
            run(l -> l.onRewardArrived(true, 0, new Bundle()));
            run(l -> l.onVideoComplete());
            run(l -> l.onAdClose());
        }

        @Override
        public MediationRewardManager getMediationManager() {
            return this;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        private interface Call {
            void on(RewardAdInteractionListener l);
        }

        private void run(final Call call) {
            post(() -> {
                if (listener != null) call.on(listener);
            });
        }
    }
}
