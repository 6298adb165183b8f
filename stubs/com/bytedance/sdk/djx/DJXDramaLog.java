// Stand-in for the DJX drama-home log event the app uploads (written to logcat here).
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;

public final class DJXDramaLog {

    public enum DramaEvent {
        APP_ACTIVATE, CLIENT_SHOW, ENTER_CATEGORY, STAY_CATEGORY
    }

    private final DramaEvent mEvent;
    private DJXDrama mDrama;

    private DJXDramaLog(DramaEvent event) {
        mEvent = event;
    }

    public static DJXDramaLog obtain(DramaEvent event) {
        return new DJXDramaLog(event);
    }

    public DJXDramaLog setDrama(DJXDrama drama) {
        mDrama = drama;
        return this;
    }

    @Override
    public String toString() {
        return "DJXDramaLog{event=" + mEvent + (mDrama == null ? "" : ", dramaId=" + mDrama.id) + "}";
    }
}
