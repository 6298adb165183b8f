/*
 * Builds the drama player listener for DramaDetailActivity and reads and writes the activity's
 * customView, index, playStatus, detailConfig and currentDrama. createCustomView lays four white
 * text lines (ICP number, title, description, episode summary) over the player. It hides them 5
 * seconds after this page becomes current while video plays, and shows them again on touch.
 * onDJXPageChange records the current episode index, which the overlay's 1-second poll compares
 * against, and may trigger an interstitial on every fourth index. The pause and continue callbacks
 * keep activity.playStatus in step for the hide timer.
 */
package com.meldemex.hongtang.drama

import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.meldemex.hongtang.util.UtilBox
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import java.util.concurrent.atomic.AtomicReference

internal class DramaDetailActivityDramaDetailListenerClosure2(val activity: DramaDetailActivity) :
    Function0<IDJXDramaListener> {
    override operator fun invoke(): IDJXDramaListener {
        return object : IDJXDramaListener() {
            override fun createCustomView(container: ViewGroup?, map: Map<String, Any>?): View? {
                // The extra defaults to true, so the overlay is built unless the caller passes
                // false, in which case the SDK's default view is returned.
                return if (activity.intent.getBooleanExtra("key_drama_insert_custom_view", true)) {
                    // These returns leave createCustomView directly with null, skipping the
                    // if-expression, so no overlay is created for that page.
                    if (container == null) {
                        return null
                    }
                    if (map == null) {
                        return null
                    }
                    Log.d("DramaDetailActivity", "createCustomView: map=$map")
                    Log.d(
                        "DramaDetailActivity",
                        "createCustomView: drama=" + activity.currentDrama.toString()
                    )
                    val tvTitle = TextView(container.context)
                    tvTitle.text = map["title"]?.toString() ?: ""
                    tvTitle.setTextColor(Color.parseColor("#ffffff"))
                    tvTitle.textSize = 16f
                    val layoutParamsTitle = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsTitle.bottomMargin = 400
                    layoutParamsTitle.leftMargin = 40
                    layoutParamsTitle.gravity = Gravity.BOTTOM
                    tvTitle.layoutParams = layoutParamsTitle
                    val tvDesc = TextView(container.context)
                    tvDesc.text = map["desc"]?.toString() ?: ""
                    tvDesc.ellipsize = TextUtils.TruncateAt.END
                    tvDesc.maxLines = 2
                    tvDesc.setTextColor(Color.parseColor("#ffffff"))
                    tvDesc.textSize = 14f
                    // A fixed 850 px width gives the description a bound, so two lines plus end
                    // ellipsis can apply.
                    val layoutParamsDesc = FrameLayout.LayoutParams(850, FrameLayout.LayoutParams.WRAP_CONTENT)
                    layoutParamsDesc.bottomMargin = 270
                    layoutParamsDesc.leftMargin = 40
                    layoutParamsDesc.gravity = Gravity.BOTTOM
                    tvDesc.layoutParams = layoutParamsDesc
                    val tvLook = TextView(container.context)
                    // The finished label is used only when status equals Int 0; any other value,
                    // including null, shows the serialising label, and total is inserted as it
                    // stands.
                    tvLook.text = "选集 · 共" + map["total"] + "集 · " + (if (map["status"] == 0) "已完结" else "连载中") + " >"
                    tvLook.setTextColor(Color.parseColor("#ffffff"))
                    tvLook.textSize = 16f
                    val layoutParamsLook = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsLook.bottomMargin = 180
                    layoutParamsLook.leftMargin = 40
                    layoutParamsLook.gravity = Gravity.BOTTOM
                    tvLook.layoutParams = layoutParamsLook
                    val tvbeian = TextView(container.context)
                    // With no ICP number the view is still added but left blank.
                    if (activity.currentDrama?.icpNumber.isNullOrEmpty()) {
                        tvbeian.text = ""
                    } else {
                        tvbeian.text = "备案号：" + activity.currentDrama?.icpNumber
                    }
                    tvbeian.setTextColor(Color.parseColor("#ffffff"))
                    tvbeian.textSize = 16f
                    val layoutParamsbeian = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParamsbeian.bottomMargin = 480
                    layoutParamsbeian.leftMargin = 40
                    layoutParamsbeian.gravity = Gravity.BOTTOM
                    tvbeian.layoutParams = layoutParamsbeian
                    // Each call replaces activity.customView, so the activity only holds the
                    // overlay of the most recently created page.
                    activity.customView = FrameLayout(container.context)
                    activity.customView!!.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    activity.customView!!.addView(tvTitle)
                    activity.customView!!.addView(tvDesc)
                    activity.customView!!.addView(tvLook)
                    activity.customView!!.addView(tvbeian)
                    // The no-argument Handler binds to the looper of the thread running
                    // createCustomView.
                    val handler1 = Handler()
                    // The hide only happens if video is playing when it fires; if paused, the
                    // texts stay visible.
                    val runnable2 = Runnable {
                        if (activity.playStatus) {
                            tvTitle.visibility = View.GONE
                            tvDesc.visibility = View.GONE
                            tvLook.visibility = View.GONE
                            tvbeian.visibility = View.GONE
                        }
                    }
                    val handler = Handler()
                    // Polls every second: while this page's index differs from activity.index,
                    // texts are kept visible and the poll reschedules; once they match, one
                    // 5-second hide is queued and polling stops; if the activity is finishing, the
                    // queued hide is cancelled and polling stops.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            if (activity.isFinishing) {
                                handler1.removeCallbacks(runnable2)
                            } else {
                                if ((map["index"] == activity.index)) {
                                    handler1.postDelayed(runnable2, 5000)
                                } else {
                                    tvTitle.visibility = View.VISIBLE
                                    tvDesc.visibility = View.VISIBLE
                                    tvLook.visibility = View.VISIBLE
                                    tvbeian.visibility = View.VISIBLE
                                    handler.postDelayed(this, 1000)
                                }
                            }
                        }
                    }, 1000)
                    // ACTION_DOWN re-shows the texts and restarts the 5-second hide timer; every
                    // other action asks detailConfig to hide its bottom info, and returning false
                    // leaves the event unconsumed by this listener.
                    activity.customView!!.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            when (event!!.action) {
                                MotionEvent.ACTION_MOVE -> activity.detailConfig!!.hideBottomInfo(
                                    true
                                )

                                MotionEvent.ACTION_DOWN -> {
                                    tvTitle.visibility = View.VISIBLE
                                    tvDesc.visibility = View.VISIBLE
                                    tvLook.visibility = View.VISIBLE
                                    tvbeian.visibility = View.VISIBLE
                                    handler1.removeCallbacks(runnable2)
                                    handler1.postDelayed(runnable2, 5000)
                                }

                                else -> activity.detailConfig!!.hideBottomInfo(true)
                            }
                            return false
                        }
                    })
                    // Builds episode numbers 1..total, e.g. total 5 gives [1, 2, 3, 4, 5]; a
                    // missing or non-numeric total throws NumberFormatException here.
                    val mStringList = AtomicReference<ArrayList<Int>?>(ArrayList())
                    val maxNum = map["total"].toString().toInt()
                    for (i in 0 until maxNum) {
                        mStringList.get()!!.add(i + 1)
                    }

                    // The episode list and the page map are handed to the click handler of the
                    // episode summary line.
                    tvLook.setOnClickListener(
                        DramaDetailActivityDramaDetailListenerCreateCustomViewClosure2x1x2(activity, mStringList, map)
                    )
                    activity.customView
                } else super.createCustomView(container, map)
            }

            /**
             * Stores the episode index that the overlay poll compares against; a missing index
             * makes toInt throw; chaping_shortplay of 0 turns the interstitial logic off.
             */
            override fun onDJXPageChange(position: Int, info: Map<String, Any>?) {
                super.onDJXPageChange(position, info)
                activity.index = info?.get("index").toString().toInt()
                if (activity.chaping_shortplay == 0) {
                    return
                }
                // Fires on indices 4, 8, 12 and so on.
                if (activity.index!! % 4 == 0) {
                    //显示插屏广告
                    activity.userUUIDEcpm1  = LocalDataConfigImpl.getLocalDataConfigImpl().getLong(activity.userUUID + "ecpm1", 0L)
                    activity.userUUIDEcpm2  = LocalDataConfigImpl.getLocalDataConfigImpl().getLong(activity.userUUID + "ecpm2", 0L)
                    // Status 0 always shows the interstitial; status 1 shows it when either stored
                    // value is 0, otherwise only when divide(average, 100000, 2) exceeds 0.05,
                    // e.g. 0.06 shows it and 0.05 does not; any other status shows nothing.
                    if (activity.chapingStatus == 0) {
                        activity.goChaPing()
                    } else if (activity.chapingStatus == 1) {
                        if (activity.userUUIDEcpm1  != 0L
                            && activity.userUUIDEcpm2  != 0L
                        ) {
                            val caverage = UtilBox.calculateAverage(activity.userUUIDEcpm1, activity.userUUIDEcpm2)
                            val jecpm = UtilBox.divide(caverage, 100000, 2)
                            if (jecpm.toDouble() > 0.05) activity.goChaPing()
                        } else {
                            activity.goChaPing()
                        }
                    }
                }
            }


            /**
             * playStatus is what the delayed hide checks, so pausing keeps the overlay visible.
             */
            override fun onDJXVideoPause(info: Map<String, Any>?) {
                super.onDJXVideoPause(info)
                activity.playStatus = false
            }

            override fun onDJXVideoContinue(info: Map<String, Any>?) {
                super.onDJXVideoContinue(info)
                activity.playStatus = true
            }
        }
    }
}
