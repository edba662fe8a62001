/*
 * Listens to touches on an image view and, when a finger lifts, hands the lift point to the
 * registered listener as fractions of the view's width and height. The constructor installs the
 * attacher as the view's touch listener; cleanup removes it and drops the callback, after which no
 * taps are reported.
 */
package com.pelneno.yunce.app.huozhu.widget.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Attaches to an ImageView and reports taps on it, with the tap's place relative to the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private ImageView imageView;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onPhotoTapListener != null) {
            // Dividing by at least 1 keeps a view with zero width or height from giving infinity
            // or NaN. On a view 200 pixels wide, a lift at x = 50 reports 0.25.
            onPhotoTapListener.onPhotoTap(view, event.getX() / Math.max(view.getWidth(), 1), event.getY() / Math.max(view.getHeight(), 1));
        }
        // Returning true for every event, ACTION_DOWN included, is what keeps the rest of the
        // gesture, and so its ACTION_UP, coming to this listener.
        return true;
    }

    public void cleanup() {
        imageView.setOnTouchListener(null);
        onPhotoTapListener = null;
    }
}
