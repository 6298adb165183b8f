/*
 * Holds one promocode string, empty by default, for the bind call.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

/**
 * 　绑定用户　入参数
 */
class PostBindUserBean : BaseBean() {

    var promocode: String = ""

}
