/*
 * Builds a banner strip that inflates the act_view layout, keeps its ImageCycleView hidden, and
 * then asks ActivityService for a list of Activity records with accountType set to "4". When the
 * reply has type "success" and a non-empty list, the cycle view is shown and given that list.
 * Tapping an image opens HuodongActivity with the URL, id and title handed to the listener, and
 * each image is drawn through the ImageLoader singleton. Any other reply leaves the view hidden.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.HuodongActivity;
import com.pelneno.yunce.app.huozhu.api.ActivityService;
import com.pelneno.yunce.app.huozhu.bean.Activity;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.widget.viewpager.ImageCycleView;
import com.pelneno.yunce.app.huozhu.widget.viewpager.ImageCycleView.ImageCycleViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动轮播图布局
 */
public class ActLayout extends LinearLayout {
	/**
	 * Kept for inflating the layout, for the response handler and for starting HuodongActivity
	 * from the click callback.
	 */
	private Context context;
	
	public ImageCycleView indexViewPager;
	
	
	/**
	 * Both constructors run init before initActContent, because the request callback uses
	 * indexViewPager and only init assigns it.
	 */
	public ActLayout(Context context) {
		super(context);
		this.context = context;
		init();
		initActContent();
	}
	
	public ActLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		initActContent();
	}
	
	private void init() {
		LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Inflated with no parent, so the match-width, wrap-height params passed to addView below
		// decide its size.
		LinearLayout mContainer = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.act_view, null);
		addView(mContainer, lp);
		this.setGravity(Gravity.BOTTOM);
		
		indexViewPager = (ImageCycleView) this.findViewById(R.id.index_viewpager);
		// Stays hidden until a non-empty list arrives, so an empty or failed load leaves no blank
		// strip on screen.
		indexViewPager.setVisibility(View.GONE);
	}
	
	/**
	 * Public, so it can be called again to reload; each call sends a new request with the same
	 * single parameter.
	 */
	public void initActContent() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountType", "4");
		ActivityService.queryList(params, new YunCeAsyncHttpResponseHandler(
				context, false, new TypeToken<Result<List<Activity>>>() {
				}.getType(), new LoadDatahandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Result result) {
						Result<List<Activity>> resultObj = (Result<List<Activity>>) result;
						if ("success".equals(resultObj.getType())) {
							final List<Activity> indexAdvert = resultObj.getData();
							// A null or empty list falls to the else branch and hides the banner,
							// the same as a reply whose type is not "success".
							if (indexAdvert != null && indexAdvert.size() > 0) {
								indexViewPager.setVisibility(View.VISIBLE);
								indexViewPager.setImageResources(indexAdvert, new ImageCycleViewListener() {
									@Override
									public void onImageClick(String actURL, int actId, String actTitle) {
										Intent it = new Intent();
										it.setClass(context, HuodongActivity.class);
										// Needed because context may not be an Activity, and
										// starting an activity from a non-Activity context
										// requires a new task.
										it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										it.putExtra("actURL", actURL);
										it.putExtra("actId", actId);
										it.putExtra("actTitle", actTitle);
										context.startActivity(it);
									}

									@Override
									public void displayImage(String imageURL, ImageView imageView) {
										ImageLoader.getInstance().displayImage(imageURL, imageView);
									}
								});
							} else {
								indexViewPager.setVisibility(View.GONE);
							}
						} else {
							indexViewPager.setVisibility(View.GONE);
							
						}
					}
		}));
	}
}
