/*
 * Shows the shipper's personal centre: a company or account name from shared preferences, the
 * avatar from the server, and menu entries that open other screens. getUserMark fetches the avatar
 * URL and displays it. It then moves the cached URL from the "head_" + userId key to the "head_" +
 * userName key, which UserInfoActivity falls back to. onRestart fetches again only while a "head_"
 * + userId entry exists, which happens after an upload in UserInfoActivity. The back key opens a
 * CancelDialog instead of leaving.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.UserService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.widget.CancelDialog;
import com.pelneno.yunce.app.huozhu.widget.LoadCompanyAuthentication;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 货主 登录  个人中心
 * 
 */
public class UserManagerActivity extends BaseLoginActivity {
	
	private ImageView userManagerAvatar;
	private TextView userManagerName;
	private String userName;
	private String userCompanyName;
	private DisplayImageOptions options;
	private TextView smailUserNameText;
	private LinearLayout userNameLayout;
	 private Boolean isRefreshHead = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_manager);
		
		//定义头像参数 
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.user_head)
		.showImageForEmptyUri(R.drawable.user_head)
		.showImageOnFail(R.drawable.user_head)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		userName = AppContext.getInstance().sharedPreference.getString("username", null);
		// The company name is stored per user under userName + "companyName". When it is present
		// it becomes the title, and the account name moves to the smaller text.
		userCompanyName = AppContext.getInstance().sharedPreference.getString(userName + "companyName", null);
		userManagerName = (TextView) super.findViewById(R.id.user_manager_name);
		userManagerAvatar = (ImageView) super.findViewById(R.id.user_manager_vavtar);
		userNameLayout = (LinearLayout) super.findViewById(R.id.user_name_layout);
		smailUserNameText= (TextView)super.findViewById(R.id.smail_username_text);
		if(StringUtils.isNotEmpty(userCompanyName)) {
			userNameLayout.setVisibility(View.VISIBLE);
			
			//加载用户名称
			userManagerName.setText(userCompanyName);
			
			//加载账号名称
			smailUserNameText.setText(userName);
		} else {
			userNameLayout.setVisibility(View.GONE);
			
			//加载用户名称
			userManagerName.setText(userName);
		}
		//获取用户头像信息
		this.getUserMark();
		initMenuBut();
	}
	
	/**
	* 初始化菜单按钮
	*/
	private void initMenuBut() {
		// 货源管理
		LinearLayout myCargoListLayout = (LinearLayout) findViewById(R.id.my_cargo_list_btn);
		myCargoListLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(UserManagerActivity.this, MyCargoListActivity.class);
				startActivity(it);
			}
		});
		
		//实名认证
		LinearLayout identityVerificationBtn = (LinearLayout) findViewById(R.id.identity_verification_btn);
		identityVerificationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// LoadCompanyAuthentication is used as a click listener and is called directly
				// with a null view.
				new LoadCompanyAuthentication(UserManagerActivity.this).onClick(null);
			}
		});
		
		//个人信息
		RelativeLayout userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_btn);
		userInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(UserManagerActivity.this, UserInfoActivity.class);
				startActivity(it);
			}
		});
		//更多操作
		LinearLayout moreBtn = (LinearLayout) findViewById(R.id.more_btn);
		moreBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(UserManagerActivity.this, MoreOperateActivity.class);
				startActivity(intent);
			}
		});
		
		//设置点击事件
		ImageView userManagerMore = (ImageView) super.findViewById(R.id.user_manager_more);
		userManagerMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(UserManagerActivity.this, SettingActivity.class);
				startActivity(it);
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// 刷新头像
		String userHeadImage = AppContext.getInstance().sharedPreference.getString("head_" + userId, null);
		if(userHeadImage != null){
			getUserMark();
		}
	}
	
	/**
	 * 获取用户头像
	 */
	public void  getUserMark(){
		Map<String, String> params = new HashMap<String, String>();
		
		// The reply data is read as a map and only its "userImg" entry is used. The path is
		// prefixed with the server host to form the URL.
		UserService.getUserMark(params, new YunCeAsyncHttpResponseHandler(this, false, new TypeToken<Result<Object>>() {}.getType(), new LoadDatahandler() {
			@Override
			public void onSuccess(Result result) {
				Result<Object> resultObj = result;
				if("success".equals(resultObj.getResult())) {
					String userImg = (String)((Map)resultObj.getData()).get("userImg");
					if(!TextUtils.isEmpty(userImg)) {
						String headImgUrl = "http://app.shipper.example" + userImg;
						ImageLoader.getInstance() .displayImage(headImgUrl, UserManagerActivity.this.userManagerAvatar, UserManagerActivity.this.options);
						
						String userName = AppContext.getInstance().sharedPreference.getString("username", null);
						SharedPreferences.Editor editorHead = AppContext.getInstance().sharedPreference.edit();
						// Putting null removes the upload key, so onRestart stops refetching until
						// the next upload.
						editorHead.putString("head_" + userId, null);
						editorHead.putString("head_" + userName, headImgUrl);
						editorHead.commit();
					} else {
						// With no server image, the default drawable is set as the background and
						// the ImageView's own image is left as it is.
						UserManagerActivity.this.userManagerAvatar.setBackgroundResource(R.drawable.user_head);
					}
				} 
			}
			
			// Failures are ignored, and the avatar keeps whatever it was showing.
			@Override
			public void onFailure() {
			}
		}));
	}
	
	//创建dialog退出确定方法
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is consumed (returns true) after the dialog is shown; all other keys go to the
			// default handling.
			boolean flag = true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				CancelDialog quitDialog=new CancelDialog(this);
		        quitDialog.show();
		    }else{
		    	flag=super.onKeyDown(keyCode, event);
		    }
			return flag;
		}
}
