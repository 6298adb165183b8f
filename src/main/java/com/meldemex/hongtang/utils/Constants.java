/*
 * Holds app-wide constants: a debug switch, a base address, string key names for user, device and
 * channel fields, and a permission request code. None are computed at runtime.
 */
package com.meldemex.hongtang.utils;

public class Constants {
    /**
     * Because this is a static final false, any branch tested on it never runs until this value is
     * changed.
     */
    public static final boolean DEBUG = false;

    public static final String BASE_URL = "https://api.example";

    public static final String UID = "uid";
    public static final String TOKEN = "token";

    public static final String BIND_ID = "bind_id";


    public static final String DEVICE_ID = "device_id";
    public static final String OAID = "oaid";
    public static final String OAIDMD5 = "oaidmd5";
    public static final String BRAND = "brand";
    public static final String MODEL = "model";
    /**
     * These three values are "phoneimei", "androidversion" and "versionCode". The KvKeyUtils
     * fields with similar names use other strings, so the two sets cannot be swapped.
     */
    public static final String phone_imei = "phoneimei";
    public static final String android_version = "androidversion";
    public static final String VERSIONCODE = "versionCode";
    public static final String UPGRADE_FLAG = "android";
    /**
     * The lowercase channelId holds a value, while CHANNELID below holds a key name. The two
     * differ only in case.
     */
    public static final String channelId = "vivo";
    public static final String CHANNELID = "channelId";


    public static final String BEAN = "bean";
    public static final String ID = "id";

    public static final int WRITE_PERMISSION_REQ_CODE = 1;

    public static final String USERUUID = "useruuid";

    public static final String ZID = "zid";


}
