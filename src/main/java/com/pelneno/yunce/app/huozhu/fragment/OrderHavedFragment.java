/*
 * Shows a paged, pull-to-refresh list of orders fetched through RequestData.getorderhavde and
 * opens a detail screen for a tapped row. initView builds the adapter and the empty-view label,
 * loads page 1, and sends every later pull through getData. getData and its async callback share
 * pageNo, data and isComplate. The flag is cleared before each request and set again at the end of
 * every callback, so a pull that arrives in between is only closed. A failed reply with return
 * code 10000 opens LoginActivity and finishes HomeActivity.
 */
package com.pelneno.yunce.app.huozhu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.HomeActivity;
import com.pelneno.yunce.app.huozhu.activity.LoginActivity;
import com.pelneno.yunce.app.huozhu.activity.PackertDetailActivity;
import com.pelneno.yunce.app.huozhu.adapter.OrderItemAdpater;
import com.pelneno.yunce.app.huozhu.common.bean.PackertItemBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.common.views.PullToRefreshListener;
import com.pelneno.yunce.app.huozhu.utils.LogUtils;
import com.pelneno.yunce.app.huozhu.utils.RequestData;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

import java.util.ArrayList;

public class OrderHavedFragment extends BaseFragment implements PullToRefreshListener, AdapterView.OnItemClickListener {
	private Dialog loaddialog = null;
	private PullToRefreshListView listView;
	private OrderItemAdpater adpater;
	/**
	 * Page last requested: set to 1 for a refresh, raised by one for a load-more, and lowered
	 * again by the callback when that load-more returns nothing.
	 */
	private int pageNo = 0;
	/**
	 * False from the moment a request is sent until its callback ends; the pull listener reads it.
	 */
	private boolean isComplate;
	private TextView textView;

	/**
	 * Rows shown so far; after each successful load the adapter is cleared and refilled from all
	 * of it.
	 */
	private ArrayList<PackertItemBean.Item> data;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_item_adpater, container, false);
		return view;
	}

	public static OrderHavedFragment newInstance(Bundle bundle) {

		OrderHavedFragment f = new OrderHavedFragment();
		if (bundle != null) {
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	protected void initView(View view) {
		// Created before getData(null) below, because the callback writes to it.
		textView = new TextView(getActivity());
		adpater = new OrderItemAdpater(getActivity());
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView.setAdapter(adpater);
		listView.setOnItemClickListener(this);
		// A null mode never equals PULL_TO_LOADMORE, so the first load asks for page 1.
		getData(null);
		// BOTH allows pulls from the top and from the bottom; the current mode's string is what
		// getData compares with PULL_TO_LOADMORE.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Ignore pulls while a request is still in flight
				if (isComplate) {
					getData(refreshView.getCurrentMode().toString());
				} else {
					listView.onRefreshComplete();
				}
			}
		});
	}

	@Override
	void mOnClick(View v) {

	}

	private void showLoading(String msg) {
		// Dismissing first keeps at most one dialog open, so the null check below then always
		// passes.
		hideLoading();
		if (loaddialog == null) {
			loaddialog = Utilty.createLoadingDialog(getActivity(), msg);
			loaddialog.show();
		}
	}

	private void hideLoading() {
		if (loaddialog != null) {
			loaddialog.dismiss();
			loaddialog = null;
		}
	}

	private void getData(final String mode) {

		showLoading(" ");

		// For example, with pageNo at 2 a load-more asks for page 3, while any other mode,
		// including null, goes back to page 1.
		if (PULL_TO_LOADMORE.equals(mode)) {
			pageNo++;
			LogUtils.LOGD("page", pageNo + "");
		} else {
			pageNo = 1;
		}
		isComplate = false;

		RequestData.getInstance().getorderhavde(getActivity(), pageNo + "",
				new OnHttpRequestListener<PackertItemBean>() {
					@Override
					public void onResult(int code, String msg, PackertItemBean result) {
						hideLoading();
						// A load-more that brings no rows asks for the same page next time.
						if (PULL_TO_LOADMORE.equals(mode) && (result == null || !"true".equals(result.success) || result.rows == null || result.rows.size() == 0)) {
							pageNo--;
						}
						if (result != null) {
							listView.onRefreshComplete();
							// When message and success are both empty, nothing changes on screen
							// apart from closing the pull indicator.
							if (!TextUtils.isEmpty(result.message) || !TextUtils.isEmpty(result.success)) {
								if ("true".equals(result.success)) {
									if (PULL_TO_LOADMORE.equals(mode)) {
										if (result.rows != null && result.rows.size() > 0) {
											listView.setVisibility(View.VISIBLE);
											if (data == null) {
												data = new ArrayList<PackertItemBean.Item>();
											}
											// Earlier pages are kept, and the adapter gets the
											// whole list after being cleared.
											data.addAll(result.rows);
											if (adpater != null) {
												adpater.clearDatas();
											}
											if (textView != null) {
												listView.removeView(textView);
											}
											adpater.addDatas(data);
											adpater.notifyDataSetChanged();
										}
									} else {
										if (result.rows != null && result.rows.size() > 0) {
											listView.setVisibility(View.VISIBLE);
											if (data != null && data.size() > 0) {
												data.clear();
											}
											if (textView != null) {
												listView.removeView(textView);
											}
											// The field now refers to the server's own row list,
											// so the next refresh's data.clear() empties that
											// list.
											data = result.rows;

											if (adpater != null) {
												adpater.clearDatas();
											}
											adpater.addDatas(data);
											adpater.notifyDataSetChanged();
										} else {
											if (data != null && data.size() > 0) {
												data.clear();
											}
											textView.setGravity(Gravity.CENTER);
											textView.setText("暂无数据");
											textView.setTextColor(getResources().getColor(R.color.touming));
											// With no rows, the label becomes the list's empty
											// view and the adapter is emptied, so only that text
											// shows.
											listView.setEmptyView(textView);
											listView.setVisibility(View.VISIBLE);
											if (adpater != null) {
												adpater.clearDatas();
											}

											adpater.notifyDataSetChanged();
										}
									}
								} else {

									// Session expired: go back to the login screen
									if (result != null && !TextUtils.isEmpty(result.returnCode) && result.returnCode.equals("10000")) {
										Intent intent = new Intent(getActivity(), LoginActivity.class);
										startActivity(intent);
										HomeActivity.getInstance().customFinish();

									}
									// A non-empty server message goes into the empty-view label,
									// also after the login redirect above.
									if (!TextUtils.isEmpty(result.message)) {
										textView.setGravity(Gravity.CENTER);
										textView.setText(result.message);
										textView.setTextColor(getResources().getColor(R.color.touming));
										listView.setEmptyView(textView);
									}

								}
							}
						} else {
							listView.onRefreshComplete();
						}
						isComplate = true;
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		PackertItemBean.Item item = (PackertItemBean.Item) parent.getAdapter().getItem(
				position);
		// Rows without an id do nothing; otherwise the id goes to the detail screen under the key
		// id.
		if (item != null && !TextUtils.isEmpty(item.id)) {
			Intent intent = new Intent(getActivity(), PackertDetailActivity.class);
			intent.putExtra("id", item.id);
			startActivity(intent);
		}
	}
}
