/*
 * Lists the current user's cargo entries page by page from CargoService and offers a button to
 * publish new cargo. onRefresh and onLoadMore set pageNo and isRefresh before calling
 * loadCargoList. Its asynchronous success callback reads those same fields to replace or extend
 * the adapter's list, then stops both spinners. onRestart reloads from page 1 with loadDialog
 * cleared, so returning from another screen shows fresh data.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.CargoListAdapter;
import com.pelneno.yunce.app.huozhu.api.CargoService;
import com.pelneno.yunce.app.huozhu.bean.CargoModel;
import com.pelneno.yunce.app.huozhu.bean.Page;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.widget.listview.YCListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCargoListActivity extends BaseLoginActivity implements YCListView.YCListViewListener {
    private YCListView cargoListView = null;
    private CargoListAdapter myAvailableCargoListAdapter;
    //分页
    private long pageNo = 1;
    private boolean isRefresh = false;
    /**
     * Passed as the response handler's second argument. It is true for the load started in
     * onCreate and false for every load after the first onRestart, since nothing sets it back.
     */
    private boolean loadDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_cargo_list);

        initCargoList();
        Button pubCargoBtn = (Button) findViewById(R.id.pub_cargo_btn);
        pubCargoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 = authentication succeeded
                if(AppContext.getInstance().sharedPreference.getInt("UserAuthenticationState",0) != 2){
                    Toast.makeText(MyCargoListActivity.this, "认证成功后就可以发货源了", Toast.LENGTH_SHORT).show();
                }else {
                    Intent it = new Intent(MyCargoListActivity.this, AddCargoActivity.class);
                    MyCargoListActivity.this.startActivity(it);
                }
            }
        });

        ImageView myCargoBackBtn = (ImageView) super.findViewById(R.id.my_cargo_back_btn);
        myCargoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCargoListActivity.this.finish();
            }
        });
    }

    public void initCargoList() {
        cargoListView = (YCListView) findViewById(R.id.my_cargo_list);
        cargoListView.setPullLoadEnable(true);
        cargoListView.setYCListViewListener(this);
        HelpUtil.setListViewHeightBasedOnChildren(cargoListView);

        loadCargoList();
    }

    @Override
    protected void onRestart() {
        // Runs when the activity returns from stopped, for example after AddCargoActivity
        // finishes, and reloads page 1 through onRefresh; with isRefresh true, the adapter's list
        // is replaced rather than appended to.
        super.onRestart();
        loadDialog = false;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        isRefresh = true;
        loadCargoList();
    }

    @Override
    public void onLoadMore() {
        // Only a guess; the response overwrites pageNo with the page the server reports, and a
        // refused one takes the step back.
        pageNo += 1L;
        isRefresh = false;
        loadCargoList();
    }

    private void loadCargoList() {
        Map<String, String> params = new HashMap<String, String>();
        //分页
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageCount", "10");
        // userId is not declared in this class. status is always sent as 0 and the page count as
        // 10, so only pageNo changes between requests.
        params.put("userId", String.valueOf(userId));
        params.put("status", "0");
        CargoService.queryList(params,
                new YunCeAsyncHttpResponseHandler(MyCargoListActivity.this, loadDialog, new TypeToken<Result<Page<CargoModel>>>() {
                }.getType(), new LoadDatahandler() {
                    @Override
                    public void onSuccess(Result result) {
                        Result<Page<CargoModel>> resultObj = result;
                        if ("success".equals(resultObj.getResult())) {
                            Page<CargoModel> page = resultObj.getData();
                            pageNo = page.getPageNo();
                            long datasize = page.getTotalRecord();
                            List<CargoModel> cargoModelList = page.getObjectList();

                            // For example, if the server reports page 2 with getTotalPage 2, then
                            // 2 ≥ 2 switches load-more off; at page 1 of 2 it stays on.
                            if (pageNo >= page.getTotalPage()) {
                                cargoListView.setPullLoadEnable(false);
                            } else {
                                cargoListView.setPullLoadEnable(true);
                            }

                            // totalRecord counts every page. While the adapter is null, a success
                            // with zero records only hides the list, so the adapter is created by
                            // the first success that has records.
                            if (myAvailableCargoListAdapter == null) {
                                if (datasize == 0) {
                                    cargoListView.setVisibility(View.GONE);
                                } else {
                                    cargoListView.setVisibility(View.VISIBLE);
                                    myAvailableCargoListAdapter = new CargoListAdapter(MyCargoListActivity.this, cargoModelList);
                                    cargoListView.setAdapter(myAvailableCargoListAdapter);
                                }
                            } else {
                                cargoListView.setVisibility(View.VISIBLE);
                                // A refresh with no records empties and hides the list; a
                                // load-more with none keeps the current items and shows a toast.
                                if (datasize == 0) {
                                    if (isRefresh) {
                                        myAvailableCargoListAdapter.setCargoList(null);
                                        cargoListView.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(MyCargoListActivity.this.getApplicationContext(), "目前就这么多信息了，稍后再试试！",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (isRefresh) {
                                        myAvailableCargoListAdapter.setCargoList(cargoModelList);
                                    } else {
                                        myAvailableCargoListAdapter.addNewsItems(cargoModelList);
                                    }
                                    myAvailableCargoListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // On a refused response the server's message is shown and a
                            // load-more's increment is undone, for example from 3 back to 2; a
                            // refresh leaves pageNo at 1.
                            Toast.makeText(MyCargoListActivity.this.getApplicationContext(), resultObj.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            if (!isRefresh) {
                                pageNo -= 1L;
                            }
                        }
                        // Both spinners are stopped on success and failure alike, whichever
                        // gesture began the load.
                        cargoListView.stopRefresh();
                        cargoListView.stopLoadMore();
                    }
                }));
    }
}
