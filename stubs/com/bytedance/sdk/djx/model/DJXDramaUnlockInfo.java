// Stand-in for the DJX unlock answer: how many episodes (from the asked one) the app unlocks, or a cancel.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public final long mDramaId;
    public final int mLockSet;
    public final DJXDramaUnlockMethod mMethod;
    public final boolean mCancelUnlock;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean cancelUnlock) {
        mDramaId = dramaId;
        mLockSet = lockSet;
        mMethod = method;
        mCancelUnlock = cancelUnlock;
    }
}
