/*
 * The tabs are TextViews in one LinearLayout inside the scroll view. setViewPager registers this
 * indicator as the pager's page-change listener and builds one tab per adapter page. Page changes
 * come back through onPageSelected, which moves the selection mark and then passes the event to
 * the one optional outside listener; the other two callbacks are only passed on. setViewPager must
 * come before notifyDataSetChanged or setCurrentItem, because both read viewPager.
 */
package com.pelneno.yunce.app.huozhu.common.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;

/**
 * A row of tabs, one a page of the bound ViewPager, titled by the adapter's page titles; tapping a
 * tab shows its page, and the selected tab follows the pager. Tabs take the theme's
 * vpiTabPageIndicatorStyle (the StyledIndicators style).
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Holds only the tabs, in page order, so a tab's child index is its page index.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;

    /**
     * One listener is shared by all tabs. It finds the page from the tapped view's position in
     * tabLayout; the pager then reports the change through onPageSelected, which updates the
     * marks.
     */
    private final OnClickListener tabClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            viewPager.setCurrentItem(tabLayout.indexOfChild(view));
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Unregisters from the previous pager so that its page changes stop moving these tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch. Each tab has width 0 and weight 1, so the tabs share
        // the row's width equally.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext(), null, R.attr.vpiTabPageIndicatorStyle);
            tab.setText(adapter.getPageTitle(i));
            tab.setFocusable(true);
            tab.setOnClickListener(tabClick);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old selection while it still exists, otherwise falls back to the last tab. For
        // example, selectedIndex 5 with 3 pages gives min(5, 2) = 2, and 0 pages gives max(-1, 0)
        // = 0.
        setCurrentItem(Math.min(selectedIndex, Math.max(adapter.getCount() - 1, 0)));
    }

    @Override
    public void setCurrentItem(int item) {
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        // Marks only the tab whose index equals item. An item outside the tab range marks none.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
