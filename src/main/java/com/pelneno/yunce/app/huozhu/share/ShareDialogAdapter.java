/*
 * Feeds a ListView one TextView row per ResolveInfo, showing each app's label. The list is kept by
 * reference, so changes to the caller's list need notifyDataSetChanged to show. getItem returns
 * the ResolveInfo itself.
 */
package com.pelneno.yunce.app.huozhu.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of the share dialog: each app that can send text, by its label. */
public class ShareDialogAdapter extends BaseAdapter {
	private final Context context;
	private final List<ResolveInfo> list;

	public ShareDialogAdapter(Context context, List<ResolveInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids follow rows, not apps, when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given. The cast holds because the root of
		// simple_list_item_1 is a TextView.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		PackageManager packageManager = context.getPackageManager();
		row.setText(list.get(position).loadLabel(packageManager));
		return row;
	}
}
