/*
 * Shows a bottom dialog where the user picks a goods name or an address, either by tapping a row
 * in a list or by entering a value instead. The constructor stores the texts, the list and two
 * callbacks, and onCreate builds the views and wires the listeners. A list tap sets select to 1
 * and remembers the row item. Typing text, or a new address arriving through buildinput, sets
 * select to 2. On confirm, select decides which of the two results goes to the getisendtemvalue
 * callback.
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
import android.widget.Toast;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.adapter.ReasonItemAdpater;
import com.pelneno.yunce.app.huozhu.common.bean.AdresstypeItemBean;
import com.pelneno.yunce.app.huozhu.common.bean.SendPackertBean;

import java.util.ArrayList;

public  class SelectSendTypeDialog extends UpPopBottomDialog {
    private Context context;
    private TextView cancle;
    private TextView commit;
    private TextView title;
    private TextView common;
    private EditText input;
    private LinearLayout out;
    private RelativeLayout relativeLayout;
    private RelativeLayout middler;
    private RelativeLayout heaer;
    private TextView adress;
    private ListView listview;
    private ReasonItemAdpater adpater;
    /**
     * Last row tapped in the list. Typing does not clear it, so whether it is reported depends
     * only on select.
     */
    private AdresstypeItemBean item;
    /**
     * Set only by buildinput. A later list tap clears the shown address text but leaves this bean
     * in place.
     */
    private SendPackertBean sendPackertBean;
    /**
     * Receives the confirmed result. The confirm handler calls it without a null check, so callers
     * must pass a non-null callback.
     */
    private getisendtemvalue value =null;
/**
 * Called only in address mode, when the bottom row is tapped. It is passed sendType so the
 * receiver knows which kind of entry to create.
 */
private startactivty startactivty;
    private int type;
    private String message;
    private String titleText;
    private String hint;
    private int sendType;//用与区分地址类型
    private int select; //确定是输入的
    private ArrayList<AdresstypeItemBean> adresslist;
