package com.meldemex.hongtang.drama

import android.view.View
import com.meldemex.hongtang.views.SelectionsDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * 选集弹窗
 */
internal class DramaDetailActivityDramaDetailListenerCreateCustomViewClosure2x1x2(
    private val activity: DramaDetailActivity,
    private val list: AtomicReference<ArrayList<Int>?>,
    private val map: Map<String, Any>
) : View.OnClickListener {
    /**
     * Built on each click, so it reflects the current list and cover. The highlighted episode
     * comes from the page's index, or 1 when that is missing or not a number.
     */
    override fun onClick(v: View?) {
        val dialog = SelectionsDialog(
            activity,
            list.get() ?: ArrayList(),
            map["title"]?.toString() ?: "",
            map["desc"]?.toString() ?: "",
            map["index"]?.toString()?.toIntOrNull() ?: 1,
            activity.currentDrama?.coverImage ?: ""
        )
        dialog.setOnItemClickListener1(object : SelectionsDialog.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Dialog positions are zero-based; position 0 selects episode 1.
                activity.djxWidget?.setCurrentDramaIndex(position + 1)
            }
        })
        dialog.show()
    }
}
