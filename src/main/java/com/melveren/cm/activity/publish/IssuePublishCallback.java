/*
 * Inherits the upload callback's loading and error handling; only the handling of the loaded item
 * differs.
 */
package com.melveren.cm.activity.publish;

/**
 * Receives the new-moment answer: refreshes the feeds and closes the screen. Start and errors are
 * handled as for the upload.
 */
class IssuePublishCallback extends IssueUploadCallback {

    IssuePublishCallback(IssueDynamicActivity activity) {
        super(activity);
    }

    @Override
    public void onItemLoaded(String result) {
        activity.dismissLoading();
        activity.onPublished();
    }
}
