/*
 * Bridges AsyncHttpResponseHandler callbacks to a LoadDatahandler. If isLoadStyle is set, a
 * LoadingDialog is shown from onStart until onFinish. An HTTP 200 body is parsed with Gson into a
 * Result of the given type and passed to LoadDatahandler.onSuccess. The exception is a
 * session-expired error, which opens a login prompt instead. Transport failures go to
 * LoadDatahandler.onFailure, while non-200 success calls and parse errors only show a toast.
 */
package com.pelneno.yunce.app.huozhu.inteface;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.activity.LoginActivity;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.widget.LoadingDialog;

import java.lang.reflect.Type;

import org.apache.commons.lang.StringUtils;
import cz.msebera.android.httpclient.Header;

public class YunCeAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Uses the application context, read once at class load, so toasts can show without an
     * activity.
     */
    private static AppContext appContext = AppContext.getInstance();
    private boolean isLoadStyle;
    private Context context;
    private LoadingDialog loadingDialog;
    private Type returnType;
    private LoadDatahandler loadDatahandler;

    public YunCeAsyncHttpResponseHandler(Context context, boolean isLoadStyle, Type returnType,
                                         LoadDatahandler loadDatahandler) {
        this.context = context;
        this.isLoadStyle = isLoadStyle;
        this.loadDatahandler = loadDatahandler;
        this.returnType = returnType;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created per request and needs a context that can host a window.
        if (this.isLoadStyle) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // loadDatahandler must be non-null.
        loadDatahandler.onFailure();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A non-200 code here shows a toast without calling loadDatahandler, so the caller's
        // onFailure does not run.
        if (statusCode == 200) {
            // Decodes with the platform default charset.
            String responseStr = new String(responseBody);
            try {
                // Gson returns null for an empty body, and the getType call on null then throws;
                // the catch turns that into the failure toast.
                Result result = new Gson().fromJson(responseStr, returnType);
                // error 304 means the session is gone and the user has to log in again
                if ("error".equals(result.getType()) && StringUtils.isNotEmpty(result.getCode()) && "304".equals
                        (result.getCode())) { showLoginTipDialog(); } else {
                    // Exceptions thrown inside the caller's onSuccess are also caught below and
                    // shown as the same failure toast.
                    loadDatahandler.onSuccess(result);
                }
            } catch (Exception e) {
                Toast.makeText(appContext, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(appContext, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.isLoadStyle) {
            // Guarded by the same flag as onStart, so loadingDialog is only dismissed when it was
            // created.
            loadingDialog.dismiss();
        }
    }

    private void showLoginTipDialog() {
        // AlertDialog needs an activity context; the application context cannot show it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确认");
        builder.setMessage("您需要重新登录系统");
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });

        Dialog confirmDialog = builder.create();
        confirmDialog.show();
    }
}
