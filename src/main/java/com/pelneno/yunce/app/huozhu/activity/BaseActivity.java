/*
 * Base of the app's screens: onCreate makes one reusable Toast and copies the logged-in user's id
 * from AppContext.getLoginUser. Any view given the activity as click listener is forwarded to
 * mOnClick, which subclasses override.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.bean.User;

/**
 * Base of the app's screens: a toast to show, clicks routed to mOnClick, and the logged-in user's id.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Toast toast;
    protected long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One toast per activity, shown with setText then show, so a new message replaces the
        // current one.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        User user = AppContext.getInstance().getLoginUser();
        // userId stays 0 when nobody is logged in.
        if (user != null) {
            userId = user.getId();
        }
    }

    @Override
    public void onClick(View v) {
        mOnClick(v);
    }

    protected void mOnClick(View view) {
    }

    public void customFinish() {
        finish();
    }

    protected void hideSoftWindow(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to close the keyboard from, so nothing
        // is done.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
