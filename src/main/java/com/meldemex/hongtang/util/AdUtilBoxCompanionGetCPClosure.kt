/*
 * Shows AdUtilBox.windInterstitialAd with the stored activity and option map when a Callback
 * reports success with code 2002.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import java.util.HashMap

class AdUtilBoxCompanionGetCPClosure(
    private val context: Activity,
    private val option: HashMap<String, String>

) : AdUtilBox.Companion.Callback {

    override fun success(it: Int, num: String?) {
        // Any other code is ignored; AdUtilBox.flag is set before show is called.
        if (it == 2002) {
            AdUtilBox.flag = true
            AdUtilBox.windInterstitialAd!!.show(context, option)
        }


    }


}
