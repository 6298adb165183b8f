// Stand-in for the DJX player parameters: which drama, which episode, where to start, the config.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDramaDetailParams {

    public enum DJXDramaEnterFrom {
        DEFAULT
    }

    public final long mDramaId;
    public final int mIndex;
    public final DJXDramaDetailConfig mDetailConfig;
    /** Start position in milliseconds. */
    public int mCurrentDuration;
    public DJXDramaEnterFrom mFrom = DJXDramaEnterFrom.DEFAULT;

    private DJXWidgetDramaDetailParams(long dramaId, int index, DJXDramaDetailConfig config) {
        mDramaId = dramaId;
        mIndex = index;
        mDetailConfig = config;
    }

    public static DJXWidgetDramaDetailParams obtain(long dramaId, int index, DJXDramaDetailConfig config) {
        return new DJXWidgetDramaDetailParams(dramaId, index, config);
    }

    public DJXWidgetDramaDetailParams currentDuration(int millis) {
        mCurrentDuration = millis;
        return this;
    }

    public DJXWidgetDramaDetailParams from(DJXDramaEnterFrom from) {
        mFrom = from;
        return this;
    }
}
