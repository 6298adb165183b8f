/*
 * Backs a ViewPager2 with a caller-supplied fragment list: the page count is the list size, and
 * each page is the stored fragment at its position.
 */
package com.meldemex.hongtang.newactivity.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class NDDFPagerAdapter(val fragmentActivity: FragmentActivity,datum:  ArrayList<Fragment>) :
    FragmentStateAdapter(fragmentActivity) {
    var datum: ArrayList<Fragment>
    override fun getItemCount(): Int {
        return datum.size
    }

    override fun createFragment(position: Int): Fragment {
        // The position must lie in 0 until datum.size.
        var fragment = datum[position]
        return fragment
    }
    init {
        this.datum=datum
    }
}
