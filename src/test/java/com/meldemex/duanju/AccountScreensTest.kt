package com.meldemex.duanju

import android.app.AppOpsManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.AdApi
import com.blankj.utilcode.util.Utils
import com.meldemex.duanju.AccountSteps.lastToast
import com.meldemex.duanju.AccountSteps.loadServerConfig
import com.meldemex.duanju.AccountSteps.logIn
import com.meldemex.duanju.AccountSteps.opens
import com.meldemex.duanju.features.drama.DramaDetailActivity
import com.meldemex.duanju.features.fuli.FuliFragment
import com.meldemex.duanju.features.history.HistoryActivity
import com.meldemex.duanju.features.login.LoginActivity
import com.meldemex.duanju.features.main.MainActivity
import com.meldemex.duanju.features.user.AboutActivity
import com.meldemex.duanju.features.user.AccountActivity
import com.meldemex.duanju.features.user.AccountDelActivity
import com.meldemex.duanju.features.user.CustomerActivity
import com.meldemex.duanju.features.user.SettingActivity
import com.meldemex.duanju.features.user.TeenagersSettingActivity
import com.meldemex.duanju.features.user.UserFragment
import com.meldemex.duanju.features.web.WebActivity
import com.meldemex.hongtang.App
import com.meldemex.hongtang.Sweet
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.waitUntil
import config.AdConfigManager
import event.UserStateEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.SweetServer
import session.SessionStore

/** Steps shared by the account tests (issue 7). */
internal object AccountSteps {
    /**
     * Read on each use, since each Robolectric test has its own application.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** The server, blankj's utilities on this test's application (they keep the first one otherwise), logged out. */
    fun fresh() {
        // Accessed only for its initialisation.
        Sweet.server
        Utils.init(app)
        SessionStore.logout()
    }

    /** Logs in through the server as the verify screen does (send the code, log in with it, keep the session). */
    fun logIn(phone: String) = runBlocking {
        AdApi().sendSmsCode(phone).getOrThrow()
        // Uses the code the server replacement recorded for this phone; it fails if no code was
        // sent.
        SessionStore.save(AdApi().login(phone, SweetServer.lastCode(phone)!!).getOrThrow())
    }

    /** The server config, fetched as the app's initialisation does. */
    fun loadServerConfig() {
        // Cleared first so the wait below sees a freshly fetched config, not one left by another
        // test.
        AdConfigManager.setConfig(null)
        (app as App).initialize()
        waitUntil("server config") { AdConfigManager.getConfig() != null }
    }

    /**
     * A toast shows text either through setText or a custom view; for a custom view, its first
     * TextView is read.
     */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
        ?: (ShadowToast.getLatestToast()?.view?.let { findText(it) })

    private fun findText(v: View): String? = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it)) }
        else -> null
    }

    /** Clicks and returns the screen it starts. */
    fun opens(click: () -> Unit): Intent {
        // Drains screens started earlier so the result is the one started by this click.
        while (shadowOf(app).nextStartedActivity != null) Unit
        click()
        return shadowOf(app).nextStartedActivity ?: error("nothing started")
    }
}

/** Records the login states posted on the event bus. */
class UserStates {
    private val states = mutableListOf<Boolean>()

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun on(event: UserStateEvent) {
        states += event.loggedIn
    }

    /**
     * Unregisters and returns every state seen since creation.
     */
    fun stop(): List<Boolean> = states.also { EventBus.getDefault().unregister(this) }
}

