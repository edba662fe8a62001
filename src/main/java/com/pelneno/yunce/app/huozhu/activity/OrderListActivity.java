/*
 * Shows orders in three swipeable tabs: in progress, completed and all. initview builds one
 * fragment per tab, in the same order as TAB_TITLES. It then attaches a FragmentPagerAdapter to
 * the ViewPager and links the TabPageIndicator to that pager. The adapter reads the activity's
 * fragment list and title array by position, so both must stay the same length and in the same
 * order.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.viewpagerindicator.TabPageIndicator;
import com.pelneno.yunce.app.huozhu.fragment.BaseFragment;
import com.pelneno.yunce.app.huozhu.fragment.OrderAllFragment;
import com.pelneno.yunce.app.huozhu.fragment.OrderGoingFragment;
import com.pelneno.yunce.app.huozhu.fragment.OrderHavedFragment;

import java.util.ArrayList;
import java.util.Locale;

public class OrderListActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private TabPageIndicator indicater;
    private TabPageIndicatorAdapter indicatoradpater;
    private OrderAllFragment orderAllFragment;
    private OrderGoingFragment orderGoingFragment;
    private OrderHavedFragment orderHavedFragment;
    private ArrayList<BaseFragment> fragments;
    /**
     * Index i titles fragments.get(i), so adding a tab means updating this array and the list in
     * initview together.
     */
    private static final String[] TAB_TITLES = new String[]{"进行中", "已完成","全部"};
    private ViewPager viewpager;
    /**
     * Equals 3, the tab count reported by the adapter.
     */
    private int tabnum = TAB_TITLES.length;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_fragment);
        initview();
    }
    private void initview(){
        back=(LinearLayout)findViewById(R.id.back_title);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title=(TextView)findViewById(R.id.name_title);
        title.setText("订单");
        fragments=new ArrayList<BaseFragment>();
        // Each fragment is created with a null argument; the list order here gives tab positions
        // 0, 1 and 2.
        orderGoingFragment=OrderGoingFragment.newInstance(null);
        fragments.add(orderGoingFragment);
        orderHavedFragment=OrderHavedFragment.newInstance(null);
        fragments.add(orderHavedFragment);
        orderAllFragment=OrderAllFragment.newInstance(null);
        fragments.add(orderAllFragment);
        indicater=(TabPageIndicator)findViewById(R.id.indicator);
        viewpager=(ViewPager)findViewById(R.id.pager);
        indicatoradpater=new TabPageIndicatorAdapter(getSupportFragmentManager());
        viewpager.setAdapter(indicatoradpater);
        // The indicator reads its tabs from the pager's adapter, so setAdapter must come before
        // setViewPager.
        indicater.setViewPager(viewpager);
        indicater.setPadding(10, 0, 10, 0);
    }
    @Override
    protected void mOnClick(View view) {
        switch (view.getId()){
            case R.id.back_title:
                customFinish();
                break;
            default:
                break;
        }

    }
    /**
     * Inner class so it can read the activity's fragments list and tabnum directly.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Upper-casing with Locale.US leaves these Chinese titles unchanged.
            return TAB_TITLES[position].toUpperCase(Locale.US);
        }
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // Uses tabnum rather than fragments.size(), so a shorter list would make getItem throw
            // for the missing positions.
            return tabnum;
        }
    }
}
