/*
 * Full-screen popup that hides the soft keyboard and lists the entries of
 * SelectDataUtil.cargoMeasureType as single-choice checked rows. When cargoMeasureType is
 * non-empty, the first entry whose key equals it starts checked. Row clicks go only to the
 * listener passed in; the popup adds no click handling or dismiss logic of its own. The window is
 * focusable, fills the screen, uses the AnimBottom animation style and has a translucent
 * background.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;

import org.apache.commons.lang.StringUtils;

public class LoginPopupWindow extends PopupWindow {
	
	public LoginPopupWindow(Activity context,String cargoMeasureType,AdapterView.OnItemClickListener selectCargoMeasureTypeListener) {
		super(context);
		//隐藏软键盘
		if(context.getCurrentFocus()!=null){
		   ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		//加载布局
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View popupWindowView = mInflater.inflate(R.layout.select_cargo_measure_type_window, null);
    	ListView cargoMeasureTypeListView = (ListView)popupWindowView.findViewById(R.id.cargo_measure_type_list); 
    	
		// simple_list_item_checked shows each SelectDataModel through its toString and draws a
		// check mark on the chosen row.
		ArrayAdapter<SelectDataModel> adapter = new ArrayAdapter<SelectDataModel>(context,
				android.R.layout.simple_list_item_checked, SelectDataUtil.cargoMeasureType);
		cargoMeasureTypeListView.setAdapter(adapter);
		// Keeping rows unfocusable lets a row click reach the list, so CHOICE_MODE_SINGLE can move
		// the check mark.
		cargoMeasureTypeListView.setItemsCanFocus(false);
		cargoMeasureTypeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		cargoMeasureTypeListView.setOnItemClickListener(selectCargoMeasureTypeListener);
		// A null or empty value leaves every row unchecked, as does a key that matches no entry.
		if(StringUtils.isNotEmpty(cargoMeasureType)){
			for(int i=0;i<SelectDataUtil.cargoMeasureType.size();i++){
				if(SelectDataUtil.cargoMeasureType.get(i).getKey().equals(cargoMeasureType)){
					cargoMeasureTypeListView.setItemChecked(i, true);
					// Stops at the first matching key, so with duplicate keys only the earliest
					// row is checked.
					break;
				}
			}
		}
		
    	//设置弹出窗体的View
    	this.setContentView(popupWindowView);
    	//设置弹出窗体的宽
    	this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    	//设置弹出窗体的高
    	this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    	//设置弹出窗体可点击
    	this.setFocusable(true);  
    	//设置弹出窗体动画效果
    	this.setAnimationStyle(R.style.AnimBottom);
    	//实例化一个半透明黑色的ColorDrawable
    	ColorDrawable dw = new ColorDrawable(0xb0000000);
    	//设置弹出窗体的背景
    	this.setBackgroundDrawable(dw);
	}
	
}
