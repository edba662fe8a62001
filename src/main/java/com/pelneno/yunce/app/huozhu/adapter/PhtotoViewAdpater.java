/*
 * Shows a grid of read-only photo thumbnails from AddThreePhotoBean URLs. Each bind hides the
 * delete icon and passes the URL to the base class's imageLoader for the circular image view.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.AddThreePhotoBean;
import com.pelneno.yunce.app.huozhu.common.views.CircularImage;

public class PhtotoViewAdpater extends BaseDataAdapter<AddThreePhotoBean> {
	
	public PhtotoViewAdpater(Context context) {
		super(context);
	}

	@Override
	protected View mGetView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView==null) {
			holder=new Holder();
			convertView=mLayoutInflater.inflate(R.layout.item_published_grida, null);
			holder.image=(CircularImage) convertView.findViewById(R.id.factortinto_photo);
			holder.delete=(ImageView) convertView.findViewById(R.id.del_one);
			convertView.setTag(holder);
			
		}else {
			holder=(Holder) convertView.getTag();
		}
		// The delete icon is hidden on every bind, so no cell from this adapter shows the delete
		// control.
		holder.delete.setVisibility(View.GONE);
		AddThreePhotoBean data=getData(position);
	// An empty URL skips loading, which leaves the image view as the recycled cell had it.
	if (!TextUtils.isEmpty(data.url)) {
		imageLoader.displayImage(data.url, holder.image);
	}
		return convertView;
	}
	
		
	class Holder{
		CircularImage image;
		ImageView delete;
	}

}
