package com.meldemex.hongtang.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.meldemex.hongtang.R
import com.meldemex.hongtang.bus.Bus
import com.meldemex.hongtang.bus.IBusListener
import com.meldemex.hongtang.bus.event.DJXStartEvent
import com.meldemex.hongtang.drama.DramaDetailActivity
import com.meldemex.hongtang.utils.DJXHolder

/**
 * 首页：短剧信息流
 */
class MyDramaDrawFragment : Fragment() {

    /**
     * The drama SDK may finish starting after the view exists. A successful start event then
     * builds the feed.
     */
    private val listener = IBusListener {
        if (it is DJXStartEvent && it.isSuccess) {
            init()
        }
    }
    private var djxWidget: IDJXWidget? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_main_drama, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before checking isStartSuccess, so a start that completes in between is not
        // missed. The guard in init makes a second call harmless.
        Bus.getInstance().addListener(listener)
        if (DJXSdk.isStartSuccess()) {
            init()
        }
    }

    private fun init() {
        // The widget is built once. A bus event that arrives while the fragment is not attached is
        // ignored.
        if (djxWidget != null || !isAdded) {
            return
        }
        djxWidget = DJXHolder.loadDramaDraw(object : IDJXDrawListener() {
            override fun onItemClick(drama: DJXDrama?, map: MutableMap<String, Any>?) {
                super.onItemClick(drama, map)
                drama?.let { goDetails(it) }
            }
        })
        // The widget did not exist when earlier visibility hints were set, so it gets the current
        // one here.
        djxWidget?.fragment?.setUserVisibleHint(userVisibleHint)
        djxWidget?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.fl_container, it.fragment)
            // init can run from a bus event after state was saved, hence the state-loss variant.
            // Committing now puts the widget in place before the lifecycle calls below forward to
            // it.
            transaction.commitNowAllowingStateLoss()
        }
    }

    //打开短剧播放页
    private fun goDetails(drama: DJXDrama) {
        val intent = Intent(requireContext(), DramaDetailActivity::class.java)
        // The drama is handed over in static fields, not extras, so they must be set before
        // startActivity.
        DramaDetailActivity.outerDrama = drama
        DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT
        intent.putExtra("key_drama_ad_mode", DJXDramaUnlockAdMode.MODE_COMMON)
        intent.putExtra("key_drama_hide_like_button", true)
        intent.putExtra("key_drama_hide_favor_button", true)
        intent.putExtra("key_drama_hide_reward_dialog", false)
        intent.putExtra("id", drama.id.toString())
        intent.putExtra("key_drama_hide_back", false)
        startActivity(intent)
    }

    /**
     * The widget fragment gets resume, pause and visibility changes only through these forwards.
     */
    override fun onResume() {
        super.onResume()
        djxWidget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        djxWidget?.fragment?.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        djxWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        djxWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(listener)
    }

}
