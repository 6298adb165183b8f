/*
 * Builds Retrofit ApiService instances on OkHttp clients that stamp requests with device and
 * session headers read from local storage. Four static factories pick one of three base-URL
 * setups: three return lazily created singletons and one returns a fresh instance on every call.
 * Each factory first reloads the static header values, so the interceptors, which read those
 * fields at request time, see the latest stored values. The main interceptor sends the request,
 * and if a token is held and the status is 401 or 40103 it asks getNewToken for a replacement and
 * retries once. When no new token can be had, getNewToken falls back to restartLogin, which clears
 * the user and fails the call with an IOException.
 */
package com.meldemex.hongtang.netword;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.logger.Logger;
import com.meldemex.hongtang.App;
import com.meldemex.hongtang.bean.ResponseDataBaseBean;
import com.meldemex.hongtang.bean.UpdateTokenEntity;
import com.meldemex.hongtang.model.MySelfInfo;
import com.meldemex.hongtang.utils.LocalDataConfigImpl;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求完整的封装
 */

public class RetrofitManager {

    /**
     * One lazily built instance per server setup, created with double-checked locking on the
     * class; volatile ensures another thread never sees a half-built instance.
     */
    private static volatile RetrofitManager retrofitManager;
    private static volatile RetrofitManager retrofitManagerDK;
    private static volatile RetrofitManager retrofitManagerIp;
    private ApiService apiService;
    /**
     * The header values are static, so all instances share them. Every factory call overwrites
     * them, and the interceptors read them when a request runs, so a request carries whatever the
     * most recent factory call loaded.
     */
    private static String token = "";
    private static String brand = "";
    private static String model = "";
    private static String versionCode = "";
    private static String oaid = "";
    private static String useruuid = "";
    private static String android_version = "";
    private static String phone_imei = "";
    private static String zid = "";
    private static String oaidmd5 = "";

    /**
     * Reloads the header values and then returns the singleton built by the no-argument
     * constructor. If a read throws, the trace is printed and the fields not yet reached keep
     * their earlier values, while those already read hold the new ones.
     */
    public static RetrofitManager getInstance() {
        try {
            token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "");
            brand = LocalDataConfigImpl.getLocalDataConfigImpl().getString("brand", "");
            model = LocalDataConfigImpl.getLocalDataConfigImpl().getString("model", "");
            versionCode = LocalDataConfigImpl.getLocalDataConfigImpl().getString("versioncode", "");
            oaid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("oaid", "");
            useruuid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid", "");
            android_version = LocalDataConfigImpl.getLocalDataConfigImpl().getString("android_version", "");
            phone_imei = LocalDataConfigImpl.getLocalDataConfigImpl().getString("phone_imei", "");
            zid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("zid", "");
            oaidmd5 = LocalDataConfigImpl.getLocalDataConfigImpl().getString("oaidmd5", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The unsynchronized first check keeps later calls from taking the lock; the second check
        // inside the lock stops two racing threads from both constructing.
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    /**
     * Same reload-then-singleton pattern, but builds with server code 1, whose client uses
     * tokenIterceptorDK. That interceptor adds none of the loaded headers, though it still reads
     * token.
     */
    public static RetrofitManager getInstanceDK() {
        try {
            token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "");
            brand = LocalDataConfigImpl.getLocalDataConfigImpl().getString("brand", "");
            model = LocalDataConfigImpl.getLocalDataConfigImpl().getString("model", "");
            versionCode = LocalDataConfigImpl.getLocalDataConfigImpl().getString("versioncode", "");
            oaid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("oaid", "");
            useruuid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid", "");
            android_version = LocalDataConfigImpl.getLocalDataConfigImpl().getString("android_version", "");
            phone_imei = LocalDataConfigImpl.getLocalDataConfigImpl().getString("phone_imei", "");
            zid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("zid", "");
            oaidmd5 = LocalDataConfigImpl.getLocalDataConfigImpl().getString("oaidmd5", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (retrofitManagerDK == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManagerDK == null) {
                    retrofitManagerDK = new RetrofitManager(1);

                }
            }
        }
        return retrofitManagerDK;
    }

    /**
     * Same pattern with server code 2, which uses the header-adding client.
     */
    public static RetrofitManager getInstanceIp() {
        try {
            token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "");
            brand = LocalDataConfigImpl.getLocalDataConfigImpl().getString("brand", "");
            model = LocalDataConfigImpl.getLocalDataConfigImpl().getString("model", "");
            versionCode = LocalDataConfigImpl.getLocalDataConfigImpl().getString("versioncode", "");
            oaid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("oaid", "");
            useruuid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid", "");
            android_version = LocalDataConfigImpl.getLocalDataConfigImpl().getString("android_version", "");
            phone_imei = LocalDataConfigImpl.getLocalDataConfigImpl().getString("phone_imei", "");
            zid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("zid", "");
            oaidmd5 = LocalDataConfigImpl.getLocalDataConfigImpl().getString("oaidmd5", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (retrofitManagerIp == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManagerIp == null) {
                    retrofitManagerIp = new RetrofitManager(2);

                }
            }
        }
        return retrofitManagerIp;
    }

