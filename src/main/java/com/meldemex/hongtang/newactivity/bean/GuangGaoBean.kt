/*
 * Describes one ad slot: its ids, name, type and description. In the sample, timer and ad_count
 * carry unit suffixes, so both stay strings and must be parsed before any arithmetic.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

//{"id":1,"appid":"1","guanggaoweiid":"4","ad_name":"Web","ad_type":"横幅广告","jianjie":"天山-横幅","timer":"120秒","ad_count":"1次","log_id":"c3ab03af7285d9df7e929cde408e69d4"}
class GuangGaoBean : BaseBean() {
    var id: String = ""
    var appid: String = ""

    //广告位ID
    var guanggaoweiid: String = ""
    var ad_name: String = ""
    var ad_type: String = ""
    var jianjie: String = ""
    var timer: String = ""
    var ad_count: String = ""
    var log_id: String = ""
}
