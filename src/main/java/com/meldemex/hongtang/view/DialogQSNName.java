/*
 * A full-screen popup inflated from pw_dialogqsnname, with two buttons, that is shown at the
 * bottom as soon as it is constructed. The btn_qsnzdl button reports through onClick and btn_qkq
 * through goTeenagers. In both cases the popup dismisses itself right after notifying the
 * listener, so callers never close it themselves.
 */
package com.meldemex.hongtang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldemex.hongtang.R;
import com.meldemex.hongtang.newactivity.bean.SignConfigBean;

import java.util.List;

public class DialogQSNName extends PopupWindow {
    private int day = 0;
    private boolean status = false;
    private List<SignConfigBean> list;

    /**
     * info is accepted but not read here; onDialogClick must be non-null because both click
     * handlers call it.
     */
    public DialogQSNName(Context context, String info, final setOnDialogClickListener
            onDialogClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //从布局文件中获取试图对象
        View view = inflater.inflate(R.layout.pw_dialogqsnname, null);
        TextView login = (TextView) view.findViewById(R.id.btn_qsnzdl);
        TextView putong = (TextView) view.findViewById(R.id.btn_qkq);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the popup showing.
                onDialogClick.onClick(v);
                dismiss();
            }
        });
        putong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClick.goTeenagers(v);
                dismiss();
            }
        });

        // The content view, size and background must be in place before showAtLocation creates the
        // window.
        setContentView(view);
        //设置宽度
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置可获取焦点
        setFocusable(true);
        //设置背景颜色
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
        //添加弹出\弹入的动画
        setAnimationStyle(R.style.pupopWindowAnimation);
        //允许弹窗超出屏幕边界
        setClippingEnabled(false);
        //在指定view的位置弹出
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setOutsideTouchable(false);
    }

    /**
     * Two callbacks, one per button.
     */
    public interface setOnDialogClickListener {
        void onClick(View view);
        void goTeenagers(View view);
    }
}
