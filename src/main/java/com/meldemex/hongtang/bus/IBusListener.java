package com.meldemex.hongtang.bus;

/**
 * 事件监听
 */
public interface IBusListener {
    void onBusEvent(BusEvent event);
}
