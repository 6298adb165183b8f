/*
 * Holds only string constants for server base addresses and endpoint paths, which callers combine
 * into request addresses. Most paths are relative and have no leading slash. A final group starts
 * with "/" and carries its own versioned prefix.
 */
package com.meldemex.hongtang.utils;

public class URL {

    /**
     * Ends with "/", so the slash-free paths below can be appended to it directly. BASE_URL2 and
     * BASE_URL3 currently hold exactly the same text.
     */
    public static final String BASE_URL="https://app.example/api/";
    public static final String BASE_URL2="https://app.example/api/";
    public static final String BASE_URL3="https://app.example/api/";

    //电商url
    public static final String DKBASE_URL="https://ecom.pangolin-sdk-toutiao.com";
    //电商请求
    public static final String DKSEARCH="/product/search";


    /**
     * A base separate from BASE_URL. The GWIP value "ip" further down is a plain relative segment
     * with no leading slash.
     */
    public static final String BASE_URLIP="https://httpbin.org/";


    private static final String API="acmetech";

    /**
     * Paths from here take the form "module/action". For example, "user/index" appended to
     * BASE_URL gives the api prefix followed by "user/index" with a single slash between them.
     */
    public static final String GET_USER= "user/index";
    //获取广告列表
    public static final String GET_AD= "guanggaowei/getAd";
    //获取金额明细
    public static final String GET_GOLD_LOG= "money/log";
    //提现配置
    public static final String GET_WITHDRAW_CONFIG= "money/withdraw_config";
    //提现
    public static final String WITHDRAWAL= "money/withdraw";
    /**
     * GET_BIZHI, COLLECTION, CANCEL and GET_COLLECTIONLIST all share the "bizhi/" module.
     */
    public static final String GET_BIZHI= "bizhi/index";
    //收藏
    public static final String COLLECTION= "bizhi/collection";
    //取消收藏
    public static final String CANCEL= "bizhi/cancel";
    //我的收藏
    public static final String GET_COLLECTIONLIST= "bizhi/collection_list";

    //广告位
    public static final String GET_GUANGGAOWEI= "guanggaowei/info";
    //广告位列表
    public static final String GET_GUANGGAOWEILIST= "guanggaowei/getadlist";
    public static final String GET_TABLE= "table/gettable";

    public static final String GET_SYS_CONFIG= "index/sys_config";

    public static final String GET_PROMO= "user/getpromo";


    /**
     * ECPM and UNLOGINECPM sit under the same "jiekou/" module and differ only in their second
     * segment.
     */
    public static final String ECPM="jiekou/mingming";

    public static final String UNLOGINECPM="jiekou/cweiofcddfehjkld";

    public static final String GET_XINREN= "fuli/xinren";

    public static final String GET_ACTIVITY= "guanggaowei/getActivity";


    //签到
    public static final String SIGN="sign/sign";
    //补签
    public static final String PATCH_SIGN="sign/patch_sign";
    //签到配置
    public static final String GET_SIGNCONFIG="sign/sign_config";
    //微信登录
    public static final String GET_WXLOGIN="user/wxlogin";
    /**
     * GET_SUBGOLD and GET_WITHDRAW_LOG belong to the same "money/" module as the withdrawal and
     * gold-log paths above.
     */
    public static final String GET_SUBGOLD="money/getSubGold";

    public static final String GET_WITHDRAW_LOG= "money/withdraw_log";
    //短剧
    public static final String GET_SHORTPLAYLIST= "shortplay/list";
    //短剧详情
    public static final String GET_DETAIL= "shortplay/info";
    //短剧搜索
    public static final String GET_SEARCH= "shortplay/search";
    //观看记录
    public static final String GET_HISTORY= "shortplay/history";
    //短剧广告解锁
    public static final String SHORTPLAYUNLOCK= "user/shortplayUnlock";
    //短剧分类
    public static final String GET_CATEGORY= "shortplay/category";
    //删除观看记录
    public static final String DELHISTORY="shortplay/delHistory";
    //首页热搜
    public static final String GET_HOTLIST="shortplay/hot_list";
    //用户等级
    public static final String GET_USER_LEVEL="user/getUserLevel";
    //绑定用户
    public static final String BINDUSER="user/binduser";
    /**
     * Entries from here to GET_NO_LOGIN_GOLD have no labels. SENDMESSAGE is the only one outside
     * the user, jiekou and guanggaowei modules.
     */
    public static final String LOGIN = "user/mobilelogin";
    public static final String SENDMESSAGE = "sms/send";
    public static final String BINDALI = "user/profile";
    public static final String SENDTIME="jiekou/ptm";
    public static final String RECORDERROR="guanggaowei/recordError";
    public static final String GET_NO_LOGIN_GOLD="user/nologingold";
    //IP
    public static final String GWIP="ip";
    /**
     * These start with "/" and already include "/api/v1.1/". Plain concatenation with BASE_URL
     * would produce "//" and a repeated api segment, so they fit only a base that stops at the
     * host.
     */
    public static final String GET_COPY_APPLY="/api/v1.1/case_history/copy/record/query";
    public static final String POST_COPY_APPLY="/api/v1.1/case_history/copy/apply";
    public static final String GET_COPY_DETAILOUTSEIVER="/api/v1.1/case_history/copy/individual/query";
    public static final String COPY_DETAILSER="/api/v1.1/case_history/copy/purpose/query";
    public static final String PAY_LEFT="/api/v1.1/case_history/copy/difference/info";
    /**
     * The last path that follows this pattern.
     */
    public static final String COPY_CANCEL="/api/v1.1/case_history/copy/cancel/order";
    //添加收货地址
    public static final String UPLOAD_ADDRESS="/api/v1.1/shipping_address/add";


}
