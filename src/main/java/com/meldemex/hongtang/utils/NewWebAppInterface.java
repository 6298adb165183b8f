/*
 * Bridges a WebView page to native login, drama playback and rewarded-video ads, with each
 * @JavascriptInterface method called from page script. For an ad, showAd first refreshes the user
 * profile from the server and stores its vi value, then goADjili builds a signed request and loads
 * the ad, and shows it as soon as it loads. On reward, the page's extend value is passed back to
 * its global callback function. When the page asks for it, the shown ad's eCPM is also encrypted
 * with a key derived from vi and posted to the server. The fields guanggaoId, windRewardedVideoAd
 * and loadEcpm carry state between the request and the asynchronous ad callbacks.
 */
package com.meldemex.hongtang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.google.gson.Gson;
import com.meldemex.hongtang.bean.ResponseDataBaseBean;
import com.meldemex.hongtang.drama.DramaDetailActivity;
import com.meldemex.hongtang.model.MySelfInfo;
import com.meldemex.hongtang.netword.RetrofitManager;
import com.meldemex.hongtang.newactivity.NewLoginActivity;
import com.meldemex.hongtang.newactivity.bean.ECPMBean;
import com.meldemex.hongtang.newactivity.bean.EcpmInfo;
import com.meldemex.hongtang.newactivity.bean.JSAdBean;
import com.meldemex.hongtang.newactivity.bean.JSShortplayBean;
import com.meldemex.hongtang.newactivity.bean.NewLoginBean;
import com.meldemex.hongtang.newactivity.bean.SendEcpmBean;
import com.meldemex.hongtang.newactivity.util.AesUtil;
import com.meldemex.hongtang.util.ToastUtils;
import com.meldemex.hongtang.util.UtilBox;
import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class NewWebAppInterface {

    Context mContext;
    WebView mWebView;
    public Activity mactivity;

    public String mMediaId;
    /**
     * Placement id taken from the latest showAd call and read later by goADjili, so a second
     * showAd before the user lookup returns replaces the first one's id.
     */
    private String guanggaoId="";
    /**
     * Holds the current ad so the load-success callback can check isReady and show it; each
     * goADjili call replaces it.
     */
    private WMRewardAd windRewardedVideoAd=null;
    /**
     * eCPM reported by the ad source that loaded; each successful source overwrites it, so the
     * last one wins, and it stays null if no source reported before the reward.
     */
    private String loadEcpm;



    /**
     * The activity is used to launch the drama screen and host the ad; the context is used for the
     * login screen, toasts and error records.
     */
    public NewWebAppInterface(WebView view,Activity activity,Context c) {
        mContext = c;
        mactivity=activity;
        mWebView=view;
    }



    @JavascriptInterface
    public void toLogin(){
        Intent intent=new Intent(mContext,NewLoginActivity.class);
        mContext.startActivity(intent);
    }




    /**
     * Clears the stored profile and token, then reads the token back: returns 1 if it is now
     * empty, or 0 if a token is still stored, so the page can check that logout took effect.
     */
    @JavascriptInterface
    public int delUser(){
        MySelfInfo.getInstance().reset(mactivity);
        RetrofitManager.getInstance().resetToken();
        if (TextUtils.isEmpty(LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", ""))){
            return 1;
        }
        else{
            return 0;
        }
    }

    @JavascriptInterface
    public String getUser(){
        // Returns the stored token, or an empty string when none is saved.
        return LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "");
    }


    @JavascriptInterface
    public void playShortplay(String jsbean) {
        // The JSON must carry thirdid as a decimal string; a missing or non-numeric value makes
        // Long.parseLong throw. For example {"thirdid":"123","playid":"9"} opens drama 123 with
        // play id "9".
        JSShortplayBean bean = new Gson().fromJson(jsbean, JSShortplayBean.class);
        goDetails(Long.parseLong(bean.getThirdid()),bean.getPlayid());

    }


    /**
     * Looks up one drama by its id in the drama SDK and, on success, opens the detail screen for
     * the first result; the lookup runs asynchronously, so this returns before anything opens.
     */
    private void goDetails(long thirdid,String playid) {
        ArrayList<Long> listid = new ArrayList<>();
        if (listid.size() > 0) {
            listid.clear();
        }
        listid.add(thirdid);
        DJXSdk.service().requestDrama(listid, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
            @Override
            public void onSuccess(List<? extends DJXDrama> dramas, DJXOthers others) {
                // A null or empty result means the id matched nothing, so a toast is shown instead
                // of opening the screen.
                if (dramas != null && dramas.size() != 0) {
                    Intent i = new Intent(mactivity, DramaDetailActivity.class);
                    // The drama and entry source go through static companion setters rather than
                    // intent extras, so they must be set before startActivity for the screen to
                    // read them.
                    DramaDetailActivity.Companion.setOuterDrama(dramas.get(0));
                    DramaDetailActivity.Companion.setEnterFrom(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT);
                    i.putExtra("key_drama_ad_mode", DJXDramaUnlockAdMode.MODE_COMMON);
                    i.putExtra("key_drama_hide_like_button", true);
                    i.putExtra("key_drama_hide_favor_button", true);
                    i.putExtra("key_drama_hide_reward_dialog", false);
                    // Passes the page's play id through to the detail screen unchanged.
                    i.putExtra("id",playid);
                    i.putExtra("key_drama_hide_back",false);
                    mactivity.startActivity(i);
                } else {
                    ToastUtils.showToastLong(mactivity, "该剧已下架");
                }
            }

            @Override
            public void onError(DJXError djxError) {
                // Shows the SDK's error message and also records it through the error reporter.
                ToastUtils.showToastLong(mactivity, djxError.msg);
                UtilBox.postRecordError(mactivity, djxError.msg);
            }
        });
    }



    /**
     * adid:广告id
     * extend:透传参数
     * userid:用户id
     * isecpm:是否返回eCPM 1：是
     * @param jsbean*/
    @JavascriptInterface
    public void showAd(String jsbean){
        // The request parses into JSAdBean; its adid is kept in a field because goADjili reads it
        // only after the user lookup returns.
        JSAdBean bean = new Gson().fromJson(jsbean, JSAdBean.class);
        guanggaoId=bean.getAdid();

        String token=LocalDataConfigImpl.getLocalDataConfigImpl().getString("token","");

        // The profile is fetched before loading the ad because the request signature needs the
        // server's current user id and vi value.
        RetrofitManager.getInstance().getApiService()
                .getUserInfo(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<NewLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseDataBaseBean<NewLoginBean> value) {
                        // Code 1 means success; vi is saved first so goADjili and the later eCPM
                        // key both read the fresh value.
                        if (value.getCode() == 1) {
                            LocalDataConfigImpl.getLocalDataConfigImpl().setString("vi", value.getData().getUserinfo().getVi());
                            goADjili(value.getData().getUserinfo().getId(),bean);
                        } else {
                            ToastUtils.showToastLong(mContext, value.getMsg());
                            UtilBox.postRecordError(mContext, value.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A network failure is only recorded, so no ad loads and the page's
                        // callback never runs.
                        UtilBox.postRecordError(mContext,String.valueOf(e.getMessage()));
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }




    private void goADjili(Integer user_id, JSAdBean jsbean) {
        // One random UUID per request is sent in the ad options and again in the eCPM report, so
        // the server can pair the two.
        UUID uniqueUUID = UUID.randomUUID();
        windRewardedVideoAd=null;
        HashMap<String, Object> option = new HashMap<>();
        // Signature input is the server user id followed by vi; for user id 42 and vi "abc" the
        // MD5 is taken of "42abc".
        String sign=user_id.toString()+LocalDataConfigImpl.getLocalDataConfigImpl().getString("vi","");
        // If hashing throws, the first put never happens and the later ones are skipped, so the
        // request is built with an empty option map.
        try {
            option.put("sign", UtilBox.MD5(sign,"UTF-8"));
            option.put("channelid","vivo");
            option.put("ad_uuid",uniqueUUID.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request's user id is the page-supplied userid, not the server id used in the
        // signature.
        windRewardedVideoAd = new WMRewardAd(
                mactivity, new WMRewardAdRequest(guanggaoId, jsbean.getUserid(), option));
        windRewardedVideoAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
            @Override
            public void onAdSourceLoadStart(AdInfo adInfo) {

            }

            @Override
            public void onAdSourceLoadSuccess(AdInfo adInfo) {
                loadEcpm=adInfo.geteCPM();
            }

            @Override
            public void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError wmAdapterError) {

            }

            @Override
            public void onAdSourceBiddingStart(AdInfo adInfo) {

            }

            @Override
            public void onAdSourceBiddingSuccess(AdInfo adInfo) {

            }

            @Override
            public void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError wmAdapterError) {

            }

        });
        // Load success shows the ad at once; the only rewarded-path work is in onVideoRewarded,
        // and the other callbacks just log.
        windRewardedVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d("lance", "------onVideoAdLoadSuccess------$placementId");
                HashMap<String, String> show_option = new HashMap<>();
                show_option.put("scene_id", "");
                show_option.put("scene_desc", "");
                // Show only when the ad reports ready; otherwise the load is logged and nothing is
                // shown.
                if (null != windRewardedVideoAd && windRewardedVideoAd.isReady()) {
                    windRewardedVideoAd.show(mactivity, show_option);
                } else {
                    Log.d("lance", "------Ad is not Ready------");
                }
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                Log.d("lance", "------onVideoAdLoadError------" + error + "---------" + placementId);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.d("lance", "------onVideoAdPlayStart------" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                Log.d("lance", "------onVideoAdPlayError------" + error + "---------" + placementId);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.d("lance", "------onVideoAdPlayEnd------" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.d("lance", "------onVideoAdClicked------" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.d("lance", "------onVideoAdClosed------" + adInfo.getPlacementId());

            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                Log.d("lance", "------onVideoRewarded------" + rewardInfo.toString() + ":" + adInfo.getPlacementId());
                // The eCPM report is sent only when the page passed isecpm as "1".
                // JSONObject.quote turns extend into a quoted JavaScript string literal, so the
                // page's callback receives it as one string argument.
                if (jsbean.getIsecpm().equals("1")){
                    printShowInfo(adInfo, rewardInfo.getTrans_id(), jsbean, loadEcpm, rewardInfo.isReward(), "4",uniqueUUID);
                }
                // loadUrl percent-decodes a javascript: URL, so % is sent as %25
                mWebView.loadUrl("javascript:callback("+JSONObject.quote(jsbean.getExtend()).replace("%", "%25")+")");
            }
        });
        // Loading is asynchronous; showing happens later in onVideoAdLoadSuccess, not here.
        windRewardedVideoAd.loadAd();
    }



    /**
     * Forwards every argument unchanged to logEcpmInfo.
     */
    private void printShowInfo(AdInfo info, String trans_id, JSAdBean jsbean, String loadEcpm, boolean isReward, String adtype, UUID uniqueUUID) {
        logEcpmInfo(info, trans_id, jsbean, loadEcpm, isReward, adtype, uniqueUUID);

    }



    //打印ecpm，和提交ecpm的配置项
    private void logEcpmInfo(AdInfo item, String trans_id, JSAdBean jsbean, String loadEcpm, boolean isReward, String adtype, UUID uniqueUUID) {
        // Fetches the profile again so vi, and with it the encryption key, is current at report
        // time.
        String token=LocalDataConfigImpl.getLocalDataConfigImpl().getString("token","");
        RetrofitManager.getInstance().getApiService()
                .getUserInfo(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<NewLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDataBaseBean<NewLoginBean> value) {
                        if (value.getCode()==1) {
                            LocalDataConfigImpl.getLocalDataConfigImpl().setString("vi", value.getData().getUserinfo().getVi());
                            ECPMBean bean=new ECPMBean();
                            Log.d("lance","------onVideoAdLoadSuccess------${item.geteCPM()}");
                            // Two values are reported: the shown ad's eCPM here, and the earlier
                            // source-load eCPM in loadEcpm.
                            bean.setEcpm(item.geteCPM());
                            bean.setPrime_rit(item.getPlacementId());
                            // Time is whole Unix seconds as a string; 12345678 ms becomes "12345".
                            // The same string goes in the clear to postECPM.
                            bean.setTime(System.currentTimeMillis()/1000+"");
                            bean.setTrans_id(trans_id);
                            bean.setUser_id(jsbean.getUserid());
                            bean.setLoadEcpm(loadEcpm);
                            bean.setReward(isReward);
                            bean.setAd_uuid(uniqueUUID.toString());
                            bean.setAd_type(adtype);
                            String ecpmJson = new Gson().toJson(bean);
                            // The AES key is derived from the stored vi through
                            // AesUtil.decodeString.
                            String key= AesUtil.decodeString(LocalDataConfigImpl.getLocalDataConfigImpl().getString("vi",""));
                            String ecpmaes = null;
                            try {
                                // The report JSON is AES-CBC encrypted, then URL-encoded, then
                                // Base64-encoded below; the server must undo these steps in
                                // reverse order.
                                ecpmaes = URLEncoder.encode(AesUtil.cbcEncode(key, ecpmJson),"UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String encodedString = Base64.getEncoder().encodeToString(ecpmaes.getBytes(StandardCharsets.UTF_8));
                            postECPM(encodedString,bean.getTime(),jsbean.getExtend());
                        } else {
                            ToastUtils.showToastLong(mContext, value.getMsg());
                            UtilBox.postRecordError(mContext, value.getMsg());
                        }
                    }

                    @Override

                    public void onError(Throwable e) {
                        UtilBox.postRecordError(mContext,String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //提交广告ecpm
    private void postECPM(String m,String time,String extend) {
        // The request body carries only the encoded payload and the seconds timestamp; the extend
        // argument is not added.
        SendEcpmBean bean=new SendEcpmBean();
        bean.setM(m);
        bean.setTime(time);


        Log.d("提交奖励", "---------------提交-------------");
        RetrofitManager.getInstance().getApiService()
                .postEcpm(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<EcpmInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDataBaseBean<EcpmInfo> value) {
                        // Any code other than 1 is shown as a toast and recorded; success needs no
                        // further action.
                        if (value.getCode()!=1){
                            ToastUtils.showToastLong(mContext,value.getMsg());
                            UtilBox.postRecordError(mContext, value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UtilBox.postRecordError(mactivity,String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    @JavascriptInterface
    public void initAndroidToJs() {
        // The result is a JavaScript object literal with unquoted keys, not strict JSON, so it
        // works only as code passed to evaluateJavascript.
        String result= "{\n" +
                "    code:1,\n" +
                "    msg:\"success\"\n" +
                "}";
        // Bridge calls arrive on a background thread, while evaluateJavascript must run on the
        // WebView's thread, hence the post.
        mWebView.post(() -> mWebView.evaluateJavascript("javascript:resultRewardArrived("+result+")",null));
    }



}
