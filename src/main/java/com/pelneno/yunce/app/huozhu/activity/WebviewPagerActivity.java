/*
 * Pages through the contract rows of the "list" extra. show(position) stores the index, fills the
 * contract number and state, loads the row's image URL into the WebView, and hides the arrow at
 * either end. The left and right arrows call show one step back or forward, only while that step
 * stays inside the list. The first row is shown as soon as the view is set up.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.AgreementDataBean.AgreementListBean;

import java.util.ArrayList;

/**
 * 合同的显示：pages the contract rows of the "list" extra as ShowImageWebviewActivity shows one,
 * the left and right arrows moving between them.
 */
public class WebviewPagerActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title;
    private WebView webview;
    private TextView state, orderno;
    private ImageView left, right;
    private ArrayList<AgreementListBean> list;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_photo_webview);
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        webview = (WebView) findViewById(R.id.webview);
        back = (LinearLayout) findViewById(R.id.back_title);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        title.setText("合同详情");
        orderno = (TextView) findViewById(R.id.no);
        state = (TextView) findViewById(R.id.state_text);
        left = (ImageView) findViewById(R.id.ll);
        right = (ImageView) findViewById(R.id.right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        // Zoom is enabled and, with the wide viewport and overview mode below, the page first fits
        // the screen width.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // The extra must hold at least one row, because show(0) reads it at once.
        list = (ArrayList<AgreementListBean>) getIntent().getSerializableExtra("list");
        show(0);
    }

    /** Shows the contract at the position: its page, number and state ("200" 已确认, else 待确认). */
    private void show(int position) {
        // The field is the index the arrow clicks step from.
        this.position = position;
        AgreementListBean bean = list.get(position);
        orderno.setText(bean.contractNumber);
        state.setText("200".equals(bean.status) ? "已确认" : "待确认");
        // A row with an empty URL loads nothing, and the WebView keeps its current page.
        if (!TextUtils.isEmpty(bean.contractImgUrl)) {
            webview.loadUrl(bean.contractImgUrl);
        }
        // INVISIBLE keeps the arrows' space in the layout; with three rows at position 2 the left
        // arrow shows and the right hides, and a single row hides both.
        left.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        right.setVisibility(position < list.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void mOnClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                customFinish();
                break;
            case R.id.ll:
                // The checks keep position between 0 and list.size() - 1 whatever the arrow's
                // visibility.
                if (position > 0) {
                    show(position - 1);
                }
                break;
            case R.id.right:
                if (position < list.size() - 1) {
                    show(position + 1);
                }
                break;
            default:
                break;
        }
    }
}
