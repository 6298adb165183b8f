/*
 * Shows a single drama as a preview card inside a fragment, built from the DramaInfoData passed in
 * its arguments. initView fills the cover, title, episode text and loading state, and initData
 * waits for layout so the card width can be sized from the container. showCard configures the SDK
 * card with listeners that drive the pause icon and the cover, and loadCard asks the SDK factory
 * for the element and attaches its view. The playerElement field is shared by attachView,
 * togglePlayback and the lifecycle callbacks, which start, pause or destroy it.
 */
package com.meldemex.duanju.features.card_flow

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXElement
import com.bytedance.sdk.djx.IDJXWidgetFactory
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaCardListener
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.features.drama.DramaDetailActivity
import com.meldemex.hongbao.databinding.FragmentCardVideoBinding
import com.meldemex.m_base.BaseFragment
import com.meldemex.m_base.EmptyViewModel
import common.DpUnitUtils

class CardDramaVideoFragment : BaseFragment<FragmentCardVideoBinding, EmptyViewModel>() {

    /**
     * Read lazily from the arguments on first use, so the fragment must be created through
     * newInstance or the first access throws.
     */
    private val dramaData: DramaInfoData by lazy { readDramaData(this) }
    private var playerElement: IDJXElement? = null
    /**
     * Set by the completion callback and read by the enter-layout click to choose which episode
     * the detail screen opens.
     */
    private var videoFinished = false
    /**
     * Scale the pause icon grows to while fading out, and starts from while fading in.
     */
    private val pauseScale = 1.5f
    companion object {
        /**
         * Stores the drama under the same key that readDramaData reads.
         */
        fun newInstance(dramaData: DramaInfoData) = CardDramaVideoFragment().apply {
            arguments = Bundle().apply {
                putParcelable("drama_data", dramaData)
            }
        }
    }

    override fun initView() {
        // 渲染封面
        Glide.with(requireContext()).load(dramaData.cover).into(binding.dramaCover)
        val episodeCount = dramaData.total
        val icp = dramaData.icp
        val title = dramaData.title
        binding.dramaEnterLayout.visibility = View.VISIBLE
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvIndex.visibility = View.VISIBLE
        binding.tvIcp.text = icp
        binding.tvTitle.text = title
        binding.tvIndex.text = "第${1}集"
        val descHint = "共${episodeCount}集 · $title"
        binding.dramaDescHint.text = descHint

        binding.dramaEnterLayout.setOnClickListener {
            // Once the preview has played to the end, the detail screen gets a copy with
            // episodeIndex 2; otherwise it gets the data unchanged.
            val data = if (videoFinished)
                dramaData.copy(episodeIndex  = 2)
            else dramaData
            DramaDetailActivity.start(requireActivity(),data)
        }
        showLoading()
    }

    override fun initData() {
        // Posting defers measuring until the container has been laid out, so its width and height
        // are no longer zero.
        binding.dramaContainer.post {
            LogUtils.w("post执行，开始计算大小设置视频")
            measureAndShowCard()
        }
    }

    /** 读取剧集数据 */
    private fun readDramaData(fragment: CardDramaVideoFragment): DramaInfoData {
        return fragment.arguments?.getParcelable<DramaInfoData>("drama_data")
            ?: throw NullPointerException("drama data 没有数据")
    }

    /** 测量容器并显示视频 */
    private fun measureAndShowCard() {
        val containerWidth = binding.dramaContainer.width
        val containerHeight = binding.dramaContainer.height
        // With no usable size no card is requested at all, and the loading layout shown in
        // initView stays visible.
        if (containerWidth == 0 || containerHeight == 0) {
            LogUtils.e("容器尺寸为0，无法计算视频宽度")
            return
        }

        val videoWidth = calcCardWidth(containerWidth, containerHeight)
        showCard(videoWidth)
    }

    /** 按9:16比例计算视频宽度 */
    private fun calcCardWidth(containerWidth: Int, containerHeight: Int): Int {
        val defaultVideoRatio = 9f / 16f // 宽/高
        // For example, a 1200x1600 container has ratio 0.75, which is wider than 9/16, so the
        // width becomes 1600 * 0.5625 = 900; a 1080x2400 container has ratio 0.45 and keeps its
        // full 1080 width.
        val containerRatio = containerWidth.toFloat() / containerHeight

        val rawWidth = if (containerRatio < defaultVideoRatio) {
            containerWidth
        } else {
            (containerHeight * defaultVideoRatio).toInt()
        }

        return DpUnitUtils.convert(rawWidth)
    }

