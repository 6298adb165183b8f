/*
 * Holds server-supplied system settings: support contacts, app identifiers, ad switches and
 * intervals, rewards and the SMS toggle. Read-only aliases expose some fields under other names.
 * freeWatchFlag maps init_ad == 1 to "0" and any other value to "1". loopIntervalSeconds parses
 * index_chaping_time and raises values below 20 to 20, so "5" gives 20 and "45" gives 45. It falls
 * back to int_ad_time when that text is not an integer.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

/**
 * 系统配置
 */
class SysConfigBean : BaseBean() {
    var kefu_weixin: String = ""//客服微信

    var kefu_email: String = ""

    var kefu_work_time: String = ""// 工作时间

    var package_android: String = ""// 包名

    var wxappid: String = "" //微信 appid

    var kefulinkimg: String = "" //客服二维码

    var appversioncode: String = "" // 版本号

    var android_download_url: String = "" //下载链接

    var app_risk: String = ""

    var index_rv_ad: Int = 0 // 列表页广告

    var sigmob_appid: String = "" //  sigmob appid

    var youmeng_appkey: String = "" // 友盟key

    var init_ad: Int = 0 // 闪屏广告

    var chapingstatus: Int = 0 // 插屏广告

    var shortplay_money: Int = 0 //看短视频奖励

    var sms_open: Int = 0 // 是否开启短信验证

    var new_reward: String = "" // 新用户赠送

    var app_beianhao: String = ""

    var chaping_shortplay: Int = 0 // 短视频中插屏广告

    var index_chaping_time: String = "" // 插屏广告间隔

    var index_chaping_ad: Int = 0 // 插屏开关

    /**
     * Used only as the fallback in loopIntervalSeconds, so unlike parsed values it is not raised
     * to 20.
     */
    var int_ad_time: Int = 60 // 插屏间隔时间

    // duanju 端读取的名字
    val wechatAppId: String get() = wxappid
    val icp: String get() = app_beianhao
    val email: String get() = kefu_email
    val wechat: String get() = kefu_weixin
    val workTime: String get() = kefu_work_time

    /** "0" = 需要看激励视频解锁剧集；广告平台未开启时免费观看 */
    val freeWatchFlag: String get() = if (init_ad == 1) "0" else "1"

    /** 插屏轮播间隔（秒），不少于 20 秒 */
    fun loopIntervalSeconds(): Int = index_chaping_time.toIntOrNull()?.coerceAtLeast(20) ?: int_ad_time

}
