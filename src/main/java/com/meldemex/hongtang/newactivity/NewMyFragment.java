/*
 * Builds the profile screen: it inflates the layout, binds its rows and avatar, then starts two
 * RxJava requests whose subscriptions all go into one CompositeDisposable that is cleared in
 * onDestroyView. The user-info request runs only when AppUtils.isLogin() is true. It writes the
 * returned user into local config and into the MySelfInfo singleton, which onResume and
 * onActivityResult read back to show the name and avatar. The hot-list request fills bean1 and the
 * recommend adapter. Tapping a row takes that row's third-party id, asks the drama SDK service for
 * the drama, and opens DramaDetailActivity with it.
 */
package com.meldemex.hongtang.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.google.gson.Gson;
import com.meldemex.hongtang.R;
import com.meldemex.hongtang.bean.ResponseDataBaseBean;
import com.meldemex.hongtang.bean.VideoBean;
import com.meldemex.hongtang.drama.DramaDetailActivity;
import com.meldemex.hongtang.model.MySelfInfo;
import com.meldemex.hongtang.netword.RetrofitManager;
import com.meldemex.hongtang.newactivity.activity.TeenagersActivity;
import com.meldemex.hongtang.newactivity.adapter.RecommendAdapter;
import com.meldemex.hongtang.newactivity.bean.NewLoginBean;
import com.meldemex.hongtang.newactivity.bean.ShortPlayListBean;
import com.meldemex.hongtang.util.AppUtils;
import com.meldemex.hongtang.util.ImageUtils;
import com.meldemex.hongtang.util.ToastUtils;
import com.meldemex.hongtang.util.UtilBox;
import com.meldemex.hongtang.utils.LocalDataConfigImpl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Every network callback is observed on the main thread, so the callbacks write to the bound views
 * directly; the views are bound again on each onCreateView.
 */
public class NewMyFragment extends Fragment {

    private RecyclerView rv_tuijian;
    private LinearLayout ll_liulanlishi;
    private LinearLayout ll_lianxikefu;
    private LinearLayout ll_guanyuwomen;
    private LinearLayout ll_yonghuxieyi;
    private LinearLayout ll_yinsizhengce;
    private LinearLayout ll_qingshaonian;
    private LinearLayout ll_xitongshezhi;
    private ImageView img_head;
    private TextView tv_myusername;
    private RecommendAdapter adapter;
    /**
     * Holds the hot list that the adapter shows; getReBo swaps in a new instance on each success,
     * and the item click handler reads rows from whichever instance is current.
     */
    private VideoBean.VideoItemBean bean1 = new VideoBean.VideoItemBean();
    private  ArrayList<ShortPlayListBean.InfoData> mShowItem = new ArrayList<>();
    private  ArrayList<ShortPlayListBean.InfoData> mShowItem1 = new ArrayList<>();

