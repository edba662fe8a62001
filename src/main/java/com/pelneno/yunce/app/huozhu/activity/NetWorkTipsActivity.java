/*
 * Shows a network tips screen with two panels: one opens the system settings screen and the other
 * the Wi-Fi settings screen, each started for a result with request code 1. The return button and
 * the back key both finish the activity.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelneno.yunce.app.huozhu.R;

public class NetWorkTipsActivity extends  BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.networktips_activity);
        ImageView returnBtn = (ImageView) this.findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                NetWorkTipsActivity.this.finish();
            }
        });

        // 设置网络toast 打开设置界面选项
        LinearLayout networktipsContent = (LinearLayout) super
                .findViewById(R.id.networktips_content);
        networktipsContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the general system settings screen, where any network option can be
                // changed.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS),
                        1);
            }
        });

        LinearLayout networktips_content2 = (LinearLayout) super.findViewById(R.id.networktips_content2);
        networktips_content2.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        // Opens the Wi-Fi settings screen directly, under
                                                        // the same request code as the other panel.
                                                        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS),
                                                                1);
                                                    }
                                                });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            // Every key event is reported as not consumed. Back also finishes the activity first,
            // and other keys skip super.onKeyDown entirely.
            return false;
        }
        return false;
    }
}
