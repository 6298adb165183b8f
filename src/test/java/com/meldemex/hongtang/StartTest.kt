package com.meldemex.hongtang

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.meldemex.duanju.features.main.MainActivity
import com.meldemex.duanju.features.splash.SplashActivity
import com.meldemex.hongbao.R
import config.AdConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: privacy consent, initialisation against the server, the splash ads, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun server() {
        Sweet.server
    }

    @Test
    fun firstLaunchAsksConsentThenInitialisesShowsSplashAdsAndOpensMain() {
        assertTrue(AdConfigManager.needShowPrivacy())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = splash.supportFragmentManager.findFragmentByTag("privaty_dialog") as DialogFragment
        dialog.requireView().findViewById<TextView>(R.id.confirm_text).performClick()

        val app = RuntimeEnvironment.getApplication()
        waitUntil("main screen") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(App.isInitialized())
        assertFalse("a later launch initialises at once", AdConfigManager.needShowPrivacy())
    }
}
