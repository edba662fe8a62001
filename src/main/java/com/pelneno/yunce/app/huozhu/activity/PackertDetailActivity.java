/*
 * Shows one freight order's details, fetched by the "id" extra of the launching intent, and offers
 * the order's contract, its vehicle route and its price from a popup menu. onCreate calls
 * initview, which binds the views and adapters and registers this activity as the popup's three
 * callbacks. When the id is non-empty, initview stores it and calls getDetail, whose async
 * callback fills the views. The popup callbacks later reuse the stored id to request the agreement
 * or route, or to open the price page.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.OrderIntoItemAdpater;
import com.pelneno.yunce.app.huozhu.adapter.PhtotoViewAdpater;
import com.pelneno.yunce.app.huozhu.common.bean.AddThreePhotoBean;
import com.pelneno.yunce.app.huozhu.common.bean.AgreementDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.LocationStingAdressBean;
import com.pelneno.yunce.app.huozhu.common.bean.PackertItemBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.common.views.MyListView;
import com.pelneno.yunce.app.huozhu.common.views.ShowPopup;
import com.pelneno.yunce.app.huozhu.utils.RequestData;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the three ShowPopup callback interfaces so that choices in mShowPopup call back into
 * this activity.
 */
public class PackertDetailActivity extends BaseActivity implements
		ShowPopup.CheckAgreement, ShowPopup.CheckBadu, ShowPopup.CheckPrice {
	private LinearLayout back;
	private TextView title;
	private ImageView call;
	private ImageView pop;
	private ImageView selectthree;
	private ImageView receiptSwitch;
	private ImageView invoiceSwitch;
	private TextView note;
	private TextView name;
	private TextView longtext, withtext, heighttext;
	// 清单图片
	private GridView gw;
	private PhtotoViewAdpater gvAdapter;// 清单图片适配器
	/**
	 * Photo beans built from the detail response; getDetail appends to this list and nothing
	 * clears it.
	 */
	private List<AddThreePhotoBean> lists = new ArrayList<AddThreePhotoBean>();
	private RelativeLayout layoutshou;
	private MyListView uplistview;
	private TextView weight;
	private MyListView downlistview;
	private OrderIntoItemAdpater downorder;
	private OrderIntoItemAdpater upoder;
	private TextView intotime, loadtime;
	private TextView carlong, cartype, num;
	private LinearLayout background;
	/**
	 * Filler views in the photo row; getDetail hides some or all of them depending on how many
	 * photos arrive.
	 */
	private View view1, view2, view3, view4;
	private LinearLayout rightmean;
	private TextView righttext;
	private ShowPopup mShowPopup = null;
	/**
	 * Set in initview only when the intent carries a non-empty "id"; otherwise it stays null and
	 * that null is what the popup actions pass on.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packert_detail_activity);
		initview();

	}

	private void initview() {
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText("订单详情");
		call = (ImageView) findViewById(R.id.menu_title);
		call.setVisibility(View.VISIBLE);
		longtext = (TextView) findViewById(R.id.longd);
		withtext = (TextView) findViewById(R.id.with);
		heighttext = (TextView) findViewById(R.id.height);
		pop = (ImageView) findViewById(R.id.pop_up);
		pop.setVisibility(View.VISIBLE);
		gw = (GridView) findViewById(R.id.gridview);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		gvAdapter = new PhtotoViewAdpater(this);
		gw.setAdapter(gvAdapter);
		layoutshou = (RelativeLayout) findViewById(R.id.select_show);
		// Starts hidden; getDetail shows it only for an over-volume order.
		layoutshou.setVisibility(View.GONE);
		background = (LinearLayout) findViewById(R.id.background);
		background.setBackgroundColor(getResources().getColor(R.color.whilte));
		pop.setOnClickListener(this);
		call.setOnClickListener(this);
		// 详细
		name = (TextView) findViewById(R.id.name);
		uplistview = (MyListView) findViewById(R.id.into_packert);
		downlistview = (MyListView) findViewById(R.id.load_packert);
		// The up list is later fed loadAddrs and the down list orderAddrs; each adapter gets its
		// own int mode, 0 or 1.
		upoder = new OrderIntoItemAdpater(this, 0);
		downorder = new OrderIntoItemAdpater(this, 1);
		uplistview.setAdapter(upoder);
		downlistview.setAdapter(downorder);
		weight = (TextView) findViewById(R.id.weight_text);
		selectthree = (ImageView) findViewById(R.id.select_three);
		intotime = (TextView) findViewById(R.id.into_time_text);
		loadtime = (TextView) findViewById(R.id.upload_time_text);
		carlong = (TextView) findViewById(R.id.car_long_text);
		cartype = (TextView) findViewById(R.id.car_type_text);
		num = (TextView) findViewById(R.id.num);
		receiptSwitch = (ImageView) findViewById(R.id.order_select);
		invoiceSwitch = (ImageView) findViewById(R.id.pickert_selelct);
		note = (TextView) findViewById(R.id.content);
		mShowPopup = new ShowPopup(this, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mShowPopup.setCheckAgreement(this);
		mShowPopup.setCheckBadu(this);
		mShowPopup.setCheckPrice(this);
		// Tapping a photo opens ImageDetailsActivity with the photo's url under "image_url"; an
		// entry with a null bean or empty url does nothing.
		gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long itemId) {
				AddThreePhotoBean photo = (AddThreePhotoBean) adapterView.getAdapter()
						.getItem(position);
				if (photo != null && !TextUtils.isEmpty(photo.url)) {
					Intent intent = new Intent(PackertDetailActivity.this,
							ImageDetailsActivity.class);
					intent.putExtra("image_url", photo.url);
					startActivity(intent);
				}
			}
		});
		Intent intent = getIntent();
		// Without a usable id no request is made, and the screen keeps its layout defaults.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("id"))) {
			id=intent.getStringExtra("id");
			getDetail(intent.getStringExtra("id"));
		}
	}

	private void getDetail(String id) {
		RequestData.getInstance().getorderdetail(this, id,
				new OnHttpRequestListener<PackertItemBean>() {

					@Override
					public void onResult(int status, String text,
							PackertItemBean bean) {
						// The response is used only when success is the exact string "true" and
						// data is non-null; any other result leaves the views unchanged and shows
						// no message.
						if (bean != null
								&& !TextUtils.isEmpty(bean.success)
								&& bean.success.equals("true")
								&& bean.data != null) {
							// Each text field is written only when its value is non-empty, so a
							// missing value keeps whatever text the layout already holds.
							if (!TextUtils.isEmpty(bean.data.goodsname)) {
								name.setText(bean.data.goodsname);
							}
							if (!TextUtils.isEmpty(bean.data.weight)) {
								weight.setText(bean.data.weight);
							}
							// For isovervolume, "1" reveals the dimension block and uses
							// button_left, any other non-empty value hides it and uses
							// button_right, and an empty value leaves the block hidden from
							// initview with button_right.
							if (!TextUtils.isEmpty(bean.data.isovervolume)) {
								if (bean.data.isovervolume.equals("1")) {
									layoutshou.setVisibility(View.VISIBLE);
									selectthree
											.setBackgroundResource(R.drawable.button_left);
									if (!TextUtils.isEmpty(bean.data.goodslong)) {
										longtext.setText(bean.data.goodslong);
									}
									if (!TextUtils
											.isEmpty(bean.data.goodswidth)) {
										withtext.setText(bean.data.goodswidth);
									}
									if (!TextUtils
											.isEmpty(bean.data.goodsheight)) {
										heighttext
												.setText(bean.data.goodsheight);
									}

								} else {
									selectthree
											.setBackgroundResource(R.drawable.button_right);
									layoutshou.setVisibility(View.GONE);
								}
							} else {
								selectthree
										.setBackgroundResource(R.drawable.button_right);
							}
							// With both start and end present the text is start + " ─" +
							// Utilty.printMonthDay(start, end); with only the start, the start
							// alone; an empty start writes nothing even if an end exists.
							if (!TextUtils.isEmpty(bean.data.loadgoodstime)) {
								if (!TextUtils
										.isEmpty(bean.data.loadgoodstime2)) {
									String endText = Utilty
											.printMonthDay(
													bean.data.loadgoodstime,
													bean.data.loadgoodstime2);
									intotime.setText(bean.data.loadgoodstime
											+ " ─" + endText);
								} else {
									intotime.setText(bean.data.loadgoodstime);
								}
							}
							// Addresses are added on top of whatever the adapter already holds,
							// and the list is then refreshed.
							if (bean.data.orderAddrs != null
									&& bean.data.orderAddrs.size() > 0) {
								downorder.addDatas(bean.data.orderAddrs);
								downorder.notifyDataSetChanged();
							}
							if (bean.data.loadAddrs != null
									&& bean.data.loadAddrs.size() > 0) {
								upoder.addDatas(bean.data.loadAddrs);
								upoder.notifyDataSetChanged();
							}
							if (!TextUtils.isEmpty(bean.data.unloadgoodstime)) {
								if (!TextUtils
										.isEmpty(bean.data.unloadgoodstime2)) {
									String endText = Utilty
											.printMonthDay(
													bean.data.unloadgoodstime,
													bean.data.unloadgoodstime2);
									loadtime.setText(bean.data.unloadgoodstime
											+ " ─" + endText);
								} else {
									loadtime.setText(bean.data.unloadgoodstime);
								}
							}
							// Both inventory and inventoryURL must be non-empty, but only
							// inventoryURL is read to build the photos.
							if (bean.data.inventory != null
									&& bean.data.inventoryURL != null
									&& bean.data.inventory.size() > 0
									&& bean.data.inventoryURL.size() > 0) {
								for (int i = 0; i < bean.data.inventoryURL
										.size(); i++) {
									AddThreePhotoBean cb = new AddThreePhotoBean();
									// Only the url is set; the bitmap stays null.
									cb.bitmap = null;
									cb.url = bean.data.inventoryURL.get(i);
									lists.add(cb);
								}
								gvAdapter.addDatas(lists);
								// The grid gets one column per photo, so all photos sit in a
								// single row.
								gw.setNumColumns(lists.size());
								gvAdapter.notifyDataSetChanged();
								// Each extra photo hides one more filler view: 1 photo hides
								// view4; 3 photos hide view4, view3 and view2 and leave view1; 4
								// or more hide all four.
								if (lists.size() == 1) {
									view4.setVisibility(View.GONE);
								} else if (lists.size() == 2) {
									view4.setVisibility(View.GONE);
									view3.setVisibility(View.GONE);
								} else if (lists.size() == 3) {
									view4.setVisibility(View.GONE);
									view3.setVisibility(View.GONE);
									view2.setVisibility(View.GONE);
								} else {
									view4.setVisibility(View.GONE);
									view3.setVisibility(View.GONE);
									view2.setVisibility(View.GONE);
									view1.setVisibility(View.GONE);
								}
							}
							if (!TextUtils.isEmpty(bean.data.carLongName)) {
								carlong.setText(bean.data.carLongName);
							}
							if (!TextUtils.isEmpty(bean.data.carTypeName)) {
								cartype.setText(bean.data.carTypeName);
							}
							if (!TextUtils.isEmpty(bean.data.carCount)) {
								num.setText(bean.data.carCount);
							}
							if (!TextUtils.isEmpty(bean.data.mark)) {
								note.setText(bean.data.mark);
							}
							// Here "1" maps to button_right and anything else, including empty, to
							// button_left, which is the reverse of the isovervolume mapping above.
							if (!TextUtils.isEmpty(bean.data.isneedreceipt)) {
								if (bean.data.isneedreceipt.equals("1")) {
									receiptSwitch
											.setBackgroundResource(R.drawable.button_right);
								} else {
									receiptSwitch
											.setBackgroundResource(R.drawable.button_left);
								}
							} else {
								receiptSwitch
										.setBackgroundResource(R.drawable.button_left);
							}
							// Same mapping as the receipt switch: "1" gives button_right, every
							// other case button_left.
							if (!TextUtils.isEmpty(bean.data.isNeedInvoice)) {
								if (bean.data.isNeedInvoice.equals("1")) {
									invoiceSwitch.setBackgroundResource(R.drawable.button_right);
								} else {
									invoiceSwitch.setBackgroundResource(R.drawable.button_left);
								}
							} else {
								invoiceSwitch.setBackgroundResource(R.drawable.button_left);
							}
						}
					}
				});
	}

	@Override
	protected void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.menu_title:
			// Passes the mobile_company string resource to Utilty.mobile.
			Utilty.mobile(PackertDetailActivity.this, getResources()
					.getString(R.string.mobile_company));
			break;
		case R.id.pop_up:
			if (mShowPopup != null) {
				// Anchors the popup to the tapped view with 45 as the second argument; the null
				// check guards the popup created in initview.
				mShowPopup.show(v, 45);
			}
			break;

		case R.id.back_title:
			customFinish();
			break;
		default:
			break;
		}
	}

	@Override
	public void checkAgreement() {
		// Uses the id stored in initview, which is null if the intent had none.
		getAgreement(id);
	}

	@Override
	public void checkBadu() {
		requestroute(id);
	}

	@Override
	public void checkPrice() {
		// Hands the stored id to PriceDetailActivity under "id" without any request here.
		Intent intent=new Intent(PackertDetailActivity.this,PriceDetailActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}
	/**
	 * Opens WebviewPagerActivity with the rows serialized under "list" only when success is "true"
	 * and rows is non-empty; both failure branches show the same "no contract" toast.
	 */
	private void getAgreement(String id) {
		RequestData.getInstance().revierorderagreement(PackertDetailActivity.this, id, new OnHttpRequestListener<AgreementDataBean>() {
			
			@Override
			public void onResult(int status, String text, AgreementDataBean bean) {
				if(bean!=null&&!TextUtils.isEmpty(bean.success)&&bean.success.equals("true")){
					if(bean.rows!=null&&bean.rows.size()>0){
						Intent intent = new Intent(PackertDetailActivity.this, WebviewPagerActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("list", bean.rows);
						intent.putExtras(bundle);
						startActivity(intent);
					}else {
						toast.setText("没有获取到合同");
						toast.show();
					}
				}else {
					toast.setText("没有获取到合同");
					toast.show();
				}
			}
		});
	}
	/**
	 * Unlike the other requests, this one does not check a success flag: any non-null bean with
	 * non-empty data opens BaiduMapActivity with the data under "code"; otherwise it shows a "no
	 * vehicle info" toast.
	 */
	private void requestroute(String id) {
		RequestData.getInstance().passcarnoroute(PackertDetailActivity.this, id, new OnHttpRequestListener<LocationStingAdressBean>() {
			
			@Override
			public void onResult(int status, String text,
					LocationStingAdressBean bean) {
				if(bean!=null){
					if(bean.data!=null&&bean.data.size()>0){
						Intent intent=new Intent(PackertDetailActivity.this,BaiduMapActivity.class);
						Bundle bundle = new Bundle();
		                bundle.putSerializable("code", bean.data);
		                intent.putExtras(bundle);
		                startActivity(intent);
					}else {
						toast.setText("没有获取到车辆信息");
						toast.show();
					}
				}else {
					toast.setText("没有获取到车辆信息");
					toast.show();
				}
			}
		});
	}
}
