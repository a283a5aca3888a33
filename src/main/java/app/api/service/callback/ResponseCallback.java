/*
 * Listener for the outcome of a request: success text, completion, or an error entity.
 */
package app.api.service.callback;

import app.api.service.entity.ResultErrorEntity;

public interface ResponseCallback {

    public void onSuccess(String result);

    public void onComplete();

    public void onError(ResultErrorEntity result);

}
