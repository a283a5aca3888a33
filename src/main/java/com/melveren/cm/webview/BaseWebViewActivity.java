/*
 * Loads one URL from the launching intent into a WebView and keeps the title bar in step with it.
 * A fixed title from the intent or a type code is set at creation. Otherwise WebTitleClient feeds
 * each page's title to onPageTitle as it loads. Back steps through the page history before closing
 * the screen, and the WebView is destroyed with the activity.
 */
package com.melveren.cm.webview;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppUtils;

/**
 * Shows the page of the "weburl" extra with JavaScript on. The title comes from the "title" extra
 * when given, else from "titleType" ("1" sign-in, "8" system notice), else from the page itself.
 */
public class BaseWebViewActivity extends BaseActivity {
    WebView webView;
    /**
     * True while the page's own title may replace the one in the title bar.
     */
    boolean usePageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        String url = getIntent().getStringExtra("weburl");
        String title = getIntent().getStringExtra("title");
        // An empty title extra falls back to the type code. An unknown or absent code yields an
        // empty string.
        if (AppUtils.isEmpty(title)) {
            title = titleForType(getIntent().getStringExtra("titleType"));
        }
        // Decided once here: any fixed title keeps page titles out of the title bar for the life
        // of the screen.
        usePageTitle = AppUtils.isEmpty(title);
        setTitleBar("", title, "");

        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebTitleClient(this));
        // Without a URL the WebView stays blank.
        if (AppUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private String titleForType(String titleType) {
        if ("1".equals(titleType)) {
            return "签到";
        }
        if ("8".equals(titleType)) {
            return "系统通知";
        }
        return "";
    }

    void onPageTitle(String title) {
        // titleView comes from BaseActivity. Titles that arrive while it is null, or null titles,
        // are dropped.
        if (usePageTitle && titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
