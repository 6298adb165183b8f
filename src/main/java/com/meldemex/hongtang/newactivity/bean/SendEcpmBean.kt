/*
 * Holder of two strings that, unlike its neighbours here, does not extend BaseBean.
 */
package com.meldemex.hongtang.newactivity.bean

class SendEcpmBean {

    var time: String = ""
    var m: String = ""
}
