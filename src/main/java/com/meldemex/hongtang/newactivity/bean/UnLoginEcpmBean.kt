package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class UnLoginEcpmBean : BaseBean() {
    var ecpm: String = "" //以CNY单位来计算的平台此次曝光的eCPM值
    var prime_rit: String = ""//	对应ecpm价格策略的广告位id
    var trans_id: String = "" //唯一标识广告或者竞价的id
    var scene: String = "" //广告位的分组id，对应着prime_rit十进制值
    var ad_id: String = ""//广告id
    var ad_network: String = ""//ad_network 视频广告平台
    var ad_uuid: String = ""//ad_uuid 超级赢标识id
    var ad_type: String = ""//ad_type 该场景下广告段位
}
