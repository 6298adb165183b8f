/*
 * Shows drama cards in a vertical pager and asks the view model for another page whenever the last
 * card is selected. initView sets up the pager; initData starts passing each emitted list to the
 * adapter, then starts the first load.
 */
package com.meldemex.duanju.features.card_flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.meldemex.hongbao.databinding.FragmentCardFlowBinding
import com.meldemex.m_base.BaseFragment
import kotlinx.coroutines.launch

class CardDramaFlowFragment : BaseFragment<FragmentCardFlowBinding, CardDramaFlowViewModel>() {
    private val adapter by lazy { CardDramaFlowAdapter(this) }

    /**
     * The view model is fetched from the host activity's store.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = requireActivity()

    override fun initView() {
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 滑动到最后一项时，自动加载更多
                if (position == adapter.itemCount - 1 && adapter.itemCount > 0) {
                    loadDramas()
                }
            }
        })
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view exists and stops when it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.flow.collect { newDramaList -> adapter.submitList(newDramaList) }
            }
        }
        // Runs after the collector is launched, so the first page has a receiver.
        loadDramas()
    }

    private fun loadDramas() {
        viewModel.loadDramas()
    }

}
