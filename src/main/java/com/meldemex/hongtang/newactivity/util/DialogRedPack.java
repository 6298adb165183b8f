package com.meldemex.hongtang.newactivity.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldemex.hongtang.R;

/**
 * 红包到账弹窗：显示获得的金币
 */
public class DialogRedPack extends PopupWindow {

    public DialogRedPack(Activity context, String goldNum, setOnDialogClickListener onDialogClick) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(context);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * density);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FFF04B3A"));
        bg.setCornerRadius(16 * density);
        card.setBackground(bg);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams((int) (280 * density),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(card, cardParams);

        TextView title = new TextView(context);
        title.setText("恭喜获得");
        title.setTextColor(Color.parseColor("#FFFFE7B3"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        card.addView(title);

        TextView gold = new TextView(context);
        gold.setText(goldNum + "金币");
        gold.setTextColor(Color.WHITE);
        gold.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        gold.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams goldParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        goldParams.topMargin = (int) (16 * density);
        card.addView(gold, goldParams);

        TextView ok = new TextView(context);
        ok.setText("开心收下");
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(Color.parseColor("#FFF04B3A"));
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        GradientDrawable okBg = new GradientDrawable();
        okBg.setColor(Color.parseColor("#FFFFE7B3"));
        okBg.setCornerRadius(22 * density);
        ok.setBackground(okBg);
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * density));
        okParams.topMargin = (int) (24 * density);
        card.addView(ok, okParams);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        setAnimationStyle(R.style.pupopWindowAnimation);
        setClippingEnabled(false);
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        setOutsideTouchable(false);
    }

    public interface setOnDialogClickListener {
    }
}
