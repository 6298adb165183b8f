package session

import api.UserInfoDto
import com.google.gson.Gson
import com.meldemex.hongtang.App
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import event.UserStateEvent
import org.greenrobot.eventbus.EventBus

/**
 * 本地登录状态和用户偏好，存放在 LocalDataConfigImpl（与 hongtang 端相同的 token / login_bean / vi 键）。
 * 登录、退出登录时发送 [UserStateEvent]。
 */
object SessionStore {
    private const val KEY_TOKEN = "token"
    private const val KEY_LOGIN_BEAN = "login_bean"
    private const val KEY_VI = "vi"
    private const val KEY_PERSONAL_STYLE = "personal_style"
    private const val KEY_TEEN_MODE = "isqsn"
    private const val KEY_TEEN_PASSWORD = "qsn_password"

    private val gson = Gson()
    private val store get() = LocalDataConfigImpl.getLocalDataConfigImpl()

    /** 保存登录结果 */
    fun save(login: NewLoginBean) {
        val info = login.userinfo
        store.setString(KEY_TOKEN, info.token)
        store.setString(KEY_LOGIN_BEAN, gson.toJson(login))
        store.setString(KEY_VI, info.vi)
        fillMySelfInfo(info)
        MySelfInfo.getInstance().setIsLogin(true)
        EventBus.getDefault().post(UserStateEvent(true))
    }

    fun saveUser(login: NewLoginBean) = save(login)

    /** 保存刷新后的用户信息（token 不变）；notify 为 true 时发送登录状态事件 */
    fun saveUserInfo(userInfo: UserInfoDto, notify: Boolean) {
        val login = loginBean() ?: NewLoginBean()
        val token = login.userinfo.token.ifEmpty { store.getString(KEY_TOKEN, "") }
        login.userinfo = userInfo.info
        if (login.userinfo.token.isEmpty()) login.userinfo.token = token
        store.setString(KEY_LOGIN_BEAN, gson.toJson(login))
        if (userInfo.info.vi.isNotEmpty()) store.setString(KEY_VI, userInfo.info.vi)
        fillMySelfInfo(userInfo.info)
        if (notify) EventBus.getDefault().post(UserStateEvent(isLoggedIn()))
    }

    fun isLoggedIn(): Boolean = !store.getString(KEY_TOKEN, "").isNullOrEmpty()

    fun logout() {
        MySelfInfo.getInstance().reset(App.instance)
        EventBus.getDefault().post(UserStateEvent(false))
    }

    fun getAccountName(): String? = loginBean()?.userinfo?.username?.ifEmpty { null }

    fun getPhone(): String? = loginBean()?.userinfo?.mobile?.ifEmpty { null }

    /** 微信登录的账号没有手机号，昵称即微信昵称 */
    fun getWechatName(): String? = loginBean()?.userinfo
        ?.takeIf { it.mobile.isEmpty() }?.nickname?.ifEmpty { null }

    fun getPersonalStyle(): Boolean = store.getBoolean(KEY_PERSONAL_STYLE, true)

    fun setPersonalStyle(enabled: Boolean) {
        store.setBoolean(KEY_PERSONAL_STYLE, enabled)
    }

    fun isTeenagerModeOn(): Boolean = store.getBoolean(KEY_TEEN_MODE, false)

    fun isTeenMode(): Boolean = isTeenagerModeOn()

    fun setTeenagerMode(enabled: Boolean) {
        store.setBoolean(KEY_TEEN_MODE, enabled)
    }

    fun getTeenagerPassword(): String = store.getString(KEY_TEEN_PASSWORD, "").orEmpty()

    fun setTeenagerPassword(password: String) {
        store.setString(KEY_TEEN_PASSWORD, password)
    }

    private fun loginBean(): NewLoginBean? {
        if (!isLoggedIn()) return null
        val json = store.getString(KEY_LOGIN_BEAN, "")
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, NewLoginBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun fillMySelfInfo(info: NewLoginBean.UserInfo) {
        MySelfInfo.getInstance().apply {
            (info.user_id ?: info.id)?.let { setUid(it) }
            setId(info.id)
            setUsername(info.username)
            setNickname(info.nickname)
            setAvatar(info.avatar)
            setMobile(info.mobile)
            setMoney(info.money)
            setIs_vip(info.is_vip)
            setBind_ali_name(info.bind_ali_name)
            setBind_ali_account(info.bind_ali_account)
            setAgent_switch(info.agent_switch)
            setPlaycount(info.playcount)
        }
    }
}
