package com.meldemex.hongtang.bus;

/**
 * 事件基类
 */
public class BusEvent {
}
