package com.pelneno.yunce.app.huozhu.webview;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the pages a web view links to inside that web view. */
public class MyWebViewClient extends WebViewClient {
    public MyWebViewClient(Activity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
