// Stand-in for the DJX drama-home parameters: the listener that gets a tapped drama.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;

public class DJXWidgetDramaHomeParams {
    public IDJXDramaHomeListener mListener;

    private DJXWidgetDramaHomeParams() {
    }

    public static DJXWidgetDramaHomeParams obtain() {
        return new DJXWidgetDramaHomeParams();
    }

    public DJXWidgetDramaHomeParams listener(IDJXDramaHomeListener listener) {
        mListener = listener;
        return this;
    }
}
