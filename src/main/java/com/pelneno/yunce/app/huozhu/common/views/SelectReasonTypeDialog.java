/*
 * Dialog for picking a reason from a list or typing one, reporting the result to a getitemvalue
 * callback. The constructor only stores the data; views are looked up in onCreate, so input,
 * adpater and the other view fields stay null until the dialog is first created. The picked row
 * and the typed text share state: typing clears the pick, and confirm passes both together.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.ReasonItemAdpater;
import com.pelneno.yunce.app.huozhu.common.bean.AdresstypeItemBean;

import java.util.ArrayList;

public class SelectReasonTypeDialog extends UpPopBottomDialog {
	private ArrayList<AdresstypeItemBean> list;
	private TextView cancle, commit;
	private Context context;
	private EditText input;
	private ListView listview;
	private TextView title;
	private RelativeLayout heaer;
	private AdresstypeItemBean item;
	private ReasonItemAdpater adpater;
	private RelativeLayout middler;
	private ImageView check;
	private int type;
	/**
	 * Receives the picked row, or null, and the typed text in its second argument.
	 */
	public interface getitemvalue {
		void getitemvalue(AdresstypeItemBean item, String type);
	}
	/**
	 * Called without a check on confirm, so it must not be null.
	 */
	private getitemvalue value = null;
	public SelectReasonTypeDialog(Context context, ArrayList<AdresstypeItemBean> list, getitemvalue value) {
		super(context);
		this.context = context;
		this.list = list;
		this.value = value;

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selelct_type_dialog);
		initView();
	}
	private LinearLayout out;
	private AdresstypeItemBean itemcode;
	private void initView() {

		check = (ImageView) findViewById(R.id.check);
		input = (EditText) findViewById(R.id.input);
		cancle = (TextView) findViewById(R.id.cancle);
		commit = (TextView) findViewById(R.id.next);
		title = (TextView) findViewById(R.id.title);
		middler = (RelativeLayout) findViewById(R.id.middler);
		middler.setBackgroundColor(context.getResources().getColor(R.color.whilte));
		heaer = (RelativeLayout) findViewById(R.id.hedrer);
		heaer.setBackgroundColor(context.getResources().getColor(R.color.whilte));
		listview = (ListView) findViewById(R.id.gridview);
		adpater = new ReasonItemAdpater(context);
		listview.setAdapter(adpater);

		// A null or empty list leaves the adapter empty, so only typed input is possible.
		if (list != null && list.size() > 0) {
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

				// item is null if no row was picked or typing cleared it, and the text may be
				// empty.
				value.getitemvalue(item, input.getText().toString());

				dismiss();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Picking a row does not clear the text, so after typing and then picking, both
				// values reach the callback.
				item = (AdresstypeItemBean) adapterView.getAdapter().getItem(i);
				adpater.set(i);
			}
		});

		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any non-empty text deselects the row through set(-1) and drops item. Clearing
				// the text only swaps the check icon and does not restore the earlier pick.
				if (!TextUtils.isEmpty(input.getText().toString())) {
					adpater.set(-1);
					item = null;
					check.setBackgroundResource(R.drawable.order_price_choose);
				} else {
					check.setBackgroundResource(R.drawable.order_price_chooseno);
				}
			}
		});

	}
}
