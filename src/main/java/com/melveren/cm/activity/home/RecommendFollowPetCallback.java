/*
 * Request callback tied to a RecommendFragment. Its success, error and completion hooks return
 * without acting. A loaded item goes through a String cast into handleResult.
 */
package com.melveren.cm.activity.home;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

class RecommendFollowPetCallback extends SimpleCallback {
    final RecommendFragment host;

    RecommendFollowPetCallback(RecommendFragment host) {
        this.host = host;
    }

    /**
     * Completion takes no action on the fragment, so no loading state is cleared on this path.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity error) {
    }

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onItemLoaded(Object item) {
        // The loaded item must be a String, or this cast throws.
        handleResult((String) item);
    }

    /**
     * The result is received and discarded; errors are ignored as well.
     */
    public void handleResult(String result) {
    }
}
