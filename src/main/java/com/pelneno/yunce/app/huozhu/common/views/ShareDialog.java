/*
 * Shows a bottom share sheet with buttons for QQ, WeChat, QZone, WeChat Moments and Sina Weibo,
 * built on ShareSDK. initShareParams turns a ShareModel into the shared shareParams. Each button
 * then builds platform-specific params from it, or passes it as is for WeChat, and starts the
 * share. A share listener, created by setPlatformActionListener, posts -1, 0 or 1 to a Handler,
 * which shows a fail, complete or cancel toast.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.ShareModel;
import com.pelneno.yunce.app.huozhu.utils.LogUtils;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

import java.util.HashMap;

public class ShareDialog extends UpPopBottomDialog implements View.OnClickListener {
    private TextView shareqq;
    private TextView shareweixin;
    private TextView sharekongjian;
    private TextView sharefriend;
    private TextView sharesina;
    private Platform.ShareParams shareParams;
    /**
     * Stays null until setPlatformActionListener runs. Only the WeChat path checks for null before
     * attaching it, and without it no result toast appears.
     */
    private PlatformActionListener platformActionListener;
    private Context mContext;
    /**
     * Decides whether the Sina post includes the body text. It is false until initShareParams
     * copies it from the model.
     */
    private boolean isSinaShowContent;
    private LinearLayout popLayout;
    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    /**
     * Must be called before a share button is tapped for result toasts to appear. The codes -1, 0
     * and 1 are the ones the Handler below switches on.
     */
    public void setPlatformActionListener() {
        this.platformActionListener = new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> data) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                handler.sendEmptyMessage(1);
            }
        };
    }

    public ShareDialog(Context context) {
        super(context);
        this.mContext = context;
        isSinaShowContent = false;
    }

    /**
     * Must run with a non-null model before any share button is tapped, since every share method
     * reads shareParams. A null model leaves the earlier params in place.
     */
    public void initShareParams(ShareModel shareModel) {
        if (shareModel != null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(1);
            {
                sp.setShareType(4);
            }
            sp.setTitle(shareModel.getTitle());
            sp.setText(shareModel.getText());
            sp.setUrl(shareModel.getUrl());
            // The image URL is set here unconditionally, and the check below adds a fallback on
            // top of it.
            sp.setImageUrl(shareModel.getImageUrl());
            String sUrl = shareModel.getUrl();
            String sImageUrl = shareModel.getImageUrl();
            LogUtils.LOGD("shareotheractivity", "//////分享图片资源ImageUrl：\"" + sImageUrl + "\"\r\n分享网页资源Url：" + sUrl);
            // A missing, empty, literal "null" or non-http image URL makes the bundled login icon
            // be sent as image data instead.
            if (sImageUrl == null || sImageUrl.length() == 0 || sImageUrl.equals("null") || !sImageUrl.startsWith("http")) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.login_icon);
                sp.setImageData(bitmap);
            } else
                sp.setImageUrl(sImageUrl);


            shareParams = sp;
            isSinaShowContent = shareModel.getSinaContentIsShow();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is initialised on every dialog creation, before any share button can be tapped.
        ShareSDK.initSDK(mContext);
        setContentView(R.layout.share_dialog);
        // Pins the window to the bottom at full width, with height wrapping the content.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        shareqq = (TextView) findViewById(R.id.share_qq);
        shareweixin = (TextView) findViewById(R.id.share_weixin);
        sharekongjian = (TextView) findViewById(R.id.share_qqkongjian);
        sharefriend = (TextView) findViewById(R.id.share_friend);
        sharesina = (TextView) findViewById(R.id.share_sina);
        shareqq.setOnClickListener(this);
        shareweixin.setOnClickListener(this);
        sharekongjian.setOnClickListener(this);
        sharefriend.setOnClickListener(this);
        sharesina.setOnClickListener(this);
        popLayout =(LinearLayout)findViewById(R.id.pop_layout);
        popLayout.setBackgroundColor(mContext.getResources().getColor(R.color.whilte));
        ImageView btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each share button starts the share and then closes the dialog at once. The result
        // arrives later as a toast through the Handler.
        switch (view.getId()) {
            case R.id.btn_cancel:
                //取消需要执行的方法
                dismiss();
                break;
            case R.id.share_qq:
                //qq好友分享需要执行的方法
                shareqq();
                dismiss();
                break;
            case R.id.share_weixin:
                //微信好友分享需要执行的方法
                shareweixin("Wechat");
                dismiss();
                break;
            case R.id.share_qqkongjian:
                //qq空间分享需要执行的方法
                shareqzone();
                dismiss();
                break;
            case R.id.share_friend:
                //微信朋友圈分享需要执行的方法
                shareweixin("WechatMoments");
                dismiss();
                break;
            case R.id.share_sina:
                sina(isSinaShowContent);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Copies title, URL, text and image from shareParams. The URL becomes both the title link and
     * the site URL, and the title doubles as the site name.
     */
    private void shareqq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setComment("我对此分享内容的评论");
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());
        Platform qq = ShareSDK.getPlatform(mContext, "QQ");
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);
    }

    private void shareweixin(String platformName) {
        // Both WeChat targets first check for the WeChat package. If it is missing, a toast is
        // shown and nothing is shared.
        if (platformName.equals("Wechat") || platformName.equals("WechatMoments")) {
            boolean isInstalledWechat = Utilty.isAvilible(mContext, "com.tencent.mm");
            if (!isInstalledWechat) {
                Toast.makeText(mContext, R.string.no_install_weixin, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Platform plat = ShareSDK.getPlatform(mContext, platformName);
        if (platformActionListener != null) {
            plat.setPlatformActionListener(platformActionListener);
        }
        // WeChat gets the shared params object itself, not a platform-specific copy.
        plat.share(shareParams);
    }

    private void sina(boolean isshowcontent) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接

        {
            String shareText;
            // For example, title "T", text "X" and url "U" give "TU" when content is hidden, and
            // "T。XU" when it is shown.
            if (!isshowcontent) {
                shareText = shareParams.getTitle() + shareParams.getUrl();
            } else {
                shareText = shareParams.getTitle() + "。" + shareParams.getText()
                        + shareParams.getUrl();
            }
            sp.setText(shareText);
        }

        String sImageUrl = shareParams.getImageUrl();
        // The same test as in initShareParams, reversed: the image URL is attached only when it
        // looks like an http address.
        if (!(sImageUrl == null || sImageUrl.length() == 0 || sImageUrl.equals("null") || !sImageUrl.startsWith("http"))) {

            sp.setImageUrl(shareParams.getImageUrl());

        }
        sp.setComment("我对此分享内容的评论");
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());
        sp.setImagePath("");
        Platform sina = ShareSDK.getPlatform(mContext, "SinaWeibo");
        sina.setPlatformActionListener(platformActionListener);
        if (sina != null) {
            // A valid account gets SSO turned on. Otherwise the stored account is removed and
            // authorization starts, and share is called right after either way.
            if (sina.isValid()) {
                sina.SSOSetting(true);
            } else {
                sina.removeAccount();
                sina.authorize();
            }
            sina.share(sp);
        }
    }

    /**
     * Builds QZone params the same way as the QQ share, without a comment, and turns on SSO before
     * sharing.
     */
    private void shareqzone() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());
        Platform qzone = ShareSDK.getPlatform(mContext,
                QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener);
        qzone.SSOSetting(true);
        qzone.share(sp);
    }

    /**
     * Created with no explicit Looper, so it binds to the looper of the thread that builds the
     * dialog. The SDK callbacks post to it, and the toasts are shown from there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1: {
                    Toast.makeText(mContext, R.string.share_fail,
                            Toast.LENGTH_SHORT).show();
                }
                break;
                case 0: {
                    Toast.makeText(mContext, R.string.share_complete,
                            Toast.LENGTH_SHORT).show();

                }
                break;
                case 1: {
                    Toast.makeText(mContext, R.string.share_to_cancle,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            super.handleMessage(msg);

        }
    };

}
