/*
 * Shows a URL from the intent in a WebView, either as a contract view with number and status or as
 * a titled preview or registration agreement. initView reads the url, from, contractStatus and
 * contractNo extras, fills the header and status row, then loads the page. While a page loads, the
 * WebViewClient shows a placeholder image and a loading dialog and hides the WebView, and it
 * reverses this when loading finishes. showLoading and hideLoading share the single loaddialog
 * field.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

/**
 * 图片地址的显示，webview显示
 */
public class ShowImageWebviewActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title;
    private WebView webview;
    private ImageView imageview;
    private TextView state, orderno;
    /**
     * Non-null only between a page start and its finish.
     */
    private Dialog loaddialog = null;
    private ImageView left, right;
    private RelativeLayout stateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_photo_webview);
        initView();
    }

    private void initView() {
        webview = (WebView) findViewById(R.id.webview);
        imageview = (ImageView) findViewById(R.id.images);

        back = (LinearLayout) findViewById(R.id.back_title);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        title.setText("合同详情");
        orderno = (TextView) findViewById(R.id.no);
        state = (TextView) findViewById(R.id.state_text);
        // JavaScript, zoom controls and wide-viewport overview mode are enabled so wide pages
        // start fitted to the screen and can be zoomed.
        webview.getSettings().setJavaScriptEnabled(true);
        left = (ImageView) findViewById(R.id.ll);
        right = (ImageView) findViewById(R.id.right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        stateLayout = (RelativeLayout) findViewById(R.id.state);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);

        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webview.getSettings().setUseWideViewPort(true);

        webview.getSettings().setLoadWithOverviewMode(true);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String from = intent.getStringExtra("from");
        String contractStatus = intent.getStringExtra("contractStatus");
        String contractNo = intent.getStringExtra("contractNo");

        // Status "200" shows 已确认 (confirmed) and any other non-empty status shows 待确认 (pending). A
        // missing status leaves the layout's default text.
        if (!TextUtils.isEmpty(contractStatus)) {

            if (!contractStatus.equals("200")) {
                state.setText("待确认");
            } else {
                state.setText("已确认");
            }
        }
        if (!TextUtils.isEmpty(contractNo)) {
            orderno.setText(contractNo);
        }
        // Any non-empty "from" hides the status row. "register" also sets the service-agreement
        // title and other values set the preview title. With no "from", the contract title and
        // status row stay.
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("register")) {
                title.setText("示例平台（厂家端）服务协议");
                stateLayout.setVisibility(View.GONE);
            } else {
                title.setText("预览");
                stateLayout.setVisibility(View.GONE);
            }

        }
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);

            }
        });
        webview.setWebViewClient(new WebViewClient() {

            // Every page start, including link navigations, hides the WebView behind the
            // placeholder image and shows the loading dialog until onPageFinished.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading(" ");
                webview.setVisibility(View.GONE);
                imageview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                imageview.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }

            // Loads each clicked link in this same WebView and returns true to mark the navigation
            // as handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }

    /**
     * hideLoading runs first and nulls the field, so each call dismisses any open dialog and shows
     * a fresh one. Repeated page starts therefore never stack dialogs.
     */
    private void showLoading(String tip) {
        hideLoading();
        if (loaddialog == null) {
            loaddialog = Utilty.createLoadingDialog(ShowImageWebviewActivity.this, tip);
            loaddialog.show();
        }
    }

    private void hideLoading() {
        if (loaddialog != null) {
            loaddialog.dismiss();
            loaddialog = null;
        }
    }

    /**
     * Back finishes the screen; any other id falls through to default.
     */
    @Override
    protected void mOnClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                customFinish();
                break;

            default:
                break;
        }

    }
}
