// Internal to the DJX stand-in: the content service over the drama catalogue; answers arrive on the main thread.
package com.bytedance.sdk.djx.impl;

import android.util.Log;

import com.bytedance.sdk.djx.DJXDramaLog;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class DJXServiceImpl implements IDJXService {
    public static final DJXServiceImpl INSTANCE = new DJXServiceImpl();

    private DJXServiceImpl() {
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXCallback<List<? extends DJXDrama>> callback) {
        DramaCatalogue catalogue = DramaCatalogue.get();
        List<DJXDrama> found = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                DJXDrama d = id == null ? null : catalogue.drama(id);
                if (d != null) {
                    found.add(d);
                }
            }
        }
        if (found.isEmpty()) {
            error(callback, Main.ERROR_NOT_FOUND, "drama not found: " + ids);
        } else {
            success(callback, found);
        }
    }

    @Override
    public String getSignString(String secureKey, String nonce, long timestamp, Map<String, String> params) {
        StringBuilder plain = new StringBuilder();
        Map<String, String> sorted = params == null ? new TreeMap<String, String>() : new TreeMap<>(params);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        plain.append("nonce=").append(nonce).append("&timestamp=").append(timestamp);
        return plain + "&sign=" + hmac(secureKey == null ? "" : secureKey, plain.toString());
    }

    @Override
    public void login(String signString, final IDJXCallback<DJXUser> callback) {
        if (signString == null || !signString.contains("ouid=") || !signString.contains("&sign=")) {
            error(callback, Main.ERROR_BAD_PARAM, "bad sign string");
            return;
        }
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(new DJXUser(), new DJXOthers());
                }
            }
        });
    }

    @Override
    public void uploadDramaHomeLog(DJXDramaLog log) {
        Log.d("DJXSdk", "uploadDramaHomeLog " + log);
    }

    private static <T> void success(final IDJXCallback<T> callback, final T data) {
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data, new DJXOthers());
                }
            }
        });
    }

    private static void error(final IDJXCallback<?> callback, final int code, final String msg) {
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(new DJXError(code, msg));
                }
            }
        });
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((key.isEmpty() ? "djx" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
