/*
 * Shows the paged message list with pull-down refresh and pull-up load-more, and opens a detail
 * screen when a message is tapped. getmessage requests one page of 20 rows and tracks the page in
 * pageNo. Its callback either replaces or extends the kept list and refills the adapter.
 * isComplate blocks new refresh gestures while a request is pending. Tapping an item first calls
 * GetRead, then reads the message's extend JSON to choose the target activity.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.HomeActivity;
import com.pelneno.yunce.app.huozhu.activity.LoginActivity;
import com.pelneno.yunce.app.huozhu.activity.PackertDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.PriceDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.huozhu.adapter.MessageItemAdpater;
import com.pelneno.yunce.app.huozhu.common.bean.MessageBean;
import com.pelneno.yunce.app.huozhu.common.bean.MessageDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.common.views.PullToRefreshListener;
import com.pelneno.yunce.app.huozhu.utils.LogUtils;
import com.pelneno.yunce.app.huozhu.utils.RequestData;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements PullToRefreshListener, AdapterView.OnItemClickListener {
	private PullToRefreshListView messagelistview;
	private TextView title;
	private MessageItemAdpater adpater;
	private LinearLayout back;
	/**
	 * Page last requested; set to 1 by a plain load and stepped up by load-more.
	 */
	private int pageNo = 0;
	/**
	 * False from the start of a request until its callback runs, and also false before the first
	 * response, so early gestures only end the refresh animation.
	 */
	private boolean isComplate;
	private Dialog loaddialog = null;
	/**
	 * Rows shown in the list; after a plain load it is the response's own list, which load-more
	 * then appends to.
	 */
	private ArrayList<MessageBean> data = null;

	public static MessageFragment newInstance(Bundle bundle) {
		MessageFragment f = new MessageFragment();
		if (bundle != null) {
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.message_fragment, container, false);
		return contentView;
	}

	@Override
	protected void initView(View view) {

		messagelistview = (PullToRefreshListView) view.findViewById(R.id.message_list);
		adpater = new MessageItemAdpater(getActivity());
		messagelistview.setAdapter(adpater);
		messagelistview.setOnItemClickListener(this);
		back = (LinearLayout) view.findViewById(R.id.back_title);
		back.setVisibility(View.GONE);
		title = (TextView) view.findViewById(R.id.name_title);
		title.setText("消息");
		// 获取消息
		getmessage(null);
		// BOTH enables pull-down and pull-up; the gesture's mode name decides in getmessage
		// whether it is a load-more.
		messagelistview.setMode(PullToRefreshBase.Mode.BOTH);
		messagelistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (isComplate) {
					// The current mode's string is compared with PULL_TO_LOADMORE in getmessage;
					// any other mode reloads page 1.
					getmessage(refreshView.getCurrentMode().toString());
				} else {
					messagelistview.onRefreshComplete();
				}
			}
		});
	}

	private void showLoading(String loadHint) {
		// hideLoading clears the field first, so the null check always passes and each call
		// replaces any open dialog with a new one.
		hideLoading();
		if (loaddialog == null) {
			loaddialog = Utilty.createLoadingDialog(getActivity(), loadHint);
			loaddialog.show();
		}
	}
	private void hideLoading() {
		if (loaddialog != null) {
			loaddialog.dismiss();
			loaddialog = null;
		}
	}
	@Override
	void mOnClick(View view) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// 获取消息
		getmessage(null);
	}

	/**
	 * 获取消息列表
	 */
	private void getmessage(final String refreshMode) {
		showLoading(" ");
		// Example: on page 2, a load-more asks for page 3; if that page comes back empty the
		// callback steps back to 2, while a refresh or resume always restarts at page 1.
		if (PULL_TO_LOADMORE.equals(refreshMode)) {
			pageNo++;
			LogUtils.LOGD("page", "" + pageNo);
		} else {
			pageNo = 1;
		}
		isComplate = false;
		RegisterUserBean registerbean = new RegisterUserBean();
		// Page and row count are sent as strings on a RegisterUserBean.
		registerbean.page = "" + pageNo;
		registerbean.rows = "20";
		RequestData.getInstance().GetMessageList(getActivity(), registerbean, new OnHttpRequestListener<MessageDataBean>() {

			@Override
			public void onResult(int status, String errorMsg, MessageDataBean result) {
				hideLoading();
				// A load-more that brings no rows asks for the same page next time.
				if (PULL_TO_LOADMORE.equals(refreshMode) && (result == null || !"true".equals(result.success) || result.rows == null || result.rows.size() == 0)) {
					pageNo--;
				}
				// A null result only ends the refresh animation; the list keeps its rows.
				if (null != result) {
					messagelistview.onRefreshComplete();
					// A response with both message and success empty ends the animation and leaves
					// the list untouched.
					if (!TextUtils.isEmpty(result.message) || !TextUtils.isEmpty(result.success)) {
						if ("true".equals(result.success)) {
							// Load more appends the new rows to the kept list and refills the
							// adapter with the whole list. An empty page changes nothing.
							if (PULL_TO_LOADMORE.equals(refreshMode)) {
								if (result.rows != null && result.rows.size() > 0) {
									messagelistview.setVisibility(View.VISIBLE);
									if (data == null) {
										data = new ArrayList<MessageBean>();
									}
									data.addAll(result.rows);
									if (adpater != null) {
										adpater.clearDatas();
									}
									adpater.addDatas(data);
									adpater.notifyDataSetChanged();
								}
							} else {
								if (result.rows != null && result.rows.size() > 0) {
									messagelistview.setVisibility(View.VISIBLE);
									// The old list is emptied and then replaced by the response's
									// list, so the adapter is refilled with exactly this page.
									if (data != null && data.size() > 0) {
										data.clear();
									}
									data = result.rows;
									if (adpater != null) {
										adpater.clearDatas();
									}
									adpater.addDatas(data);
									adpater.notifyDataSetChanged();
								} else {
									// 清空之前列表信息
									if (data != null && data.size() > 0) {
										data.clear();
									}
									// An empty first page builds a centred "暂无数据" view as the
									// list's empty view and clears the adapter.
									TextView textview = new TextView(getActivity());
									textview.setGravity(Gravity.CENTER);
									textview.setText("暂无数据");
									textview.setTextColor(getResources().getColor(R.color.touming));
									messagelistview.setEmptyView(textview);
									if (adpater != null) {
										adpater.clearDatas();
									}
									adpater.notifyDataSetChanged();
								}
							}
						} else {
							// On failure, a return code of "10000" opens LoginActivity and
							// finishes HomeActivity through its static instance; other failures
							// leave the list as it was.
							if (result != null && !TextUtils.isEmpty(result.returnCode) && result.returnCode.equals("10000")) {
								startActivity(new Intent(getActivity(), LoginActivity.class));
								HomeActivity.getInstance().customFinish();
							}
						}
					}
				} else {
					messagelistview.onRefreshComplete();
				}
				// Set after every response, null or not, so the next gesture can start a request.
				isComplate = true;
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the list view's adapter at the clicked position; messages without
		// an id are ignored.
		MessageBean message = (MessageBean) parent.getAdapter().getItem(position);
		if (!TextUtils.isEmpty(message.id)) {
			read(message);
		}
	}
	private void read(final MessageBean messageBean) {
		// Navigation waits for the GetRead response and happens only when it is non-null.
		RequestData.getInstance().GetRead(getActivity(), messageBean.id, new OnHttpRequestListener<PersonDetailBean>() {

			@Override
			public void onResult(int status, String errorMsg, PersonDetailBean data) {
				if (null != data) {
					// Return code "10000" shows any server message, finishes HomeActivity and
					// opens LoginActivity instead of the message's target.
					if ("10000".equals(data.returnCode)) {
						if (!TextUtils.isEmpty(data.message)) {
							toast.setText(data.message);
							toast.show();
						}
						HomeActivity.getInstance().customFinish();
						startActivity(new Intent(getActivity(), LoginActivity.class));
					} else {
						// The extend field is parsed as JSON. Missing keys stay empty strings, and
						// a missing extend or a parse failure skips navigation.
						String ext = messageBean.extend != null ? messageBean.extend : "";
						String orderId = "";
						String type = "";
						String url = "";
						String contractStatus = "";
						String contractNo = "";
						try {
							JSONObject jsonObject = new JSONObject(ext);

							if (!jsonObject.isNull("quoteId")) {
								jsonObject.getString("quoteId");
							}
							if (!jsonObject.isNull("orderId")) {
								orderId = jsonObject.getString("orderId");
							}
							if (!jsonObject.isNull("type")) {
								type = jsonObject.getString("type");
							}
							if (!jsonObject.isNull("pdfUrl")) {
								url = jsonObject.getString("pdfUrl");
							}
							if (!jsonObject.isNull("contractStatus")) {
								contractStatus = jsonObject.getString("contractStatus");
							}
							if (!jsonObject.isNull("contractNo")) {
								contractNo = jsonObject.getString("contractNo");
							}
							// Type "2" opens PriceDetailActivity and type "3" opens
							// ShowImageWebviewActivity with the PDF URL and contract fields; any
							// other non-empty type opens PackertDetailActivity, and an empty type
							// opens nothing.
							if (!TextUtils.isEmpty(type)) {
								if (type.equals("2")) {
									Intent toPriceDetailIntent = new Intent(getActivity(), PriceDetailActivity.class);
									// Example: extend {"type":"2","orderId":"7"} opens the price
									// detail with id "7"; a missing orderId sends an empty string.
									toPriceDetailIntent.putExtra("id", orderId);
									startActivity(toPriceDetailIntent);
								} else if (type.equals("3")) {
									Intent toWebImageIntent = new Intent(getActivity(), ShowImageWebviewActivity.class);
									toWebImageIntent.putExtra("url", url);
									toWebImageIntent.putExtra("contractStatus", contractStatus);
									toWebImageIntent.putExtra("contractNo", contractNo);
									startActivity(toWebImageIntent);
								} else {
									Intent toPackertDetailIntent = new Intent(getActivity(), PackertDetailActivity.class);
									toPackertDetailIntent.putExtra("id", orderId);
									startActivity(toPackertDetailIntent);
								}
							}
						} catch (JSONException e) {
						}
					}
				}
			}

		});
	}

}
