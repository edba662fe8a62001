package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;

import com.pelneno.yunce.app.huozhu.AppContext;

public class BaseLoginActivity extends BaseActivity{
	
	@Override
	protected void onStart() {
		super.onStart();
		// Without a logged-in user, LoginActivity opens, and this screen is not finished.
		if(AppContext.getInstance().getLoginUser()==null){
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			this.startActivity(intent);
		}
	}
}
