// Stand-in for the DJX drama-feed listener.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.Map;

public abstract class IDJXDrawListener {
    public void onItemClick(DJXDrama drama, Map<String, Object> map) {
    }
}
