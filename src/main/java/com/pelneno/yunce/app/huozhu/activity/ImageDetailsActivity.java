/*
 * Full-screen viewer for one image, whose URL arrives in the "image_url" extra. A spinning loading
 * image shows while Universal Image Loader fetches the picture, cached in memory and on disk,
 * after a one-second delay and without scaling. On success or failure, the listener hides the
 * spinner and shows the bitmap or an error icon. It then attaches a PhotoViewAttacher, where a tap
 * closes the screen, and sets isExit. The Back key does nothing until that flag is set, and
 * onDestroy releases the attacher.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.widget.photoview.PhotoViewAttacher;

/**
 * 查看指定图片
 */
public class ImageDetailsActivity extends BaseLoginActivity {

    private PhotoViewAttacher mAttacher;

    private ImageView loadImg;

    private ImageView imgDetails;

    /**
     * Stays false until either load callback runs; onKeyDown uses it to block Back while loading.
     */
    private boolean isExit = false; // 图片是否加载结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_details);
        String imageUrl = getIntent().getStringExtra("image_url");
        // 显示加载中的动画
        loadImg = (ImageView) super.findViewById(R.id.loading_img);
        loadImg.setVisibility(View.VISIBLE);
        // 加载加载中的动画
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.roraterepeat);
        // 开始动画
        loadImg.startAnimation(mAnimation);
        imgDetails = (ImageView) findViewById(R.id.img_detail);
        // 创建显示图像选项
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.licence_default)
                .showImageForEmptyUri(R.drawable.licence_default)
                .showImageOnFail(R.drawable.icon_error).cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer()).handler(new Handler())
                .build();
        // No target view is given, so nothing is displayed automatically; the callbacks place the
        // result into imgDetails themselves.
        ImageLoader.getInstance().loadImage(imageUrl, null, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                            FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        loadImg.setVisibility(View.GONE);
                        imgDetails.setImageResource(R.drawable.icon_error);
                        // The attacher is created only after the drawable is set, in both the
                        // failure and the success path.
                        mAttacher = new PhotoViewAttacher(imgDetails);
                        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                        isExit = true;
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                            Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        loadImg.setVisibility(View.GONE);
                        imgDetails.setImageBitmap(loadedImage);
                        mAttacher = new PhotoViewAttacher(imgDetails);
                        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                        isExit = true;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the screen is destroyed before either load callback has run.
        if (mAttacher != null) {
            mAttacher.cleanup();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It finishes the screen only once loading has ended, so during
        // loading the key is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A tap anywhere on the photo closes the viewer, which is the other way out besides Back.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
        }
    }
}
