/*
 * Displays one message whose title, add time and body arrive as intent extras, with the title
 * filling both the large and small title views. Nothing is fetched, and the back button finishes
 * the activity through a listener from HelpUtil.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.util.DateUtil;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;

import java.util.Date;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseLoginActivity {

	private TextView messageTitleBig;
	private TextView messageTitleSmail;
	private TextView acceptTimeText;
	private TextView messageInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_detail);
		String messageTitle = super.getIntent().getStringExtra("messageTitle");
		// The add time arrives as a serialized Date and is formatted to text by DateUtil before
		// display.
		String messageAddTime = DateUtil.dateToStr((Date) super.getIntent().getSerializableExtra("messageAddTime"));
		String messageInfoStr = super.getIntent().getStringExtra("messageInfo");
		
		messageTitleBig = (TextView) super.findViewById(R.id.message_title_big);
		messageTitleSmail = (TextView) super.findViewById(R.id.message_title_smail);
		acceptTimeText = (TextView) super.findViewById(R.id.accept_time_text);
		messageInfo = (TextView) super.findViewById(R.id.message_info);
		
		messageTitleBig.setText(messageTitle);
		messageTitleSmail.setText(messageTitle);
		acceptTimeText.setText(messageAddTime);
		messageInfo.setText(messageInfoStr);
		
		ImageView backBtn = (ImageView) findViewById(R.id.message_detail_back_btn);
		backBtn.setOnClickListener(HelpUtil.finish(this));
	}
	
}
