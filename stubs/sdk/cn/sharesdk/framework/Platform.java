package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (the SDK and the social networks cannot be had here): share()
 * keeps the params and reports the share complete to the listener; authorize() makes it valid.
 * getSharedParams() is the stand-in's own, to read what would have been posted.
 */
public class Platform {
    private PlatformActionListener listener;
    private boolean valid;
    private ShareParams shared;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return valid;
    }

    public void SSOSetting(boolean disable) {
    }

    public void removeAccount() {
        valid = false;
    }

    public void authorize() {
        valid = true;
    }

    public void share(ShareParams params) {
        shared = params;
        if (listener != null) {
            listener.onComplete(this, 9, new HashMap<String, Object>());
        }
    }

    public ShareParams getSharedParams() {
        return shared;
    }

    /** What to share: texts, links and an image (as a URL or as data). */
    public static class ShareParams {
        private int shareType;
        private String title, text, url, imageUrl, titleUrl, comment, site, siteUrl, imagePath;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
