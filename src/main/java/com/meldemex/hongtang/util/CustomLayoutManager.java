/*
 * A LinearLayoutManager, vertical by default through the one-argument constructor, that sets each
 * child's layout-params height to 0 right after measuring it.
 */
package com.meldemex.hongtang.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void measureChild(View child, int widthUsed, int heightUsed) {
        super.measureChild(child, widthUsed, heightUsed);
        getPosition(child);
        //将每个被测量的Item高度设为0
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Runs after super has measured, so this pass keeps the old height and only later
        // measurements see 0.
        params.height = 0;
        child.setLayoutParams(params);
    }
}
