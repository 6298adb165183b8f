/*
 * Hosts the drama home widget from the DJX SDK as a child fragment, built once the SDK reports a
 * successful start, either right away or through a bus event. The lifecycle and visibility
 * callbacks this fragment receives are forwarded by hand to the embedded fragment. The listener is
 * registered in onViewCreated and removed in onDestroy.
 */
package com.meldemex.hongtang.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.meldemex.hongtang.R
import com.meldemex.hongtang.bus.Bus
import com.meldemex.hongtang.bus.BusEvent
import com.meldemex.hongtang.bus.IBusListener
import com.meldemex.hongtang.bus.event.DJXStartEvent
import com.meldemex.hongtang.utils.DJXHolder

class MyDramaHomeFragment : Fragment() {

    /**
     * Covers an SDK start that finishes after the view exists. Each successful start event calls
     * init again, which replaces the child fragment.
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
        Bus.getInstance().addListener(listener)
        if (DJXSdk.isStartSuccess()) {
            init()
        }
    }

    private fun init() {
        djxWidget = DJXHolder.loadDramaHome(null)
        // Passes on the host's current visibility hint before attaching, so the child starts in
        // the same state.
        djxWidget?.fragment?.setUserVisibleHint(userVisibleHint)
        djxWidget?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.fl_container, it.fragment)
            // Attaches the child synchronously, and still commits if the host's state is already
            // saved.
            transaction.commitNowAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Before init runs, djxWidget is null, so nothing is forwarded.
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
        // Pairs with the registration in onViewCreated.
        Bus.getInstance().removeListener(listener)
    }

}
