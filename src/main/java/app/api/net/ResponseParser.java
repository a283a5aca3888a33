/*
 * Turns a JSON response object into BaseEntity for normal handling or ResultErrorEntity for
 * errors. It copies status, data, msg, access_token and version_code when present and leaves
 * absent fields unset. The two BaseEntity parsers also store any returned access_token through
 * AppState.setAccessToken as a side effect; the two error parsers only copy it. Each WithToken
 * variant has the same effect as its plain counterpart, except that parseEntity also logs
 * version_code.
 */
package app.api.net;

import app.api.service.entity.BaseEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * 解析返回来的json。
     */
    public BaseEntity parseEntity(JSONObject result) throws JSONException {
        BaseEntity baseEntity = new BaseEntity();
        // status is read as an int here, so a value that cannot be read as a number throws
        // JSONException and aborts the whole parse.
        if (result.has("status")) {
            baseEntity.status = result.getInt("status");
        }
        if (result.has("data")) {
            // data is kept as a string in result, so callers parse its contents themselves.
            baseEntity.result = result.getString("data");
        }
        if (result.has("msg")) {
            baseEntity.msg = result.getString("msg");
        }
        if (result.has("version_code")) {
            baseEntity.version_code = result.getString("version_code");
            // The appended "1" only appears in the log; the stored version_code is unchanged.
            LogUtils.debug("sssssssss=", baseEntity.version_code + "1");
        }
        if (result.has("access_token")) {
            baseEntity.access_token = result.getString("access_token");
            // Saving happens during parsing, before any caller looks at status, so a response
            // carrying a token updates the saved one whatever its status.
            AppState.setAccessToken(MainApplication.appContext, baseEntity.access_token);
        }
        return baseEntity;
    }

    public ResultErrorEntity parseErrorEntity(JSONObject result)
            throws JSONException {
        ResultErrorEntity resultErrorEntity = new ResultErrorEntity();
        if (result.has("status")) {
            // Unlike BaseEntity, status is kept as a string here.
            resultErrorEntity.status = result.getString("status");
        }
        if (result.has("data")) {
            resultErrorEntity.data = result.getString("data");
        }
        if (result.has("msg")) {
            resultErrorEntity.msg = result.getString("msg");
        }
        if (result.has("access_token")) {
            // The token is only copied onto the entity; it is not saved to AppState.
            resultErrorEntity.access_token = result.getString("access_token");
        }
        if (result.has("version_code")) {
            resultErrorEntity.version_code = result.getString("version_code");
        }
        return resultErrorEntity;
    }

    /**
     * Same effect as parseEntity, except that version_code is read last and is not logged.
     */
    public BaseEntity parseEntityWithToken(JSONObject result) throws JSONException {
        BaseEntity baseEntity = new BaseEntity();
        if (result.has("status")) {
            baseEntity.status = result.getInt("status");
        }
        if (result.has("data")) {
            baseEntity.result = result.getString("data");
        }
        if (result.has("msg")) {
            baseEntity.msg = result.getString("msg");
        }
        if (result.has("access_token")) {
            baseEntity.access_token = result.getString("access_token");
            AppState.setAccessToken(MainApplication.appContext, baseEntity.access_token);
        }
        if (result.has("version_code")) {
            baseEntity.version_code = result.getString("version_code");
        }
        return baseEntity;
    }

    /**
     * Same effect as parseErrorEntity.
     */
    public ResultErrorEntity parseErrorEntityWithToken(JSONObject result)
            throws JSONException {
        ResultErrorEntity resultErrorEntity = new ResultErrorEntity();
        if (result.has("status")) {
            resultErrorEntity.status = result.getString("status");
        }
        if (result.has("data")) {
            resultErrorEntity.data = result.getString("data");
        }
        if (result.has("msg")) {
            resultErrorEntity.msg = result.getString("msg");
        }
        if (result.has("access_token")) {
            resultErrorEntity.access_token = result.getString("access_token");
        }
        if (result.has("version_code")) {
            resultErrorEntity.version_code = result.getString("version_code");
        }
        return resultErrorEntity;
    }

}
