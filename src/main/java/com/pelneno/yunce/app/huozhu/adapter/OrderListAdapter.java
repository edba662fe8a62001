/*
 * Builds the rows of an order list from a list of CargoOrdModel entries. Each getView call
 * inflates a new row and fills it with the route, add time, status, freight, cargo text and order
 * id. When the list is null or empty, the adapter reports one row and returns a tip layout for it
 * instead. A row may get one action button, chosen by the order's cargo status string: "5" fetches
 * the contract through OrderService and opens ContractActivity, "6" opens QuhuoLocationActivity,
 * and "7" or "8" open SonghuoLocationActivity only when the stored userStatus is 2.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.ContractActivity;
import com.pelneno.yunce.app.huozhu.activity.QuhuoLocationActivity;
import com.pelneno.yunce.app.huozhu.activity.SonghuoLocationActivity;
import com.pelneno.yunce.app.huozhu.api.OrderService;
import com.pelneno.yunce.app.huozhu.bean.CargoOrdModel;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;
import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class OrderListAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list object itself, not a copy, so addNewsItems changes that same list.
	 * Null and empty both switch the adapter into single-tip-row mode.
	 */
	private List<CargoOrdModel> orderList;
	/**
	 * Used to inflate the tip view, to start the detail and tracking activities, to show toasts,
	 * and as the context for the HTTP response handler.
	 */
	private Activity activity;
	/**
	 * Built from the application context and used only for order rows; the empty-list tip is
	 * inflated from the activity instead.
	 */
	private LayoutInflater layoutInflater;

	public OrderListAdapter(Activity activity, List<CargoOrdModel> orderList) {
		this.activity = activity;
		this.orderList = orderList;
		layoutInflater = LayoutInflater.from(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		// Reports 1 rather than 0 for a null or empty list, so that getView is still called once
		// and can return the no-order tip row. Otherwise there is one row per order.
		return orderList == null || orderList.size() == 0 ? 1 : orderList
				.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads straight from the list, so the result is an order only when the list actually
		// holds orders.
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id; no id is derived from the order itself.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View inflate = null;
		// Uses the same null-or-empty test as getCount, so the single row reported in that case
		// becomes the tip view.
		if (orderList == null || orderList.size() == 0) {
			inflate = LayoutInflater.from(activity).inflate(
					R.layout.no_order_tip_view, null);
		} else {
			// convertView is never reused. Each call inflates a fresh row, so the click listeners
			// set below are bound to this position's order alone.
			inflate = layoutInflater.inflate(R.layout.order_list_item, null);

			final CargoOrdModel order = orderList.get(position);

			ImageView carType = (ImageView) inflate.findViewById(R.id.type_car);

			// A stowage value of 0 shows the tag_zhengche drawable; any other value shows
			// tag_peizai.
			if (order.getStowage() == 0) {
				carType.setBackgroundResource(R.drawable.tag_zhengche);
			} else {
				carType.setBackgroundResource(R.drawable.tag_peizai);
			}

			TextView orderStartAddressText = (TextView) inflate
					.findViewById(R.id.order_start_address_text);
			// A null street address is replaced by an empty string, so the concatenation below
			// never adds "null". RegionUtil builds the text from the province, city and town
			// values, and the street part is appended after it.
			String startAddress = "";
			if (order.getStartAddress() != null) {
				startAddress = order.getStartAddress();
			}
			orderStartAddressText.setText(RegionUtil.getAddressDetail(
					order.getStartProvince(), order.getStartCity(),
					order.getStartTown(), "")
					+ startAddress);

			TextView orderEndAddressText = (TextView) inflate
					.findViewById(R.id.order_end_address_text);
			String endAddress = "";
			if (order.getEndAddress() != null) {
				endAddress = order.getEndAddress();
			}
			orderEndAddressText.setText(RegionUtil.getAddressDetail(
					order.getEndProvince(), order.getEndCity(),
					order.getEndTown(), "")
					+ endAddress);

			TextView sendTime = (TextView) inflate
					.findViewById(R.id.order_cargo_sendTime_text);
			sendTime.setText(DateUtil.dateToStr(order.getAddTime()));

			TextView order_statusText = (TextView) inflate
					.findViewById(R.id.order_status_text);
			// cargoStatus is held as a string. It is parsed to an Integer here and mapped to
			// display text by SelectDataUtil.orderSStatus.
			order_statusText.setText(SelectDataUtil.orderSStatus(Integer
					.valueOf(order.getCargoStatus())));

			TextView orderValue = (TextView) inflate
					.findViewById(R.id.order_price_text);
			// Null or empty freight is shown as "-". Otherwise the freight's own string form is
			// shown.
			if (StringUtils.isEmpty(order.getFreight())) {
				orderValue.setText("-");
			} else {
				orderValue.setText(order.getFreight().toString());
			}
			// Read from shared preferences for every row, with 0 as the default. A value of 2
			// hides the renzheng block and is also required further down for the status 7/8
			// tracking button.
			int userStatus = AppContext.getInstance().sharedPreference
					.getInt("userStatus", 0);
			LinearLayout linearLayout = (LinearLayout) inflate
					.findViewById(R.id.renzheng);
			if (userStatus == 2) {
				linearLayout.setVisibility(View.GONE);
			} else {
				linearLayout.setVisibility(View.VISIBLE);
			}
			// Builds the cargo text from the title plus "; amount" and "; volume", each followed
			// by its unit suffix and each added only when non-empty. Example: title "Steel",
			// amount "10" and no volume gives "Steel; 10" followed by the amount's unit suffix.
			String cargoTitle = order.getTitle();
			if (StringUtils.isNotEmpty(order.getAmount())) {
				cargoTitle += "; " + order.getAmount() + "吨";
			}
			if (StringUtils.isNotEmpty(order.getVolume())) {
				cargoTitle += "; " + order.getVolume() + "方";
			}

			TextView orderCargoInfoText = (TextView) inflate
					.findViewById(R.id.order_cargo_info_text);
			orderCargoInfoText.setText(cargoTitle);

			TextView orderIdText = (TextView) inflate
					.findViewById(R.id.order_id_text);
			// A null or empty orderId is shown as "-".
			if (StringUtils.isEmpty(order.getOrderId())) {
				orderIdText.setText("-");
			} else {
				orderIdText.setText(order.getOrderId());
			}

			Button orderOperateBtn = (Button) inflate
					.findViewById(R.id.order_operate_btn);
			// The button starts hidden. Only status "5", status "6", or status "7"/"8" with
			// userStatus 2 make it visible; every other status value leaves it hidden.
			orderOperateBtn.setVisibility(View.GONE);
			if ("5".equals(order.getCargoStatus())) {
				orderOperateBtn.setVisibility(View.VISIBLE);
				orderOperateBtn.setText("确认合同");

				orderOperateBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The request sends the numeric orId, not the displayed orderId, as
						// order_id.
						Map<String, String> params = new HashMap<String, String>();
						params.put("order_id",
								String.valueOf(order.getOrId()));

						// The TypeToken tells the handler to parse the reply as Result<Object>,
						// and onSuccess below receives that parsed result.
						OrderService
								.getContract(
										params,
										new YunCeAsyncHttpResponseHandler(
												activity,
												false,
												new TypeToken<Result<Object>>() {
												}.getType(),
												new LoadDatahandler() {
													@Override
													public void onSuccess(
															Result result) {
														Result<Object> resultObj = result;
														// Only a result type of "success" opens the contract
														// screen; any other type shows the server's message
														// in a short toast.
														if ("success"
																.equals(resultObj
																		.getType())) {
															Intent it = new Intent(
																	activity,
																	ContractActivity.class);
															// The contract data is passed under contractHtml as
															// its toString() form.
															it.putExtra(
																	"contractHtml",
																	resultObj
																			.getData()
																			.toString());
															it.putExtra(
																	"orderId",
																	order.getOrId());
															// The flag is computed when the reply arrives. The
															// listener is only attached for status "5", so the
															// flag is false unless the order's status has
															// changed since the row was bound.
															it.putExtra(
																	"boolContract",
																	!"5".equals(order.getCargoStatus()));
															activity.startActivity(it);
															// Applies the zoomin/zoomout animation pair to the
															// switch into ContractActivity.
															activity.overridePendingTransition(
																	R.anim.zoomin,
																	R.anim.zoomout);

														} else {
															Toast.makeText(
																	activity,
																	resultObj
																			.getMessage(),
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}
												}));
					}
				});
			} else if ("1".equals(order.getCargoStatus())
					|| "2".equals(order.getCargoStatus())
					|| "3".equals(order.getCargoStatus())
					|| "4".equals(order.getCargoStatus())
					|| "0".equals(order.getCargoStatus())) {
				// No action button for these statuses
			} else if ("6".equals(order.getCargoStatus())) {
				orderOperateBtn.setVisibility(View.VISIBLE);
				orderOperateBtn.setText("到厂跟踪");
				orderOperateBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								QuhuoLocationActivity.class);
						// The tracking screen is given orId under the orderId extra, the same key
						// ContractActivity receives.
						intent.putExtra("orderId", order.getOrId());
						activity.startActivity(intent);
					}
				});
			} else if (("7"
					.equals(order.getCargoStatus()) || "8"
					.equals(order.getCargoStatus())) && userStatus == 2) {
				// Reached only for status "7" or "8" together with userStatus 2. Status "7" or "8"
				// with any other userStatus leaves the button hidden.
				orderOperateBtn.setVisibility(View.VISIBLE);
				orderOperateBtn.setText("送货跟踪");
				orderOperateBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								SonghuoLocationActivity.class);
						intent.putExtra("orderId", order.getOrId());
						activity.startActivity(intent);
					}
				});
			}

		}
		// Returns either the tip view or the filled order row.
		return inflate;
	}

	/**
	 * Only replaces the reference. The adapter does not call notifyDataSetChanged itself, so the
	 * list view refreshes only when the caller calls it.
	 */
	public void setOrderList(List<CargoOrdModel> orderList) {
		this.orderList = orderList;
	}

	public void addNewsItems(List<CargoOrdModel> newOrderList) {
		// Appends in place to the current list, which is the caller's list object. The list must
		// be non-null, so it must first be set through the constructor or setOrderList.
		this.orderList.addAll(newOrderList);
	}
}
