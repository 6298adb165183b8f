/*
 * Lets a single child keep drags that an enclosing ViewPager2 would otherwise take, as long as the
 * child can still scroll that way. Each intercepted event finds the nearest ViewPager2 ancestor
 * and reads its orientation. On down it blocks the parent from intercepting. On move it lifts that
 * block if the drag runs across the pager's axis or the child cannot scroll further along it.
 */
package com.meldemex.duanju.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var touchSlop = 0
    private var touchX = 0f
    private var touchY = 0f

    /**
     * Only the first child is consulted. With no child, both scroll checks are false, so
     * handleTouchEvent returns early.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null
    /**
     * Walks up the view tree. If no ViewPager2 ancestor exists it yields null, and
     * handleTouchEvent does nothing.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canScrollInOrientation(orientation: Int, delta: Float): Boolean {
        // The delta is negated because a finger moving right (positive delta) scrolls content
        // toward direction -1.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleTouchEvent(e: android.view.MotionEvent) {
        val parentViewPager = parentViewPager ?: return
        val orientation = parentViewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canScrollInOrientation(orientation, -1f) &&
            !canScrollInOrientation(orientation, 1f)
        ) {
            return
        }

        when (e.action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                // The down position is the origin for every later move delta in the gesture.
                touchX = e.x
                touchY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            android.view.MotionEvent.ACTION_MOVE -> {
                val dx = e.x - touchX
                val dy = e.y - touchY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Movement along the pager's axis counts half
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                // Example with a horizontal pager and slop 8: dx 20 and dy 6 give scaledDx 10 and
                // scaledDy 6. 10 exceeds the slop and is not smaller than 6, so the parallel
                // branch asks whether the child can scroll for dx 20.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canScrollInOrientation(orientation, if (isVpHorizontal) dx else dy)) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * This runs before the children receive each event, and the host's own intercept result is
     * left to FrameLayout.
     */
    override fun onInterceptTouchEvent(e: android.view.MotionEvent): Boolean {
        handleTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
