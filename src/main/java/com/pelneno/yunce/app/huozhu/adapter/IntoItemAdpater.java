/*
 * Shows the addresses entered for a shipment, one row each. Delete taps on every row but the first
 * are passed to the DeleteUp listener with the row position. The row text joins province, city,
 * county and detail address, falling back to the full address string when any of the first three
 * is empty.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.SendPackertBean;

public class IntoItemAdpater extends BaseDataAdapter <SendPackertBean>{
    private Context mcontext;
    private DeleteUp deleteUp;
     public IntoItemAdpater(Context context , DeleteUp deleteUp){
          super(context);
          mcontext = context;
         this.deleteUp = deleteUp;
     }
    @Override
    protected View mGetView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = mLayoutInflater.inflate(R.layout.send_packert_list_item,null);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.backert);
            holder.textview = (TextView)convertView.findViewById(R.id.input_address);
            holder.fill = (TextView)convertView.findViewById(R.id.fill_need_one);
            holder.imageview = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        SendPackertBean bean = getData(position);
        // Cleared first. If the three region parts exist but detail is empty, the row stays blank
        // and alladdr is not used.
        holder.textview.setText("");
        if(!TextUtils.isEmpty(bean.provinceName) && !TextUtils.isEmpty(bean.cityName) && !TextUtils.isEmpty(bean.countyName)){
            if(!TextUtils.isEmpty(bean.detailaddr)){
                holder.textview.setText(bean.provinceName+bean.cityName+bean.countyName+bean.detailaddr);
            }
        }else{
            if(!TextUtils.isEmpty(bean.alladdr)){
                holder.textview.setText(bean.alladdr);
            }
        }
        // Row 0 shows the fill label and never the delete icon, so this adapter gives it no way to
        // be removed.
        if(position == 0){
            holder.fill.setVisibility(View.VISIBLE);
            holder.imageview.setVisibility(View.GONE);
        }else{
            holder.fill.setVisibility(View.GONE);
            holder.imageview.setVisibility(View.VISIBLE);
        }
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the row is left to the listener. After it changes the data,
                // notifyDataSetChanged must run so the captured positions match the rows again.
                deleteUp.deleadress(position);
            }
        });
        holder.layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
        return convertView;
    }


    /**
     * Caches the row's views in the view tag for reuse.
     */
    class Holder{
        private RelativeLayout layout;
        private TextView textview;
        private TextView fill;
        private ImageView imageview;
    }

    /**
     * Implemented by the owner to delete the address at the given position.
     */
    public interface  DeleteUp{
        void deleadress(int i);
    }
}
