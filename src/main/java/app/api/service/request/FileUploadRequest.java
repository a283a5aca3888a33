/*
 * Uploads one local file to /site/upload as the form field file, along with a type parameter, and
 * hands the raw result string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSONException;
import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;

public class FileUploadRequest extends ApiCallHandler<String> {

    public FileUploadRequest() {
        setPath("/site/upload");
    }

    private SimpleCallback<String> callback;

    public void uploadFile(String type, String path, SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        // An empty path sends nothing and fires no callback here; exceptions from setFile or
        // uploadFile are caught and only printed.
        if (!AppUtils.isEmpty(path)) {
            // params is assigned only on this path, so the type reaches the server solely
            // alongside a file.
            this.params = map;
            try {
                this.setFile("file", path);
                this.uploadFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onItemLoaded(entity.result);
    }
}
