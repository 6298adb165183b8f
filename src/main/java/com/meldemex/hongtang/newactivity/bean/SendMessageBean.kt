/*
 * Nests a UserInfo record of account fields under userinfo, which starts as an empty instance, so
 * callers can read it without a null check.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class SendMessageBean : BaseBean() {

    var userinfo : UserInfo = UserInfo()

    class UserInfo : BaseBean() {
        // The ids and is_vip are nullable Ints that stay null until set, unlike the string fields,
        // which start empty.
        var id : Int?=null
        var user_id : Int?=null
        var username : String = ""
        var nickname : String = ""
        var mobile : String = ""
        var avatar : String = ""
        var is_vip : Int?=null
        var vip_endtime : String = ""
        var money : String = ""
        var token : String = ""
        var createtime : String = ""
        var expiretime : String = ""
        var expires_in : String = ""
        var bind_ali_name : String = ""
        var bind_ali_account : String = ""
    }
}
