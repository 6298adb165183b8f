/*
 * Wraps a single token string, which stays empty until it is set.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class UserReserveEntity : BaseBean() {

    var token:String = ""

}
