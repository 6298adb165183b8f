package com.meldemex.duanju

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.meldemex.duanju.AccountSteps.lastToast
import com.meldemex.duanju.AccountSteps.loadServerConfig
import com.meldemex.duanju.features.login.LoginActivity
import com.meldemex.duanju.features.login.VerifyCodeActivity
import com.meldemex.hongtang.waitUntil
import com.meldemex.hongtang.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.SweetServer
import session.SessionStore
import java.util.concurrent.TimeUnit

/** Phone and WeChat login as the Mine tab opens it, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Each test gets a fresh server and session.
     */
    @Before
    fun server() = AccountSteps.fresh()

    /** Types the phone, ticks the agreement if asked, requests the code; returns the login screen. */
    private fun requestCode(phone: String, tick: Boolean): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.viewBinding.edtPhone.setText(phone)
        if (tick) login.viewBinding.ivConfirmAgreementBox.performClick()
        login.viewBinding.tvRequestCode.performClick()
        return login
    }

    private fun verifyScreen(login: LoginActivity): Intent {
        // peek leaves the intent in place, so the next peek reads the same one.
        waitUntil("verify screen") { shadowOf(login).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(login).peekNextStartedActivityForResult().intent
        assertEquals(VerifyCodeActivity::class.java.name, intent.component!!.className)
        return intent
    }

    @Test
    fun phoneLoginSendsTheCodeLogsInWithItKeepsTheSessionAndClosesLogin() {
        val events = UserStates()
        val login = requestCode(PHONE, tick = true)
        val intent = verifyScreen(login)
        val verify = Robolectric.buildActivity(VerifyCodeActivity::class.java, intent).setup().get()
        // Entering the code alone submits it; no button is pressed.
        verify.viewBinding.etIcCode.setText(SweetServer.lastCode(PHONE))
        waitUntil("logged in") { verify.isFinishing }
        // 10000 is the result that makes the login screen close itself.
        assertEquals(10000, shadowOf(verify).resultCode)
        assertTrue(SessionStore.isLoggedIn())
        assertEquals(PHONE, SessionStore.getPhone())
        // Exactly one login state is reported, and it is true.
        assertEquals(listOf(true), events.stop())

        shadowOf(login).receiveResult(intent, 10000, null)
        assertTrue("result 10000 closes the login screen", login.isFinishing)
    }

    @Test
    fun loginIsRefusedWithoutPhoneOrAgreementAndWithAWrongCode() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.viewBinding.tvRequestCode.performClick()
        assertEquals("请输入手机号", lastToast())
        val unticked = requestCode(PHONE2, tick = false)
        assertEquals("请先同意协议", lastToast())
        // Two idle seconds let any delayed request run, so the nulls below mean nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertNull(shadowOf(unticked).peekNextStartedActivityForResult())
        assertNull(SweetServer.lastCode(PHONE2))

        val intent = verifyScreen(requestCode(PHONE2, tick = true))
        val verify = Robolectric.buildActivity(VerifyCodeActivity::class.java, intent).setup().get()
        // Any other code works, kept to four digits: 9999 gives (9999 + 1) % 10000 = 0, which
        // becomes "0000".
        val wrong = String.format("%04d", (SweetServer.lastCode(PHONE2)!!.toInt() + 1) % 10000)
        verify.viewBinding.etIcCode.setText(wrong)
        waitUntil("refusal") { lastToast()?.startsWith("登录失败") == true }
        assertEquals("登录失败:验证码不正确", lastToast())
        assertFalse(verify.isFinishing)
        assertFalse(SessionStore.isLoggedIn())
    }

    /** Runs the main looper second by second. */
    private fun seconds(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }

    @Test
    fun resendIsAllowedOnlyWhenTheSixtySecondCountdownEnds() {
        // frames must not move the clock: the loading dialog's endless animation would run the countdown out at once
        ShadowChoreographer.setPaused(true)
        try {
            countdownAndResend()
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    private fun countdownAndResend() {
        val app = RuntimeEnvironment.getApplication()
        val verify = Robolectric.buildActivity(
            VerifyCodeActivity::class.java, VerifyCodeActivity.createIntent(app, PHONE3)
        ).setup().get()
        val resend = verify.viewBinding.tvRequestCode
        // The countdown starts at 60 seconds as soon as the screen opens.
        assertEquals("60秒后重试", resend.text.toString())
        assertFalse(resend.isClickable)
        // After 59 one-second steps, one second is left.
        seconds(59)
        assertEquals("1秒后重试", resend.text.toString())
        assertFalse(resend.isClickable)
        seconds(1)
        assertEquals("重新获取验证码", resend.text.toString())
        assertTrue(resend.isClickable)

        resend.performClick()
        // The click locks the button at once, before the server answers.
        assertFalse(resend.isClickable)
        waitUntil("code resent") { resend.text.toString() == "60秒后重试" }
        assertTrue(SweetServer.lastCode(PHONE3) != null)
        assertFalse(resend.isClickable)
    }

    @Test
    fun wechatLoginNeedsWechatAndLogsInWithTheCodeOfTheAuthResponse() {
        // The server config is loaded so the WeChat button shows.
        loadServerConfig()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, login.viewBinding.tvLoginWechat.visibility)
        // Robolectric has no WeChat installed, so the click stops at a toast.
        login.viewBinding.tvLoginWechat.performClick()
        assertEquals("您还未安装微信", lastToast())

        // WeChat answers the auth request by starting the app's WXEntryActivity, as its OpenSDK channel does
        val resp = SendAuth.Resp().apply { errCode = 0; code = "wx-auth-issue7"; state = "2002" }
        val extras = Bundle().also { resp.toBundle(it) }
        val version = 638058496
        // These extras are what the OpenSDK channel checks before it passes a response on. The
        // checksum comes from the SDK's own routine for the same version and package.
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(extras)
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_sdkVersion", version)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, version, "com.tencent.mm"))
        // Only create runs; the entry hands the response on and finishes by itself.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, intent).create().get()
        assertTrue(entry.isFinishing)
        waitUntil("wechat login") { login.isFinishing }
        assertTrue(SessionStore.isLoggedIn())
        assertTrue(SessionStore.getWechatName()!!.startsWith("微信用户"))
        // WeChat login stores a WeChat name but no phone.
        assertNull(SessionStore.getPhone())
    }

    private companion object {
        const val PHONE = "13800000701"
        const val PHONE2 = "13800000702"
        const val PHONE3 = "13800000703"
    }
}
