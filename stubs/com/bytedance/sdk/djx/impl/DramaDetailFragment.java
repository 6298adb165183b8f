// Internal to the DJX stand-in: the drama player's fragment, built in code ("<title> 第N集", state line,
// back / top info / bottom info with the episode-gallery entry, and the app's overlay on top).
package com.bytedance.sdk.djx.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXDrama;

public class DramaDetailFragment extends Fragment {
    DramaDetailWidget widget;

    private TextView titleView;
    private TextView stateView;
    private TextView backView;
    private TextView topInfoView;
    private LinearLayout bottomInfo;
    private TextView descView;
    private TextView galleryView;
    private FrameLayout customContainer;

    public DramaDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(Color.BLACK);
        if (widget == null) {
            // Recreated by the system without its widget: nothing to play.
            root.addView(text(ctx, "短剧加载失败", 16, Color.WHITE),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return root;
        }
        int pad = Main.dp(ctx, 16);

        LinearLayout player = new LinearLayout(ctx);
        player.setOrientation(LinearLayout.VERTICAL);
        player.setGravity(Gravity.CENTER);
        player.setClickable(true);
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widget.onPlayerClick();
            }
        });
        titleView = text(ctx, "", 20, Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        stateView = text(ctx, "", 14, Color.LTGRAY);
        stateView.setGravity(Gravity.CENTER);
        player.addView(titleView);
        player.addView(stateView);
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(ctx);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(pad, pad, pad, pad);
        backView = text(ctx, "‹ 返回", 16, Color.WHITE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widget.onBackClick(v);
            }
        });
        topInfoView = text(ctx, "", 14, Color.WHITE);
        topInfoView.setPadding(pad, 0, 0, 0);
        top.addView(backView);
        top.addView(topInfoView);
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomInfo = new LinearLayout(ctx);
        bottomInfo.setOrientation(LinearLayout.VERTICAL);
        bottomInfo.setPadding(pad, pad, pad, pad);
        descView = text(ctx, "", 14, Color.WHITE);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        galleryView = text(ctx, "", 15, Color.WHITE);
        galleryView.setPadding(0, pad / 2, 0, 0);
        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widget.openDramaGallery();
            }
        });
        bottomInfo.addView(descView);
        bottomInfo.addView(galleryView);
        root.addView(bottomInfo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        customContainer = new FrameLayout(ctx);
        root.addView(customContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (widget != null) {
            widget.onViewReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (widget != null && getView() != null) {
            widget.onHostResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (widget != null && getView() != null) {
            widget.onHostPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        titleView = null;
        stateView = null;
        backView = null;
        topInfoView = null;
        bottomInfo = null;
        descView = null;
        galleryView = null;
        customContainer = null;
    }

    FrameLayout customContainer() {
        return customContainer;
    }

    void render() {
        if (widget == null || titleView == null) {
            return;
        }
        DJXDrama drama = widget.drama;
        if (drama == null) {
            titleView.setText("短剧不存在");
            stateView.setText("");
            topInfoView.setText("");
            descView.setText("");
            galleryView.setText("");
        } else {
            int index = widget.displayIndex();
            titleView.setText(drama.title + " 第" + index + "集");
            String state;
            if (widget.lockedIndex > 0) {
                state = "第" + widget.lockedIndex + "集未解锁，点击解锁";
            } else if (widget.currentIndex <= 0) {
                state = "加载中";
            } else {
                state = (widget.playing ? "播放中 " : "已暂停 ") + Main.time(widget.positionMs);
            }
            stateView.setText(state);
            topInfoView.setText("共" + drama.total + "集 · " + DramaCatalogue.statusText(drama));
            descView.setText(drama.desc == null ? "" : drama.desc);
            galleryView.setText("选集 · 共" + drama.total + "集 >");
        }
        boolean hideBack = widget.config != null && widget.config.mHideBack;
        boolean hideTop = widget.config != null && widget.config.mHideTopInfo;
        boolean hideBottom = widget.config != null && widget.config.mHideBottomInfo;
        backView.setVisibility(hideBack ? View.GONE : View.VISIBLE);
        topInfoView.setVisibility(hideTop ? View.GONE : View.VISIBLE);
        bottomInfo.setVisibility(hideBottom ? View.GONE : View.VISIBLE);
    }

    private static TextView text(Context ctx, String s, float sp, int color) {
        TextView tv = new TextView(ctx);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }
}
