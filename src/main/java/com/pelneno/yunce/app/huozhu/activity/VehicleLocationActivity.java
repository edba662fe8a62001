/*
 * Shows the location log list for one order and one vehicle user. onCreate takes the two ids from
 * the launching intent, finds the list and the empty-state text, then calls loadLocationList,
 * which sends both ids to LocationService.queryList. The response callback does one of three
 * things. It fills the ListView through a LocationListAdapter, shows the empty-state text when the
 * data is null, or toasts the server message when the result is not "success". The back image only
 * finishes the activity.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.LocationListAdapter;
import com.pelneno.yunce.app.huozhu.api.LocationService;
import com.pelneno.yunce.app.huozhu.bean.LocationModel;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.UserLocationLog;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleLocationActivity extends BaseLoginActivity {
	private long orderId;
	private long carUserId;
	private String intervalTime;
	private ListView locationListView;
	private LocationListAdapter locationListAdapter=null;
	private TextView showNull;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_vehicle_location);
		// Missing extras default to 0 and are still sent to the server as "0". intervalTime is
		// kept but not shown: the adapter takes the logs alone.
		orderId=getIntent().getLongExtra("orderId", 0);
		carUserId=getIntent().getLongExtra("carUserId", 0);
		intervalTime=getIntent().getStringExtra("intervalTime");
		showNull=(TextView) super.findViewById(R.id.showNull);
		// The empty-state text stays hidden until a successful response arrives with null data.
		// Nothing else makes it visible again.
		showNull.setVisibility(View.GONE);
		
		locationListView=(ListView) super.findViewById(R.id.location_show_list);
		// A null divider removes the separator lines the ListView would otherwise draw between
		// rows.
		locationListView.setDivider(null);
		// The request is started only after both views are assigned, because the callback writes
		// to locationListView and showNull.
		loadLocationList();
		
		ImageView backBtn=(ImageView) super.findViewById(R.id.return_order_form_but);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VehicleLocationActivity.this.finish();
			}
		});
	}
	
	private void loadLocationList(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("carUserId", carUserId+"");
		params.put("orderId", orderId+"");
		LocationService.queryList(params, new YunCeAsyncHttpResponseHandler(
				this, true, new TypeToken<Result<List<UserLocationLog>>>() {
				}.getType(), new LoadDatahandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Result result) {
						// This unchecked cast holds because the handler was given the TypeToken
						// for Result<List<UserLocationLog>>, so the body is parsed into that
						// shape.
						Result<List<UserLocationLog>> resultObj = result;
						if ("success".equals(resultObj.getResult())) {
							List<UserLocationLog> locations = resultObj
									.getData();
							// A non-null but empty list still gets an adapter, and showNull stays
							// hidden. Only a null data field shows the empty-state text.
							if(locations!=null){
								// The logs are copied into a new ArrayList typed as LocationModel.
								// This compiles only because UserLocationLog is a LocationModel
								// type.
								locationListAdapter=new LocationListAdapter(VehicleLocationActivity.this,new ArrayList<LocationModel>(locations));
								locationListView.setAdapter(locationListAdapter);
							}else{
								showNull.setVisibility(View.VISIBLE);
							}
						}else{
							// Any result other than "success" shows the server's own message and
							// leaves the list and showNull untouched.
							Toast.makeText(VehicleLocationActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}));
	}
	
}
