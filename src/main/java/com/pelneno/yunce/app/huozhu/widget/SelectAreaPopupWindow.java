package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks a province, city and town from AppContext.provinceMap: three lists side by side, each in
 * its map's order, opened on the given codes (the first entries otherwise). Choosing a province
 * or city refills the lists after it. 确定 runs the caller's listener, which reads the positions
 * (getCurrentItem) and dismisses the popup.
 */
public class SelectAreaPopupWindow extends PopupWindow {
	private final AreaListView province;
	private final AreaListView city;
	private final AreaListView town;

	public SelectAreaPopupWindow(Activity context, String provinceKey, String cityKey, String townKey, View.OnClickListener okListener) {
		super(context);
		//隐藏软键盘
		if (context.getCurrentFocus() != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		View popupWindowView = LayoutInflater.from(context).inflate(R.layout.select_area_window, null);
		province = (AreaListView) popupWindowView.findViewById(R.id.area_province_list);
		city = (AreaListView) popupWindowView.findViewById(R.id.area_city_list);
		town = (AreaListView) popupWindowView.findViewById(R.id.area_town_list);
		province.show(AppContext.getInstance().provinceMap, provinceKey);
		city.show(province.current().getChilds(), cityKey);
		town.show(city.current().getChilds(), townKey);
		province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				city.show(province.current().getChilds(), null);
				town.show(city.current().getChilds(), null);
			}
		});
		city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				town.show(city.current().getChilds(), null);
			}
		});
		popupWindowView.findViewById(R.id.area_ok_btn).setOnClickListener(okListener);
		this.setContentView(popupWindowView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	public AreaListView getProvince() {
		return province;
	}

	public AreaListView getCity() {
		return city;
	}

	public AreaListView getTown() {
		return town;
	}

	/** One level's areas, one checked. */
	public static class AreaListView extends ListView {
		private List<SelectDataModel> areas;

		public AreaListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			setChoiceMode(CHOICE_MODE_SINGLE);
		}

		/** Lists the areas and checks the one with the key, else the first. */
		void show(Map<String, SelectDataModel> areaMap, String key) {
			areas = new ArrayList<SelectDataModel>(areaMap.values());
			setAdapter(new ArrayAdapter<SelectDataModel>(getContext(), android.R.layout.simple_list_item_single_choice, areas));
			int checked = new ArrayList<String>(areaMap.keySet()).indexOf(key);
			setItemChecked(Math.max(checked, 0), true);
			setSelection(Math.max(checked, 0));
		}

		SelectDataModel current() {
			return areas.get(getCurrentItem());
		}

		/** The position of the checked area. */
		public int getCurrentItem() {
			return getCheckedItemPosition();
		}
	}
}
