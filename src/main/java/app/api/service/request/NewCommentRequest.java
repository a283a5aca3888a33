/*
 * Posts a comment on a moment to /moment/new-comment and returns the unparsed result to
 * onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.BaseEntity;

import com.melveren.cm.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

public class NewCommentRequest extends ApiCallHandler<String> {

    public NewCommentRequest() {
        setPath("/moment/new-comment");
    }

    private SimpleCallback<String> callback;

    public void postComment(String momentId, String content, String image, String pid, String ppid, SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        // moment_id is always put, while each remaining field is added only when non-empty, so an
        // image-only comment sends just moment_id and image.
        params.put("moment_id", momentId);
        if (AppUtils.isNotEmpty(content)) {
            params.put("content", content);
        }
        if (AppUtils.isNotEmpty(image)) {
            params.put("image", image);
        }
        // pid and ppid are likewise optional, so a comment with neither is sent without those
        // keys.
        if (AppUtils.isNotEmpty(pid)) {
            params.put("pid", pid);
        }
        if (AppUtils.isNotEmpty(ppid)) {
            params.put("ppid", ppid);
        }
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onItemLoaded(entity.result);
    }
}
