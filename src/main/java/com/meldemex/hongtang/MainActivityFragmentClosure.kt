/*
 * Shows the DialogQSNName entry dialog when run. Either button saves the date held in datestr
 * under "firstTimeBox", calls AdUtilBox.getCP and the activity's newReward, and the teenagers
 * button also opens TeenagersActivity.
 */
package com.meldemex.hongtang

import android.view.View

import com.meldemex.hongtang.newactivity.activity.TeenagersActivity
import com.meldemex.hongtang.util.AdUtilBox
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import com.meldemex.hongtang.view.DialogQSNName

import java.util.concurrent.atomic.AtomicReference

//弹窗录入
class MainActivityFragmentClosure(
    private val activity: MainActivity,
    private val datestr: AtomicReference<String?>
) : Runnable {
    override fun run() {
        DialogQSNName(activity, "", object :
            DialogQSNName.setOnDialogClickListener {
            override fun onClick(v: View?) {
                // datestr is read when the button is clicked, so a date set after this object is
                // built is the one saved.
                LocalDataConfigImpl.getLocalDataConfigImpl().setString("firstTimeBox", datestr.get())
                AdUtilBox.getCP(activity)


                activity.newReward()
            }

            override fun goTeenagers(v: View?) {
                LocalDataConfigImpl.getLocalDataConfigImpl().setString("firstTimeBox", datestr.get())
                AdUtilBox.getCP(activity)

                activity.newReward()

                TeenagersActivity.startActivity(activity)

            }
        })

    }
}
