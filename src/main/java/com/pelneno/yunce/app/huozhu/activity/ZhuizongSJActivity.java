/*
 * Shows where an insured cargo's driver has been, from the Result in the "location_result_obj"
 * extra. Every location goes into the list through InsureLocationListAdapter, and only the first
 * is marked on the map, with its place and time in an info window and the camera zoomed onto it.
 * The MapView gets the activity's pause, resume and destroy calls.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.InsureLocationListAdapter;
import com.pelneno.yunce.app.huozhu.bean.LocationModelView;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 追踪司机: where an insured cargo's driver has been, newest first, as InsureListAdapter hands it
 * over (the whole reply of smsLocation/preUpdateSms.action under "location_result_obj"): the
 * newest place marked on the map, every place in the list.
 */
public class ZhuizongSJActivity extends BaseLoginActivity {
	private MapView mapView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if a feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhuizong_sj);
		findViewById(R.id.tv_back).setOnClickListener(HelpUtil.finish(this));
		// The extra must be a Result whose data is a non-null list; the cast is unchecked, so a
		// wrong element type only fails when an element is read.
		List<LocationModelView> locations = ((Result<List<LocationModelView>>) getIntent()
				.getSerializableExtra("location_result_obj")).getData();
		((ListView) findViewById(R.id.location_show_list)).setAdapter(new InsureLocationListAdapter(this, locations));

		mapView = (MapView) findViewById(R.id.bdMapView);
		// With no locations the list is empty and the map stays at its default view with no
		// marker.
		if (!locations.isEmpty()) {
			LocationModelView newest = locations.get(0);
			LatLng point = new LatLng(newest.getLatitude(), newest.getLongitude());
			BaiduMap bdMap = mapView.getMap();
			bdMap.addOverlay(new MarkerOptions().position(point)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_mark_icon)));
			TextView locationText = new TextView(getApplicationContext());
			// When location is empty the label falls back to province and city joined with no
			// separator, e.g. "P" and "C" give "PC", then the add time on the next line.
			locationText.setText((StringUtils.isNotEmpty(newest.getLocation()) ? newest.getLocation()
					: newest.getProvince() + newest.getCity()) + "\n" + newest.getAddTime());
			bdMap.showInfoWindow(new InfoWindow(locationText, point, -50));
			// Zoom 17 centres closely on the marked point.
			bdMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view must receive the activity's lifecycle calls.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
