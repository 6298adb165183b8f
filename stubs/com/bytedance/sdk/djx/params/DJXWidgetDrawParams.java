// Stand-in for the DJX drama-feed ("draw") parameters: the listener that gets a tapped drama.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;

public class DJXWidgetDrawParams {
    public IDJXDrawListener mListener;

    private DJXWidgetDrawParams() {
    }

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    public DJXWidgetDrawParams listener(IDJXDrawListener listener) {
        mListener = listener;
        return this;
    }
}
