package com.meldemex.duanju

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import api.AdApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meldemex.duanju.features.card_flow.CardDramaFlowFragment
import com.meldemex.duanju.features.home.HomeFragment
import com.meldemex.duanju.features.main.MainActivity
import com.meldemex.duanju.features.main.TeenModeDialogActivity
import com.meldemex.duanju.features.splash.SplashActivity
import com.meldemex.duanju.features.user.UserFragment
import com.meldemex.hongbao.R
import com.meldemex.hongtang.Sweet
import com.meldemex.hongtang.StartKit.freshProcess
import com.meldemex.hongtang.StartKit.reports
import com.meldemex.hongtang.StartKit.waitForStart
import com.meldemex.hongtang.waitUntil
import com.meldemex.hongtang.StartKit.withoutSlot
import com.windmill.sdk.banner.WMBannerView
import config.AdConfigManager
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.SweetServer
import session.SessionStore
import java.util.concurrent.TimeUnit

/** The main screen as the launcher opens it: tabs, bottom banner, treasure box, reward dialog, carousel, teen mode, back. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Each test starts signed out in a fresh process, with no pending reward dialog and no privacy
     * prompt. This way launchMain always takes the later-launch path.
     */
    @Before
    fun start() {
        freshProcess()
        SessionStore.logout()
        AdConfigManager.setRewardDialogPending(false)
        AdConfigManager.setNeedShowPrivacy(false)
    }

    /** A later launch: no consent dialog, the splash (its ads) opens the main screen. */
    private fun launchMain(created: (ActivityController<MainActivity>) -> Unit = {}): MainActivity {
        // setup() runs the splash through resume. The splash starts the main screen after its ads,
        // and waitForStart captures that start.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The consent dialog must be absent here, because start() set setNeedShowPrivacy(false).
        assertNull(splash.get().supportFragmentManager.findFragmentByTag("privaty_dialog"))
        val intent = waitForStart(MainActivity::class.java)
        splash.destroy()
        // The main screen is built from the splash's own intent. Only create() runs here, so
        // `created` can act before start and resume, as the treasure box test needs.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        created(main)
        return main.start().postCreate(null).resume().visible().get()
    }

    /**
     * The code is read back from the test server's record for this phone, so it must be sent
     * first.
     */
    private fun logIn(phone: String): String = runBlocking {
        AdApi().sendSmsCode(phone).getOrThrow()
        val login = AdApi().login(phone, SweetServer.lastCode(phone)).getOrThrow()
        SessionStore.save(login)
        login.userinfo.id.toString()
    }

    private fun idleSeconds(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(s, TimeUnit.SECONDS)

    @Test
    fun threeTabsAndTheBannerWhoseShowIsCreditedToTheSignedInUser() {
        val uid = logIn("13800005501")
        // Reports are counted from this point because the server is shared, so reports from
        // earlier tests are not matched.
        val since = Sweet.server.ecpmReports().size
        val main = launchMain()
        val bar = main.viewBinding.bottomNavigationBar
        // Each tab's label is the second child of its item view.
        assertEquals(listOf("首页", "剧场", "我的"), (0 until bar.childCount).map {
            ((bar.getChildAt(it) as android.view.ViewGroup).getChildAt(1) as TextView).text.toString()
        })
        assertEquals(3, main.viewBinding.viewPager.adapter!!.itemCount)
        waitUntil("home page") { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        bar.getChildAt(1).performClick()
        waitUntil("theatre page") { main.supportFragmentManager.fragments.any { it is CardDramaFlowFragment } }
        bar.getChildAt(2).performClick()
        assertEquals(2, main.viewBinding.viewPager.currentItem)
        waitUntil("mine page") { main.supportFragmentManager.fragments.any { it is UserFragment } }
        assertTrue(bar.getChildAt(2).isSelected)

        // slot 102 in adContainer; its show goes encrypted to the server, which credits the signed-in user
        waitUntil("banner") { main.viewBinding.adContainer.getChildAt(0) is WMBannerView }
        waitUntil("banner report") { reports(since, "7200010201").isNotEmpty() }
        // single(): one banner show must give exactly one report, not one per retry or refresh.
        val report = reports(since, "7200010201").single()
        assertEquals(uid, report["server_user_id"].asString)
        assertEquals("1", report["ad_type"].asString)
        assertEquals(100L, report["gold"].asLong)
    }

    @Test
    fun treasureBoxWaitsForItsAdThenTheRewardIsCreditedToTheDevice() {
        // Only reports after this count are looked at, so the shared server's older reports are
        // ignored.
        val since = Sweet.server.ecpmReports().size
        // tapped before the slot 408 ad has loaded: the loading dialog shows until it plays
        lateinit var box: View
        // The tap happens inside `created`, before start and resume, so slot 408's ad cannot have
        // loaded yet.
        val main = launchMain {
            box = it.get().viewBinding.floatingView
            box.performClick()
            assertTrue(it.get().loadingDialog!!.isShowing)
        }
        // The scene marks the box reward apart from the other rewards paid on the same slot.
        waitUntil("box reward") { reports(since, "7200040801").any { it["scene"].asString == "宝箱奖励" } }
        // Once the ad plays, the loading dialog is set back to null, not just hidden.
        assertNull(main.loadingDialog)
        val first = reports(since, "7200040801").single()
        assertEquals("4", first["ad_type"].asString)
        assertTrue(first["gold"].asLong > 0)
        assertEquals(View.VISIBLE, box.visibility)
        // closing reloads it: a second tap earns again
        box.performClick()
        // The count must be exactly 2: both taps have to reach the server, not just one.
        waitUntil("second reward") { reports(since, "7200040801").count { it["scene"].asString == "宝箱奖励" } == 2 }
        assertNull(main.loadingDialog)
    }

    @Test
    fun firstMainShowsTheRewardDialogOnceThenTheInterstitialCarouselRuns() {
        // Set before launch. The main screen clears it when it shows the dialog, so the dialog
        // appears once.
        AdConfigManager.setRewardDialogPending(true)
        val since = Sweet.server.ecpmReports().size
        val main = launchMain()
        waitUntil("reward dialog") { main.supportFragmentManager.findFragmentByTag("receive_advertising") != null }
        // The flag is already cleared while the dialog is still showing, before any tap.
        assertFalse(AdConfigManager.isRewardDialogPending())
        val dialog = main.supportFragmentManager.findFragmentByTag("receive_advertising") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.iv_ad).performClick()
        waitUntil("dialog reward") { reports(since, "7200040801").any { it["scene"].asString == "领奖弹窗激励" } }
        waitUntil("dialog closed") { main.supportFragmentManager.findFragmentByTag("receive_advertising") == null }

        // Main-looper time moves one carousel interval plus one second, so the first tick has
        // surely fired.
        idleSeconds(AdConfigManager.getConfig()!!.loopIntervalSeconds() + 1L)
        waitUntil("interstitial") { reports(since, "7200030001").isNotEmpty() }
        assertEquals("3", reports(since, "7200030001").first()["ad_type"].asString)
    }

    @Test
    fun teenModeIsOfferedOnTheMainScreen() {
        // The flag only needs to be on while the main screen launches. finally turns it off even
        // if the launch throws, so later tests are not affected.
        SessionStore.setTeenagerMode(true)
        try {
            launchMain()
        } finally {
            SessionStore.setTeenagerMode(false)
        }
        // The main screen does not show the prompt itself. It starts TeenModeDialogActivity, and
        // that activity's sheet is the latest dialog.
        val prompt = Robolectric.buildActivity(TeenModeDialogActivity::class.java, waitForStart(TeenModeDialogActivity::class.java)).setup().get()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.btn_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prompt.isFinishing)
    }

    @Test
    fun backTwiceLeavesTheApp() {
        val main = launchMain()
        // The first back press only shows the toast. The second press finishes the activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals("双击退出", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun bannerIsRetriedAfterAFailureButAtMostThreeTimes() {
        fun failures() = ShadowLog.getLogs().count { it.msg.contains("首页Banner获取失败，失败原因") }
        // the first try fails; the slot is back for the retry
        val main = withoutSlot("102") { launchMain().also { waitUntil("first failure") { failures() == 1 } } }
        // Exactly one banner view appears once the retry succeeds.
        waitUntil("banner after a retry") { main.viewBinding.adContainer.childCount == 1 }
        assertEquals(1, failures())

        // every try fails: the first and three retries, then no more
        val base = failures()
        val again = withoutSlot("102") {
            launchMain().also {
                waitUntil("four failures") { failures() - base == 4 }
                // Each round moves the main looper clock and then gives background threads real
                // time. This happens inside the block, so every retry runs while the slot is still
                // missing.
                repeat(5) { idleSeconds(2); Thread.sleep(100) }
            }
        }
        // The slot is back now, so a fifth try would succeed and add a banner. The counts below
        // show that no fifth try ran.
        idleSeconds(10)
        Thread.sleep(300)
        idleSeconds(1)
        assertEquals(4, failures() - base)
        assertEquals(0, again.viewBinding.adContainer.childCount)
    }
}
