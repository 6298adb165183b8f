/*
 * Binds a mixed list of drama entries into one of three row layouts chosen by itemType: 0 is a
 * grid cell, 2 is a large card, and anything else is treated as a native ad. convert picks the
 * view binding for the type and hands it to the matching bind method. Only the two drama types are
 * passed to the parent's click binding. For ads, the express view is rendered, detached from any
 * old parent and placed into the row's container.
 */
package com.meldemex.duanju.features.drama_list

import com.chad.library.adapter.base.module.LoadMoreModule

import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.widget.BaseEmptyViewAdapterMulti
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ItemDramaAdBinding
import com.meldemex.hongbao.databinding.ItemDramaInfoBigBinding
import com.meldemex.hongbao.databinding.ItemDramaInfoGridBinding

class DramaListAdAdapter: BaseEmptyViewAdapterMulti<DramaInfoData>(),
    LoadMoreModule {
    init {
        addItemType(1, R.layout.item_drama_ad)
        addItemType(2, R.layout.item_drama_info_big)
        addItemType(0, R.layout.item_drama_info_grid)
    }

    // 广告类型(1)不走父类的处理
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        // Types 2 and 0 use the parent's click binding, while type 1 and any other type skip it.
        if (viewType == 2) {
            super.bindViewClickListener(viewHolder, viewType)
        }
        if (viewType == 0) {
            super.bindViewClickListener(viewHolder, viewType)
        }
    }

    override fun convert(holder: BaseViewHolder, item: DramaInfoData) {
        if (item.itemType == 0) {
            val binding = ItemDramaInfoGridBinding.bind(holder.itemView)
            bindGridItem(binding, item )
        }
        else if (item.itemType == 2) {
            val binding = ItemDramaInfoBigBinding.bind(holder.itemView)
            bindBigItem(binding, item )
        }else {
            val binding = ItemDramaAdBinding.bind(holder.itemView)
            bindAdItem(binding, item )
        }
    }

    fun bindAdItem( binding: ItemDramaAdBinding, data: DramaInfoData ) {
         //绑定广告数据
        data.adItem?.let { ad ->
            ad.nativeAdData.setInteractionListener(AdExposureListener(ad, data))
            ad.nativeAdData.render()

            val adView = ad.nativeAdData.getExpressAdView()
            (adView.parent as? ViewGroup)?.removeView(adView)

            // Clearing first keeps exactly one ad view in the container.
            binding.itemAdContainer.removeAllViews()
            binding.itemAdContainer.addView(adView)
        }
    }

    fun bindBigItem(  binding: ItemDramaInfoBigBinding, data: DramaInfoData ) {
        binding.itemName.text = data.name
        // For example, category "Romance" with episodeCount 80 gives "Romance | 共80集".
        binding.itemType.text = data.category+" | 共" + data.episodeCount + "集"

        var isTagBool = true
        if (data.cornerMark.isNullOrEmpty()) {
            //没有角标文案时隐藏角标
            isTagBool = false
        }
        binding.itemTvDramaCornerMark.visibility = if (isTagBool) View.VISIBLE else View.GONE


        binding.itemTvDramaCornerMark.text = data.cornerMark
        binding.itemDesc.text = data.description

        // create() builds the icon-plus-text label and sets it on itemPlay.
        SpanUtils.with(binding.itemPlay)
            .appendImage(R.mipmap.ic_play, 2)
            .append(" 立即播放")
            .create()

        Glide.with(binding.itemIvCover).load(data.cover)
            .into(binding.itemIvCover)
    }

    fun bindGridItem(binding: ItemDramaInfoGridBinding, data: DramaInfoData ) {
        binding.itemName.text = data.name
        // Grid cells show only the category, with no episode count or description.
        binding.itemType.text = data.category
        var isTagBool = true
        if (data.cornerMark.isNullOrEmpty()) {
            //没有角标文案时隐藏角标
            isTagBool = false
        }
        binding.itemTvDramaCornerMark.visibility = if (isTagBool) View.VISIBLE else View.GONE


        binding.itemTvDramaCornerMark.text = data.cornerMark
        Glide.with(binding.itemIvCover).load(data.cover)
            .into(binding.itemIvCover)
    }
}
