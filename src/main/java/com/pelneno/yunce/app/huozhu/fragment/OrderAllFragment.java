/*
 * Shows a pull-to-refresh list of all the user's orders, fetched page by page through
 * RequestData.getorderall, and opens PackertDetailActivity for a tapped row. initView builds the
 * adapter and list, requests page 1 at once, and then passes each pull gesture's mode to getData.
 * The callback in getData appends rows on a load-more and replaces them for any other mode. It can
 * also put a message in as the list's empty view or send the user to login. While a request is
 * pending, isComplate is false, so pulls end without starting another request.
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

public class OrderAllFragment extends BaseFragment implements PullToRefreshListener,
		AdapterView.OnItemClickListener {
	private PullToRefreshListView listView;
	private ArrayList<PackertItemBean.Item> data;
	private OrderItemAdpater adpater;
	private TextView textView;
	/**
	 * False from each getData call until its callback finishes, so the refresh listener can drop
	 * gestures while a request is running.
	 */
	private boolean isComplate;
	private Dialog loaddialog=null;

	public static OrderAllFragment newInstance(Bundle bundle) {
		OrderAllFragment order = new OrderAllFragment();
		if (bundle != null) {
			order.setArguments(bundle);
		}
		return order;
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.order_item_adpater, container, false);
		return view;
	}

	@Override
	protected void initView(View view) {
		textView = new TextView(getActivity());
		adpater = new OrderItemAdpater(getActivity());
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView.setAdapter(adpater);
		listView.setOnItemClickListener(this);
		// This first request runs with a null mode, so it takes the replace path and asks for page
		// 1.
		getData(null);
		// BOTH lets the user pull from the top to reload or from the bottom to load more, and the
		// mode reaches getData as a string.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull during a pending request only ends the refresh animation, so two page
				// requests never overlap.
				if (isComplate) {
					getData(refreshView.getCurrentMode().toString());
				} else {
					listView.onRefreshComplete();
				}
			}
		});
	}
	private void showLoading(String loadHint){
		// Dismissing first means each call replaces any dialog still showing, so at most one
		// dialog is held.
		hideLoading();
		if(loaddialog==null){
			loaddialog=Utilty.createLoadingDialog(getActivity(), loadHint);
			loaddialog.show();
		}
	}
	private void hideLoading(){
		if(loaddialog!=null){
			loaddialog.dismiss();
			loaddialog=null;
		}
	}
	private int pageNo=0;
	private void getData(final String refreshMode) {
		showLoading(" ");
		// Only a load-more advances the page; any other mode, including null from initView, starts
		// over at page 1. Example: after pages 1 and 2, a load-more asks for page 3.
		if (PULL_TO_LOADMORE.equals(refreshMode)) {
			pageNo++;
			LogUtils.LOGD("page", "" + pageNo);
		}else{
			pageNo=1;
		}
		isComplate = false;
		RequestData.getInstance().getorderall(getActivity(), "" + pageNo,
				new OnHttpRequestListener<PackertItemBean>() {

					@Override
					public void onResult(int error, String msg,
							PackertItemBean result) {
						hideLoading();
						// A load-more that brings no rows asks for the same page next time.
						if (PULL_TO_LOADMORE.equals(refreshMode) && (result == null || !"true".equals(result.success) || result.rows == null || result.rows.size() == 0)) {
							// Example: pageNo went from 2 to 3 for this request, nothing came
							// back, and it drops to 2 so the next pull asks for page 3 again.
							pageNo--;
						}
						if (result != null) {
							listView.onRefreshComplete();
							if (TextUtils.isEmpty(result.message)
									&& TextUtils.isEmpty(result.success)) {

							} else {
								if ("true".equals(result.success)) {
									if (PULL_TO_LOADMORE.equals(refreshMode)) {
										if (result.rows != null
												&& result.rows.size() > 0) {
											listView.setVisibility(View.VISIBLE);
											if (data == null) {
												data = new ArrayList<PackertItemBean.Item>();
											}
											// The new page joins the accumulated list, and the
											// adapter is refilled with that whole list, so earlier
											// pages stay ahead of it.
											data.addAll(result.rows);
											if(adpater!=null){
												adpater.clearDatas();
											}
											adpater.addDatas(data);
											if (textView != null) {
												listView.removeView(textView);
											}
											adpater.notifyDataSetChanged();
										}
									} else {
										if (result.rows != null
												&& result.rows.size() > 0) {
											listView.setVisibility(View.VISIBLE);
											if(data!=null&&data.size()>0){
												// The old rows are cleared before data points at the
												// fresh ones, so a reload shows only page 1.
												data.clear();
											}
											if (textView != null) {
												listView.removeView(textView);
											}
											data = result.rows;
											if(adpater!=null){
												adpater.clearDatas();
											}
											adpater.addDatas(data);
											adpater.notifyDataSetChanged();
										} else {
											// A successful reload with no rows empties the list
											// and shows the placeholder text as its empty view.
											if(data!=null&&data.size()>0){
												data.clear();
											}
											textView.setGravity(Gravity.CENTER);
											textView.setText("暂无数据");
											textView.setTextColor(getResources()
													.getColor(R.color.touming));
											listView.setEmptyView(textView);
											if(adpater!=null){
												adpater.clearDatas();
											}
											adpater.notifyDataSetChanged();
										}
									}
								} else {
									// The server reported failure, and its message, if any,
									// becomes the list's empty-view text.
									if (result != null) {
										// return code 10000 sends the user back to the login screen
										if (!TextUtils
												.isEmpty(result.returnCode)) {
											if (result.returnCode
													.equals("10000")) {
												startActivity(new Intent(
														getActivity(),
														LoginActivity.class));
												HomeActivity.getInstance()
														.customFinish();
											}
										}
										if (!TextUtils.isEmpty(result.message)) {
											textView.setGravity(Gravity.CENTER);
											textView.setText(result.message);
											textView.setTextColor(getResources()
													.getColor(R.color.touming));
											listView.setEmptyView(textView);
										}
									}

								}
							}
						} else {
							listView.onRefreshComplete();
						}
						// Set on every path, including a null result, so later pulls are accepted
						// again.
						isComplate = true;
					}
				});
	}

	@Override
	void mOnClick(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The row is read through the adapter the click came from, so that adapter resolves the
		// position.
		PackertItemBean.Item item = (PackertItemBean.Item) adapterView.getAdapter().getItem(position);
		if (item != null) {
			if (!TextUtils.isEmpty(item.id)) {
				Intent intent = new Intent(getActivity(),
						PackertDetailActivity.class);
				intent.putExtra("id", item.id);
				startActivity(intent);
			}
		}
	}

}
