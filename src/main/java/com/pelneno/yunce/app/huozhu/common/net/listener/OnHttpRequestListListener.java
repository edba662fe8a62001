/*
 * Callback carrying a status code, an error message and a typed list.
 */
package com.pelneno.yunce.app.huozhu.common.net.listener;

import java.util.ArrayList;

public interface OnHttpRequestListListener<T> {
	public void onResult(int code, String errorMsg, ArrayList<T> result);

}
