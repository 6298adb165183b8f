package com.meldemex.duanju

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cache.DramaCache
import com.bytedance.sdk.djx.DJXSdk
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.meldemex.duanju.DramaKit.adReports
import com.meldemex.duanju.DramaKit.appReady
import com.meldemex.duanju.DramaKit.drama
import com.meldemex.duanju.DramaKit.playerLines
import com.meldemex.duanju.DramaKit.startedActivity
import com.meldemex.duanju.DramaKit.texts
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.features.card_flow.CardDramaFlowAdapter
import com.meldemex.duanju.features.card_flow.CardDramaFlowFragment
import com.meldemex.duanju.features.card_flow.CardDramaVideoFragment
import com.meldemex.duanju.features.drama.DramaDetailActivity
import com.meldemex.duanju.features.drama_list.DramaListFragment
import com.meldemex.duanju.features.history.HistoryActivity
import com.meldemex.duanju.features.home.HomeFragment
import com.meldemex.duanju.features.main.MainActivity
import com.meldemex.duanju.features.search.SearchActivity
import com.meldemex.hongbao.R
import com.meldemex.hongtang.App
import com.meldemex.hongtang.Sweet
import com.meldemex.hongtang.waitUntil
import com.windmill.sdk.WindMillAd
import com.windmill.sdk.banner.WMBannerView
import config.AdConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** What the drama tests share: the app after consent, the opened player, the server's ad reports. */
object DramaKit {
    /** All TextViews under a view, in layout order. */
    fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The app as it is after consent: initialised against the server (config, WindMill and DJX started). */
    fun appReady() {
        // Referenced only for its side effect: the server runs before the app initialises against
        // it.
        Sweet.server
        // blankj keeps the Application of the first test in a static; the app's own is this test's (ActivityUtils.getTopActivity)
        Utils.init(RuntimeEnvironment.getApplication())
        // Skips the privacy prompt, so initialisation runs as it does after consent.
        AdConfigManager.setNeedShowPrivacy(false)
        // With no config, the wait below can only end once this initialisation has fetched a new
        // one.
        AdConfigManager.setConfig(null)
        App.getInstance().initialize()
        waitUntil("app initialised") { AdConfigManager.getConfig() != null && WindMillAd.sharedAds().isInit && DJXSdk.isStartSuccess() }
    }

    /** The activity the last start asked for, built from its intent. */
    fun <T : Activity> Activity.startedActivity(cls: Class<T>): T {
        // nextStartedActivity consumes the intent, so each call sees the following start.
        val intent: Intent = shadowOf(this).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Built from the intent, so the activity reads the extras it was started with.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * The !! fails the test when the intent carries no drama.
     */
    fun Intent.drama(): DramaInfoData = getParcelableExtra("drama_detail_data")!!

    /** eCPM reports the server has had for this WindMill placement (slot 200 → 7200020001, 101 → 7200010101, 411 → 7200041101). */
    fun adReports(placement: String) = Sweet.server.ecpmReports().count { it.get("prime_rit")?.asString == placement }

    /** Text of the DJX player's title line ("<title> 第N集") and state line. */
    fun DramaDetailActivity.playerLines(): List<String> =
        viewBinding.fragmentContainer.texts().map { it.text.toString() }
}

/**
 * Each screen of the drama feature against the server: home, lists, search, theatre, player and
 * history.
 */
@RunWith(RobolectricTestRunner::class)
class DramaScreensTest {

    @Before
    fun ready() = appReady()

    @Test
    fun homeShowsServerCategoriesAfterHotOneListEachAndSearchBarOpensSearch() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // ViewPager2 tags its fragments "f" plus the item id, so "f0" is the first page.
        val home = main.supportFragmentManager.findFragmentByTag("f0") as HomeFragment
        // Five tabs: the hot list plus the server's four categories.
        waitUntil("category tabs") { home.binding.viewPager.adapter?.itemCount == 5 }
        val tabs = home.binding.indicator.texts()
        assertEquals(listOf("热播", "都市", "古装", "逆袭", "甜宠"), tabs.map { it.text.toString() })

