package com.meldemex.hongtang.netword;

import com.meldemex.hongtang.bean.ResponseDataBaseBean;
import com.meldemex.hongtang.newactivity.bean.BindAliReserveEntity;
import com.meldemex.hongtang.newactivity.bean.CateGoryBean;
import com.meldemex.hongtang.newactivity.bean.EcpmInfo;
import com.meldemex.hongtang.newactivity.bean.GuangGaoBean;
import com.meldemex.hongtang.newactivity.bean.LoginReserveEntity;
import com.meldemex.hongtang.newactivity.bean.NewLoginBean;
import com.meldemex.hongtang.newactivity.bean.NoLoginGoldBean;
import com.meldemex.hongtang.newactivity.bean.RecordErrorEntity;
import com.meldemex.hongtang.newactivity.bean.SendEcpmBean;
import com.meldemex.hongtang.newactivity.bean.SendMessageBean;
import com.meldemex.hongtang.newactivity.bean.SendMessageReserveEntity;
import com.meldemex.hongtang.newactivity.bean.ShortPlayDetailBean;
import com.meldemex.hongtang.newactivity.bean.ShortPlayListBean;
import com.meldemex.hongtang.newactivity.bean.ShortPlayUnlockBean;
import com.meldemex.hongtang.newactivity.bean.SysConfigBean;
import com.meldemex.hongtang.newactivity.bean.UnLoginEcpmBean;
import com.meldemex.hongtang.utils.URL;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server API (paths relative to RetrofitManager's base URL, see {@link URL}).
 * Every answer is the envelope {@code {code, msg, data}}: code 1 = success, 4001 = token unknown.
 * RetrofitManager adds the {@code token} and {@code useruuid} headers to every call.
 */
public interface ApiService {

    /** System settings (ad switches, customer service, version, WeChat app id, SMS switch). */
    @GET(URL.GET_SYS_CONFIG)
    Observable<ResponseDataBaseBean<SysConfigBean>> getsysConfig();

    /** One ad slot of a type ("1" banner, "3" interstitial, "4" reward, "9" drama unlock; duanju 102, 408, 200, 101, 411, 203). */
    @GET(URL.GET_GUANGGAOWEI)
    Observable<ResponseDataBaseBean<GuangGaoBean>> getguanggaowei(@Query("type") String type, @Query("appid") String appid);

    /** All ad slots of a type ("0" splash; duanju 500). */
    @GET(URL.GET_GUANGGAOWEILIST)
    Observable<ResponseDataBaseBean<ArrayList<GuangGaoBean>>> getguanggaoweilist(@Query("type") String type);

    /** The signed-in user; code 4001 when the token is unknown. The server reads the token header, this query as fallback. */
    @GET(URL.GET_USER)
    Observable<ResponseDataBaseBean<NewLoginBean>> getUserInfo(@Query("token") String token);

    /** Pays the newcomer gold once per user; data = the gold paid. */
    @POST(URL.GET_XINREN)
    Observable<ResponseDataBaseBean<String>> getXinRen();

    /** eCPM report of an ad shown to a user who is not signed in (by the useruuid header). */
    @POST(URL.UNLOGINECPM)
    Observable<ResponseDataBaseBean<String>> postunLoginEcpm(@Body UnLoginEcpmBean bean);

    /** Reward-ad eCPM report of a user who is not signed in; data.gold = the gold earned by the device. */
    @POST(URL.GET_NO_LOGIN_GOLD)
    Observable<ResponseDataBaseBean<NoLoginGoldBean>> postunLoginEcpmJL(@Body UnLoginEcpmBean bean);

    /** Encrypted eCPM report of the signed-in user ({time, m}); data.gold = the gold credited. */
    @POST(URL.ECPM)
    Observable<ResponseDataBaseBean<EcpmInfo>> postEcpm(@Body SendEcpmBean bean);

    /** Watch history, newest first. */
    @GET(URL.GET_HISTORY)
    Observable<ResponseDataBaseBean<ShortPlayListBean>> getHistory(@Query("page") String page);

    /** Clears the watch history. */
    @POST(URL.DELHISTORY)
    Observable<ResponseDataBaseBean<String>> delHistory();

    /** Binds the Alipay name and account; data = the updated user. */
    @POST(URL.BINDALI)
    Observable<ResponseDataBaseBean<NewLoginBean>> bindali(@Body BindAliReserveEntity bean);

    /** WeChat sign-in with the OAuth code. */
    @FormUrlEncoded
    @POST(URL.GET_WXLOGIN)
    Observable<ResponseDataBaseBean<NewLoginBean>> getWxLogin(@Field("code") String code, @Field("invite_code") String inviteCode);

    /** Sends an SMS code ({mobile, event}). */
    @POST(URL.SENDMESSAGE)
    Observable<ResponseDataBaseBean<SendMessageBean>> sendMessage(@Body SendMessageReserveEntity bean);

    /** Phone sign-in with the SMS code ({mobile, captcha, invite_code}). */
    @POST(URL.LOGIN)
    Observable<ResponseDataBaseBean<NewLoginBean>> login(@Body LoginReserveEntity bean);

    /** Drama search, pages of the server's default size (10). */
    @GET(URL.GET_SEARCH)
    Observable<ResponseDataBaseBean<ShortPlayListBean>> getSearch(@Query("keywords") String keywords, @Query("page") String page);

    /** Drama search with a page size (the duanju search asks for 6). */
    @GET(URL.GET_SEARCH)
    Observable<ResponseDataBaseBean<ShortPlayListBean>> getSearch(@Query("keywords") String keywords, @Query("page") int page, @Query("limit") int limit);

    /** Hot ("热播") dramas, pages of the server's default size (10). */
    @GET(URL.GET_HOTLIST)
    Observable<ResponseDataBaseBean<ShortPlayListBean>> getHotlist(@Query("page") String page);

    /** One drama with its episodes; records it in the watch history. id = the drama id or its third_movie_id. */
    @GET(URL.GET_DETAIL)
    Observable<ResponseDataBaseBean<ShortPlayDetailBean>> getDetail(@Query("id") String id);

    /** Keeps a client error report ({errorStr}). */
    @POST(URL.RECORDERROR)
    Observable<ResponseDataBaseBean<String>> recordError(@Body RecordErrorEntity bean);

    /** Count unlock: spends {count} of the user's unlock count (playcount); data = the updated user. */
    @POST(URL.SHORTPLAYUNLOCK)
    Observable<ResponseDataBaseBean<NewLoginBean>> shortplayUnlock(@Body ShortPlayUnlockBean bean);

    /** Drama categories. */
    @GET(URL.GET_CATEGORY)
    Observable<ResponseDataBaseBean<List<CateGoryBean>>> getCategory();

    /** Drama list page; category_id null (or "") = all categories. */
    @GET(URL.GET_SHORTPLAYLIST)
    Observable<ResponseDataBaseBean<ShortPlayListBean>> getShortPlayList(@Query("page") int page, @Query("limit") int limit, @Query("category_id") String category_id);
}
