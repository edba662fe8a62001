/*
 * Shows a read-only summary of a company's verification record, passed in as a serialized
 * CompanyInfo extra. It covers the review status and time, the company name, licence number,
 * region and address, and the applicant's role, name, phone and ID number, plus the business
 * licence image. onCreate reads the extra before calling initView, which looks up each view and
 * then calls fuzhiView to fill them, so companyInfo must already be set and non-null by then. Rows
 * whose source text is empty are hidden, and tapping the licence image opens it in
 * ImageDetailsActivity.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.bean.CompanyInfo;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;

import org.apache.commons.lang.StringUtils;

public class CompanyActivity extends BaseLoginActivity {

	// 待认证标签
	private LinearLayout shenheStatusLayout;// 提交信息状态图层
	private LinearLayout dakuanLayout;// 汇款状态图层
	private TextView shenheStatusShowText;// 提交信息状态
	private TextView shenheStatusTimeText;// 提交信息时间状态
	private TextView dakuanShowText; // 打款状态是否显示
	private TextView dakuanQianText; //打款金额

	// 公司标签
	/** 公司名称 */
	private TextView companyNameText;
	/** 公司编号布局 */
	private LinearLayout companyNumberLayout;
	/** 公司编号is */
	private TextView companyNumberText;
	/** 公司区域 */
	private TextView companyDiquText;
	/** 公司详细地址 */
	private TextView companyDizhiText;

	// 营业照标签
	/** 营业执照图片 */
	private ImageView licenseImg;

	// 人
	/** 人类型 */
	private TextView peopleTypeText;
	/** 人电话布局 */
	private LinearLayout peoplePhoneNumberLayout;
	/** 人电话是 */
	private TextView peoplePhoneNumberText;
	/** 人姓名 */
	private TextView peopleNameText;
	/** 人身份证编号 */
	private TextView peopleNumberText;
	/** 营业照的布局 */
	private LinearLayout licenseLayout;
	/** 人身份信息的布局是否显示 */
	private LinearLayout peopleInfoLayout;
	
	/**
	 * Read once from the launching intent in onCreate; every value shown on this screen comes from
	 * it.
	 */
	private CompanyInfo companyInfo;
	/** 返回按钮 */
	private ImageView backBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除title
		setContentView(R.layout.activity_company);
		// Must run before initView, because initView ends by calling fuzhiView, which reads
		// companyInfo without a null check.
		companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
		initView();
		
		backBtn = (ImageView) findViewById(R.id.wait_aut_back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		//待认证标签
		this.shenheStatusLayout = (LinearLayout) super
				.findViewById(R.id.shenhe_status_layout);
		this.dakuanLayout = (LinearLayout) super
				.findViewById(R.id.dakuan_layout);
		this.shenheStatusShowText = (TextView) super.findViewById(R.id.shenhe_status_show_text);
		this.shenheStatusTimeText = (TextView) super.findViewById(R.id.shenhe_status_time_text);
		this.dakuanShowText = (TextView) super
				.findViewById(R.id.dakuan_show_text);
		this.dakuanQianText = (TextView) super
				.findViewById(R.id.dakuan_qian_text);
		
		//公司标签
		this.companyNameText = (TextView) super.findViewById(R.id.company_name_text);
		this.companyNumberLayout = (LinearLayout) super.findViewById(R.id.company_number_layout);
		this.companyNumberText = (TextView) super.findViewById(R.id.company_number_text);
		this.companyDiquText = (TextView) super.findViewById(R.id.company_diqu_text);
		this.companyDizhiText = (TextView) super.findViewById(R.id.company_dizhi_text);
		
		//营业照标签
		this.licenseImg = (ImageView) super.findViewById(R.id.yingye_zheng_img);
		
		//人标签
		this.peopleTypeText = (TextView) super.findViewById(R.id.people_type_text);
		this.peoplePhoneNumberLayout = (LinearLayout) super.findViewById(R.id.people_phone_number_layout);
		this.peoplePhoneNumberText = (TextView) super.findViewById(R.id.people_phone_number_text);
		this.peopleNameText = (TextView) super.findViewById(R.id.people_name_text);
		this.peopleNumberText = (TextView) super.findViewById(R.id.people_number_text);
		this.licenseLayout = (LinearLayout) super.findViewById(R.id.yingye_zheng_layout);
		this.peopleInfoLayout = (LinearLayout) super.findViewById(R.id.people_info_layout);
		
		fuzhiView();
	}

	// 给控件赋值
	private void fuzhiView() {
		// Both status rows start hidden. Whichever branch below runs shows the review row again,
		// while the remittance row stays hidden in this activity.
		this.shenheStatusLayout.setVisibility(View.GONE);
		this.dakuanLayout.setVisibility(View.GONE);
		
		//待认证标签
		if (AppContext.getInstance().sharedPreference.getInt("UserAuthenticationState", 0) == 2) {
			// An authentication state of 2 in shared preferences counts as approved. Any other
			// value, including the default 0 when the key is absent, falls to the waiting branch.
			this.shenheStatusLayout.setVisibility(View.VISIBLE);
			this.shenheStatusShowText.setText("审核通过");
			// Check time may be null when no review time is recorded, in which case the time text
			// is blanked instead of formatted.
			if (companyInfo.getCheckTime() != null) {
				this.shenheStatusTimeText.setText(DateUtil.getDateStrForPeriod(companyInfo.getCheckTime()));
			} else {
				this.shenheStatusTimeText.setText("");
			}
		} else {
			this.shenheStatusLayout.setVisibility(View.VISIBLE);
			this.shenheStatusShowText.setText("等待审核");
			// While waiting, the time shown is when the record was added, not a review time.
			this.shenheStatusTimeText.setText(DateUtil.getDateStrForPeriod(companyInfo.getAddTime()));
		}

		//公司标签
		this.companyNameText.setText(companyInfo.getName());
		// TextUtils.isEmpty treats both null and "" as empty, so a missing licence number hides
		// the whole number row.
		if (TextUtils.isEmpty(companyInfo.getLicenseNo())) {
			this.companyNumberLayout.setVisibility(View.GONE);
		} else {
			this.companyNumberLayout.setVisibility(View.VISIBLE);
			this.companyNumberText.setText(companyInfo.getLicenseNo());
		}
		// RegionUtil combines province, city and town into one region line; the detailed street
		// address goes to its own view below.
		this.companyDiquText.setText(RegionUtil.getAddressDetail(companyInfo.getProvince(), companyInfo.getCity(), companyInfo.getTown(), ""));
		this.companyDizhiText.setText(companyInfo.getAddress());
		
		//营业执照图片
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
		.showImageOnLoading(R.drawable.licence_default)  
		.showImageForEmptyUri(R.drawable.licence_default) 
		.showImageOnFail(R.drawable.icon_error)  
		.cacheInMemory(false)  
		.cacheOnDisk(true)    
		.considerExifParams(true)  
		.displayer(new RoundedBitmapDisplayer(20))  
		.resetViewBeforeLoading(false)  
		.delayBeforeLoading(1000)  
		.considerExifParams(false) 
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) 
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new SimpleBitmapDisplayer())
		.handler(new Handler())       
		.build();  
		
		// 人标签
		if (companyInfo.getPetitionerType() == 0) {
			// Type 0 shows as legal person and 1 as agent; any other value leaves the text from
			// the layout unchanged.
			this.peopleTypeText.setText("法人");
		} else if (companyInfo.getPetitionerType() == 1) {
			this.peopleTypeText.setText("代理人");
		}
		
		this.peopleNameText.setText(companyInfo.getPetitionerRealname());
		
		// The phone row is shown only for a non-empty number; null or "" hides it.
		if (!TextUtils.isEmpty(companyInfo.getPetitionerMobilePhone())) {
			this.peoplePhoneNumberLayout.setVisibility(View.VISIBLE);
			this.peoplePhoneNumberText.setText(companyInfo.getPetitionerMobilePhone());
		} else {
			this.peoplePhoneNumberLayout.setVisibility(View.GONE);
		}
		
		// The ID number decides the visibility of the whole people info layout, not just the
		// number view.
		if (StringUtils.isNotEmpty(companyInfo.getPetitionerCardNumber())) {
			this.peopleNumberText.setText(companyInfo.getPetitionerCardNumber());
			this.peopleInfoLayout.setVisibility(View.VISIBLE);
		} else {
			this.peopleInfoLayout.setVisibility(View.GONE);
		}
		
		// 营业执照
		if (StringUtils.isNotEmpty(companyInfo.getLicenseImg())) {
			// The stored image path is appended to a fixed host to form the full URL. With the
			// options above, the later displayer and considerExifParams calls take effect, so the
			// image shows unrounded with EXIF ignored. It loads after a one second delay and is
			// cached on disk but not in memory.
			ImageLoader.getInstance().displayImage("http://app.cargo-platform.example" + companyInfo.getLicenseImg(), licenseImg,options);
			this.licenseLayout.setVisibility(View.VISIBLE);
			
			// The click listener is attached only when an image path exists, and the detail screen
			// gets the same full URL through the image_url extra.
			licenseImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(CompanyActivity.this, ImageDetailsActivity.class);
					it.putExtra("image_url", "http://app.cargo-platform.example" + companyInfo.getLicenseImg());
					startActivity(it);
				}
			});
		} else {
			this.licenseLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 按返回按钮后的代码
			this.finish();
		}
		// Only the back key is consumed here and finishes the activity; other keys, such as
		// volume, go on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
