/*
 * Builds and shows one reusable alert dialog from the shared layout_public_dialog layout, with
 * either a confirm/cancel pair or a single button. The string, resource-id and Spanned overloads
 * of showAlertDialog each convert their arguments and delegate down to the ten-argument version.
 * That version creates the Dialog on first use and reuses it afterwards. Each show call stores its
 * flags in the fields, rebinds all views and replaces the click listeners, so callbacks go to the
 * OnClick passed in the latest call.
 */
package com.meldemex.hongtang.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldemex.hongtang.R;

public class BaseDialogUtil {

    /**
     * Per-dialog flags. Every showAlertDialog call overwrites all four from its arguments, so
     * values set through the chaining setters are replaced once a show method runs.
     */
    private boolean isOnlyButton, isApplication, clickCancelIsDismiss, contentIsCenter;
    private Context mContext;
    /**
     * Created lazily on the first show and kept for later shows; null until then.
     */
    private Dialog alertDialog;
    private TextView tvDialogContent;


    public BaseDialogUtil(Context mContext) {

        this.mContext = mContext;

    }

    public BaseDialogUtil setOnlyButton(boolean onlyButton) {
        isOnlyButton = onlyButton;
        return this;
    }

    public BaseDialogUtil setApplication(boolean application) {
        isApplication = application;
        return this;
    }

    public BaseDialogUtil setClickCancelIsDismiss(boolean clickCancelIsDismiss) {
        this.clickCancelIsDismiss = clickCancelIsDismiss;
        return this;
    }

    public BaseDialogUtil setContentIsCenter(boolean contentIsCenter) {
        this.contentIsCenter = contentIsCenter;
        return this;
    }

    /**
     * Resource-id content variant that always shows the two-button layout without the system-alert
     * window type, since it passes false for both isOnlyButton and isApplication.
     */
    public void showAlertDialog(String title, int content, String button1, String button2,
                                boolean clickCancelIsDismiss, final OnClick onClick, boolean contentIsCenter) {
        showAlertDialog(title, mContext.getString(content), button1, button2, false, false, clickCancelIsDismiss, onClick, contentIsCenter);
    }


    public void showAlertDialog(int title, String content, int button1,
                                int button2, boolean isOnlyButton, boolean isApplication, boolean
                                        clickCancelIsDismiss, final OnClick onClick, boolean contentIsCenter) {
        showAlertDialog(mContext.getString(title), content, button1, button2, isOnlyButton, isApplication, clickCancelIsDismiss, onClick, contentIsCenter);
    }

    public void showAlertDialog(String title, String content, int button1,
                                int button2, boolean isOnlyButton, boolean isApplication, boolean
                                        clickCancelIsDismiss, final OnClick onClick, boolean contentIsCenter) {
        // A button id of 0 means no label and becomes an empty string instead of a resource
        // lookup.
        showAlertDialog(title, content, button1 == 0 ? "" : mContext.getString(button1), button2
                 == 0 ? "" : mContext.getString(button2), isOnlyButton, isApplication,
                 clickCancelIsDismiss, onClick, contentIsCenter);
    }

    public void showAlertDialog(String title, String content, String button1,
                                String button2, boolean isOnlyButton, boolean isApplication, boolean
                                        clickCancelIsDismiss, final OnClick onClick, boolean contentIsCenter) {
        // Passes a null Spanned so the plain content string is shown.
        showAlertDialog(title, content, null, button1, button2, isOnlyButton, isApplication, clickCancelIsDismiss, onClick, contentIsCenter);
    }


    public void showAlertDialog(String title, String content, Spanned contentSpanned, String button1,
                                String button2, boolean isOnlyButton, boolean isApplication, boolean
                                        clickCancelIsDismiss, final OnClick onClick, boolean contentIsCenter) {
        this.isOnlyButton = isOnlyButton;
        this.isApplication = isApplication;
        this.clickCancelIsDismiss = clickCancelIsDismiss;
        this.contentIsCenter = contentIsCenter;
        View rootview;
        // On reuse the window's decor view is searched instead; findViewById looks through all
        // descendants, so it still finds the inflated views.
        if (alertDialog == null) {
            rootview = View.inflate(mContext, R.layout.layout_public_dialog, null);
            alertDialog = new Dialog(mContext, R.style.BaseDialogTheme);

            alertDialog.setContentView(rootview);
        } else {
            rootview = alertDialog.getWindow().getDecorView();
        }
        if (this.isApplication) {
            // Set before show() because the window type takes effect when the window is added. It
            // is never reset here, so a reused dialog keeps this type on later shows.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        alertDialog.show();
        // Outside touches no longer cancel, but the back key still does, and that reaches onBack
        // through the cancel listener below.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = rootview.findViewById(R.id.tvTitle_publicDialog);
        tvDialogContent = rootview.findViewById(R.id.tvContent_publicDialog);
        tvDialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView tvCancel = rootview.findViewById(R.id.tvCancel_publicDialog);
        TextView tvConfirm  = rootview.findViewById(R.id.tvConfirm_publicDialog);
        TextView tvOK = rootview.findViewById(R.id.tvOK_publicDialog);
        ImageView iv_close = rootview.findViewById(R.id.iv_close);
        // The close icon dismisses without calling any OnClick method, and dismiss does not fire
        // the cancel listener.
        iv_close.setVisibility(View.VISIBLE);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tvTitle.setText(title);


        if (contentSpanned != null) {
            tvDialogContent.setText(contentSpanned);
        } else {
            tvDialogContent.setText(content);
        }
        // Posted so the check runs after layout, when getLineCount reflects the wrapped text;
        // single-line content is centered. Gravity is not reset here, so a reused dialog keeps a
        // centering applied on an earlier show.
        tvDialogContent.post(() -> {
            if (tvDialogContent.getLineCount() == 1) {
                tvDialogContent.setGravity(Gravity.CENTER);
            }
        });

        // In single-button mode only tvOK shows, and its text comes from the layout. Otherwise
        // button1 labels cancel and button2 labels confirm.
        if (this.isOnlyButton) {
            tvOK.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else {
            tvOK.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvConfirm.setText(button2);
            tvCancel.setText(button1);
        }

        // Listeners are replaced on every show, so the onClick from the latest call is the one
        // invoked.
        tvOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (onClick != null) {
                    onClick.onKnow();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (onClick != null) {
                    onClick.onConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read from the field at click time. When it is false the dialog stays open and
                // only onCancel runs.
                if (BaseDialogUtil.this.clickCancelIsDismiss) {
                    alertDialog.dismiss();
                }
                if (onClick != null) {
                    onClick.onCancel();
                }
            }
        });
        // Fires when the dialog is cancelled, for example by the back key, not on the button
        // dismissals above.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onClick != null) {
                    onClick.onBack();
                }
            }
        });
    }

    /**
     * Null until the first showAlertDialog call.
     */
    public Dialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * tvDialogContent is only assigned in showAlertDialog, so calling this before any show throws
     * NullPointerException.
     */
    public void setTvDialogContent(String content) {
        tvDialogContent.setText(content);
    }

    /**
     * onKnow comes from the single OK button, onConfirm and onCancel from the two-button pair, and
     * onBack from cancelling the dialog.
     */
    public interface OnClick {
        void onKnow();

        void onConfirm();

        void onBack();

        void onCancel();
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static class BaseDialogOnClick implements OnClick {

        @Override
        public void onKnow() {

        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onBack() {

        }

        @Override
        public void onCancel() {

        }
    }
}
