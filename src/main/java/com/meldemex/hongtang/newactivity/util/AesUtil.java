package com.meldemex.hongtang.newactivity.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * eCPM上报的加密：AES/CBC/PKCS5Padding，密钥同时作为IV，结果Base64
 */
public class AesUtil {

    public static String cbcEncode(String key, String plain) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** 服务端下发的vi是Base64后的密钥 */
    public static String decodeString(String vi) {
        return new String(Base64.decode(vi, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String toBase64(String text) throws Exception {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
