/*
 * Callback carrying a status, a message and a list of BaseBean.
 */
package com.pelneno.yunce.app.huozhu.common.net.listener;

import com.pelneno.yunce.app.huozhu.common.bean.BaseBean;

import java.util.ArrayList;

public interface OnResultListlietener {
	void onResult(int status,String msg,ArrayList<BaseBean> list);
}
