package com.meldemex.hongtang

import android.app.Activity
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.meldemex.hongtang.main.MyDramaDrawFragment
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.NewMyFragment
import com.meldemex.hongtang.newactivity.SplashActivity
import com.meldemex.hongtang.newactivity.activity.TeenagersActivity
import com.meldemex.hongtang.newactivity.activity.WebActivity
import com.meldemex.hongtang.newactivity.bean.LoginReserveEntity
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.newactivity.bean.SendMessageReserveEntity
import com.meldemex.hongtang.util.AdUtilBox
import com.meldemex.hongtang.util.SharedPreferencesUtils
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import com.meldemex.hongtang.view.DialogNewRedPack
import com.meldemex.hongtang.view.DialogQSNName
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import server.SweetServer
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Helpers of the older-generation tests (kept in an object so they cannot clash with other test files). */
object Older {
    val app get() = RuntimeEnvironment.getApplication()
    val data: LocalDataConfigImpl get() = LocalDataConfigImpl.getLocalDataConfigImpl()
    /**
     * Formatted in the default time zone as yyyy-MM-dd, the form stored in firstTimeBox.
     */
    val today: String get() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /** A fresh anonymous device: no session, its own useruuid (the server keys device reports by it). */
    fun anonymous(): String {
        MySelfInfo.getInstance().reset(app)
        // Drops a token kept by an earlier test, so no old session is sent.
        RetrofitManager.getInstance().resetToken()
        AdUtilBox.flag = true // a previous test may have ended while an interstitial was loading
        return ("t-" + UUID.randomUUID()).also { data.setString("useruuid", it) }
    }

    /** Signs a new user in through the server as the SMS login does, and keeps the session as the app does. */
    fun signIn(): NewLoginBean.UserInfo {
        // Eight random digits after "139" make an eleven-digit phone.
        val phone = "139" + (10000000..99999999).random()
        val api = RetrofitManager.getInstance().apiService
        api.sendMessage(SendMessageReserveEntity().apply { mobile = phone; event = "mobilelogin" }).blockingFirst()
        val info = api.login(LoginReserveEntity().apply { mobile = phone; captcha = SweetServer.lastCode(phone)!! })
            .blockingFirst().data.userinfo
        data.setString("token", info.token)
        data.setString("vi", info.vi)
        // Only the token and vi are stored. MySelfInfo stays signed out until the main screen
        // refreshes the session.
        return info
    }

    /**
     * Reads the stored token, which is "" when signed out.
     */
    fun userInfo(): NewLoginBean.UserInfo =
        RetrofitManager.getInstance().apiService.getUserInfo(data.getString("token", "")).blockingFirst().data.userinfo

    /** Device reports (anonymous eCPM and reward gold) of this useruuid, and encrypted reports of this user. */
    fun deviceReports(uuid: String) = Sweet.server.ecpmReports().filter { it.get("useruuid")?.asString == uuid }
    /**
     * A null id matches the reports that carry no server_user_id.
     */
    fun userReports(id: Int?) = Sweet.server.ecpmReports().filter { it.get("server_user_id")?.asInt == id }

