/*
 * Shows the account screen: the title bar, the stored account number, and rows for calling the
 * company, checking for updates, opening settings and sharing. Each row registers this fragment as
 * its click listener. BaseFragment.onClick passes the click to mOnClick, which picks the action by
 * view id.
 */
package com.pelneno.yunce.app.huozhu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.SettingActivity;
import com.pelneno.yunce.app.huozhu.common.bean.ShareModel;
import com.pelneno.yunce.app.huozhu.common.net.NetUrl;
import com.pelneno.yunce.app.huozhu.common.views.ShareDialog;
import com.pelneno.yunce.app.huozhu.utils.PreferencesUtil;
import com.pelneno.yunce.app.huozhu.utils.Utilty;
import com.pelneno.yunce.app.huozhu.widget.UpdateManager;

public class MeFragment extends BaseFragment {
	private LinearLayout clickMenu, back;
	private ImageView call;
	private RelativeLayout setting;
	private RelativeLayout check;
	private RelativeLayout share;
	private TextView title;
	private TextView mobile;

	/**
	 * Arguments are set only when a bundle is given; null leaves the fragment without arguments.
	 */
	public static MeFragment newInstance(Bundle bundle) {
		MeFragment f = new MeFragment();
		if (bundle != null) {
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.me_fragment, container, false);
		return contentView;
	}

	@Override
	protected void initView(View view) {
		setting = (RelativeLayout) view.findViewById(R.id.check_user_layout);
		// 检查-设置
		setting.setOnClickListener(this);
		// The click_menu container, not the icon itself, receives the click that starts the call.
		clickMenu = (LinearLayout) view.findViewById(R.id.click_menu);
		clickMenu.setOnClickListener(this);
		// 进入电话界面
		call = (ImageView) view.findViewById(R.id.menu_title);
		call.setVisibility(View.VISIBLE);
		share = (RelativeLayout) view.findViewById(R.id.line_route_layout);
		share.setOnClickListener(this);
		// 返回按钮
		back = (LinearLayout) view.findViewById(R.id.back_title);
		back.setVisibility(View.GONE);
		title = (TextView) view.findViewById(R.id.name_title);
		title.setText("我的");
		check = (RelativeLayout) view.findViewById(R.id.check);
		check.setOnClickListener(this);
		mobile = (TextView) view.findViewById(R.id.mobile);
		// The account saved under USER_ACCOUNT is shown only when non-empty; otherwise the
		// layout's own text stays.
		if (!TextUtils.isEmpty(PreferencesUtil.getString(getActivity(), "USER_ACCOUNT", null))) {
			mobile.setText(PreferencesUtil.getString(getActivity(), "USER_ACCOUNT", null));
		}
	}

	@Override
	void mOnClick(View view) {
		switch (view.getId()) {
		// 打电话
		case R.id.click_menu:
			// Dials the number stored in the mobile_company string resource through Utilty.mobile.
			Utilty.mobile(getActivity(), getResources().getString(R.string.mobile_company));
			break;
		// 更新
		case R.id.check:
			// A new UpdateManager is created for each tap and asked to check for an update.
			new UpdateManager(getActivity(), 1).checkUpdate();
			break;
		// 设置
		case R.id.check_user_layout:
			Intent setintent = new Intent(getActivity(), SettingActivity.class);
			startActivity(setintent);
			break;
		// 分享
		case R.id.line_route_layout:
			showsharedialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 快捷分享
	 */
	private void showsharedialog() {
		// The dialog is set up in order: listener, share content, initShareParams, and only then
		// shown, so it opens with the model already applied.
		ShareDialog sharedialog = new ShareDialog(getActivity());
		sharedialog.setPlatformActionListener();
		// The same promotional sentence serves as both text and title; the link comes from
		// NetUrl.SHARE_URL and the Sina content flag is on.
		ShareModel model = new ShareModel();
		model.setText("示例货运（厂家版）最火爆的物流找车APP，搜尽海量真实第一手车源，立即下载，轻松发货！");
		model.setTitle("示例货运（厂家版）最火爆的物流找车APP，搜尽海量真实第一手车源，立即下载，轻松发货！");
		model.setUrl(NetUrl.SHARE_URL);
		model.setImageUrl("http://cdn.example//web/5DB067F17D2F4D24B1119992FED3A70A.jpg?e=1493981923&token=YOUR_IMAGE_TOKEN");
		model.setSinaContentIsShow(true);
		sharedialog.initShareParams(model);
		sharedialog.show();
	}
}
