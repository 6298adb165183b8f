package com.meldemex.duanju.widget

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldemex.hongbao.databinding.ViewEmptyLayoutBinding

abstract class BaseEmptyViewAdapterMulti<T : MultiItemEntity> : BaseMultiItemQuickAdapter<T, BaseViewHolder>() {
    private val emptyBinding: ViewEmptyLayoutBinding by lazy {
        ViewEmptyLayoutBinding.inflate(
            LayoutInflater.from(context)
        )
    }

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (data.isNullOrEmpty()) {
                    this@BaseEmptyViewAdapterMulti.setEmptyView(emptyBinding.root)
                }
            }
        })
    }
}
