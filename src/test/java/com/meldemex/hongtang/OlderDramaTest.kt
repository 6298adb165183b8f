package com.meldemex.hongtang

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.google.gson.JsonObject
import com.meldemex.hongtang.bus.Bus
import com.meldemex.hongtang.bus.event.DJXStartEvent
import com.meldemex.hongtang.drama.DramaApiLogActivity
import com.meldemex.hongtang.drama.DramaDetailActivity
import com.meldemex.hongtang.main.MyDramaHomeFragment
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.AboutUsActivity
import com.meldemex.hongtang.newactivity.ChildFragment
import com.meldemex.hongtang.newactivity.CustomerServiceActivity
import com.meldemex.hongtang.newactivity.HistoryActivity
import com.meldemex.hongtang.newactivity.MySettingActivity
import com.meldemex.hongtang.newactivity.NewLoginActivity
import com.meldemex.hongtang.newactivity.NewMyFragment
import com.meldemex.hongtang.newactivity.SearchActivity
import com.meldemex.hongtang.newactivity.WebActivity2
import com.meldemex.hongtang.newactivity.adapter.HistoryAdapter
import com.meldemex.hongtang.newactivity.activity.TeenagersActivity
import com.meldemex.hongtang.newactivity.bean.LoginReserveEntity
import com.meldemex.hongtang.newactivity.bean.SendMessageReserveEntity
import com.meldemex.hongtang.newactivity.bean.ShortPlayUnlockBean
import com.meldemex.hongtang.util.AdUtilBox
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import com.meldemex.hongtang.views.NewUnLockDialog
import com.meldemex.hongtang.views.SelectionsDialog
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
import android.widget.PopupWindow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.SweetServer
import java.util.UUID
import kotlin.random.Random

/** Shared by the older-generation tests: sign-in through the server, views by text, started screens. */
object OlderKit {
    val app get() = RuntimeEnvironment.getApplication()
    val data: LocalDataConfigImpl get() = LocalDataConfigImpl.getLocalDataConfigImpl()
    val api get() = RetrofitManager.getInstance().apiService

    /** Signed out, on a device of its own (history and ad reports are keyed by the device uuid). */
    fun anonymous(): String {
        MySelfInfo.getInstance().reset(app)
        // The "older-" prefix and a random UUID give each test its own useruuid, so history and
        // reports left by earlier tests never match.
        return ("older-" + UUID.randomUUID()).also { data.setString("useruuid", it) }
    }

    /** A new user signed in through the server (SMS code), stored as the app stores a login. */
    fun login(): String {
        anonymous()
        // nextInt(89999999) gives 0..89999998, so the suffix always has eight digits
        // (10000000..99999998) and the phone has eleven, e.g. 13910000000.
        val phone = "139" + (10000000 + Random.nextInt(89999999))
        // A code must be requested first: lastCode is null for a number with no send, and the !!
        // then fails the test.
        api.sendMessage(SendMessageReserveEntity().apply { mobile = phone; event = "mobilelogin" }).blockingFirst()
        val u = api.login(LoginReserveEntity().apply { mobile = phone; captcha = SweetServer.lastCode(phone)!! })
            .blockingFirst().data.userinfo
        // The token and vi go to local data and the profile goes to MySelfInfo, so both halves of
        // a stored login are in place.
        data.setString("token", u.token)
        data.setString("vi", u.vi)
        MySelfInfo.getInstance().apply {
            id = u.id; uid = u.user_id!!; mobile = u.mobile; nickname = u.nickname; playcount = u.playcount; setLogin(true)
        }
        return phone
    }

    /**
     * Collects the text of every TextView under v, depth first in child order. Other leaf views
     * add nothing.
     */
    fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Matches the whole text, not a part of it. Throws on the cast when no such TextView exists.
     */
    fun view(v: View, text: String): TextView = find(v) { it is TextView && it.text.toString() == text } as TextView

