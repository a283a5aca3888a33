/*
 * Forwards OkGo events from uploadFiles to the request, writing the body or exception first and
 * then calling dispatchState with the matching state constant.
 */
package app.api.service.core;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

class MultiFileUploadCallback extends StringCallback {

	final BaseApiRequest request;

	MultiFileUploadCallback(BaseApiRequest request) {
		this.request = request;
	}

	@Override
	public void onSuccess(Response<String> response) {
		request.responseBody = response.body();
		request.dispatchState(request.STATE_SUCCESS);
	}

	@Override
	public void onError(Response<String> response) {
		// The STATE_ERROR branch reads this value through getException, so it has to be stored
		// before dispatching.
		request.exception = response.getException();
		request.dispatchState(request.STATE_ERROR);
	}

	@Override
	public void onStart(Request<String, ? extends Request> request) {
		super.onStart(request);
		this.request.dispatchState(this.request.STATE_START);
	}
}
