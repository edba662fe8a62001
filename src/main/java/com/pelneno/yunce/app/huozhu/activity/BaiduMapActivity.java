/*
 * Lists the waybills passed in the "code" extra and, for the one chosen, draws its trace on a
 * Baidu map and shows its order's unload photos and receipts. initView builds one text row per
 * waybill and shows the first through show. show sends two separate requests: passoneroute, keyed
 * by waybill number, and passupdateloadphoto, keyed by order id. Each reply clears what the
 * previous choice drew before drawing its own, so tapping another row replaces the markers and
 * both image strips. The MapView gets its resume, pause and destroy calls forwarded from the
 * activity's own.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.application.BaseApplication;
import com.pelneno.yunce.app.huozhu.common.bean.BaiduMapPhotoBean;
import com.pelneno.yunce.app.huozhu.common.bean.LocationAdressBean;
import com.pelneno.yunce.app.huozhu.common.bean.LocationStingAdressBean.LocationCodeBean;
import com.pelneno.yunce.app.huozhu.common.bean.Locationbean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.common.views.MyListView;
import com.pelneno.yunce.app.huozhu.utils.RequestData;

import java.util.ArrayList;

/**
 * 车辆跟踪：the waybills of the "code" extra; the chosen one's trace points as markers on the map,
 * the car at its last point, and its order's unload photos and receipts.
 */
public class BaiduMapActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private MapView mapView;
    private BaiduMap bdMap;
    private MyListView listview;
    private LinearLayout photos, receipts;
    private ArrayList<LocationCodeBean> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_map_activity);
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back_title);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        title.setText("车辆跟踪");
        mapView = (MapView) findViewById(R.id.bdMapView);
        bdMap = mapView.getMap();
        photos = (LinearLayout) findViewById(R.id.photos);
        receipts = (LinearLayout) findViewById(R.id.receipts);
        options = BaseApplication.initDisplayImageOptions(this);
        // The extra must hold at least one waybill, because the first one is shown at once through
        // list.get(0).
        list = (ArrayList<LocationCodeBean>) getIntent().getSerializableExtra("code");
        ArrayList<String> rows = new ArrayList<String>();
        for (LocationCodeBean bean : list) {
            // A row shows the car number and route on its first line and the waybill number on its
            // second, e.g. "CAR  A - B\n运单号：W1".
            rows.add(bean.carNumber + "  " + bean.firstLoadAddr + " - " + bean.lastUnloadAddr + "\n运单号：" + bean.waybill_no);
        }
        listview = (MyListView) findViewById(R.id.listview);
        listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes list directly, because rows were built from list in the same
                // order, one row per bean.
                show(list.get(position));
            }
        });
        // The first waybill is shown without a tap, so the map and strips are filled as soon as
        // the screen opens.
        show(list.get(0));
    }

    private void show(LocationCodeBean bean) {
        // The trace uses the bean's waybill_no and the images its orderId, so both must be filled
        // for the screen to show anything.
        getroute(bean.waybill_no);
        getphoto(bean.orderId);
    }

    /**
     * 获取运单的轨迹：a marker per point, the car's number and route above the last one.
     */
    private void getroute(String waybillNo) {
        RequestData.getInstance().passoneroute(this, waybillNo, new OnHttpRequestListener<LocationAdressBean>() {
            @Override
            public void onResult(int status, String text, LocationAdressBean bean) {
                // Clearing first removes the previous waybill's markers and info window, and it
                // happens even when the reply has no points, so an empty trace leaves a blank map.
                bdMap.clear();
                if (bean != null && bean.data != null && bean.data.size() > 0) {
                    // When the loop ends, point holds the last trace point, which anchors the info
                    // window and the camera below.
                    LatLng point = null;
                    for (Locationbean location : bean.data) {
                        // latitude and langitude arrive as strings; Double.parseDouble throws on
                        // null or non-numeric text.
                        point = new LatLng(Double.parseDouble(location.latitude), Double.parseDouble(location.langitude));
                        bdMap.addOverlay(new MarkerOptions().position(point)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_mark_icon)));
                    }
                    // This is the same element point was built from, so the label sits on the
                    // car's latest position.
                    Locationbean last = bean.data.get(bean.data.size() - 1);
                    TextView car = new TextView(getApplicationContext());
                    car.setText(last.carNumber + "\n" + last.startPlace + " - " + last.endPlace);
                    car.setTextColor(getResources().getColor(R.color.black));
                    car.setBackgroundColor(getResources().getColor(R.color.white));
                    // The offset of -50 lifts the info window above the marker icon instead of
                    // covering it.
                    bdMap.showInfoWindow(new InfoWindow(car, point, -50));
                    bdMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 12));
                } else {
                    // The shared toast is retargeted with setText, so this message replaces any
                    // that is showing.
                    toast.setText("没有获取到轨迹");
                    toast.show();
                }
            }
        });
    }

    /**
     * 获取卸货图片和回单
     */
    private void getphoto(String orderId) {
        RequestData.getInstance().passupdateloadphoto(this, orderId, new OnHttpRequestListener<BaiduMapPhotoBean>() {
            @Override
            public void onResult(int status, String text, BaiduMapPhotoBean bean) {
                // Both strips are emptied before refilling, also when the reply is null, so images
                // of a previously chosen order never stay.
                photos.removeAllViews();
                receipts.removeAllViews();
                if (bean != null) {
                    addimages(photos, bean.data);
                    addimages(receipts, bean.recipts);
                }
            }
        });
    }

    private void addimages(LinearLayout layout, ArrayList<String> urls) {
        if (urls == null) {
            return;
        }
        // Thumbnails are 80 dp squares in pixels; at density 2.0 that is 160 px, with a right
        // margin of size / 10 = 16 px.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (String url : urls) {
            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 10;
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(image);
            // The view is already in the layout, so the loader can fill it once the image arrives,
            // using the cached options set in initView.
            imageLoader.displayImage(url, image, options);
        }
    }

    @Override
    protected void mOnClick(View v) {
        // Only the back bar is handled; other views given this listener do nothing.
        switch (v.getId()) {
            case R.id.back_title:
                customFinish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must receive the activity's lifecycle calls to pause, resume and release
        // its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
