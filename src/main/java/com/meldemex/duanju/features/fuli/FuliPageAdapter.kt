package com.meldemex.duanju.features.fuli

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ItemFuliJobViewBinding
import model.JobItem
import entity.MultiItem

class FuliPageAdapter : BaseMultiItemQuickAdapter<MultiItem, BaseViewHolder>(null) {
    init {
        addItemType(R.layout.H, R.layout.H)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MultiItem
    ) {
        when(item.itemType) {
            R.layout.H -> {
                val view = ItemFuliJobViewBinding.bind(holder.itemView)
                val job = item as JobItem
                bindJobItem(view,  job)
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
            itemFuliJobActionButton.visibility = if (job.done) View.GONE else View.VISIBLE
            itemFuliJobDoneButton.visibility = if (job.done) View.VISIBLE else View.GONE
            itemFuliJobActionButton.text = job.actionText
            itemFuliJobDoneButton.text = job.doneText
        }
    }
}
