/*
 * Builds the "more" screen: onCreate looks up each row of the layout and attaches a click handler
 * to it. Each handler opens another activity, a web page, a phone call, an update check or a share
 * dialog, and onCreate also fills two labels with the installed version name. Sharing runs through
 * three methods in order. getShareTargets asks the PackageManager for plain-text ACTION_SEND
 * handlers and keeps only a fixed set of them in a fixed order. showDialog lists those with
 * ShareDialogAdapter, and shareMessage sends the chosen app the text from R.string.send_sms_info.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.share.ShareDialogAdapter;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.widget.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreOperateActivity extends BaseLoginActivity {
    private TextView showVersionNumber;
    private TextView titleShowVersionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_operate);

        LinearLayout complaintLayout = (LinearLayout) findViewById(R.id.feedback_order_list_btn);
        complaintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MoreOperateActivity.this, ActivismActivity.class);
                MoreOperateActivity.this.startActivity(intent);
            }
        });

        // If the package lookup throws, the catch only prints the stack trace; both labels keep
        // the text the layout gives them and the rest of onCreate still runs.
        try {
            String curVersionName = getVersionName();
            showVersionNumber = (TextView) super.findViewById(R.id.show_version_number);
            showVersionNumber.setText("当前版本" + curVersionName);

            titleShowVersionNumber = (TextView) super.findViewById(R.id.title_show_version_number);
            titleShowVersionNumber.setText("V " + curVersionName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        LinearLayout versionUpgradeOrderListLayout = (LinearLayout) findViewById(R.id.version_upgrade_order_list_layout);
        versionUpgradeOrderListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new UpdateManager is built on every tap with 1 as its second argument; what
                // the check then shows is up to that class.
                UpdateManager manager = new UpdateManager(MoreOperateActivity.this, 1);
                manager.checkUpdate();
            }
        });



        LinearLayout aboutMeLayout = (LinearLayout) findViewById(R.id.about_order_list_lagout);
        aboutMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MoreOperateActivity.this, AboutMeActivity.class);
                MoreOperateActivity.this.startActivity(intent);
            }
        });

        LinearLayout logoLayout = (LinearLayout) findViewById(R.id.www_order_list_layout);
        logoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri  uri = Uri.parse("http://www.freight-app.example");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                MoreOperateActivity.this.startActivity(it);
            }
        });

        //联系客服
        LinearLayout callKefuBtn = (LinearLayout)findViewById(R.id.call_order_list_layout);
        callKefuBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call to the number in R.string.customer_service_phone
                // straight away instead of opening the dialer, which Android allows only when the
                // app holds the CALL_PHONE permission.
                Intent intent = new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:"
                        + getResources().getString(R.string.customer_service_phone)));
                startActivity(intent);
            }
        });

        LinearLayout serviceTermsLink = (LinearLayout) findViewById(R.id.yunce_service_terms_layout);
        serviceTermsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service agreement, shown as registration shows it.
                Intent intent = new Intent();
                intent.setClass(MoreOperateActivity.this, ShowImageWebviewActivity.class);
                intent.putExtra("url", "http://203.0.113.1:86/static/protocols/venderServiceProtocol.html");
                intent.putExtra("from", "register");
                MoreOperateActivity.this.startActivity(intent);
            }
        });

        LinearLayout yunceShareLayout = (LinearLayout) findViewById(R.id.yunce_share_layout);
        yunceShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share targets are queried again on every tap, so apps installed or removed
                // while the screen is open are picked up.
                showDialog(MoreOperateActivity.this, getShareTargets());
            }
        });

        ImageView backBtn = (ImageView) findViewById(R.id.more_operate_back_btn);
        backBtn.setOnClickListener(HelpUtil.finish(MoreOperateActivity.this));
    }

    //实现获取版本名称
    private String getVersionName() throws Exception
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        // versionName is the name from the app's manifest; getPackageInfo throws
        // NameNotFoundException, declared here only as Exception, if the package cannot be found.
        String version = packInfo.versionName;
        return version;
    }

    public List<ResolveInfo> getShareTargets() {
        List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager packageManager = getPackageManager();
        // With flags 0 the query returns the activities that declare ACTION_SEND with the default
        // category for text/plain; the list may be empty.
        List<ResolveInfo> mApps = packageManager.queryIntentActivities(
                intent, 0);
        // Each target is kept under its app's Application class (when one app exposes several send
        // activities, only the last one queried is kept there) and under its own activity name,
        // which the lookup by activity name below reads before falling back to the app.
        Map<String, ResolveInfo> map = new HashMap<String, ResolveInfo>();
        for (int i = 0; i < mApps.size(); i++) {
            map.put(mApps.get(i).activityInfo.applicationInfo.className,
                    mApps.get(i));
            map.put(mApps.get(i).activityInfo.name, mApps.get(i));
        }
        // The result keeps a fixed order and holds only apps whose keys below are present, so an
        // installed app not named here never appears, and with none present the list is empty. For
        // one app the activity-name key is tried first and its Application-class key only if that
        // misses, which keeps that app to at most one entry.
        List<ResolveInfo> list = new ArrayList<ResolveInfo>();
        if (map.get("com.android.mms.MmsApp") != null) {
            list.add(map.get("com.android.mms.MmsApp"));
        }
        if (map.get("com.tencent.mobileqq.activity.JumpActivity") != null) {
            list.add(map.get("com.tencent.mobileqq.activity.JumpActivity"));
        } else if (map.get("com.tencent.common.app.BaseApplicationImpl") != null) {
            list.add(map.get("com.tencent.common.app.BaseApplicationImpl"));
        }
        if (map.get("com.tencent.mm.app.MMApplication") != null) {
            list.add(map.get("com.tencent.mm.app.MMApplication"));
        }
        if (map.get("com.qzonex.app.QZoneRealApplication") != null) {
            list.add(map.get("com.qzonex.app.QZoneRealApplication"));
        }
        if (map.get("com.tencent.WBlog.MicroblogApp") != null) {
            list.add(map.get("com.tencent.WBlog.MicroblogApp"));
        }
        if (map.get("com.sina.weibo.WeiboApplication") != null) {
            list.add(map.get("com.sina.weibo.WeiboApplication"));
        }
        if (map.get("im.yixin.application.YXApplication") != null) {
            list.add(map.get("im.yixin.application.YXApplication"));
        }
        return list ;
    }

    /**
     * Sends a fixed subject and body through the system chooser, which lists every ACTION_SEND
     * handler rather than the filtered set.
     */
    public void sendNewBlog(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "标题");
        intent.putExtra(Intent.EXTRA_TEXT, "分享内容");
        startActivity(Intent.createChooser(intent, "分享好友"));
    }

    /**
     * The list is final so the anonymous listener can read it. Because the adapter is built from
     * that same list, the tapped position which picks the matching ResolveInfo.
     */
    public void showDialog(Context context, final List<ResolveInfo> list) {
        ShareDialogAdapter adapter = new ShareDialogAdapter(context, list);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MoreOperateActivity.this);
        dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareMessage(list.get(which));
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setTitle("分享");
        dialog.show();
    }

    public void shareMessage(ResolveInfo res) {
        Intent intent = new Intent();
        String packageName = res.activityInfo.packageName;
        String type = "text/plain";
        // Only the package is set, not the activity class, so the system picks the send activity
        // within that package and may ask the user to choose if the package has several.
        intent.setPackage(packageName);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.send_sms_info));
        intent.setType(type);
        startActivity(intent);
    }
}
