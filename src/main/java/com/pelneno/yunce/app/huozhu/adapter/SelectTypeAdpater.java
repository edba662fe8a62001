/*
 * Shows car type labels as selectable chips. Highlighting comes from the list passed to
 * clickposition(ArrayList), not from a position. A row gets blue text and the highlighted
 * background when selectedCars contains its Car, and the gray style otherwise.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.CarType;

import java.util.ArrayList;

public class SelectTypeAdpater extends BaseDataAdapter<CarType.Car> {
	private int selectedPosition = -1;
	private Context mcontext;

	public SelectTypeAdpater(Context context) {
		super(context);
		mcontext = context;
	}

	@Override
	protected View mGetView(final int position, View convertView,
			ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mLayoutInflater.inflate(
					R.layout.select_area_adpater, null);
			holder.nametext = (TextView) convertView
					.findViewById(R.id.name_text);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		final CarType.Car data = getData(position);

		if (!TextUtils.isEmpty(data.label)) {
			holder.nametext.setText(data.label);
			
		}
		// contains relies on Car.equals, so a row is highlighted only when an equal object is in
		// the list; a null or empty list leaves every row gray.
		if (selectedCars!=null&&selectedCars.size()>0&&selectedCars.contains(data)) {
			holder.nametext.setBackgroundDrawable(mcontext.getResources()
					.getDrawable(R.drawable.crmcustomscreen));
			holder.nametext.setTextColor(mcontext.getResources().getColor(
					R.color.blue));
		} else {
			holder.nametext.setBackgroundDrawable(mcontext.getResources()
					.getDrawable(R.drawable.gray_city_shape));
			holder.nametext.setTextColor(mcontext.getResources().getColor(
					R.color.textcolor));
		}

		return convertView;
	}

	public void clickposition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}
	
	/**
	 * The list is held by reference, so changes the caller makes to that same list show after the
	 * next redraw.
	 */
	ArrayList<CarType.Car> selectedCars;
	public void clickposition(ArrayList<CarType.Car> selectLabels) {
		this.selectedCars = selectLabels;
		notifyDataSetChanged();
		
	}

	class Holder {
		private TextView nametext;
	}

}
