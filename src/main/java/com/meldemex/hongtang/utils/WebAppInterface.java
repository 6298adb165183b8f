/*
 * Lets script in a WebView manage a stored login token, open the native login screen and play a
 * rewarded video ad, then reports the reward back into the page. Script calls loadRewardVideoAd,
 * which builds fresh listeners and requests an ad. The load callback stores the ad and shows it at
 * once on the held activity. A valid reward then calls resultRewardArrived in the page with a
 * fixed success object. The token is kept under the "Token" key of the preferences helper and
 * copied into Const.token when read.
 */
package com.meldemex.hongtang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meldemex.hongtang.bean.Const;
import com.meldemex.hongtang.newactivity.NewLoginActivity;
import com.meldemex.hongtang.util.SharedPreferencesUtils;
import com.meldemex.hongtang.util.TTAdManagerHolder;

public class WebAppInterface {
    Context mContext;
    SharedPreferencesUtils sharedPreferencesUtils;
    public Activity mactivity;
    WebView mWebView;
    /**
     * The context starts the login screen and creates the ad loader, the activity hosts the video,
     * and the WebView receives the reward callback.
     */
    public WebAppInterface(WebView webView,Activity activity,Context c,SharedPreferencesUtils sharedPreferencesUtils){
        this.sharedPreferencesUtils=sharedPreferencesUtils;
        mContext = c;
        mactivity=activity;
        mWebView =webView;
    }
    @JavascriptInterface
    public void toLoginActivity() {
        //用Intent从当前Activity跳转到登录页
        Intent intent = new Intent(mContext,NewLoginActivity.class);
        //启动跳转
        mContext.startActivity(intent);
    }

    /**
     * Clears the token by writing an empty string, then reads it back. Returns 1 when the value
     * read back is empty, meaning the clear took effect, and 0 otherwise. These codes are the
     * reverse of setUser's.
     */
    @JavascriptInterface
    public int delUser() {
        sharedPreferencesUtils.setParam("Token", "");
        String token = (String) sharedPreferencesUtils.getParam("Token", "");
        if (TextUtils.isEmpty(token)){
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * Returns 1 only when the stored value reads back non-empty, so setUser("") stores an empty
     * token and returns 0.
     */
    @JavascriptInterface
    public int setUser(String user) {
        sharedPreferencesUtils.setParam("Token", user);
        String token = (String) sharedPreferencesUtils.getParam("Token", "");
        if (TextUtils.isEmpty(token)){
            return 0;
        }else {
            return 1;
        }
    }

    //读取保存的Token，同步到Const.token后返回给js
    @JavascriptInterface
    public String getUser() {
        String myuser = (String) sharedPreferencesUtils.getParam("Token", "");
        // Const.token is shared static state, so other code sees the current token only after
        // script has called this method.
        Const.token =myuser;
        return myuser;
    }

    @JavascriptInterface
    public void loadRewardVideoAd() {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Const.jili) //广告位id
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        //step5:请求广告
        TTAdNative ttadNative = TTAdManagerHolder.get().createAdNative(mContext);
        // Must run before the request so that mRewardVideoListener is not null; each load replaces
        // both listeners with new ones.
        initListeners();
        ttadNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;//激励视频广告加载回调
    public String mMediaId;

    /**
     * Script cannot call this directly; it is reached from the load callback. When no ad has been
     * stored yet, it only logs and returns.
     */
    public void showRewardVideoAd() {
        //step6.2:在获取到广告后展示
        if (mTTRewardVideoAd == null) {
            Log.i(Const.TAG, "请先加载广告或等待广告加载完毕后再调用show方法");

            return;
        }
        //设置激励视频广告回调
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        //展示广告
        mTTRewardVideoAd.showRewardVideoAd(mactivity);
    }

    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;//激励视频交互回调
    /**
     * Set by the load and cached callbacks and kept afterwards; read by showRewardVideoAd and
     * onAdDestroy.
     */
    private TTRewardVideoAd mTTRewardVideoAd;//激励视频对象
    private void initListeners() {
        //step5:创建广告加载监听类，监听广告请求结果和缓存加载结果的回调
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i(Const.TAG, "reward load fail: errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(Const.TAG, "reward load success");
                // The ad must be stored before showing, because showRewardVideoAd reads this field
                // and returns early on null.
                mTTRewardVideoAd = ttRewardVideoAd;
                //展示广告
                showRewardVideoAd();
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(Const.TAG, "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(Const.TAG, "reward cached success 2");
                mTTRewardVideoAd = ttRewardVideoAd;
            }
        };


        //step6.1:设置视频广告的交互监听回调
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(Const.TAG, "11reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(Const.TAG, "11reward click");
            }

            @Override
            public void onAdClose() {
                Log.i(Const.TAG, "reward close");
            }

            @Override
            public void onVideoComplete() {
                Log.i(Const.TAG, "11reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i(Const.TAG, "11reward onVideoError");
            }

            //step7:激励视频的奖励信息验证，这里只记录日志
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode,String errorMsg) {
                Log.i(Const.TAG, "11reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i(Const.TAG, "11reward onRewardArrived");
                // Only a valid reward is reported to the page; an invalid one is just logged.
                if (isRewardValid) {
                    mWebView.evaluateJavascript("javascript:resultRewardArrived(" + getJson() + ")", null);
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i(Const.TAG, "11reward onSkippedVideo");
            }
        };
    }

    @JavascriptInterface
    public void initAndroidToJs() {
        //通知js奖励结果
        mWebView.post(() -> mWebView.evaluateJavascript("javascript:resultRewardArrived(" + getJson() + ")", null));
    }

    /**
     * Builds a JavaScript object literal with unquoted keys, code 1 and msg "success", which is
     * inserted as the argument to resultRewardArrived. It is not strict JSON.
     */
    private String getJson(){
        return "{\n" +
                "    code:1,\n" +
                "    msg:\"success\"\n" +
                "}";
    }

    public void onAdDestroy(){
        // Does nothing if no ad was ever loaded or the ad has no mediation manager.
        if(mTTRewardVideoAd !=null && mTTRewardVideoAd.getMediationManager() !=null){
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }
}
