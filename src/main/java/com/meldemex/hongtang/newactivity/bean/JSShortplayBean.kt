/*
 * Holds a short-play request: the play type, play id and third id, all as strings.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

//{"playtype":"jump","playid":"13139533280459","thirdid":"49"}
class JSShortplayBean : BaseBean() {
    var playtype: String = ""
    var playid: String = ""
    var thirdid: String = ""
}
