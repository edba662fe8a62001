/*
 * Lets the user pick a loading or unloading area and type a detailed address, then returns both to
 * the calling screen. The title is chosen from the intent extras in initview, and the title text
 * later decides which picker label mouseClick opens. The picker callbacks and the menu click all
 * write into one shared SendPackertBean. That bean is taken from the "from" extra, or is created
 * on first use if the extra is absent. Pressing the menu copies the typed address into the bean
 * and returns it with RESULT_OK.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.SendPackertBean;
import com.pelneno.yunce.app.huozhu.common.views.CommonAddressCodePicker;
import com.pelneno.yunce.app.huozhu.common.views.ThreeTitleCodePicker;
import com.pelneno.yunce.app.huozhu.utils.AssetsUtils;

import java.util.ArrayList;

public class AddRouteLineActivity extends BaseActivity {
    private LinearLayout back,linear;
    private TextView title;
    private RelativeLayout startadree,endadree;
    /**
     * Raw "source" extra; null or empty leaves the default title.
     */
    private String type;
    private TextView start;
    private EditText end;
    private TextView addline;
    private LinearLayout linearbackground;
    /**
     * Shared by both picker callbacks and the save click, each of which creates it if it is still
     * null, so the first writer wins and later writers add fields to the same object.
     */
    private SendPackertBean bean;
    private TextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_line_activity);
        initview();
    }
    private void initview(){
        back=(LinearLayout)findViewById(R.id.back_title);
        back.setOnClickListener(this);
        title=(TextView)findViewById(R.id.name_title);
        title.setText("装货地");
        startadree=(RelativeLayout)findViewById(R.id.start_adress);
        startadree.setOnClickListener(this);
        endadree=(RelativeLayout)findViewById(R.id.end_adress);
        endadree.setOnClickListener(this);
        start=(TextView)findViewById(R.id.start_adress_text);
        end=(EditText)findViewById(R.id.end_adress_text);
        end.setCursorVisible(false);
        end.setOnClickListener(new View.OnClickListener() {  // show the cursor only once the field is tapped
            @Override
            public void onClick(View v) {
                end.setCursorVisible(true);
            }
        });
        linearbackground=(LinearLayout)findViewById(R.id.linear_background);
        linearbackground.setBackgroundColor(getResources().getColor(R.color.whilte));
        type= getIntent().getStringExtra("source");
        // "up" keeps the loading title and any other non-empty value switches to unloading; the
        // "fromtype" check runs afterwards, so "3" forces unloading even when source was "up".
        if(!TextUtils.isEmpty(type)){
            if (type.equals("up")) {
                title.setText("装货地");
            } else {
                title.setText("卸货地");
            }
        }if(!TextUtils.isEmpty(getIntent().getStringExtra("fromtype"))){
            if(getIntent().getStringExtra("fromtype").equals("3")) {
                title.setText("卸货地");
            }
        }
        // Null when the caller passed no "from" extra; that case is handled lazily in mOnClick and
        // the picker callbacks.
        bean=(SendPackertBean)getIntent().getSerializableExtra("from");
        linear=(LinearLayout)findViewById(R.id.click_menu);
        linear.setOnClickListener(this);
        text=(TextView)findViewById(R.id.menu_text);
        text.setVisibility(View.VISIBLE);
    }

    @Override
    protected void mOnClick(View view) {
        switch (view.getId()){
            case R.id.back_title:
                customFinish();
                break;
            case R.id.click_menu:
                if (bean == null) {
                    bean = new SendPackertBean();
                }
                // The typed detail address is read only here, so text entered without pressing the
                // menu is not returned.
                bean.detailaddr=end.getText().toString();
                Intent intent=new Intent();
                Bundle bundle = new Bundle();
                // The result is always stored under the key "up", whatever title or source was
                // used.
                bundle.putSerializable("up", bean);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                customFinish();
                break;
            case R.id.start_adress:
                // Reads the title text set in initview: the unloading title gives 2, anything else
                // gives 1.
                onAddressPicker(title.getText().toString().equals("卸货地") ? 2 : 1);
                break;
            default:
                break;
        }

    }
    /**
     * Builds the three-level area picker from the city.json asset; any exception while reading,
     * parsing or showing is caught, and then no picker appears and the bean is unchanged.
     */
    private void onAddressPicker(final int type) {
        try {
            ArrayList<CommonAddressCodePicker.Province> data = new ArrayList<CommonAddressCodePicker.Province>();
            String json = AssetsUtils.readText(this, "city.json");
            data.addAll(JSON.parseArray(json,
                    CommonAddressCodePicker.Province.class));
            final String title;
            if (type == 1) {
                title = "装货区域";
            } else {
                title = "卸货区域";
            }
            final ThreeTitleCodePicker picker = new ThreeTitleCodePicker(this,
                    data, title, "确定");
            // Pre-selects a fixed province, city and district so the wheels open on a known entry.
            picker.setSelectedItem("江苏", "南京", "鼓楼");
            picker.setOnAddressPickListener(new CommonAddressCodePicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province, String city,
                                            String county) {
                    // The name listener closes the picker, stores the three names and shows them
                    // joined, e.g. "江苏"+"南京"+"鼓楼" displays as 江苏南京鼓楼.
                    picker.dismiss();
                    if (bean == null) {
                        bean = new SendPackertBean();
                    }
                    bean.provinceName = province;
                    bean.cityName = city;
                    bean.countyName = county;
                    start.setText(province + city + county);

                }
            });
            // The code listener only stores the area codes and does not dismiss the picker or
            // touch the display.
            picker.setOnAddressCodePickListener(new CommonAddressCodePicker.OnAddressCodePickListener() {
                @Override
                public void onAddressPicked(String province, String city,
                                            String area) {
                    if (bean == null) {
                        bean = new SendPackertBean();
                    }
                    bean.provinceCode = province;
                    bean.cityCode = city;
                    bean.countyCode = area;
                }
            });
            picker.show();
        } catch (Exception e) {
        }
    }


}
