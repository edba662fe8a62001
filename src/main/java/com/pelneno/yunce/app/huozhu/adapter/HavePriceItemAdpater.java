/*
 * Lists the quotes received for an order and lets the user accept or refuse each one, view its
 * contract or open a vehicle route on a map. Each row's buttons are shown or hidden from its
 * status fields. Click handlers call RequestData methods whose callbacks report through the shared
 * toast. A successful accept or refuse calls the Refush listener so the owner can reload; a
 * failure re-enables the tapped view. Refusal goes through a bottom dialog of reasons loaded at
 * construction, and the row being refused is kept in fields because every row shares the dialog's
 * callback.
 */
package com.pelneno.yunce.app.huozhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.activity.BaiduMapActivity;
import com.pelneno.yunce.app.huozhu.activity.WebviewPagerActivity;
import com.pelneno.yunce.app.huozhu.common.bean.AdresstypeItemBean;
import com.pelneno.yunce.app.huozhu.common.bean.AgreementDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.CarType;
import com.pelneno.yunce.app.huozhu.common.bean.LocationStingAdressBean;
import com.pelneno.yunce.app.huozhu.common.bean.PriceDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.PriceDetailItemBean;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.huozhu.common.views.SelectReasonTypeDialog;
import com.pelneno.yunce.app.huozhu.utils.RequestData;

import java.util.ArrayList;

public class HavePriceItemAdpater extends BaseDataAdapter<PriceDetailItemBean> {
    /**
     * Filled by loadReasons; stays null if the request fails or its reply lacks success.
     */
    private ArrayList<AdresstypeItemBean> reasonList;
    private Context mcontext;
    /**
     * Called after a successful accept or refuse so the owner can reload the quotes.
     */
    private Refush refushListener;

    public HavePriceItemAdpater(Context context, Refush refushListener) {
        super(context);
        mcontext = context;
        this.refushListener = refushListener;
        // Refusal reasons load once, asynchronously, when the adapter is built; until the reply
        // arrives reasonList is null and a dialog opened meanwhile receives null.
        loadReasons("refuseQuote");
    }

