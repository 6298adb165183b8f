/*
 * Shows a three-column grid of dramas for one drama id, with pull-to-refresh and load-more paging.
 * The view model does all loading. Pages come back through its pageFlow, which is collected only
 * while the view is started. Each page either replaces the shown list or is appended to it,
 * depending on whether a refresh is running.
 */
package com.meldemex.duanju.features.drama_list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.hongbao.databinding.FragmentDramaListBinding
import com.meldemex.m_base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DramaListFragment :
    BaseFragment<FragmentDramaListBinding, DramaListViewModel>() {

    companion object {
        fun newInstance(id: String): Fragment = DramaListFragment().apply {
            arguments = Bundle().apply {
                putString("drama_id", id)
            }
        }
    }

    /**
     * Falls back to an empty string when the argument is missing; the view model then sends null
     * instead of an id when fetching dramas.
     */
    val dramaId by lazy { requireArguments().getString("drama_id") ?: "" }

    val adapter = DramaListAdAdapter()

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pageFlow.collect { list ->
                    withContext(Dispatchers.Main) {
                        // A page replaces the list while a pull-to-refresh runs or while nothing
                        // is shown yet, which covers the first load from initData; otherwise it is
                        // treated as a load-more result.
                        if (binding.refreshLayout.isRefreshing || adapter.data.isEmpty()){
                            adapter.setList(list.toMutableList())
                            binding.refreshLayout.finishRefresh()
                        }else{
                            // An empty page ends load-more; the view model's error block also
                            // sends an empty page, so a failed request outside a refresh stops
                            // further paging here.
                            if (list.isEmpty()) {
                                adapter.loadMoreModule.loadMoreEnd()
                            }else{
                                adapter.addData(list)
                                adapter.loadMoreModule.loadMoreComplete()
                            }
                        }
                    }
                }
            }
        }

        // Called after the collector is launched and with reset set, so the first page starts from
        // page 1 and lands in an empty adapter, replacing it.
        viewModel.loadDramas(dramaId, true)
    }

    override fun initView() {
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadDramas(dramaId, true)
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadDramas(dramaId)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as? DramaInfoData)?.let {
                // Only entries whose type() is 0 or 2 open the detail screen; taps on other
                // entries do nothing.
                if (it.type() == 0 || it.type() == 2) {
                    viewModel.openDetail(it)
                }
            }
        }

        binding.recyclerView.layoutManager = GridLayoutManager(
            requireContext(), 3, RecyclerView.VERTICAL, false
        ).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 0 takes one of the three columns; any other view type spans the
                    // whole row.
                    return if (adapter.getItemViewType(position) == 0) 1 else 3
                }
            }
        }

        binding.recyclerView.adapter = adapter


    }
}
