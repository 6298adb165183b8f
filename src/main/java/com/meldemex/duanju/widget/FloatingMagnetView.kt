package com.meldemex.duanju.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import magnet.MagnetViewListener
import kotlin.math.abs

/**
 * 可拖动的悬浮控件，松手后吸附到最近的左右边缘；点击回调 [MagnetViewListener.onMagnetClick]
 */
class FloatingMagnetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var magnetViewListener: MagnetViewListener? = null
    /**
     * Movement within this many pixels of the press point still counts as a tap, so finger jitter
     * does not turn a click into a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    init {
        isClickable = true
    }

    fun setMagnetViewListener(listener: MagnetViewListener) {
        magnetViewListener = listener
    }

    // 子控件不消费触摸，统一由本控件处理拖动与点击
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops any running snap animation so a new press can grab the view mid-slide;
                // downX/downY then record where it actually stopped.
                animate().cancel()
                downRawX = event.rawX
                downRawY = event.rawY
                downX = x
                downY = y
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates are used because event.x/y are relative to this view,
                // which moves under the finger.
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    val parentView = parent as? View
                    x = downX + dx
                    // Only y is clamped, to between 0 and parent height minus own height, and
                    // never below 0 when the view is taller than its parent.
                    y = if (parentView == null) downY + dy
                    else (downY + dy).coerceIn(0f, (parentView.height - height).coerceAtLeast(0).toFloat())
                }
            }

            MotionEvent.ACTION_UP -> if (dragging) moveToEdge() else performClick()
            // A cancelled drag still snaps to an edge; a cancelled tap fires no click.
            MotionEvent.ACTION_CANCEL -> if (dragging) moveToEdge()
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        magnetViewListener?.onMagnetClick(this)
        return true
    }

    private fun moveToEdge() {
        val parentView = parent as? View ?: return
        // The view's centre picks the side. With parent width 1080 and view width 100, x=480
        // (centre 530) goes to 0 and x=500 (centre 550) goes to 980.
        val targetX = if (x + width / 2f < parentView.width / 2f) 0f else (parentView.width - width).toFloat()
        animate().x(targetX).setDuration(200).start()
    }
}
