/*
 * A RecyclerView that, while a drag is being judged, compares how far the finger has moved
 * horizontally and vertically since it went down, and uses that to decide whether to intercept the
 * gesture. Mostly horizontal moves are left to the children, and clearly vertical moves are taken
 * by this list. Everything else falls back to RecyclerView's own interception logic.
 */
package com.meldemex.hongtang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 重写RecyclerView
 */

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomRecyclerView(Context context) {
        super(context);
    }

    /**
     * x1/y1 keep the press point from ACTION_DOWN, and every later ACTION_MOVE of the same gesture
     * measures against them; x2/y2 hold the latest move point.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;
    private static final int MIN_DISTANCE = 1;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final ViewParent parentView = getParent();
        ViewParent pa = null;
        // pa is the grandparent view, left null if either the parent or the grandparent is absent.
        if (parentView != null && parentView.getParent() != null) {
            pa = parentView.getParent();
        }
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN :
                x1 = e.getX();
                y1 = e.getY();
                Log.d("坐标查看",""+x1);
                break;
            case MotionEvent.ACTION_MOVE:
                x2 = e.getX();
                y2 = e.getY();
                float xDistance = x2 - x1;
                float yDistance = y2 - y1;
                Log.d("坐标查看2",""+x2);
                Log.d("坐标查看3",""+Math.abs(xDistance));
                // Example: a press at (100,100) and a move to (130,110) give |30| > |10|, so false
                // is returned. A move to (102,110) gives |10| > |2| and 10 > 4, so the gesture is
                // intercepted.
                if (Math.abs(xDistance) > Math.abs(yDistance)){
                    Log.d("坐标查看4","左右滑动");
                    return false;
                }else if (Math.abs(yDistance) > Math.abs(xDistance) && Math.abs(yDistance) > 4){
                    Log.d("坐标查看4","上下滑动");
                    if (pa != null) {
                        // Passing false lets the grandparent intercept later events of this
                        // gesture again.
                        pa.requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                }
                break;
        }

        // Equal distances, or vertical moves of 4 pixels or less, reach here.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }


}
