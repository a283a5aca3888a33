/*
 * Fills MyCanActivity's summary from a JSON item reply. The item is parsed as a JSON object, and
 * four of its keys go to four text views. An error or a raw success switches the loading layout to
 * its error status instead.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import org.json.JSONException;
import org.json.JSONObject;

import com.melveren.cm.view.uiview.LoadingLayout;

class MyCanCallback extends SimpleCallback {
    final MyCanActivity activity;

    MyCanCallback(MyCanActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onComplete() {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onError(ResultErrorEntity errorEntity) {
        this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
        this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onItemLoaded(Object data) {
        parseSummary((String) data);
    }

    public void parseSummary(String summary) {
        try {
            // The content status is set before parsing, so a reply that fails to parse still
            // leaves the content view showing, with the texts unchanged.
            this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
            JSONObject json = new JSONObject(summary);
            // optString returns an empty string for an absent key, so a missing field blanks its
            // view instead of throwing.
            this.activity.canNumTv.setText(json.optString("can_amount"));
            this.activity.grandTv.setText(json.optString("total_get_amount"));
            this.activity.consumeTv.setText(json.optString("total_cost_amount"));
            this.activity.residueTv.setText(json.optString("balance"));
        } catch (JSONException e) {
        }
    }
}
