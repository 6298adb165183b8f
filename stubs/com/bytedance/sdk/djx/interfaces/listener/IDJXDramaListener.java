// Stand-in for the DJX player listener: the overlay per episode and the page / pause / continue events.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public abstract class IDJXDramaListener {

    /** An overlay laid over the episode; map has title, desc, total, status, index, drama_id. */
    public View createCustomView(ViewGroup container, Map<String, Object> map) {
        return null;
    }

    /** An episode is shown; position is index - 1. */
    public void onDJXPageChange(int position, Map<String, Object> map) {
    }

    public void onDJXVideoPause(Map<String, Object> map) {
    }

    public void onDJXVideoContinue(Map<String, Object> map) {
    }
}
