package com.meldemex.hongtang

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.google.gson.JsonParser
import com.meldemex.hongtang.bean.Const
import com.meldemex.hongtang.drama.DramaDetailActivity
import com.meldemex.hongtang.login.LoginActivity
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.newactivity.AboutUsActivity
import com.meldemex.hongtang.newactivity.AccountLogoutActivity
import com.meldemex.hongtang.newactivity.BindAliActivity
import com.meldemex.hongtang.newactivity.CustomerServiceActivity
import com.meldemex.hongtang.newactivity.InputCodeActivity
import com.meldemex.hongtang.newactivity.MySettingActivity
import com.meldemex.hongtang.newactivity.NewLoginActivity
import com.meldemex.hongtang.newactivity.NotNetWorkActivity
import com.meldemex.hongtang.newactivity.PreferenceActivity
import com.meldemex.hongtang.newactivity.SecurityActivity
import com.meldemex.hongtang.newactivity.WebActivity2
import com.meldemex.hongtang.newactivity.activity.TeenagersActivity
import com.meldemex.hongtang.newactivity.activity.WebActivity
import com.meldemex.hongtang.utils.DJXRouterImpl
import com.meldemex.hongtang.utils.NewWebAppInterface
import com.meldemex.hongtang.utils.WebAppInterface
import com.meldemex.hongtang.views.LoginDialog
import com.meldemex.hongtang.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import server.SweetServer
import kotlin.concurrent.thread
import com.tencent.mm.opensdk.channel.a.a as WxChecksum

/** Issue 10: the older generation's login, settings, pages, teen mode, web bridges and DJX user login. */
@RunWith(RobolectricTestRunner::class)
class OlderAccountTest {
    private val kit = OlderKit

    @Before
    fun server() {
        Sweet.server
    }

