package com.meldemex.hongtang.newactivity.bean

class ECPMBean {
    //逻辑时间
    var time: String = ""

    //loadECPM
    var loadEcpm: String = ""

    //broadECPM
    var ecpm: String = ""

    //本次激励ID
    var trans_id: String = ""

    //本次激励流量位ID
    var prime_rit: String = ""

    //对应的用户ID
    var user_id: String = ""

    //那个业务过来的
    var scene: String = ""

    var ad_id: String = ""

    //那个厂商的 可绎 厄斯 游隼 高德 猿眼 天山
    var ad_network: String = ""

    //这次广告的LogID
    var log_id: String = ""

    //广告的id
    var ad_uuid: String = ""

    //广告类型
    var ad_type: String = ""

    //是否正常完整加载获取奖励
    var isReward = false
}
