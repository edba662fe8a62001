/*
 * Shows the details of one cargo order, given its cargoId and xulie in the launching intent, and
 * lets the user confirm delivery. onCreate builds the image options and reads the extras, then
 * initView binds the views and calls fuzhiView, which resets the view and starts positioningState.
 * The asynchronous success callback of positioningState fills every field, sets visibilities,
 * installs the click handlers and stores orderId. orderId is assigned only in that callback, so
 * the delivery confirmation and the vehicle location screen both rely on a load having finished. A
 * successful confirmation calls fuzhiView again, so the screen reloads from the server.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.OrderStateListAdapter;
import com.pelneno.yunce.app.huozhu.api.OrderService;
import com.pelneno.yunce.app.huozhu.bean.CargoOrder;
import com.pelneno.yunce.app.huozhu.bean.OrderModel;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;
import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class OrderDetailsActivity extends BaseLoginActivity {

	/**
	 * 车牌号和标题
	 */
	private TextView carNumberText;
	private TextView titleText = null;
	/**
	 * 订单号
	 */
	private TextView orderNumberText;
	/**
	 * 订单状态标记
	 */
	private TextView orderStatusMarkText;
	/**
	 * 查看车辆位置按钮
	 */
	private Button vehicleLocationBut = null;
	/**
	 * 车辆已收货按钮
	 */
	private Button vehicleTrueShouhuoBut = null;
	/**
	 * 订单状态列表
	 */
	private ListView orderStateList;
	/**
	 * 订单状态列表的适配器
	 */
	private OrderStateListAdapter orderStateListAdapter;
	private LinearLayout huidanLayout = null;

	private LinearLayout huizhiLayout = null;

	private TextView huizhiText;
	/**
	 * 车辆要求
	 */
	private TextView carYaoqiuText = null;
	/**
	 * 回单图片
	 */
	private ImageView huidanImg;
	/**
	 * 起货地址
	 */
	private TextView quhuoDiText = null;
	/**
	 * 送货地址
	 */
	private TextView songhuoDiText = null;
	/** 订单的id */
	private Long orderId;
	/** 图片加载的属性 */
	private DisplayImageOptions options;
	/** 货物Id **/
	private Long cargoId;

	private String xulie = "";
	private TableRow packageLayout;
	private TableRow loadLayout;
	private TextView packageText;
	private TextView loadText;

	/**
	 * requestWindowFeature has to run before setContentView, because Android rejects window
	 * features once content is set. options has to exist before initView starts the first load,
	 * since the response callback passes it to the image loader.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_order_details);
		// Later builder calls overwrite earlier ones. SimpleBitmapDisplayer therefore replaces the
		// rounded displayer, and considerExifParams ends up false. icon_error is shown while
		// loading, for an empty URI and on failure, and each load waits 1000 ms before starting.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_error)
				.showImageForEmptyUri(R.drawable.icon_error)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.resetViewBeforeLoading(false).delayBeforeLoading(1000)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();
		// When the extra is absent, cargoId is 0 and the query sends "0".
		cargoId = getIntent().getLongExtra("cargoId", 0l);
		xulie = getIntent().getStringExtra("xulie");
		initView();
		ImageView backBtn = (ImageView) findViewById(R.id.order_details_back_btn);
		backBtn.setOnClickListener(HelpUtil.finish(this));
	}

	/**
	 * Both attachment layouts start hidden and appear only when the response holds their data. The
	 * refresh button and the last line both go through fuzhiView, so the first load and every
	 * manual reload take the same path.
	 */
	private void initView() {
		this.titleText = (TextView) super.findViewById(R.id.title_text);
		this.carNumberText = (TextView) super.findViewById(R.id.car_number_text);
		this.carYaoqiuText = (TextView) super.findViewById(R.id.car_yaoqiu_text);
		this.vehicleLocationBut = (Button) super
				.findViewById(R.id.vehicle_location_but);
		this.quhuoDiText = (TextView) super.findViewById(R.id.quhuo_di_text);
		this.songhuoDiText = (TextView) super.findViewById(R.id.songhuo_di_text);
		this.orderNumberText = (TextView) super
				.findViewById(R.id.order_number_text);
		this.orderStatusMarkText = (TextView) super
				.findViewById(R.id.order_status_mark_text);
		orderStatusMarkText.setFocusable(true);
		orderStatusMarkText.setFocusableInTouchMode(true);
		orderStatusMarkText.requestFocus();
		this.vehicleTrueShouhuoBut = (Button) super
				.findViewById(R.id.vehicle_true_shouhuo_but);
		this.orderStateList = (ListView) super.findViewById(R.id.order_state_list);
		this.huidanLayout = (LinearLayout) super.findViewById(R.id.huidan_layout);
		this.huidanImg = (ImageView) super.findViewById(R.id.huidan_img);
		huidanLayout.setVisibility(View.GONE);
		this.huizhiLayout = (LinearLayout) super.findViewById(R.id.huizhi_layout);
		this.huizhiText = (TextView) super.findViewById(R.id.huizhi_text);
		huizhiLayout.setVisibility(View.GONE);
		this.packageText = (TextView) super.findViewById(R.id.package_text);
		this.loadText = (TextView) super.findViewById(R.id.load_text);
		this.packageLayout = (TableRow) super.findViewById(R.id.package_layout);
		this.loadLayout = (TableRow) super.findViewById(R.id.load_layout);
		//刷新
		ImageView shuaxinBtn=(ImageView) findViewById(R.id.shuaxin_btn);
		shuaxinBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fuzhiView();			
			}
		});
		fuzhiView();
	}

	/***
	 * 刷新界面数据
	 */
	private void fuzhiView() {
		/**
		 * 默认隐藏确认收货按钮
		 */
		vehicleTrueShouhuoBut.setVisibility(View.GONE);
		// The confirm button is hidden on every refresh. A button left over from an earlier
		// status-3 response therefore disappears unless the new response is status 3 again.
		titleText.setText(xulie);
		orderStateList.setDivider(null);
		positioningState();
		// This measures the list with whatever adapter it currently holds, before the response
		// arrives. The callback measures it again once the new adapter is set.
		HelpUtil.setListViewHeightBasedOnChildren(orderStateList);
	}

	/**
	 * 查询定单的状态
	 */
	private void positioningState() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cargoId", cargoId + "");
		// The TypeToken lets the handler parse the body into Result<OrderModel> before onSuccess
		// receives it.
		OrderService.getOrderByCargoId(params,
				new YunCeAsyncHttpResponseHandler(OrderDetailsActivity.this,
						true, new TypeToken<Result<OrderModel>>() {
						}.getType(), new LoadDatahandler() {
							@Override
							public void onSuccess(@SuppressWarnings("rawtypes") Result result) {
								@SuppressWarnings("unchecked")
								Result<OrderModel> resultObj = (Result<OrderModel>) result;
								// Only the exact result "success" updates the screen. Any other
								// result shows its message as a toast and leaves the views as they
								// were.
								if ("success".equals(resultObj.getResult())) {
									final OrderModel order = resultObj.getData();
									if (StringUtils.isNotEmpty(order.getReceiptUrl())) {
										huidanLayout.setVisibility(View.VISIBLE);
										// The receipt path from the response is appended to a
										// fixed host prefix. The same string is used for the
										// thumbnail and is passed on to ImageDetailsActivity when
										// the layout is tapped.
										final String imgUrl = "http://app.freight.example"
												+ order.getReceiptUrl();
										ImageLoader.getInstance().displayImage(
												imgUrl, huidanImg, options);
										huidanLayout
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														Intent it = new Intent(
																OrderDetailsActivity.this,
																ImageDetailsActivity.class);
														it.putExtra("image_url",
																imgUrl);
														startActivity(it);
													}
												});
									} else {
										huidanLayout.setVisibility(View.GONE);
									}
									// StringUtils.isNotEmpty treats null and "" alike, so either
									// value hides this row.
									if (StringUtils.isNotEmpty(order
											.getOtherInfo())) {
										huizhiLayout.setVisibility(View.VISIBLE);
										huizhiText.setText(order.getOtherInfo());
									} else {
										huizhiLayout.setVisibility(View.GONE);
									}
									// TextUtils.isEmpty is true for null or "", and in both cases
									// the row is hidden rather than left showing an earlier value.
									if(!TextUtils.isEmpty(order.getCargoOrder().getSpecialStatement())){
										packageLayout.setVisibility(View.VISIBLE);
										packageText.setText(order.getCargoOrder().getSpecialStatement());
									}else{
										packageLayout.setVisibility(View.GONE);
									}
									if(!TextUtils.isEmpty(order.getCargoOrder().getSpecialRequired())){
										loadLayout.setVisibility(View.VISIBLE);
										loadText.setText(order.getCargoOrder().getSpecialRequired());
									}else{
										loadLayout.setVisibility(View.GONE);
									}
									//设置车辆信息
									carNumberText.setText(order.getCarNumber()+"已接单");
									//车辆信息
									if(order.getCar()!=null){
										if(StringUtils.isNotEmpty(order.getCar().getType())){
											((TableRow)findViewById(R.id.car_info_tab)).setVisibility(View.VISIBLE);
											if(StringUtils.isNotEmpty(order.getCar().getLength())){
												((TextView)findViewById(R.id.car_info_text)).setText(RegionUtil.getCarRequiredType(Integer.valueOf(order.getCar().getType()))+" "+order.getCar().getLength()+"米");
											}else{
												((TextView)findViewById(R.id.car_info_text)).setText(RegionUtil.getCarRequiredType(Integer.valueOf(order.getCar().getType())));
											}
										}else{
											((TableRow)findViewById(R.id.car_info_tab)).setVisibility(View.GONE);
										}
									}else{
										((TableRow)findViewById(R.id.car_info_tab)).setVisibility(View.GONE);
									}
									final CargoOrder orderDet = order.getCargoOrder();
									// A null street address is replaced with "", so the
									// concatenation below never shows the text "null".
									String startAddress = "";
									if(orderDet.getStartAddress()!=null){
										startAddress = orderDet.getStartAddress();
									}
									String endAddress = "";
									if(orderDet.getDestinationAddress()!=null){
										endAddress = orderDet.getDestinationAddress();
									}
									//设置起货地址
									quhuoDiText.setText(RegionUtil.getAddressDetail(orderDet.getStartProvince(), 
											orderDet.getStartCity(), orderDet.getStartTown(), "")
											+ startAddress);
									//设置送货地址
									songhuoDiText.setText(RegionUtil.getAddressDetail(orderDet.getDestinationProvince(),
											orderDet.getDestinationCity(), orderDet.getDestinationTown(), "")
											+ endAddress);
									// Integer.parseInt throws NumberFormatException for a null or
									// non-numeric carRequired. The catch then shows only the
									// tonnage, for example "(20吨)" for an amount of 20.
									try{
										carYaoqiuText
										.setText("(" + orderDet.getAmount() + "吨) "
												+ RegionUtil.getCarRequiredType(Integer.parseInt(orderDet.getCarRequired())));
									}catch (Exception e) {
										carYaoqiuText
										.setText("(" + orderDet.getAmount() + "吨)");
									}
									// Only status 3 offers delivery confirmation. The listener is
									// reinstalled on every load that returns status 3.
									if (order.getStatus()==3) {
										vehicleTrueShouhuoBut.setVisibility(View.VISIBLE);
										vehicleTrueShouhuoBut
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														openOkDialog();
													}
												});
									}
									// This is the only place orderId is set. Both the confirm
									// dialog and the location intent read it.
									orderId = order.getId();
									orderNumberText.setText(String.valueOf(order.getOrderId()));
									orderStatusMarkText.setText(SelectDataUtil.orderStatus(order.getStatus()));
									// Status 4 gets the gray mark, and every other status gets the
									// orange one.
									if(order.getStatus()!=4){
										orderStatusMarkText.setBackgroundResource(R.drawable.status_orange_mark);
									}else{
										orderStatusMarkText.setBackgroundResource(R.drawable.status_gray_mark);
									}
									vehicleLocationBut
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// The interval is computed when the button is
													// tapped, so it measures from the order's addTime to
													// the moment of the tap, not to the load time.
													Date curDate = new Date(
															System.currentTimeMillis());
													String intervalTime = DateUtil
															.getTimeDifference(
																	order.getAddTime(),
																	curDate);
													Intent intent = new Intent(
															OrderDetailsActivity.this,
															VehicleLocationActivity.class);
													intent.putExtra("carUserId",
															order.getCarOwnerId());
													// 订单的id
													intent.putExtra("orderId",
															orderId);
													// 间隔时间
													intent.putExtra("intervalTime",
															intervalTime);
													startActivity(intent);
												}
											});
									// Each load builds a fresh adapter from the order's log list,
									// replacing the previous rows instead of adding to them.
									orderStateListAdapter = new OrderStateListAdapter(
											OrderDetailsActivity.this,
											order.getLogList());
									orderStateList.setVisibility(View.VISIBLE);
									orderStateList
											.setAdapter(orderStateListAdapter);
									// The height is measured again here because the rows exist
									// only after the adapter is set.
									HelpUtil.setListViewHeightBasedOnChildren(orderStateList);
								} else {
									Toast.makeText(OrderDetailsActivity.this,
											resultObj.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}));
	}

	/**
	 * 弹出确认收货对话框
	 */
	private void openOkDialog() {
		AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(
				OrderDetailsActivity.this);
		confirmDialogBuilder.setTitle("运单确认");
		confirmDialogBuilder.setMessage("您确认承运方已经将货物安全运到目的地了？");
		confirmDialogBuilder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog,
							int which) {
						// The dialog is dismissed before the request is sent, so the user cannot
						// tap confirm twice while the call is pending.
						dialog.dismiss();
						Map<String, String> params = new HashMap<String, String>();
						params.put("order_id", String.valueOf(orderId));
						OrderService
								.confirmOrder(
										params,
										new YunCeAsyncHttpResponseHandler(
												OrderDetailsActivity.this,
												true,
												new TypeToken<Result<Object>>() {
												}.getType(),
												new LoadDatahandler() {
													@Override
													public void onSuccess(
															@SuppressWarnings("rawtypes") Result result) {
														@SuppressWarnings("unchecked")
														Result<Object> resultObj = (Result<Object>) result;
														// On success, fuzhiView reloads the order. That
														// hides the confirm button and shows the status the
														// server now reports. A failure shows the server
														// message and leaves the screen unchanged.
														if ("success"
																.equals(resultObj
																		.getResult())) {
															// 重新刷新界面，加载数据
															fuzhiView();

															dialog.dismiss();
														} else {
															Toast.makeText(
																	OrderDetailsActivity.this,
																	resultObj.getMessage(),
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}
												}));
					}
				});
		// Cancel only closes the dialog and sends no request.
		confirmDialogBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog confirmDialog = confirmDialogBuilder.create();
		confirmDialog.show();
	}

}
