/*
 * Shows the system-message list as a pull-to-refresh, load-more list fed page by page from
 * MessageService. onCreate builds the list and starts the first load. The YCListView calls
 * onRefresh and onLoadMore, which set pageNo and isRefresh and then call loadSystemMessageList.
 * That method's asynchronous success callback reads the same two fields to decide whether to
 * create the adapter, replace its contents or append to them, and then stops both list spinners.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.MessageSystemListAdapter;
import com.pelneno.yunce.app.huozhu.api.MessageService;
import com.pelneno.yunce.app.huozhu.bean.Page;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.message.model.MessageRecModel;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.widget.listview.YCListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the list's listener, so pull-down and pull-up gestures arrive at onRefresh
 * and onLoadMore.
 */
public class MessageSystemActivity extends BaseLoginActivity implements YCListView.YCListViewListener {
    private YCListView systemMessageList;
    private MessageSystemListAdapter myMessageListAdapter;
    //分页
    private long pageNo = 1;
    /**
     * Tells the shared callback whether a response answers a pull-down (replace the list from page
     * 1) or a load-more (append); the first load from onCreate runs with false.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_system);

        initSystemMessageList();

        ImageView backBtn = (ImageView) findViewById(R.id.system_message_back_btn);
        backBtn.setOnClickListener(HelpUtil.finish(MessageSystemActivity.this));
    }

    public void initSystemMessageList() {
        systemMessageList = (YCListView) findViewById(R.id.system_message_list);
        systemMessageList.setPullLoadEnable(true);
        systemMessageList.setYCListViewListener(this);
        loadSystemMessageList();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        isRefresh = true;
        loadSystemMessageList();
    }

    @Override
    public void onLoadMore() {
        // Only a guess at the next page; a success overwrites pageNo with the page the server
        // reports, and an error result steps it back.
        pageNo += 1L;
        isRefresh = false;
        loadSystemMessageList();
    }

    private void loadSystemMessageList() {
        Map<String, String> params = new HashMap<String, String>();
        //分页
        params.put("pageNo", String.valueOf(pageNo));
        // type is sent as 3 and the page count as 10 on every request, so only pageNo varies
        // between calls.
        params.put("pageCount", "10");
        params.put("type", "3");
        MessageService.messageRecList(params,
                new YunCeAsyncHttpResponseHandler(MessageSystemActivity.this, false, new TypeToken<Result<Page<MessageRecModel>>>() {
                }.getType(), new LoadDatahandler() {
                    @Override
                    public void onSuccess(Result result) {
                        Result<Page<MessageRecModel>> resultObj = result;
                        if ("success".equals(resultObj.getResult())) {
                            Page<MessageRecModel> page = resultObj.getData();
                            // For example, at page 2 of 3 a load-more asks for page 3; once pageNo
                            // reaches getTotalPage (3 ≥ 3), pull-to-load is switched off, so
                            // onLoadMore cannot run past the last page.
                            pageNo = page.getPageNo();
                            long datasize = page.getTotalRecord();
                            List<MessageRecModel> messageRecModelList = page.getObjectList();

                            if (pageNo >= page.getTotalPage()) {
                                systemMessageList.setPullLoadEnable(false);
                            } else {
                                systemMessageList.setPullLoadEnable(true);
                            }

                            if (myMessageListAdapter == null) {
                                // datasize is the total record count across all pages, not the
                                // size of this page. With no adapter yet and zero records, the
                                // list is hidden and the adapter stays null, so the next success
                                // takes this branch again.
                                if (datasize == 0) {
                                    systemMessageList.setVisibility(View.GONE);
                                } else {
                                    systemMessageList.setVisibility(View.VISIBLE);
                                    myMessageListAdapter = new MessageSystemListAdapter(MessageSystemActivity.this, messageRecModelList);
                                    systemMessageList.setAdapter(myMessageListAdapter);
                                }
                            } else {
                                systemMessageList.setVisibility(View.VISIBLE);
                                // A refresh that finds nothing empties the adapter and hides the
                                // list; a load-more that reports zero records keeps the items
                                // already shown and only shows a toast.
                                if (datasize == 0) {
                                    if (isRefresh) {
                                        myMessageListAdapter.setMessageList(null);
                                        systemMessageList.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(MessageSystemActivity.this.getApplicationContext(), "目前就这么多信息了，稍后再试试！",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (isRefresh) {
                                        myMessageListAdapter.setMessageList(messageRecModelList);
                                    } else {
                                        myMessageListAdapter.addNewsItems(messageRecModelList);
                                    }
                                    myMessageListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A failed load-more undoes its step, for example from 3 back to 2, so
                            // the next pull asks for the same page; a failed refresh leaves pageNo
                            // at 1.
                            if (!isRefresh) {
                                pageNo--;
                            }
                            Toast.makeText(MessageSystemActivity.this.getApplicationContext(), resultObj.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Both spinners are stopped whatever the outcome, because the callback
                        // does not track which gesture started the load.
                        systemMessageList.stopRefresh();
                        systemMessageList.stopLoadMore();
                    }
                }));
    }
}
