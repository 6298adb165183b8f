// Stand-in for the DJX preview-card parameters.
package com.bytedance.sdk.djx.params;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaCardListener;

public class DJXWidgetDramaCardParams {
    /** Card width in dp; 0 = fill the container. */
    public int mWidth;
    public boolean mHideSoundButton;
    public boolean mHideReplayButton;
    public boolean mMuteDefault;
    public boolean mLooping;
    public boolean mAutoPlay;
    public View.OnClickListener mClickListener;
    public IDJXDramaCardListener mListener;

    private DJXWidgetDramaCardParams() {
    }

    public static DJXWidgetDramaCardParams obtain() {
        return new DJXWidgetDramaCardParams();
    }

    public DJXWidgetDramaCardParams width(int widthDp) {
        mWidth = widthDp;
        return this;
    }

    public DJXWidgetDramaCardParams hideSoundButton(boolean hide) {
        mHideSoundButton = hide;
        return this;
    }

    public DJXWidgetDramaCardParams hideReplayButton(boolean hide) {
        mHideReplayButton = hide;
        return this;
    }

    public DJXWidgetDramaCardParams muteDefault(boolean mute) {
        mMuteDefault = mute;
        return this;
    }

    public DJXWidgetDramaCardParams looping(boolean looping) {
        mLooping = looping;
        return this;
    }

    public DJXWidgetDramaCardParams autoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public DJXWidgetDramaCardParams clickListener(View.OnClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public DJXWidgetDramaCardParams listener(IDJXDramaCardListener listener) {
        mListener = listener;
        return this;
    }
}
