/*
 * Binds message beans to rows that show a title, content, time and a red unread marker. The marker
 * appears only when status is "0". Every text falls back to empty, so a recycled row never shows a
 * previous message's values.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.common.bean.MessageBean;

public class MessageItemAdpater extends BaseDataAdapter<MessageBean> {
    private Context mcontext;
    public MessageItemAdpater(Context context) {
        super(context);
        mcontext =  context;
    }
    @Override
    protected View mGetView(int position, View convertView, ViewGroup parent) {
       Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = mLayoutInflater.inflate(R.layout.message_item,null);
            holder.state = (TextView)convertView.findViewById(R.id.message_state);
            holder.time = (TextView)convertView.findViewById(R.id.message_time);
            holder.content = (TextView)convertView.findViewById(R.id.message_content);
            holder.ll = (LinearLayout)convertView.findViewById(R.id.item);
            holder.red = (ImageView)convertView.findViewById(R.id.red);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        MessageBean bean = getData(position);
        // Hidden first so a recycled row shows the marker only for status "0"; status "1" or an
        // empty status keeps it hidden.
        holder.red.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(bean.status)){
            if(bean.status.equals("0")){
                holder.red.setVisibility(View.VISIBLE);
            }
        }
        // An empty text clears what a recycled row showed.
        if(!TextUtils.isEmpty(bean.title)){
            holder.state.setText(bean.title);
        }else{
            holder.state.setText("");
        }
        if(!TextUtils.isEmpty(bean.content)){
           holder.content.setText(bean.content);
        }else{
            holder.content.setText("");
        }
        if(!TextUtils.isEmpty(bean.createTime)){
            holder.time.setText(bean.createTime);
        }else{
            holder.time.setText("");
        }
        // The white background is set again on every bind.
        holder.ll.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
        return convertView;
    }

    /**
     * Caches the row's views in the view tag so a reused row skips findViewById.
     */
    class Holder{
        private TextView state;
        private ImageView red;
        private TextView time;
        private TextView content;
        private LinearLayout ll;
    }
}
