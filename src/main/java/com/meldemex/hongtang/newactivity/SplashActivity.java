/*
 * Runs the launch screen: it asks for privacy consent on first launch, then waits for an
 * initialization event or a 5-second fallback before starting one startup chain. The chain fetches
 * system configuration, stores device details and an advertising identifier with its hashes in
 * local config, then fetches a list of splash placements and tries them in order with the WindMill
 * splash SDK. A failed or closed ad moves on to the next placement. Running past the end of the
 * list, or a failed placement request, opens MainActivity and finishes this screen. The status
 * field is shared by the event handler and the delayed runnable so that the chain starts at most
 * once.
 */
package com.meldemex.hongtang.newactivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.meldemex.hongtang.MainActivity;
import com.meldemex.hongtang.R;
import com.meldemex.hongtang.bean.ResponseDataBaseBean;
import com.meldemex.hongtang.model.MySelfInfo;
import com.meldemex.hongtang.netword.RetrofitManager;
import com.meldemex.hongtang.newactivity.activity.WebActivity;
import com.meldemex.hongtang.newactivity.bean.FirstCloseBeen;
import com.meldemex.hongtang.newactivity.bean.GuangGaoBean;
import com.meldemex.hongtang.newactivity.bean.SysConfigBean;
import com.meldemex.hongtang.newactivity.bean.UnLoginEcpmBean;
import com.meldemex.hongtang.newactivity.util.AesUtil;
import com.meldemex.hongtang.util.OaidHelper;
import com.meldemex.hongtang.util.SharedPreferencesUtils;
import com.meldemex.hongtang.util.ToastUtils;
import com.meldemex.hongtang.util.UtilBox;
import com.meldemex.hongtang.utils.LocalDataConfigImpl;
import com.umeng.commonsdk.UMConfigure;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    开屏加载
 */
public class SplashActivity extends BaseActivity {


    /**
     * Only one ad object is kept; loadSplashAd destroys the previous one before it builds the
     * next, and onDestroy releases the last.
     */
    private WMSplashAd splashAd;//开屏对象
    /**
     * The view the loaded splash ad is drawn into; it is emptied after a failed load or a close so
     * the next placement starts from a blank container.
     */
    private ViewGroup adContainer;
    private RelativeLayout rl_qdy;
    /**
     * Cleared in onPause and set at the end of onResume; a jump to MainActivity from onResume
     * happens only when this is already true on entry.
     */
    public boolean canJumpImmediately = false;
    private SharedPreferencesUtils sharedPreferencesUtils = null;
    private String placementId;
    private String placementId2;
    private String placementId3;
    private boolean isLoadAndShow = true;
    private boolean isFullScreen = false;
    private HashMap<String, String> callBack;
    /**
     * Read from the launch intent in getExtraInfo, defaulting to true; when false,
     * jumpMainActivity does nothing.
     */
    private boolean needStartMainActivity = true;
    private DialogPlus fristShowPridialog=null;
    private String userId="";
    /**
     * Read from shared preferences with a default of true, so a fresh install shows the consent
     * dialog; the confirm button stores false.
     */
    private Boolean firstLaunch=false;
    private TextView confirm_text=null;
    private TextView cancel_text=null;
    private TextView tv_useruuid=null;
    private TextView msg_text=null;

    /**
     * 0 until the startup chain begins, then 1. Both onMessageEvent and runnable check it and set
     * it on the main thread, so getExtraInfo runs at most once.
     */
    private int status=0;
    /**
     * Holds the advertising identifier reported by OaidHelper; it stays empty when none is
     * returned.
     */
    private  String oid="";

    /**
     * Created on the main thread and used only to post and later remove the 5-second fallback
     * runnable.
     */
    Handler handler=new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onMessageEvent(String model){
        // EventBus delivers on the main thread; only the matching message, and only while status
        // is still 0, starts the chain.
        if(model=="初始化成功"&&status==0){
            status=1;
            getExtraInfo();
        }

    }

