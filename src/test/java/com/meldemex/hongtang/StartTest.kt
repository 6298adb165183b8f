package com.meldemex.hongtang

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.meldemex.duanju.features.main.MainActivity
import com.meldemex.duanju.features.splash.SplashActivity
import com.meldemex.duanju.features.web.WebActivity
import com.meldemex.hongbao.R
import com.windmill.sdk.WindMillAd
import com.meldemex.hongtang.StartKit.freshProcess
import com.meldemex.hongtang.StartKit.reports
import com.meldemex.hongtang.StartKit.waitForStart
import com.meldemex.hongtang.StartKit.withoutSlot
import config.AdConfigManager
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
import server.SweetServer
import session.SessionStore
import java.security.Permission

/** Steps of the app's start shared with the main-screen tests. */
internal object StartKit {
    /**
     * A new process for the app: the server replacement, blankj's Utils bound to this test's Application (the AAR's
     * provider does that at process start) and App's static "initialised" flag cleared.
     */
    fun freshProcess() {
        // Reading the lazy property starts the server and sets its base-URL property before any
        // app code runs in this test.
        Sweet.server
        Utils.init(RuntimeEnvironment.getApplication())
        // Static fields outlive a single test in the same Robolectric sandbox, so without this
        // reset App would treat itself as already initialised.
        App::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    /** Waits until the app has started the given activity and returns its intent (other starts are skipped). */
    fun waitForStart(activity: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var found: Intent? = null
        waitUntil("start of ${activity.simpleName}") {
            while (found == null) {
                // nextStartedActivity removes each intent it returns, so starts of other
                // activities passed over here are lost to later waits.
                val next = app.nextStartedActivity ?: break
                if (next.component?.className == activity.name) found = next
            }
            found != null
        }
        return found!!
    }

    /** Runs the block while the server has no ad slots of this type. */
    fun <T> withoutSlot(type: String, block: () -> T): T {
        val server = Sweet.server
        val settings = SweetServer::class.java.getDeclaredField("settings").apply { isAccessible = true }.get(server) as JsonObject
        val slots = settings.getAsJsonObject("ad_slots")
        // kept is the removed entry, or null when the server had no slots of this type.
        val kept = synchronized(server) { slots.remove(type) }
        try {
            return block()
        } finally {
            // This runs even if block throws, so later tests see the slots again. Gson stores a
            // null kept as JSON null rather than leaving the key absent.
            synchronized(server) { slots.add(type, kept) }
        }
    }

    /** The eCPM reports the server received after the first `since`, one per ad event (each is uploaded by every App on the bus). */
    fun reports(since: Int, placement: String): List<JsonObject> =
        Sweet.server.ecpmReports().drop(since).filter { it["prime_rit"]?.asString == placement }.distinctBy { it["trans_id"]?.asString }
}

/** The app's start: privacy consent, initialisation against the server, the splash ads, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * SecurityException is unchecked, so it passes out of System.exit and the click, carrying the
     * exit status.
     */
    private class Exit(val status: Int) : SecurityException()

    @Before
    fun start() {
        freshProcess()
        /**
         * Each test starts signed out, whatever an earlier test left behind.
         */
        SessionStore.logout()
    }

    /**
     * The tag must match the splash's own spelling. The cast fails when no dialog was shown, and
     * requireView fails before its view exists.
     */
    private fun privacyDialog(splash: SplashActivity) =
        (splash.supportFragmentManager.findFragmentByTag("privaty_dialog") as DialogFragment).requireView()

    @Test
    fun firstLaunchAsksConsentThenInitialisesShowsEachSplashAdInTurnAndOpensMain() {
        assertTrue(AdConfigManager.needShowPrivacy())
        // Only reports received after this count are checked, which skips those left by earlier
        // tests.
        val since = Sweet.server.ecpmReports().size
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        privacyDialog(splash.get()).findViewById<TextView>(R.id.confirm_text).performClick()

        waitForStart(MainActivity::class.java)
        assertTrue(splash.get().isFinishing)
        assertTrue(App.isInitialized())
        assertTrue("WindMill started (init_ad 1)", WindMillAd.sharedAds().isInit)
        assertFalse("a later launch initialises at once", AdConfigManager.needShowPrivacy())
        // both splash slots (type 500) were shown one after the other and reported by device
        waitUntil("splash reports") { reports(since, "7200050002").isNotEmpty() }
        // distinct keeps the order of first appearance, so this also checks that slot 7200050001
        // was reported before 7200050002.
        val splashes = Sweet.server.ecpmReports().drop(since).filter { it["ad_type"]?.asString == "5" }
        assertEquals(listOf("7200050001", "7200050002"), splashes.map { it["prime_rit"].asString }.distinct())
        splash.destroy()
    }

    @Test
    fun disagreeExitsTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val before = System.getSecurityManager()
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        // exit stays null if the click returns without exiting, and the assertion below then
        // fails.
        val exit = try {
            privacyDialog(splash.get()).findViewById<TextView>(R.id.cancel_text).performClick()
            null
        } catch (e: Exit) {
            e
        } finally {
            // Restored in finally so the test runner can exit normally afterwards.
            @Suppress("DEPRECATION")
            System.setSecurityManager(before)
        }
        assertEquals(0, exit?.status)
        assertTrue(splash.get().isFinishing)
        // Declining leaves consent pending, so the dialog shows again on the next launch.
        assertTrue(AdConfigManager.needShowPrivacy())
        splash.destroy()
    }

    @Test
    fun withoutSplashSlotsTheMainScreenOpensAtOnce() {
        // Skips the consent dialog so the start proceeds straight to initialisation.
        AdConfigManager.setNeedShowPrivacy(false)
        withoutSlot("500") {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            waitForStart(MainActivity::class.java)
            assertTrue(splash.get().isFinishing)
            splash.destroy()
        }
    }

    @Test
    fun privacyLinksOpenTheAgreementPages() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val msg = privacyDialog(splash.get()).findViewById<TextView>(R.id.msg_text)
        val text = msg.text as Spanned
        // getSpans does not promise text order, so the spans are sorted by where they start.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // Each click's start is taken before the next click, so the pages pair with the links in
        // order.
        val pages = links.map { it.onClick(msg); waitForStart(WebActivity::class.java) }
        assertEquals(listOf("用户协议", "隐私政策"), pages.map { it.getStringExtra("title") })

        val web = Robolectric.buildActivity(WebActivity::class.java, pages[1]).setup().get()
        assertEquals("隐私政策", web.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(pages[1].getStringExtra("url"), shadowOf(web.viewBinding.webView).lastLoadedUrl)
        splash.destroy()
    }
}
