/*
 * Binds order summaries from PackertItemBean.Item into rows and turns four row buttons into
 * actions. mGetView fills the route, time, cargo and vehicle text, then picks which buttons show
 * from orderstatus and three count strings. The bottom bar is hidden first and shown once any
 * button becomes visible. Two buttons open screens directly with the order id. The other two call
 * requestroute or getrequest, which ask RequestData for data and open a map or document viewer
 * only when the reply holds a non-empty list, otherwise showing a toast.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.BaiduMapActivity;
import com.pelneno.yunce.app.huozhu.activity.PriceDetailActivity;
import com.pelneno.yunce.app.huozhu.activity.SendPackertActivity;
import com.pelneno.yunce.app.huozhu.activity.WebviewPagerActivity;
import com.pelneno.yunce.app.huozhu.common.bean.AgreementDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.LocationStingAdressBean;
import com.pelneno.yunce.app.huozhu.common.bean.PackertItemBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.utils.RequestData;

public class OrderItemAdpater extends BaseDataAdapter<PackertItemBean.Item> {
	
	private Context mcontext;
	public OrderItemAdpater(Context context) {
		super(context);
		mcontext=context;
	}

	@Override
	protected View mGetView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView==null) {
			holder=new Holder();
			convertView=mLayoutInflater.inflate(R.layout.order_item, null);
			holder.layout=(LinearLayout) convertView.findViewById(R.id.backound);
			holder.again=(TextView) convertView.findViewById(R.id.again);
			holder.price=(TextView) convertView.findViewById(R.id.check_price);
			holder.packert=(TextView) convertView.findViewById(R.id.packert_into);
			holder.agreemeng=(TextView) convertView.findViewById(R.id.check_agreement);
			holder.start=(TextView) convertView.findViewById(R.id.start);
			holder.end=(TextView) convertView.findViewById(R.id.end);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			holder.name=(TextView) convertView.findViewById(R.id.name_text);
			holder.content=(TextView) convertView.findViewById(R.id.content);
			holder.orderstate=(TextView) convertView.findViewById(R.id.order_stae);
			holder.boottom=(RelativeLayout) convertView.findViewById(R.id.bottom);
			convertView.setTag(holder);
			
		}else {
			holder=(Holder) convertView.getTag();
		}
		// The item is final so the click listeners below capture the item bound in this call; the
		// listeners are replaced on each bind, so a recycled row never acts on an earlier item.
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
	
	// Both start hidden on every bind, and the checks below only ever switch the bottom bar on, so
	// it shows when at least one of the again, agreement, tracking or quote buttons shows.
	// Example: status "400" with all counts "0" shows the state label but leaves the bar hidden.
	holder.orderstate.setVisibility(View.GONE);
	holder.boottom.setVisibility(View.GONE);
	if (!TextUtils.isEmpty(item.orderstatus)) {
		// Status "500" or "600" shows the again button; "600" also passes the check below, so it
		// shows both the button and the state label.
		if (item.orderstatus.equals("500") || item.orderstatus.equals("600")) {
			holder.again.setVisibility(View.VISIBLE);
			holder.boottom.setVisibility(View.VISIBLE);
			
		}else {
			holder.again.setVisibility(View.GONE);
		}
		
		if(item.orderstatus.equals("400") || item.orderstatus.equals("600")){
			holder.orderstate.setVisibility(View.VISIBLE);
		}else{
			holder.orderstate.setVisibility(View.GONE);
		}
		
	}else {
		holder.again.setVisibility(View.GONE);
		holder.orderstate.setVisibility(View.GONE);
	}
	// The inline font markup, parsed by Html.fromHtml, greys the slash; with goodsname "Coal" and
	// weight "30" the row reads Coal/30 followed by the fixed unit suffix. If either part is
	// empty, the whole line is blanked.
	if (!TextUtils.isEmpty(item.goodsname) && !TextUtils.isEmpty(item.weight)) {
		holder.name.setText(Html.fromHtml(item.goodsname+"<font color='#cccccc'>/</font>"+item.weight+"吨"));
	}else {
		holder.name.setText("");
	}
	
	// All three vehicle fields are required; if any one is missing, the line is blanked rather
	// than shown in part.
	if (!TextUtils.isEmpty(item.carCount) && !TextUtils.isEmpty(item.carLongName) && !TextUtils.isEmpty(item.carTypeName)) {
		holder.content.setText(Html.fromHtml(item.carLongName+"米<font color='#cccccc'>/</font>"+
				item.carTypeName+"<font color='#cccccc'>/</font>"+item.carCount+"车"));
	}else {
		holder.content.setText("");
	}
	
	// A count shows its button only when it is non-empty and not the literal "0"; because this is
	// a string comparison, a value such as "00" still counts as present.
	if (!TextUtils.isEmpty(item.contractCount) && !item.contractCount.equals("0")) {
		holder.agreemeng.setVisibility(View.VISIBLE);
		holder.boottom.setVisibility(View.VISIBLE);
	}else {
		holder.agreemeng.setVisibility(View.GONE);
	}
	
	if (!TextUtils.isEmpty(item.trackingCount) && !item.trackingCount.equals("0")) {
		holder.packert.setVisibility(View.VISIBLE);
		holder.boottom.setVisibility(View.VISIBLE);
	}else {
		holder.packert.setVisibility(View.GONE);
	}
	
	if (!TextUtils.isEmpty(item.quoteCount) && !item.quoteCount.equals("0")) {
		holder.price.setVisibility(View.VISIBLE);
		holder.boottom.setVisibility(View.VISIBLE);
	}else {
		holder.price.setVisibility(View.GONE);
	}
		holder.layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
		
		holder.again.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(mcontext,SendPackertActivity.class);
				intent.putExtra("id", item.id);
				mcontext.startActivity(intent);
			}
		});
		
		holder.price.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(mcontext,PriceDetailActivity.class);
				intent.putExtra("id", item.id);
				// The type extra is always 2 from this adapter; only the id changes between rows.
				intent.putExtra("type", 2);
				mcontext.startActivity(intent);
			}
		});
		
		holder.packert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			requestroute(item.id);
			}
		});
		
		holder.agreemeng.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getrequest(item.id);
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * Asks for the tracking route of the order id, with the answer arriving through the listener.
	 * code and msg are not read: only whether results.data has at least one entry decides between
	 * opening BaiduMapActivity with that list under key "code" and showing the toast.
	 */
	private void requestroute(String id){
		RequestData.getInstance().passcarnoroute(mcontext, id, new OnHttpRequestListener<LocationStingAdressBean>() {

			@Override
			public void onResult(int code, String msg, LocationStingAdressBean results) {
				if (results != null) {
					if (results.data != null && results.data.size()>0) {
						Intent intent=new Intent(mcontext,BaiduMapActivity.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("code", results.data);
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
					}else {
						toast.setText("没有获取到路线");
						toast.show();
					}
					
				}else {
					toast.setText("没有获取到路线");
					toast.show();
				}
				
			}
		});
	}
	
	
	/**
	 * Fetches the agreements for the order. The viewer opens only when success is exactly the
	 * string "true" and rows is non-empty; every other outcome, including a null reply, shows the
	 * same toast. The rows list goes into the bundle under "list" through putSerializable.
	 */
	private void getrequest(String id){
		RequestData.getInstance().revierorderagreement(mcontext,id , new OnHttpRequestListener<AgreementDataBean>() {

			@Override
			public void onResult(int code, String msg, AgreementDataBean results) {
				if (results != null && !TextUtils.isEmpty(results.success)) {
					if (results.success.equals("true")) {
						if (results.rows != null && results.rows.size()>0) {
							Intent intent=new Intent(mcontext,WebviewPagerActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("list", results.rows);
							intent.putExtras(bundle);
							mcontext.startActivity(intent);
						}else {
							toast.setText("没有获取到合同");
							toast.show();
						}
					}else {
						toast.setText("没有获取到合同");
						toast.show();
					}
				}else {
					toast.setText("没有获取到合同");
					toast.show();
				}
				
			}
		});
	}
	
		
	/**
	 * Holds the row's child views, attached as the view tag, so rebinding a recycled row skips
	 * findViewById.
	 */
	class Holder{
		private LinearLayout layout;
		private TextView again;
		private TextView price;
		private TextView packert;
		private TextView agreemeng;
		private TextView start;
		private TextView end;
		private TextView time;
		private TextView name;
		private TextView content;
		private TextView orderstate;
		private RelativeLayout boottom;
	}

}
