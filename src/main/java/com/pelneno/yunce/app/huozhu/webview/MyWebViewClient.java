package com.pelneno.yunce.app.huozhu.webview;

import android.app.Activity;
import android.webkit.WebViewClient;

/** The old screens' web view client: links open in the same view. */
public class MyWebViewClient extends WebViewClient {

	public MyWebViewClient(Activity activity) {
	}
}
