/*
 * Binds search results of two row kinds: type 0 rows show a drama's title, description, type name
 * and cover, and type 1 rows host a native ad. Ad rows get no item click listener, and binding one
 * hooks its exposure and click callbacks to its report data, renders it and moves its view into
 * the row.
 */
package com.meldemex.duanju.features.search

import com.chad.library.adapter.base.module.LoadMoreModule
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.widget.BaseEmptyViewAdapterMulti
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ItemDramaAdBinding
import com.meldemex.hongbao.databinding.ItemDramaInfo01Binding
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData

/**
 * Implementing LoadMoreModule gives this adapter the loadMoreModule the activity uses for paging.
 */
class SearchDramaAdapter : BaseEmptyViewAdapterMulti<DramaInfoData>(), LoadMoreModule {
    init {
        addItemType(0, R.layout.item_drama_info_01)
        addItemType(1, R.layout.item_drama_ad)
    }


    override fun bindViewClickListener(
        viewHolder: BaseViewHolder,
        viewType: Int
    ) {
        // Skipping super for other view types leaves ad rows without the item click listener.
        if (viewType == 0) {
            super.bindViewClickListener(viewHolder, viewType)
        }
    }

    override fun convert(holder: BaseViewHolder, item: DramaInfoData) {
        // Any itemType other than 0 is bound as an ad row.
        if (item.itemType == 0) {
            val itemDramaInfo01Binding = ItemDramaInfo01Binding.bind(holder.itemView)
            itemDramaInfo01Binding.itemTitle.text = item.title
            // trimIndent removes a shared leading indent and blank first and last lines.
            itemDramaInfo01Binding.itemDes.text = item.description.trimIndent()
            itemDramaInfo01Binding.itemType.text = item.typeName
            //设置封面
            Glide.with(itemDramaInfo01Binding.itemIvCover).load(item.cover)
                .into(itemDramaInfo01Binding.itemIvCover)
        } else {
            val itemDramaAdBinding = ItemDramaAdBinding.bind(holder.itemView)
            bindAdView(itemDramaAdBinding, item)
        }
    }

    private fun bindAdView(itemDramaAdBinding: ItemDramaAdBinding, model: DramaInfoData) {
        // A row without adData keeps whatever its container already holds.
        val ad = model.adData ?: return
        //广告事件
        ad.nativeAdData.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
            override fun onADRenderSuccess(adInfo: AdInfo, view: View, width: Float, height: Float) {
            }

            override fun onADError(adInfo: AdInfo?, windMillError: WindMillError?) {
            }

            override fun onADExposed(adInfo: AdInfo) {
                LogUtils.d("展示", "上报ecpm: ${adInfo.geteCPM()}")
                // Times are in Unix seconds, so 12_345_678 ms becomes 12_345; the filled report is
                // posted on the default EventBus.
                ad.reportData.showTime = System.currentTimeMillis() / 1000
                ad.reportData.pageName = "搜索结果页"
                ad.reportData.adType = 2
                ad.reportData.dramaId = model.id
                ad.reportData.adInfo = adInfo
                org.greenrobot.eventbus.EventBus.getDefault().post(ad.reportData)
            }

            override fun onADClicked(adInfo: AdInfo) {
                LogUtils.d("点击", "上报ecpm: ${adInfo.geteCPM()}")
                ad.reportData.clickTime = System.currentTimeMillis() / 1000
            }
        })
        //开始渲染
        ad.nativeAdData.render()

        //添加广告view
        val expressAdView = ad.nativeAdData.getExpressAdView()
        // A View can have only one parent and addView throws otherwise, so the ad view is detached
        // from an earlier row first, and removeAllViews clears an older ad from this recycled
        // container.
        val adParent = expressAdView.parent
        if (adParent is ViewGroup) {
            adParent.removeView(expressAdView)
        }
        itemDramaAdBinding.itemAdContainer.removeAllViews()
        itemDramaAdBinding.itemAdContainer.addView(expressAdView)
    }
}
