package com.meldemex.hongtang.model;

import android.content.Context;

import com.meldemex.hongtang.utils.LocalDataConfigImpl;

/**
 * 当前登录用户的信息
 */
public class MySelfInfo {
    private static final MySelfInfo INSTANCE = new MySelfInfo();

    private Context mContext;
    private int uid = -1;
    private Integer id;
    private String username;
    private String nickname;
    private String mobile;
    private String avatar;
    private String money;
    private Integer is_vip;
    private String bind_ali_name;
    private String bind_ali_account;
    private int agent_switch;
    private int playcount;
    private int chaping_shortplay;
    private int init_ad;
    private boolean login;

    public static MySelfInfo getInstance() {
        return INSTANCE;
    }

    public void setmContext(Context context) {
        mContext = context;
    }

    /** 退出登录：清除本地token与用户信息 */
    public void reset(Context context) {
        LocalDataConfigImpl data = LocalDataConfigImpl.getLocalDataConfigImpl();
        data.setString("token", "");
        data.setString("login_bean", "");
        data.setString("vi", "");
        data.setInt("uid", -1);
        uid = -1;
        id = null;
        username = null;
        nickname = null;
        mobile = null;
        avatar = null;
        money = null;
        is_vip = null;
        bind_ali_name = null;
        bind_ali_account = null;
        agent_switch = 0;
        playcount = 0;
        login = false;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
        LocalDataConfigImpl.getLocalDataConfigImpl().setInt("uid", uid);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(Integer is_vip) {
        this.is_vip = is_vip;
    }

    public String getBind_ali_name() {
        return bind_ali_name;
    }

    public void setBind_ali_name(String bind_ali_name) {
        this.bind_ali_name = bind_ali_name;
    }

    public String getBind_ali_account() {
        return bind_ali_account;
    }

    public void setBind_ali_account(String bind_ali_account) {
        this.bind_ali_account = bind_ali_account;
    }

    public int getAgent_switch() {
        return agent_switch;
    }

    public void setAgent_switch(int agent_switch) {
        this.agent_switch = agent_switch;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public int getChaping_shortplay() {
        return chaping_shortplay;
    }

    public void setChaping_shortplay(int chaping_shortplay) {
        this.chaping_shortplay = chaping_shortplay;
    }

    public int getInit_ad() {
        return init_ad;
    }

    public void setInit_ad(int init_ad) {
        this.init_ad = init_ad;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setIsLogin(boolean login) {
        this.login = login;
    }
}
