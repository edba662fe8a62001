/*
 * A plain holder that the share code fills through setters. The strings start null and the flag
 * starts false until they are set.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

/**
 * What the share sheet shares: title, text, link, image, and whether Sina Weibo gets the text too.
 */
public class ShareModel {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    /**
     * Defaults to false. When left unset, Sina Weibo does not get the text.
     */
    private boolean sinaContentIsShow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getSinaContentIsShow() {
        return sinaContentIsShow;
    }

    public void setSinaContentIsShow(boolean sinaContentIsShow) {
        this.sinaContentIsShow = sinaContentIsShow;
    }
}
