/*
 * Maps one list entry: an integer id, an ad name and its text description.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

//{"id":1,"ad_name":"AdIcon","jianjie":"广告描述"}
class FuLiListBean : BaseBean() {
    var id: Int = 0
    var ad_name: String = ""
    var jianjie: String = ""
}
