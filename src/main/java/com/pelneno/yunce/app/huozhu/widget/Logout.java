/*
 * Click listener that asks for confirmation before logging out. Confirming blanks the saved
 * password in AppContext's shared preferences, clears the current user with initUser(null) and
 * starts LoginActivity in a fresh task. Cancelling only closes the dialog.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.activity.LoginActivity;

public class Logout implements View.OnClickListener {

	private Activity activity;
	
	/** 
	* 退出登录
	* @param activity
	 */
	public Logout(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		showConfirmDialog();
	}
	
	private void showConfirmDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);   
	    builder.setTitle("确认");   
	    builder.setMessage("退出之后不会删除任何历史数据，下次登录依然可以使用本账户。");   
	    //确定按钮设置  
	    builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {         
	        @Override  
	        public void onClick(DialogInterface dialog, int which) {  
	        	dialog.dismiss();
	    	    // Only the password key is overwritten with an empty string; every other stored
	    	    // preference is left as it is, matching the message that no history is deleted.
	    	    SharedPreferences.Editor editorPass = AppContext.getInstance().sharedPreference.edit();
	    	    editorPass.putString("password", "");
	    	    // commit writes to storage synchronously, so the blank password is stored before
	    	    // LoginActivity starts.
	    	    editorPass.commit();
	    	    
	    	    // Passing null clears the in-memory user, so later screens do not see the old
	    	    // account.
	    	    AppContext.getInstance().initUser(null);
	    	    
	    	    Intent intent = new Intent();
	    		intent.setClass(activity, LoginActivity.class);
	    		// The logged-in screens are cleared from the back stack, so back cannot return to them.
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		activity.startActivity(intent);
	    		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	        }  
	    });  
	    //取消按钮设置  
	    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {         
	        @Override  
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();  
	        }  
	    });  
	    //创建一个普通对话框  
	    Dialog confirmDialog = builder.create();  
	    confirmDialog.show();
	}

}
