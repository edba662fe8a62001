/*
 * Grid adapter for photo cells followed by one trailing camera cell used to add another photo.
 * Positions 0 to size-1 show photos; the cell at position size is the add cell. A photo loads its
 * url through the image loader and is then overridden by an in-memory bitmap when one exists. The
 * from value given to the constructor decides whether photo cells show a delete icon. setList and
 * setpostion replace state and redraw the grid at once.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.application.BaseApplication;
import com.pelneno.yunce.app.huozhu.common.bean.AddThreePhotoBean;
import com.pelneno.yunce.app.huozhu.common.views.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
    private List<AddThreePhotoBean> list = new ArrayList<AddThreePhotoBean>();
    public GridViewAdapter() {
    }

    public GridViewAdapter(Context context, List<AddThreePhotoBean> list, int from) {
        this.mContext = context;
        this.list = list;
        this.options = BaseApplication.initDisplayImageOptions(context) ;
        this.from  = from ;
        Log.e(" 2222 ", list.size()+"");
    }
    // 1 编辑

    private int from ;
    public void setList(List<AddThreePhotoBean> list) {
        this.list = list;
        notifyDataSetChanged();
        Log.e(" 3333 ", list.size()+"");
    }

    @Override
    public int getCount() {
        Log.e("  ", list.size()+"");
        // Example: 3 photos give 4 cells, the last being the add cell. Exactly 5 photos give 5
        // cells with no add cell. A null list gives a lone add cell.
        return list == null ? 1 : (list.size() != 5 ? list.size() + 1 : 5);
    }

    @Override
    public Object getItem(int position) {
        // A position maps straight to the photo getView shows there; the trailing add cell gives
        // null.
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Set through setpostion. Only the value 1 changes the add cell, which then shows no image
     * because getView has just cleared it; any other value shows the camera icon.
     */
    int pp = -1;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida, null);
            holder = new ViewHolder();
            holder.image = (CircularImage) convertView.findViewById(R.id.factortinto_photo);
            holder.delete = (ImageView) convertView.findViewById(R.id.del_one);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset before binding, because a recycled view may still carry another cell's delete icon
        // or image.
        holder.delete.setVisibility(View.GONE);
        holder.image.setImageDrawable(null);
        if (isShowAddItem(position)) {
            if(pp !=1) {
                holder.image.setImageResource(R.drawable.camera);
                holder.image.setVisibility(View.VISIBLE);
            }else{
                holder.image.setVisibility(View.VISIBLE);
            }
        } else {
            // Only a non-empty url is handed to the image loader.
            if(!TextUtils.isEmpty(list.get(position).url))
            imageLoader.displayImage(list.get(position).url, holder.image,options);
            if(from == 1) {
                holder.delete.setVisibility(View.VISIBLE);
            }
            // A local bitmap wins over the url image because it is set afterwards.
            if(list.get(position).bitmap != null) {
                holder.image.setImageBitmap(null);
                holder.image.setImageBitmap(list.get(position).bitmap);
            }
        }

        return convertView;
    }
    public void setpostion(int position){
        this.pp = position;
        notifyDataSetChanged();
    }
    class ViewHolder {
        CircularImage image;
        ImageView delete;
    }

    /**
     * The add cell sits right after the last photo. With 5 photos position 5 would match, but
     * getCount never reaches that position.
     */
    private boolean isShowAddItem(int position) {
        int size = list == null ? 0 : list.size();
        return position == size ;
    }
}
