/*
 * Supplies ViewPager2 pages, one CardDramaVideoFragment per DramaInfoData; submitList appends and
 * never replaces.
 */
package com.meldemex.duanju.features.card_flow

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meldemex.duanju.data.DramaInfoData

class CardDramaFlowAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val items = mutableListOf<DramaInfoData>()

    override fun createFragment(position: Int): Fragment = CardDramaVideoFragment.newInstance(items[position])
    override fun getItemCount(): Int = items.size
    fun submitList(newItems: List<DramaInfoData>) {
        // Read before addAll so the notified range starts at the first new index: 5 existing plus
        // 3 new notifies positions 5 to 7.
        val startPosition = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startPosition, newItems.size)
    }
}
