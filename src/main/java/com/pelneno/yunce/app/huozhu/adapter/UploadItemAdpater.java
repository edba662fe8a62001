/*
 * Binds a list of SendPackertBean address records to list rows, each showing address text and a
 * delete icon. Each row is inflated once, and its views are cached in a Holder stored as the view
 * tag so recycled rows skip findViewById. Tapping the icon only reports the row position to the
 * DeleteDown callback given to the constructor. The adapter does not remove anything itself, so
 * the callback owner must change the data and refresh the list.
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

public class UploadItemAdpater
        extends BaseDataAdapter<SendPackertBean> {
    private Context mcontext;
    private DeleteDown deleteDown;

    public UploadItemAdpater(Context context, DeleteDown deleteDown) {
        super(context);
        this.mcontext = context;
        this.deleteDown = deleteDown;
    }

    @Override
    protected View mGetView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = this.mLayoutInflater.inflate(R.layout.upload_packert_list_item, null);
            holder.layout = ((RelativeLayout) convertView.findViewById(R.id.backert));
            holder.textview = ((TextView) convertView.findViewById(R.id.input_address));
            holder.imageview = ((ImageView) convertView.findViewById(R.id.image));
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        SendPackertBean sendPackertBean = getData(position);

        // Cleared first because the view may be recycled; without this, a row with no usable
        // address would keep the previous row's text.
        holder.textview.setText("");

        // Uses the combined address only when province, city and county are all non-empty. If
        // detailaddr is then empty, the row stays blank and alladdr is not consulted. For example,
        // names "A", "B", "C" with detailaddr "D" show "ABCD".
        if ((!TextUtils.isEmpty(sendPackertBean.provinceName)) && (!TextUtils.isEmpty(sendPackertBean.cityName)) && (!TextUtils.isEmpty(sendPackertBean.countyName))) {
            if (!TextUtils.isEmpty(sendPackertBean.detailaddr)) {
                holder.textview.setText(sendPackertBean.provinceName + sendPackertBean.cityName + sendPackertBean.countyName + sendPackertBean.detailaddr);
            }
        } else if (!TextUtils.isEmpty(sendPackertBean.alladdr)) {
            holder.textview.setText(sendPackertBean.alladdr);
        }
        // The first address cannot be deleted
        if (position == 0) {
            holder.imageview.setVisibility(View.GONE);
        } else {
            holder.imageview.setVisibility(View.VISIBLE);
        }
        // Set again on each bind because it captures this call's position; a listener kept from an
        // earlier bind would report the wrong row.
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                deleteDown.deletedown(position);
            }
        });
        holder.layout.setBackgroundColor(this.mcontext.getResources().getColor(R.color.whilte));

        return convertView;
    }

    /**
     * Receives the adapter position of the tapped row. The icon is hidden at position 0, so taps
     * never report the first row.
     */
    public interface DeleteDown {
        void deletedown(int pos);
    }

    class Holder {
        private ImageView imageview;
        private RelativeLayout layout;
        private TextView textview;
    }
}
