package com.meldemex.hongtang.newactivity.bean;

/**
 * 隐私弹窗关闭后的EventBus消息
 */
public class FirstCloseBeen {
    private final String message;

    private FirstCloseBeen(String message) {
        this.message = message;
    }

    public static FirstCloseBeen getInstance(String message) {
        return new FirstCloseBeen(message);
    }

    public String getMessage() {
        return message;
    }
}
