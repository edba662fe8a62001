/*
 * Shows a bottom dialog with a grid of car types where the user can pick several before
 * confirming. Each grid tap toggles the tapped entry in selectedCars and hands the whole selection
 * to the adapter to redraw. Confirm passes selectedCars to the getitemvalue callback and closes
 * the dialog, and cancel just closes it.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.SelectTypeAdpater;
import com.pelneno.yunce.app.huozhu.common.bean.CarType;

import java.util.ArrayList;

public class SelectTypeDialog extends UpPopBottomDialog {
	private Context context;
	private TextView cancle;
	private TextView commit;
	private TextView title;
	private EditText input;
	private LinearLayout out;
	private RelativeLayout middler;
	private RelativeLayout heaer;
	private MyGridView gridview;
	private SelectTypeAdpater adpater;
	private int type;
	private String items;
	private String itemcode;
	private getitemvalue value =null;
	/**
	 * The caller's list, kept by reference. It is shown only if it is non-null and non-empty.
	 */
	private  ArrayList<CarType.Car> list;
	/**
	 * Rebuilt empty in initView, so each creation of the dialog starts with nothing selected.
	 */
	private  ArrayList<CarType.Car> selectedCars;
	public SelectTypeDialog(Context context,ArrayList<CarType.Car> list,getitemvalue value) {
		super(context);
		this.context = context;
this.list =list;
		this.value =value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selelct_types_dialog);
		initView();
	}

	private void initView() {
		cancle = (TextView) findViewById(R.id.cancle);
		commit = (TextView) findViewById(R.id.next);
		title = (TextView) findViewById(R.id.title);
		middler =(RelativeLayout) findViewById(R.id.middler);
		middler.setBackgroundColor(context.getResources().getColor(R.color.whilte));
		heaer =(RelativeLayout) findViewById(R.id.hedrer);
		heaer.setBackgroundColor(context.getResources().getColor(R.color.whilte));
		gridview = (MyGridView) findViewById(R.id.gridview);
		adpater = new SelectTypeAdpater(context);
		gridview.setAdapter(adpater);
		selectedCars = new ArrayList<CarType.Car>();
		if(list!=null&&list.size()>0) {
			adpater.addDatas(list);
			adpater.notifyDataSetChanged();
		}
cancle.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		dismiss();
	}
});

commit.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View view) {
// Reports the selection even when it is empty. The same list object is handed over, not a copy.
value.getitemvalue(selectedCars);
dismiss();
	}
});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				CarType.Car item = (CarType.Car)adapterView.getAdapter().getItem(position);
					// Record the value and label of the last tapped entry, whichever way the
					// toggle went.
					itemcode =item.value;
					items= item.label;
					// Membership is tested with equals, so the same entry tapped twice is removed
					// again. For example, tapping A, B, then A leaves [B].
					if(selectedCars.contains(item)){
						selectedCars.remove(item);
					}else{
						selectedCars.add(item);
					}
					// The adapter gets the full current selection on every tap, not just the
					// changed position.
					adpater.clickposition(selectedCars);

			}
		});

	}

	/**
	 * Receives the chosen cars on confirm, in the order they were first tapped.
	 */
	public  interface getitemvalue{
		public void getitemvalue(ArrayList<CarType.Car> selectedCars);
	}
}
