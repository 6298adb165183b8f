/*
 * Maps a collection record but declares only bizhi_id; the sample's id, uid and timestamps have no
 * field here.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

//{"id":78,"uid":1,"bizhi_id":2,"createtime":1730443203,"updatetime":1730443203}
class CollectionBean : BaseBean() {
    var bizhi_id: String = ""
}
