/*
 * Shows quotes in two lists, one with pending and accepted quotes together and one with refused
 * quotes, plus a note shown only when refused quotes exist. Data comes from a PriceDataBean in the
 * intent, rendered by setnewprice, or from the server through getoneprice (one id) or getallprice
 * (no id), whose callbacks rebuild the lists the same way. All three write into the shared total
 * list and both adapters, clearing them first, so the latest result to arrive is what stays on
 * screen.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.HavePriceItemAdpater;
import com.pelneno.yunce.app.huozhu.adapter.RefusePriceItemAdpater;
import com.pelneno.yunce.app.huozhu.common.bean.PriceDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.PriceDetailItemBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.common.views.MyListView;
import com.pelneno.yunce.app.huozhu.utils.RequestData;

import java.util.ArrayList;

public class PriceDetailActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title;
	private TextView righttext;
	private LinearLayout rightmean;

	private HavePriceItemAdpater havePriceItemAdpater;
	private RefusePriceItemAdpater refusePriceItemAdpater;
	private MyListView havelistview;
	private MyListView refuselistview;
	Intent intent;
	private TextView note;
	private PriceDataBean bean;
	/**
	 * Given to the first adapter so it can reload from the server: with a non-empty "id" extra
	 * only that id is fetched, otherwise getallprice runs without any id; the null check covers a
	 * call before initview has stored the intent.
	 */
	private HavePriceItemAdpater.Refush refresh = new HavePriceItemAdpater.Refush() {
		@Override
		public void refush() {
			if (intent != null
					&& !TextUtils.isEmpty(intent.getStringExtra("id"))) {
				getoneprice(intent.getStringExtra("id"));
			} else {
				getallprice("");
			}
		}
	};
	// 待处理+已接受
	private ArrayList<PriceDetailItemBean> total = new ArrayList<PriceDetailItemBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_activity);
		initview();
	}

	/**
	 * Adapters are attached before any data loads, so every render method can clear and refill
	 * them. Type 2 with an id fetches from the server and ignores the intent bean; anything else
	 * renders the bean first.
	 */
	private void initview() {
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText("报价信息");
		havePriceItemAdpater = new HavePriceItemAdpater(PriceDetailActivity.this,refresh);
		refusePriceItemAdpater = new RefusePriceItemAdpater(
				PriceDetailActivity.this);
		havelistview = (MyListView) findViewById(R.id.have_listview);
		refuselistview = (MyListView) findViewById(R.id.refuse_listview);
		havelistview.setAdapter(havePriceItemAdpater);
		refuselistview.setAdapter(refusePriceItemAdpater);
		note = (TextView) findViewById(R.id.note);
		// Kept in a field so the refresh callback can read the same "id" extra later.
		intent = getIntent();
		// "type" defaults to 0 when absent, so only an explicit 2 together with a non-empty id
		// takes the server-only path.
		if (intent.getIntExtra("type", 0) == 2
				&& !TextUtils.isEmpty(intent.getStringExtra("id"))) {
			getoneprice(intent.getStringExtra("id"));
		} else {
			// Null when no "bean" extra was passed; setnewprice then leaves both adapters
			// unchanged.
			bean = (PriceDataBean) getIntent().getSerializableExtra("bean");
			setnewprice();
		}
		// An id without type 2 also loads from the server. Its response replaces what the intent
		// bean rendered once it arrives.
		if (intent.getIntExtra("type", 0) != 2 && !TextUtils.isEmpty(intent.getStringExtra("id"))) {
			getoneprice(intent.getStringExtra("id"));
		}
	}

	/**
	 * Lists are rebuilt only when success is the string "true"; a missing bean, empty success or
	 * any other value leaves the adapters as they were. Pending quotes go before accepted ones, so
	 * 2 pending and 3 accepted give 5 rows in the first list, pending first.
	 */
	private void setnewprice() {
		if (total != null && total.size() > 0) {
			total.clear();
		}
		if (bean != null&&!TextUtils.isEmpty(bean.success)) {
			if (bean.success.equals("true")) {
				if (bean.data.pendingList != null
						&& bean.data.pendingList.size() > 0) {
					total.addAll(bean.data.pendingList);
				}
				if (bean.data.acceptList != null
						&& bean.data.acceptList.size() > 0) {
					total.addAll(bean.data.acceptList);
				}
				// Both adapters are emptied before filling, so this render replaces whatever an
				// earlier load showed.
				if (havePriceItemAdpater != null
						&& havePriceItemAdpater.getDatas().size() > 0) {
					havePriceItemAdpater.clearDatas();
					havePriceItemAdpater.notifyDataSetChanged();
				}

				if (refusePriceItemAdpater != null
						&& refusePriceItemAdpater.getDatas().size() > 0) {
					refusePriceItemAdpater.clearDatas();
					refusePriceItemAdpater.notifyDataSetChanged();
				}
				if (total != null && total.size() > 0) {
					havePriceItemAdpater.addDatas(total);
					havePriceItemAdpater.notifyDataSetChanged();
				}
				// Hidden first and shown again only when refused quotes exist, so a response with
				// no refusals also hides a note left by an earlier one.
				note.setVisibility(View.GONE);
				if (bean.data.refuseList != null && bean.data.refuseList.size() > 0) {
					refusePriceItemAdpater.addDatas(bean.data.refuseList);
					refusePriceItemAdpater.notifyDataSetChanged();
					note.setVisibility(View.VISIBLE);
				}
			}
		}
		

	}

	@Override
	protected void mOnClick(View view) {
		switch (view.getId()) {
		case R.id.back_title:
			customFinish();
			break;

		default:
			break;
		}
	}

	/**
	 * The callback applies the same rules as setnewprice to the server response. When initview
	 * calls this after rendering the intent bean, the response overwrites that first view.
	 */
	private void getoneprice(String id) {
		RequestData.getInstance().getoneprice(this, id,
				new OnHttpRequestListener<PriceDataBean>() {

					@Override
					public void onResult(int statusCode, String message,
							PriceDataBean t) {
						if (t != null&&!TextUtils.isEmpty(t.success)) {
							if (t.success.equals("true")) {
								if (total != null && total.size() > 0) {
									total.clear();
								}
								if (t.data.pendingList != null
										&& t.data.pendingList.size() > 0) {
									total.addAll(t.data.pendingList);
								}
								if (t.data.acceptList != null
										&& t.data.acceptList.size() > 0) {
									total.addAll(t.data.acceptList);
								}
								if (havePriceItemAdpater != null
										&& havePriceItemAdpater.getDatas()
												.size() > 0) {
									havePriceItemAdpater.clearDatas();
									havePriceItemAdpater.notifyDataSetChanged();
								}

								if (refusePriceItemAdpater != null
										&& refusePriceItemAdpater.getDatas()
												.size() > 0) {
									refusePriceItemAdpater.clearDatas();
									refusePriceItemAdpater
											.notifyDataSetChanged();
								}
								if(total!=null&&total.size()>0){
									havePriceItemAdpater.addDatas(total);
									havePriceItemAdpater
									.notifyDataSetChanged();
								}
								
								note.setVisibility(View.GONE);
								if(t.data.refuseList!=null&&t.data.refuseList.size()>0){
									refusePriceItemAdpater
									.addDatas(t.data.refuseList);
									refusePriceItemAdpater.notifyDataSetChanged();
									note.setVisibility(View.VISIBLE);
								}
								

							}
						}

					}
				});

	}
	/**
	 * Same rendering as getoneprice, but through getnewprice, which sends no id.
	 */
	private void getallprice(String id) {
		RequestData.getInstance().getnewprice(this,
				new OnHttpRequestListener<PriceDataBean>() {

					@Override
					public void onResult(int statusCode, String message,
							PriceDataBean t) {
						if (t != null&&!TextUtils.isEmpty(t.success)) {
							if (t.success.equals("true")) {
								if (total != null && total.size() > 0) {
									total.clear();
								}
								if (t.data.pendingList != null
										&& t.data.pendingList.size() > 0) {
									total.addAll(t.data.pendingList);
								}
								if (t.data.acceptList != null
										&& t.data.acceptList.size() > 0) {
									total.addAll(t.data.acceptList);
								}
								if (havePriceItemAdpater != null
										&& havePriceItemAdpater.getDatas()
												.size() > 0) {
									havePriceItemAdpater.clearDatas();
									havePriceItemAdpater.notifyDataSetChanged();
								}
								if (refusePriceItemAdpater != null
										&& refusePriceItemAdpater.getDatas()
												.size() > 0) {
									refusePriceItemAdpater.clearDatas();
									refusePriceItemAdpater
											.notifyDataSetChanged();
								}
								if(total!=null&&total.size()>0){
									havePriceItemAdpater.addDatas(total);
									havePriceItemAdpater
									.notifyDataSetChanged();
								}
								
								note.setVisibility(View.GONE);
								if(t.data.refuseList!=null&&t.data.refuseList.size()>0){
									refusePriceItemAdpater
									.addDatas(t.data.refuseList);
									refusePriceItemAdpater.notifyDataSetChanged();
									note.setVisibility(View.VISIBLE);
								}
								

							}
						}
					}

				});

	}
}
