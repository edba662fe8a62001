/*
 * Callback carrying a status, a message and a single BaseBean.
 */
package com.pelneno.yunce.app.huozhu.common.net.listener;

import com.pelneno.yunce.app.huozhu.common.bean.BaseBean;

public interface OnResultListener {
	void onResult(int status,String msg,BaseBean bean);
}
