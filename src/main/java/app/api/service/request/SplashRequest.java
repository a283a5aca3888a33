/*
 * Requests splash image settings. load puts the screen resolution and a cached channel id into a
 * map, signs it into params, and posts to ApiConfig.splashUrl. The ResultListener then routes each
 * outcome to the ActionCallback and turns a successful body into the arguments of onDetailsLoaded.
 * getParams returns that same map, so it holds nothing before load runs.
 */
package app.api.service.request;

import app.api.net.ApiConfig;
import app.api.service.core.ApiCallback;
import app.api.service.core.ApiRequest;
import app.api.service.callback.ActionCallback;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.CacheHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashRequest extends ApiRequest<String> {
    
    public SplashRequest() {
        super();
        url = ApiConfig.splashUrl;
        setHost(ApiConfig.deviceInfo());
    }

    /**
     * Without a listener this call installs no result listener, and parseResult relies on
     * actionCallback being set.
     */
    public void load(String screenSize, ActionCallback listener) {
        if (null != listener) {
            actionCallback = listener;
            this.setListener(new ResultListener());
        }
        
        Map<String, String> param = new HashMap<String, String>();
        param.put("resolution", screenSize);
        // With nothing cached under "app_channel_id", the default "201" is sent as areaId.
        String area_id = CacheHelper.getString(MainApplication.appContext, "app_channel_id", "201");
        param.put("areaId", area_id);
        // All keys are put before signParams runs, and its result replaces params.
        params = ApiConfig.signParams(param);
        post();
    }

    @Override
    protected Map<String, String> getParams() throws IOException {
        return params;
    }

    public void parseResult(BaseEntity data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data.result);

        // state, img_url and img_v are required because getString throws JSONException when one is
        // missing, and the other four fall back through getStringOrEmpty.
        String state = jsonObject.getString("state");
        String img_url = jsonObject.getString("img_url");
        String img_v = jsonObject.getString("img_v");
        String end_time = getStringOrEmpty(jsonObject, "end_time");
        String openType = getStringOrEmpty(jsonObject, "openType");
        String openTypeValue = getStringOrEmpty(jsonObject, "openTypeValue");
        String areaId = getStringOrEmpty(jsonObject, "areaId");
        // Arguments go out in a different order than they are read, with img_v before img_url and
        // openTypeValue before openType, so this order must stay in line with onDetailsLoaded's
        // parameters.
        actionCallback.onDetailsLoaded(state, img_v, img_url, openTypeValue, openType, end_time, areaId);
    }

    private ActionCallback actionCallback;
    private Map<String, String> params;
    private class ResultListener implements ApiCallback.ResultListener<String> {

        @Override
        public void onStart() {
            // The start event reaches the callback as onComplete.
            actionCallback.onComplete();
        }

        @Override
        public void onSuccess(BaseEntity data) {
            try {
                parseResult(data);
            } catch (JSONException e) {
                // A malformed success body is reported through onError, built from the
                // JSONException, instead of escaping the listener.
                actionCallback.onError(buildParseErrorFromThrowable(e));
            }
        }

        @Override
        public void onError(ResultErrorEntity error) {
            actionCallback.onError(error);
        }

        @Override
        public void onMessage(String message) {
            actionCallback.onSuccess(message);
        }
    }
}
