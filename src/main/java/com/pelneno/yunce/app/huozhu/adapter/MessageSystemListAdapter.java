/*
 * Backs a list of system messages, with the same row layout, unread dot and tap flow as the
 * order-message adapter but a different icon. Each row shows the title, the add time formatted by
 * DateUtil, the info text, and a dot while the status is not 1. Tapping an unread row sends its id
 * to MessageService.changeStatus. The onSuccess callback then marks the message read, hides the
 * dot and opens MessageDetailActivity. Read rows open that screen directly. The constructor's list
 * is held by reference, and addNewsItems appends to it in place.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.MessageDetailActivity;
import com.pelneno.yunce.app.huozhu.api.MessageService;
import com.pelneno.yunce.app.huozhu.bean.Page;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.message.model.MessageRecModel;
import com.pelneno.yunce.app.huozhu.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSystemListAdapter extends BaseAdapter{
	
	private List<MessageRecModel> messageList;
	private LayoutInflater layoutInflater;
	private Activity activity;
	private AlertDialog dlg_det;
	
	public MessageSystemListAdapter(Activity activity,List<MessageRecModel> messageList){
		this.messageList = messageList;
		this.layoutInflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int location) {
		return messageList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it stays stable only while items are appended, not replaced.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Views are recycled, so each property below is set again for the current message.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.message_list, null);
		}
		final MessageRecModel message = messageList.get(position);
		
		//消息类型图片
		ImageView messageTypeImg = (ImageView) view.findViewById(R.id.message_type_img);
		messageTypeImg.setBackgroundResource(R.drawable.syetem_message_small);
		
		//消息类型
		TextView messageTypeText = (TextView) view.findViewById(R.id.message_type_text);
		messageTypeText.setText(message.getMessage().getTitle());
		//接收时间
		TextView acceptTimeText = (TextView) view.findViewById(R.id.accept_time_text);
		
		acceptTimeText.setText(DateUtil.getDateStrForPeriod(message.getMessage().getAddTime()));
		//消息概略
		TextView messageDetailText = (TextView) view.findViewById(R.id.message_detail_text);
		messageDetailText.setText(message.getMessage().getInfo().toString());
		
		final ImageView messageUnreadType = (ImageView) view.findViewById(R.id.message_unread_type);
		
		// The dot is hidden before the status check, so a recycled row never keeps a dot from an
		// unread message.
		messageUnreadType.setVisibility(View.GONE);
		if(message.getStatus()!=1){
			messageUnreadType.setVisibility(View.VISIBLE);
		}
		
		LinearLayout messageListLayout = (LinearLayout) view.findViewById(R.id.message_list_layout);
		// A new listener is set on each bind, so the tap always refers to the message at this
		// position.
		messageListLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(message.getStatus()!=1){
					Map<String, String> params = new HashMap<String, String>();
					params.put("messageId", String.valueOf(message.getMessageId()));
					MessageService.changeStatus(params,new YunCeAsyncHttpResponseHandler(activity,false,new TypeToken<Result<Page<Object>>>(){}.getType(),new LoadDatahandler(){
						@Override
						public void onSuccess(Result result) {
							// Unlike the order-message adapter, the result field is not checked
							// here. Any call of onSuccess marks the message read and opens the
							// detail screen.
							message.setStatus(1);
							messageUnreadType.setVisibility(View.GONE);
							
							Intent it = new Intent(activity, MessageDetailActivity.class);
							it.putExtra("messageTitle", message.getMessage().getTitle());
							it.putExtra("messageAddTime", message.getMessage().getAddTime());
							it.putExtra("messageInfo", message.getMessage().getInfo());
							activity.startActivity(it);
						}
					}));
				}else{
					// A read message skips the server call and opens the detail screen with the
					// same three extras as the unread path.
					Intent it = new Intent(activity, MessageDetailActivity.class);
					it.putExtra("messageTitle", message.getMessage().getTitle());
					it.putExtra("messageAddTime", message.getMessage().getAddTime());
					it.putExtra("messageInfo", message.getMessage().getInfo());
					activity.startActivity(it);
				}
				
			}
		});
		return view;
	}
	
	/**
	 * Adds to the shared list in place and does not notify the list view.
	 */
	public void addNewsItems(List<MessageRecModel>  newsList){
		messageList.addAll(newsList);
	}

	public List<MessageRecModel> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<MessageRecModel> messageList) {
		this.messageList = messageList;
	}
}