    @Override
    protected View mGetView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mLayoutInflater.inflate(R.layout.haved_price_item, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.backound);
            holder.refuse = (TextView) convertView.findViewById(R.id.refuse);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.price = (TextView) convertView.findViewById(R.id.money);
            holder.start = (TextView) convertView.findViewById(R.id.name_text);
            holder.end = (TextView) convertView.findViewById(R.id.content);
            holder.accept = (TextView) convertView.findViewById(R.id.packert_into);
            holder.bottom = (LinearLayout) convertView.findViewById(R.id.bottom);
            holder.btn2 = (LinearLayout) convertView.findViewById(R.id.btn);
            holder.check = (TextView) convertView.findViewById(R.id.check);
            holder.buttons = (RelativeLayout) convertView.findViewById(R.id.re);
            holder.packert = (TextView) convertView.findViewById(R.id.packert);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every optional part starts hidden on each bind so a recycled row does not keep another
        // quote's buttons.
        holder.bottom.setVisibility(View.GONE);
        holder.btn2.setVisibility(View.GONE);
        holder.check.setVisibility(View.GONE);
        holder.packert.setVisibility(View.GONE);
        // getData gives null for an out-of-range position; the code below assumes the row exists.
        final PriceDetailItemBean bean = getData(position);
        if (!TextUtils.isEmpty(bean.saleQuote)) {
            holder.price.setText(bean.saleQuote);
        } else {
            holder.price.setText("");
        }
        if (!TextUtils.isEmpty(bean.quoteTime)) {
            holder.time.setText(bean.quoteTime);
        } else {
            holder.time.setText("");
        }
        holder.buttons.setVisibility(View.GONE);
        // A non-empty trace status shows the route button and the button area.
        if (!TextUtils.isEmpty(bean.traceStatus)) {
            holder.packert.setVisibility(View.VISIBLE);
            holder.buttons.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.contractStatus)) {
            // contractStatus is parsed as an integer, and only values above 100 show the contract
            // button: 120 shows it, 100 does not.
            if(Integer.valueOf(bean.contractStatus) > 100) {
                holder.check.setVisibility(View.VISIBLE);
                holder.buttons.setVisibility(View.VISIBLE);
                holder.btn2.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(bean.carLong)) {
            if (!TextUtils.isEmpty(bean.carType)) {
                // Example: length 9.6 and a type T render as "9.6 / T", with the slash in light
                // grey.
                holder.start.setText(Html.fromHtml(bean.carLong + "<font color=" + "#cccccc>" + "/" + "</font> " + bean.carType));
            } else {
                holder.start.setText(bean.carLong);
            }
        } else {
            holder.start.setText("");
        }
        // Listeners are reattached on every bind, so a recycled view acts on its current bean.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getpriceagreement(mcontext, bean.id,bean.orderId);
            }
        });
        holder.packert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    requestroute(bean.orderId);
            }
        });

        if (!TextUtils.isEmpty(bean.state)) {
            // Accept and refuse show only for state "20" with an empty vendor rejection status.
            if (bean.state.equals("20") && TextUtils.isEmpty(bean.venderRejectStatus)) {
                holder.bottom.setVisibility(View.VISIBLE);
                holder.buttons.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(bean.startStr) && !TextUtils.isEmpty(bean.endStr)) {
            holder.end.setText(bean.startStr + "-" + bean.endStr);
        } else {
            holder.end.setText("");
        }
        holder.layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
        final Holder finalHolder = holder;
        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in fields because the shared reasonPicked callback gets no row; the most recently
                // tapped row decides which quote is refused and which view is re-enabled.
                refutext = finalHolder.refuse;
                orderid = bean.orderId;
                id = bean.id;
                // reasonList may still be null here if the reason request has not answered.
                SelectReasonTypeDialog dialog = new SelectReasonTypeDialog(mcontext, reasonList, reasonPicked);
                Window window = dialog.getWindow();
                // 设置显示动画
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.MyDialogStylecBottom);
                dialog.show();
                // 以下这两句是为了保证按钮可以水平满屏
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.getDecorView().setPadding(0, 0, 0, 0);
                // 设置窗口属性
                window.setAttributes(lp);
                dialog.show();
            }
        });
        final TextView acceptView = holder.accept;
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the server answers; any answer but success re-enables it, while
                // success refreshes the list instead.
                acceptView.setClickable(false);
                acceptprice(mcontext, bean.orderId, bean.id,"",acceptView);
            }
        });

        return convertView;
    }

    /**
     * Builds the refusal remark, where a typed code beats the picked reason's name. Example:
     * reason "A" with an empty code sends "A"; with code "B" it sends "B"; with neither it sends
     * "".
     */
    SelectReasonTypeDialog.getitemvalue reasonPicked = new SelectReasonTypeDialog.getitemvalue() {
        @Override
        public void getitemvalue(AdresstypeItemBean value, String code) {
            String str = "";
            if (value != null && !TextUtils.isEmpty(value.name)) {
                str = value.name;
            }
            if (!TextUtils.isEmpty(code)) {
                str = code;
            }
            refuseprice(mcontext, orderid, id, str);
        }
    };

    /**
     * Order id and quote id of the row whose refuse button was tapped last; reasonPicked reads
     * them.
     */
    private String orderid;
    private String id;

    /**
     * 加载拒绝报价的原因列表
     */
    private void loadReasons(String type) {
        RequestData.getInstance().getcartype(mcontext, type, new OnHttpRequestListener<CarType>() {
            @Override
            public void onResult(int status, String text, CarType bean) {
                // Only a reply whose success is "true" rebuilds reasonList, keeping just each
                // item's label as a reason name. An empty data list gives an empty, non-null list.
                if(bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")){
                    reasonList = new ArrayList<AdresstypeItemBean>();
                    if (bean.data != null && bean.data.size() > 0) {
                        for (int i = 0; i < bean.data.size(); i++) {
                            AdresstypeItemBean reason = new AdresstypeItemBean();
                            reason.name = bean.data.get(i).label;
                            reasonList.add(reason);
                        }
                    }
                }
            }
        });

    }


    /**
     * Sends the acceptance with the remark given by the caller. view is the row's accept button,
     * which the caller has already disabled.
     */
    private void acceptprice(Context context, String orderId, String id, String remark, final TextView view) {
        RequestData.getInstance().acceptprice(context, orderId, id, remark, new OnHttpRequestListener<PriceDataBean>() {
            @Override
            public void onResult(int status, String text, PriceDataBean bean) {
                // A reply with success "true" refreshes through the listener. Any other success
                // value, or a null reply, re-enables the button; only a reply with a success value
                // shows its message.
                if (bean != null && !TextUtils.isEmpty(bean.success)) {
                    if (bean.success.equals("true")) {
                        toast.setText(bean.message);
                        toast.show();
                        refushListener.refush();
                    } else {
                        view.setClickable(true);
                        toast.setText(bean.message);
                        toast.show();
                    }
                } else {
                    view.setClickable(true);
                }
            }
        });

    }

    /**
     * 拒绝报价数据
     *
     * @param context
     */
    private void refuseprice(Context context, String orderId, String id, String remark) {
        // Sends the refusal with the chosen remark. On failure it re-enables the last tapped
        // refuse view; a null reply or one with no success value shows nothing.
        RequestData.getInstance().refuseprice(context, orderId, id, remark, new OnHttpRequestListener<PriceDataBean>() {
            @Override
            public void onResult(int status, String text, PriceDataBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.success)) {
                    if (bean.success.equals("true")) {
                        toast.setText(bean.message);
                        toast.show();
                        refushListener.refush();
                    } else {
                        refutext.setClickable(true);
                        toast.setText(bean.message);
                        toast.show();
                    }
                }
            }
        });
    }

    private TextView refutext;

    /**
     * Implemented by the owner to reload the quotes after an accept or refuse succeeds.
     */
    public interface Refush {
        void refush();
    }

    /**
     * 获取路线
     *
     * @param code
     */
    private void requestroute(String code) {
        // Opens the map screen with the route points only when the reply holds at least one;
        // otherwise a toast reports that no route was found.
        RequestData.getInstance().passcarnoroute(mcontext, code, new OnHttpRequestListener<LocationStingAdressBean>() {
            @Override
            public void onResult(int status, String text, LocationStingAdressBean locationStingAdressBean) {
                if (locationStingAdressBean != null) {
                    if (locationStingAdressBean.data != null && locationStingAdressBean.data.size() > 0) {
                        Intent intent = new Intent(mcontext, BaiduMapActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("code", locationStingAdressBean.data);
                        intent.putExtras(b);
                        mcontext.startActivity(intent);
                    } else {
                        toast.setText("没有获取到路线");
                        toast.show();
                    }

                } else {
                    toast.setText("没有获取到路线");
                    toast.show();
                }

            }
        });
    }

    /**
     * 获取合同
     */
    private void getpriceagreement(Context context, String id, String orderId) {
        // Needs success "true" and at least one row. The rows go to the web page screen; anything
        // else shows a toast that no contract was found.
        RequestData.getInstance().revierpriceagreement(context, id,orderId, new OnHttpRequestListener<AgreementDataBean>() {
            @Override
            public void onResult(int status, String text, AgreementDataBean agreementDataBean) {
                if(agreementDataBean != null && !TextUtils.isEmpty(agreementDataBean.success) && agreementDataBean.success.equals("true")) {
                    if (agreementDataBean.rows != null && agreementDataBean.rows.size() > 0) {
                        Intent in = new Intent(mcontext, WebviewPagerActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("list", agreementDataBean.rows);
                        in.putExtras(b);
                        mcontext.startActivity(in);
                    } else {
                        toast.setText("没有获取到合同");
                        toast.show();
                    }
                } else{
                    toast.setText("没有获取到合同");
                    toast.show();
                }

            }
        });
    }

    /**
     * Caches each row's views in the view tag, so a reused row skips the findViewById calls.
     */
    class Holder {
        private LinearLayout layout;
        private TextView refuse;
        private TextView time;
        private TextView price;
        private TextView start;
        private TextView end;
        private TextView accept;
        private LinearLayout bottom;
        private LinearLayout btn1;
        private LinearLayout btn2;
        private TextView check;
        private RelativeLayout buttons;
        private TextView packert;
    }
}
