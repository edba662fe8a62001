/*
 * Lists the user's messages ten per page with pull-to-refresh and load-more, and switches to a "no
 * messages" layout when the server reports none. onResume refreshes from page 1 and onLoadMore
 * moves to the next page. Both set pageNo and isRefresh and then call loadMessageList, whose
 * callback reads those fields to replace or append rows. Each successful response first broadcasts
 * "android.intent.action.messagemark", which MainActivity's receiver uses to fetch the unread
 * count again. Back opens the exit dialog instead of closing the screen.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.MessageListAdapter;
import com.pelneno.yunce.app.huozhu.api.MessageService;
import com.pelneno.yunce.app.huozhu.bean.MessageModel;
import com.pelneno.yunce.app.huozhu.bean.Page;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.widget.CancelDialog;
import com.pelneno.yunce.app.huozhu.widget.listview.YCListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息界面
 */
public class MessageActivity extends BaseLoginActivity implements YCListView.YCListViewListener {


    private long pageNo = 1;
    private boolean isRefresh = false;
    private YCListView messageList;
    private MessageListAdapter messageListAdapter;
    private LinearLayout noMessageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_message);
        initView();
        // onResume follows onCreate and calls onRefresh, so a load from page 1 also starts there,
        // and again on every return to the screen.
        loadMessageList();
    }

    public void initView() {
        messageList = (YCListView) findViewById(R.id.system_message_list);
        messageList.setPullLoadEnable(true);
        messageList.setYCListViewListener(this);
        noMessageLayout = (LinearLayout) findViewById(R.id.no_message_layout);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        isRefresh = true;
        loadMessageList();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        isRefresh = false;
        loadMessageList();


    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回键弹出退出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new CancelDialog(MessageActivity.this).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadMessageList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageCount", "10");
        // Type "3" and ten rows per page go with every request; only pageNo varies.
        params.put("type", "3");
        MessageService.queryMessageList(params, new YunCeAsyncHttpResponseHandler(
                this, true, new TypeToken<Result<Page<MessageModel>>>() {
        }.getType(), new LoadDatahandler() {
            @Override
            public void onSuccess(Result result) {
                // Sent before the result type is checked, so every successful callback triggers
                // the unread-count refresh, even one that carries an error type.
                Intent messageMark = new Intent();
                messageMark.setAction("android.intent.action.messagemark");
                sendBroadcast(messageMark);
                Result<Page<MessageModel>> resultObj = (Result<Page<MessageModel>>) result;
                if ("success".equals(resultObj.getType())) {
                    Page<MessageModel> page = resultObj.getData();
                    // The page number is taken from the server's reply, so the next load-more
                    // continues from the page the server actually returned.
                    pageNo = page.getPageNo();
                    long datasize = page.getTotalRecord();
                    List<MessageModel> messageRecModelList = page.getObjectList();
                    // With 4 total pages, page 4 turns load-more off; with 0 records and 0 pages,
                    // page 1 turns it off as well.
                    if (pageNo >= page.getTotalPage()) {
                        messageList.setPullLoadEnable(false);
                    } else {
                        messageList.setPullLoadEnable(true);
                    }
                    if (messageListAdapter == null) {
                        // When the first response has no records, no adapter is created, so the
                        // next response goes through this first-load branch again.
                        if(datasize == 0 ){
                            messageList.setVisibility(View.GONE);
                            noMessageLayout.setVisibility(View.VISIBLE);
                        } else {
                            messageList.setVisibility(View.VISIBLE);
                            noMessageLayout.setVisibility(View.GONE);
                            messageListAdapter = new MessageListAdapter(MessageActivity.this, messageRecModelList);
                            messageList.setAdapter(messageListAdapter);
                        }

                    } else {
                        messageList.setVisibility(View.VISIBLE);
                        noMessageLayout.setVisibility(View.GONE);
                        // On a refresh, an empty result clears the adapter and shows the empty
                        // layout. On a load-more it only shows a toast and keeps the existing
                        // rows.
                        if(datasize == 0 ) {
                            if(isRefresh){
                                messageListAdapter.setMessageList(null);
                                messageList.setVisibility(View.GONE);
                                noMessageLayout.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(getApplicationContext(), "目前就这么多信息了，稍后再试试！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if(isRefresh){
                                messageListAdapter.setMessageList(messageRecModelList);
                            } else {
                                messageListAdapter.addNewsItems(messageRecModelList);
                            }
                            messageListAdapter.notifyDataSetChanged();
                        }
                        
                    }

                } else {// 返回数据不正确
                    // A load-more that gets an error steps back, so the next pull asks for the
                    // same page again.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    Toast.makeText(getApplicationContext(), resultObj.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                // Both indicators stop after every successful callback, whatever its result type.
                messageList.stopRefresh();
                messageList.stopLoadMore();
            }
        }));
    }
    
}
