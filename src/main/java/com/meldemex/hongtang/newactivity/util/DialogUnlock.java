/*
 * Builds and immediately shows a full-screen popup with two action buttons and a close button,
 * passing each choice to the caller's listener. It shows the remaining play count, and for
 * logged-in users it also starts a countdown whose completion fires the same callback as the first
 * button. The timer, the completion flag and the three click handlers share state: a button press
 * cancels a countdown that has not finished before notifying the listener. Constructing the object
 * is enough to display it.
 */
package com.meldemex.hongtang.newactivity.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldemex.hongtang.R;
import com.meldemex.hongtang.model.MySelfInfo;
import com.meldemex.hongtang.newactivity.bean.SignConfigBean;
import com.meldemex.hongtang.util.AppUtils;
import com.meldemex.hongtang.utils.CountDownTimerUtilsJieSuo;

import java.util.List;

public class DialogUnlock extends PopupWindow {

    private Context context;
    private int day = 0;
    private List<SignConfigBean> list;
    private boolean status = false;
    /**
     * Null when the user is not logged in, and reset to null by any button press while logged in.
     */
    private CountDownTimerUtilsJieSuo ctimer = null;
    /**
     * Becomes true once the countdown reaches its success callback, after which the two action
     * buttons no longer cancel the timer.
     */
    private Boolean isStatus =false;

    public DialogUnlock(final Context context, String content,
                        setOnDialogClickListener onDialogClick) {
        super(context);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View myView = mInflater.inflate(R.layout.pw_dialogunlock, null);
        TextView tv_sycs = (TextView) myView.findViewById(R.id.tv_sycs);//剩余次数
        TextView btnGG = (TextView) myView.findViewById(R.id.btn_ggjs);
        TextView btnCiShu = (TextView) myView.findViewById(R.id.btn_csjs);
        ImageView pw_jsclose = (ImageView) myView.findViewById(R.id.pw_jsclose);//关闭
        TextView tv_djsjs = (TextView) myView.findViewById(R.id.tv_djsjs);//倒计时解锁

        // Read once at construction, so the count is not refreshed while the popup stays open.
        tv_sycs.setText("剩余次数：" + MySelfInfo.getInstance().getPlaycount());

        //创建对象，5秒，间隔1秒
        if (AppUtils.isLogin()){
            tv_djsjs.setVisibility(View.VISIBLE);
            ctimer = new CountDownTimerUtilsJieSuo(tv_djsjs, 5000, 1000, new CountDownTimerUtilsJieSuo.Callback() {
                @Override
                public void going() {
                    // Runs while the countdown is going; if the popup has already been dismissed,
                    // the timer is stopped instead of running on for a hidden window.
                    if (!isShowing()) {
                        ctimer.cancel();
                    }
                }

                @Override
                public void success() {
                    // The flag is set before the listener runs, and the listener gets the whole
                    // content view rather than a button.
                    isStatus = true;
                    onDialogClick.onGGClick(myView);
                }
            });
            ctimer.start();
        }else{
            tv_djsjs.setVisibility(View.GONE);
        }


        btnGG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLogin()){
                    // Only a countdown that has not finished is cancelled, but ctimer is cleared
                    // either way so a later press sees null.
                    if (!isStatus&&ctimer!=null) {
                        ctimer.cancel();
                    }
                    ctimer = null;
                }
                onDialogClick.onGGClick(v);
            }
        });

        btnCiShu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLogin()){
                    if (!isStatus&&ctimer!=null) {
                        ctimer.cancel();
                    }
                    ctimer = null;
                }
                onDialogClick.onCiShuClick(v);
            }
        });
        pw_jsclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, and any timer is then cancelled even if it already
                // completed, before close is reported with the content view.
                dismiss();
                if (AppUtils.isLogin()){
                    if (ctimer != null) {
                        ctimer.cancel();
                    }
                    ctimer = null;
                }
                onDialogClick.onfinishClick(myView);
            }
        });
        this.setContentView(myView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);

        // Semi-transparent black (alpha 0x50) dims whatever lies behind the popup.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pupopWindowAnimation);
        // With clipping off, the full-size window may extend past the screen edges; it is shown
        // from the constructor, anchored at the bottom with zero offset.
        setClippingEnabled(false);
        this.showAtLocation(myView, Gravity.BOTTOM, 0, 0);
        this.setOutsideTouchable(false);

    }

    private void setUI(int position, List<SignConfigBean> list) {

    }

    /**
     * The first method also receives countdown completion; the other two are called only by their
     * own buttons.
     */
    public interface setOnDialogClickListener {
        void onGGClick(View v);

        void onCiShuClick(View v);

        void onfinishClick(View v);
    }
}
