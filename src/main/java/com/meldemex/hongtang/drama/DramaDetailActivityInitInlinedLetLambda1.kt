/*
 * Click handler that reads a start episode number from et_drama_index and jumps the widget there;
 * empty or non-integer input is ignored without feedback.
 */
package com.meldemex.hongtang.drama

import android.view.View
import android.widget.EditText
import com.bytedance.sdk.djx.IDJXWidget
import com.meldemex.hongtang.R

/**
 * 设置播放起始页码
 */
internal class DramaDetailActivityInitInlinedLetLambda1(
    private val widget: IDJXWidget,
    private val activity: DramaDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val index = activity.findViewById<EditText>(R.id.et_drama_index)
        val dramaIndex = index.editableText.toString().toIntOrNull() ?: return
        widget.setCurrentDramaIndex(dramaIndex)
    }
}
