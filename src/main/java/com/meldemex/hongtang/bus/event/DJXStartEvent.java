package com.meldemex.hongtang.bus.event;

import com.meldemex.hongtang.bus.BusEvent;

/**
 * 短剧SDK启动结果
 */
public class DJXStartEvent extends BusEvent {
    public final boolean isSuccess;

    public DJXStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
