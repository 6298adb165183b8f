/*
 * Renders welfare job rows in a multi-type list: convert() picks the row by item type, then
 * bindJobItem() fills the title, subtitle and buttons from a JobItem.
 */
package com.meldemex.duanju.features.fuli

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ItemFuliJobViewBinding
import model.JobItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class FuliPageAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    init {
        // The layout id is both the type key and the layout, so an item's itemType must equal
        // R.layout.item_fuli_job_view to be bound here.
        addItemType(R.layout.item_fuli_job_view, R.layout.item_fuli_job_view)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MultiItemEntity
    ) {
        when(item.itemType) {
            R.layout.item_fuli_job_view -> {
                val binding = ItemFuliJobViewBinding.bind(holder.itemView)
                // Any item reporting this type must be a JobItem; other types match no branch and
                // are left unbound.
                val job = item as JobItem
                bindJobItem(binding,  job)
            }
        }
    }

    private fun bindJobItem(
        binding: ItemFuliJobViewBinding,
        job: JobItem
    ) {
        binding.apply {
            itemFuliJobTitle.text = job.title
            itemFuliJobSubtitle.text = job.subtitle
            // The done flag shows exactly one of the two buttons, while both texts are still set.
            itemFuliJobActionButton.visibility = if (job.done) View.GONE else View.VISIBLE
            itemFuliJobDoneButton.visibility = if (job.done) View.VISIBLE else View.GONE
            itemFuliJobActionButton.text = job.actionText
            itemFuliJobDoneButton.text = job.doneText
        }
    }
}
