/*
 * Passes each title the WebView reports for a loaded page on to BaseWebViewActivity.onPageTitle,
 * which decides whether to show it.
 */
package com.melveren.cm.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the loaded page's title to the web screen.
 */
class WebTitleClient extends WebChromeClient {
    final BaseWebViewActivity activity;

    WebTitleClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.onPageTitle(title);
    }
}
