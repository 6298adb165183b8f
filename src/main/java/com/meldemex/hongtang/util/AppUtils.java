/*
 * Decides login state only from whether the "token" string in the local data config is non-empty.
 * Any exception while reading it is printed and counts as logged out.
 */
package com.meldemex.hongtang.util;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.meldemex.hongtang.utils.LocalDataConfigImpl;

public class AppUtils {
    /**
     * 判断是否登录
     *
     * @return 判断是否登录
     */
    public static boolean isLogin() {
        try {

            String token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "");


            if (!TextUtils.isEmpty(token)) {
                return true;
            }

            Logger.e("空" + token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
}