    /** The login screen, signed out, once the server config has set its options (destroy it: it is on EventBus). */
    private fun loginScreen(): ActivityController<NewLoginActivity> {
        // Signed out first. The login options appear only once the server config arrives, so the
        // wait uses the WeChat row.
        kit.anonymous()
        return Robolectric.buildActivity(NewLoginActivity::class.java).setup().also { c ->
            val a = c.get()
            waitUntil("login options from the server config") { a.findViewById<View>(R.id.rl_wxdl).visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.et_nl_number).visibility)
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_yueduyinsi).visibility)
        }
    }

    /**
     * Signed out means all three: no stored token, not logged in, and no id.
     */
    private fun signedOut() =
        kit.data.getString("token", "") == "" && !MySelfInfo.getInstance().isLogin && MySelfInfo.getInstance().id == null

    /** The intent WeChat sends back to the app's WXEntryActivity after the user allowed the sign-in. */
    private fun weChatAnswer(code: String): Intent {
        val content = "weixin://sendresp"
        val version = 0x28000000
        // A successful auth response, errCode 0, with the state that the login request uses.
        val extras = Bundle().also { SendAuth.Resp().apply { errCode = 0; this.code = code; state = "wechat_login" }.toBundle(it) }
        // The SDK's own checksum routine is given the same content, version and package as the
        // extras, so these values must stay in step.
        return Intent(kit.app, WXEntryActivity::class.java).putExtras(extras).putExtra("_wxapi_command_type", 1)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", version).putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(content, version, "com.tencent.mm"))
    }

    private fun web(a: android.app.Activity) = kit.find(a.window.decorView) { it is WebView } as WebView

    /** The page calls initAndroidToJs on its JS thread; the answer is evaluated on the main thread and is a valid object. */
    private fun answersOnTheMainThread(web: WebView, initAndroidToJs: () -> Unit) {
        // The shadow's last script is cleared, so an earlier answer is not mistaken for this one.
        ShadowWebView::class.java.getDeclaredField("lastEvaluatedJavascript").apply { isAccessible = true }.set(shadowOf(web), null)
        // Runs on another thread, as the page's JS thread would. join() makes sure the call has
        // returned before the check.
        thread { initAndroidToJs() }.join()
        // Right after the call it is still null, because the answer is posted to the main thread.
        assertNull("not evaluated on the JS thread", shadowOf(web).lastEvaluatedJavascript)
        waitUntil("answer") { shadowOf(web).lastEvaluatedJavascript != null }
        // The script wraps a JSON object in a call, for example f({"code":"1",...}). The text
        // between the first "(" and the last ")" is that object.
        val answer = JsonParser.parseString(shadowOf(web).lastEvaluatedJavascript!!.substringAfter("(").substringBeforeLast(")")).asJsonObject
        assertEquals(listOf("1", "success"), listOf(answer["code"].asString, answer["msg"].asString))
    }

    @Test
    fun phoneLoginNeedsTheAgreementRefusesAWrongCodeAndStoresTheLogin() {
        val controller = loginScreen()
        val login = controller.get()
        // 137 followed by 8 digits from 10000000 to 99999998 makes a fresh 11-digit phone each run
        // on the shared server.
        val phone = "137" + (10000000 + kotlin.random.Random.nextInt(89999999))
        login.findViewById<EditText>(R.id.et_nl_number).setText(phone)
        kit.click(login, R.id.btn_sendmessage)
        assertEquals("请先同意协议", kit.toast())
        // Pending work runs first, so the null below proves no code was sent.
        kit.settle()
        assertNull("no code without the agreement", SweetServer.lastCode(phone))

        kit.click(login, R.id.iv_nl_selected)
        kit.click(login, R.id.btn_sendmessage)
        val ask = kit.opens(login, InputCodeActivity::class.java)
        val code = SweetServer.lastCode(phone)!!

        val input = kit.open(InputCodeActivity::class.java, ask)
        // Characters 3 to 6 are masked, for example 13712345678 becomes 137****5678.
        assertEquals("已发送验证码到" + phone.replaceRange(3, 7, "****"), kit.text(input, R.id.tv_ic_phonenumber))
        val box = input.findViewById<EditText>(R.id.et_ic_code)
        // Picks a code that surely differs from the real one.
        box.setText(if (code == "0000") "1111" else "0000")
        waitUntil("wrong code refused") { kit.toast() == "验证码不正确" }
        assertFalse(input.isFinishing)
        assertTrue(signedOut())
        // Cleared first, so the real code arrives as a new full entry.
        box.setText("")
        box.setText(code)
        waitUntil("signed in") { input.isFinishing }
        // Result code 1 is what the login screen finishes on.
        assertEquals(1, shadowOf(input).resultCode)
        assertTrue(kit.data.getString("token", "").isNotEmpty())
        assertTrue(kit.data.getString("login_bean", "").contains(phone))
        assertTrue(kit.data.getString("vi", "").isNotEmpty())
        assertTrue(MySelfInfo.getInstance().isLogin)
        assertEquals(phone, MySelfInfo.getInstance().mobile)

        // The result is handed back as the platform would hand it.
        shadowOf(login).receiveResult(ask, 1, Intent())
        assertTrue(login.isFinishing)
        assertEquals(1, shadowOf(login).resultCode)
        // A number too short to mask is shown unchanged.
        kit.open(InputCodeActivity::class.java, Intent().putExtra("number", "12345")).let {
            assertEquals("已发送验证码到12345", kit.text(it, R.id.tv_ic_phonenumber))
        }
        // Destroy is needed because the screen is registered on EventBus.
        controller.pause().stop().destroy()
    }

    @Test
    fun weChatLoginArrivesThroughWXEntryActivityWithTheInviteCode() {
        val controller = loginScreen()
        val login = controller.get()
        kit.click(login, R.id.rl_wxdl)
        assertEquals("请先同意协议", kit.toast())
        kit.click(login, R.id.iv_nl_selected)
        kit.click(login, R.id.rl_wxdl)
        // Robolectric has no WeChat app installed, so the tap only toasts. The sign-in is driven
        // by the answer intent below.
        assertEquals("您还未安装微信", kit.toast())

        // A unique code lets the test find the user the server made from it.
        val code = "wx-" + System.nanoTime()
        val entry = kit.open(WXEntryActivity::class.java, weChatAnswer(code))
        assertTrue(entry.isFinishing)
        waitUntil("signed in with WeChat") { login.isFinishing }
        assertEquals(1, shadowOf(login).resultCode)
        assertTrue(kit.data.getString("token", "").isNotEmpty())
        assertTrue(MySelfInfo.getInstance().isLogin)
        assertTrue(MySelfInfo.getInstance().nickname.startsWith("微信用户"))
        // The server's user map is read by reflection to find the user with this code.
        val user = (kit.field(Sweet.server, "users") as Map<*, *>).values.first { kit.field(it!!, "wxCode") == code }!!
        assertEquals("the invite code of appconfigure.json", "100", kit.field(user, "inviteCode"))
        controller.pause().stop().destroy()
    }

    @Test
    fun settingsLogOutClearTheSessionSwitchPushAndOpenAccountSecurity() {
        kit.login()
        // Push is stored as index, and each tap toggles it between 0 and 1.
        kit.data.setInt("index", 0)
        val a = kit.open(MySettingActivity::class.java)
        kit.click(a, R.id.ll_push)
        assertEquals(1, kit.data.getInt("index", 0))
        kit.click(a, R.id.ll_push)
        assertEquals(0, kit.data.getInt("index", 1))
        kit.click(a, R.id.ll_account_security)
        kit.opens(a, SecurityActivity::class.java)

        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_outlogin).visibility)
        kit.click(a, R.id.tv_outlogin)
        assertTrue(signedOut())
        assertTrue(a.isFinishing)
        val later = kit.open(MySettingActivity::class.java)
        // Once signed out, a new settings screen hides the log-out button.
        assertEquals(View.GONE, later.findViewById<View>(R.id.tv_outlogin).visibility)
    }

    @Test
    fun accountCancellationShowsTheNoticeNeedsTheAgreementAndClearsTheSession() {
        val phone = kit.login()
        val security = kit.open(SecurityActivity::class.java)
        assertEquals(phone, kit.text(security, R.id.tv_phonenum))
        assertEquals(MySelfInfo.getInstance().id.toString(), kit.text(security, R.id.tv_id))
        kit.click(security, R.id.ll_numlogout)
        val ask = kit.opens(security, AccountLogoutActivity::class.java)

        val a = kit.open(AccountLogoutActivity::class.java, ask)
        assertEquals("https://docs.example/article/注销须知.html", shadowOf(a.findViewById<WebView>(R.id.wv_logout)).lastLoadedUrl)
        kit.click(a, R.id.btn_zxxy)
        // Type 6 is the page type that the cancellation agreement opens with.
        assertEquals(6, kit.opens(a, WebActivity2::class.java).getIntExtra("type", 0))
        kit.click(a, R.id.btn_confirmlogout)
        // Without the agreement, the session is kept.
        assertEquals("请先同意协议", kit.toast())
        assertTrue(MySelfInfo.getInstance().isLogin)
        kit.click(a, R.id.iv_al_selected)
        kit.click(a, R.id.btn_confirmlogout)
        assertTrue(signedOut())
        assertEquals(1, shadowOf(a).resultCode)
        // Feeding the result back finishes the security screen.
        shadowOf(security).receiveResult(ask, 1, Intent())
        assertTrue(security.isFinishing)

        val anonymous = kit.open(SecurityActivity::class.java)
        // Once signed out, cancellation is hidden and the phone row leads to login.
        assertEquals(View.GONE, anonymous.findViewById<View>(R.id.ll_numlogout).visibility)
        kit.click(anonymous, R.id.ll_phone)
        kit.opens(anonymous, NewLoginActivity::class.java)
    }

    @Test
    fun aboutShowsTheVersionChecksForUpdatesAndOpensIcpAndAgreements() {
        val a = kit.open(AboutUsActivity::class.java)
        assertEquals("版本1.0.0", kit.text(a, R.id.tv_version))
        kit.click(a, R.id.ll_bbgx)
        waitUntil("update check") { kit.toast() == "当前是最新版本" }
        assertEquals("京ICP备2024000000号-1", kit.text(a, R.id.beianhao))
        kit.click(a, R.id.tv_cxlj)
        kit.started(a).let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://beian.miit.gov.cn/", it.dataString) }
        mapOf(R.id.ll_yhxy to (0 to "用户协议"), R.id.ll_yszc to (1 to "隐私政策")).forEach { (id, page) ->
            kit.click(a, id)
            val web = kit.opens(a, WebActivity2::class.java)
            assertEquals(page.first, web.getIntExtra("type", -1))
            assertEquals("https://docs.example/article/${page.second}.html", web.getStringExtra("data"))
        }
    }

    @Test
    fun customerServiceShowsWeChatMailHoursAndTheQrCodeFromTheConfig() {
        val a = kit.open(CustomerServiceActivity::class.java)
        waitUntil("config") { kit.text(a, R.id.tv_kf_wx) == "sweetapp_kefu" }
        assertEquals("kefu@sweetapp.example", kit.text(a, R.id.tv_kf_email))
        assertEquals("周一至周日 9:00-21:00", kit.text(a, R.id.tv_kf_time))
        // Glide keeps its request as a view tag, and the request's text names the model URL.
        val qr = a.findViewById<ImageView>(R.id.iv_kefuimg).getTag(R.id.glide_custom_view_target_tag)
        assertTrue(qr.toString(), qr.toString().contains("model=https://img.example/kefu/qrcode.png"))
    }

    @Test
    fun teenModeTurnsOnThenOffAndShowsTheTimeout() {
        // Stored state is reset so the screen opens in its off state.
        kit.data.setBoolean("isqsn", false)
        kit.data.remove("qsnStartTime")
        kit.data.setBoolean("timeout", false)
        val off = kit.open(TeenagersActivity::class.java)
        assertTrue(kit.texts(off.window.decorView).contains("青少年模式未开启"))
        kit.view(off.window.decorView, "开启青少年模式").performClick()
        assertTrue("off turns on, never off", kit.data.getBoolean("isqsn", false))
        assertTrue(kit.data.getLong("qsnStartTime", 0L) > 0)
        assertTrue(off.isFinishing)

        // Set as MainActivity would set it once the daily limit is reached.
        kit.data.setBoolean("timeout", true) // MainActivity: today's hour is used up
        val on = kit.open(TeenagersActivity::class.java)
        assertTrue(kit.texts(on.window.decorView).any { it.startsWith("今日使用时长已达60分钟") })
        kit.view(on.window.decorView, "关闭青少年模式").performClick()
        assertFalse(kit.data.getBoolean("isqsn", true))
        // Turning the mode off also clears the start time and the timeout.
        assertEquals(0L, kit.data.getLong("qsnStartTime", 0L))
        assertFalse(kit.data.getBoolean("timeout", true))
    }

    @Test
    fun webActivityLoadsThePageWithTheWebAppInterfaceBridge() {
        val url = "http://docs.app.example/article/隐私政策.html"
        val a = kit.open(WebActivity::class.java, Intent().putExtra("data", url).putExtra("type", 1))
        assertTrue(kit.texts(a.window.decorView).contains("隐私政策"))
        val web = web(a)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val js = shadowOf(web).getJavascriptInterface("android") as WebAppInterface
        // setUser answers 1 and stores the token both in the bridge and in Const.token.
        assertEquals(1, js.setUser("page-token"))
        assertEquals("page-token", js.getUser())
        assertEquals("page-token", Const.token)
        assertEquals(1, js.delUser())
        js.toLoginActivity()
        kit.opens(a, NewLoginActivity::class.java)
        js.loadRewardVideoAd()
        // The reward result is pushed to the page as a resultRewardArrived call.
        waitUntil("reward answered to the page") { shadowOf(web).lastEvaluatedJavascript?.startsWith("javascript:resultRewardArrived(") == true }
        answersOnTheMainThread(web) { js.initAndroidToJs() }
    }

    @Test
    fun webActivity2BridgePlaysADramaShowsARewardAdAndLogsOut() {
        kit.login()
        val a = kit.open(WebActivity2::class.java, Intent().putExtra("data", "https://docs.example/article/注销须知.html").putExtra("type", 6))
        assertTrue(kit.texts(a.window.decorView).contains("注销须知"))
        val web = web(a)
        val js = shadowOf(web).getJavascriptInterface("android") as NewWebAppInterface
        assertEquals(kit.data.getString("token", ""), js.getUser())
        answersOnTheMainThread(web) { js.initAndroidToJs() }

        // The call comes from the page's thread. join() makes sure the start is recorded before it
        // is checked.
        thread { js.playShortplay("""{"playtype":"jump","playid":"105","thirdid":"7300005"}""") }.join() // the page's JS thread
        assertEquals("105", kit.opens(a, DramaDetailActivity::class.java).getStringExtra("id"))
        // playid becomes the extra, and thirdid becomes the drama's id.
        assertEquals(7300005L, DramaDetailActivity.outerDrama!!.id)

        val me = MySelfInfo.getInstance().id!!
        // extend comes back in the page callback. The eCPM report is credited to userid.
        thread { js.showAd("""{"adid":"7100000401","userid":"$me","extend":"task-7","isecpm":"1"}""") }.join()
        // This callback goes through loadUrl, not through evaluate.
        waitUntil("callback to the page") { shadowOf(web).lastLoadedUrl == "javascript:callback(\"task-7\")" }
        waitUntil("eCPM reported") { Sweet.server.ecpmReports().any { it.get("server_user_id")?.asInt == me } }

        js.toLogin()
        kit.opens(a, NewLoginActivity::class.java)
        assertEquals(1, js.delUser())
        assertTrue(signedOut())
    }

    @Test
    fun bindAliPreferenceAndNoNetworkScreensWorkWhenStarted() {
        kit.login()
        val bind = kit.open(BindAliActivity::class.java)
        val button = bind.findViewById<TextView>(R.id.btn_bindali_bd)
        // Settle first so the loaded, unbound user is in place before the checks.
        kit.settle() // the user (nothing bound yet) is loaded
        button.performClick()
        assertEquals("请输入真实姓名", kit.toast())
        bind.findViewById<EditText>(R.id.et_bindali_name).setText("张三")
        button.performClick()
        assertEquals("请输入支付宝账号", kit.toast())
        bind.findViewById<EditText>(R.id.et_bindali_num).setText("zhangsan@alipay.example")
        button.performClick()
        waitUntil("bound") { bind.isFinishing }
        assertEquals(1, shadowOf(bind).resultCode)
        val again = kit.open(BindAliActivity::class.java)
        waitUntil("bound account shown") { kit.text(again, R.id.btn_bindali_bd) == "立即修改" }
        assertEquals("zhangsan@alipay.example", again.findViewById<EditText>(R.id.et_bindali_num).text.toString())

        val pref = kit.open(PreferenceActivity::class.java)
        kit.click(pref, R.id.ll_btn_nv)
        assertEquals(2, pref.index)
        kit.click(pref, R.id.ll_btn_nan)
        assertEquals(1, pref.index)
        assertFalse(kit.open(NotNetWorkActivity::class.java).isFinishing)
    }

    @Test
    fun djxRouterLoginShowsTheDialogAndKeepsTheUid() {
        // The stored uid is emptied so the dialog opens blank.
        kit.data.setString("djx_uid", "")
        // A resumed FragmentActivity exists before onLogin shows its dialog.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var result: Boolean? = null
        DJXRouterImpl().onLogin(object : IDJXService.IDJXCallback<Boolean> {
            override fun onSuccess(data: Boolean, others: DJXOthers?) { result = data }
            override fun onError(error: DJXError) {}
        })
        val dialog = ShadowDialog.getLatestDialog() as LoginDialog
        val uid = dialog.findViewById<EditText>(R.id.et_login_uid)
        assertEquals("", uid.text.toString())
        dialog.findViewById<View>(R.id.tv_login_btn_login).performClick()
        // An empty uid is refused, and the callback is not called.
        assertEquals("用户uid为空", kit.toast())
        uid.setText("djx-42")
        dialog.findViewById<View>(R.id.tv_login_btn_login).performClick()
        waitUntil("DJX login") { result == true }
        assertFalse(dialog.isShowing)
        assertEquals("djx-42", LoginActivity.getUid())
        // A null callback still shows the dialog, filled in with the kept uid.
        DJXRouterImpl().onLogin(null)
        assertEquals("djx-42", (ShadowDialog.getLatestDialog() as LoginDialog).findViewById<EditText>(R.id.et_login_uid).text.toString())
    }
}
