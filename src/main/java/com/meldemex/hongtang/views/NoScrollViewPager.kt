/*
 * Both touch hooks return false, so the pager never claims a gesture and touches go to its pages
 * or back to its parent.
 */
package com.meldemex.hongtang.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

// ViewPager with swipe paging disabled; pages change only programmatically
class NoScrollViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

}
