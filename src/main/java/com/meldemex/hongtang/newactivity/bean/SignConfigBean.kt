/*
 * Holds one sign-in entry: day, title, week, signed flag and gold amount, each starting empty or
 * zero.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class SignConfigBean : BaseBean() {
    var day: String = ""
    var title: String = ""
    var week: Int = 0
    var is_sign: Int = 0
    var gold: String = ""
}
