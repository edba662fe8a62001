/*
 * On each click, fetches the user's company certification, writes its outcome to the shared
 * preferences and then opens the screen that fits that outcome.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.Config;
import com.pelneno.yunce.app.huozhu.activity.CompanyActivity;
import com.pelneno.yunce.app.huozhu.activity.CompanyAuthenticationActivity;
import com.pelneno.yunce.app.huozhu.api.CompanyService;
import com.pelneno.yunce.app.huozhu.bean.CompanyInfo;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;

import java.util.HashMap;

/**
 * 实名认证: loads the user's company certification and keeps its state (UserAuthenticationState)
 * and, while it is certified, the company's name (account + Config.COMPANY_NAME, shown by
 * UserManagerActivity).
 * A certified (2) or pending (1) company opens CompanyActivity; none, or a rejected one (-1), opens
 * the form CompanyAuthenticationActivity with what was sent before.
 */
public class LoadCompanyAuthentication implements View.OnClickListener {
	private final Activity activity;

	public LoadCompanyAuthentication(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CompanyService.getCompany(new HashMap<String, String>(), new YunCeAsyncHttpResponseHandler(activity, true,
				new TypeToken<Result<CompanyInfo>>() {}.getType(), new LoadDatahandler() {
			@Override
			public void onSuccess(Result result) {
				Result<CompanyInfo> resultObj = result;
				// A reply other than "success" shows the server's message and leaves the kept
				// state and name as they were.
				if (!"success".equals(resultObj.getResult())) {
					Toast.makeText(activity, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				CompanyInfo companyInfo = resultObj.getData();
				// No data counts as state 0, never certified, which leads to the form.
				int state = companyInfo == null ? 0 : companyInfo.getStatus();
				SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference.edit();
				editor.putInt("UserAuthenticationState", state);
				// The name's key starts with the saved username; with none saved, concatenation
				// makes it start with "null".
				String nameKey = AppContext.getInstance().sharedPreference.getString("username", null) + Config.COMPANY_NAME;
				if (state == 2) {
					editor.putString(nameKey, companyInfo.getName());
				} else {
					// Any state but 2 removes a name kept from an earlier certification.
					editor.remove(nameKey);
				}
				// commit writes at once, before the next screen is started.
				editor.commit();
				// Example: state -1 is neither 1 nor 2, so the form opens with the rejected
				// details.
				Intent intent = new Intent(activity, state == 1 || state == 2 ? CompanyActivity.class : CompanyAuthenticationActivity.class);
				// Null when the reply held no data.
				intent.putExtra("companyInfo", companyInfo);
				activity.startActivity(intent);
			}
		}));
	}
}
