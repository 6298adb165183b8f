package com.meldemex.duanju

import androidx.fragment.app.FragmentActivity
import com.meldemex.duanju.DramaKit.adReports
import com.meldemex.duanju.DramaKit.appReady
import com.meldemex.duanju.DramaKit.drama
import com.meldemex.duanju.DramaKit.playerLines
import com.meldemex.duanju.DramaKit.startedActivity
import com.meldemex.duanju.DramaKit.texts
import cache.DramaCache
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.features.drama.DramaDetailActivity
import com.meldemex.duanju.features.history.HistoryActivity
import com.meldemex.hongtang.Sweet
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.waitUntil
import config.AdConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import report.AdReportData

/** The player's unlock rules (a failed reward leaves the episode locked; the server's free-watch flag skips the ad) and history's one entry per drama. */
@RunWith(RobolectricTestRunner::class)
class DramaRulesTest {

    @Before
    fun ready() = appReady()

    /**
     * Episode 4 lies past the three free episodes, so opening there makes the player ask for the
     * reward ad before it plays.
     */
    private fun openAtEpisode4(id: Long): DramaDetailActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DramaDetailActivity.start(host, DramaInfoData(id = id, total = 30, episodeIndex = 4))
        return host.startedActivity(DramaDetailActivity::class.java)
    }

    /**
     * Reward slot 411 reports under this WindMill placement.
     */
    private fun rewardReports() = adReports("7200041101")

    @Test
    fun lockedEpisodeStaysLockedWhenTheRewardAdClosesBeforeItsReward() {
        val before = rewardReports()
        val player: DramaDetailActivity
        synchronized(Sweet.server) { // the server holds its answers until the ad has failed
            player = openAtEpisode4(7300005L)
            waitUntil("unlock ad asked for") { player.loadingDialog != null }
            // A close with no reward before it is a failed reward. It runs while the server still
            // holds its answers, so the listener sees the close before the ad's own result.
            DramaDetailActivity.RewardAdListener(AdReportData(), player).onVideoAdClosed(null)
        }
        // The real ad still finishes and reports later. Waiting for that report and for the dialog
        // to go shows that its late result also left the episode locked.
        waitUntil("the late ad of slot 411 done") { rewardReports() > before && player.loadingDialog == null }
        assertTrue(player.playerLines().toString(), "闪婚后被大佬宠上天 第4集" in player.playerLines())
        assertTrue("第4集未解锁，点击解锁" in player.playerLines())
    }

    @Test
    fun freeWatchFlagOfTheServerPlaysLockedEpisodesWithoutTheRewardAd() {
        val saved = AdConfigManager.getConfig()
        // An init_ad of 0 is the server's free-watch flag. The saved config comes back in finally,
        // so later tests see the server's own.
        AdConfigManager.setConfig(SysConfigBean().apply { init_ad = 0 })
        try {
            val before = rewardReports()
            val player = openAtEpisode4(7300006L)
            waitUntil("episode 4 plays") { player.playerLines().any { it.startsWith("播放中") } }
            assertTrue("逆袭人生 第4集" in player.playerLines())
            assertNull(player.loadingDialog)
            // An unchanged report count shows that no reward ad was loaded.
            assertEquals(before, rewardReports())
        } finally {
            AdConfigManager.setConfig(saved)
        }
    }

    @Test
    fun historyKeepsOneEntryPerDramaWhenReopenedAndWhenItsScreenIsRecreated() {
        // Start empty so only this test's openings are in history.
        DramaCache.clear()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // 7300007 is opened twice, yet history must list it once.
        for (id in listOf(7300007L, 7300008L, 7300007L)) DramaDetailActivity.start(host, DramaInfoData(id = id, title = "剧$id"))
        val screen = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        val titles = { screen.get().viewBinding.recyclerView.texts().map { it.text.toString() }.filter { it.startsWith("剧") } }
        waitUntil("history") { titles().isNotEmpty() }
        assertEquals(listOf("剧7300007", "剧7300008"), titles().sorted())

        // Recreation rebuilds the list, which must still hold one entry per drama.
        screen.recreate()
        waitUntil("history again") { titles().isNotEmpty() }
        assertEquals(listOf("剧7300007", "剧7300008"), titles().sorted())
    }
}