   //第三方id
    private  ArrayList<Long> list = new ArrayList<>();
    /**
     * Gets one VideoItemBean of type 0 appended per successful hot-list response, so repeated
     * loads add further items rather than replacing the earlier one.
     */
    private VideoBean videoBean = new VideoBean();
    private ArrayList<ShortPlayListBean.InfoData> historylist = new ArrayList<>();
    /**
     * Collects the subscription of each request made here so that all of them can be cancelled
     * together when the view is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View inflate = inflater.inflate(R.layout.new_my_fragment, container, false);

        rv_tuijian = inflate.findViewById(R.id.rv_tuijian);
        ll_liulanlishi = inflate.findViewById(R.id.ll_liulanlishi);
        ll_lianxikefu = inflate.findViewById(R.id.ll_lianxikefu);
        ll_guanyuwomen = inflate.findViewById(R.id.ll_guanyuwomen);
        ll_yonghuxieyi = inflate.findViewById(R.id.ll_yonghuxieyi);
        ll_yinsizhengce = inflate.findViewById(R.id.ll_yinsizhengce);
        ll_qingshaonian = inflate.findViewById(R.id.ll_qingshaonian);
        ll_xitongshezhi = inflate.findViewById(R.id.ll_xitongshezhi);
        img_head = inflate.findViewById(R.id.img_head);
        tv_myusername = inflate.findViewById(R.id.tv_myusername);

        // 判断登录状态，只有登录了才可以获取到用户信息
        if (AppUtils.isLogin()) {
            getUserInfo();
        }

        //推荐列表
        initData();
        //热播榜
       getReBo();

        //监听
        setListener();


        return inflate;

    }

    /**
     * Has to run before setListener, which registers the click listener on adapter; the adapter
     * starts with the still-empty list of the initial bean1 and is refilled later through
     * setNewDatas.
     */
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_tuijian.setLayoutManager(layoutManager);
        adapter = new RecommendAdapter(getActivity(),bean1.getBztj());
        rv_tuijian.setAdapter(adapter);
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent views.
        rv_tuijian.setNestedScrollingEnabled(false);

    }

    //热播影视
    private void getReBo() {

        // Asks for the hot list with the argument "1"; the call runs on the IO scheduler and the
        // result arrives on the main thread, so the adapter can be updated straight away.
        RetrofitManager.getInstance()
                .getApiService()
                .getHotlist("1")
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<ShortPlayListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroyView can dispose of the request if the view
                        // goes away before the response arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseDataBaseBean<ShortPlayListBean> homePageJsonBean) {
                        // Code 1 means success. Any other code is only reported to
                        // UtilBox.postRecordError with the server message, and the shown list
                        // stays as it was.
                        if (homePageJsonBean.getCode() == 1) {
                            //获取到数据
                            mShowItem.clear();
                            mShowItem.addAll(homePageJsonBean.getData().getData());

                            // A fresh bean1 is built on each success, so a response of, say, 10
                            // rows yields a list of exactly those 10 rather than 10 added to rows
                            // from an earlier load.
                            bean1 = new VideoBean.VideoItemBean();
                            for (int i = 0;i<mShowItem.size();i++){
                                bean1.getBztj().add(mShowItem.get(i));
                            }
                            bean1.setType(0);
                            videoBean.getList().add(bean1);


                            // Pointing the adapter at the new bean1's list keeps adapter positions
                            // equal to the indexes the item click handler reads from bean1.
                            adapter.setNewDatas(bean1.getBztj());
                        } else {
                            UtilBox.postRecordError(getActivity(), homePageJsonBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null", so the error
                        // reporter always receives a string.
                        UtilBox.postRecordError(getActivity(), String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * 获取用户详情信息
     */
    private void getUserInfo() {
        // Uses the token saved in local config under "token"; the server answer decides whether
        // that session is still valid.
        String token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "");
        RetrofitManager.getInstance()
                .getApiService()
                .getUserInfo(token)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataBaseBean<NewLoginBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseDataBaseBean<NewLoginBean> bean) {

                        // Code 1 with a userinfo object means a live session. Code 1 without
                        // userinfo and code 4001 both clear the local session through
                        // MySelfInfo.reset and RetrofitManager.resetToken. Any other code is shown
                        // as a long toast and reported.
                        if (bean.getCode() == 1) {
                            //获取到数据
                            if (bean.getData().getUserinfo() != null) {
                                // The token from the response replaces the stored one, and the
                                // whole response is kept as JSON under "login_bean".
                                LocalDataConfigImpl.getLocalDataConfigImpl().setString("token", bean.getData().getUserinfo().getToken());
                                LocalDataConfigImpl.getLocalDataConfigImpl().setString("login_bean", new Gson().toJson(bean));
                                MySelfInfo.getInstance().setUid(bean.getData().getUserinfo().getUser_id());
                                MySelfInfo.getInstance().setAvatar(bean.getData().getUserinfo().getAvatar());
                                MySelfInfo.getInstance().setId(bean.getData().getUserinfo().getId());
                                MySelfInfo.getInstance().setIs_vip(bean.getData().getUserinfo().is_vip());
                                MySelfInfo.getInstance().setMobile(bean.getData().getUserinfo().getMobile());
                                MySelfInfo.getInstance().setMoney(bean.getData().getUserinfo().getMoney());
                                MySelfInfo.getInstance().setNickname(bean.getData().getUserinfo().getNickname());
                                MySelfInfo.getInstance().setUsername(bean.getData().getUserinfo().getUsername());
                                // onResume checks this flag to decide between showing the nickname
                                // and the guest label.
                                MySelfInfo.getInstance().setIsLogin(true);
                                MySelfInfo.getInstance().setBind_ali_account(bean.getData().getUserinfo().getBind_ali_account());
                                MySelfInfo.getInstance().setBind_ali_name(bean.getData().getUserinfo().getBind_ali_name());
                                // The header is updated here as well, because onResume may already
                                // have run with the older singleton values.
                                tv_myusername.setText(MySelfInfo.getInstance().getNickname());
                                ImageUtils.setCircleImage(getActivity(), img_head, bean.getData().getUserinfo().getAvatar(), R.mipmap.avatar);
                            } else {
                                MySelfInfo.getInstance().reset(getActivity());
                                RetrofitManager.getInstance().resetToken();
                                Log.e("网络请求", bean.getMsg());
                            }
                        }
                        else if (bean.getCode() == 4001) {
                            MySelfInfo.getInstance().reset(getActivity());
                            RetrofitManager.getInstance().resetToken();
                            Log.e("网络请求", bean.getMsg());
                        }
                        else {
                            ToastUtils.showToastLong(getActivity(), bean.getMsg());
                            UtilBox.postRecordError(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UtilBox.postRecordError(getActivity(), String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    @Override
    public void onDestroyView() {
        // Pending requests are disposed of first so that their callbacks cannot write to views
        // that are being released; clear, unlike dispose, leaves the container usable when the
        // view is created again.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * 显示登录状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example after the login or settings screen
        // closes, so the header always follows the current singleton state.
        if (MySelfInfo.getInstance().isLogin()) {
            tv_myusername.setText(MySelfInfo.getInstance().getNickname());
            ImageUtils.setCircleImage(getActivity(), img_head, MySelfInfo.getInstance().getAvatar(), R.mipmap.avatar);
        } else {
            tv_myusername.setText("游客");
            ImageUtils.setCircleImage(getActivity(), img_head, MySelfInfo.getInstance().getAvatar(), R.mipmap.avatar);
        }
    }


    private void setListener() {
        ll_lianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goKeFu();
            }
        });
        ll_qingshaonian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TeenagersActivity.startActivity(getActivity());


            }
        });
        ll_guanyuwomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AboutUsActivity.startActivity(getActivity());


            }
        });
        ll_yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), WebActivity2.class);
                // Both legal rows open WebActivity2 with a page address under "data" and a type
                // flag, 0 here and 1 for the privacy row.
                intent.putExtra("data","https://app.example/article/用户协议.html");
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
        ll_yinsizhengce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity2.class);
                intent.putExtra("data","https://app.example/article/隐私政策.html");
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        ll_xitongshezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goSetting();
            }
        });

        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while logged in does nothing; otherwise the login screen opens with
                // request code 200, which onActivityResult matches.
                if (AppUtils.isLogin()) {
                    return;
                } else {
                    Intent loginIntent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivityForResult(loginIntent, 200);
                }
            }
        });

        ll_liulanlishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                HistoryActivity.startActivity(getActivity());





            }
        });

        adapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's third-party movie id is parsed into a long for the SDK request, and
                // its own id is passed on as the detail screen's "id" extra; Long.parseLong throws
                // NumberFormatException if that id is not numeric.
                goDetails(Long.parseLong(bean1.getBztj().get(position).getThird_movie_id()),bean1.getBztj().get(position).getId());
            }
        });

    }

    /**
     * Requests exactly one drama: the shared list field is emptied and given only id, so the SDK
     * receives a one-entry id list.
     */
    private void goDetails(long id,String id1) {
        if (list.size()>0){
            list.clear();
        }
        list.add(id);
        DJXSdk.service().requestDrama(list, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
            @Override
            public void onSuccess(List<? extends DJXDrama> item, DJXOthers others) {
                //请求短剧数据成功回调，item为返回的短剧列表（DJXDrama），others.getRequestList()为请求短剧id列表
                if (getActivity() == null) {
                    return; // 已离开页面
                }
                // A null or empty result is shown as the "removed" toast. Otherwise the first
                // drama and the entry source are handed to DramaDetailActivity through its
                // companion setters, not through the intent.
                if (item != null && item.size() != 0){
                    final Intent intent = new Intent(getActivity(), DramaDetailActivity.class);
                    DramaDetailActivity.Companion.setOuterDrama(item.get(0));
                    DramaDetailActivity.Companion.setEnterFrom(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT);

                    // The extras hide the like and favourite buttons, keep the reward dialog and
                    // the back button, and pass the row's own id under "id".
                    intent.putExtra("key_drama_ad_mode", DJXDramaUnlockAdMode.MODE_COMMON);
                    intent.putExtra("key_drama_hide_like_button", true);
                    intent.putExtra("key_drama_hide_favor_button", true);
                    intent.putExtra("key_drama_hide_reward_dialog", false);
                    intent.putExtra("id",id1);
                    intent.putExtra("key_drama_hide_back", false);
                    getActivity().startActivity(intent);
                }else {
                    ToastUtils.showToastLong(getActivity(),"该剧已下架");
                }
            }

            @Override
            public void onError(DJXError error) {
                //请求短剧数据异常回调
                if (getActivity() != null) {
                    // Guarded like onSuccess, because the SDK may call back after the fragment has
                    // left its activity.
                    ToastUtils.showToastLong(getActivity(), error.msg);
                }
            }
        });
    }

    private void goKeFu() {
        CustomerServiceActivity.startActivity(getActivity());
    }

    private void goSetting() {
        // Opens the settings screen; when it closes, onResume refreshes the header from the
        // singleton.
        startActivity(new Intent(getActivity(), MySettingActivity.class));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result code 1 refreshes the header here. It reads the name and
        // avatar from the singleton, not from the returned intent.
        if (requestCode == 200 && resultCode == 1) {
            tv_myusername.setText(MySelfInfo.getInstance().getNickname());
            ImageUtils.setCircleImage(getActivity(), img_head, MySelfInfo.getInstance().getAvatar(), R.mipmap.avatar);
        }
    }


}
