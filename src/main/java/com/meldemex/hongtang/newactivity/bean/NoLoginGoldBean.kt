/*
 * Holds the gold granted without login as a string, matching the sample's quoted "20".
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

//{"id":12,"user_id":1841,"num":20,"vi":0,"createtime":1720695612,"updatetime":1720695612,"status":0,"gold":"20"}
class NoLoginGoldBean : BaseBean() {
    var gold: String = ""
}
