/*
 * Runs a two-step company authentication form. Step one takes the company name, region, street
 * address and a business licence photo; step two takes the petitioner's name, phone and type, then
 * submits everything through CompanyService.addCompany. The schedule field (1 or 2) records which
 * step is showing, and both the back button and the back key use it to return from step two to
 * step one or else close the screen. A licence photo comes from the gallery or camera, is cropped
 * into a temp file and uploaded at once by postAuthImg, whose callbacks set uploadLicenseStatus,
 * which the next button checks before moving on.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.Config;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.CompanyService;
import com.pelneno.yunce.app.huozhu.bean.CompanyInfo;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.EmojiFilter;
import com.pelneno.yunce.app.huozhu.util.FileUtil;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.util.ImageUtils;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;
import com.pelneno.yunce.app.huozhu.validation.CompanyValidition;
import com.pelneno.yunce.app.huozhu.widget.SelectAreaPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@SuppressLint("ResourceAsColor")
public class CompanyAuthenticationActivity extends BaseLoginActivity {
	private DisplayImageOptions options;		// 图像加载网络图片；
	private LinearLayout errorInfoLayout;			// 异常提示信息布局；
	private TextView errorInfoText;					// 异常提示信息；
	private ImageView companyYingyeFileImg = null;	// 营业执照
	private EditText companyNameText = null;		// 公司名称
	private TextView companyAddressText = null;		// 公司地址
	private EditText companyStreetText = null;		// 公司详细地址
	private Button authenticationNextBut = null;	// 企业认证下一步
	private RadioButton companyLegalPersonRadiobtn = null;		// 企业法人单选按钮
	private RadioButton companyAgentRadiobtn = null;			// 企业代理人单选按钮
	private EditText userNameText = null;			// 代理人姓名
	private EditText legalPersonphoneNumberText = null;			// 代理人手机
	private Button authenticationOkBtn = null;		// 完成按钮
	private ScrollView basicInfoScroll = null;		// 公司基本信息布局
	private ScrollView personInfoScroll = null;		// 公司负责人信息布局
	private ImageView backBtn = null;				// 页面回退
	private int schedule = 1;						// 公司基本信息代表1，公司负责人信息代表2
	
	private ImageView imgOne = null;
	private ImageView imgTwo = null;
	private ImageView imgThree = null;
	
	private TextView scheduleOneImg = null;
	private TextView scheduleTwoImg = null;
	
	private TextView scheduleOneText = null;
	private TextView scheduleTwoText = null;
	
	private CompanyInfo companyInfo = null;			// 企业信息
	
	/**
	 * Starts at Java's default 0, meaning nothing has been uploaded on this screen yet; the next
	 * button accepts 0 or 2 and rejects 1 and -1.
	 */
	private int uploadLicenseStatus;				// 营业执照上传状态，1正在上传，2已上传，-1上传失败；
	
	// 企业地址选择PopupWindow
	private SelectAreaPopupWindow selectCompanyAddressPopupWindow;
	
	private AlertDialog dlgImage;					// 选择图片上传的弹出窗；
	/**
	 * The camera writes its photo here, and the camera result (request code 1) crops from this
	 * field rather than from the returned Intent.
	 */
	private Uri cropUri;							// 公共临时图片文件地址
	/**
	 * Non-null means a licence exists: either a File built from the server image path in
	 * initDefaultValue, or the cropped file set in onActivityResult.
	 */
	private File licenseImgFile;					// 营业执照图片；
	private File cropFile;						// 上传文件；
	private String uploadPath;						// 上传路径；
	private Bitmap licenseBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_company_authentication);
		
		// 获取企业信息，如为空，新建对象
		this.companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
		if (companyInfo == null) {
			companyInfo = new CompanyInfo();
		}
		
		// 初始化图像选项；
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.licence_default) 	// 正在加载默认图像
				.showImageForEmptyUri(
						R.drawable.licence_default) 	// URL为空
				.showImageOnFail(R.drawable.licence_default) 		// 加载失败
				.cacheInMemory(false) 												// 内存缓存
				.cacheOnDisk(true) 													// 磁盘缓存
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)) 							// 设置用户加载图片task(这里是圆角图片显示)
				.resetViewBeforeLoading(false)										// default
				.delayBeforeLoading(1000)
				.considerExifParams(false) 											// default
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) 				// default
				.bitmapConfig(Bitmap.Config.ARGB_8888) 								// default
				.displayer(new SimpleBitmapDisplayer()) 							// default
				.handler(new Handler()) 											// default
				.build();
		
		// initView must run first, because initDefaultValue and initSelectCompanyAddress write to
		// or attach to the views it looks up.
		this.initView();
		this.initDefaultValue();//初始化默认值
		this.initSelectCompanyAddress();
		
		backBtn = (ImageView) findViewById(R.id.add_company_back_btn);
		// Same logic as onKeyDown: on step two, grey out the second-step indicators, hide
		// personInfoScroll and set schedule back to 1; on step one, close the activity.
		// basicInfoScroll is never hidden, so only personInfoScroll is toggled.
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (schedule != 1) {

					imgTwo.setBackgroundColor(getResources().getColor(
							R.drawable.huise));
					imgThree.setBackgroundColor(getResources().getColor(
							R.drawable.huise));

					scheduleTwoImg
							.setBackgroundResource(R.drawable.step_gray);

					scheduleTwoText.setTextColor(getResources().getColor(
							R.drawable.huise));

					personInfoScroll.setVisibility(View.GONE);

					schedule = 1;

				} else {
					finish();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 监控/拦截/屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A back press on step two only steps back to step one; it never closes the screen
			// from there.
			if (schedule != 1) {

				imgTwo.setBackgroundColor(getResources().getColor(
						R.drawable.huise));
				imgThree.setBackgroundColor(getResources().getColor(
						R.drawable.huise));

				scheduleTwoImg.setBackgroundResource(R.drawable.step_gray);

				scheduleTwoText.setTextColor(getResources().getColor(
						R.drawable.huise));

				personInfoScroll.setVisibility(View.GONE);

				schedule = 1;

			} else {
				finish();
			}
		}
		// Only the back key is consumed; other keys go on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Looks up every view, draws the step-one state (first indicator orange, the rest grey, person
	 * section hidden) and wires the next, finish and licence-area click handlers.
	 */
	private void initView() {
		// 设置步骤进度
		imgOne = (ImageView) super.findViewById(R.id.image_one);
		imgTwo = (ImageView) super.findViewById(R.id.image_two);
		imgThree = (ImageView) super.findViewById(R.id.image_three);
		
		scheduleOneImg = (TextView) super.findViewById(R.id.schedule_one_img);
		scheduleTwoImg = (TextView) super.findViewById(R.id.schedule_two_img);
		scheduleOneText = (TextView) super.findViewById(R.id.schedule_one_text);
		scheduleTwoText = (TextView) super.findViewById(R.id.schedule_two_text);
		
		errorInfoLayout = (LinearLayout) super.findViewById(R.id.error_info_layout);	// 认证用户错误信息布局；
		errorInfoText = (TextView) super.findViewById(R.id.error_info_text);			// 认证失败信息显示；
		errorInfoLayout.setVisibility(View.GONE);
		
		basicInfoScroll = (ScrollView) super.findViewById(R.id.basic_info_scroll);
		personInfoScroll = (ScrollView) super.findViewById(R.id.person_info_scroll);
		
		// 基本信息
		companyNameText = (EditText) findViewById(R.id.value_company_name);
		companyAddressText = (TextView) findViewById(R.id.company_address);			// 企业省，市，区，
		companyStreetText = (EditText) findViewById(R.id.company_street);			// 企业详细地址
		companyYingyeFileImg = (ImageView) findViewById(R.id.yingye_file_img);		
		authenticationNextBut = (Button) findViewById(R.id.authentication_next_but);
		// 负责人信息
		companyLegalPersonRadiobtn = (RadioButton) super.findViewById(R.id.company_legal_person_radiobtn);
		companyAgentRadiobtn = (RadioButton) super.findViewById(R.id.company_agent_radiobtn);
		userNameText = (EditText) super.findViewById(R.id.user_name_text);
		legalPersonphoneNumberText = (EditText) super.findViewById(R.id.legal_personphone_number);
		authenticationOkBtn = (Button) super.findViewById(R.id.authentication_ok_btn);
		
		// Making the first indicator focusable and requesting focus puts focus on it instead of on
		// a text field when the screen opens.
		imgOne.setFocusable(true);
		imgOne.setFocusableInTouchMode(true);
		imgOne.requestFocus();
		imgOne.setBackgroundColor(getResources().getColor(R.drawable.juse));

		scheduleOneText.setTextColor(getResources().getColor(R.drawable.juse));

		scheduleOneImg.setBackgroundResource(R.drawable.step_orange);

		imgTwo.setBackgroundColor(getResources().getColor(R.drawable.huise));
		imgThree.setBackgroundColor(getResources().getColor(R.drawable.huise));

		scheduleTwoImg.setBackgroundResource(R.drawable.step_gray);

		scheduleTwoText.setTextColor(getResources().getColor(R.drawable.huise));

		basicInfoScroll.setVisibility(View.VISIBLE);
		personInfoScroll.setVisibility(View.GONE);
		schedule = 1;

		// Checks run in a fixed order and the first failure shows a toast: emoji in the name,
		// emoji in the street, then validationOneParams, then the licence check. Only when all of
		// them pass does the form move to step two.
		authenticationNextBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String companyNameString = companyNameText.getText().toString();
				if (EmojiFilter.containsEmoji(companyNameText.getText().toString())) {
					Toast.makeText(CompanyAuthenticationActivity.this, "公司名称不能含有特殊字符", Toast.LENGTH_SHORT).show();
				} else {
					String companyStreetString = companyStreetText.getText().toString();
					if (EmojiFilter.containsEmoji(companyStreetText.getText().toString())) {
						Toast.makeText(CompanyAuthenticationActivity.this, "公司街道地址不能含有特殊字符", Toast.LENGTH_SHORT).show();
					} else {
						// The text is copied into companyInfo before validation so the validator
						// sees the current input; province, city and town were already set by the
						// address popup.
						companyInfo.setName(companyNameString);
						companyInfo.setAddress(companyStreetString);
						Result<Object> validateResult = CompanyValidition.validationOneParams(companyInfo);
						if ("error".equals(validateResult.getResult())) {
							Toast.makeText(getApplicationContext(), validateResult.getMessage(), Toast.LENGTH_SHORT).show();
						} else {
							// 此处判断营业执照照片是否存在，即可以是以初始化方式，也可以是以Uri方式；
							// A new photo counts only once its upload has succeeded.
							if (licenseImgFile != null && uploadLicenseStatus != 1 && uploadLicenseStatus != -1) {
								// Worked cases: a licence loaded from the server leaves the status
								// at 0 and passes; a crop whose upload succeeded sets 2 and
								// passes; an upload still running (1) or failed (-1) is blocked.
								imgTwo.setBackgroundColor(getResources().getColor(R.drawable.juse));
								imgThree.setBackgroundColor(getResources().getColor(R.drawable.juse));

								scheduleTwoImg.setBackgroundResource(R.drawable.step_orange);
								scheduleTwoText.setTextColor(getResources().getColor(R.drawable.juse));

								personInfoScroll.setVisibility(View.VISIBLE);

								// With schedule at 2, the back button and back key return to step
								// one instead of finishing.
								schedule = 2;
							} else {
								// Also reached when no photo exists at all, for example a new
								// CompanyInfo with no licenseImg and no crop taken.
								Toast.makeText(getApplicationContext(), "请上传营业执照", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		});
		
		// The finish button checks the name for emoji, copies the name and phone into companyInfo
		// and runs validationTwoParams. It then maps the radio buttons to a petitioner type (0
		// legal person, 1 agent) and submits.
		authenticationOkBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String userNameString = userNameText.getText().toString();
				if (EmojiFilter.containsEmoji(userNameText.getText().toString())) {
					Toast.makeText(CompanyAuthenticationActivity.this, "代理人姓名不能含有特殊字符", Toast.LENGTH_SHORT).show();
				} else {
					companyInfo.setPetitionerRealname(userNameString);
					companyInfo.setPetitionerMobilePhone(legalPersonphoneNumberText.getText().toString());
					Result<Object> validateResult = CompanyValidition.validationTwoParams(companyInfo);
					if ("error".equals(validateResult.getResult())) {
						Toast.makeText(getApplicationContext(), validateResult.getMessage(), Toast.LENGTH_SHORT).show();
					} else {
						if (companyLegalPersonRadiobtn.isChecked()) {
							companyInfo.setPetitionerType(0);
						} else if (companyAgentRadiobtn.isChecked()) {
							companyInfo.setPetitionerType(1);
						} else {
							Toast.makeText(getApplicationContext(), "请选择负责人类型", Toast.LENGTH_SHORT).show();
							// With neither radio button checked, the method returns before any
							// request is sent.
							return;
						}
						
						// initParams turns companyInfo into the request map, and the TypeToken
						// tells the response handler to parse the reply as Result<Object>.
						Map<String, String> params = companyInfo.initParams();
						CompanyService.addCompany(params, new YunCeAsyncHttpResponseHandler(
									CompanyAuthenticationActivity.this, true, new TypeToken<Result<Object>>() {}.getType(), new LoadDatahandler() {
									@Override
									public void onSuccess(Result result) {
										// The server message is shown whether the result is
										// success or not; only "success" leads on to the steps
										// below.
										Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
										if ("success".equals(result.getResult())) {
											// On success the screen closes, authentication state 1
											// is saved under both the per-user key and the plain
											// key that initDefaultValue reads, and commit writes
											// them at once.
											finish();
											// 更换用户的认证状态，写入本地配置；
											SharedPreferences.Editor renzhengStateEditor = AppContext.getInstance().sharedPreference.edit();
											renzhengStateEditor.putInt(userId + "UserAuthenticationState", 1);
											renzhengStateEditor.putInt("UserAuthenticationState", 1);
											renzhengStateEditor.commit();
											
											// Config.FILE_SAVEPATH is the directory where the
											// camera and crop temp files were created, and it is
											// handed to FileUtil.deleteFile here.
											File upLoadSvFile = new File(Config.FILE_SAVEPATH);
											FileUtil.deleteFile(upLoadSvFile);
										}
									}
								})
						);
					}
				}
			}
		});
		
		// Tapping the licence area opens the dialog that chooses between camera and gallery.
		LinearLayout yingyeFileLayout = (LinearLayout) super.findViewById(R.id.yingye_file_layout);
		yingyeFileLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				openDialogImage();
			}
		});
	}
	
	/**
	 * 初始化公司资料的相关默认值信息；
	 */
	private void initDefaultValue() {
		// 判断用户认证状态，如果用户认证失败，则显示用户认证的失败信息；
		// 用户的认证状态写在SharedPreference 中；
		int renzhengState = AppContext.getInstance().sharedPreference
				.getInt("UserAuthenticationState", 0);
		// The state defaults to 0 when the key is absent, so the error banner appears only after a
		// stored failure of -1. The reason from companyInfo is shown, or a general message when it
		// is empty.
		if (renzhengState == -1) {
			errorInfoLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(companyInfo.getReasonInfo())) {
				errorInfoText.setText(companyInfo.getReasonInfo());
			} else {
				errorInfoText.setText("认证失败，请正确填写资料，重新认证。如果有疑问，请联系客服");
			}
		}
		
		companyNameText.setText(companyInfo.getName());
		companyStreetText.setText(companyInfo.getAddress());
		legalPersonphoneNumberText.setText(companyInfo.getPetitionerMobilePhone());
		userNameText.setText(companyInfo.getPetitionerRealname());
		
		// The region label is built by RegionUtil from the stored province, city and town codes
		// rather than from any display text.
		companyAddressText.setText(RegionUtil.getAddressDetail(companyInfo.getProvince(),companyInfo.getCity(),companyInfo.getTown(),""));
		
		// 判断公司信息是否包含营业照；
		if (StringUtils.isNotEmpty(companyInfo.getLicenseImg())) {
			licenseImgFile = new File("http://app.example" +companyInfo.getLicenseImg());
			ImageLoader.getInstance().displayImage("http://app.example" +companyInfo.getLicenseImg(),companyYingyeFileImg,options);
		}
		
		// Any other petitioner type leaves both radio buttons unchecked, so the finish button will
		// ask for a choice.
		if (companyInfo.getPetitionerType() == 0) {
			companyLegalPersonRadiobtn.setChecked(true);
		}else if (companyInfo.getPetitionerType() == 1) {
			companyAgentRadiobtn.setChecked(true);
		}
	}
	
	/**
	 * Each tap on the address row builds a new popup seeded with the current codes. Its confirm
	 * listener turns the three wheel positions into codes and a display string.
	 */
	private void initSelectCompanyAddress() {
		LinearLayout companyAddressLayout = (LinearLayout)findViewById(R.id.company_address_layout);
		
		companyAddressLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCompanyAddressPopupWindow = new SelectAreaPopupWindow(CompanyAuthenticationActivity.this,
						companyInfo.getProvince(),companyInfo.getCity(),companyInfo.getTown(),new OnClickListener() {
							@Override
							public void onClick(View v) {
								//获取中文地址数组
								Object provinceObj = AppContext.getInstance().provinceMap
										.keySet().toArray()[selectCompanyAddressPopupWindow.getProvince()
												.getCurrentItem()];
								SelectDataModel provinceAreaModel = AppContext.getInstance().provinceMap
										.get(provinceObj.toString());
								
								Object cityObj = provinceAreaModel
										.getChilds()
										.keySet()
										.toArray()[selectCompanyAddressPopupWindow.getCity()
										.getCurrentItem()];
								SelectDataModel cityAreaModel = provinceAreaModel
										.getChilds().get(cityObj.toString());
								
								Object townObj = cityAreaModel
										.getChilds()
										.keySet()
										.toArray()[selectCompanyAddressPopupWindow.getTown()
										.getCurrentItem()];
								SelectDataModel townAreaModel = cityAreaModel
										.getChilds().get(townObj.toString());
								
								// A level's name is appended and its code stored only when its key
								// is not empty; otherwise that field is cleared. For example,
								// province P with a key, city with an empty key and town T with a
								// key gives "PT" with the city set to "".
								String address = "";
								if (StringUtils.isNotEmpty(provinceAreaModel.getKey())) {
									address = provinceAreaModel.getValue();
									companyInfo.setProvince(provinceAreaModel.getKey());
								}else {
									companyInfo.setProvince("");
								}
								
								if (StringUtils.isNotEmpty(cityAreaModel.getKey())) {
									address = address + cityAreaModel.getValue();
									companyInfo.setCity(cityAreaModel.getKey());
								}else {
									companyInfo.setCity("");
								}
								
								if (StringUtils.isNotEmpty(townAreaModel.getKey())) {
									address = address + townAreaModel.getValue();
									companyInfo.setTown(townAreaModel.getKey());
								}else {
									companyInfo.setTown("");
								}
								
								companyAddressText.setText(address);
								selectCompanyAddressPopupWindow.dismiss();

							}
						});
				// 显示窗口
				selectCompanyAddressPopupWindow.showAtLocation((View)CompanyAuthenticationActivity.this.findViewById(R.id.add_company_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	
	/**
	 * Only RESULT_OK is handled, so a cancelled pick, photo or crop changes nothing, including
	 * uploadLicenseStatus. The crop asks for 450 by 300 pixels at a 15:10 (3:2) ratio.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// outputX outputY 裁剪图片宽高
		if (resultCode == RESULT_OK) {
			int outputX = 450;
			int outputY = 300;
			int aspectX = 15;
			int aspectY = 10;
			// Request codes: 0 is the gallery pick, 1 the camera, 2 the crop. The crop writes to
			// cropFile, whose path is held in uploadPath.
			switch (requestCode) {
			case 0:
				// The gallery returns the chosen image's Uri in the result Intent.
				startActionCrop(data.getData(), aspectX, aspectY, outputX, outputY);// 选图
				break;
			case 1:
				startActionCrop(cropUri, aspectX, aspectY, outputX, outputY);// 拍照
				break;
			case 2:
				// 裁剪后的保存
				licenseBitmap = HelpUtil.getimage(uploadPath);
				licenseImgFile = cropFile;
				companyYingyeFileImg.setImageBitmap(licenseBitmap);
				uploadLicenseStatus = 1;
				// 同时启动营业执照上传；
				postAuthImg();
				break;
			}
		}
	}
	
	/**
	 * 用户营业执照上传
	 */
	private void postAuthImg(){
		Map<String, String> params = new HashMap<String,String>();
		Map<String, File> files = new HashMap<String,File>();
		files.put("licenseImgFile", licenseImgFile);
		
		CompanyService.upload(params,files,
			new YunCeAsyncHttpResponseHandler(CompanyAuthenticationActivity.this, true, new TypeToken<Result<Object>>() {}.getType(),new LoadDatahandler() {
			@Override
			public void onFailure() {
				uploadLicenseStatus = -1;
				companyYingyeFileImg.setImageResource(R.drawable.licence_default);
				Toast.makeText(getApplicationContext(), "营业执照上传失败", Toast.LENGTH_SHORT).show();
				
				// The local crop file is deleted on every outcome.
				FileUtil.deleteFile(licenseImgFile);
			}
			@Override
			public void onSuccess(Result result) {
				Toast.makeText(getApplicationContext(), "营业执照" + result.getMessage(), Toast.LENGTH_SHORT).show();
				if ("success".equals(result.getResult())) {
					uploadLicenseStatus = 2;
					// 删除本地营业执照图片；
					FileUtil.deleteFile(licenseImgFile);
				}else {
					uploadLicenseStatus = -1;
					companyYingyeFileImg.setImageResource(R.drawable.licence_default);
					FileUtil.deleteFile(licenseImgFile);
				}
			}
		}));
	}
	
	/**
	 * 打开拍照弹出框；
	 */
	private void openDialogImage(){
		// A new dialog is built on every tap. The custom layout is set on its window after show(),
		// once the dialog has created its own content, so it replaces the standard layout.
		dlgImage = new AlertDialog.Builder(this).create();
		dlgImage.show();
		
		Window window = dlgImage.getWindow();
		window.setContentView(R.layout.dialog_choice_image);
		
		LinearLayout paizhaoLayout = (LinearLayout) window.findViewById(R.id.paizhao_layout);
		paizhaoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option starts its activity and then dismisses the dialog; the result
				// returns through onActivityResult.
				startActionCamera();
				dlgImage.dismiss();
			}
		});
		
		LinearLayout xiangceLayout = (LinearLayout) window.findViewById(R.id.xiangce_layout);
		xiangceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startImagePick();
				dlgImage.dismiss();
			}
		});
	}
	
	private void startImagePick() {
		// Picking needs mounted external storage because the crop later writes into
		// Config.FILE_SAVEPATH; the result uses request code 0.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent,"选择图片"), 0);
		}else {
			Toast.makeText(getApplicationContext(),"无法保存上传的图片，请检查SD卡是否挂载",Toast.LENGTH_SHORT).show();
		}
	}
	
	// 拍照上传
	private void startActionCamera() {
		// EXTRA_OUTPUT tells the camera to write the full photo to the new temp file, and
		// getCameraTempFile also stores its Uri in cropUri for request code 1.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
			startActivityForResult(intent, 1);
		}else {
			Toast.makeText(getApplicationContext(),"无法保存上传的图片，请检查SD卡是否挂载",Toast.LENGTH_SHORT).show();
		}
	}
	
	private void startActionCrop(Uri data, int aspectX, int aspectY, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// The crop is written to a new upload file whose path is saved in uploadPath and cropFile,
		// and request code 2 reads it back from there.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);// 去黑边
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 2);
	}
	/**
	 * 生成拍照临时文件的Uri
	 */
	private Uri getCameraTempFile() {
		// Creates the save directory if needed, then names the photo with a second-resolution
		// timestamp made from 14 digits.
		File savedir = new File(Config.FILE_SAVEPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String uploadPath = Config.FILE_SAVEPATH + "yunce56_camera_"+ timeStamp + ".jpg";
		File uploadFile = new File(uploadPath);			
		cropUri = Uri.fromFile(uploadFile);
		return Uri.fromFile(uploadFile);
	}
	
	/**
	 * Finds the source file path first from a non-standard Uri and then through ImageUtils for a
	 * standard one, so that the crop output keeps the source image's extension.
	 */
	private Uri getUploadTempFile(Uri uri){
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
		// 如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {
			thePath = ImageUtils.getAbsoluteImagePath(CompanyAuthenticationActivity.this, uri);
		}
		String ext = "jpg";
		// The extension is the text after the last dot of the source file name, e.g. "/x/y.png"
		// gives png. When no path can be found, or the name has no dot, it stays jpg.
		if (StringUtils.isNotEmpty(thePath)) {
			int point = thePath.lastIndexOf('.');
			if (point > thePath.lastIndexOf('/')) {
				ext = thePath.substring(point + 1);
			}
		}
		// uploadPath and cropFile are kept in fields because the crop result (code 2) reads
		// them later in onActivityResult.
		uploadPath = Config.FILE_SAVEPATH + "yunce56_renzheng_upload_"+ timeStamp + "." + ext;
		cropFile = new File(uploadPath);
		return Uri.fromFile(cropFile);
	}
	
	/**
	 * Reports whether any installed activity can handle a browsable VIEW Intent for an http Uri; a
	 * null list from the query counts as none.
	 */
	private boolean hasBrowser(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse("http://"));
		List<ResolveInfo> list;
		list = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
		int size = list == null ? 0 : list.size();
		return size > 0;
	}
}
