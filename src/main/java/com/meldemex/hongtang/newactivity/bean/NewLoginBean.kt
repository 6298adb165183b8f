/*
 * Wraps a login response whose userinfo holds the account, balance, VIP, binding and token fields.
 * The nullable Int fields id, user_id and is_vip stay null when the response leaves them out.
 * agent_switch and playcount fall back to 0 instead.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

//{"id":4536,"username":"13800000000","nickname":"示例用户","mobile":"13800000000","avatar":"uploads\/20241016\/0d4aaa8bd62e8823a4e2d2419d18d9aa.jpg","money":"0","balance":0,"vi":"2.54","is_vip":96,"vip_endtime":0,"createtime":1714643207,"expiretime":null,"expires_in":"30 天","token":"<TOKEN>","bind_ali_name":"某某","bind_ali_account":"13900000000","promocode":1408,"play_average":102,"register_code_url":"http:\/\/app.example\/index\/login\/register.html?promocode=390",
// "is_new":0,"uuid":"172930393703295da1438"}
class NewLoginBean : BaseBean() {
    /**
     * Starts as an empty UserInfo, so reading fields before parsing gives defaults rather than a
     * null.
     */
    var userinfo: UserInfo = UserInfo()

    class UserInfo : BaseBean() {
        var id: Int? = null
        var username: String = ""
        var nickname: String = ""
        var mobile: String = ""
        var avatar: String = ""
        var money: String = ""

        //是否新人
        var is_new: String = ""
        var vi: String = ""

        //到期时间
        var vip_endtime: String = ""

        var token: String = ""
        var user_id: Int? = null
        var createtime: String = ""
        var expiretime: String = ""
        var expires_in: String = ""
        var bind_ali_name: String = ""
        var bind_ali_account: String = ""
        var promocode: String = ""

        //1是已经开通
        var is_vip: Int? = null
        var register_code_url: String = ""

        // 提现开关
        // 0关 1开
        var agent_switch: Int = 0
        var playcount: Int = 0

    }
}
