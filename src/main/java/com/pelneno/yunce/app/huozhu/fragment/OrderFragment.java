/*
 * Hosts the order lists in a ViewPager under a tab indicator. initView adds the in-progress,
 * completed and all-orders fragments to pages and then installs the inner adapter, which serves
 * fragments by position and titles from TAB_TITLES. The layout is inflated under the
 * StyledIndicators theme so the indicator takes that style.
 */
package com.pelneno.yunce.app.huozhu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Tab host for the order lists; page i shows pages.get(i) under TAB_TITLES[i].
 */
public class OrderFragment extends BaseFragment {
	private TabPageIndicator indicater;
	private ViewPager viewpager;
	private LinearLayout back;
	private TextView title;
	/**
	 * Must stay in the order the fragments are added to pages in initView.
	 */
	private final static String TAB_TITLES[] = new String[] { "进行中", "已完成",
			"全部" };
	private TabPageIndicatorAdapter indicatoradpater;
	/**
	 * getCount returns this, so pages must hold exactly TAB_TITLES.length (3) fragments or getItem
	 * goes out of range.
	 */
	private int tabnum = TAB_TITLES.length;
	private ArrayList<BaseFragment> pages;
	private OrderGoingFragment orderGoingFragment;
	private OrderHavedFragment orderHavedFragment;
	private OrderAllFragment orderAllFragment;
	public static OrderFragment newInstance(Bundle bundle) {
		OrderFragment order = new OrderFragment();
		if (bundle != null) {
			order.setArguments(bundle);
		}
		return order;
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cloning the inflater with this themed context applies StyledIndicators only to the views
		// of this layout.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);

		LayoutInflater localInflater = inflater
				.cloneInContext(contextThemeWrapper);
		View view = localInflater.inflate(R.layout.order_fragment, container,
				false);
		return view;
	}

	@Override
	protected void initView(View view) {
		back = (LinearLayout) view.findViewById(R.id.back_title);
		// Hides the shared title bar's back control and sets this screen's title.
		back.setVisibility(View.GONE);
		title = (TextView) view.findViewById(R.id.name_title);
		title.setText("订单");

		// pages must be filled before the pager gets its adapter, because getItem reads from it by
		// position.
		pages = new ArrayList<BaseFragment>();
		orderGoingFragment = OrderGoingFragment.newInstance(null);
		pages.add(orderGoingFragment);
		orderHavedFragment = OrderHavedFragment.newInstance(null);
		pages.add(orderHavedFragment);
		orderAllFragment = OrderAllFragment.newInstance(null);
		pages.add(orderAllFragment);
		
		indicater = (TabPageIndicator) view.findViewById(R.id.indicator);
		viewpager = (ViewPager) view.findViewById(R.id.pager);
		indicatoradpater = new TabPageIndicatorAdapter(
				getChildFragmentManager());
		indicater.setBackgroundColor(getActivity().getResources().getColor(
				R.color.whilte));
		viewpager.setAdapter(indicatoradpater);
		// Binds the indicator only after the pager has its adapter, because the indicator builds
		// its tabs from that adapter.
		indicater.setViewPager(viewpager);
		indicater.setPadding(10, 0, 10, 0);
	}

	@Override
	void mOnClick(View view) {
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when its manager holds no fragment for the
			// position, and it always gets back the same instances from pages.
			return pages.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Uppercasing with a fixed locale keeps titles independent of the device locale, and
			// it leaves these Chinese titles unchanged.
			return TAB_TITLES[position].toUpperCase(Locale.US);
		}

		@Override
		public int getCount() {
			return tabnum;
		}
	}
}
