package com.meldemex.hongtang.bean;

/**
 * 全局常量
 */
public class Const {
    public static final String TAG = "hongtang";
    /** 广告位接口的应用id（GuangGaoBean.appid） */
    public static final String GuanggaoweiC = "1";
    /** 穿山甲激励视频广告位 */
    public static final String jili = "5704821001";
    /** 网页端登录后的token */
    public static String token = "";
}
