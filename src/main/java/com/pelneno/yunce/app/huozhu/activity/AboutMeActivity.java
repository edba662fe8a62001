/*
 * Shows a local about page from the app's assets in a WebView with JavaScript turned on. The back
 * image closes the screen through the listener that HelpUtil.finish returns.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;

public class AboutMeActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window-feature requests once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_me);
        WebView wView = (WebView) findViewById(R.id.about_web);
        WebSettings wSet = wView.getSettings();
        // Turned on so that any scripts in the bundled about.html can run.
        wSet.setJavaScriptEnabled(true);
        wView.loadUrl("file:///android_asset/html/about.html");
        ImageView backBtn = (ImageView) findViewById(R.id.about_me_back_btn);
        backBtn.setOnClickListener(HelpUtil.finish(this));
    }

}
