package com.pelneno.yunce.app.huozhu.webview;

import android.webkit.WebChromeClient;

/** The web views' chrome client: lets pages run their JavaScript dialogs and titles. */
public class MyWebChromeClient extends WebChromeClient {
}
