package event

/** 登录 / 退出登录 */
data class UserStateEvent(val loggedIn: Boolean)
