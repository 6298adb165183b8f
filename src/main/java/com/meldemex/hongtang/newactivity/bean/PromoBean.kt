/*
 * Plain holder of four mutable fields; the strings default to empty and jointime to 0.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

/**
 *　邀请人
 */

class PromoBean : BaseBean() {

    var status: String = ""
    var jointime : Long = 0
    var avatar: String = ""
    var nickname: String = ""
}
