/*
 * Callback base for parsed responses: subclasses must supply onSuccess, while the default
 * onFailure shows a short toast.
 */
package com.pelneno.yunce.app.huozhu.inteface;

import android.widget.Toast;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.bean.Result;

public abstract class LoadDatahandler {
    public abstract void onSuccess(Result result);

    public void onFailure() {
        Toast.makeText(AppContext.getInstance(), "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
