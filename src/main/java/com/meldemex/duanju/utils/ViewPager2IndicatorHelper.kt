/*
 * Keeps a MagicIndicator in step with a ViewPager2 by forwarding every scroll, selection and
 * scroll-state callback to it. attach registers the forwarding callback and ties the helper to the
 * owner's lifecycle. The callback is unregistered when the owner is destroyed.
 */
package com.meldemex.duanju.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

class ViewPager2IndicatorHelper(
    private val viewPager2: ViewPager2,
    val indicator: MagicIndicator,
    private val owner: LifecycleOwner
) : DefaultLifecycleObserver {

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            indicator.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            indicator.onPageScrollStateChanged(state)
        }
    }

    /**
     * Call once per helper, because each call adds the observer and registers the same callback
     * again.
     */
    fun attach() {
        // 注册 Lifecycle 观察者
        owner.lifecycle.addObserver(this)
        // 注册 ViewPager2 回调
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // 自动解绑
        viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
    }



}