    /**
     * Reloads the header values but returns a new server-0 instance on every call. Each one
     * therefore builds its own OkHttpClient and Cache object over the same cache directory.
     */
    public static RetrofitManager getInstance2() {
        try {
            token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "");
            brand = LocalDataConfigImpl.getLocalDataConfigImpl().getString("brand", "");
            model = LocalDataConfigImpl.getLocalDataConfigImpl().getString("model", "");
            versionCode = LocalDataConfigImpl.getLocalDataConfigImpl().getString("versioncode", "");
            oaid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("oaid", "");
            useruuid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid", "");
            android_version = LocalDataConfigImpl.getLocalDataConfigImpl().getString("android_version", "");
            phone_imei = LocalDataConfigImpl.getLocalDataConfigImpl().getString("phone_imei", "");
            zid = LocalDataConfigImpl.getLocalDataConfigImpl().getString("zid", "");
            oaidmd5 = LocalDataConfigImpl.getLocalDataConfigImpl().getString("oaidmd5", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new RetrofitManager(0);
    }

    /**
     * Code 1 selects a fixed host with the DK client, and code 2 another fixed host. Any other
     * value, 0 included, uses the base from the system property hongtang.api.base or its default.
     * In every branch, Rx calls are subscribed on the io scheduler.
     */
    private RetrofitManager(int server) {
        if (server == 1) {
            /**
             * 创建Retrofit对象
             */
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://ecom.pangolin-sdk-toutiao.com")
                    .client(getOkhttpClientDK())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();

            /**
             * 创建接口实例
             */
            apiService = retrofit.create(ApiService.class);
        } else if (server == 2) {
            /**
             * 创建Retrofit对象
             */
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://httpbin.org/")
                    .client(getOkhttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
            /**
             * 创建接口实例
             */
            apiService = retrofit.create(ApiService.class);
        } else {
            /**
             * 创建Retrofit对象
             */
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("hongtang.api.base", "https://api.sweetapp.example/api/"))
                    .client(getOkhttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();

            /**
             * 创建接口实例
             */
            apiService = retrofit.create(ApiService.class);
        }

    }

    /**
     * Builds the same setup as the server-0 branch of the int constructor.
     */
    private RetrofitManager() {
        /**
         * 创建Retrofit对象
         */
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("hongtang.api.base", "https://api.sweetapp.example/api/"))
                .client(getOkhttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        /**
         * 创建接口实例
         */
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Before handing out the service, copies the stored uid into MySelfInfo so the interceptor's
     * uid header matches it. When no uid is stored, the default -1 leaves MySelfInfo untouched.
     */
    public ApiService getApiService() {
        int uid = LocalDataConfigImpl.getLocalDataConfigImpl().getInt("uid", -1);
        if (uid != -1) {
            MySelfInfo.getInstance().setUid(uid);
        }
        return apiService;
    }


    /**
     * Per-instance client, set the first time the constructor calls getOkhttpClient or
     * getOkhttpClientDK.
     */
    private OkHttpClient okHttpClient;

    /**
     * 请注意看是chain.proceed(newRequest)  而不是chain.proceed(oldRequest) 其中 newRequest与 oldRequest不同的是加了 header请求头
     **/
    public Interceptor tokenIterceptor = new Interceptor() {
        // The first pass appends every header with addHeader, so any same-named header already on
        // the request is kept alongside. The token-update URL returns unchanged, and the refresh
        // check runs only when a token is held. The retried response is returned without another
        // expiry check, so a request is retried at most once.
        @Override
        public Response intercept(Chain chain) throws IOException {
            //第一次设置header
            Response originResponse = chain.proceed(chain.request().newBuilder()
                            .addHeader("token", token)
                            .addHeader("brand", brand)
                            .addHeader("model", model)
                            .addHeader("versionCode", versionCode)
                            .addHeader("oaid", oaid)
                            .addHeader("useruuid", useruuid)
                            .addHeader("androidversion", android_version)
                            .addHeader("phoneimei", phone_imei)
                            .addHeader("zid", zid)
                            .addHeader("oaidmd5", oaidmd5)
                            .addHeader("channelId", "vivo")
                            .addHeader("uid", String.valueOf(MySelfInfo.getInstance().getUid()))
                            .build()
            );

            //获取新的token
            if (chain.request().url() != null && chain.request().url().toString().contains("/api/v1.1/user/token/update")) {
                // Returning early keeps a rejected token-update call from triggering yet another
                // refresh inside itself.
                return originResponse;
            }

            // An empty token means there is no session to renew, so a 401 then passes straight
            // back to the caller.
            if (!TextUtils.isEmpty(token)) {
                //重新请求token, 并设置header
                if (isTokenExpired(originResponse)) {
                    // The first response is closed before proceeding again so its body and
                    // connection are released.
                    originResponse.close();
                    //同步请求方式，获取最新的Token
                    token = getNewToken();
                    Logger.e("new_token");
                    // Rebuilt from the original request rather than the first-pass one, so the
                    // headers are not appended twice.
                    Request newRequest = chain.request().newBuilder()
                            .addHeader("token", token)
                            .addHeader("brand", brand)
                            .addHeader("model", model)
                            .addHeader("versionCode", versionCode)
                            .addHeader("oaid", oaid)
                            .addHeader("useruuid", useruuid)
                            .addHeader("androidversion", android_version)
                            .addHeader("phoneimei", phone_imei)
                            .addHeader("oaidmd5", oaidmd5)
                            .addHeader("channelId", "vivo")
                            .addHeader("zid", zid)
                            .addHeader("uid", String.valueOf(MySelfInfo.getInstance().getUid()))
                            .build();
                    //重新请求
                    return chain.proceed(newRequest);
                }
            }
            // Reached when the token is empty, when the status is neither 401 nor 40103, or on the
            // token-update path above.
            return originResponse;
        }
    };


    /**
     * Passes the request through with no added headers. Expiry handling matches tokenIterceptor:
     * the new token only updates the static field, and the retry sends an identical request.
     */
    public Interceptor tokenIterceptorDK = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // newBuilder().build() yields a copy equal to the incoming request.
            Response originResponse = chain.proceed(chain.request().newBuilder()
                            .build()
            );

            //获取新的token
            if (chain.request().url() != null && chain.request().url().toString().contains("/api/v1.1/user/token/update")) {
                return originResponse;
            }

            if (!TextUtils.isEmpty(token)) {
                if (isTokenExpired(originResponse)) {
                    originResponse.close();
                    //同步请求方式，获取最新的Token
                    token = getNewToken();
                    Logger.e("new_token");
                    Request newRequest = chain.request().newBuilder()
                            .build();
                    //重新请求
                    return chain.proceed(newRequest);
                }
            }
            return originResponse;
        }
    };

    /**
     * Creates the client on first use, under the class lock with a re-check. LOG is false, so the
     * second branch runs: 70-second read, write and connect timeouts, with tokenIterceptor as the
     * only interceptor.
     */
    private OkHttpClient getOkhttpClient() {
        Boolean LOG = false;
        if (okHttpClient == null) {
            synchronized (RetrofitManager.class) {
                // The cache lives in a subdirectory of the app cache dir and is capped at 10 ×
                // 1024 × 1024 = 10,485,760 bytes. The Cache object is built before the inner null
                // check, so a thread that loses the race still constructs one.
                File cacheDir = new File(App.context.getCacheDir(), "mtyl-http-cache");
                // 缓存大小 10M
                int maxCacheSize = 10 * 1024 * 1024;
                Cache cache = new Cache(cacheDir, maxCacheSize);
                if (okHttpClient == null) {
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    if (LOG) {
                        okHttpClient = new OkHttpClient.Builder()
                                .cache(cache)
                                .readTimeout(120 * 1L, TimeUnit.SECONDS)
                                .writeTimeout(120 * 1L, TimeUnit.SECONDS)
                                .connectTimeout(120 * 1L, TimeUnit.SECONDS)
                                .addInterceptor(tokenIterceptor)
                                .addInterceptor(httpLoggingInterceptor)
                                .addInterceptor(logInterceptor)
                                .build();
                    } else {
                        okHttpClient = new OkHttpClient.Builder()
                                .cache(cache)
                                .readTimeout(70 * 1L, TimeUnit.SECONDS)
                                .writeTimeout(70 * 1L, TimeUnit.SECONDS)
                                .connectTimeout(70 * 1L, TimeUnit.SECONDS)
                                .addInterceptor(tokenIterceptor)
                                .build();
                    }
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Same as getOkhttpClient but installs tokenIterceptorDK. It writes the same instance field,
     * which the server-1 constructor path fills only through this method.
     */
    private OkHttpClient getOkhttpClientDK() {
        Boolean LOG = false;
        if (okHttpClient == null) {
            synchronized (RetrofitManager.class) {
                File cacheDir = new File(App.context.getCacheDir(), "mtyl-http-cache");
                // 缓存大小 10M
                int maxCacheSize = 10 * 1024 * 1024;
                Cache cache = new Cache(cacheDir, maxCacheSize);
                if (okHttpClient == null) {
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    if (LOG) {
                        okHttpClient = new OkHttpClient.Builder()
                                .cache(cache)
                                .readTimeout(120 * 1L, TimeUnit.SECONDS)
                                .writeTimeout(120 * 1L, TimeUnit.SECONDS)
                                .connectTimeout(120 * 1L, TimeUnit.SECONDS)
                                .addInterceptor(tokenIterceptorDK)
                                .addInterceptor(httpLoggingInterceptor)
                                .addInterceptor(logInterceptor)
                                .build();
                    } else {
                        okHttpClient = new OkHttpClient.Builder()
                                .cache(cache)
                                .readTimeout(70 * 1L, TimeUnit.SECONDS)
                                .writeTimeout(70 * 1L, TimeUnit.SECONDS)
                                .connectTimeout(70 * 1L, TimeUnit.SECONDS)
                                .addInterceptor(tokenIterceptorDK)
                                .build();
                    }
                }
            }
        }
        return okHttpClient;
    }


    /**
     * Logs the URL and headers, proceeds, and logs the elapsed time. The nanosecond difference is
     * divided by 1e6 to get milliseconds, so 12,345,678 ns prints as 12.3ms.
     */
    private Interceptor logInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();
            Logger.t("retrofit").e(String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers().toString()));
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            Logger.t("retrofit").e(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers().toString()));

            return response;
        }
    };

    /**
     * Passes on only those lines containing '{', '}' and ':' together, which drops status lines
     * and most headers from the BODY-level output.
     */
    private HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            // 只打印包含JSON内容的消息
            if (message.contains("{") && message.contains("}") && message.contains(":")) {
                Logger.t("retrofit_http").e(message);
            }
        }
    });

    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Connectivity is checked again after proceeding, so the branch below reflects the
            // state when the response arrives.
            if (!isNetworkAvailable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                Logger.t("retrofit").e("没有网络");
            }
            Response response = chain.proceed(request);
            if (isNetworkAvailable()) {
                String cacheControl = request.cacheControl().toString();
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 24 × 60 × 60 = 86,400 seconds, one day of allowed staleness.
                int maxTime = 24 * 60 * 60;
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxTime)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };
    /**
     * CACHE_CONTROL_CACHE evaluates to "only-if-cached, max-stale=86400", the same one-day window
     * as above.
     */
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    private static final long CACHE_STALE_SEC = 60 * 60 * 24;
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;

    /**
     * Exposes the header-adding interceptor so other clients can install it.
     */
    public Interceptor getTokenIterceptor() {
        return tokenIterceptor;
    }

    /**
     * Either status counts as an expired token. Nothing else about the response is inspected.
     */
    private boolean isTokenExpired(Response response) {
        return response.code() == 401 || response.code() == 40103;
    }

    /**
     * Returns a new token only when a refresh token is stored and the update response has code
     * 200; in that case both the token and refresh token are saved to local storage. Every other
     * path goes to restartLogin, which throws, so callers get either a token or an IOException.
     */
    public String getNewToken() throws IOException {
        // A null default, like an empty stored value, leads to restartLogin through
        // TextUtils.isEmpty.
        String refreshToken = LocalDataConfigImpl.getLocalDataConfigImpl().getString("refresh_token", null);

        if (!TextUtils.isEmpty(refreshToken)) {
            UpdateTokenEntity updateTokenEntity = new UpdateTokenEntity();
            updateTokenEntity.setRefresh_token(refreshToken);
            // 刷新token的请求未发出，data始终为null
            retrofit2.Response<ResponseDataBaseBean<UpdateTokenEntity>> data = null;
            // All three checks are needed before getData() is read, because body() can be null and
            // a non-200 code is treated as failure.
            if (data != null && data.body() != null && data.body().getCode() == 200) {
                token = data.body().getData().getToken();
                String newRefreshToken = data.body().getData().getRefresh_token();
                LocalDataConfigImpl.getLocalDataConfigImpl().setString("token", token);
                LocalDataConfigImpl.getLocalDataConfigImpl().setString("refresh_token", newRefreshToken);
                Logger.e("重新获取_token");
                return token;
            } else {
                return restartLogin();
            }
        } else {
            return restartLogin();
        }
    }

    /**
     * Resets the stored user, logs, posts a runnable to the main thread and throws IOException
     * with an empty message. The String return type only lets callers use the call as a value. The
     * exception propagates out of intercept and fails the OkHttp call.
     */
    public String restartLogin() throws IOException {
        MySelfInfo.getInstance().reset(App.context);
        Logger.e("Token过期， 重新登录");
        new Handler(Looper.getMainLooper()).post(() -> {
        });
        throw new IOException("");
    }


    /**
     * Online yields "max-age=0", which forces revalidation. Offline yields the one-day
     * only-if-cached directive.
     */
    public static String getCacheControl() {
        return isNetworkAvailable() ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    /**
     * Reports a connection only when the active network exists, isConnected is true and its state
     * is CONNECTED. A null manager or null network info gives false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing the shared token makes every instance send an empty token header and skip token
     * refresh until a factory call reloads the stored value.
     */
    public void resetToken(){
        token = "";
    }

}
