package api

import com.meldemex.hongtang.newactivity.bean.NewLoginBean

/** 当前用户信息（服务端 user/index），[info] 为服务端原始数据 */
class UserInfoDto(val info: NewLoginBean.UserInfo) {
    val uid: Int? get() = info.user_id ?: info.id
    val nickname: String get() = info.nickname
    /** 实名（绑定支付宝的姓名） */
    val realName: String? get() = info.bind_ali_name.ifEmpty { null }
    val avatar: String get() = info.avatar
}
