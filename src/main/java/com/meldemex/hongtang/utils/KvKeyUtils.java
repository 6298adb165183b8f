/*
 * Defines string key names for stored login details and device information. Some keys point at
 * Constants fields, so both classes give the same string for those keys.
 */
package com.meldemex.hongtang.utils;

public class KvKeyUtils {
    //登录用到的数据
    public static final String ID = "id";
    public static final String LOGIN_BEAN = "login_bean";
    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String NICK_NAME = "nickname";
    public static final String AVATAR = "avatar";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String USER_NAME = "username";
    public static final String ACCOUNT = "account";
    public static final String MOBILE = "mobile";
    public static final String INDEX = "index";
    public static final String PASSWORD = "password";
    public static final String LOGIN_STATE = "login_state";

    /**
     * These five keys alias Constants, so editing a value there changes the key here too.
     */
    public static final String BRAND = Constants.BRAND;
    public static final String MODEL = Constants.MODEL;
    /**
     * These two keys and VERSIONCODE use their own literals, unlike the Constants fields of
     * similar name ("phoneimei", "androidversion", "versionCode"). A value saved under one
     * spelling will not be found under the other.
     */
    public static final String phone_imei = "phone_imei";
    public static final String androidVersion = "android_version";
    public static final String DEVICE_ID = Constants.DEVICE_ID;
    public static final String OAID = Constants.OAID;
    public static final String OAIDMD5 = Constants.OAIDMD5;
    public static final String VERSIONCODE = "versioncode";

    public static final String vi = "vi";

    public static final String IS_UPDATE = "is_update";

}
