/*
 * A ListView with a zero-height header and a hidden footer; onTouchEvent turns finger moves into
 * header height or an upward pull count, and on release decides whether to refresh or load. The
 * refreshing and loading flags hold until stopRefresh or stopLoadMore clears them.
 */
package com.pelneno.yunce.app.huozhu.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull to refresh (pull down at the top, let go past the mark) and load more (tap the
 * footer, or pull up at the bottom past the mark). The listener is told; the screen calls
 * stopRefresh / stopLoadMore when its reply has been handled.
 */
public class YCListView extends ListView {

    public interface YCListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** A pull moves the header by this fraction of the finger's way. */
    private static final float PULL_RATIO = 1.8f;

    /**
     * The header text's layout height is the pull state: 0 hidden, pullDistance held while
     * refreshing.
     */
    private final TextView headerText;
    private final TextView footerText;
    /** How far a pull must go to refresh or load, in pixels. */
    private final int pullDistance;
    private YCListViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    /**
     * How far the finger has gone up at the list's end in this gesture, in pixels.
     */
    private float pulledUp;

    public YCListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        // A quarter of the pull distance above and below, 30 px at density 2.
        footerText.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        footerText.setText("查看更多");
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setYCListViewListener(YCListViewListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        // No-op unless a refresh is running; otherwise the header collapses.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerText.setText("查看更多");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no baseline counts as no motion.
                float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top, an open header follows the finger both ways, while a closed one
                // opens only on a downward move.
                if (getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
                    // Moving down 90 px grows the header by 50; the int cast drops fractions.
                    setHeaderHeight(headerHeight() + (int) (deltaY / PULL_RATIO));
                    // Keeps the first row in view while the header changes size.
                    setSelection(0);
                } else if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // deltaY is negative here, so this adds the upward distance.
                    pulledUp -= deltaY;
                    footerText.setText(pulledUp > pullDistance ? "松开载入更多" : "查看更多");
                }
                break;
            // Up, cancel and any other action end the gesture.
            default:
                lastY = -1;
                if (!refreshing) {
                    // Released at or past the mark: refresh starts and the header stays at the
                    // mark; short of it, the header snaps shut.
                    if (headerHeight() >= pullDistance) {
                        refreshing = true;
                        setHeaderHeight(pullDistance);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (headerHeight() > pullDistance) {
                    setHeaderHeight(pullDistance);
                }
                // More than pullDistance upward at the end loads more, through the same guard as a
                // footer tap.
                if (pulledUp > pullDistance) {
                    startLoadMore();
                }
                pulledUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // One load at a time, and none while the footer is off.
        if (pullLoadEnable && !loading) {
            loading = true;
            footerText.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private int headerHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        // Upward moves can push the sum below 0; it is clamped.
        lp.height = Math.max(height, 0);
        headerText.setLayoutParams(lp);
        // Refreshing wins; then past the mark asks to let go; otherwise asks to pull.
        headerText.setText(refreshing ? "正在刷新..." : lp.height >= pullDistance ? "松开刷新数据" : "下拉刷新");
    }
}