    /** 显示视频卡片 */
    fun showCard(width: Int) {
        val params = DJXWidgetDramaCardParams.obtain()
        params.apply {
            width(width)
            hideSoundButton(true)
            hideReplayButton(true)
            muteDefault(false)
            // Autoplay is off, so playback begins only when attachView starts the element or the
            // user taps the card.
            looping(true)
            autoPlay(false)
            clickListener { togglePlayback() }
            listener(object : IDJXDramaCardListener() {

                override fun onDJXVideoCompletion(extra: Map<*, *>?) {
                    super.onDJXVideoCompletion(extra)
                    LogUtils.i("视频完成")
                    videoFinished = true
                }

                override fun onDJXVideoContinue(extra: Map<*, *>?) {
                    super.onDJXVideoContinue(extra)
                    animatePauseOut()
                    LogUtils.i("视频继续")
                }

                override fun onDJXVideoOver(extra: Map<*, *>?) {
                    super.onDJXVideoOver(extra)
                    LogUtils.i("视频Over")
                }

                override fun onDJXVideoPause(extra: Map<*, *>?) {
                    super.onDJXVideoPause(extra)
                    animatePauseIn()
                    LogUtils.i("视频暂停")
                }

                // The cover image stays visible until the first play event, so it covers the card
                // while nothing is playing yet.
                override fun onDJXVideoPlay(extra: Map<*, *>?) {
                    super.onDJXVideoPlay(extra)
                    LogUtils.i("视频播放")
                    animatePauseOut()
                    hideCover()
                }
            })
        }
        loadCard(params, dramaData.id.toInt())
    }

    /** 加载视频卡片 */
    private fun loadCard(params: DJXWidgetDramaCardParams, episodeIndex: Int) {
        showLoading()
        // Both outcomes hide the loading layout, including a success that delivers a null element,
        // in which case nothing is attached.
        DJXSdk.factory().loadDramaCard(params, episodeIndex, object : IDJXWidgetFactory.Callback {
            override fun onSuccess(element: IDJXElement?) {
                hideLoading()
                val ele = element ?: return
                if (view == null) { ele.destroy(); return } // the card was swiped away before it came
                LogUtils.i("视频卡片加载成功 ${ele.drama}")
                playerElement = ele
                ele.view?.let { attachView(it) }
            }

            override fun onError(error: DJXError) {
                hideLoading()
                LogUtils.e("加载视频失败了$error")
            }
        })
    }

    /** 添加视频视图到容器 */
    private fun attachView(view: View) {
        // Clearing the container first keeps at most one card view inside it.
        binding.dramaContainer.removeAllViews()
        binding.dramaContainer.addView(view)
        view.post {
            // The element is started only if the fragment is still resumed once the view has been
            // posted, so a card that arrives while the page is in the background stays paused.
            if (isResumed && playerElement != null) {
                LogUtils.i("自动播放视频")
                playerElement?.start()
            }
        }
    }

    private fun togglePlayback() {
        // Does nothing until an element has loaded, because a null isPlaying returns here.
        val playing = playerElement?.isPlaying ?: return
        if (playing) {
            playerElement?.pause()
            animatePauseIn()
        } else {
            playerElement?.start()
            animatePauseOut()
        }
    }
    fun animatePauseOut() {
        val visibleState = binding.ivPause.visibility
        // Returns early when the icon is already gone; otherwise it fades to transparent, grows to
        // pauseScale over 300 ms and is set to GONE when the animation ends.
        if (visibleState == View.GONE)return;
        binding.ivPause.animate()
            .alphaBy(1F)
            .alpha(0F)
            .scaleXBy(1F)
            .scaleX(pauseScale)
            .scaleYBy(1F)
            .scaleY(pauseScale)
            .setDuration(300)
            .withEndAction { binding.ivPause.visibility = View.GONE }
            .start()
    }

    fun animatePauseIn() {
        val visibleState = binding.ivPause.visibility
        // Returns early when the icon is already visible; otherwise it becomes visible as the
        // animation starts, then fades in and shrinks from pauseScale back to 1.
        if (visibleState == View.VISIBLE)return;
        binding.ivPause.animate()
            .alphaBy(0F)
            .alpha(1F)
            .scaleXBy(pauseScale)
            .scaleX(1F)
            .scaleYBy(pauseScale)
            .scaleY(1F)
            .setDuration(300)
            .withStartAction { binding.ivPause.visibility = View.VISIBLE }
            .start()
    }

    fun hideCover() {
        // 隐藏封面
        binding.dramaCover.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingLayout.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.loadingLayout.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i("视频fragment 暂停")
        if (playerElement?.isPlaying == true) {
            playerElement?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i("视频fragment resume")
        // Resuming always restarts a loaded element that is not playing, including one the user
        // paused by tapping.
        if (playerElement?.isPlaying == false) {
            playerElement?.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.i("页面销毁了")
        // The SDK element is released together with the view hierarchy that held its view.
        playerElement?.destroy()
    }
}
