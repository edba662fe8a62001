/*
 * Generic list adapter base that keeps rows in one list and hands Android's view requests to the
 * subclass's mGetView. Subclasses read rows through getData, which gives null for positions
 * outside the list. Callers fill the list with addData, addDatas, setData or clearDatas. None of
 * these notify observers, so callers must call notifyDataSetChanged themselves. The constructor
 * prepares a reusable toast, an inflater and image display options for subclasses.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.huozhu.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class   BaseDataAdapter<T>   extends BaseAdapter {

    /**
     * Backing rows; getCount and getData read this list directly.
     */
    protected List<T> datas = new ArrayList<T>();

    protected Toast toast;
    protected LayoutInflater mLayoutInflater;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
    public BaseDataAdapter(Context context) {
        // One toast is reused for every message, so subclasses change its text with setText and
        // show it again.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        mLayoutInflater = LayoutInflater.from(context);
        options = BaseApplication.initDisplayImageOptions(context) ;
    }

    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int i) {
        return getData(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return mGetView(i, view, viewGroup);
    }

    public T getData(int position) {
        // The bounds check turns positions such as -1 or size into null instead of an exception.
        return position < datas.size() && position >=0 ? datas.get(position) : null;
    }

    public List<T> getDatas(){
        return datas;
    }

    public void addData(T data) {
        if(data != null) {
            datas.add(data);
        }
    }

    public void addDatas(List<T> mDatas) {
        if(mDatas != null) {
            datas.addAll(mDatas);
        }
    }

    public void setData(List<T> mDatas){
        // Keeps the caller's list itself, not a copy, so later add and clear calls change that
        // list too.
        datas = mDatas;
    }

    public void clearDatas() {
        datas.clear();
    }

    protected abstract View mGetView(int position, View convertView, ViewGroup parent);
}
