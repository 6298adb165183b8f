package com.meldemex.hongtang.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 简单的事件总线：事件在主线程分发给所有监听
 */
public class Bus {
    private static volatile Bus sInstance;

    private final List<IBusListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Bus() {
    }

    public static Bus getInstance() {
        if (sInstance == null) {
            synchronized (Bus.class) {
                if (sInstance == null) {
                    sInstance = new Bus();
                }
            }
        }
        return sInstance;
    }

    public void addListener(IBusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IBusListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public void sendEvent(final BusEvent event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(BusEvent event) {
        for (IBusListener listener : mListeners) {
            listener.onBusEvent(event);
        }
    }
}
