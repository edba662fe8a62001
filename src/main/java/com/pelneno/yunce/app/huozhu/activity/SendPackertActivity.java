/*
 * Builds and submits a freight order form with goods name, weight, optional dimensions, car length
 * and type, car count, load and unload addresses and time slots, receipt and invoice flags, a note
 * and photos. initview wires the views and starts background requests for saved addresses, goods
 * names, car lengths and car types. Their answers are stored in fields that decide whether a tap
 * opens a selection dialog, a picker or AddRouteLineActivity. An "id" extra fills the form from an
 * existing order instead, through getDetail. commit checks the fields, turns the chosen time-slot
 * text into timestamps and sends an OrderDetailBean through createorder, closing the screen when
 * the server reports success.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.GridViewAdapter;
import com.pelneno.yunce.app.huozhu.adapter.IntoItemAdpater;
import com.pelneno.yunce.app.huozhu.adapter.UploadItemAdpater;
import com.pelneno.yunce.app.huozhu.application.MyApplication;
import com.pelneno.yunce.app.huozhu.common.bean.AddThreePhotoBean;
import com.pelneno.yunce.app.huozhu.common.bean.AdressDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.AdresstypeItemBean;
import com.pelneno.yunce.app.huozhu.common.bean.CarType;
import com.pelneno.yunce.app.huozhu.common.bean.OrderDetailBean;
import com.pelneno.yunce.app.huozhu.common.bean.PackertItemBean;
import com.pelneno.yunce.app.huozhu.common.bean.PictureUpdateBean;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.SendPackertBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.common.views.CommonAddressCodePicker;
import com.pelneno.yunce.app.huozhu.common.views.CustomLevelPicker;
import com.pelneno.yunce.app.huozhu.common.views.DeleteDialog;
import com.pelneno.yunce.app.huozhu.common.views.MyListView;
import com.pelneno.yunce.app.huozhu.common.views.OptionPickers;
import com.pelneno.yunce.app.huozhu.common.views.SelectPicPopupWindow;
import com.pelneno.yunce.app.huozhu.common.views.SelectSendTypeDialog;
import com.pelneno.yunce.app.huozhu.common.views.SelectTypeDialog;
import com.pelneno.yunce.app.huozhu.common.views.ThreeTitleCodePicker;
import com.pelneno.yunce.app.huozhu.utils.LogUtils;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;
import com.pelneno.yunce.app.huozhu.utils.RequestData;
import com.pelneno.yunce.app.huozhu.utils.SelectPhotoTools;
import com.pelneno.yunce.app.huozhu.utils.Utilty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//发货
public class SendPackertActivity extends BaseActivity {
	/**
	 * Note field; the watcher added in initview caps it at 120 characters and writes the remaining
	 * count into txt_num.
	 */
	private EditText mark; //备注
	private TextView txt_num;//可填写字数
	private LinearLayout rightmean;
	private TextView righttext;//历史下单
	private LinearLayout background;//背景
	/**
	 * Number of cars requested; the reduce button never takes it below 1, and the add button has
	 * no upper bound.
	 */
	private int numcar=1;//数量
	private TextView cartext;//车数
	private ImageView add;//增加
	private ImageView reduce;//减少
	private TextView name;
	private MyListView intolist;//装货地址列表
	private MyListView uploadlist;//卸货地址列表
	private IntoItemAdpater intoItemAdpater;
	private UploadItemAdpater uploadItemAdpater;
	/**
	 * Load-address rows behind intoItemAdpater. Every edit changes this list first and then
	 * reloads the adapter from it, so this list, not the adapter, is what commit reads.
	 */
	private ArrayList<SendPackertBean> intolistdata;
	/**
	 * Unload-address rows behind uploadItemAdpater, kept the same way as intolistdata; getDetail
	 * may replace it with the loaded order's list.
	 */
	private ArrayList<SendPackertBean> updatelistdata;
	private EditText longtext;
	private EditText withtext;
	private EditText heighttext;
	private TextView intotimetext;//装货时间
	private RelativeLayout intotime;
	private TextView loadtimetext;//卸货时间
	private RelativeLayout loadtime;
	private TextView title;
	private LinearLayout back;
	private TextView typetext;//车型
	private RelativeLayout selecttype;
	private ImageView receiptSwitch;//是否需要回单
	private ImageView invoiceSwitch;//是否需要发票
	private EditText inputweight;//输入重量
	private ImageView selectthree;//是否选中三围
	private RelativeLayout layoutshou;//三围是输入框
	private TextView commit;//下单
	/**
	 * Car type code taken from a loaded order; commit sends it only while cartypeint is not 1,
	 * that is, while the user has not picked types in this screen.
	 */
	private String loadedCarType;//用于刷新数据请求时候用的
	private RelativeLayout carlayout;//车长
	private TextView carlongtext;//车长字体
	/**
	 * Car length value taken from a loaded order; commit sends it only while carlongint is not 1.
	 */
	private String carlong;
	private EditText packertname;//输入的货物名称
	private RelativeLayout packertnamelayout;//输入的货物名称layout
	private RelativeLayout intopackert;//装货地址布局
	private RelativeLayout uploadpackert;//卸货地址布局
	/**
	 * Spacer views toggled by photo count: one photo shows view1 to view3, two show view1 and
	 * view2, three show view1, and any other count shows none.
	 */
	private View view1,view2,view3,view4;
	/**
	 * Saved goods names, load addresses and unload addresses. Each is assigned only when its
	 * request returns success with at least one entry, so a non-null list is also a non-empty one,
	 * and that is what turns the matching tap into a selection dialog.
	 */
	private ArrayList<AdresstypeItemBean> goodsnamelist;
	private ArrayList<AdresstypeItemBean> upadresslist;
	private ArrayList<AdresstypeItemBean> downadreelist;

	private GridView gw;
	/**
	 * One entry per uploaded photo. It stays index-aligned with list_path and list_path_im, so
	 * adding or removing a photo has to touch all three lists at the same index.
	 */
	private List<AddThreePhotoBean> lists = new ArrayList<AddThreePhotoBean>();
	private GridViewAdapter gvAdapter;
	/**
	 * Download URLs returned by the upload request, in the same order as lists.
	 */
	private List<String> list_path = new ArrayList<String>();
	/**
	 * Image sequence numbers returned by the upload, sent as the order's inventory.
	 */
	private ArrayList<String> list_path_im = new ArrayList<String>();//图片名称,需要传给服务器
	private   CustomLevelPicker carLengthPicker;//选择车长
	private ImageView clck;
	/**
	 * Confirms and then deletes one load-address row: the row is removed from intolistdata by its
	 * adapter position, the adapter's rows are cleared when it has any, and the whole updated list
	 * is loaded back in.
	 */
	IntoItemAdpater.DeleteUp delete= new IntoItemAdpater.DeleteUp() {
		@Override
		public void deleadress(final int position) {
			final DeleteDialog	dialog  = new DeleteDialog(SendPackertActivity.this);
			dialog.buildSetTitle("提示");
			dialog.buildSetContent("确定删除地址?");
			dialog.buildCancleActivity(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.getDialog().dismiss();
				}
			});
			dialog.buildOkActivity(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.getDialog().dismiss();
					intolistdata.remove(position);
					if(intoItemAdpater!=null&&intoItemAdpater.getDatas().size()>0){
						intoItemAdpater.clearDatas();
					}
					intoItemAdpater.addDatas(intolistdata);
					intoItemAdpater.notifyDataSetChanged();

				}
			});

			dialog.getDialog().show();
		}
	};

	/**
	 * Same confirmation and rebuild as the load-address delete, acting on updatelistdata and
	 * uploadItemAdpater.
	 */
	UploadItemAdpater.DeleteDown deleteDown=new UploadItemAdpater.DeleteDown() {
		@Override
		public void deletedown(final int position) {
			final DeleteDialog	dialog  = new DeleteDialog(SendPackertActivity.this);
			dialog.buildSetTitle("提示");
			dialog.buildSetContent("确定删除地址?");
			dialog.buildCancleActivity(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.getDialog().dismiss();
				}
			});
			dialog.buildOkActivity(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.getDialog().dismiss();
					updatelistdata.remove(position);
					if(uploadItemAdpater!=null&&uploadItemAdpater.getDatas().size()>0){
						uploadItemAdpater.clearDatas();
					}
					uploadItemAdpater.addDatas(updatelistdata);
					uploadItemAdpater.notifyDataSetChanged();
				}
			});

			dialog.getDialog().show();
		}
	};
	private ArrayList<CarType.Car> carlonglist;//车长列表
	private ArrayList<CarType.Car> cartypelist;//车型列表
	/**
	 * 1 when the over-size dimensions are switched on, 2 when off; commit sends this number as
	 * isovervolume and reads the three dimension fields only when it is 1.
	 */
	private int selelctthree=2;//是否选中三围 1,选中了2,没有选中



	/**
	 * The map SDK is initialized before setContentView so that it is ready when the layout is
	 * inflated.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.send_packert_activity);
		initview();
	}

	/**
	 * Handed to every SelectSendTypeDialog built in getname. It opens AddRouteLineActivity with
	 * the dialog type as "fromtype" under request code 2, and onActivityResult passes the returned
	 * row back to that same dialog through send.buildinput.
	 */
	SelectSendTypeDialog.startactivty openAddRoute= new SelectSendTypeDialog.startactivty() {
		@Override
		public void start(int p) {
			Intent intent  = new Intent(SendPackertActivity.this,AddRouteLineActivity.class);
			intent.putExtra("fromtype", p+"");
			startActivityForResult(intent,2);
		}
	};


	/**
	 * Binds and wires every view, sets the first-open state and starts the background requests;
	 * all list fields read by the handlers are created here before any tap can happen.
	 */
	private void initview(){
		name= (TextView) findViewById(R.id.name);
		name.setVisibility(View.GONE);
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title= (TextView) findViewById(R.id.name_title);
		title.setText(R.string.wang_send);
		intolist= (MyListView) findViewById(R.id.into_packert);
		uploadlist= (MyListView) findViewById(R.id.load_packert);
		intoItemAdpater= new IntoItemAdpater(this,delete);
		uploadItemAdpater= new UploadItemAdpater(this,deleteDown);
		intolist.setAdapter(intoItemAdpater);
		uploadlist.setAdapter(uploadItemAdpater);
		longtext= (EditText) findViewById(R.id.longd);
		withtext= (EditText) findViewById(R.id.with);
		heighttext= (EditText) findViewById(R.id.height);
		txt_num= (TextView) findViewById(R.id.txt_num);
		// Length, width and height accept an integer part up to 99 with at most two decimals.
		longtext.setFilters(new InputFilter[]{new ComponentDigitCtrlFilter(false,2)});
		withtext.setFilters(new InputFilter[]{new ComponentDigitCtrlFilter(false,2)});
		heighttext.setFilters(new InputFilter[]{new ComponentDigitCtrlFilter(false,2)});
		intolistdata= new ArrayList<SendPackertBean>();
		updatelistdata= new ArrayList<SendPackertBean>();
		clck= (ImageView) findViewById(R.id.clck);
		clck.setOnClickListener(this);
		// May be null when no user id is stored; it is passed as-is to the address and goods-name
		// requests.
		String userid=  PreferencesUtil.getString(SendPackertActivity.this, "USER_ID",
				null);
		commit= (TextView) findViewById(R.id.update_info);//下单
		commit.setOnClickListener(this);
		rightmean= (LinearLayout) findViewById(R.id.click_menu);
		rightmean.setOnClickListener(this);
		righttext= (TextView) findViewById(R.id.menu_text);
		righttext.setText(R.string.history_send);
		righttext.setVisibility(View.VISIBLE);
		selecttype= (RelativeLayout) findViewById(R.id.selelct_type);
		selecttype.setOnClickListener(this);
		typetext= (TextView) findViewById(R.id.type_text);
		carlayout  = (RelativeLayout) findViewById(R.id.car_layout);
		carlayout.setOnClickListener(this);
		carlongtext= (TextView) findViewById(R.id.car_long_text);
		selectthree= (ImageView) findViewById(R.id.select_three);//三围是否选择
		selectthree.setOnClickListener(this);
		layoutshou= (RelativeLayout) findViewById(R.id.select_show);//三围是输入框
		layoutshou.setVisibility(View.GONE);
		intopackert= (RelativeLayout) findViewById(R.id.into);
		uploadpackert= (RelativeLayout) findViewById(R.id.upload);
		inputweight= (EditText) findViewById(R.id.input_weight);
		// Weight allows an integer part up to 999, where the dimensions allow only 99, again with
		// two decimals.
		inputweight.setFilters(new InputFilter[]{new ComponentDigitCtrlFilter(true,2)});
		receiptSwitch= (ImageView) findViewById(R.id.order_select);//是否需要回单
		invoiceSwitch= (ImageView) findViewById(R.id.pickert_selelct);//是否需要发票
		receiptSwitch.setOnClickListener(this);
		invoiceSwitch.setOnClickListener(this);
		view1=findViewById(R.id.view1);
		view2=findViewById(R.id.view2);
		view3=findViewById(R.id.view3);
		view4=findViewById(R.id.view4);
		intopackert.setOnClickListener(this);
		uploadpackert.setOnClickListener(this);
		reduce = (ImageView) findViewById(R.id.reduce);
		reduce.setOnClickListener(this);
		add= (ImageView) findViewById(R.id.add);
		add.setOnClickListener(this);
		cartext= (TextView) findViewById(R.id.num);
		background= (LinearLayout) findViewById(R.id.background);//背景变颜色
		background.setBackgroundColor(getResources().getColor(R.color.whilte));
		intotime = (RelativeLayout) findViewById(R.id.up_time);//装货时间layout
		intotime.setOnClickListener(this);
		intotimetext = (TextView) findViewById(R.id.up_time_text);//装货时间字体
		loadtime = (RelativeLayout) findViewById(R.id.load_time_layout);//卸货时间layout
		loadtime.setOnClickListener(this);
		loadtimetext = (TextView) findViewById(R.id.load_time_text);//卸货时间字体
		// numcar is still 1 here, so the reduce button starts with the image also used when it
		// cannot go lower.
		if(numcar==1){//减少数量背景图片背景变换
			reduce.setBackgroundResource(R.drawable.edc);
		}else{
			reduce.setBackgroundResource(R.drawable.reduce_one);
		}
		packertnamelayout= (RelativeLayout) findViewById(R.id.packert_name_layout);//货物名称选择layout
		packertnamelayout.setOnClickListener(this);
		packertname= (EditText) findViewById(R.id.text);
		// Starts at the same 120 the note watcher counts down from.
		txt_num.setText("120");
		mark= (EditText) findViewById(R.id.mark);//备注
		// Enforces the 120-character note limit. onTextChanged keeps the full text in temp, and
		// afterTextChanged shows the remaining count and trims any excess. Typing a 121st
		// character at the end leaves the cursor at 121, so s.delete(120, 121) drops it.
		// mark.setText then runs the watcher again and shows 0, after the first pass briefly wrote
		// -1.
		mark.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
				int number = 120 - s.length();
				txt_num.setText("" + (number));
				selectionStart = mark.getSelectionStart();
				selectionEnd = mark.getSelectionEnd();
				if (temp.length() > 120) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					mark.setText(s);
					mark.setSelection(tempSelection);
				}
			}
		});
		// Each getadress call also issues the goods-name request, so that request goes out twice
		// and the later answer is the one kept.
		getadress(userid,"1");
		getadress(userid,"2");
		gw= (GridView) findViewById(R.id.gridview);
		gvAdapter = new GridViewAdapter(this, lists, 1);
		gw.setAdapter(gvAdapter);
		gvAdapter.setList(lists);
		gw.setVisibility(View.VISIBLE);
		// Position getDataSize() is the trailing cell after the last photo and opens the photo
		// chooser. Any other position removes that photo from all three parallel lists and then
		// redoes the same layout steps uploadImage does after an add.
		gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (position == getDataSize()) {
					selectPic();
				} else {
					lists.remove(position);
					list_path.remove(position);
					list_path_im.remove(position);
					// More than four photos hides the extra add button and sets the adapter
					// position flag to 0; otherwise the button shows with flag 1.
					if(lists.size()>4){
						clck.setVisibility(View.GONE);
						gvAdapter.setpostion(0);
					}else {
						clck.setVisibility(View.VISIBLE);
						gvAdapter.setpostion(1);
					}
					if(lists.size()==1){
						view3.setVisibility(View.VISIBLE);
						view2.setVisibility(View.VISIBLE);
						view1.setVisibility(View.VISIBLE);
						view4.setVisibility(View.GONE);
					}else if(lists.size()==2){
						view4.setVisibility(View.GONE);
						view3.setVisibility(View.GONE);
						view2.setVisibility(View.VISIBLE);
						view1.setVisibility(View.VISIBLE);
					}else if(lists.size()==3){
						view4.setVisibility(View.GONE);
						view3.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
						view1.setVisibility(View.VISIBLE);
					}else {
						view4.setVisibility(View.GONE);
						view3.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
						view1.setVisibility(View.GONE);
					}
					// One column per photo plus one for the add cell, so the grid keeps everything
					// on a single row.
					gw.setNumColumns(lists.size() + 1);
					if(lists.size()>0){
						gvAdapter.setList(lists);

					}
				}
			}
		});
		// Starts with the same flag value used while four or fewer photos are held.
		gvAdapter.setpostion(1);
		// Records the tapped row in up, the index that the dialog callback and onActivityResult
		// later overwrite. With saved load addresses a type 2 selection dialog opens. Without
		// them, the row is sent to AddRouteLineActivity under request code 0 and the result
		// replaces the same row.
		intolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
				up  = i;
				if(upadresslist!=null&&upadresslist.size()>0){
					getname(2);
				}else {
					SendPackertBean row = (SendPackertBean) parent.getAdapter().getItem(i);
					if(row!=null){
						Intent intent  = new Intent(SendPackertActivity.this,AddRouteLineActivity.class);
						intent.putExtra("source","up");
						Bundle bundle = new Bundle();
						bundle.putSerializable("from", row);
						intent.putExtras(bundle);
						startActivityForResult(intent, 0);
					}
				}

			}
		});
		Intent intent  = getIntent();
		// An "id" extra means an existing order is loaded to prefill the form.
		// Otherwise one loading row with the current location from MyApplication and one empty
		// unloading row are added.
		if(intent!=null&&!TextUtils.isEmpty(intent.getStringExtra("id"))){
			getDetail(intent.getStringExtra("id"));
		}else{
			SendPackertBean intobean  = new SendPackertBean();
			intobean.type="no";
			intobean.alladdr=MyApplication.myadress;
			intobean.latitude=MyApplication.lat;
			intobean.longitude= MyApplication.longt;
			LogUtils.LOGD("hh",MyApplication.myadress+MyApplication.lat);
			intolistdata.add(intobean);
			intoItemAdpater.addDatas(intolistdata);
			intoItemAdpater.notifyDataSetChanged();
			SendPackertBean intobean2=new SendPackertBean();
			intobean2.type="no";
			updatelistdata.add(intobean2);
			uploadItemAdpater.addDatas(updatelistdata);
			uploadItemAdpater.notifyDataSetChanged();
		}
		// Same as the load list, with the index kept in down, a type 3 dialog for saved unload
		// addresses, and request code 1 for AddRouteLineActivity.
		uploadlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
				down=i;
				if(downadreelist!=null&&downadreelist.size()>0){
					getname(3);
				}else {
					SendPackertBean row = (SendPackertBean) parent.getAdapter().getItem(i);
					if(row!=null){
						Intent intent  = new Intent(SendPackertActivity.this,AddRouteLineActivity.class);
						intent.putExtra("source","down");
						Bundle bundle = new Bundle();
						bundle.putSerializable("from", row);
						intent.putExtras(bundle);
						startActivityForResult(intent,1);
					}
				}
			}
		});
		// Both requests go out under different keys to the same getcartype call; the answers fill
		// carlonglist and cartypelist.
		getcarlong("carLong");
		getcartype("carType");
	}

	/**
	 * The index of the add cell that follows the photos, since the photos take positions 0 to
	 * size-1.
	 */
	private int getDataSize() {
		return lists == null ? 0 : lists.size();
	}
	/**
	 * Keeps the car-length list only on a successful, non-empty answer; otherwise carlonglist
	 * stays null and the car-length row ignores taps.
	 */
	private void getcarlong(String car){
		RequestData.getInstance().getcartype(this, car, new OnHttpRequestListener<CarType>() {
			@Override
			public void onResult(int status, String text, CarType bean) {
				if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
					if(bean.data!=null&&bean.data.size()>0){
						carlonglist=bean.data;
					}
				}
			}
		});
	}
	/**
	 * Keeps the car-type list only on a successful, non-empty answer; gettype passes whatever is
	 * held, possibly null, to the dialog it builds.
	 */
	private void getcartype(String car){
		RequestData.getInstance().getcartype(this, car, new OnHttpRequestListener<CarType>() {
			@Override
			public void onResult(int status, String text, CarType bean) {
				if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
					if(bean.data!=null&&bean.data.size()>0){
						cartypelist=bean.data;
					}
				}
			}
		});
	}

	@Override
	protected void mOnClick(View view) {
		switch (view.getId()){
			case R.id.add://增加车数
				numcar++;
				reduce.setBackgroundResource(R.drawable.reduce_one);
				cartext.setText(numcar+"");
				break;
			case R.id.clck:
				selectPic();
				break;
			case R.id.click_menu://历史订单
				startActivity(new Intent(SendPackertActivity.this,OrderListActivity.class));
				break;
			case R.id.back_title:
				customFinish();
				break;
			case R.id.update_info:
				commit();
				//效验提交,下订单
				break;
			// Flips between 2 (off, dimension inputs hidden) and 1 (on, inputs shown); commit
			// reads the state, not the visibility.
			case R.id.select_three://点击三围是不是出现
				if(selelctthree==2){
					selelctthree=1;
					selectthree.setBackgroundResource(R.drawable.button_left);
					layoutshou.setVisibility(View.VISIBLE);
				}else {
					selelctthree=2;
					selectthree.setBackgroundResource(R.drawable.button_right);
					layoutshou.setVisibility(View.GONE);
				}
				break;
			case R.id.reduce:
				// At 1 the count is left unchanged and only the image is reset. Stepping down to 1
				// switches the button to the image that marks the minimum.
				if(numcar>1){
					numcar--;
					if(numcar==1){
						reduce.setBackgroundResource(R.drawable.edc);
					}else {
						reduce.setBackgroundResource(R.drawable.reduce_one);
					}
					cartext.setText(numcar+"");
				}else {
					reduce.setBackgroundResource(R.drawable.edc);
				}

				break;
			// Receipt flag: 1 means needed and shows button_right, 2 means not needed and shows
			// button_left; commit sends the number as a string.
			case R.id.order_select://回单是否需要
				if(receiptFlag==2){
					receiptFlag=1;
					receiptSwitch.setBackgroundResource(R.drawable.button_right);
				}else {
					receiptFlag=2;
					receiptSwitch.setBackgroundResource(R.drawable.button_left);
				}
				break;
			// Invoice flag, with the same 1/2 meaning and the same image pairing as the receipt
			// flag.
			case R.id.pickert_selelct://需要发票
				if(invoiceFlag==2){
					invoiceFlag=1;
					invoiceSwitch.setBackgroundResource(R.drawable.button_right);
				}else {
					invoiceFlag=2;
					invoiceSwitch.setBackgroundResource(R.drawable.button_left);
				}
				break;
			// With no saved goods names this tap does nothing, because the name is then typed
			// straight into packertname.
			case R.id.packert_name_layout://货物名字
				if(goodsnamelist!=null&&goodsnamelist.size()>0){
					getname(1);
				}
				break;
			// Adds an empty row. Rows left without latitude and province code are dropped by
			// commit, so unused rows are harmless.
			case R.id.into://增加装货地址
				SendPackertBean intobean  = new SendPackertBean();
				intobean.type="no";
				intobean.detailaddr="";
				intolistdata.add(intobean);
				if(intoItemAdpater!=null&&intoItemAdpater.getDatas().size()>0){
					intoItemAdpater.clearDatas();
				}
				intoItemAdpater.addDatas(intolistdata);
				intoItemAdpater.notifyDataSetChanged();
				break;
			case R.id.upload://增加卸货地址
				SendPackertBean intobean2=new SendPackertBean();
				intobean2.type="no";
				updatelistdata.add(intobean2);
				if(uploadItemAdpater!=null&& uploadItemAdpater.getDatas().size()>0){
					uploadItemAdpater.clearDatas();
				}
				uploadItemAdpater.addDatas(updatelistdata);
				uploadItemAdpater.notifyDataSetChanged();
				break;
			// Type 1 writes the chosen slot into the load time, type 2 into the unload time.
			case R.id.up_time:
				gettime(1);
				break;
			case R.id.load_time_layout:
				gettime(2);
				break;
			case R.id.car_layout://选择车长
				// The list stays null until the server has answered with at least one length.
				if(carlonglist!=null){
					getlong();
				}
				break;
			// The dialog is built on the first tap and reused afterwards.
			case R.id.selelct_type://车型选择
				gettype();
				break;
		}
	}
	/**
	 * Fills the form from an existing order. Missing receipt or invoice values fall back to 2. Car
	 * length and type are kept as raw codes that commit sends unless the user picks new ones.
	 * Returned address lists replace intolistdata and updatelistdata, so later edits and commit
	 * act on the loaded rows.
	 */
	private void getDetail(String id){
		RequestData.getInstance().getorderdetail(this, id, new OnHttpRequestListener<PackertItemBean>() {
			@Override
			public void onResult(int status, String text, PackertItemBean bean) {
				if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
					if(bean.data!=null){
						// Both fields take the name: commit reads one by goodsnamelist, which may
						// arrive after this response.
						name.setText(bean.data.goodsname);
						packertname.setText(bean.data.goodsname);
						// Only the image is kept from the loaded goods, so commit can send it as
						// goodsImgSquNo while saved goods names are in use.
						if(!TextUtils.isEmpty(bean.data.img)){
							itembean= new AdresstypeItemBean();
							itembean.img=bean.data.img;
						}
						if(!TextUtils.isEmpty(bean.data.weight)){
							inputweight.setText(bean.data.weight);
						}
						// When isovervolume is missing, the switch keeps its initial off state.
						if(!TextUtils.isEmpty(bean.data.isovervolume)){
							if (bean.data.isovervolume.equals("1")) {
								selectthree.setBackgroundResource(R.drawable.button_left);
								selelctthree=1;
								layoutshou.setVisibility(View.VISIBLE);
								if(!TextUtils.isEmpty(bean.data.goodslong)){
									longtext.setText(bean.data.goodslong);
								}
								if(!TextUtils.isEmpty(bean.data.goodswidth)){
									withtext.setText(bean.data.goodswidth);
								}
								if(!TextUtils.isEmpty(bean.data.goodsheight)){
									heighttext.setText(bean.data.goodsheight);
								}
							}else {
								selelctthree=2;
								selectthree.setBackgroundResource(R.drawable.button_right);
								layoutshou.setVisibility(View.GONE);
							}
						}
						carlong=bean.data.carlong;
						loadedCarType=bean.data.cartype;
						// Adds to the adapter without clearing first; at this point it holds no
						// rows, because initview adds the default rows only when there is no id.
						if(bean.data.orderAddrs!=null&&bean.data.orderAddrs.size()>0){
							uploadItemAdpater.addDatas(bean.data.orderAddrs);
							uploadItemAdpater.notifyDataSetChanged();
							updatelistdata=bean.data.orderAddrs;
						}
						if(bean.data.loadAddrs!=null&&bean.data.loadAddrs.size()>0){
							intoItemAdpater.addDatas(bean.data.loadAddrs);
							intoItemAdpater.notifyDataSetChanged();
							intolistdata=bean.data.loadAddrs;
						}
						if(!TextUtils.isEmpty(bean.data.carLongName)){
							carlongtext.setText(bean.data.carLongName);
						}
						if(!TextUtils.isEmpty(bean.data.carTypeName)){
							typetext.setText(bean.data.carTypeName);
						}
						if(!TextUtils.isEmpty(bean.data.mark)){
							mark.setText(bean.data.mark);
						}
						//inventory,inventoryURL
						if(bean.data.inventory!=null&&bean.data.inventoryURL!=null&&bean.data.inventory.size()>0&&bean.data.inventoryURL.size()>0){

						}
						if(!TextUtils.isEmpty(bean.data.isneedreceipt)){
							if (bean.data.isneedreceipt.equals("1")) {
								receiptFlag=1;
								receiptSwitch.setBackgroundResource(R.drawable.button_right);
							}else {
								receiptFlag=2;
								receiptSwitch.setBackgroundResource(R.drawable.button_left);
							}
						}else{
							receiptFlag=2;
							receiptSwitch.setBackgroundResource(R.drawable.button_left);
						}
						if(!TextUtils.isEmpty(bean.data.isNeedInvoice)){
							if (bean.data.isNeedInvoice.equals("1")) {
								invoiceFlag=1;
								invoiceSwitch.setBackgroundResource(R.drawable.button_right);
							}else {
								invoiceFlag=2;
								invoiceSwitch.setBackgroundResource(R.drawable.button_left);
							}
						}else {
							invoiceFlag=2;
							invoiceSwitch.setBackgroundResource(R.drawable.button_left);
						}
					}
				}
			}
		});
	}
	/**
	 * Checks the form in a fixed order and shows only the first problem. The goods name comes from
	 * the name TextView when saved names exist, since getadress then hides packertname, and from
	 * packertname otherwise. Weight, both times and car length are required. Car type is not
	 * required, so commit can send it empty.
	 */
	private void commit(){
		if(goodsnamelist!=null&&goodsnamelist.size()>0){
			if(TextUtils.isEmpty(name.getText().toString())){
				toast.setText("货物名称不能为空");
				toast.show();
				return;
			}
		}else {
			if(TextUtils.isEmpty(packertname.getText().toString())){
				toast.setText("货物名称不能为空");
				toast.show();
				return;
			}
		}

		 if(TextUtils.isEmpty(inputweight.getText().toString())){
			toast.setText("货物重量不能为空");
			toast.show();
		}else if(TextUtils.isEmpty(intotimetext.getText().toString())){
			toast.setText("装货时间不能为空");
			toast.show();
		}else if(TextUtils.isEmpty(loadtimetext.getText().toString())){
			toast.setText("卸货时间不能为空");
			toast.show();
		}else if(TextUtils.isEmpty(carlongtext.getText().toString())){
			 toast.setText("车长不能为空");
			 toast.show();
		 }else{
			 // Collects every value into one bean; fields that are not set stay unset on the bean.
			 final  OrderDetailBean bean  = new OrderDetailBean();
			 bean.isovervolume=selelctthree+"";//是否超体积
			 if(selelctthree==1){//超体积
				 if(!TextUtils.isEmpty(longtext.getText().toString())){
					 bean.goodslong=longtext.getText().toString();
				 }
				 if(!TextUtils.isEmpty(withtext.getText().toString())){
					 bean.goodswidth=withtext.getText().toString();
				 }
				 if(!TextUtils.isEmpty(heighttext.getText().toString())){
					 bean.goodsheight=heighttext.getText().toString();
				 }
			 }

			 if(goodsnamelist!=null&&goodsnamelist.size()>0){
				 bean.goodsname=name.getText().toString();
				 if(itembean!=null){
					 if (!TextUtils.isEmpty(itembean.img)) {
						 bean.goodsImgSquNo=itembean.img;
					 }
					 if(!TextUtils.isEmpty(itembean.packageType)){
						 bean.packagetype=itembean.packageType;
					 }
				 }
			 }else {
				 bean.goodsname=packertname.getText().toString();//货物名称
			 }
			 bean.weight=inputweight.getText().toString();//货物重量
			 // After the user picks a length, the shown label is matched against carlonglist to
			 // find its value; if no label matches, carlong stays unset. Without a pick, the code
			 // from a loaded order is sent, which is null for a new order.
			 if(carlongint==1){
				 for(int i=0;i<carlonglist.size();i++){
					 if(carlongtext.getText().toString().equals(carlonglist.get(i).label)){
						      bean.carlong=carlonglist.get(i).value;
						      break;
					 }
				 }
			 }else {
				 bean.carlong=carlong;//车长
			 }
			 // Several picked types are sent as their values joined by commas, so values 1 and 3
			 // become "1,3". A single type is sent alone.
			 if(cartypeint==1){
				 if(car!=null&&car.size()>0){
					 if(car.size()==1){
						 bean.cartype = car.get(0).value;
					 }else {
						 StringBuilder sb= new StringBuilder();
						 for(int i=0;i<car.size();i++){
							 if(i<car.size()-1){
								 sb.append(car.get(i).value+",");
							 }else {
								 sb.append(car.get(i).value);
							 }
						 }
						 bean.cartype = sb.toString();//车型
					 }
				 }
			 }else {
				 bean.cartype=loadedCarType;//车型
			 }
			 if(!TextUtils.isEmpty(mark.getText().toString())){//备注
				 bean.mark=mark.getText().toString()+"";
			 }
			  if(list_path_im!=null&&list_path_im.size()>0){//图片名称
                  bean.inventory=list_path_im;
			  }
			 bean.carCount=numcar+"";
			 bean.isneedreceipt=receiptFlag+"";//需要回单
			 bean.isNeedInvoice=invoiceFlag+"";//需要发票
			 // Only rows that have a latitude or a province code are sent, so empty placeholder
			 // rows are skipped. Load rows carry their coordinates, while the unload copies below
			 // carry only codes and address text.
			 ArrayList<SendPackertBean> into = new ArrayList<SendPackertBean>();
			 for(int i=0;i<intolistdata.size();i++){
				 if(!TextUtils.isEmpty(intolistdata.get(i).latitude)||!TextUtils.isEmpty(intolistdata.get(i).provinceCode)){
					 SendPackertBean sendPackertBean= new SendPackertBean();
					 sendPackertBean.latitude=intolistdata.get(i).latitude;
					 sendPackertBean.longitude=intolistdata.get(i).longitude;
					 sendPackertBean.provinceCode=intolistdata.get(i).provinceCode;
					 sendPackertBean.cityCode=intolistdata.get(i).cityCode;
					 sendPackertBean.countyCode=intolistdata.get(i).countyCode;
					 sendPackertBean.detailaddr=intolistdata.get(i).detailaddr;
					 sendPackertBean.alladdr=intolistdata.get(i).alladdr;
					 into.add(sendPackertBean);
				 }
			 }
			 ArrayList<SendPackertBean> down= new ArrayList<SendPackertBean>();
			 for(int i=0;i<updatelistdata.size();i++){
				 if(!TextUtils.isEmpty(updatelistdata.get(i).latitude)||!TextUtils.isEmpty(updatelistdata.get(i).provinceCode)){
					 SendPackertBean sendPackertBean= new SendPackertBean();
					 sendPackertBean.provinceCode=updatelistdata.get(i).provinceCode;
					 sendPackertBean.cityCode=updatelistdata.get(i).cityCode;
					 sendPackertBean.countyCode=updatelistdata.get(i).countyCode;
					 sendPackertBean.detailaddr=updatelistdata.get(i).detailaddr;
					 sendPackertBean.alladdr=updatelistdata.get(i).alladdr;
					 down.add(sendPackertBean);
				 }
			 }
			 bean.loadAddrs=into;//装货地址
			 bean.orderAddrs=down;//卸货地址
			 // Turns slot text from gettime into two timestamps. "2018年05月03日 06:00-12:00" gives
			 // endtime as the last five characters, "12:00", and a start of "2018-05-03 06:00"
			 // once the part before the first "-" has its year and month marks replaced by "-" and
			 // its day mark removed. The date alone, "2018-05-03", is cut up to the day mark. The
			 // result is loadgoodstime "2018-05-03 06:00:00" and loadgoodstime2 "2018-05-03
			 // 12:00:00".
			 String endtime;
			 String stat;
			 String statmonday;
			 String slotText;
			 // The overnight slot "18:00-次日06:00" first loses its next-day marker and becomes
			 // "18:00-06:00". The start stays on the chosen date, while the date for the 06:00 end
			 // goes through Utilty.getAddDay with an offset of 1, since this slot ends on the next
			 // day.
			 if(intotimetext.getText().toString().contains("次日")){
				 slotText= intotimetext.getText().toString().replace("次日","");
				 endtime =slotText.substring(slotText.length()-5,slotText.length());
				 if(endtime.contains("-")){
					 endtime=endtime.replace("-","");
				 }
				 stat = slotText.substring(0,slotText.indexOf("-"));
				 statmonday = slotText.substring(0,slotText.indexOf("日")+1);
				 stat=stat.replace("月","-").replace("年","-").replace("日","");
				 statmonday=statmonday.replace("月","-").replace("年","-").replace("日","");
				statmonday=Utilty.getAddDay(statmonday,1);
				 bean.loadgoodstime=stat+":00";
				 bean.loadgoodstime2=statmonday+" "+endtime+":00";
			 }else {
				 endtime =intotimetext.getText().toString().substring(intotimetext.getText().toString().length()-5,intotimetext.getText().toString().length());
				 stat = intotimetext.getText().toString().substring(0,intotimetext.getText().toString().indexOf("-"));
				 statmonday = intotimetext.getText().toString().substring(0,intotimetext.getText().toString().indexOf("日")+1);
				 stat=stat.replace("月","-").replace("年","-").replace("日","");
				 statmonday=statmonday.replace("月","-").replace("年","-").replace("日","");
				 bean.loadgoodstime=stat+":00";
				 bean.loadgoodstime2=statmonday+" "+endtime+":00";
			 }
			 // The unload time is parsed exactly as the load time and fills unloadgoodstime and
			 // unloadgoodstime2.
			 if(loadtimetext.getText().toString().contains("次日")){
				 slotText= loadtimetext.getText().toString().replace("次日","");
				 endtime =slotText.substring(slotText.length()-5,slotText.length());
				 if(endtime.contains("-")){
					 endtime=endtime.replace("-","");
				 }
				 stat = slotText.substring(0,slotText.indexOf("-"));
				 statmonday = slotText.substring(0,slotText.indexOf("日")+1);
				 stat=stat.replace("月","-").replace("年","-").replace("日","");
				 statmonday=statmonday.replace("月","-").replace("年","-").replace("日","");
				 statmonday=Utilty.getAddDay(statmonday,1);
				 bean.unloadgoodstime=stat+":00";
				 bean.unloadgoodstime2=statmonday+" "+endtime+":00";
			 }else{
				 endtime =loadtimetext.getText().toString().substring(loadtimetext.getText().toString().length()-5,loadtimetext.getText().toString().length());
				 stat = loadtimetext.getText().toString().substring(0,loadtimetext.getText().toString().indexOf("-"));
				 statmonday = loadtimetext.getText().toString().substring(0,loadtimetext.getText().toString().indexOf("日")+1);
				 stat=stat.replace("月","-").replace("年","-").replace("日","");
				 statmonday=statmonday.replace("月","-").replace("年","-").replace("日","");
				 bean.unloadgoodstime=stat+":00";
				 bean.unloadgoodstime2=statmonday+" "+endtime+":00";
			 }
			 // On success the server message is shown and the screen closes; on failure only the
			 // message is shown. A null answer or an empty success field shows nothing.
			 RequestData.getInstance().createorder(this, bean, new OnHttpRequestListener<RegisterUserDataBean>() {
				 @Override
				 public void onResult(int status, String text, RegisterUserDataBean bean) {
					 if (bean != null && !TextUtils.isEmpty(bean.success)) {
						 if(bean.success.equals("true")){
							 toast.setText(bean.message);
							 toast.show();
							 customFinish();
						 }else {
							 toast.setText(bean.message);
							 toast.show();
						 }
					 }
				 }
			 });
		 }
	}
	/**
	 * Opens the bottom selection dialog for goods names (1), load addresses (2) or unload
	 * addresses (3), built over the matching saved list. Picks come back through sendTypePicked
	 * with the same type. The dialog is kept in send so onActivityResult code 2 can reach it.
	 * Width and padding are set after the first show so the dialog spans the full width.
	 */
	private void getname(int type) {
		ArrayList<String> list = new ArrayList<String>();
		for(int i=0;i<10;i++){
			list.add("hhhhh");
		}
		if(type==1){
			send = new SelectSendTypeDialog(1, sendTypePicked, SendPackertActivity.this, list,"请选择货物名","常用货物名","没有我想要的,输入货物名",goodsnamelist,openAddRoute);
		}else if(type==2){
			send = new SelectSendTypeDialog(2, sendTypePicked, SendPackertActivity.this, list,"请选择装货地址","常用地址","没有我想要的,填写新地址",upadresslist,openAddRoute);
		} else{
			send = new SelectSendTypeDialog(3, sendTypePicked, SendPackertActivity.this, list,"请选择卸货地址","常用地址","没有我想要的,填写新地址",downadreelist,openAddRoute);
		}
		Window window = send.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.MyDialogStylecBottom);
		send.show();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.getDecorView().setPadding(0, 0, 0,0);
		window.setAttributes(lp);
		send.show();
	}
	/**
	 * Applies a dialog pick. For goods names, typed text is shown first, and a saved entry then
	 * overrides it and is kept in itembean for commit. For addresses, a saved entry is turned into
	 * a new row, with areaCode stored as countyCode, and replaces the row at up or down. A row
	 * supplied by the dialog replaces it directly.
	 */
	SelectSendTypeDialog.getisendtemvalue sendTypePicked= new SelectSendTypeDialog.getisendtemvalue() {
		@Override
		public void getitemvalue(SendPackertBean sendPackertBean,AdresstypeItemBean item,String key,int type) {
			if(type==1){//名称
				if(!TextUtils.isEmpty(key)){//输入
					name.setText(key);
				}
				if(item!=null){//常用
					itembean=item;
					if(!TextUtils.isEmpty(item.name)){
						name.setText(item.name);//赋值
					}
				}
			}else if(type==2){

				if(item!=null){//常用
					// These converted rows have no latitude, so commit keeps them because of their
					// province code.
					SendPackertBean bean  = new SendPackertBean();
					bean.provinceCode=item.provinceCode;
					bean.cityCode=item.cityCode;
					bean.countyCode=item.areaCode;
					bean.detailaddr=item.address;
					bean.alladdr=item.allAddr;
					intolistdata.set(up,bean);
					if(intoItemAdpater!=null&&intoItemAdpater.getDatas().size()>0){
						intoItemAdpater.clearDatas();
					}
					intoItemAdpater.addDatas(intolistdata);
					intoItemAdpater.notifyDataSetChanged();

				}else if(sendPackertBean!=null){
					intolistdata.set(up,sendPackertBean);
					if(intoItemAdpater!=null&&intoItemAdpater.getDatas().size()>0){
						intoItemAdpater.clearDatas();
					}
					intoItemAdpater.addDatas(intolistdata);
					intoItemAdpater.notifyDataSetChanged();
				}

			}else {
				if(item!=null){//常用
					SendPackertBean bean  = new SendPackertBean();
					bean.provinceCode=item.provinceCode;
					bean.cityCode=item.cityCode;
					bean.countyCode=item.areaCode;
					bean.detailaddr=item.address;
					bean.alladdr=item.allAddr;
					updatelistdata.set(down,bean);
					if(uploadItemAdpater!=null&&uploadItemAdpater.getDatas().size()>0){
						uploadItemAdpater.clearDatas();
					}
					uploadItemAdpater.addDatas(updatelistdata);
					uploadItemAdpater.notifyDataSetChanged();

				}else if(sendPackertBean!=null){
					updatelistdata.set(down,sendPackertBean);
					if(uploadItemAdpater!=null&&uploadItemAdpater.getDatas().size()>0){
						uploadItemAdpater.clearDatas();
					}
					uploadItemAdpater.addDatas(updatelistdata);
					uploadItemAdpater.notifyDataSetChanged();
				}
			}

		}
	};
	/**
	 * The dialog most recently built by getname.
	 */
	private SelectSendTypeDialog send;
	/**
	 * Saved goods entry last chosen, whose image and package type commit sends; getDetail sets one
	 * that carries only an image.
	 */
	private AdresstypeItemBean itembean;
	/**
	 * Shows the car lengths by label. carlonglist is only ever assigned non-empty, so the loop
	 * runs at least once and carLengthPicker exists before it is used. A pick shows the label and
	 * sets carlongint to 1, which makes commit map the label back to its value.
	 */
	private void getlong() {
		ArrayList<String> packers= new ArrayList<String>();
		for(int i=0;i<carlonglist.size();i++){
			packers.add(carlonglist.get(i).label);
			carLengthPicker = new CustomLevelPicker(SendPackertActivity.this,packers,"请选择车长");
		}
		carLengthPicker.setSelectedOption(new OptionPickers.OnOptionSlectPickListener() {
			@Override
			public void onOptionPicked(int select, String option) {
				 carlongtext.setText(option);
				 carlongint=1;
			}
		});
		carLengthPicker.show();

	}
	/**
	 * Builds a three-level picker of month, day and time slot. It covers 10 years from 2017 with
	 * 12 months each, the day count of each month from Utilty.getdat, and three slots per day. For
	 * "2017年03月", substring(0,4) gives 2017 and the two characters before the month mark give 03.
	 * The pick is written as month + day + " " + slot, the format commit parses, and the picker
	 * opens on today's date with the first slot.
	 */
	private void gettime(final int type){
		ArrayList<CommonAddressCodePicker.Province> data = new ArrayList<CommonAddressCodePicker.Province>();
		for(int i=0;i<10;i++){
			int pickerYear=2017+i;
			for(int j=0;j<12;j++){
				CommonAddressCodePicker.Province province = new CommonAddressCodePicker.Province();
				String newdata;
				if((j+1)<10){
					newdata=pickerYear+"年0"+(j+1)+"月";
				}else {
					newdata=pickerYear+"年"+(j+1)+"月";
				}
				province.setAreaName(newdata);
				ArrayList<CommonAddressCodePicker.City> city = new ArrayList<CommonAddressCodePicker.City>();
				int sum=Utilty.getdat(Integer.valueOf(newdata.substring(0,4)),Integer.valueOf(newdata.substring(newdata.length()-3,newdata.length()-1)));
				for(int x=0;x<sum;x++){
					CommonAddressCodePicker.City cc = new CommonAddressCodePicker.City();
					if((x+1)<10){
						cc.setAreaName("0"+(x+1)+"日");
					}else {
						cc.setAreaName((x+1)+"日");
					}
					city.add(cc);
					province.setCities(city);
					ArrayList<CommonAddressCodePicker.County> counties  = new ArrayList<CommonAddressCodePicker.County>();
					for(int y = 0;y<3;y++){
						CommonAddressCodePicker.County c = new CommonAddressCodePicker.County();
						if(y==0){
							c.setAreaName("06:00-12:00");
						}else if(y==1){
							c.setAreaName("12:00-18:00");
						}else {
							c.setAreaName("18:00-次日06:00");
						}
						counties.add(c);
						cc.setCounties(counties);
					}
				}
				data.add(province);
			}
		}
		String title ;
		if(type==1){
			title="请选择装货时间";
		}else {
			title="请选择卸货时间";
		}
		Calendar now = Calendar.getInstance();
		String mmss;
		String year;
		int mm=now.get(Calendar.MONTH)+1;
		int thisYear = now.get(Calendar.YEAR);
		if(thisYear<10){
			year="0"+now.get(Calendar.YEAR)+"年";
		}else {
			year=(now.get(Calendar.YEAR))+"年";
		}
		int today=now.get(Calendar.DATE);
		if(mm<10){
			mmss="0"+mm+"月";
		}else{
			mmss=mm+"月";
		}
		String dd;
		if(today<10){
			dd="0"+today+"日";
		}else {
			dd=today+"日";
		}
		ThreeTitleCodePicker picker=new ThreeTitleCodePicker(this, data,title,"确定");
		picker.setSelectedItem(year+mmss,dd, "06:00-12:00");
		picker.setOnAddressPickListener(new CommonAddressCodePicker.OnAddressPickListener() {
			@Override
			public void onAddressPicked(String province, String city, String county) {
				if(type==1){
					intotimetext.setText(province + city+" "+county);
				}else {
					loadtimetext.setText(province + city+" "+county);
				}
			}
		});
		picker.show();
	}
	/**
	 * Built once and reused, so it keeps the car-type list held at the moment of the first tap.
	 */
	private SelectTypeDialog selectTypeDialog=null;
    /**
     * Becomes 1 after any pick from the car-type dialog, even an empty one; until then commit
     * sends loadedCarType.
     */
    private int cartypeint=-1;
	private void gettype() {
		if(selectTypeDialog==null){
			selectTypeDialog = new   SelectTypeDialog(this,cartypelist,carTypesPicked);
		}
		Window window = selectTypeDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.MyDialogStylecBottom);
		selectTypeDialog.show();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.getDecorView().setPadding(0, 0, 0,0);
		window.setAttributes(lp);
		selectTypeDialog.show();
	}
    /**
     * Last list returned by the car-type dialog; commit reads the values from it.
     */
    private ArrayList<CarType.Car> car;
	/**
	 * Keeps the picked cars and shows their labels, joined by commas when there are several, so
	 * labels A and B show as "A,B". An empty pick changes the text of nothing.
	 */
	private SelectTypeDialog.getitemvalue carTypesPicked = new SelectTypeDialog.getitemvalue() {
		@Override
		public void getitemvalue(ArrayList<CarType.Car> cars) {
			car=cars;
			cartypeint=1;
			if(cars!=null&&cars.size()>0){
				if(cars.size()==1){
					typetext.setText(cars.get(0).label);
				}else {
					StringBuilder sb= new StringBuilder();
					for(int i=0;i<cars.size();i++){
						if(i<cars.size()-1){
							sb.append(cars.get(i).label+",");
						}else {
							sb.append(cars.get(i).label);
						}
					}
					typetext.setText(sb.toString());
				}
			}
		}
	};
	/**
	 * Uploads the chosen image. On success with a download URL, the bitmap stored by the listener
	 * is added to lists, the URL and sequence number are appended at the same index, and the add
	 * button, spacers and column count are updated. A null answer or a message other than "ok"
	 * shows the failure toast.
	 */
	private void uploadImage(String path){
		RequestData.getInstance().uploadphotowithoutid(this, path, new OnHttpRequestListener<PictureUpdateBean>(){
			@Override
			public void onResult(int status, String text, PictureUpdateBean bean) {
				if(bean!=null&&bean.message.equals("ok")){
					if(bean.data!=null&&!TextUtils.isEmpty(bean.data.downUrl)){
						/** 利用拍照得到的图片 */
						packertname.setCursorVisible(false);
						packertname.clearFocus();
						inputweight.setCursorVisible(false);
						inputweight.clearFocus();
						longtext.setCursorVisible(false);
						longtext.clearFocus();
						withtext.setCursorVisible(false);
						withtext.clearFocus();
						heighttext.setCursorVisible(false);
						heighttext.clearFocus();
						AddThreePhotoBean cb = new AddThreePhotoBean();
						cb.bitmap = newbitmap;
						cb.url = "";
						lists.add(cb);
						if(lists.size()>4){
							clck.setVisibility(View.GONE);
							gvAdapter.setpostion(0);
						}else {
							clck.setVisibility(View.VISIBLE);
							gvAdapter.setpostion(1);
						}
						if(lists.size()==1){
							view3.setVisibility(View.VISIBLE);
							view2.setVisibility(View.VISIBLE);
							view1.setVisibility(View.VISIBLE);
							view4.setVisibility(View.GONE);
						}else if(lists.size()==2){
							view4.setVisibility(View.GONE);
							view3.setVisibility(View.GONE);
							view2.setVisibility(View.VISIBLE);
							view1.setVisibility(View.VISIBLE);
						}else if(lists.size()==3){
							view4.setVisibility(View.GONE);
							view3.setVisibility(View.GONE);
							view2.setVisibility(View.GONE);
							view1.setVisibility(View.VISIBLE);
						}else {
							view4.setVisibility(View.GONE);
							view3.setVisibility(View.GONE);
							view2.setVisibility(View.GONE);
							view1.setVisibility(View.GONE);
						}
						gw.setNumColumns(lists.size() + 1);
						gvAdapter.setList(lists);
						list_path.add(bean.data.downUrl);
						list_path_im.add(bean.data.imgSEQ);//图片编号,传服务器
					}
				}else {
					toast.setText("抱歉,图片上传失败");
					toast.show();
				}
			}
		});
	}
	private SelectPhotoTools photoTools;
	/**
	 * Stores the bitmap before starting the upload, because the upload callback reads newbitmap
	 * when it adds the photo.
	 */
	SelectPhotoTools.OnPicSelectListener listener = new SelectPhotoTools.OnPicSelectListener() {
		@Override
		public void onPicSelect(Bitmap bitmap, String imagePath) {
			newbitmap=bitmap;
			uploadImage(imagePath);
		}
	};
	private Bitmap newbitmap;
	/**
	 * Photo results go to photoTools first. When it takes the result, photoTools is dropped so
	 * selectPic builds a new one next time. Otherwise code 0 replaces the load row at up, code 1
	 * replaces the unload row at down, and code 2 passes the row to the open selection dialog. All
	 * three read the row from the "up" extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (photoTools != null&& photoTools.onActivityResult(requestCode, resultCode, data)) {
			photoTools = null;
		} else {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case 0:
						Utilty.closeKeybord(SendPackertActivity.this);
						if(data!=null){
							SendPackertBean bean = ( SendPackertBean) data.getSerializableExtra("up");
							intolistdata.set(up,bean);
							if(intoItemAdpater!=null&&intoItemAdpater.getDatas().size()>0){
								intoItemAdpater.clearDatas();
							}
							intoItemAdpater.addDatas(intolistdata);
							intoItemAdpater.notifyDataSetChanged();
						}
						// Moves focus to the add button, away from the text inputs.
						add.requestFocus();
						break;
					case 1:
						Utilty.closeKeybord(SendPackertActivity.this);
						add.requestFocus();
						if(data!=null){
							SendPackertBean bean = ( SendPackertBean) data.getSerializableExtra("up");
							updatelistdata.set(down,bean);
							if(uploadItemAdpater!=null&& uploadItemAdpater.getDatas().size()>0){
								uploadItemAdpater.clearDatas();
							}
							uploadItemAdpater.addDatas(updatelistdata);
							uploadItemAdpater.notifyDataSetChanged();
						}
						break;
					case 2:
						Utilty.closeKeybord(SendPackertActivity.this);
						if(data!=null){
							SendPackertBean bean = ( SendPackertBean) data.getSerializableExtra("up");
							send.buildinput(bean);
						}
						break;
				}
			}

		}

	}

	/**
	 * Hides the keyboard each time the screen comes back, including after the address screen or
	 * the photo picker.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Utilty.closeKeybord(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    /**
     * Index of the load or unload row being edited, set by the list taps; it is -1 until a row is
     * tapped.
     */
    private int up=-1;
	private int down=-1;

	/**
	 * 1 once a length is picked in getlong; commit then maps the shown label to a value instead of
	 * sending carlong.
	 */
	private int carlongint=-1;

	/**
	 * 1 means needed and 2 means not needed, the form in which commit sends both flags.
	 */
	private int invoiceFlag=2;//是否需要发票
	private int receiptFlag=2;//是否需要回单

	/**
	 * Type "1" fetches saved load addresses into upadresslist and any other type fetches saved
	 * unload addresses into downadreelist. Both paths also fetch goods names. When any names come
	 * back, the name TextView replaces the packertname input, which changes the field commit
	 * validates.
	 */
	private void getadress( String id,String type){
		if(type.equals("1")){
			RequestData.getInstance().getadreess(this, id,type, new OnHttpRequestListener<AdressDataBean>() {
				@Override
				public void onResult(int status, String text, AdressDataBean bean) {
					if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
						if(bean.data!=null&&bean.data.size()>0){
							upadresslist=bean.data;
						}
					}
				}
			});
		}else {
			RequestData.getInstance().getadreess(this, id,type, new OnHttpRequestListener<AdressDataBean>() {
				@Override
				public void onResult(int status, String text, AdressDataBean bean) {
					if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
						if(bean.data!=null&&bean.data.size()>0){
							downadreelist=bean.data;
						}
					}
				}
			});
		}
		RequestData.getInstance().getgoodsname(this, id, new OnHttpRequestListener<AdressDataBean>() {
			@Override
			public void onResult(int status, String text, AdressDataBean bean) {
				if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
					if(bean.data!=null&&bean.data.size()>0){
						goodsnamelist=bean.data;
						name.setVisibility(View.VISIBLE);
						packertname.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Resumes the action that asked for a permission. Code 6 takes a photo and code 7 picks one,
	 * both only when photoTools still exists. REQUEST_EXTERNAL_STORAGE reruns selectPic. A denial
	 * shows a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(requestCode==REQUEST_TAKE_PHOTO){
			if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
				if(photoTools!=null){
					photoTools.takePhoto(listener);
				}else {
					toast.setText("请重新开启");
					toast.show();
				}
			}else {
				toast.setText("您没有获取拍照权限，请重新安装接受权限");
				toast.show();
			}
		}
		if(requestCode ==REQUEST_PICK_PHOTO){
			if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
				if(photoTools!=null){
					photoTools.pickPhoto(listener);
				}else {
					toast.setText("请重新开启");
					toast.show();
				}
			}else {
				toast.setText("您没有选择照片权限，请重新安装接受权限");
				toast.show();
			}

		}
		if (requestCode == REQUEST_EXTERNAL_STORAGE) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				selectPic();
			}else {
				toast.setText("您没有选择照片权限，请重新安装接受权限");
				toast.show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}
	private final static int REQUEST_EXTERNAL_STORAGE = 1;

	private SelectPicPopupWindow picPopupWindow;
	/**
	 * Hides the keyboard, builds photoTools if needed and shows a camera-or-gallery popup anchored
	 * to the load list. On API 23 and above, each choice checks its permission first; when the
	 * permission is missing it asks for it, and onRequestPermissionsResult carries the action on.
	 * Both choices report back through listener.
	 */
	private void selectPic() {
		hideSoftWindow(this);
		if (photoTools == null) {
			photoTools = new SelectPhotoTools(this, Utilty.DEFAULT_TEMP, 480000, 10000);
		}
		picPopupWindow = new SelectPicPopupWindow(this, 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				picPopupWindow.dismiss();
				switch (v.getId()) {
					//点击拍照
					case R.id.btn_take_photo:

						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

							//判断是否有权限
							if(ContextCompat.checkSelfPermission(SendPackertActivity.this,
									Manifest.permission.CAMERA
							)!= PackageManager.PERMISSION_GRANTED){
								//申请权限
								ActivityCompat
										.requestPermissions(
												SendPackertActivity.this,
												new String[]{Manifest.permission.CAMERA},
												REQUEST_TAKE_PHOTO
										);



							}else{
								photoTools.takePhoto(listener);
							}
						}else{
							photoTools.takePhoto(listener);
						}
						break;

					//点击从相册选取
					case R.id.btn_pick_photo:
						// The gallery path is gated on the external storage write permission.
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

							//判断是否有权限
							if(ContextCompat.checkSelfPermission(
									SendPackertActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE
							)!= PackageManager.PERMISSION_GRANTED){
								//申请权限
								ActivityCompat
										.requestPermissions(
												SendPackertActivity.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												REQUEST_PICK_PHOTO
										);
							}else{
								photoTools.pickPhoto(listener);
							}
						}else{
							photoTools.pickPhoto(listener);
						}
						break;
					default:
						break;
				}
			}
		});
		picPopupWindow.showPopupWindow(intolist);
	}
	/**
	 * Request codes for the camera and gallery permissions; onRequestPermissionsResult tells them
	 * apart from REQUEST_EXTERNAL_STORAGE by these values.
	 */
	private static final int REQUEST_TAKE_PHOTO = 6;
	private static final int REQUEST_PICK_PHOTO = 7;


	/**
	 * 输入过滤器
	 *
	 */
	public class ComponentDigitCtrlFilter implements InputFilter {

		/**
		 * Selects the integer-part limit of 999 over 99.
		 */
		private boolean threeIntegerDigits ;   //为true时整数部分上限999,否则99
		private int digit ;     //小数点后保留位数
		/**
		 * The digit argument is the maximum number of decimals allowed.
		 */
		public ComponentDigitCtrlFilter(boolean threeIntegerDigits, int digit){
			this.threeIntegerDigits = threeIntegerDigits ;
			this.digit = digit ;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if("".equals(source.toString())){   //删除等特殊字符，直接返回
				return null;
			}
			String newValue = "";
			String oriValue = dest.toString();
			// The leading "0" gives an empty integer part, as in "." or ".5", the value 0.
			StringBuffer sb = new StringBuffer("0" + oriValue);
			sb.append(source);
			newValue = sb.toString();
			String[] newValueVec = newValue.split("\\.");
			// With a decimal point, the integer part and the fraction are checked separately. With
			// threeIntegerDigits false and digit 2, "12.3" plus "4" gives "12.34": integer 12 and two
			// decimals, so it is kept. One more "5" gives "12.345", which is dropped.
			if(newValueVec.length == 2){
				double number = Double.parseDouble(newValueVec[0]);
				boolean numberflag = true;
				boolean digitflag = false;

				if(threeIntegerDigits){
					if (number - 999 > 0.000001) {
						numberflag = false;
					}
				} else {
					if (number - 99 > 0.000001) {
						numberflag = false;
					}
				}

				try {
					String digitNumber = newValueVec[1];
					if (digitNumber.toCharArray().length > digit) {
						digitflag = false;
					} else {
						digitflag = true;
					}
				} catch (Exception e) {
				}
				if(!numberflag || !digitflag){
					source = "" ;
				}
				return source ;
			}
			// Without a point the whole value is compared. With threeIntegerDigits false, typing "9"
			// twice gives 99, which is kept; a third "9" gives 999, which is rejected.
			double value = Double.parseDouble(newValue);
			if(threeIntegerDigits){
				if(value > 999){
					source = "" ;
				}
			} else {
				if(value > 99){
					source = "" ;
				}
			}
			return source ;
		}
	}
}
