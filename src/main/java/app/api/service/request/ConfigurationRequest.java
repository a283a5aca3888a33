/*
 * Refreshes cached configuration text pairs when the server reports a new version.
 * fetchConfiguration posts with no parameters. handleEntity compares the server's version_code
 * with the one cached under cm_app_config_code and stores the new code. It then empties the shared
 * CopywriterConfig map and writes the code-to-value pairs to the cache as a JSON object string.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.CacheHelper;
import com.melveren.cm.utils.CopywriterConfig;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationRequest extends ApiCallHandler<String> {

    public ConfigurationRequest() {
        setPath("/site/configuration");
    }

    public void fetchConfiguration() {
        this.params = new HashMap<>();
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {

        String version_code = CacheHelper.getString(MainApplication.appContext, "cm_app_config_code", "");
        String latestVersion_code = entity.version_code;
        // The array is parsed before the version check, so a malformed result throws even when the
        // version is unchanged.
        JSONArray codeArray = new JSONArray(entity.result);
        LogUtils.debug("sssssssss", entity.result);
        // Skip when the cached configuration version is already current
        if (AppUtils.isNotEmpty(version_code)) {
            if (version_code.equals(latestVersion_code)) {
                return;
            }
        }
        CacheHelper.putString(MainApplication.appContext, "cm_app_config_code", latestVersion_code);
        if (CopywriterConfig.copywriterMap == null) {
            CopywriterConfig.copywriterMap = new HashMap<>();
        } else {
            CopywriterConfig.copywriterMap.clear();
        }
        Map<String, String> map = new HashMap<>();
        String code;
        String value;
        // Each element maps its code to its value; a repeated code keeps the last value, so two
        // entries for one code with values a then b leave b.
        for (int i = 0; i < codeArray.length(); i++) {
            JSONObject json = codeArray.getJSONObject(i);
            code = json.optString("code");
            value = json.optString("value");
            map.put(code, value);
        }
        CacheHelper.putString(MainApplication.appContext, "acache.copwriter_config", JSON.toJSONString(map));
    }
}