    /** The older main screen as a later start finds it: settings of this day read, no update pending, teen mode off. */
    fun startMain(firstTimeBox: String = today, teen: Boolean = false, updated: Boolean = true): ActivityController<MainActivity> {
        // A firstTimeBox of today means no teen prompt, and an is_update of true means no update
        // dialog.
        data.setString("firstTimeBox", firstTimeBox)
        data.setBoolean("is_update", updated)
        data.setBoolean("isqsn", teen)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper without moving its clock, for a while or until the condition holds. */
    fun settle(ms: Long = 1500, done: () -> Boolean = { false }) {
        // The end is measured on the wall clock because idle runs only the tasks already due and
        // never moves the looper's clock.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Moves the looper clock forward and runs every task that falls due, timers included.
     */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /**
     * Drains the queue: a second call right after returns only starts made in between.
     */
    fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    fun popup() = shadowOf(app).latestPopupWindow

    /** Changes the server's settings for the body, then puts them back. */
    fun <T> withSettings(edit: (JsonObject) -> Unit, body: () -> T): T {
        // The live settings object is edited in place, so requests see the change at once.
        val live = SweetServer::class.java.getDeclaredField("settings").apply { isAccessible = true }.get(Sweet.server) as JsonObject
        // A deep copy, so the restore gets the values from before the edit.
        val saved = live.deepCopy()
        synchronized(Sweet.server) { edit(live) }
        try {
            return body()
        } finally {
            // Only sys_config and ad_slots are put back, the two entries these tests change. add
            // replaces a sys_config that was swapped for a string.
            synchronized(Sweet.server) { listOf("sys_config", "ad_slots").forEach { live.add(it, saved.get(it)) } }
        }
    }

    /**
     * A TextView gives its text even when empty, in depth-first order.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Test JVMs keep the Applications and splash screens of earlier tests on the EventBus; one process has one App. */
    fun onlyThisApp() {
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        // The keys are copied under the bus lock before unregistering, so the map is not changed
        // while it is iterated.
        synchronized(bus) { (subscribers.get(bus) as Map<*, *>).keys.toList() }
            .filter { (it is App && it !== app) || it is SplashActivity }
            .forEach { bus.unregister(it) }
    }

    fun close(c: ActivityController<out Activity>) {
        // The full teardown ends the activity's timers and receivers before the next step.
        c.pause().stop().destroy()
    }
}

/** The older generation's start (newactivity.SplashActivity → MainActivity) and what its main screen does. */
@RunWith(RobolectricTestRunner::class)
class OlderStartTest {

    @Before
    fun server() {
        Sweet.server
    }

    @Test
    fun firstStartAsksConsentThenTriesEverySplashSlotAndOpensMain() {
        Older.anonymous()
        Older.onlyThisApp()
        // firstLaunch true makes the splash screen ask for consent.
        SharedPreferencesUtils(Older.app).setParam("firstLaunch", true)
        val refused = Robolectric.buildActivity(SplashActivity::class.java).setup()
        refused.get().findViewById<TextView>(R.id.cancel_text).performClick()
        assertTrue("不同意 closes", refused.get().isFinishing)
        Older.close(refused)

        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        val msg = splash.findViewById<TextView>(R.id.msg_text)
        val links = (msg.text as Spanned).getSpans(0, msg.text.length, ClickableSpan::class.java)
        // The second clickable span opens WebActivity with type 1.
        links[1].onClick(msg)
        val privacy = Older.started().single()
        assertEquals(WebActivity::class.java.name, privacy.component!!.className)
        assertEquals(1, privacy.getIntExtra("type", -1))
        assertTrue(privacy.getStringExtra("data")!!.startsWith("http"))

        val ads = mutableListOf<View>()
        // Set before consenting, so every splash ad added to fl_content is recorded.
        splash.findViewById<ViewGroup>(R.id.fl_content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { ads += child }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        splash.findViewById<TextView>(R.id.confirm_text).performClick()
        assertEquals(false, SharedPreferencesUtils(Older.app).getParam("firstLaunch", true))
        val uuid = Older.data.getString("useruuid", "")
        assertTrue(uuid.isNotEmpty())

        waitUntil("splash done") { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, Older.started().single().component!!.className)
        assertTrue(App.isInitialized())
        assertEquals("both splash slots shown in turn", 2, ads.size)
        // Reports arrive asynchronously. Only kaiping reports are compared, sorted because their
        // order of arrival is not fixed.
        Older.settle { Older.deviceReports(uuid).size >= 2 }
        assertEquals(listOf("7100000001", "7100000002"), Older.deviceReports(uuid).filter { it.get("scene").asString == "kaiping" }.map { it.get("prime_rit").asString }.sorted())
        Older.close(controller)
    }

    @Test
    fun laterStartGoesStraightOnAndSkipsAFailedSplashSlot() {
        Older.anonymous()
        SharedPreferencesUtils(Older.app).setParam("firstLaunch", false)
        // The first slot has an empty guanggaoweiid, so it fails with "placementId is empty" and
        // the second slot is shown.
        val slots = """[{"id":"1","appid":"1","guanggaoweiid":""},{"id":"2","appid":"1","guanggaoweiid":"7100000002"}]"""
        Older.withSettings({ it.getAsJsonObject("ad_slots").add("0", JsonParser.parseString(slots)) }) {
            val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
            val splash = controller.get()
            assertNull("no consent dialog", splash.findViewById(R.id.confirm_text))
            val ads = mutableListOf<View>()
            splash.findViewById<ViewGroup>(R.id.fl_content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) { ads += child }
                override fun onChildViewRemoved(parent: View, child: View) {}
            })
            waitUntil("splash done") { splash.isFinishing }
            assertEquals(MainActivity::class.java.name, Older.started().single().component!!.className)
            assertEquals("the failed slot is passed over, the next one shown", 1, ads.size)
            Older.settle { Sweet.server.errors().contains("开屏//placementId is empty") }
            assertTrue(Sweet.server.errors().contains("开屏//placementId is empty"))
            Older.close(controller)
        }
    }

    @Test
    fun laterStartGoesOnWhenTheConfigIsRefused() {
        Older.anonymous()
        Older.onlyThisApp()
        SharedPreferencesUtils(Older.app).setParam("firstLaunch", false)
        // sys_config becomes a string, not an object.
        Older.withSettings({ it.addProperty("sys_config", "off") }) { // the server answers with a failure
            val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
            waitUntil("splash done") { controller.get().isFinishing }
            assertEquals(MainActivity::class.java.name, Older.started().single().component!!.className)
            Older.close(controller)
        }
    }

    @Test
    fun laterStartOpensMainOnceWhenDJXStartsLateAndNotAfterTheSplashCloses() {
        Older.anonymous()
        Older.onlyThisApp()
        SharedPreferencesUtils(Older.app).setParam("firstLaunch", false)
        Older.close(Robolectric.buildActivity(SplashActivity::class.java).setup()) // closed within the 5 s
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Moving the clock 5 s fires the timer, and the start event is posted only after it.
        Older.advance(5000) // the timer starts the flow; DJX's start is announced after it
        EventBus.getDefault().post("初始化成功")
        waitUntil("splash done") { controller.get().isFinishing }
        Older.settle(3000)
        // Timer and event both arrive, yet only one splash request and one MainActivity start may
        // follow.
        assertEquals("one splash-slot request", 1, ShadowLog.getLogsForTag("测试开屏时间发送请求").size)
        assertEquals(listOf(MainActivity::class.java.name), Older.started().map { it.component!!.className })
        Older.close(controller)
    }


    @Test
    fun mainScreenShowsDramaFeedBothTabsBannerAndHomeRewardVideo() {
        val uuid = Older.anonymous()
        val c = Older.startMain()
        val main = c.get()
        App.getInstance().initValue() // a later start initialises in App.onCreate; DJXStartEvent follows
        val feed = main.supportFragmentManager.fragments.single { it is MyDramaDrawFragment }
        waitUntil("drama feed") { feed.childFragmentManager.findFragmentById(R.id.fl_container) != null }

        val tabs = main.findViewById<RecyclerView>(R.id.rv_table)
        assertEquals(listOf("首页", "我的"), (0..1).map { Older.texts(tabs.findViewHolderForAdapterPosition(it)!!.itemView).single() })
        tabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tab switch runs as posted work, so the looper is run briefly.
        Older.settle(300)
        val mine = main.supportFragmentManager.fragments.single { it is NewMyFragment }
        assertTrue(mine.isAdded && !mine.isHidden && feed.isHidden)

        waitUntil("bottom banner") { main.findViewById<ViewGroup>(R.id.banner_container).childCount == 1 }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bannerrl).visibility)
        // index_chaping_time is read as seconds: 5 gives 20000 ms, not 5000, so no interval falls
        // under 20 s.
        assertEquals("interval from index_chaping_time", 60000L, main.CP_TIME)
        waitUntil("home reward video") { Older.deviceReports(uuid).any { it.get("scene").asString == "shouyejili" } }
        assertTrue(Older.deviceReports(uuid).single { it.get("scene").asString == "shouyejili" }.get("gold").asLong > 0)
        Older.close(c)
    }

    @Test
    fun interstitialLoopRunsEveryIntervalNeverUnderTwentySeconds() {
        val uuid = Older.anonymous()
        Older.withSettings({ it.getAsJsonObject("sys_config").apply { addProperty("index_chaping_time", "5"); addProperty("index_rv_ad", 0) } }) {
            val c = Older.startMain()
            val main = c.get()
            waitUntil("settings read") { main.CP_TIME == 20000L }
            val shown = { Older.deviceReports(uuid).count { it.get("scene").asString == "chaping" } }
            Older.settle { shown() >= 1 } // the interstitial of the start
            // Another 500 ms, so that late reports of the start are already in `before`.
            Older.settle(500)
            val before = shown()
            // 10 s of looper time, half the 20 s floor.
            Older.advance(10000)
            Older.settle()
            assertEquals("nothing within 20 s", before, shown())
            Older.advance(10000)
            // 20 s in all since `before`: exactly one more interstitial.
            Older.settle(5000) { shown() > before }
            assertEquals(before + 1, shown())
            Older.close(c)
        }
    }

    @Test
    fun firstOpenOfTheDayOffersTeenModeWhichOpensTeenagers() {
        Older.anonymous()
        val c = Older.startMain(firstTimeBox = "2000-01-01")
        // A firstTimeBox from an earlier day makes this the first open of the day.
        waitUntil("teen-mode prompt") { Older.popup() is DialogQSNName }
        val prompt = Older.popup()!!
        prompt.contentView.findViewById<View>(R.id.btn_qkq).performClick()
        assertFalse(prompt.isShowing)
        assertEquals(TeenagersActivity::class.java.name, Older.started().last().component!!.className)
        // Today is stored, so the prompt does not come again the same day.
        assertEquals(Older.today, Older.data.getString("firstTimeBox", ""))
        Older.close(c)
    }

    @Test
    fun teenModeSendsToTeenagersOnceTodaysUseReachesSixtyMinutes() {
        val now = System.currentTimeMillis()
        // usage counts from local midnight: run at local noon, whatever the hour here
        val zone = TimeZone.getDefault()
        // Chooses the offset that makes local time about noon: at 09:xx UTC the offset is 12 - 9 =
        // 3, giving GMT+03:00. %+03d writes the sign and two digits.
        val offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
        try {
            Older.anonymous()
            val usage = shadowOf(Older.app.getSystemService(UsageStatsManager::class.java))
            val pkg = Older.app.packageName
            // Resumed 70 minutes ago and paused 15 minutes ago: 55 minutes of use, all after local
            // midnight.
            usage.addEvent(pkg, now - 70 * 60000L, UsageEvents.Event.ACTIVITY_RESUMED)
            usage.addEvent(pkg, now - 15 * 60000L, UsageEvents.Event.ACTIVITY_PAUSED) // 55 minutes
            Older.data.setLong("qsnStartTime", now - 3 * 3600000L)
            Older.data.setBoolean("timeout", false)
            val c = Older.startMain(teen = true)
            // 55 minutes is under the 60, so nothing is started yet.
            assertTrue(Older.started().none { it.component?.className == TeenagersActivity::class.java.name })

            usage.addEvent(pkg, now - 6 * 60000L, UsageEvents.Event.ACTIVITY_RESUMED) // in front again: 61 minutes
            // Use is checked again on resume.
            c.pause().resume()
            assertEquals(TeenagersActivity::class.java.name, Older.started().last().component!!.className)
            assertTrue(Older.data.getBoolean("timeout", false))
            Older.close(c)
        } finally {
            // The default zone is restored even when an assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun newerServerVersionOffersTheUpdateDownload() {
        Older.anonymous()
        Older.withSettings({ it.getAsJsonObject("sys_config").addProperty("appversioncode", "3.4.0") }) {
            val c = Older.startMain(updated = false)
            val find = { ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.tvConfirm_updateApkDialog) != null } }
            waitUntil("update dialog") { find() != null }
            val dialog = find()!!
            assertEquals("3.3.9  ->  3.4.0", dialog.findViewById<TextView>(R.id.tvContent_updateApkDialog).text.toString())
            dialog.findViewById<View>(R.id.tvConfirm_updateApkDialog).performClick()
            val browser = Older.started().last()
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals("https://download.sweetapp.example/android/hongtang-3.3.9.apk", browser.dataString)
            // Confirming the download stores is_update.
            assertTrue(Older.data.getBoolean("is_update", false))
            Older.close(c)
        }
    }

    @Test
    fun offlineBannerFollowsConnectivityChanges() {
        Older.anonymous()
        val c = Older.startMain()
        val main = c.get()
        val net = shadowOf(Older.app.getSystemService(ConnectivityManager::class.java))
        // No active network means offline.
        net.setActiveNetworkInfo(null)
        Older.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Older.settle(300)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_wwl).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_count).visibility)
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        Older.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Older.settle(300)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_wwl).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_count).visibility)
        Older.close(c)
    }

    @Test
    fun sessionRefreshKeepsAValidSessionAndLogsOutOn4001() {
        Older.anonymous()
        val user = Older.signIn()
        // Started as the first open of the day.
        val c1 = Older.startMain(firstTimeBox = "2000-01-01")
        waitUntil("session refreshed") { MySelfInfo.getInstance().isLogin && MySelfInfo.getInstance().nickname == user.nickname }
        assertEquals(user.token, Older.data.getString("token", ""))
        Older.close(c1)

        // An invalid token. The server refuses it with 4001, which signs the user out.
        Older.data.setString("token", "expired-token")
        val c2 = Older.startMain(firstTimeBox = "2000-01-01")
        // The default "x" keeps an absent key from passing as an empty token.
        waitUntil("logged out") { Older.data.getString("token", "x").isEmpty() }
        assertFalse(MySelfInfo.getInstance().isLogin)
        Older.close(c2)
    }

    @Test
    fun newcomerRedPacketAsksAnonymousToLogInAndPaysASignedInNewcomerOnce() {
        Older.anonymous()
        val c0 = Older.startMain()
        waitUntil("red packet") { Older.popup() is DialogNewRedPack }
        val anonymous = Older.popup()!!
        // Signed out, the packet offers only the login button, with no doubling.
        assertEquals(View.VISIBLE, anonymous.contentView.findViewById<View>(R.id.btn_login_receive).visibility)
        assertEquals(View.GONE, anonymous.contentView.findViewById<View>(R.id.ll_new_double).visibility)
        Older.close(c0)

        Older.signIn()
        val c1 = Older.startMain()
        waitUntil("newcomer packet") { Older.popup() is DialogNewRedPack && Older.popup() !== anonymous }
        val packet = Older.popup()!!
        assertEquals(View.GONE, packet.contentView.findViewById<View>(R.id.btn_login_receive).visibility)
        packet.contentView.findViewById<View>(R.id.btn_putong_receive).performClick()
        waitUntil("received") { !packet.isShowing }
        assertTrue(ShadowToast.showedToast("领取成功，获得500金币"))
        assertEquals("1", Older.userInfo().is_new)
        Older.close(c1)

        val c2 = Older.startMain()
        Older.settle(2000)
        // The latest popup is still the same instance, so no second packet was shown.
        assertSame("no second packet", packet, Older.popup())
        Older.close(c2)
    }

    @Test
    fun storageKeepsBytesAndClientsKeepTheirServersAndAnExpiredSessionSignsOut() {
        // Negative and boundary byte values must come back unchanged.
        val png = byteArrayOf(-119, 80, 78, 71, -1, 0x7f)
        Older.data.setByte("bytes", png)
        assertArrayEquals(png, Older.data.getByte("bytes", null))
        val fallback = byteArrayOf(1)
        // An absent key returns the very default instance.
        assertSame(fallback, Older.data.getByte("never-stored", fallback))

        assertNotSame("product search and IP lookup", RetrofitManager.getInstanceDK(), RetrofitManager.getInstanceIp())

        Older.anonymous()
        Older.signIn()
        Older.data.setString("refresh_token", "kept")
        try {
            // A stored refresh_token does not keep the session: the call throws and the token is
            // cleared.
            assertThrows(IOException::class.java) { RetrofitManager.getInstance().newToken }
            assertEquals("signed out", "", Older.data.getString("token", ""))
        } finally {
            // Removed so that later tests never see it.
            Older.data.remove("refresh_token")
        }
    }
}