    /**
     * Fallback that starts the chain 5 seconds after initData when the initialization event has
     * not already done so; onDestroy removes it so it cannot fire after the screen is gone.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if(status==1){
                return;
            }
            status=1;
            getExtraInfo();

        }
    };

    private Handler handler1 = new Handler();

    /**
     * Reads the launch options, then requests system configuration; whatever the outcome, control
     * goes on to getKPAnd, which loads the splash placements.
     */
    private void getExtraInfo() {
        final Intent intent = getIntent();
        isLoadAndShow = intent.getBooleanExtra("isLoadAndShow", true);
        isFullScreen = intent.getBooleanExtra("isFullScreen", true);
        needStartMainActivity = intent.getBooleanExtra("need_start_main_activity",true);

        RetrofitManager.getInstance().getApiService().getsysConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseDataBaseBean<SysConfigBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDataBaseBean<SysConfigBean> responseDataBaseBean) {
                // A code of 1 means success; any other code shows the server message, reports it,
                // and still goes on to the ad request.
                if(responseDataBaseBean.getCode()==1){
                    String brand = Build.BRAND;
                    String model = Build.MODEL;
                    String version_release = Build.VERSION.RELEASE;
                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("brand",brand);
                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("model",model);
                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("android_version",version_release);

                    try {
                        // Version name stored by initView; it is used as the second argument when
                        // hashing the identifier.
                        String versioncode=LocalDataConfigImpl.getLocalDataConfigImpl().getString("versioncode","");
                       new OaidHelper(new OaidHelper.AppIdsUpdater() {
                            @Override
                            public void OnIdsAvalid(String ids) {
                                // 获取到oaid或者vaid等
                                if(!TextUtils.isEmpty(ids)){
                                    oid = ids;
                                    String md5="";
                                    try {
                                        // The identifier is hashed in two steps, StringToMD5 with
                                        // the version name and then MD5 of that result; if a step
                                        // throws, its value stays an empty string and the flow
                                        // continues.
                                        md5= UtilBox.StringToMD5(oid,versioncode);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    String key="";
                                    try {
                                        key= UtilBox.MD5(md5,"UTF-8");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // Umeng device id, stored next to the identifier and its hash.
                                    String zid= UMConfigure.getUmengZID(SplashActivity.this);

                                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("oaid",oid);
                                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("oaidmd5",key);
                                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("zid",zid);
                                    getKPAnd();
                                }else{
                                    getKPAnd();
                                }
                            }
                        }).CallFromReflect(SplashActivity.this);
                        Log.d("sigmob", "load oaid return value: $i");
                    } catch (Exception e) {
                        e.printStackTrace();
                        getKPAnd();
                    }

                }else{
                    ToastUtils.showToastLong(SplashActivity.this,responseDataBaseBean.getMsg());
                    UtilBox.postRecordError(SplashActivity.this,responseDataBaseBean.getMsg());
                    getKPAnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure on the configuration request is reported and the ad request is
                // still made.
                UtilBox.postRecordError(SplashActivity.this,String.valueOf(e.getMessage()));
                getKPAnd();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests the list of splash placements and hands it to loadSplashAd starting at index 0; a
     * non-success code or a network error skips ads and opens MainActivity directly.
     */
    private void getKPAnd() {
        Log.d("测试开屏时间发送请求", System.currentTimeMillis()+"");
        //请求开屏广告
        RetrofitManager.getInstance().getApiService().getguanggaoweilist("0").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseDataBaseBean<ArrayList<GuangGaoBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDataBaseBean<ArrayList<GuangGaoBean>> responseDataBaseBean) {
                if(responseDataBaseBean.getCode()==1){
                    Log.d("测试开屏时间请求结果", System.currentTimeMillis()+"");
                    loadSplashAd(responseDataBaseBean.getData(),0);
                }else{
                    Log.d("测试开屏时间请求结果", System.currentTimeMillis()+"");
                    Intent intent2 = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(intent2);
                    SplashActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                Intent intent2 = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(intent2);
                SplashActivity.this.finish();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before the container lookups, and EventBus registration must come
        // before initData so the initialization event can be received.
        setContentView(R.layout.activity_sigmobsplash);
        adContainer = (ViewGroup) findViewById(R.id.fl_content);
        EventBus.getDefault().register(this);
        long l = System.currentTimeMillis();
        Log.d("测试开屏时间",l+"");
        rl_qdy = (RelativeLayout) findViewById(R.id.rl_qdy);
        String versionCode="";
        try {
            // The package's versionName, not its versionCode, is stored under the key
            // "versioncode"; on lookup failure an empty string is stored.
            versionCode=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LocalDataConfigImpl.getLocalDataConfigImpl().setString("versioncode",versionCode);

    }

    @Override
    protected void initData() {
        tv_useruuid = (TextView) findViewById(R.id.tv_useruuid);
         // The uid is turned into a string and passed as the user id with each splash ad request.
         userId=MySelfInfo.getInstance().getUid()+"";//用户号
        callBack = new HashMap<>();
        sharedPreferencesUtils = new SharedPreferencesUtils(this);
         firstLaunch = (Boolean)sharedPreferencesUtils.getParam("firstLaunch", true);
        // On first launch only the consent dialog is shown and no fallback timer is posted, so the
        // chain then starts only through onMessageEvent.
        if(firstLaunch){
            showFristShowPridialog();
        }else{
            handler.postDelayed(runnable,5000);//延时5秒
        }
        // Shows the stored device token, or an empty string before consent has been given.
        tv_useruuid.setText(LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid",""));
    }

    /**
     * 显示首次打开时提示隐私政策的弹框
     */
    private void showFristShowPridialog() {
        // Not cancelable, so back or an outside tap cannot close it; the user has to pick one of
        // the two buttons.
        fristShowPridialog= DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.privaty_dialog))
                .setOverlayBackgroundResource(R.color.msgDialogColor)
                .setCancelable(false)
                .setContentBackgroundResource(android.R.color.transparent)
                .setGravity(Gravity.CENTER)
                .create();
        View view=fristShowPridialog.getHolderView();
         confirm_text=(TextView)view.findViewById(R.id.confirm_text);
         cancel_text=(TextView)view.findViewById(R.id.cancel_text);
        msg_text=(TextView)view.findViewById(R.id.msg_text);
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm posts the refresh event, stores firstLaunch as false so later launches
                // skip the dialog, and creates a device token from the current time in
                // milliseconds, Base64-encoded through AesUtil.
                fristShowPridialog.dismiss();
               //发送广播刷新初始化
                EventBus.getDefault().post(FirstCloseBeen.getInstance("刷新初始化"));
                sharedPreferencesUtils.setParam("firstLaunch", false);
                String b = null;
                try {
                    b = AesUtil.toBase64(System.currentTimeMillis() + "");
                } catch (Exception e) {
                    // A failure while encoding is rethrown unchecked, so the click fails instead
                    // of storing a missing token.
                    throw new RuntimeException(e);
                }
                LocalDataConfigImpl.getLocalDataConfigImpl().setString("useruuid",b);
                tv_useruuid.setText(LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid",""));

            }
        });

        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining closes the screen without starting the startup chain.
                finish();
            }
        });
        //用户协议、隐私政策 可点击
        String title="1、您可以查看完整版"+"《用户协议》"+"和"+"《隐私政策》"+"以便于了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
        // Each bracketed title is 6 characters long, the brackets plus four characters. With this
        // text the first title starts at index 10, giving the span 10 to 16, and the second starts
        // at 17, giving 17 to 23.
        int indexOf = title.indexOf("《用户协议》");
        int indexOf1 = title.indexOf("《隐私政策》");

        msg_text.setTextColor(getResources().getColor(R.color.main_textcolorB));
        //事件
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the in-app web page for the user agreement, with type 0; the privacy
                // policy span below passes type 1.
                Intent it=new Intent(mContext,WebActivity.class);
                String url = "http://docs.app.example/article/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html";
                it.putExtra("data",url);
                it.putExtra("type",0);
                startActivity(it);
            }
            //用于改变 显示
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Opaque ARGB color with the underline removed, so both links look like colored
                // text.
                ds.setColor(0xffff294b);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan myClickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent it=new Intent(mContext,WebActivity.class);
                String url = "http://docs.app.example/article/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html";
                it.putExtra("data",url);
                it.putExtra("type",1);
                startActivity(it);

            }
            //用于改变 显示
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffff294b);
                ds.setUnderlineText(false);
            }
        };

        //设置事件   包含事件位置  颜色
        spannableString.setSpan(myClickableSpan,indexOf,indexOf+6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(myClickableSpan1,indexOf1,indexOf1+6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        msg_text.setText(spannableString);
        msg_text.setMovementMethod(LinkMovementMethod.getInstance());//添加这句才能生效
        fristShowPridialog.show();
    }

    @Override
    protected void setListener() {

    }


    /**
     * Tries placements one at a time by index. Each load failure calls this with pos+1, and so
     * does each ad close, so after one ad is shown the next placement is also tried. For example,
     * with two placements where both fail, indices 0 and 1 fail, 2 is greater than 1, and
     * MainActivity opens; an empty list opens MainActivity at once, since 0 is greater than -1.
     */
    private void loadSplashAd(ArrayList<GuangGaoBean> data, int pos){
        //开屏广告构造初始化
        if(pos>data.size()-1){
            Intent it = new Intent(this,MainActivity.class);
            startActivity(it);
            Log.d("windSDK","准备关闭");
            finish();
         }else{
            Log.d("测试开屏时间开始加载", System.currentTimeMillis()+"");
            // A fresh UUID per attempt ties the impression report from printShowInfo to this one
            // ad.
            UUID uuid=UUID.randomUUID();
            if (splashAd != null) {
                splashAd.destroy();
            }
            WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(data.get(pos).getGuanggaoweiid(), userId, null);
            splashAd = new WMSplashAd(this, wmSplashAdRequest, new WMSplashAdListener() {
                @Override
                public void onSplashAdSuccessLoad(String placementId) {
                    Log.d("测试开屏时间加载成功", System.currentTimeMillis()+"");
                    // Loading and showing are split: the ad is loaded with loadAdOnly and shown
                    // here only when the SDK reports it ready.
                    if(splashAd!=null&&splashAd.isReady()){
                        splashAd.showAd(adContainer);
                    }else{
                        Toast.makeText(SplashActivity.this, "Ad is not Ready", Toast.LENGTH_LONG).show();
                    }

                }
                @Override
                public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
                    Log.d("测试开屏时间加载失败", System.currentTimeMillis()+"");
                    Log.d("windSDK","------onSplashAdLoadFail------"+windMillError.toString()+":"+placementId);
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                    UtilBox.postRecordError(SplashActivity.this,"开屏"+"/"+placementId+"/"+windMillError.getMessage());
                    loadSplashAd(data, pos+1); //尝试下一个广告位
                }

                @Override
                public void onSplashAdSuccessPresent(AdInfo adInfo) {
                    printShowInfo(adInfo,"","kaiping","",true,"0",uuid);
                }

                @Override
                public void onSplashAdClicked(AdInfo adInfo) {
                    Log.d("windSDK","点击");
                }

                @Override
                public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                    Log.d("windSDK","准备跳转");
                    loadSplashAd(data, pos+1); //在加载下一个
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                    if(iwmSplashEyeAd!=null){
                        iwmSplashEyeAd.destroy();
                    }

                }

            });
            splashAd.loadAdOnly();
        }

    }

    /**
     * Builds an eCPM report from the ad info, scene, ad type and attempt UUID, and posts it; the
     * server response is read but does not change anything on this screen.
     */
    private void printShowInfo(AdInfo info,String transId,String scene,String logId,boolean reward,String adType,UUID uuid) {

        UnLoginEcpmBean froms = new UnLoginEcpmBean();
        froms.setEcpm(info.geteCPM());
        froms.setPrime_rit(info.getPlacementId());
        froms.setScene(scene);
        froms.setAd_id(info.getNetworkPlacementId());
        froms.setAd_network(info.getNetworkName());
        froms.setAd_uuid(uuid.toString());
        froms.setAd_type(adType);
        Log.d("提交奖励", "---------------提交-------------");
        RetrofitManager.getInstance().getApiService().postunLoginEcpm(froms).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseDataBaseBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDataBaseBean<String> stringResponseDataBaseBean) {
                int code = stringResponseDataBaseBean.getCode();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    /**
     * If the flag is already set the jump happens now; otherwise the flag is set so a later call
     * can jump.
     */
    private void jumpWhenCanClick() {
        //可以跳转了
        if(canJumpImmediately){
            jumpMainActivity();
        }else{
            canJumpImmediately=true;
        }
    }

    private void jumpMainActivity() {
        if(needStartMainActivity){
            Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
            SplashActivity.this.startActivity(intent1);
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // While the screen is hidden, the next onResume finds the flag false and does not jump.
        canJumpImmediately=false;//页面不可见不可以跳转
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A jump happens only when the flag is still true on entry, meaning onPause did not run
        // since it was last set.
        if(canJumpImmediately){
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending fallback keeps getExtraInfo from running on a destroyed activity,
        // and unregistering from EventBus matches the registration made in initView.
        handler.removeCallbacks(runnable);
        if (splashAd != null) {
            splashAd.destroy();
        }
        EventBus.getDefault().unregister(this);
    }


}
