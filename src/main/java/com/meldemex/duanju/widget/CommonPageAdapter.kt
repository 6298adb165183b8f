/*
 * Adapts a list of fragment factories to a ViewPager2. The page count is the list size, and each
 * requested page gets a fresh fragment from its factory.
 */
package com.meldemex.duanju.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonPageAdapter(
    private val pages: List<() -> Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        return pages[position].invoke()
    }

    override fun getItemCount(): Int {
        return pages.size
    }
}
