package com.meldemex.hongtang

import android.app.Activity
import android.view.View
import com.meldemex.hongtang.newactivity.util.DialogRedPack
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.util.AdUtilBox
import com.meldemex.hongtang.util.AdUtilBoxCompanionLoadCPClosure
import com.meldemex.hongtang.view.DialogNewRedPack
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** The older ad engine AdUtilBox: interstitials, reward videos and the eCPM reports the server credits. */
@RunWith(RobolectricTestRunner::class)
class AdEngineTest {

    /**
     * Touching Sweet.server starts the shared test server before any ad request is made.
     */
    @Before
    fun server() {
        Sweet.server
    }

    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Records every callback code with its text, in order, because the tests assert on the
     * sequence.
     */
    private fun recorder(into: MutableList<Pair<Int, String?>>) = object : AdUtilBox.Companion.Callback {
        override fun success(it: Int, num: String?) {
            into += it to num
        }
    }

    private fun fields(report: com.google.gson.JsonObject, vararg names: String) = names.map { report.get(it).asString }

    @Test
    fun interstitialReportsEcpmPlainWhenAnonymousAndEncryptedForTheSignedInUser() {
        // Signed out, reports are filed under this device uuid.
        val uuid = Older.anonymous()
        val activity = host()
        AdUtilBox.getCP(activity)
        waitUntil("device report") { Older.deviceReports(uuid).isNotEmpty() }
        // The anonymous report is stored plain under the device.
        assertEquals(listOf("chaping", "3", "7100000301", "100"), fields(Older.deviceReports(uuid).single(), "scene", "ad_type", "prime_rit", "ecpm"))

        // After sign-in, the same call sends its report encrypted. Equal fields below show that it
        // decrypts with the user's vi.
        val user = Older.signIn()
        AdUtilBox.getCP(activity)
        waitUntil("user report") { Older.userReports(user.id).isNotEmpty() }
        val report = Older.userReports(user.id).single()
        assertEquals("read back with the user's vi", listOf("chaping", "3", "7100000301", "100"), fields(report, "scene", "ad_type", "prime_rit", "ecpm"))
        assertEquals(report.get("gold").asString, Older.userInfo().money)
        assertTrue(report.get("gold").asLong > 0)
    }

    @Test
    fun rewardVideosPayTheAnonymousDeviceAndTheSignedInUser() {
        val uuid = Older.anonymous()
        val activity = host()
        val device = mutableListOf<Pair<Int, String?>>()
        AdUtilBox.goADjilinoLogin(uuid, activity, "7100000401", "nologinzhuijuhongbao", "", recorder(device))
        // Code 0 carries the gold amount, and code 1 marks the close.
        waitUntil("device gold") { device.any { it.first == 0 } }
        assertEquals("100", device.single { it.first == 0 }.second)
        assertTrue("closed", device.any { it.first == 1 })
        assertEquals(listOf("nologinzhuijuhongbao", "4", "100"), fields(Older.deviceReports(uuid).single(), "scene", "ad_type", "gold"))

        Older.anonymous() // another device
        val user = Older.signIn()
        val codes = mutableListOf<Pair<Int, String?>>()
        AdUtilBox.goADjili(user.id, activity, "7100000401", "fuli", "", recorder(codes))
        waitUntil("user gold") { codes.any { it.first == 100 } }
        // When signed in, the order is 0 on the reward, 3 on the close after it, and 100 with the
        // balance last.
        assertEquals("rewarded, closed after the reward, gold", listOf(0, 3, 100), codes.map { it.first })
        assertEquals(listOf("fuli", "4"), fields(Older.userReports(user.id).single(), "scene", "ad_type"))
        // The balance read back equals the text of the final code-100 callback.
        assertEquals(codes.last().second, Older.userInfo().money)
    }

    @Test
    fun newcomerDoubleReceivePlaysARewardVideoAndShowsTheGold() {
        Older.anonymous()
        Older.signIn()
        val activity = host()
        AdUtilBox.newDia(activity, true, null)
        val packet = Older.popup() as DialogNewRedPack
        packet.contentView.findViewById<View>(R.id.btn_double_receive).performClick()
        waitUntil("gold dialog") { Older.popup() is DialogRedPack }
        assertFalse(packet.isShowing)
        assertTrue(Older.texts(Older.popup()!!.contentView).toString(), Older.texts(Older.popup()!!.contentView).contains("100金币"))
    }

    @Test
    fun dramaRewardVideoPaysItsSceneWhenInterstitialsAreOff() {
        Older.anonymous()
        val user = Older.signIn()
        // 0 turns drama interstitials off, so only the reward video plays.
        MySelfInfo.getInstance().chaping_shortplay = 0
        val activity = host()
        val codes = mutableListOf<Pair<Int, String?>>()
        AdUtilBox.goDramaADjili(user.id, activity, "7100000401", "fuli", "", recorder(codes))
        // flagrv is 2 once the ad has loaded and goes back to 0 after it closes.
        waitUntil("loaded") { AdUtilBox.flagrv == 2 }
        (OlderKit.static(AdUtilBox::class.java, "windRewardedVideoAdDrama") as WMRewardAd).show(activity, HashMap())
        waitUntil("closed") { AdUtilBox.flagrv == 0 }
        assertEquals("rewarded, then the welfare reward on close", listOf(0, 3), codes.map { it.first })
    }

    @Test
    fun interstitialWithADecimalEcpmIsReportedAndAFailedSlotRequestAnswers() {
        val uuid = Older.anonymous()
        val activity = host()
        val codes = mutableListOf<Pair<Int, String?>>()
        // Cleared so LoadCP builds a new ad, whose listener is then read.
        AdUtilBox.windInterstitialAd = null
        AdUtilBox.LoadCP(activity, recorder(codes))
        waitUntil("loaded") { codes.isNotEmpty() }
        val listener = OlderKit.field(AdUtilBox.windInterstitialAd!!, "listener") as WMInterstitialAdListener
        // Play start is fired directly with a decimal eCPM. The report must keep "12.5" as it is.
        listener.onInterstitialAdPlayStart(object : AdInfo("7100000301") { override fun geteCPM() = "12.5" })
        waitUntil("device report") { Older.deviceReports(uuid).isNotEmpty() }
        assertEquals("12.5", Older.deviceReports(uuid).single().get("ecpm").asString)

        // A failed load answers the caller with code 4002.
        AdUtilBoxCompanionLoadCPClosure(activity, recorder(codes)).onError(IOException("timeout"))
        assertEquals(4002, codes.last().first)
    }
}