private ArrayList<String> list;
    private ImageView check;
    /**
     * Only stores its arguments; views are not touched until onCreate. The type argument is saved
     * as sendType, and the lists are kept by reference.
     */
    public SelectSendTypeDialog(int type,getisendtemvalue value,Context context, ArrayList<String> list, String titleText, String mesage, String hint, ArrayList<AdresstypeItemBean> adresslist,startactivty startactivty) {
        super(context);
        this.context = context;
        this.list =list;
        this.titleText =titleText;
        this.message = mesage;
        this.hint = hint;
        this.startactivty=startactivty;
        sendType = type;
        this.adresslist = adresslist;
        this.value = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selelct_send_dialog);
        initView();
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated dialog
     * layout. Listeners are attached in this order: cancel, confirm, the mode-specific bottom row,
     * list taps, then the text watcher.
     */
    private void initView() {
        cancle = (TextView) findViewById(R.id.cancle);
        commit = (TextView) findViewById(R.id.next);
        title = (TextView) findViewById(R.id.title);
        common = (TextView) findViewById(R.id.common);
        input = (EditText) findViewById(R.id.input);
        relativeLayout = (RelativeLayout) findViewById(R.id.bottom);
        middler = (RelativeLayout) findViewById(R.id.middler);
        middler.setBackgroundColor(context.getResources().getColor(R.color.whilte));
        heaer = (RelativeLayout) findViewById(R.id.hedrer);
        heaer.setBackgroundColor(context.getResources().getColor(R.color.whilte));
        listview = (ListView) findViewById(R.id.gridview);//内部包含地址或者联系人等信息的listview
        adpater = new ReasonItemAdpater(context);
        listview.setAdapter(adpater);//绑定adapter
        // The adapter is given adresslist as passed in; the ArrayList of strings in list is not
        // shown here.
        adpater.addDatas(adresslist);//传入需要展示的信息集合
        check = (ImageView) findViewById(R.id.check);//选项图标
        adpater.notifyDataSetChanged();
        adress = (TextView) findViewById(R.id.adress);//收货地址
        title.setText(titleText);
        common.setText(message);
        input.setHint(hint);//设置提示文字
        // The same hint goes to both the input box and the address label, because only one of them
        // is visible, depending on sendType.
        adress.setHint(hint);
        //取消事件
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            //点击确认后,选择点击输入还是列表选择
            @Override
            public void onClick(View view) {
                // select is 1 only after a list tap. Any other value, including the initial 0,
                // reports sendPackertBean (null unless buildinput ran) plus the typed text. With
                // nothing chosen the toast shows and the dialog stays open.
                if(select ==1){
                    // A list choice is accepted when a row item exists or the input holds text.
                    // With neither, the user gets a toast naming goods or address, chosen by
                    // sendType, and the dialog stays open.
                    if (item == null && TextUtils.isEmpty(input.getText().toString())) {
                        if (sendType == 1) {
                            Toast.makeText(context, "没有选择货物名", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "没有选择地址", Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                    // The bean argument is null on this path, so the receiver can tell a list pick
                    // from a new address by which argument is set.
                    value.getitemvalue(null, item, input.getText().toString(), sendType);
                }else{
                    if (sendPackertBean == null && TextUtils.isEmpty(input.getText().toString())) {
                        if (sendType == 1) {
                            Toast.makeText(context, "没有选择货物名", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "没有选择地址", Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                    // The list-item argument is null here, even if a row was tapped before the
                    // user typed. For example, tapping row 2 and then typing "abc" gives select 2,
                    // so only sendPackertBean and "abc" are reported.
                    value.getitemvalue(sendPackertBean, null, input.getText().toString(), sendType);
                }
                dismiss();
            }
        });
        // sendType 1 means goods-name mode with a free-text box. Any other value means address
        // mode, where the address label shows instead and the bottom row opens the add-address
        // flow.
        if (sendType == 1) {
            //内容为货物名称
            input.setVisibility(View.VISIBLE);
            adress.setVisibility(View.GONE);
        } else {
            //内容为寄送地址
            input.setVisibility(View.GONE);
            adress.setVisibility(View.VISIBLE);
            // The new address is expected to come back through buildinput, which fills the label
            // and switches select to 2.
            relativeLayout.setOnClickListener(new View.OnClickListener()
            {
                //添加新的寄送地址
                @Override
                public void onClick(View view) {
                    startactivty.start(sendType);
                }
            });
        }
listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //点击选中寄送地址,货物名等
        item = (AdresstypeItemBean) adapterView.getAdapter().getItem(position);
        check.setBackgroundResource(R.drawable.order_price_chooseno);
        // select is set before the input is cleared. The clear fires afterTextChanged with empty
        // text, which only resets the check icon, so select stays 1.
        select=1;
        if(!TextUtils.isEmpty(input.getText().toString())){
            input.setText("");
        }
        // Clears only the visible address text, so a list pick visibly replaces a built address.
        if(!TextUtils.isEmpty(adress.getText().toString())){
            adress.setText("");
        }
        // Marks the tapped position in the adapter. The text watcher and buildinput pass -1 to
        // clear that mark when input takes over.
        adpater.set(position);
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
    public void afterTextChanged(Editable editable) {

        // Any non-empty text makes the typed value the active choice. Clearing the text only
        // changes the icon and leaves select and the list mark as they were.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            adpater.set(-1);
            check.setBackgroundResource(R.drawable.order_price_choose);
            select=2;
        }else{
            check.setBackgroundResource(R.drawable.order_price_chooseno);
        }

    }
});
    }

    public void setContent(String title,String mesage,String hint){

    }
    /*
    *  新建了寄送地址的回调
    * */

    public void buildinput(SendPackertBean bean) {
        adress.setText(bean.provinceName + bean.cityName + bean.countyName + bean.detailaddr);
        adpater.set(-1);
        check.setBackgroundResource(R.drawable.order_price_choose);
        select=2;
        sendPackertBean = bean;
    }

    /**
     * Callback for the confirmed choice. Exactly one of sendPackertBean and bean is non-null, or
     * both are null when only text was entered. type echoes sendType.
     */
    public interface getisendtemvalue {//获取选择的地址信息
        public void getitemvalue(SendPackertBean sendPackertBean, AdresstypeItemBean bean, String value, int type);
    }
    /**
     * Asked to open the screen for adding an address. The result should be fed back through
     * buildinput.
     */
    public interface startactivty{//所属寄送地址或联系方式
        public void start(int type);
    }
}