        tabs[2].performClick()
        waitUntil("the 古装 list") { home.childFragmentManager.findFragmentByTag("f2") != null }
        assertEquals(2, home.binding.viewPager.currentItem)
        assertEquals("2", (home.childFragmentManager.findFragmentByTag("f2") as DramaListFragment).dramaId)
        // Each category list carries its id, and the hot list carries an empty one.
        assertEquals("", (home.childFragmentManager.findFragmentByTag("f0") as DramaListFragment).dramaId)

        home.binding.viewSearchBg.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun dramaListPagesTenWithTheNativeAdAfterTheFourthRefreshesAndTapOpensThePlayer() {
        val nativeBefore = nativeReports()
        val list = hotList()
        val main = list.requireActivity()
        val adapter = list.adapter
        // A page is ten dramas with one native ad row (itemType 1) after the fourth, which makes
        // 11 rows.
        assertEquals(listOf(0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0), adapter.data.map { it.itemType })
        assertEquals("重生之我在都市当首富", adapter.data[0].title)
        // Scrolling to row 4 binds the ad row, and binding it loads and reports the ad.
        list.binding.recyclerView.scrollToPosition(4)
        waitUntil("the ad of slot 200 shown and reported") { nativeReports() > nativeBefore }

        loadAllPages(adapter.loadMoreModule) { adapter.data.isNotEmpty() }
        // Two pages of 10 dramas and 1 ad each make 22 rows. The ads sit at 4 and 11 + 4 = 15.
        assertEquals(22, adapter.data.size)
        assertEquals(listOf(4, 15), adapter.data.indices.filter { adapter.data[it].itemType == 1 })
        // Twenty distinct ids show that no page repeats another.
        assertEquals(20, adapter.data.filter { it.itemType != 1 }.map { it.id }.distinct().size)

        list.binding.refreshLayout.autoRefresh()
        // A refresh replaces everything with the first page of 11 rows.
        waitUntil("refreshed to the first page") { adapter.data.size == 11 && !list.binding.refreshLayout.isRefreshing }

        list.binding.recyclerView.scrollToPosition(0)
        waitUntil("top of the list") { list.binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
        // Row 1 is the second drama, 7300002, since the ad only comes after row 3.
        list.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(7300002L, intent.drama().id)
    }

    @Test
    fun dramaListPulledToRefreshWhileMoreIsLoadingShowsTheFirstPageThenPagesOn() {
        val list = hotList()
        val adapter = list.adapter
        synchronized(Sweet.server) { // the server holds its answers until the refresh has started
            // Load-more is in flight when the refresh starts. The refresh's first page must end up
            // on top, and paging must carry on from it.
            adapter.loadMoreModule.loadMoreToLoading()
            list.binding.refreshLayout.autoRefresh()
            waitUntil("refreshing") { list.binding.refreshLayout.isRefreshing }
        }
        waitUntil("refreshed") { !list.binding.refreshLayout.isRefreshing }
        loadAllPages(adapter.loadMoreModule) { adapter.data.isNotEmpty() }
        // The first page's first title on top shows that the late load-more page did not replace
        // it.
        assertEquals("重生之我在都市当首富", adapter.data[0].title)
        assertEquals(22, adapter.data.size)
        assertEquals(20, adapter.data.filter { it.itemType != 1 }.map { it.id }.distinct().size)
    }

    @Test
    fun searchRefusesAnEmptyKeywordPagesSixWithTheAdAfterTheThirdAndTapOpensThePlayer() {
        val nativeBefore = nativeReports()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.viewBinding.tvSearchBtn.performClick()
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        // An empty keyword sends no search, so the results stay hidden.
        assertEquals(View.GONE, search.viewBinding.refreshLayout.visibility)

        search.viewBinding.edtSearch.setText("逆袭")
        search.viewBinding.tvSearchBtn.performClick()
        val adapter = search.adapter
        // Six results with the ad after the third make 7 rows.
        waitUntil("first page") { adapter.data.size == 7 && !search.viewBinding.refreshLayout.isRefreshing }
        assertEquals(listOf(0, 0, 0, 1, 0, 0, 0), adapter.data.map { it.itemType })
        search.viewBinding.recyclerView.scrollToPosition(3)
        waitUntil("the ad of slot 200 shown and reported") { nativeReports() > nativeBefore }

        loadAllPages(adapter.loadMoreModule) { adapter.data.isNotEmpty() }
        // The second page adds a single result and no ad: 7 + 1 = 8.
        assertEquals(8, adapter.data.size)
        // Ad rows are left out. Each result must match the keyword in its title or its category.
        assertTrue(adapter.data.filter { it.itemType == 0 }.all { "逆袭" in it.title + it.category })

        search.viewBinding.refreshLayout.autoRefresh()
        waitUntil("refreshed") { adapter.data.size == 7 && !search.viewBinding.refreshLayout.isRefreshing }
        search.viewBinding.recyclerView.scrollToPosition(0)
        waitUntil("top of the results") { search.viewBinding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        search.viewBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(adapter.data[0].id, shadowOf(search).nextStartedActivity.drama().id)
    }

    @Test
    fun theatreShowsCardPreviewsFourAPageLoadsMoreAtTheLastTapPausesAndEnterOpensThePlayer() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The second bottom item opens the theatre, which ViewPager2 tags "f1".
        main.viewBinding.bottomNavigationBar.getChildAt(1).performClick()
        waitUntil("theatre") { main.supportFragmentManager.findFragmentByTag("f1") != null }
        val theatre = main.supportFragmentManager.findFragmentByTag("f1") as CardDramaFlowFragment
        val pager = theatre.binding.viewPager
        // Cards come four to a page.
        waitUntil("first cards") { pager.adapter?.itemCount == 4 }

        val first = { theatre.childFragmentManager.fragments.filterIsInstance<CardDramaVideoFragment>().firstOrNull() }
        waitUntil("the preview plays") { first()?.binding?.dramaContainer?.texts()?.any { it.text == "播放中" } == true }
        val card = first()!!
        assertTrue(card.binding.dramaContainer.texts().any { it.text == "重生之我在都市当首富 第1集" })
        // The cover hides once the preview plays.
        assertEquals(View.GONE, card.binding.dramaCover.visibility)

        // Tapping the player view pauses the preview.
        card.binding.dramaContainer.getChildAt(0).performClick()
        waitUntil("paused") { card.binding.dramaContainer.texts().any { it.text == "已暂停" } }
        assertEquals(View.VISIBLE, card.binding.ivPause.visibility)

        card.binding.dramaEnterLayout.performClick()
        assertEquals(7300001L, shadowOf(main).nextStartedActivity.drama().id)

        // Leaving the last card and coming back before the next page arrives must load that page
        // only once, giving 8 cards, not 12.
        pager.setCurrentItem(3, false)
        pager.setCurrentItem(2, false)
        pager.setCurrentItem(3, false) // the last card again before the next ones came
        waitUntil("next cards") { pager.adapter?.itemCount == 8 }
        pager.setCurrentItem(7, false)
        // Card 7 is the last of the second page, which asks for the third.
        waitUntil("cards after those") { pager.adapter?.itemCount == 12 }
        val cards = pager.adapter as CardDramaFlowAdapter
        // createFragment builds a card from its position's drama, so 12 distinct ids mean no page
        // repeated.
        assertEquals(12, (0 until 12).map { cards.createFragment(it).requireArguments().getParcelable<DramaInfoData>("drama_data")!!.id }.distinct().size)
    }

    @Test
    fun playerShowsTheDramaWithOverlayAndBannerAndUnlocksThreeEpisodesByTheRewardAd() {
        val rewardsBefore = rewardReports()
        val bannersBefore = adReports("7200010101")
        // History starts empty, so first() below is this drama.
        DramaCache.clear()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DramaDetailActivity.start(host, DramaInfoData(id = 7300002L, title = "总裁的契约新娘", total = 30))
        val player = host.startedActivity(DramaDetailActivity::class.java)
        // start records the drama in history before the player opens.
        assertEquals(7300002L, DramaCache.getItems().first().id)

        waitUntil("first episode") { "总裁的契约新娘 第1集" in player.playerLines() }
        // The banner must be in adContainer and also reported for slot 101.
        waitUntil("bottom banner of slot 101") { player.viewBinding.adContainer.getChildAt(0) is WMBannerView && adReports("7200010101") > bannersBefore }
        val overlay = player.viewBinding.fragmentContainer.texts().map { it.text.toString() }
        // The overlay's episode count comes from total = 30.
        assertTrue(overlay.any { it.startsWith("选集 · 共30集") })

        // the overlay opens the episode gallery; episode 4 is beyond the three free ones
        player.findViewById<View>(R.id.desc_layout).performClick()
        // Item 3 of the gallery is episode 4.
        val gallery = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("第4集（未解锁）", gallery.listView.adapter.getItem(3))
        // Picking a locked episode asks for the reward ad, and its reward unlocks the episode.
        shadowOf(gallery.listView).performItemClick(3)

        waitUntil("episode 4 unlocked by the reward ad") { player.playerLines().any { it.startsWith("播放中") } && "总裁的契约新娘 第4集" in player.playerLines() }
        waitUntil("reward reported") { rewardReports() > rewardsBefore }
        player.findViewById<View>(R.id.desc_layout).performClick()
        val items = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView.adapter
        // One reward unlocks three episodes, 4 to 6, so episode 7 stays locked.
        assertEquals(listOf("第5集", "第6集", "第7集（未解锁）"), (4..6).map { items.getItem(it) })
    }

    @Test
    fun historyListsOpenedDramasNewestFirstClearsAndTapResumes() {
        DramaCache.clear()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // episodeIndex 3 lets the tap below prove the drama resumes at that episode.
        DramaDetailActivity.start(host, DramaInfoData(id = 7300003L, title = "穿越古代做王妃", episodeIndex = 3))
        DramaDetailActivity.start(host, DramaInfoData(id = 7300004L, title = "战神归来"))

        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val titles = { history.viewBinding.recyclerView.texts().map { it.text.toString() }.filter { it in listOf("穿越古代做王妃", "战神归来") } }
        waitUntil("history") { titles().size == 2 }
        // Newest first: 战神归来 was opened last.
        assertEquals(listOf("战神归来", "穿越古代做王妃"), titles())

        // Row 1 is the older drama.
        history.viewBinding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val resumed = shadowOf(history).nextStartedActivity.drama()
        assertEquals(7300003L to 3, resumed.id to resumed.episodeIndex)

        // The action bar's foot text clears the history.
        history.viewBinding.actionBar.getFootTv().performClick()
        waitUntil("cleared") { titles().isEmpty() }
        assertTrue(DramaCache.getItems().isEmpty())
    }

    /** Scrolls to the end as often as the list has more (BRVAH's load-more row), until the server has no more. */
    /** Opens the main screen and waits for the Home tab's hot list to show its first page. */
    private fun hotList(): DramaListFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("f0") as HomeFragment
        waitUntil("hot list") { home.childFragmentManager.findFragmentByTag("f0") != null }
        val list = home.childFragmentManager.findFragmentByTag("f0") as DramaListFragment
        waitUntil("first page") { list.adapter.data.size == 11 }
        return list
    }

    /**
     * A next page is asked for only once rows exist and the last load is Complete. The wait ends
     * when BRVAH reports End.
     */
    private fun loadAllPages(more: BaseLoadMoreModule, loaded: () -> Boolean) = waitUntil("end of the list") {
        if (loaded() && more.loadMoreStatus == LoadMoreStatus.Complete) more.loadMoreToLoading()
        more.loadMoreStatus == LoadMoreStatus.End
    }

    private fun nativeReports() = adReports("7200020001")

    private fun rewardReports() = adReports("7200041101")
}
