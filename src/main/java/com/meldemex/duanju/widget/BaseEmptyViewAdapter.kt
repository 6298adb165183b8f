/*
 * A base adapter that shows a shared empty layout whenever a full data-change notification arrives
 * while its list is null or empty.
 */
package com.meldemex.duanju.widget

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldemex.hongbao.databinding.ViewEmptyLayoutBinding

abstract class BaseEmptyViewAdapter<T> constructor(
    layoutResId: Int, data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {
    /**
     * Built lazily on first use, so each adapter inflates it at most once and reuses it.
     */
    private val emptyBinding: ViewEmptyLayoutBinding by lazy {
        ViewEmptyLayoutBinding.inflate(
            LayoutInflater.from(context)
        )
    }

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only full-change notifications are handled, so range removals that empty the list do
            // not set the empty view.
            override fun onChanged() {
                super.onChanged()
                if (data.isNullOrEmpty()) {
                    this@BaseEmptyViewAdapter.setEmptyView(emptyBinding.root)
                }
            }
        })
    }
}
