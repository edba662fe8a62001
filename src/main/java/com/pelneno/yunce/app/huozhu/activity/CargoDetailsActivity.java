/*
 * Shows one cargo posting, fetched from the server by the cargoId extra, and enables the actions
 * its status allows. onCreate binds the views through initView before sending the request, because
 * assignment writes into those fields once the asynchronous reply arrives. assignment formats
 * addresses, the cargo summary, price, vehicle and other info, lists the carrier orders and sums
 * their view counts. Status -1 or 0 allows deletion through a confirmation dialog and hides the
 * contract link; any other status shows the link. Status 2 also runs a countdown to six hours
 * after the start time, which onDestroy cancels.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.CargoDetailsOrderListAdapter;
import com.pelneno.yunce.app.huozhu.api.CargoService;
import com.pelneno.yunce.app.huozhu.bean.CargoModel;
import com.pelneno.yunce.app.huozhu.bean.CargoOrder;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

// 货物详情页面
public class CargoDetailsActivity extends BaseLoginActivity {


	/**
	 * Null until the getCargo reply succeeds; assignment and the contract-link listener read it,
	 * so neither can run before that reply.
	 */
	private CargoModel cargoDetail; // 货物详情

	private TextView showAddressText = null; // 显示起始地,目的地地址
	private TextView cargoInfoText = null; // 货物的基本信息显示
	private TextView cargoAddTimeText = null; // 货物添加时间
	private TextView cargoHowMuchLookText = null; // 多少人感兴趣
	private ListView cargoOrderList = null; // 承运商列表
	private CargoDetailsOrderListAdapter cargoDetailsOrderListAdapter = null; // 承运商列表适配器

	private TextView cargoDunweiText = null; // 货物吨位
	private TextView cargoJiageText = null; // 货物的价格
	private TextView quhuoDizhiText = null; // 取货地址
	private TextView songhuoDizhiText = null; // 送货地址

	private TextView lookContractBtn = null; // 查看物流协议
	private ImageView cargoTypeImage = null; // 货物类型图片

	/**
	 * Disabled in initView; it gets an active icon and a click listener only in assignment, for
	 * status -1 or 0.
	 */
	private ImageView deleteCargoBtn = null; // 货物状态为0,-1时，删除按钮可点击

	/**
	 * Summed from every carrier order's view count in assignment and shown in the interest text.
	 */
	private int lookCount = 0; // 浏览数

	/**
	 * Read once from the launching intent and 0 when the extra is absent; reused for the delete
	 * request and passed on to the contract screen.
	 */
	private Long cargoId;

	/**
	 * Assigned only when status is 2 and time remains; onDestroy cancels it so ticks stop writing
	 * to views after the screen is gone.
	 */
	private CountDownTimer countDownTimer; // 状态2的倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.setContentView(R.layout.activity_cargo_detail);

		// Views are bound before the request goes out so that assignment, run from the callback,
		// finds every field set.
		initView();

		cargoId = getIntent().getLongExtra("cargoId", 0);

		Map<String, String> map = new HashMap<String, String>();
		// The id is sent as a string; a missing extra sends "0".
		map.put("cargoId", "" + cargoId);
		CargoService.getCargo(
				map,
				new YunCeAsyncHttpResponseHandler(this, true,
						new TypeToken<Result<CargoModel>>() {
						}.getType(), new LoadDatahandler() {
							public void onSuccess(Result result) {
								@SuppressWarnings("unchecked")
								Result<CargoModel> resultObj = result;
								// Any result but "success" only shows the server message, leaving
								// the layout unfilled and the delete button disabled.
								if ("success".equals(resultObj.getResult())) {
									cargoDetail = resultObj.getData();
									assignment();
								} else {
									Toast.makeText(getApplicationContext(),
											resultObj.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}));

		// 返回按钮
		ImageView returnBtn = (ImageView) findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initView() {
		showAddressText = (TextView) super
				.findViewById(R.id.show_address_text);
		cargoInfoText = (TextView) super.findViewById(R.id.cargo_info_text);
		cargoAddTimeText = (TextView) super.findViewById(R.id.cargo_add_time_text);
		cargoHowMuchLookText = (TextView) super
				.findViewById(R.id.cargo_how_much_look_text);
		cargoOrderList = (ListView) super.findViewById(R.id.cargo_order_list);
		quhuoDizhiText = (TextView) super.findViewById(R.id.quhuo_dizhi_text);
		songhuoDizhiText = (TextView) super
				.findViewById(R.id.songhuo_dizhi_text);

		cargoDunweiText = (TextView) super.findViewById(R.id.dunwei_text);
		cargoJiageText = (TextView) super.findViewById(R.id.jiage_text);

		lookContractBtn = (TextView) super.findViewById(R.id.look_contract_btn);
		deleteCargoBtn = (ImageView) super.findViewById(R.id.delete_cargo_btn);
		deleteCargoBtn.setEnabled(false);
		
		cargoTypeImage = (ImageView) super.findViewById(R.id.cargo_type_img);

	}

	public void assignment() {


		try {
			// The type string is parsed to pick an icon; a null or non-numeric type throws, and
			// the catch falls back to the puhuo drawable.
			cargoTypeImage.setBackgroundResource(RegionUtil.getCargoTypeImg(Integer.parseInt(cargoDetail.getType())));
		} catch (Exception e) {
			cargoTypeImage.setBackgroundResource(R.drawable.puhuo);
		}
		
		String showAddress,cargoInfo;

		
		
		// The headline uses only province and city joined by 到; the pickup and delivery lines
		// below add the town and street address.
		showAddress = RegionUtil.getAddressDetail(cargoDetail.getStartProvince(), cargoDetail.getStartCity(), "", "")+ "到" + RegionUtil.getAddressDetail(cargoDetail.getEndProvince(), cargoDetail.getEndCity(), "", "");
		
		// A type that is null or not numeric reads as 0, for which getCargoType gives "".
		cargoInfo = RegionUtil.getCargoType(NumberUtils.toInt(cargoDetail.getType())) + "，" + cargoDetail.getTitle() + "，" + cargoDetail
				.getAmount() + "吨";
		
		// When a volume is present the summary is rebuilt with it appended, e.g. amount 20 and
		// volume 3 give "<type>，<title>，20吨，3立方"; otherwise it ends at the tonnage.
		if(!TextUtils.isEmpty(cargoDetail.getVolume())){
			cargoInfo = RegionUtil.getCargoType(NumberUtils.toInt(cargoDetail.getType())) + "，" + cargoDetail.getTitle() + "，" + cargoDetail
					.getAmount() + "吨" + "，" + cargoDetail.getVolume() + "立方";
		}
		
		showAddressText.setText(showAddress);
		cargoInfoText.setText(cargoInfo);

		// 货物吨位
		cargoDunweiText.setText(cargoDetail.getAmount() + "吨");

		// 货物添加时间
		cargoAddTimeText.setText("发布于"
				+ DateUtil.getDateStrForPeriod(cargoDetail.getAddTime()));

		String startAddress, endAddress;
		// Null street addresses become empty strings, so the concatenation below does not print
		// "null".
		if (cargoDetail.getStartAddress() != null) {
			startAddress = cargoDetail.getStartAddress();
		} else {
			startAddress = "";
		}
		if (cargoDetail.getEndAddress() != null) {
			endAddress = cargoDetail.getEndAddress();
		} else {
			endAddress = "";
		}

		// 取货地址
		quhuoDizhiText.setText(RegionUtil.getAddressDetail(cargoDetail.getStartProvince(), cargoDetail.getStartCity(), cargoDetail.getStartTown(), "") + startAddress);

		// 送货地址
		songhuoDizhiText.setText(RegionUtil.getAddressDetail(cargoDetail.getEndProvince(), cargoDetail.getEndCity(), cargoDetail.getEndTown(), "") + endAddress);

		// The adapter takes the cargo's order list as is; the height helper is given the list only
		// after the adapter is attached.
		cargoDetailsOrderListAdapter = new CargoDetailsOrderListAdapter(this,
				cargoDetail.getCargoOrderList());
		cargoOrderList.setAdapter(cargoDetailsOrderListAdapter);
		HelpUtil.setListViewHeightBasedOnChildren(cargoOrderList);

		
		// Focus goes to the summary text after the list is filled; requestFocus only succeeds on a
		// view that is focusable, including in touch mode.
		cargoInfoText.setFocusable(true);
		cargoInfoText.setFocusableInTouchMode(true);
		cargoInfoText.requestFocus();
		

		
		// The loop bound is the list view's item count, but each view count is read from the
		// model's order list; orders viewed 3 and 5 times give "已有8人感兴趣".
		for (int i = 0; i < cargoOrderList.getCount(); i++) {
			lookCount += ((CargoOrder) cargoDetail.getCargoOrderList().get(i)).getViewCount();
		}
		cargoHowMuchLookText.setText("已有" + lookCount + "人感兴趣");

		// 货物价格
		try {
			// A null or empty freight shows 暂无报价, and so does any exception raised while reading
			// it.
			if (!StringUtils.isEmpty(cargoDetail.getFreight())) {
				cargoJiageText.setText("￥" + cargoDetail.getFreight());
			} else {
				cargoJiageText.setText("暂无报价");
			}
		}catch (Exception e){
			cargoJiageText.setText("暂无报价");
		}

		// 车型
		if (StringUtils.isNotEmpty(cargoDetail.getCarRequired())) {
			((TableRow) super.findViewById(R.id.carinfo_tab))
					.setVisibility(View.VISIBLE);
			// carRequired is parsed with Integer.valueOf to look up a vehicle type name; when a
			// car length is present it is appended with 米, as in "<type> 9.6米".
			if (StringUtils.isNotEmpty(cargoDetail.getCarLength())) {
				((TextView) super.findViewById(R.id.carinfo_text))
						.setText(RegionUtil.getCarRequiredType(Integer.valueOf(cargoDetail.getCarRequired())) + " " + cargoDetail.getCarLength() + "米");
			} else {
				((TextView) super.findViewById(R.id.carinfo_text))
						.setText(RegionUtil.getCarRequiredType(Integer.valueOf(cargoDetail.getCarRequired())));
			}
		} else {
			((TableRow) super.findViewById(R.id.carinfo_tab))
					.setVisibility(View.GONE);
		}
		// 其他信息
		if (StringUtils.isNotEmpty(cargoDetail.getOtherInfo())) {
			((TableRow) super.findViewById(R.id.otherinfo_tab))
					.setVisibility(View.VISIBLE);
			((TextView) super.findViewById(R.id.otherinfo_text))
					.setText(cargoDetail.getOtherInfo());
		} else {
			((TableRow) super.findViewById(R.id.otherinfo_tab))
					.setVisibility(View.GONE);
		}
		// 终止和失败单子不能查看物流协议，成交的单子不能删除货物
		if (cargoDetail.getStatus() == -1) {
			// Statuses -1 and 0 take identical steps: the contract link is hidden, and the delete
			// button gets its active icon and a listener that asks for confirmation first.
			lookContractBtn.setVisibility(View.GONE);
			deleteCargoBtn.setEnabled(true);
			deleteCargoBtn.setImageResource(R.drawable.icon_delete_true);
			deleteCargoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delCargoDialog(cargoId);
				}
			});
		} else if (cargoDetail.getStatus() == 0) {
			lookContractBtn.setVisibility(View.GONE);
			deleteCargoBtn.setEnabled(true);
			deleteCargoBtn.setImageResource(R.drawable.icon_delete_true);
			deleteCargoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delCargoDialog(cargoId);
				}
			});
		} else {
			// Any other status shows the contract link and leaves the delete button disabled, as
			// initView set it.
			lookContractBtn.setVisibility(View.VISIBLE);
		}

		// 查看物流协议
		lookContractBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener checks the status again, so -1 and 0 only produce a toast; every
				// other status opens ConfirmContractActivity with the same cargoId.
				if (cargoDetail.getStatus() == -1) {
					Toast.makeText(CargoDetailsActivity.this, "货物协议不存在，因为该货物未能成功发布",
							Toast.LENGTH_SHORT).show();
				} else if (cargoDetail.getStatus() == 0) {
					Toast.makeText(CargoDetailsActivity.this, "货物协议不存在，请耐心等待客服生成合同信息",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent it = new Intent(CargoDetailsActivity.this,
							ConfirmContractActivity.class);
					it.putExtra("cargoId", cargoId);
					startActivity(it);
				}

			}
		});


		final LinearLayout djsLayout
				= (LinearLayout) super.findViewById(R.id.djs_layout);

		// Only status 2 shows the countdown, and its deadline is the start time plus six hours.
		if(cargoDetail.getStatus() == 2){

			Calendar cal = Calendar.getInstance();
			// A status-2 cargo needs a start time, because the calendar cannot be set from null.
			cal.setTime(cargoDetail.getStartTime());
			cal.add(Calendar.HOUR_OF_DAY, 6);
			Date orderFinishTime = cal.getTime();
			Date curDate=new Date(System.currentTimeMillis());
			DateUtil.getTimeDifference(cargoDetail.getStartTime(), orderFinishTime);
			// timeLeft is the deadline minus now, in milliseconds; for a cargo started four hours
			// ago it is about two hours, and a value of zero or less hides the layout instead of
			// starting a timer.
			long timeLeft = orderFinishTime.getTime()-curDate.getTime();
			if(timeLeft > 0){

				djsLayout.setVisibility(View.VISIBLE);

				final TextView hourTwoText
						= (TextView) super.findViewById(R.id.hour_two_text);
				final TextView minOneText
						= (TextView) super.findViewById(R.id.min_one_text);
				final TextView minTwoText
						= (TextView) super.findViewById(R.id.min_two_text);
				final TextView sOneText
						= (TextView) super.findViewById(R.id.s_one_text);
				final TextView sTwoText
						= (TextView) super.findViewById(R.id.s_two_text);

				// Ticks every 1000 ms for timeLeft milliseconds; onFinish hides the layout once
				// time runs out.
				countDownTimer = new CountDownTimer(timeLeft, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {

						if(millisUntilFinished > 0){
							long diff = millisUntilFinished ;
							// For 3,725,000 ms: 3725 s gives 3725 % 60 = 5 seconds, 62 % 60 = 2
							// minutes and 1 hour, shown as 1, 0 2, 0 5.
							long diffS = diff / 1000 % 60;
							long diffM = diff / (60 * 1000) % 60;
							long diffH = diff / (60 * 1000 * 60) % 24;
							hourTwoText.setText(String.valueOf(diffH));
							// Minutes and seconds are each split into a tens digit and a units
							// digit across two views, with a leading 0 below ten; hours use a
							// single view.
							if(diffM < 10){
								minOneText.setText("0");
								minTwoText.setText(String.valueOf(diffM));
							}else{
								minOneText.setText(String.valueOf(diffM / 10));
								minTwoText.setText(String.valueOf(diffM % 10));
							}

							if(diffS < 10){
								sOneText.setText("0");
								sTwoText.setText(String.valueOf(diffS));
							}else{
								sOneText.setText(String.valueOf(diffS / 10));
								sTwoText.setText(String.valueOf(diffS % 10));
							}
						}

					}

					@Override
					public void onFinish() {
						djsLayout.setVisibility(View.GONE);
					}
				}.start();
			}else{
				djsLayout.setVisibility(View.GONE);
			}

		}else{
			djsLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 删除货物
	 * @param cargoId
	 */
	private void delCargoDialog(final long cargoId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认");
		builder.setMessage("您确定要删除吗？");
		// Only the positive button sends the delete request, using the id passed in rather than
		// reading the field.
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Map<String, String> params = new HashMap<>();
				params.put("cargoId", cargoId+"");
				CargoService.delCargo(params, new YunCeAsyncHttpResponseHandler(
						CargoDetailsActivity.this, false, new TypeToken<Result<Object>>() {}.getType(),
						new LoadDatahandler() {
							public void onSuccess(Result result) {
								Result<Object> resultObj = (Result<Object>) result;
								// On success the activity finishes, closing this screen; any other
								// result shows 删除失败 and keeps it open.
								if ("success".equals(resultObj.getResult())) {
									finish();
								} else {
									Toast.makeText(CargoDetailsActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
								}
							}
						}));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog confirmDialog = builder.create();
		confirmDialog.show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only for status 2 with time left, hence the null check; cancelling
		// stops further ticks and the onFinish call.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

}
