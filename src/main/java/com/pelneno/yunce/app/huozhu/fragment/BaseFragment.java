/*
 * Base for the app's fragments: it caches one inflated content view, tracks a share listener taken
 * from the host activity, and routes clicks to subclasses. Subclasses inflate their layout in
 * setContentView, bind views once in initView, and handle clicks in mOnClick. Image display
 * options are rebuilt from BaseApplication at attach, at activity creation and at view creation.
 */
package com.pelneno.yunce.app.huozhu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.huozhu.application.BaseApplication;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	protected View mView=null;
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	protected OnShareEventsListener mShareEventsListener=null;
	
	protected Toast toast=null;
	public interface OnShareEventsListener{
		void onShareEvents(Object... objects);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a host activity that implements OnShareEventsListener becomes the listener; any
		// other host clears it.
		if(activity!=null && activity instanceof OnShareEventsListener){
			mShareEventsListener=(OnShareEventsListener)activity;
		}else{
			mShareEventsListener=null;
		}
		options=BaseApplication.initDisplayImageOptions(getActivity());
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		options=BaseApplication.initDisplayImageOptions(getActivity());
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container no view is inflated and the fragment shows nothing.
		if(container==null){
			return null;
		}
		if(mView==null){
			mView = setContentView(inflater, container, savedInstanceState);
			initView(mView);
		} else {
			// On later calls the cached view is reused, so its old parent's children are removed
			// first, since a view cannot be added to a second parent.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeAllViewsInLayout();
			}
		}
		toast=Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		options=BaseApplication.initDisplayImageOptions(getActivity());
		return mView;
	}
	
	protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	protected abstract void initView(View contentView);
	abstract void mOnClick(View view);

	@Override
	public void onClick(View v) {
		// Exceptions from a subclass handler are printed instead of crashing the click.
		try {
			this.mOnClick(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mShareEventsListener=null;
	}
	
	/**
	 * 自定义跳转
	 * @param intent
	 */
	public void customStartActivity(Intent intent){
		if(intent!=null)
			startActivity(intent);
	}
}
