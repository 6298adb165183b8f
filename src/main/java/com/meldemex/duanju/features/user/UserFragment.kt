package com.meldemex.duanju.features.user

import ad.AdViewConfig
import ad.AdViewLoader
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.features.drama.DramaDetailActivity
import com.meldemex.duanju.features.history.HistoryActivity
import com.meldemex.duanju.features.login.LoginActivity
import com.meldemex.duanju.features.web.WebActivity
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.FragmentUserBinding
import com.meldemex.hongbao.databinding.ItemDramaUserPageBinding
import com.meldemex.hongbao.databinding.ItemDramaUserPageVerticalBinding
import com.meldemex.m_base.BaseFragment
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData
import kotlinx.coroutines.launch
import model.AdBannerData
import org.greenrobot.eventbus.EventBus
import userui.LoadAdEvent
import userui.LoadRecommendedEvent
import userui.LoadUserInfoEvent
import userui.UserUiState

/**
 * “我的”页：用户信息 / 登录入口、推荐短剧、信息流广告（广告位 203）、常用功能入口
 */
class UserFragment : BaseFragment<FragmentUserBinding, UserViewModel>() {
    private val recommendAdapter = RecommendAdapter()
    private var shownAdBanner: AdBannerData? = null

    // 推荐短剧：前 3 部为卡片，其余为列表行；布局里没有列表，接在“我的”页内容末尾
    private val recommendList by lazy {
        RecyclerView(requireContext()).apply {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(requireContext(), CARD_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) = if (position < CARD_COUNT) 1 else CARD_COUNT
                }
            }
            adapter = recommendAdapter
        }
    }

    override fun initView() {
        binding.llUserInfo.setOnClickListener {
            if (viewModel.state.value?.userInfo?.uid.isNullOrEmpty()) open(LoginActivity::class.java)
        }
        binding.btnHistory.setOnClickListener { open(HistoryActivity::class.java) }
        binding.btnCustomerService.setOnClickListener { open(CustomerActivity::class.java) }
        binding.btnAboutUs.setOnClickListener { open(AboutActivity::class.java) }
        binding.btnSettings.setOnClickListener { open(SettingActivity::class.java) }
        binding.btnTeenager.setOnClickListener { open(TeenagersSettingActivity::class.java) }
        binding.btnAgreement.setOnClickListener {
            WebActivity.start(requireActivity(), "用户协议", "https://app.example/article/用户协议.html")
        }
        binding.btnPrivacy.setOnClickListener {
            WebActivity.start(requireActivity(), "隐私政策", "https://app.example/article/隐私政策.html")
        }

        if (recommendList.parent == null) {
            (binding.adContainer.parent as ViewGroup).addView(
                recommendList,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    override fun initData() {
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
        viewModel.handleEvent(LoadRecommendedEvent)
        viewModel.handleEvent(LoadAdEvent)
    }

    override fun onResume() {
        super.onResume()
        // 登录 / 退出后回到本页时刷新用户信息
        viewModel.handleEvent(LoadUserInfoEvent)
    }

    private fun render(state: UserUiState) {
        val info = state.userInfo
        if (info.uid.isEmpty()) {
            binding.tvUserName.text = "点击登录"
            binding.tvUserId.text = "登录后查看更多权益"
            binding.ivUserHeader.setImageResource(R.mipmap.avatar)
        } else {
            binding.tvUserName.text = info.nickName ?: info.realName ?: ""
            binding.tvUserId.text = "ID：${info.uid}"
            Glide.with(this).load(info.imgurl).placeholder(R.mipmap.avatar).error(R.mipmap.avatar)
                .circleCrop().into(binding.ivUserHeader)
        }
        recommendAdapter.submit(state.recommendedList)
        val adBanner = state.adBanner
        if (adBanner != null && adBanner != shownAdBanner) {
            shownAdBanner = adBanner
            showNativeAd(adBanner)
        }
    }

    private fun showNativeAd(adBanner: AdBannerData) {
        val placementId = adBanner.placementId ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val width = resources.displayMetrics.widthPixels
            val ad = AdViewLoader.load(requireActivity().application, AdViewConfig(placementId, "", 1, width, 0))
                ?: return@launch
            val report = ad.reportInfo.apply {
                scene = "我的页信息流"
                adType = 2
            }
            ad.nativeAdData.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
                override fun onADExposed(adInfo: AdInfo) {
                    report.showTime = System.currentTimeMillis() / 1000
                    report.fillAdInfo(adInfo)
                    EventBus.getDefault().post(report)
                }

                override fun onADClicked(adInfo: AdInfo) {
                    report.clickTime = System.currentTimeMillis() / 1000
                }

                override fun onADRenderSuccess(adInfo: AdInfo, view: View, width: Float, height: Float) {
                }

                override fun onADError(adInfo: AdInfo?, error: WindMillError?) {
                }
            })
            ad.nativeAdData.render()
            val adView = ad.nativeAdData.getExpressAdView()
            (adView.parent as? ViewGroup)?.removeView(adView)
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(adView)
        }
    }

    private fun open(activity: Class<*>) {
        startActivity(Intent(requireContext(), activity))
    }

    private inner class RecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<DramaInfoData> = emptyList()

        fun submit(list: List<DramaInfoData>) {
            if (list == items) return
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = if (position < CARD_COUNT) TYPE_CARD else TYPE_ROW

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = if (viewType == TYPE_CARD) ItemDramaUserPageBinding.inflate(inflater, parent, false).root
            else ItemDramaUserPageVerticalBinding.inflate(inflater, parent, false).root
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (holder.itemViewType == TYPE_CARD) {
                val card = ItemDramaUserPageBinding.bind(holder.itemView)
                card.tvItemDramaName.text = item.title
                Glide.with(card.ivItemDramaCover).load(item.cover).into(card.ivItemDramaCover)
            } else {
                val row = ItemDramaUserPageVerticalBinding.bind(holder.itemView)
                row.tvItemDramaName.text = item.title
                row.tvItemDramaSubtitle.text = item.description
                Glide.with(row.ivItemDramaCover).load(item.cover).into(row.ivItemDramaCover)
            }
            holder.itemView.setOnClickListener { DramaDetailActivity.start(requireActivity(), item) }
        }
    }

    private companion object {
        const val CARD_COUNT = 3
        const val TYPE_CARD = 0
        const val TYPE_ROW = 1
    }
}
