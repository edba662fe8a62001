/*
 * Pairs a countdown's seconds with the TextView that displays them.
 */
package com.pelneno.yunce.app.huozhu.bean;

import android.widget.TextView;

/**
 * 倒计时的秒数及显示它的控件.
 */
public class CountdownBean {

	/**
	 * A boxed Long, so it is null until set.
	 */
	Long miao;
	TextView timeTv;
	
	public Long getMiao() {
		return miao;
	}
	public void setMiao(Long miao) {
		this.miao = miao;
	}
	public TextView getTimeTv() {
		return timeTv;
	}
	public void setTimeTv(TextView timeTv) {
		this.timeTv = timeTv;
	}
	
	
}
