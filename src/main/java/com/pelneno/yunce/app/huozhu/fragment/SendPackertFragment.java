/*
 * Shows a pull-to-refresh list of orders fetched through RequestData.getorderhave, together with
 * four shortcut views and a more link. The list uses a paging scheme in which getData and its
 * callback share pageNo, data and isComplate. The flag is cleared before each request and set at
 * the end of each callback. Each shortcut in mOnClick sends its own request and opens the matching
 * screen only when the reply carries usable content. Otherwise it shows a toast. None of the
 * shortcuts touch the list state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.BaiduMapActivity;
import com.pelneno.yunce.app.huozhu.activity.OrderListActivity;
import com.pelneno.yunce.app.huozhu.activity.PackertDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.PriceDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.SendPackertActivity;
import com.pelneno.yunce.app.huozhu.activity.WebviewPagerActivity;
import com.pelneno.yunce.app.huozhu.adapter.SendPackertItemAdpater;
import com.pelneno.yunce.app.huozhu.common.bean.AgreementDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.HeartHeatBean;
import com.pelneno.yunce.app.huozhu.common.bean.LocationStingAdressBean;
import com.pelneno.yunce.app.huozhu.common.bean.PackertItemBean;
import com.pelneno.yunce.app.huozhu.common.bean.PriceDataBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.common.views.PullToRefreshListener;
import com.pelneno.yunce.app.huozhu.utils.LogUtils;
import com.pelneno.yunce.app.huozhu.utils.RequestData;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

import java.util.ArrayList;

public class SendPackertFragment extends BaseFragment implements PullToRefreshListener, AdapterView.OnItemClickListener {

	private Dialog loaddialog = null;
	private PullToRefreshListView listView;
	private SendPackertItemAdpater adpater;
	/**
	 * Page last requested: 1 after a refresh, one higher after each load-more, and lowered again
	 * by the callback when a load-more brings no rows.
	 */
	private int pageNo = 0;
	/**
	 * False while a list request is in flight; the pull listener reads it before starting another
	 * one.
	 */
	private boolean isComplate;
	private TextView textView;

	private LinearLayout back;
	private TextView title;
	private ImageView titleImage;

	/**
	 * Shortcut views; initView registers this fragment as their click listener, and mOnClick picks
	 * the action by view id.
	 */
	private LinearLayout want, newprice, pass, agreement;
	private TextView more;
	
	/**
	 * Rows shown so far; a refresh replaces it and a load-more appends to it.
	 */
	private ArrayList<PackertItemBean.Item> data;

	/**
	 * Arguments are attached only when the bundle is not null.
	 */
	public static SendPackertFragment newInstance(Bundle bundle) {

		SendPackertFragment f = new SendPackertFragment();
		if (bundle != null) {
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.send_packert_fragment, container, false);
		return view;
	}

	@Override
	protected void initView(View view) {
		back = (LinearLayout) view.findViewById(R.id.back_title);
		// The back control and the text title are hidden, and the image title is shown in their
		// place.
		back.setVisibility(View.GONE);
		adpater = new SendPackertItemAdpater(getActivity());
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView.setAdapter(adpater);
		title = (TextView) view.findViewById(R.id.name_title);
		title.setVisibility(View.GONE);
		titleImage = (ImageView) view.findViewById(R.id.imageview_title);
		titleImage.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);

		want = (LinearLayout) view.findViewById(R.id.want_to);
		want.setOnClickListener(this);

		more = (TextView) view.findViewById(R.id.more);
		more.setOnClickListener(this);

		agreement = (LinearLayout) view.findViewById(R.id.agreement);
		agreement.setOnClickListener(this);

		pass = (LinearLayout) view.findViewById(R.id.passrout);
		pass.setOnClickListener(this);

		newprice = (LinearLayout) view.findViewById(R.id.new_price);
		newprice.setOnClickListener(this);
		// Built before getData(null), because the callback writes to this label.
		textView = new TextView(getActivity());
		// A null mode is not the load-more mode, so the first load asks for page 1.
		getData(null);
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

	private void showLoading(String msg) {
		// Closing any open dialog first means at most one exists at a time.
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

		// For example, pageNo 3 becomes 4 on a load-more; a refresh or the initial null call
		// resets it to 1.
		if (PULL_TO_LOADMORE.equals(mode)) {
			pageNo++;
			LogUtils.LOGD("page", pageNo + "");
		} else {
			pageNo = 1;
		}
		isComplate = false;

		RequestData.getInstance().getorderhave(getActivity(), pageNo + "",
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
							// A reply with both message and success empty only closes the pull
							// indicator.
							if (!TextUtils.isEmpty(result.message) || !TextUtils.isEmpty(result.success)) {
								if ("true".equals(result.success)) {
									if (PULL_TO_LOADMORE.equals(mode)) {
										if (result.rows != null && result.rows.size() > 0) {
											listView.setVisibility(View.VISIBLE);

											if (data == null) {
												data = new ArrayList<PackertItemBean.Item>();
											}

											// Appending keeps earlier pages, and the adapter is
											// then cleared and given the whole accumulated list.
											data.addAll(result.rows);

											if (adpater != null) {
												adpater.clearDatas();
											}
											adpater.addDatas(data);
											if (textView != null) {
												listView.removeView(textView);
											}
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

											// With more than 4 rows, the field gets a new list
											// holding the same Item objects, so later appends do
											// not add to result.rows. With 4 or fewer rows, the
											// server list itself is kept. For example, 6 rows give
											// a new 6-element list, while 3 rows reuse result.rows.
											if (result.rows.size() > 4) {
												ArrayList<PackertItemBean.Item> copy = new ArrayList<PackertItemBean.Item>();

												for (int i = 0; i < result.rows.size(); i++) {
													copy.add(result.rows.get(i));
												}
												data = copy;
											} else {

												data = result.rows;
											}
											if (adpater != null) {
												adpater.clearDatas();
											}
											adpater.addDatas(data);

											adpater.notifyDataSetChanged();
										} else {
											// With no rows, the old rows are dropped and the label
											// is set up as the list's empty view, so the
											// placeholder text shows.
											if (data != null && data.size() > 0) {
												data.clear();
											}
											textView.setText("暂无数据");
											textView.setGravity(Gravity.CENTER);
											textView.setTextColor(getResources().getColor(R.color.touming));
											listView.setEmptyView(textView);
											listView.setVisibility(View.VISIBLE);
											if (adpater != null) {
												adpater.clearDatas();
											}

											adpater.notifyDataSetChanged();
										}
									}
								} else {
									// No return code is checked here; a failed reply only puts a
									// non-empty server message into the empty-view label.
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
						// Reached on every path through the callback, so the next pull is
						// accepted.
						isComplate = true;
					}
				});
	}

	@Override
	void mOnClick(View v) {
		switch (v.getId()) {

		case R.id.want_to:
			heartHeat();
			break;
		case R.id.new_price:
			getnewprice();
			break;
		case R.id.agreement:
			getAgreement();
			break;
		case R.id.passrout:
			getroutline();
			break;
		case R.id.more:
			// The more link opens OrderListActivity directly, without any request.
			startActivity(new Intent(getActivity(), OrderListActivity.class));
			break;

		default:
			break;
		}
	}

	private void getnewprice() {
		RequestData.getInstance().getnewprice(getActivity(), new OnHttpRequestListener<PriceDataBean>() {

			@Override
			public void onResult(int code, String msg, PriceDataBean item) {
				// Only an explicit "false" counts as failure. A reply whose success is "true",
				// null or any other value still opens the price screen, and only a null reply does
				// nothing.
				if (item != null && "false".equals(item.success)) {
					toast.setText(item.message);
					toast.show();
					return;
				} else {

					if (item != null) {
						Intent intent = new Intent(getActivity(), PriceDetailActivity.class);
						// The screen gets an empty id and type 1, with the whole reply serialized
						// under bean.
						intent.putExtra("id", "");
						intent.putExtra("type", 1);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", item);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						return;
					}

				}
			}
		});
	}

	private void getroutline() {
		RequestData.getInstance().passroute(getActivity(), new OnHttpRequestListener<LocationStingAdressBean>() {
			@Override
			public void onResult(int code, String msg, LocationStingAdressBean bean) {
				if (bean != null) {
					// The map opens only when bean.data has at least one entry; a null reply and
					// an empty list give the same toast.
					if (bean.data != null && bean.data.size() > 0) {
						Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
						Bundle bundle = new Bundle();
						// The list goes under the key code, with source out and from send as plain
						// extras.
						bundle.putSerializable("code", bean.data);
						intent.putExtras(bundle);
						intent.putExtra("source", "out");
						intent.putExtra("from", "send");
						startActivity(intent);
					} else {
						toast.setText("没有获取到车辆信息");
						toast.show();
					}
				} else {
					toast.setText("没有获取到车辆信息");
					toast.show();
				}
			}
		});
	}

	private void heartHeat() {
		RequestData.getInstance().heartbeat(getActivity(), new OnHttpRequestListener<HeartHeatBean>() {
			@Override
			public void onResult(int code, String msg, HeartHeatBean bean) {
				// A code of 0 is treated as a delivered response and then checked for
				// success. Any other code shows the contract-binding message, whatever the cause.
				if (code == 0) {
					// A success of "true" opens SendPackertActivity; any other value shows the
					// server's message instead.
					if ("true".equals(bean.success)) {
						startActivity(new Intent(getActivity(), SendPackertActivity.class));
					} else {
						toast.setText(bean.message);
						toast.show();
					}

				} else {
					toast.setText("没有绑定合同，请联系客服");
					toast.show();
				}
			}
		});
	}

	private void getAgreement() {
		RequestData.getInstance().reviernewestagreement(getActivity(), new OnHttpRequestListener<AgreementDataBean>() {
			@Override
			public void onResult(int code, String msg, AgreementDataBean bean) {
				if (bean != null) {
					// The pages open only when success is "true" and rows is non-empty. A null
					// reply, another success value or no rows all end in the same fixed toast.
					if (!TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
						if (bean.rows != null && bean.rows.size() > 0) {
							Intent intent = new Intent(getActivity(), WebviewPagerActivity.class);
							Bundle bundle = new Bundle();
							// Rows go under list, with from send and source out as extras, the
							// same source and from values the route shortcut passes.
							bundle.putSerializable("list", bean.rows);
							LogUtils.LOGD("info", bean.rows.toString());
							intent.putExtra("from", "send");
							intent.putExtra("source", "out");
							intent.putExtras(bundle);
							startActivity(intent);
						} else {

							toast.setText("没有获取到合同");
							toast.show();
							return;
						}
					} else {

						toast.setText("没有获取到合同");
						toast.show();

						return;
					}
				} else {

					toast.setText("没有获取到合同");
					toast.show();

					return;
				}

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		PackertItemBean.Item item = (PackertItemBean.Item) parent.getAdapter().getItem(
				position);
		// A tap on a row without an id is ignored; otherwise the id goes to the detail screen
		// under the key id.
		if (item != null && !TextUtils.isEmpty(item.id)) {
			Intent intent = new Intent(getActivity(), PackertDetailActivity.class);
			intent.putExtra("id", item.id);
			startActivity(intent);
		}
	}
}
