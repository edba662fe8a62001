/*
 * Pages through order messages from MessageService, ten per request, into a pull-to-refresh list.
 * onRefresh and onLoadMore set pageNo and isRefresh and then call loadOrderMessageList. Its
 * callback reads those fields to decide whether to replace or append items, and turns load-more
 * off once the last page is reached.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.MessageOrderListAdapter;
import com.pelneno.yunce.app.huozhu.api.MessageService;
import com.pelneno.yunce.app.huozhu.bean.Page;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.message.model.MessageRecModel;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.widget.listview.YCListView;
import com.pelneno.yunce.app.huozhu.widget.listview.YCListView.YCListViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单消息列表
 */
public class MessageOrderActivity extends BaseLoginActivity implements YCListViewListener {
	private YCListView orderMessageList; // 订单消息列表
	private MessageOrderListAdapter myMessageListAdapter;
	/**
	 * The 1-based page to request; after each successful load it is replaced by the page number
	 * the server reports.
	 */
	private long pageNo = 1;
	/**
	 * Read by the response callback: true replaces the list, or clears it on an empty result, and
	 * false appends.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_order);
		this.initOrderMessageList();

		ImageView backBtn = (ImageView) findViewById(R.id.order_message_back_btn);
		backBtn.setOnClickListener(HelpUtil.finish(this));
	}

	public void initOrderMessageList() {
		orderMessageList = (YCListView) findViewById(R.id.order_message_list);
		orderMessageList.setPullLoadEnable(true); // 可加载更多
		orderMessageList.setYCListViewListener(this);
		loadOrderMessageList();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		isRefresh = true;
		this.loadOrderMessageList();
	}

	@Override
	public void onLoadMore() {
		pageNo = pageNo + 1;
		isRefresh = false;
		this.loadOrderMessageList();
	}

	private void loadOrderMessageList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageCount", "10");
		params.put("type", "1");
		MessageService.messageRecList(params,
				new YunCeAsyncHttpResponseHandler(this, false, new TypeToken<Result<Page<MessageRecModel>>>() {
				}.getType(), new LoadDatahandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Result result) {
						Result<Page<MessageRecModel>> resultObj = (Result<Page<MessageRecModel>>) result;
						if ("success".equals(resultObj.getResult())) {
							Page<MessageRecModel> page = resultObj.getData();
							pageNo = page.getPageNo();
							long datasize = page.getTotalRecord();
							List<MessageRecModel> messageRecModelList = page.getObjectList();

							// 是否继续加载
							if (pageNo >= page.getTotalPage()) {
								// Load-more is turned off once the returned page is at or past the
								// total, for example page 3 of 3.
								orderMessageList.setPullLoadEnable(false);
							} else {
								orderMessageList.setPullLoadEnable(true);
							}

							// 加载数据
							if (myMessageListAdapter == null) {
								// On the first load an empty result hides the list and leaves the
								// adapter null, so the next non-empty load still takes this branch
								// and creates it.
								if (datasize == 0) {
									orderMessageList.setVisibility(View.GONE);
								} else {
									orderMessageList.setVisibility(View.VISIBLE);
									myMessageListAdapter = new MessageOrderListAdapter(MessageOrderActivity.this, messageRecModelList);
									orderMessageList.setAdapter(myMessageListAdapter);
								}
							} else {
								orderMessageList.setVisibility(View.VISIBLE);
								if (datasize == 0) {
									if (isRefresh) {
										// A refresh that returns nothing empties the adapter and
										// hides the list.
										myMessageListAdapter.setMessageList(null);
										orderMessageList.setVisibility(View.GONE);
									} else {
										// A load-more that returns nothing keeps the current items
										// and only shows a toast.
										Toast.makeText(getApplicationContext(), "目前就这么多信息了，稍后再试试！", Toast.LENGTH_SHORT).show();
									}
								} else {
									if (isRefresh) {
										myMessageListAdapter.setMessageList(messageRecModelList);
									} else {
										myMessageListAdapter.addNewsItems(messageRecModelList);
									}
									// Whether items were replaced or appended, the adapter must be
									// told so the list redraws.
									myMessageListAdapter.notifyDataSetChanged();
								}
							}
						} else {
							Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
						}
						// Both indicators are stopped after every response this callback handles,
						// success or not, since either a refresh or a load-more may have started
						// it.
						orderMessageList.stopRefresh();
						orderMessageList.stopLoadMore();
					}
				}));
	}

}