/** The Mine tab and the account screens it opens, and the welfare page, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    @Before
    fun server() = AccountSteps.fresh()

    private fun Intent.screen() = component!!.className

    @Test
    fun mineTabShowsTheUserRecommendedDramasAndAdAndOpensItsScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        // Child 2 of the bottom bar is the Mine tab.
        activity.viewBinding.bottomNavigationBar.getChildAt(2).performClick()
        waitUntil("mine tab") { activity.supportFragmentManager.fragments.any { it is UserFragment && it.isResumed } }
        val mine = activity.supportFragmentManager.fragments.first { it is UserFragment } as UserFragment
        val b = mine.binding
        assertEquals("点击登录", b.tvUserName.text.toString())
        assertEquals(LoginActivity::class.java.name, opens { b.llUserInfo.performClick() }.screen())

        logIn(PHONE)
        // Pause and resume make the tab reload the user after login.
        main.pause().resume()
        waitUntil("user shown") { b.tvUserId.text.startsWith("ID：") }
        assertEquals("用户" + PHONE.takeLast(4), b.tvUserName.text.toString())
        // The recommended list is the RecyclerView among the ad container's siblings.
        val list = (b.adContainer.parent as ViewGroup).let { p ->
            (0 until p.childCount).map { p.getChildAt(it) }.first { it is RecyclerView } as RecyclerView
        }
        waitUntil("recommended and ad") { list.childCount > 0 && b.adContainer.childCount > 0 }
        assertEquals(DramaDetailActivity::class.java.name, opens { list.getChildAt(0).performClick() }.screen())

        mapOf(
            b.btnHistory to HistoryActivity::class.java, b.btnCustomerService to CustomerActivity::class.java,
            b.btnAboutUs to AboutActivity::class.java, b.btnSettings to SettingActivity::class.java,
            b.btnTeenager to TeenagersSettingActivity::class.java
        ).forEach { (button, screen) -> assertEquals(screen.name, opens { button.performClick() }.screen()) }
        listOf(b.btnAgreement to "用户协议", b.btnPrivacy to "隐私政策").forEach { (button, page) ->
            val web = opens { button.performClick() }
            assertEquals(WebActivity::class.java.name, web.screen())
            assertTrue(web.getStringExtra("url")!!.contains(page))
        }
    }

    @Test
    fun settingsSwitchAccountSecurityAndLogoutClearingTheSession() {
        logIn(PHONE2)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val v = settings.viewBinding
        assertEquals(View.VISIBLE, v.tvLogoutBtn.visibility)
        val style = SessionStore.getPersonalStyle()
        v.tvPersonalStyle.performClick()
        assertEquals(!style, SessionStore.getPersonalStyle())
        assertEquals(AccountActivity::class.java.name, opens { v.tvAccountSecurity.performClick() }.screen())

        val events = UserStates()
        v.tvLogoutBtn.performClick()
        // Logging out posts exactly one state: logged out.
        assertEquals(listOf(false), events.stop())
        assertFalse(SessionStore.isLoggedIn())
        assertEquals(null, SessionStore.getPhone())
        assertTrue(settings.isFinishing)

        // A new screen reflects the logged-out session: no logout button, and account security
        // leads to login.
        val out = Robolectric.buildActivity(SettingActivity::class.java).setup().get().viewBinding
        assertEquals(View.GONE, out.tvLogoutBtn.visibility)
        assertEquals(LoginActivity::class.java.name, opens { out.tvAccountSecurity.performClick() }.screen())
    }

    @Test
    fun accountShowsTheSessionAndDeletionNeedsTheTickThenWipesItAndCloses() {
        logIn(PHONE3)
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get().viewBinding
        assertEquals(PHONE3, account.itemPhone.binding.tvFooter.text.toString())
        assertEquals(PHONE3, account.itemAccount.binding.tvFooter.text.toString())
        assertEquals(AccountDelActivity::class.java.name, opens { account.itemDelAccount.performClick() }.screen())

        val screen = Robolectric.buildActivity(AccountDelActivity::class.java).setup().get()
        val del = screen.viewBinding
        assertEquals("https://app.example/article/注销须知.html", shadowOf(del.webView).lastLoadedUrl)
        del.btnDelAccount.performClick()
        // Without the tick, deletion is refused and the session is kept.
        assertEquals("请同意协议", lastToast())
        assertTrue(SessionStore.isLoggedIn())
        del.ivCheckBox.performClick()
        del.btnDelAccount.performClick()
        assertFalse(SessionStore.isLoggedIn())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aboutAndCustomerServiceShowTheServerConfig() {
        loadServerConfig()
        val customer = Robolectric.buildActivity(CustomerActivity::class.java).setup().get()
        val text = customer.viewBinding.content.text.toString()
        listOf("kefu@sweetapp.example", "sweetapp_kefu", "周一至周日 9:00-21:00").forEach { assertTrue(it, text.contains(it)) }

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get().viewBinding
        val ban = about.tvBan.text as Spanned
        assertTrue(ban.toString().contains("京ICP备2024000000号-1"))
        // Sorted by position: the first span copies the filing number, the second opens the lookup
        // site.
        val spans = ban.getSpans(0, ban.length, ClickableSpan::class.java).sortedBy { ban.getSpanStart(it) }
        spans[0].onClick(about.tvBan)
        val clipboard = app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("京ICP备2024000000号-1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        val query = opens { spans[1].onClick(about.tvBan) }
        assertEquals(Intent.ACTION_VIEW, query.action)
        assertEquals("https://beian.miit.gov.cn/", query.dataString)
        about.tvVersionUpdate.performClick()
        assertEquals("当前是最新版本", lastToast())
    }

    private fun app() = RuntimeEnvironment.getApplication()

    private fun usageAccess(mode: Int) {
        val ops = app().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Usage access is granted or withheld through AppOps for this app's uid and package.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().packageName, mode)
    }

    @Test
    fun teenModeTurnsOnWithAPasswordEnteredTwiceAndOffOnlyWithThatPassword() {
        SessionStore.setTeenagerMode(false)
        usageAccess(AppOpsManager.MODE_ALLOWED)
        val on = Robolectric.buildActivity(TeenagersSettingActivity::class.java).setup().get()
        on.viewBinding.tvModeBtn.performClick()
        assertEquals(View.VISIBLE, on.viewBinding.groupPassword.visibility)
        // Four digits submit without a button press. The first entry switches the screen to
        // confirmation.
        on.viewBinding.edtPassword.setText("1234")
        assertEquals("确认密码", on.viewBinding.tvOpenModeTitle.text.toString())
        on.viewBinding.edtPassword.setText("1234")
        assertTrue(SessionStore.isTeenagerModeOn())
        assertTrue(on.isFinishing)

        val off = Robolectric.buildActivity(TeenagersSettingActivity::class.java).setup().get()
        assertEquals("青少年模式已开启", off.viewBinding.tvTeenagerTipTitle.text.toString())
        off.viewBinding.tvModeBtn.performClick()
        off.viewBinding.edtPassword.setText("4321")
        assertEquals("密码错误", lastToast())
        assertTrue(SessionStore.isTeenagerModeOn())
        off.viewBinding.edtPassword.setText("1234")
        assertFalse(SessionStore.isTeenagerModeOn())
        assertTrue(off.isFinishing)
    }

    @Test
    fun teenModeStaysOffWithoutUsageAccessOrWhenThePasswordsDiffer() {
        SessionStore.setTeenagerMode(false)
        usageAccess(AppOpsManager.MODE_IGNORED)
        val screen = Robolectric.buildActivity(TeenagersSettingActivity::class.java).setup().get()
        screen.viewBinding.tvModeBtn.performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, request.intent.action)
        // Returning from settings is checked again: without access it shows a toast and no
        // password; the same result after granting shows the password fields.
        shadowOf(screen).receiveResult(request.intent, 0, null)
        assertEquals("未开启权限无法使用青少年模式", lastToast())
        assertEquals(View.GONE, screen.viewBinding.groupPassword.visibility)

        usageAccess(AppOpsManager.MODE_ALLOWED)
        shadowOf(screen).receiveResult(request.intent, 0, null)
        assertEquals(View.VISIBLE, screen.viewBinding.groupPassword.visibility)
        screen.viewBinding.edtPassword.setText("1234")
        screen.viewBinding.edtPassword.setText("5678")
        assertEquals("两次密码不一致", lastToast())
        assertFalse(SessionStore.isTeenagerModeOn())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun welfareShowsCoinsAndJobsToALoggedInUserTheLoginPromptOtherwiseAndRefreshes() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fuli = FuliFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fuli).commitNow()
        val b = fuli.binding
        assertEquals(View.VISIBLE, b.viewFuliNoLogin.root.visibility)
        assertEquals(LoginActivity::class.java.name, opens { b.viewFuliNoLogin.root.performClick() }.screen())

        logIn(PHONE4)
        waitUntil("jobs") { b.recyclerView.adapter!!.itemCount > 0 }
        assertEquals(View.VISIBLE, b.viewFuliHasLogin.root.visibility)
        assertEquals(View.INVISIBLE, b.viewFuliNoLogin.root.visibility)
        // The balance is shown with thousands separators, which are stripped before parsing.
        val coins = { b.viewFuliHasLogin.tvFuliUserCoins.text.toString().replace(",", "").toLong() }
        val before = runBlocking { AdApi().getUserInfo().getOrThrow().info.money.toLong() }
        assertEquals(before, coins())

        // Claims the newcomer reward directly. After the refresh the balance should be 500 higher
        // and the job list empty, since the user is no longer new.
        RetrofitManager.getInstance().getApiService().getXinRen().blockingFirst()
        b.refreshLayout.autoRefresh()
        waitUntil("refreshed coins and jobs") { coins() == before + 500 && b.recyclerView.adapter!!.itemCount == 0 }
    }

    private companion object {
        /**
         * A separate phone for each test keeps their accounts apart on the server replacement.
         */
        const val PHONE = "13800000711"
        const val PHONE2 = "13800000712"
        const val PHONE3 = "13800000713"
        const val PHONE4 = "13800000714"
    }
}