    /**
     * Pre-order search: v itself is tested first and the first match wins. Returns null when
     * nothing matches.
     */
    fun find(v: View, test: (View) -> Boolean): View? =
        if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    fun started(a: Activity): Intent {
        // The start may come from a posted callback, so it is polled. The peek leaves it queued,
        // and nextStartedActivity then consumes it so the next call sees the following start.
        waitUntil("a started screen") { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity
    }

    /**
     * Compares full class names. Fails on an intent with no component.
     */
    fun opens(a: Activity, screen: Class<*>): Intent = started(a).also { assertEquals(screen.name, it.component!!.className) }

    fun <T : Activity> open(c: Class<T>, i: Intent? = null): T =
        (if (i == null) Robolectric.buildActivity(c) else Robolectric.buildActivity(c, i)).setup().get()

    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Only fields declared on the runtime class itself are found, not inherited ones.
     */
    fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    fun static(c: Class<*>, name: String): Any? = c.getDeclaredField(name).apply { isAccessible = true }.get(null)

    fun setStatic(c: Class<*>, name: String, value: Any?) = c.getDeclaredField(name).apply { isAccessible = true }.set(null, value)

    /** Lets the server and the main looper run for a while (for checks that something did not happen). */
    fun settle() = repeat(15) { waitUntil(timeoutMs = 0) { true }; Thread.sleep(100) }

    /** Runs the body with the app's server out of reach (nothing listens on port 1), then brings it back. */
    fun <T> offline(body: () -> T): T {
        val live = RetrofitManager.getInstance()
        // Order matters: the property points at port 1 only while getInstance2 builds its client,
        // and is set back to the test server before the body runs.
        System.setProperty("hongtang.api.base", "http://127.0.0.1:1/api/")
        setStatic(RetrofitManager::class.java, "retrofitManager", RetrofitManager.getInstance2())
        System.setProperty("hongtang.api.base", Sweet.server.baseUrl())
        // The live manager is put back even when the body throws, so later tests reach the server
        // again.
        try { return body() } finally { setStatic(RetrofitManager::class.java, "retrofitManager", live) }
    }

    /** A loading dialog newer than the given one was shown and is dismissed again: the request it waited on is answered. */
    fun answered(before: android.app.Dialog?) = ShadowDialog.getLatestDialog().let { it !== before && !it.isShowing }

    /**
     * A bare FragmentActivity hosts the fragment in android.R.id.content. commitNow means the
     * fragment's view exists when this returns.
     */
    fun host(f: Fragment): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also {
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
    }

    /**
     * A report counts only when both the device uuid and the given key match. A missing or
     * JSON-null key never matches.
     */
    fun reports(uuid: String, key: String, value: String): Int =
        Sweet.server.ecpmReports().count { it.str("useruuid") == uuid && it.str(key) == value }

    /**
     * Turns both a missing key and a JSON null into null, where asString would otherwise throw.
     */
    private fun JsonObject.str(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString
}

/** Issue 9: the older generation's player, history, search and the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class OlderDramaTest {
    private val kit = OlderKit

    @Before
    fun server() {
        // Read only for its side effect: the server is in place before the test's first request.
        Sweet.server
    }

    private fun drama(third: Long): DJXDrama {
        var found: DJXDrama? = null
        // The callback may arrive on another thread, so found is polled. Only the first drama of
        // the answer is kept.
        DJXSdk.service().requestDrama(listOf(third), object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) { found = data?.get(0) }
            // Errors are dropped, so a failed request shows up only as waitUntil giving up.
            override fun onError(error: DJXError) {}
        })
        waitUntil("drama $third") { found != null }
        return found!!
    }

    /** The player as its four callers start it. */
    private fun play(third: Long, id: String): DramaDetailActivity {
        // The player takes its drama and entry point from static fields, so these are set before
        // the activity is built.
        DramaDetailActivity.outerDrama = drama(third)
        DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
        val intent = Intent(kit.app, DramaDetailActivity::class.java)
            .putExtra("key_drama_ad_mode", DJXDramaUnlockAdMode.MODE_COMMON)
            .putExtra("key_drama_hide_like_button", true).putExtra("key_drama_hide_favor_button", true)
            .putExtra("key_drama_hide_reward_dialog", false).putExtra("id", id).putExtra("key_drama_hide_back", false)
        return kit.open(DramaDetailActivity::class.java, intent)
            .also { a -> waitUntil("episode 1") { screen(a).any { it.startsWith("播放中") } } }
    }

    /**
     * Reads only the fragment in fl_drama_container. The !! fails while the player fragment is not
     * there yet.
     */
    private fun screen(a: DramaDetailActivity) =
        kit.texts(a.supportFragmentManager.findFragmentById(R.id.fl_drama_container)!!.requireView())

    /**
     * Both the title line for episode n and a playing marker must be on screen.
     */
    private fun playing(a: DramaDetailActivity, title: String, n: Int) =
        screen(a).let { it.contains("$title 第${n}集") && it.any { s -> s.startsWith("播放中") } }

    /** The overlay's "选集" opens the episode picker; an episode is tapped there. */
    private fun pick(a: DramaDetailActivity, n: Int) {
        // Found by pattern because the episode count and status in this text differ per drama.
        kit.find(a.window.decorView) { it is TextView && it.text.matches(Regex("选集 · 共\\d+集 · .+ >")) }!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as SelectionsDialog
        // Episodes count from 1, so episode n sits at adapter position n - 1.
        waitUntil("picker") { picker.findViewById<RecyclerView>(R.id.selection_rv).findViewHolderForAdapterPosition(n - 1) != null }
        picker.findViewById<RecyclerView>(R.id.selection_rv).findViewHolderForAdapterPosition(n - 1)!!.itemView.performClick()
        assertFalse(picker.isShowing)
    }

    /**
     * The app's latest popup window, null when none was ever shown.
     */
    private fun unlockPopup(): PopupWindow? = shadowOf(kit.app).latestPopupWindow

    /** DialogUnlock, shown for a locked episode (a new one each time). */
    private fun asked(before: View? = null): View {
        // Each lock shows a new popup, so a popup whose content view is the one already handled is
        // passed over.
        waitUntil("unlock asked") { unlockPopup()?.isShowing == true && unlockPopup()!!.contentView !== before }
        return unlockPopup()!!.contentView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun playerShowsOverlayRecordsHistoryAndPicksFreeEpisodes() {
        kit.anonymous()
        val a = play(7300001, "101")
        val overlay = kit.texts(a.window.decorView)
        assertTrue(overlay.contains("选集 · 共20集 · 连载中 >"))
        assertTrue(overlay.contains("备案号：京ICP备2024000001号"))
        assertTrue(overlay.any { it.startsWith("《重生之我在都市当首富》") })
        // History is keyed by the device uuid, so only this test's drama is listed.
        waitUntil("history on the server") { kit.api.getHistory("1").blockingFirst().data.data.map { it.id } == listOf("101") }
        pick(a, 3)
        waitUntil("episode 3") { playing(a, "重生之我在都市当首富", 3) }
        // Free episodes never raised the unlock popup.
        assertEquals(null, unlockPopup())
    }

    @Test
    fun episodePastTheFreeOnesAsksForUnlockAndTheSlot9AdUnlocksIt() {
        val uuid = kit.anonymous()
        val a = play(7300002, "102")
        // The unlock ad must be preloaded before the locked episode is reached, so that the ad
        // button has something to show.
        waitUntil("unlock ad preloaded") { kit.static(AdUtilBox::class.java, "flagrv") == 2 }
        pick(a, 6)
        val first = asked()
        // A signed-out device has no count unlocks.
        assertEquals("剩余次数：0", first.text(R.id.tv_sycs))
        assertEquals("no countdown when signed out", View.GONE, first.findViewById<View>(R.id.tv_djsjs).visibility)
        // Closing leaves the episode locked. The lock line's parent is the view that takes the
        // tap.
        first.findViewById<View>(R.id.pw_jsclose).performClick()
        waitUntil("still locked") { screen(a).contains("第6集未解锁，点击解锁") }
        (kit.view(a.window.decorView, "第6集未解锁，点击解锁").parent as View).performClick() // tap the locked episode
        asked(first).findViewById<View>(R.id.btn_ggjs).performClick()
        waitUntil("episode 6 unlocked") { playing(a, "总裁的契约新娘", 6) }
        assertFalse(unlockPopup()!!.isShowing)
        // Exactly one reward report carries slot 9's prime_rit for this device.
        waitUntil("reward of slot 9 reported") { kit.reports(uuid, "prime_rit", "7100000901") == 1 }
    }

    @Test
    fun signedInUnlockStartsTheAdAfter5sSpendsTheCountAndIsRefusedAtZero() {
        kit.login()
        val a = play(7300003, "103")
        pick(a, 6)
        val first = asked()
        // A new signed-in user starts with three count unlocks.
        assertEquals("剩余次数：3", first.text(R.id.tv_sycs))
        waitUntil("the ad starts by itself and unlocks") { playing(a, "穿越古代做王妃", 6) }
        pick(a, 7)
        val second = asked(first)
        second.findViewById<View>(R.id.btn_csjs).performClick()
        waitUntil("count unlock") { playing(a, "穿越古代做王妃", 7) }
        // One count unlock took the count from 3 to 2.
        assertEquals(2, MySelfInfo.getInstance().playcount)

        // The last 2 counts are spent directly on the server, so the app's next count unlock is
        // refused.
        kit.api.shortplayUnlock(ShortPlayUnlockBean().apply { shortplay_id = "103"; third_movie_id = "7300003"; count = "2" }).blockingFirst()
        pick(a, 8)
        asked(second).findViewById<View>(R.id.btn_csjs).performClick()
        waitUntil("refused") { kit.toast() == "解锁次数不足" }
        assertTrue(screen(a).contains("第8集未解锁，点击解锁"))
        // After the refusal the popup stays open and the episode stays locked.
        assertTrue(unlockPopup()!!.isShowing)
    }

    @Test
    fun overlayFieldsPassOverNumbersTooLong() {
        kit.anonymous()
        val a = play(7300005, "105")
        listOf(R.id.et_drama_index, R.id.et_drama_msec).forEach {
            // Twenty digits overflow both Int and Long. The player must ignore such input and stay
            // on episode 1.
            a.findViewById<EditText>(it).apply { setText("99999999999999999999"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        }
        assertTrue(playing(a, "闪婚后被大佬宠上天", 1))
    }

    @Test
    fun theInterstitialShowsOnlyOnEveryFourthEpisode() {
        val config = (kit.field(Sweet.server, "settings") as JsonObject).getAsJsonObject("sys_config")
        // Synchronized on the server because its request threads read this same settings object.
        synchronized(Sweet.server) { config.addProperty("chaping_shortplay", 1) }
        try {
            val uuid = kit.anonymous()
            // Cleared so that an interstitial left loading by an earlier test cannot block this
            // one.
            kit.setStatic(AdUtilBox::class.java, "flag", true)
            val a = play(7300004, "104")
            // The player reads chaping_shortplay from the server, so the test waits until the
            // value has arrived.
            waitUntil("interstitials on in the server config") { kit.field(a, "chaping_shortplay") == 1 }
            for (n in 2..5) {
                pick(a, n)
                waitUntil("episode $n") { playing(a, "战神归来", n) }
                // Episodes other than 4 only settle, which gives a report that must not come time
                // to arrive.
                if (n == 4) waitUntil("interstitial") { kit.reports(uuid, "scene", "chaping") == 1 } else kit.settle()
                // 0 after episodes 2 and 3, then exactly 1 after both 4 and 5: the fifth episode
                // shows no second interstitial.
                assertEquals("after episode $n", if (n < 4) 0 else 1, kit.reports(uuid, "scene", "chaping"))
            }
        } finally {
            // Put back even on failure, so other tests run with interstitials off.
            synchronized(Sweet.server) { config.addProperty("chaping_shortplay", 0) }
        }
    }

    @Test
    fun historyListsPagesRefreshesOpensThePlayerAndClears() {
        kit.anonymous()
        (101..112).forEach { kit.api.getDetail(it.toString()).blockingFirst() }
        val a = kit.open(HistoryActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_history)
        // Pages hold 10, so twelve entries load as 10 and then 2.
        waitUntil("page 1") { a.list.size == 10 }
        assertEquals("112", a.list[0].id)
        rv.smoothScrollToPosition(9)
        waitUntil("page 2") { a.list.size == 12 }
        (kit.field(a.findViewById(R.id.history_refresh), "mListener") as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh starts again from page 1, so the list drops back to 10.
        waitUntil("refreshed") { a.list.size == 10 }
        rv.scrollToPosition(0)
        waitUntil("top") { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("112", kit.opens(a, DramaDetailActivity::class.java).getStringExtra("id"))
        assertEquals(7300012L, DramaDetailActivity.outerDrama!!.id)
        kit.click(a, R.id.allText)
        waitUntil("cleared") { a.list.isEmpty() && rv.adapter!!.itemCount == 0 }
        // Clearing also empties the server's history, not only the list.
        assertEquals(0, kit.api.getHistory("1").blockingFirst().data.data.size)
    }

    @Test
    fun historyAdapterWithoutAListShowsNothing() {
        // A null list counts as empty, both when constructing and in setNewDatas.
        val adapter = HistoryAdapter(kit.app, null)
        assertEquals(0, adapter.itemCount)
        adapter.setNewDatas(null)
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun searchByButtonOrKeyboardPagesAndOpensThePlayer() {
        kit.anonymous()
        val a = kit.open(SearchActivity::class.java)
        val et = a.findViewById<EditText>(R.id.et_search_neirong)
        val rv = a.findViewById<RecyclerView>(R.id.rv_search)
        kit.click(a, R.id.btn_search_sousuo)
        // An empty query only gives a toast, with no request.
        assertEquals("请输入想搜索的内容", kit.toast())
        et.setText("故事")
        kit.click(a, R.id.btn_search_sousuo)
        waitUntil("page 1") { rv.adapter!!.itemCount == 10 }
        rv.smoothScrollToPosition(9)
        waitUntil("page 2") { rv.adapter!!.itemCount == 20 }
        et.setText("战神")
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A new search replaces the 20 items rather than adding to them.
        waitUntil("new search replaces the list") { rv.adapter!!.itemCount == 1 }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("104", kit.opens(a, DramaDetailActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun failedSearchStopsTheSpinnerAndTheNextLoadAsksTheSamePage() {
        kit.anonymous()
        val a = kit.open(SearchActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_search)
        val refresh = a.findViewById<SwipeRefreshLayout>(R.id.tn_refresh)
        // The view goes back to the top first, so that scrolling to position 9 reaches the end
        // again and asks for the next page.
        fun toEnd() { rv.scrollToPosition(0); waitUntil("top") { rv.findViewHolderForAdapterPosition(0) != null }; rv.smoothScrollToPosition(9) }
        a.findViewById<EditText>(R.id.et_search_neirong).setText("故事")
        kit.click(a, R.id.btn_search_sousuo)
        waitUntil("page 1") { rv.adapter!!.itemCount == 10 }
        kit.offline {
            var before = ShadowDialog.getLatestDialog()
            refresh.isRefreshing = true // the pull shows the spinner, then calls the listener
            (kit.field(refresh, "mListener") as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // The loading dialog shown after `before` has closed, so the failed request has come
            // back.
            waitUntil("refresh failed") { kit.answered(before) }
            assertFalse(refresh.isRefreshing)
            before = ShadowDialog.getLatestDialog()
            toEnd()
            waitUntil("page 2 failed") { kit.answered(before) }
        }
        toEnd()
        // Once back online, the page that failed is asked again: 10 + 10 = 20, with nothing
        // skipped or doubled.
        waitUntil("page 2") { rv.adapter!!.itemCount == 20 }
    }

    @Test
    fun mineShowsTheUserTheHotListAndTheMenu() {
        kit.anonymous()
        val mine = NewMyFragment()
        val host = kit.host(mine)
        val v = mine.requireView()
        // Signed out, the guest name is shown.
        assertEquals("游客", v.findViewById<TextView>(R.id.tv_myusername).text.toString())
        val rv = v.findViewById<RecyclerView>(R.id.rv_tuijian)
        waitUntil("hot list") { rv.adapter!!.itemCount == 10 && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("101", kit.opens(host, DramaDetailActivity::class.java).getStringExtra("id"))
        // opens consumes each start, so every click is checked against its own screen.
        mapOf(
            R.id.ll_liulanlishi to HistoryActivity::class.java, R.id.ll_lianxikefu to CustomerServiceActivity::class.java,
            R.id.ll_guanyuwomen to AboutUsActivity::class.java, R.id.ll_yonghuxieyi to WebActivity2::class.java,
            R.id.ll_yinsizhengce to WebActivity2::class.java, R.id.ll_qingshaonian to TeenagersActivity::class.java,
            R.id.ll_xitongshezhi to MySettingActivity::class.java, R.id.img_head to NewLoginActivity::class.java
        ).forEach { (id, screen) -> v.findViewById<View>(id).performClick(); kit.opens(host, screen) }

        val phone = kit.login()
        MySelfInfo.getInstance().apply { nickname = null; setLogin(false) } // a later start: only the token is kept
        val signedIn = NewMyFragment()
        kit.host(signedIn)
        // With no nickname, the name falls back to "用户" plus phone.substring(7), the last four of
        // the eleven digits: 13912345678 gives "用户5678".
        waitUntil("nickname") { signedIn.requireView().findViewById<TextView>(R.id.tv_myusername).text.toString() == "用户" + phone.substring(7) }
        // The stored token alone was enough to mark the user signed in again.
        assertTrue(MySelfInfo.getInstance().isLogin)
    }

    @Test
    fun mineKeepsOneHotListWhenItsViewComesBackAndATapAnsweredAfterItLeftOpensNothing() {
        kit.anonymous()
        val mine = NewMyFragment()
        val host = kit.host(mine)
        fun rv() = mine.requireView().findViewById<RecyclerView>(R.id.rv_tuijian)
        waitUntil("hot list") { rv().adapter!!.itemCount == 10 }
        // The hot-list bean is kept by identity, to tell a reload from the old list.
        val shown = kit.field(mine, "bean1")
        host.supportFragmentManager.beginTransaction().detach(mine).commitNow()
        host.supportFragmentManager.beginTransaction().attach(mine).commitNow() // the view is made again
        // A new bean, yet still 10 items: the list is replaced, not appended to.
        waitUntil("hot list again") { kit.field(mine, "bean1") !== shown }
        assertEquals(10, rv().adapter!!.itemCount)
        waitUntil("first item") { rv().findViewHolderForAdapterPosition(0) != null }
        rv().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.supportFragmentManager.beginTransaction().remove(mine).commitNow() // gone before the drama is found
        kit.settle()
        // The tap answered after removal starts nothing.
        assertEquals(null, shadowOf(host).peekNextStartedActivity())
    }

    @Test
    fun screensNothingStartsWorkWhenStarted() {
        val home = MyDramaHomeFragment()
        val host = kit.host(home)
        (kit.app as App).initialize() // the app's start announces the DJX start on the Bus
        waitUntil("drama home widget") { home.childFragmentManager.findFragmentById(R.id.fl_container) != null }
        host.supportFragmentManager.beginTransaction().remove(home).commitNow()
        Bus.getInstance().sendEvent(DJXStartEvent(true)) // a late start must not reach the removed fragment
        val child = ChildFragment()
        kit.host(child)
        assertTrue(child.view != null)

        val log = kit.open(DramaApiLogActivity::class.java)
        // Counts only uploadDramaHomeLog lines, and the count before is taken so that earlier
        // tests' lines drop out.
        fun uploads() = ShadowLog.getLogsForTag("DJXSdk").count { it.msg.startsWith("uploadDramaHomeLog") }
        val before = uploads()
        listOf(R.id.btn_log_drama_home_activate, R.id.btn_log_drama_home_item_show, R.id.btn_log_drama_home_enter,
            R.id.btn_log_drama_home_stay).forEach { kit.click(log, it) }
        // Each of the four buttons sends exactly one upload.
        assertEquals(before + 4, uploads())

        var unlocked = false
        val dialog = NewUnLockDialog(host).setListener { unlocked = true }
        dialog.show()
        dialog.findViewById<View>(R.id.newunlock_fl).performClick()
        // A tap on the frame calls the listener and closes the dialog.
        assertTrue(unlocked)
        assertFalse(dialog.isShowing)
    }
}
