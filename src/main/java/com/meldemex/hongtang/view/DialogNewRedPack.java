/*
 * A full-screen popup inflated from pw_dialognewredpack that shows itself at the bottom as soon as
 * it is constructed. The isDouble flag picks what appears: either the single login button, or the
 * row holding the normal and double receive buttons. Every button forwards its click to the
 * listener passed in. Only the close button also dismisses the popup, so for the other buttons the
 * listener decides whether it closes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldemex.hongtang.R;
import com.meldemex.hongtang.newactivity.bean.SignConfigBean;

import java.util.List;

public class DialogNewRedPack extends PopupWindow {
    private int day = 0;
    private boolean status = false;
    private List<SignConfigBean> list;

    /**
     * isDouble is unboxed at the visibility check, so it must be non-null; onDialogClick is
     * captured by every click handler and must also be non-null.
     */
    public DialogNewRedPack(Context context, String info, Boolean isDouble, final setOnDialogClickListener
            onDialogClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //从布局文件中获取试图对象
        View view = inflater.inflate(R.layout.pw_dialognewredpack, null);
        TextView login = (TextView) view.findViewById(R.id.btn_login_receive);
        TextView putong = (TextView) view.findViewById(R.id.btn_putong_receive);
        TextView dou = (TextView) view.findViewById(R.id.btn_double_receive);
        LinearLayout ll = (LinearLayout)view.findViewById(R.id.ll_new_double);
        //关闭
        ImageView close = (ImageView) view.findViewById(R.id.pw_newpackclose);
        // The two button groups are mutually exclusive: one is GONE whenever the other is VISIBLE.
        if (isDouble){
            login.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }else {
            login.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // None of the three receive/login handlers dismisses the popup.
                onDialogClick.goLogin(v);
            }
        });
        putong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClick.goPuTong(v);
            }
        });
        dou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClick.goDouble(v);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener is told, so onfinishClick runs with
                // the window already closed.
                dismiss();
                onDialogClick.onfinishClick(v);
            }
        });
        // The content view and size must be set before showAtLocation, because the window is
        // created with whatever settings exist at that call.
        setContentView(view);
        //设置宽度
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置可获取焦点
        setFocusable(true);
        //设置背景颜色
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        //添加弹出\弹入的动画
        setAnimationStyle(R.style.pupopWindowAnimation);
        //允许弹窗超出屏幕边界
        setClippingEnabled(false);
        //在指定view的位置弹出
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setOutsideTouchable(false);
    }

    /**
     * One callback per button: goLogin for the login button, goPuTong and goDouble for the two
     * receive buttons, and onfinishClick for the close icon.
     */
    public interface setOnDialogClickListener {
        void goLogin(View view);
        void goPuTong(View view);
        void goDouble(View view);
        void onfinishClick(View view);
    }
}
