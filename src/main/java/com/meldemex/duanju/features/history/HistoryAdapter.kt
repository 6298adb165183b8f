/*
 * Binds each DramaInfoData to one item_drama_info_01 row of the history list, filling in the
 * title, description, type and cover image.
 */
package com.meldemex.duanju.features.history

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.widget.BaseEmptyViewAdapter
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ItemDramaInfo01Binding

class HistoryAdapter : BaseEmptyViewAdapter<DramaInfoData>(R.layout.item_drama_info_01) {

    override fun convert(holder: BaseViewHolder, item: DramaInfoData) {
        val cellBinding = ItemDramaInfo01Binding.bind(holder.itemView)
        cellBinding.itemTitle.text = item.title
        // Newlines are dropped without adding a space, so a description written on two lines is
        // shown as one run of text.
        cellBinding.itemDes.text = item.desc.replace("\n","")
        cellBinding.itemType.text = item.type
        Glide.with(cellBinding.itemIvCover).load(item.cover).into(cellBinding.itemIvCover)
    }

}
