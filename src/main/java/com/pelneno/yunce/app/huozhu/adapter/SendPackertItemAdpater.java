/*
 * Binds sent order summaries from PackertItemBean.Item into list rows showing route, time, cargo
 * and vehicle, plus an again button. mGetView rewrites every text field on each bind and blanks it
 * when its data is missing. It also attaches a new click listener that opens SendPackertActivity
 * with the row's id.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.SendPackertActivity;
import com.pelneno.yunce.app.huozhu.common.bean.PackertItemBean;

public class SendPackertItemAdpater extends BaseDataAdapter<PackertItemBean.Item> {
	
	private Context mcontext;
	public SendPackertItemAdpater(Context context) {
		super(context);
		mcontext=context;
	}

	@Override
	protected View mGetView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView==null) {
			holder=new Holder();
			convertView=mLayoutInflater.inflate(R.layout.send_packert_item, null);
			holder.layout=(LinearLayout) convertView.findViewById(R.id.backound);
			holder.again=(TextView) convertView.findViewById(R.id.again);
			
			holder.start=(TextView) convertView.findViewById(R.id.start);
			holder.end=(TextView) convertView.findViewById(R.id.end);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			holder.name=(TextView) convertView.findViewById(R.id.name_text);
			holder.content=(TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
			
		}else {
			holder=(Holder) convertView.getTag();
		}
		final PackertItemBean.Item item=getData(position);
		
	if(!TextUtils.isEmpty(item.startAddr)){
	holder.start.setText(item.startAddr);
	}else {
		holder.start.setText("");
	}
	
	if(!TextUtils.isEmpty(item.endAddr)){
		holder.end.setText(item.endAddr);
	}else {
		holder.end.setText("");
	}
	
	if(!TextUtils.isEmpty(item.createtime)){
		holder.time.setText(item.createtime);
	}else {
		holder.time.setText("");
	}
	
	// The cargo line needs both name and weight; the grey slash comes from the inline font markup
	// parsed by Html.fromHtml, and the weight gets a fixed unit suffix.
	if (!TextUtils.isEmpty(item.goodsname) && !TextUtils.isEmpty(item.weight)) {
		holder.name.setText(Html.fromHtml(item.goodsname+"<font color='#cccccc'>/</font>"+item.weight+"吨"));
	}else {
		holder.name.setText("");
	}
	
	// carLongName gets a fixed length suffix and carCount a fixed count suffix, with grey slashes
	// between the three parts; if any part is missing, the line is blanked.
	if (!TextUtils.isEmpty(item.carCount) && !TextUtils.isEmpty(item.carLongName) && !TextUtils.isEmpty(item.carTypeName)) {
		holder.content.setText(Html.fromHtml(item.carLongName+"米<font color='#cccccc'>/</font>"+
				item.carTypeName+"<font color='#cccccc'>/</font>"+item.carCount+"车"));
	}else {
		holder.content.setText("");
	}
		
		holder.layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
		
		// The listener is replaced on each bind, so it always refers to the item now shown, not
		// one the recycled row held before.
		holder.again.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// With no id the tap does nothing, instead of opening the screen without one.
				if (item!=null && !TextUtils.isEmpty(item.id)) {
					Intent intent=new Intent(mcontext,SendPackertActivity.class);
					intent.putExtra("id", item.id);
					mcontext.startActivity(intent);
				}
				
			}
		});
		
		return convertView;
	}
	
		
	class Holder{
		private LinearLayout layout;
		private TextView again;
		private TextView start;
		private TextView end;
		private TextView time;
		private TextView name;
		private TextView content;
	}

}
