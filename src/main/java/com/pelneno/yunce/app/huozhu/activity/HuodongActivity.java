/*
 * Shows an event page in a WebView. onCreate reads the URL, id (default 0) and title from the
 * intent extras and puts the title in the header. It then appends the inherited userId and the
 * event id to the URL through URLParamsUtil.makeURL. It enables JavaScript, wide viewport and
 * UTF-8 default encoding, installs the custom chrome and view clients, and loads the page. The
 * back key steps through the WebView history before leaving the screen.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.util.URLParamsUtil;
import com.pelneno.yunce.app.huozhu.webview.MyWebChromeClient;
import com.pelneno.yunce.app.huozhu.webview.MyWebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动主页Activity
 */
public class HuodongActivity extends BaseLoginActivity {
	private WebView webView = null;
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huodong);
		// 获取活动URL
		String actURL = this.getIntent().getStringExtra("actURL");
		// 获取活动ID
		int actId = this.getIntent().getIntExtra("actId", 0);
		//获取活动名称
		String actTitle = this.getIntent().getStringExtra("actTitle");
		//显示活动名称
		TextView huodongTitle = (TextView) super.findViewById(R.id.huodong_title);
		huodongTitle.setText(actTitle);
		//拼接URL
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("actId", actId);
		actURL = URLParamsUtil.makeURL(actURL, params);
		//webview
		webView = (WebView) this.findViewById(R.id.huodong);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Back is handled. When there is no history left, false lets
				// the key go on to normal handling, which leaves the activity.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {
					if (webView.canGoBack()) {
						webView.goBack(); // goBack()表示返回WebView的上一页面
						return true;
					}
				}
				return false;
			}
		});
		webView.loadUrl(actURL);
		// Focus makes the WebView, and therefore its key listener, receive the Back key.
		webView.requestFocus();//聚焦
		//返回按钮
		ImageView backBtn = (ImageView) this.findViewById(R.id.huodong_back_btn);
		// The header's back button closes the activity directly, without walking the page history.
		backBtn.setOnClickListener(HelpUtil.finish(this));

	}

}
