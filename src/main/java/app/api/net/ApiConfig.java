/*
 * Holds the API base address and the request-signing setup. A static block picks the base address
 * once, on first use of the class, and stores it in realm and currentRealm. signParams stamps a
 * request's parameter map and hands the signature to ParamSigner.
 */
package app.api.net;

import android.os.Build;

import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.CacheHelper;
import com.melveren.cm.utils.AppUtils;

import java.io.IOException;
import java.util.Map;

public class ApiConfig {

    public static int environment = 1;
    public static boolean debug = false;
    public static String realm;
    public static String currentRealm;//当前的环境
    public static String token = "";
    public static String splashUrl;

    static {
        // Cases 0 and 1 overwrite the cached address. Any other value keeps whatever was cached
        // before, and the read below falls back to the default address if nothing was.
        switch (environment) {
            case 0:
                CacheHelper.put(MainApplication.appContext, "ajax_realm", "http://api-test.petapp.example");
                break;
            case 1:
                CacheHelper.put(MainApplication.appContext, "ajax_realm", "https://api.petapp.example/");
                break;
            default:
                break;
        }

        // MainApplication.appContext must already be set, since this runs when the class is first
        // loaded.
        realm = (String) CacheHelper.get(MainApplication.appContext, "ajax_realm", "https://api.petapp.example/");
        currentRealm = realm;
    }

    /**
     * Adds fields to the given map in place and returns that same map, so the map must be mutable.
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("appKey", "YOUR_APP_KEY");
        if (AppUtils.isNotEmpty(AppState.getAccessToken())) {
            params.put("accessToken",
                    AppState.getAccessToken());

        }
        String sign = "";
        try {
            sign = ParamSigner.sign(params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // sign is added after signing so it is not part of its own input; if signing threw, it is
        // sent as an empty string.
        params.put("sign", sign);
        return params;
    }

    /**
     * 设备信息
     */
    public static String deviceInfo() {
        // Example with Build.MODEL "X1" on SDK 30: "ModelX1,AndroidSDK30,APP1.0.0,petapp/1.0.0".
        return ("Model" + Build.MODEL + ",AndroidSDK" + Build.VERSION.SDK + ",APP" + "1.0.0,petapp/" + "1.0.0");
    }
}
