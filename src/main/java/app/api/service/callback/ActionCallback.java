/*
 * Declares the listener for an action request: success text, completion, a details payload of
 * seven strings, and error reporting.
 */
package app.api.service.callback;

import app.api.service.entity.ResultErrorEntity;

public interface ActionCallback {
	
    public void onSuccess(String result);
    
    public void onComplete();
    
    public void onDetailsLoaded(String state, String imageVersion, String imageUrl, String openTypeValue, String openType, String endTime, String areaId);
    
    public void onError(ResultErrorEntity result);
    

}
