/*
 * Shows the signed-in user's insurance records as a paged list of ten rows, with pull-to-refresh
 * and load-more, and offers the customer-service number for dialing. onResume and onRefresh reset
 * to page 1, and onLoadMore moves to the next page. All three go through loadInsureRecords, whose
 * callback reads the shared pageNo and isRefresh fields to decide whether to replace or append
 * adapter rows and whether more pages can be pulled. Each successful load also stores the total
 * record count under "insure_count" in the app's shared preferences. Back, from the title button
 * or the back key, opens MainActivity on tab index 1.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.InsureListAdapter;
import com.pelneno.yunce.app.huozhu.api.InsureRecordService;
import com.pelneno.yunce.app.huozhu.bean.InsureRecordModel;
import com.pelneno.yunce.app.huozhu.bean.Page;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.widget.listview.YCListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投保记录界面
 */
public class InsureRecordsActivity extends BaseLoginActivity implements View.OnClickListener,
        YCListView.YCListViewListener {
    private ImageView tv_act;//最后一个按钮
    private ImageView tv_back;//返回
    private TextView tv_title;//app标题
    private TextView tv_voice;//电话
    private YCListView listView;
    /**
     * True while the pending request should replace the list (refresh) and false while it should
     * append (load more). The response callback reads it, so it must be set before
     * loadInsureRecords runs.
     */
    private boolean isRefresh = false;
    /**
     * One-based page to request next; the callback compares it with the server's page total.
     */
    private long pageNo = 1;
    InsureListAdapter insureListAdapter;
    /**
     * Total record count from the last successful response; it stays 0 until one arrives.
     */
    long datasize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_insure_records);

        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_voice = (TextView) findViewById(R.id.yuyin);
        tv_act = (ImageView) findViewById(R.id.tv_act);

        tv_title.setText("投保记录");
        tv_voice.setText("咨询");
        tv_back.setOnClickListener(this);
        tv_act.setImageDrawable(getResources().getDrawable(R.drawable.title_call));
        // Tries the dial screen first; if starting it throws, the same number is passed to a
        // direct call intent instead.
        tv_act.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + getResources().getString(R.string.customer_service_phone)));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + getResources().getString(R.string.customer_service_phone)));
                    startActivity(intent);
                }
            }
        });

        tv_voice.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + getResources().getString(R.string.customer_service_phone)));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + getResources().getString(R.string.customer_service_phone)));
                    startActivity(intent);
                }
            }
        });

        listView = (YCListView) findViewById(R.id.mylistview);
        listView.setPullLoadEnable(true);
        listView.setYCListViewListener(this);
        // The adapter field is only assigned inside the response callback, which attaches the
        // adapter again once it has created it.
        listView.setAdapter(insureListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, including right after onCreate, so the
        // list is reloaded from page 1 on every return.
        pageNo = 1;
        isRefresh = true;
        loadInsureRecords();
    }

    /**
     * 加载投保记录列表
     */
    private void loadInsureRecords() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageNo));
        // Ten rows per page and type "1" are sent with every request; only pageNo changes between
        // calls.
        params.put("pageCount", "10");
        params.put("type", "1");
        InsureRecordService.queryList(params, new YunCeAsyncHttpResponseHandler(
                this, true, new TypeToken<Result<Page<InsureRecordModel>>>() {
        }.getType(), new LoadDatahandler() {
            @Override
            public void onSuccess(Result result) {
                Result<Page<InsureRecordModel>> resultObj = (Result<Page<InsureRecordModel>>) result;
                if ("success".equals(resultObj.getType())) {
                    Page<InsureRecordModel> page = resultObj.getData();
                    // Turns load-more off once the requested page reaches the server's page total.
                    // With 3 pages, page 2 keeps it on and page 3 turns it off; an empty result
                    // with 0 pages turns it off at page 1.
                    if (pageNo >= page.getTotalPage()) {
                        listView.setPullLoadEnable(false);//没有那么多数据，设置为false
                    } else {
                        listView.setPullLoadEnable(true);
                    }

                    datasize = page.getTotalRecord();
                    //记住投保记录个数
                    SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference.edit();
                    editor.putLong("insure_count",datasize);
                    editor.commit();
                    List<InsureRecordModel> insureRecordModels = page.getObjectList();
                    // A missing list is treated as empty, so the adapter never receives null.
                    if (insureRecordModels == null) {
                        insureRecordModels = new ArrayList<InsureRecordModel>();
                    }
                    // The first successful response creates and attaches the adapter with its rows
                    // whatever isRefresh says. Later responses replace the rows on refresh or
                    // append them on load more.
                    if (insureListAdapter == null) {
                        insureListAdapter = new InsureListAdapter(InsureRecordsActivity.this, insureRecordModels);
                        listView.setAdapter(insureListAdapter);
                    } else {
                        if (isRefresh) {
                            insureListAdapter.setInsurelist(insureRecordModels);
                        } else {
                            insureListAdapter.addNewsItems(insureRecordModels);
                        }
                        insureListAdapter.notifyDataSetChanged();
                    }
                } else {//返回数据不正确
                    if (!isRefresh) {
                        pageNo--;
                    }
                    Toast.makeText(getApplicationContext(), resultObj.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                // Both stop calls run whatever the result type, so the refresh and load-more
                // indicators end after every successful response.
                listView.stopRefresh();
                listView.stopLoadMore();
            }

            @Override
            public void onFailure() {
                super.onFailure();
                if (!isRefresh) {
                    pageNo--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Sends check_index 1 so MainActivity selects its insurance tab rather than its
                // default send tab.
                Intent intent = new Intent(InsureRecordsActivity.this, MainActivity.class);
                intent.putExtra("check_index", 1);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onRefresh() {
        pageNo = 1;
        isRefresh = true;
        loadInsureRecords();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent, and steps back when the request
        // fails or its result is an error, so the next pull asks for the same page again.
        pageNo++;
        isRefresh = false;
        loadInsureRecords();
    }

    /**
     * 返回键回到主界面的投保选项卡
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(InsureRecordsActivity.this, MainActivity.class);
            intent.putExtra("check_index", 1);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public Long getDataSize() {

        // Auto-boxes the primitive count into a Long.
        return datasize;
    }
}
