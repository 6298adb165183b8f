/*
 * Builds a loading dialog from the loading_dialog layout, starts load_animation on its image, and
 * optionally replaces the tip text. The user cannot cancel the dialog, and it is returned without
 * being shown.
 */
package com.meldemex.hongtang.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldemex.hongtang.R;

public class CustomProgressDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        //加载布局
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);//提示文字
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        //使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // A null or empty msg leaves the tip text that the layout already defines.
        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);//设置加载信息
        }
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);//创建自定义样式dialog
        loadingDialog.setCanceledOnTouchOutside(false);//点击外部不可取消
        loadingDialog.setCancelable(false);//不可以用"返回键" 取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        // The caller must call show() on the returned dialog. Because neither Back nor an outside
        // tap closes it, the caller must also dismiss it in code, or it stays on screen.
        return loadingDialog;

    }
}
