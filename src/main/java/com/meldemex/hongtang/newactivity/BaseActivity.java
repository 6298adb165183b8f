/*
 * Base for portrait activities that keep the screen on: onCreate registers the activity with
 * ActivityManagerUtil, colours the status bar, then calls initView, initData and setListener in
 * that order, and onDestroy unregisters it. Subclasses share one loading dialog through mDialog.
 */
package com.meldemex.hongtang.newactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.meldemex.hongtang.util.ActivityManagerUtil;
import com.meldemex.hongtang.util.CustomProgressDialog;
import com.meldemex.hongtang.util.StatusBarUtils;

public abstract class BaseActivity extends Activity {

    protected Dialog mDialog;
    protected Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("key");
        }
        ActivityManagerUtil.getInstance().pushOneActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        setStatusBarColor();
        // The saved state goes only to initView; the fixed order means views built there already
        // exist when initData and setListener run.
        initView(savedInstanceState);
        initData();
        setListener();
    }

   /**
    * Overridable hook that runs before initView, so subclasses can change or skip the status-bar
    * colouring.
    */
   protected void setStatusBarColor(){
       StatusBarUtils.setStatusBarColor(this);
   }


    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setListener();

    @Override
    protected void onDestroy() {
        ActivityManagerUtil.getInstance().popOneActivity(this);
        super.onDestroy();
    }

    public void showLoading() {
        if (isFinishing())
            return;
        // Returns early so repeated calls never stack a second dialog over one already showing.
        if (mDialog != null && mDialog.isShowing())
            return;
        mDialog = null;
        mDialog = CustomProgressDialog.createLoadingDialog(this, "");
        mDialog.show();
    }

    public void dismissLoading() {
        // mDialog is cleared only when it was showing; otherwise the next showLoading replaces it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
