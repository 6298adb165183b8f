/*
 * Signs a request: the entity's app id, data, request id and timestamp are placed into a fixed
 * query-style string with a secret appended, and that string is hashed to lowercase hex MD5.
 */
package com.meldemex.hongtang.newactivity.util;

import com.meldemex.hongtang.newactivity.bean.StoreEntity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sign {
    public static class Req {
        long  timestamp;
        String appID;
        String reqID;
        String data;
        String signType;
        String sign;
        String version;

        Req(String appID, String signType, long timestamp, String reqID, String data) {
            this.appID = appID;
            this.signType = signType;
            this.timestamp = timestamp;
            this.reqID = reqID;
            this.data = data;
        }
    }

     static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints negative bytes unsigned, so each of the 16
                // digest bytes gives two characters (0x0a becomes "0a", -1 becomes "ff"), for 32
                // in all.
                sb.append(String.format("%02x", b));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            // This would never happen.
            throw null;
        }
    }

    public static String getSign(StoreEntity entity) {
        // Keys are in alphabetical order, and the secret follows the timestamp directly; app id a,
        // data d, request id r and timestamp 5 give "app_id=a&data=d&req_id=r&timestamp=5"
        // followed by the secret.
        String ufmt   = "app_id=%s&data=%s&req_id=%s&timestamp=%d%s";
        String signature = String.format(ufmt, entity.getApp_id(), entity.getData(), entity.getReq_id(), entity.getTimestamp(), "YOUR_SIGN_SECRET");
        return   md5(signature);
    }
}
