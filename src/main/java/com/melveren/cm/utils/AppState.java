/*
 * Keeps process-wide app state in public static fields and persists login, token and profile
 * values through PreferenceUtils, one key per value. Every setter takes the caller's Context.
 * Every getter and several static initializers read MainApplication.appContext, so that context
 * must be set before AppState is first loaded, or class initialization fails. Directory paths are
 * built once at load time: appDir and its children sit in the app's private storage, and the
 * others sit under the external storage root. Values read in static initializers are snapshots,
 * and later preference writes do not update them.
 */
package com.melveren.cm.utils;

import android.content.Context;
import android.os.Environment;

import app.api.service.entity.UserInfoEntity;

import com.google.gson.Gson;
import com.melveren.cm.app.MainApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppState {
    public static final String[] symbolTable = new String[] {
            "⋲", "⋳", "⋴", "⋵", "⋶", "⋷", "⋸", "⋹", "⋺", "⋻", "⋼", "⋽", "⋾", "⋿", "∩", "∈",
            "∉", "∊", "∋", "∌", "∍", "⊄", "⊅", "[/del]"
    };

    // 文件目录
    public static final String appDir = MainApplication.appContext.getDir("chongmeng", Context.MODE_PRIVATE).getAbsolutePath() + "/file";


    // 闪屏页图片缓存
    public static final String splashImageDir = appDir + "/splash_image";


    // app icon
    public static final String appIconDir = appDir + "/app_icon";

    // 编辑器缓存
    public static final String editorDir = appDir + "/editor";

    // 存储卡
    private static final String externalRoot = Environment.getExternalStorageDirectory().getPath();

    // app
    public static final String chongmengDir = externalRoot + "/chongmeng";

    // post icon
    public static final String postIconDir = chongmengDir + "/file/post_icon";

    /**
     * Same string as the prefix of postIconDir and locationDir, so those two directories live
     * inside this one.
     */
    public static final String fileDir = chongmengDir + "/file";

    // location 目录
    public static final String locationDir = chongmengDir + "/file/location";

    /**
     * Starts null, but the static block below replaces it with an empty HashMap during class load.
     * Readers outside the class therefore see a map unless something reassigns the field.
     */
    public static Map<String, List<String>> listCache = null;

    public static String currentAddress = "";

    public static String privateSecret;

    static {
        listCache = new HashMap<>();
        // Read once at class load. Assigning privateSecret later does not write back to
        // preferences, and a later preference write does not refresh it.
        privateSecret = PreferenceUtils.getString(
                MainApplication.appContext, "save_private_secret",
                "");
    }

    public static boolean isInitialized = false;
    public static boolean isReady = false;

    public static String pendingText = "";

    /**
     * Tab positions are kept as strings starting at "0", not as ints.
     */
    public static String selectedTabIndex = "0";
    public static String selectedSubIndex = "0";

    /**
     * cookieId and cookieSign are snapshots taken when the class loads, like privateSecret.
     */
    public static String cookieId = PreferenceUtils.getString(
            MainApplication.appContext, "save_cookie_id",
            "");
    public static String cookieSign = PreferenceUtils.getString(
            MainApplication.appContext, "save_cookie_sign",
            "");
    /**
     * The {0} in the auth_time parameter is a placeholder that must be filled in before this
     * string is used as a request address.
     */
    public static String qqAuthUrl = "http://xui.ptlogin2.qq.com/cgi-bin/xlogin?login_text=%E6%8E%88%E6%9D%83&scope=829&_wv=3&appid=YOUR_QQ_LOGIN_APPID&pt_3rd_aid=YOUR_QQ_APP_ID&style=35&s_url=http%3A%2F%2Fconnect.qq.com&refer_cgi=authorize&which=&auth_time={0}&client_id=YOUR_QQ_APP_ID&src=1&state=&response_type=code&scope=&redirect_uri=http%3A%2F%2Fqqweb.qq.com%2Fm%2Fqunactivity%2Fselectqun.html%3F_wv%3D3";

    /**
     * Fallbacks for keys never written: getUserId and getUserInfoJson return these empty strings,
     * and isUserLogin returns false.
     */
    private static String defaultUserId = "";
    private static String defaultUserInfo = "";
    private static String defaultSid = "";
    private static boolean defaultLogin = false;

    public static boolean isSplashShown = false;

    public static String pendingKeyword = "";

    /**
     * Unlike the neighbouring pending and path strings, this one starts null, so readers must
     * check for null before calling methods on it.
     */
    public static String pendingValue;

    public static String shareImagePath = "";

    public static String uploadPath = "";

    public static String draftText = "";

    public static String tempText = "";
    /**
     * 设置AccessToken
     */
    public static void setAccessToken(Context context, String secret) {
        PreferenceUtils.putString(context, "save_access_token", secret);
    }

    /**
     * 获得AccessToken
     */
    public static String getAccessToken() {
        return PreferenceUtils.getString(MainApplication.appContext, "save_access_token", "");
    }

    /**
     * The key keeps its capital I. setUserId and getUserId must use the identical string, or
     * stored ids are no longer found.
     */
    public static void setUserId(Context context, String userId) {
        PreferenceUtils.putString(context, "save_user_Id", userId);
    }

    public static String getUserId() {
        return PreferenceUtils.getString(MainApplication.appContext, "save_user_Id", defaultUserId);
    }

    private static String defaultJPushId = "";
    public static void setJPushId(Context context, String jpush_id) {
        PreferenceUtils.putString(context, "JPush_Id", jpush_id);
    }

    public static String getJPushId() {
        return PreferenceUtils.getString(MainApplication.appContext, "JPush_Id", defaultJPushId);
    }


    public static void setUserInfoJson(Context context, String userInfo) {
        PreferenceUtils.putString(context, "save_user_info", userInfo);
    }

    public static String getUserInfoJson() {
        return PreferenceUtils.getString(MainApplication.appContext, "save_user_info", defaultUserInfo);
    }

    /**
     * Returns a fresh empty entity when no JSON is stored, otherwise the Gson parse of it.
     * Malformed stored JSON makes Gson throw, and the preference is read twice per call.
     */
    public static UserInfoEntity getUserInfoEntity() {
        UserInfoEntity infoEntity = new UserInfoEntity();
        if(AppUtils.isNotEmpty(AppState.getUserInfoJson()))
        {
            infoEntity = new Gson().fromJson(AppState.getUserInfoJson(), UserInfoEntity.class);
        }
        return infoEntity;
    }

    public static void setSid(Context context, String sid) {
        PreferenceUtils.putString(context, "sid", sid);
    }

    public static String getSid() {
        return PreferenceUtils.getString(MainApplication.appContext, "sid", "");
    }

    /**
     * Login state is also stored as a string here, under a key separate from the user_is_login
     * boolean. Neither setter updates the other.
     */
    public static void setUserState(Context context, String isLogin) {
        PreferenceUtils.putString(context, "save_user_state", isLogin);
    }

    public static String getUserState() {
        return PreferenceUtils.getString(MainApplication.appContext, "save_user_state", "");
    }

    public static void setUserName(Context context, String nickName) {
        PreferenceUtils.putString(context, "save_user_name", nickName);
    }

    public static String getUserName() {
        return PreferenceUtils.getString(MainApplication.appContext, "save_user_name", "");
    }


    public static void setUserLogin(Context context, boolean isLogin)
    {
        PreferenceUtils.putBoolean(context, "user_is_login", isLogin);
    }

    public static boolean isUserLogin()
    {
        return PreferenceUtils.getBoolean(MainApplication.appContext, "user_is_login", defaultLogin);
    }

    public static String getImage() {
        return PreferenceUtils.getString(MainApplication.appContext, "save_image", "");
    }

    public static void setAvatar(Context context, String avatar) {
        PreferenceUtils.putString(context, "save_avatar", avatar);
    }

    public static String getAvatar() {
        return PreferenceUtils.getString(MainApplication.appContext, "save_avatar", "");
    }
}
