/*
 * Uploads a list of files to /moment/upload-images under the field files[] and returns the
 * unparsed result string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSONException;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UploadImagesRequest extends ApiCallHandler<String> {

    public UploadImagesRequest() {
        setPath("/moment/upload-images");
    }

    private SimpleCallback<String> callback;

    public void uploadImages(List<File> files, SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // files must be non-null. An empty list sends nothing and triggers no callback here, and
        // exceptions from setFiles or uploadFiles are only printed.
        if (files.size() > 0) {
            // An empty map is assigned so that earlier parameters on this instance are not resent.
            this.params = map;
            try {
                this.setFiles("files[]", files);
                this.uploadFiles();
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
