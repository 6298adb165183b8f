/*
 * Builds the home screen's category tabs and the pager of drama lists under them. initData
 * observes HomeViewModel's categories and then asks it to load. Each emitted list rebuilds both
 * the MagicIndicator navigator and the ViewPager2 adapter from that same list, so tab i and page i
 * refer to categories[i]. Tapping the search background opens SearchActivity.
 */
package com.meldemex.duanju.features.home

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import category.CategoryItem
import com.meldemex.duanju.features.drama_list.DramaListFragment
import com.meldemex.duanju.features.search.SearchActivity
import com.meldemex.duanju.utils.ViewPager2IndicatorHelper
import com.meldemex.duanju.widget.CommonPageAdapter
import com.meldemex.hongbao.databinding.FragmentHomeBinding
import com.meldemex.m_base.BaseFragment
import me.jessyan.autosize.utils.AutoSizeUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {

    override fun initData() {
        viewModel.categories.observe(viewLifecycleOwner) {
            showCategories(it)
        }
        viewModel.loadCategories()
    }

    override fun initView() {
        binding.viewSearchBg.setOnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
    }

    private fun showCategories(categories: List<CategoryItem>) {
        val commonNavigator = CommonNavigator(requireContext())
        // With five or fewer tabs, adjust mode is on so the titles share the bar's width; with six
        // or more, each title keeps its own width.
        commonNavigator.isAdjustMode = categories.size <= 5
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = categories.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The line height is 2dp, converted to pixels for the current screen through
                // AutoSizeUtils.
                indicator.lineHeight = AutoSizeUtils.dp2px(requireContext(), 2f).toFloat()
                indicator.setColors(Color.parseColor("#FF6342"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView: ColorTransitionPagerTitleView =
                    ColorTransitionPagerTitleView(context)
                // Titles blend between the normal grey and the darker selected colour as the pager
                // moves.
                titleView.setNormalColor(Color.parseColor("#666666"))
                titleView.setSelectedColor(Color.parseColor("#3D3D3D"))
                titleView.text = categories[index].name
                titleView.textSize = 14f
                titleView.gravity = Gravity.CENTER
                titleView.setOnClickListener {
                    //不需要滑动动画
                    binding.viewPager.setCurrentItem(index, false)
                }
                return titleView
            }
        }
        binding.indicator.navigator = commonNavigator
        //内容页
        val constructors = categories.map { { DramaListFragment.newInstance(it.id) } }
        binding.viewPager.adapter = CommonPageAdapter(
            constructors,
            childFragmentManager,
            lifecycle
        )
        // Attached only after both the indicator's navigator and the pager's adapter are set, and
        // bound to the view lifecycle rather than the fragment's.
        ViewPager2IndicatorHelper(binding.viewPager, binding.indicator, viewLifecycleOwner).attach()
    }

}
