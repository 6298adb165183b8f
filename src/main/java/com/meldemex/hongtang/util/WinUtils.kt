/*
 * Holds shared helpers and state in a companion object. setType makes a SplashActivity draw its
 * layout behind a transparent status bar. The nested interfaces declare a success(Int, String)
 * callback. The private fields can hold a red-pack dialog and interstitial and rewarded ad
 * objects.
 */
package com.meldemex.hongtang.util

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import com.meldemex.hongtang.newactivity.SplashActivity
import com.meldemex.hongtang.view.DialogNewRedPack
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.reward.WMRewardAd

class WinUtils {

    companion object{
        protected var mDialog: Dialog? = null

        fun setType(splashActivity: SplashActivity) {
            // Below API 21 the whole block is skipped, and the window keeps its default status
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val decorView: View = splashActivity.getWindow().getDecorView()
                // The layout extends under the status bar, and the light-status-bar flag asks for
                // dark icons on it; that flag only takes effect on API 23 and above.
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.setSystemUiVisibility(option)
                splashActivity.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                splashActivity.getWindow().setStatusBarColor(Color.TRANSPARENT)
            }
        }

        @Deprecated("")
        interface InitCallback{
            fun success(it: Int, num: String)
        }
        /**
         * Implementers of Callback must provide InitCallback's success method.
         */
        interface Callback :InitCallback{
        }

        private var redpack: DialogNewRedPack? = null
        // wind
        private var windInterstitialAd: WMInterstitialAd? = null;
        private var windRewardedVideoAd: WMRewardAd? = null;
    }


}
