/*
 * Sets up the whole process. onCreate publishes the application as a static context, starts
 * analytics with the install channel, starts JPush, configures the shared OkGo HTTP client,
 * registers the activity lifecycle listener and registers the WeChat API. The refresh-header
 * factory is installed in a static block when the class loads, before any refresh layout exists.
 * The isAppInForeground flag and the package-private activityCount are shared state, read and
 * written by the base activities and by the lifecycle listener.
 */
package com.melveren.cm.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.api.net.ApiConfig;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import javax.net.ssl.HttpsURLConnection;

public class MainApplication extends Application {
    public static List<Activity> activities = new ArrayList<>();
    public static boolean canShowSplash = true;
    /**
     * Written by BaseActivity: cleared in onStop once the app is no longer in the foreground, and
     * set again in onResume.
     */
    public static boolean isAppInForeground = true;
    @SuppressLint("StaticFieldLeak")
    private static Application appInstance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext = null;
    private IWXAPI wxApi;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshViewFactory());
    }

    /**
     * Number of activities that are started but not yet stopped, kept by
     * ActivityLifecycleListener; zero means no activity is visible.
     */
    int activityCount;
    ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleListener(this);

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void registerCallbacks(ActivityLifecycleCallbacks callback) {
        // Uses appInstance, so onCreate has to assign it before calling this.
        appInstance.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the SDK setup and channel lookups below can use the static
        // context.
        appContext = this;
        String realm = ApiConfig.realm;
        appInstance = this;
        String channelId = AppUtils.getChannel(appContext);
        UMConfigure.init(appContext, "YOUR_UMENG_APP_KEY", channelId, 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        LogUtils.debug("sssssss", "registrationID=" + JPushInterface.getRegistrationID(this));
        initOkGo();
        // Needs appInstance, which is assigned earlier in onCreate.
        registerCallbacks(lifecycleCallbacks);
        registerWxApi(appInstance);
    }

    /**
     * Creates a new WeChat API handle, registers the app id with it, stores it in wxApi and
     * returns it; each call replaces the stored handle.
     */
    public IWXAPI registerWxApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        return wxApi;
    }

    /**
     * Configures the shared OkGo client: 20000 ms read, write and connect timeouts, no automatic
     * retries, and the same User-Agent, keep-alive and form-encoded content-type headers on every
     * request.
     */
    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", ApiConfig.deviceInfo());
        headers.put("Connection", "Keep-Alive");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        // Only builds for the google channel set an explicit hostname verifier, the platform
        // default from HttpsURLConnection; other channels keep OkHttp's own.
        if (TextUtils.equals("google", AppUtils.getChannel(appContext))) {
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
        OkGo.getInstance().init(appInstance)
                .setOkHttpClient(builder.build())
                .setRetryCount(0)
                .addCommonHeaders(headers);
    }
}
