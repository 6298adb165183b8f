/*
 * Carries the mobile number, captcha and invite code for a login request, each empty until set.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class LoginReserveEntity : BaseBean() {
    var mobile: String = ""
    var captcha: String = ""
    var invite_code: String = ""
}
