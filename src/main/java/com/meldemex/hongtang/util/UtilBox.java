package com.meldemex.hongtang.util;

import android.content.Context;
import android.util.Log;

import com.meldemex.hongtang.bean.ResponseDataBaseBean;
import com.meldemex.hongtang.netword.RetrofitManager;
import com.meldemex.hongtang.newactivity.bean.RecordErrorEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UtilBox {

    /** 把客户端的错误上报到服务端 */
    public static void postRecordError(Context context, String error) {
        RecordErrorEntity entity = new RecordErrorEntity();
        entity.setErrorStr(error);
        RetrofitManager.getInstance().getApiService().recordError(entity)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseDataBaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseDataBaseBean<String> value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("postRecordError", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static String MD5(String text, String charset) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** 设备id与版本号合成后取MD5 */
    public static String StringToMD5(String oaid, String versionCode) throws Exception {
        return MD5(oaid + versionCode, "UTF-8");
    }

    public static long calculateAverage(long a, long b) {
        return (a + b) / 2;
    }

    public static BigDecimal divide(long value, long divisor, int scale) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP);
    }
}
