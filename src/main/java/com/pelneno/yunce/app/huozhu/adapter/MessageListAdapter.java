/*
 * Shows messages as list rows with a title, formatted time, body text and an unread marker for
 * status "0". Clicking a row opens a dialog with the message details. For an unread message, the
 * dialog opens only after MessageService.changeStatus replies "success". On that reply the message
 * is marked "1" locally, its marker is hidden and an "android.intent.action.messagemark" broadcast
 * is sent. A read message opens the dialog straight away without a request. The message list is
 * shared with callers through its getter, and addNewsItems appends to it in place.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.MessageService;
import com.pelneno.yunce.app.huozhu.bean.MessageModel;
import com.pelneno.yunce.app.huozhu.bean.Page;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//信息列表适配器
public class MessageListAdapter extends  BaseAdapter{
    
	private LayoutInflater layoutInflater;//加渲染器，布局
	private List<MessageModel> messageList;//实体类
	private  Activity activity;
    
	//传递布局时必须执行一次构造函数，接收当前布局和实体类（此例中）
	public MessageListAdapter(Activity activity, List<MessageModel> messageList){
		this.messageList = messageList;	
	//使用Android上下文获取到加载器
		layoutInflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
    //返回数据项数量
	public int getCount() {
		// The list must be non-null; its size is read directly.
		return messageList.size();
	}
    //获取指定位置的数据项
	public Object getItem(int location) {
		return messageList.get(location);
	}
    //返回指定索引对应的ID
	public long getItemId(int position) {
		return position;
	}
    //返回展示的布局
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if(convertView == null){
			// Inflated only when no view is offered for reuse, so every property set below must be
			// reset each time.
			convertView = layoutInflater.inflate(R.layout.message_list_item, null);
		}
		//获取当前位置实体类
		final MessageModel message = messageList.get(position);
		//消息类型
		TextView messageTypeText = (TextView)convertView.findViewById(R.id.message_type_text);
		messageTypeText.setText(message.getTitle());
		//消息时间
		TextView acceptTimeText = (TextView)convertView.findViewById(R.id.accept_time_text);
		 // A missing add time shows as an empty string, which clears any time text left from a
		 // recycled row.
		 if(message.getAddTime()!=null){
			 acceptTimeText.setText(DateUtil.getDateStrForPeriod(message.getAddTime()));
		 }else{
			 acceptTimeText.setText("");
		 }
		
		//消息详情
		TextView messageDetailText = (TextView)convertView.findViewById(R.id.message_detail_text);
		messageDetailText.setText(message.getInfo());
		//消息阅读状态
		final ImageView messageUnreadType = (ImageView)convertView.findViewById(R.id.message_unread_type);
		// Hidden first because the row may be recycled from an unread message; only status "0"
		// shows the marker again.
		messageUnreadType.setVisibility(View.GONE);
		if(message.getStatus().equals("0")){
			messageUnreadType.setVisibility(View.VISIBLE);
		}
        
		LinearLayout messageListLayout = (LinearLayout)convertView.findViewById(R.id.message_list_layout);
        // A new listener is attached on each bind, replacing the recycled row's old one, so the
        // click acts on this position's message and marker.
        messageListLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(message.getStatus().equals("0")){
					// The status-change request carries only the message id, as a string.
					Map<String, String> params = new HashMap<String, String>();
					params.put("messageId", String.valueOf(message.getMessageId()));
					MessageService.changeStatus(params, new YunCeAsyncHttpResponseHandler(activity, true,
						new TypeToken<Result<Page<Object>>>(){}.getType(), new LoadDatahandler() {
					
						@Override
						public void onSuccess(Result result) {
							// A non-success reply does nothing: the message stays unread and no
							// dialog opens.
							if("success".equals(result.getType())){
								// Updating the model locally means later clicks and rebinds treat
								// the message as read without sending another request.
								message.setStatus("1");		
								messageUnreadType.setVisibility(View.GONE);
								if(message.getAddTime()!=null){
									showMessageDetail(activity, message.getTitle(), DateUtil.getDateStrForPeriod(message.getAddTime()), message.getInfo());
								}else{
									showMessageDetail(activity, message.getTitle(), "", message.getInfo());
								}
								
								Intent messageMark = new Intent();
								// A broadcast with this custom action is sent after each
								// successful mark-as-read.
								messageMark.setAction("android.intent.action.messagemark");
								activity.sendBroadcast(messageMark);
							} 
						}
				  }));
				}else{
					if(message.getAddTime()!=null){
						showMessageDetail(activity, message.getTitle(), DateUtil.getDateStrForPeriod(message.getAddTime()), message.getInfo());
					}else{
						showMessageDetail(activity, message.getTitle(), "", message.getInfo());
					}
				}
			}
		});
		return convertView;
	}
	
	public void addNewsItems(List<MessageModel> newMessageList){
		messageList.addAll(newMessageList);	
	}	

	/**
	 * Returns the live list, not a copy, so changes made by the caller affect the adapter.
	 */
	public List<MessageModel> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<MessageModel> messageList) {
		this.messageList = messageList;
	}
	
	/**
	 * Builds a fresh dialog on every call and shows it before setting the window's content view,
	 * so the custom layout replaces the dialog's default content.
	 */
	private  void showMessageDetail(Activity activity, String msgTitle, String msgAddTime, String msgInfo){
		final AlertDialog showMessage = new AlertDialog.Builder(activity).create();
		showMessage.show();
		Window window = showMessage.getWindow();
		window.setContentView(R.layout.show_message_dialog);
		TextView messageTitleSmail = (TextView)window.findViewById(R.id.message_title_smail);  
		TextView acceptTimeText =  (TextView)window.findViewById(R.id.accept_time_text);
		TextView messageInfo = (TextView)window.findViewById(R.id.message_info); 
		messageTitleSmail.setText(msgTitle);
		acceptTimeText.setText(msgAddTime);
		messageInfo.setText(msgInfo);
		
		Button okBtn = (Button)window.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMessage.dismiss();
			}
		}); 
		// Touching outside does not close the dialog; the OK button dismisses it.
		showMessage.setCanceledOnTouchOutside(false);
	}	

	
	
	
	
}
