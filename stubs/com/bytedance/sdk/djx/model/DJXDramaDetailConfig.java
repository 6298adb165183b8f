// Stand-in for the DJX player configuration: free episodes, unlock listener, page listener, what to hide.
package com.bytedance.sdk.djx.model;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public class DJXDramaDetailConfig {
    public final DJXDramaUnlockAdMode mAdMode;
    /** Free episodes; a negative value means the drama's own free count. */
    public final int mFreeSet;
    public final IDJXDramaUnlockListener mUnlockListener;
    public boolean mHideBack;
    public View.OnClickListener mBackListener;
    public boolean mHideMore;
    public boolean mHideTopInfo;
    public boolean mHideBottomInfo;
    public boolean mHideLikeButton;
    public boolean mHideFavorButton;
    public boolean mHideRewardDialog;
    public IDJXDramaListener mListener;

    private DJXDramaDetailConfig(DJXDramaUnlockAdMode adMode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        mAdMode = adMode;
        mFreeSet = freeSet;
        mUnlockListener = unlockListener;
    }

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode adMode, int freeSet,
                                              IDJXDramaUnlockListener unlockListener) {
        return new DJXDramaDetailConfig(adMode, freeSet, unlockListener);
    }

    public DJXDramaDetailConfig hideBack(boolean hide, View.OnClickListener backListener) {
        mHideBack = hide;
        mBackListener = backListener;
        return this;
    }

    public DJXDramaDetailConfig hideMore(boolean hide) {
        mHideMore = hide;
        return this;
    }

    public DJXDramaDetailConfig hideTopInfo(boolean hide) {
        mHideTopInfo = hide;
        return this;
    }

    public DJXDramaDetailConfig hideBottomInfo(boolean hide) {
        mHideBottomInfo = hide;
        return this;
    }

    public DJXDramaDetailConfig hideLikeButton(boolean hide) {
        mHideLikeButton = hide;
        return this;
    }

    public DJXDramaDetailConfig hideFavorButton(boolean hide) {
        mHideFavorButton = hide;
        return this;
    }

    public DJXDramaDetailConfig hideRewardDialog(boolean hide) {
        mHideRewardDialog = hide;
        return this;
    }

    public DJXDramaDetailConfig listener(IDJXDramaListener listener) {
        mListener = listener;
        return this;
    }
}
