package app.api.service.callback;

import app.api.service.entity.ResultErrorEntity;

public interface ActionCallback {
	
    public void onSuccess(String result);
    
    public void onComplete();
    
    /**
     * Seven string results arrive by position alone, so callers depend on argument order.
     */
    public void onDetailsLoaded(String result, String result2, String result3, String result4, String result5,String result6,String result7);
    
    public void onError(ResultErrorEntity result);
    

}
