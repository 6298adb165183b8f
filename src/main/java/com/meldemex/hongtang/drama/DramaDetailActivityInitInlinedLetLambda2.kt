/*
 * Click handler that reads a Long from et_drama_msec and passes it to widget.seekTo, e.g. "1500"
 * seeks to 1500; empty or non-numeric input is ignored.
 */
package com.meldemex.hongtang.drama

import android.view.View
import android.widget.EditText
import com.bytedance.sdk.djx.IDJXWidget
import com.meldemex.hongtang.R

/**
 * 设置剧形成播放的时刻
 */
internal class DramaDetailActivityInitInlinedLetLambda2(
    private val widget: IDJXWidget,
    private val activity: DramaDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val times = activity.findViewById<EditText>(R.id.et_drama_msec)
        val stringTimes = times.text.toString().toLongOrNull() ?: return
        widget.seekTo(stringTimes)
    }
}
