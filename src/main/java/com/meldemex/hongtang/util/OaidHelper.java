package com.meldemex.hongtang.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 通过反射调用移动安全联盟（MSA）OAID SDK 读取设备标识，同 MSA 示例的 MiitHelper。
 * 工程里没有 MSA SDK 时回调空串，并返回错误码。
 */
public class OaidHelper {
    private static final String TAG = "OaidHelper";

    /** MSA ErrorCode.INIT_HELPER_CALL_ERROR：反射调用出错 */
    public static final int INIT_HELPER_CALL_ERROR = 1008615;

    private static final String HELPER_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";
    private static final String[] LISTENER_CLASSES = {
            "com.bun.miitmdid.interfaces.IIdentifierListener",
            "com.bun.supplier.IIdentifierListener"
    };

    private final AppIdsUpdater _listener;

    public OaidHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public int CallFromReflect(Context cxt) {
        try {
            Class<?> helper = Class.forName(HELPER_CLASS);
            Class<?> listenerClass = null;
            for (String name : LISTENER_CLASSES) {
                try {
                    listenerClass = Class.forName(name);
                    break;
                } catch (ClassNotFoundException ignored) {
                }
            }
            if (listenerClass == null) {
                throw new ClassNotFoundException(LISTENER_CLASSES[0]);
            }
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(),
                    new Class<?>[]{listenerClass}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                switch (method.getName()) {
                                    case "equals":
                                        return proxy == args[0];
                                    case "hashCode":
                                        return System.identityHashCode(proxy);
                                    default:
                                        return "OaidHelper$Listener";
                                }
                            }
                            if ("OnSupport".equals(method.getName()) && args != null && args.length == 2) {
                                onSupport(args[1]);
                            }
                            return null;
                        }
                    });
            Method initSdk = helper.getMethod("InitSdk", Context.class, boolean.class, listenerClass);
            Object code = initSdk.invoke(null, cxt, true, listener);
            return code instanceof Integer ? (Integer) code : INIT_HELPER_CALL_ERROR;
        } catch (Throwable e) {
            Log.d(TAG, "MSA OAID SDK 不可用: " + e);
            if (_listener != null) {
                _listener.OnIdsAvalid("");
            }
            return INIT_HELPER_CALL_ERROR;
        }
    }

    private void onSupport(Object supplier) {
        String oaid = "";
        if (supplier != null) {
            try {
                Object value = supplier.getClass().getMethod("getOAID").invoke(supplier);
                oaid = value == null ? "" : value.toString();
            } catch (Throwable e) {
                Log.d(TAG, "getOAID: " + e);
            }
        }
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
