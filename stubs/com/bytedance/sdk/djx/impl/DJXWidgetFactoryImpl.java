// Internal to the DJX stand-in: builds the player, card, drama-home and drama-feed widgets.
package com.bytedance.sdk.djx.impl;

import android.content.Context;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.IDJXWidgetFactory;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.Map;

public final class DJXWidgetFactoryImpl implements IDJXWidgetFactory {
    public static final DJXWidgetFactoryImpl INSTANCE = new DJXWidgetFactoryImpl();

    private DJXWidgetFactoryImpl() {
    }

    @Override
    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        return new DramaDetailWidget(params);
    }

    @Override
    public void loadDramaCard(final DJXWidgetDramaCardParams params, final int dramaId, final Callback callback) {
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                Context context = DJXSdk.context();
                DJXDrama drama = DramaCatalogue.get().drama(dramaId);
                if (context == null) {
                    callback.onError(new DJXError(Main.ERROR_NOT_INIT, "DJXSdk.init was not called"));
                } else if (drama == null) {
                    callback.onError(new DJXError(Main.ERROR_NOT_FOUND, "drama not found: " + dramaId));
                } else {
                    callback.onSuccess(new DramaCardElement(context, drama,
                            params == null ? DJXWidgetDramaCardParams.obtain() : params));
                }
            }
        });
    }

    @Override
    public IDJXWidget createDramaHome(final DJXWidgetDramaHomeParams params) {
        return new DramaListWidget(true, new DramaListWidget.Picker() {
            @Override
            public void pick(DJXDrama drama, Map<String, Object> map) {
                if (params != null && params.mListener != null) {
                    params.mListener.onItemClick(drama, map);
                }
            }
        });
    }

    @Override
    public IDJXWidget createDraw(final DJXWidgetDrawParams params) {
        return new DramaListWidget(false, new DramaListWidget.Picker() {
            @Override
            public void pick(DJXDrama drama, Map<String, Object> map) {
                if (params != null && params.mListener != null) {
                    params.mListener.onItemClick(drama, map);
                }
            }
        });
    }
}
