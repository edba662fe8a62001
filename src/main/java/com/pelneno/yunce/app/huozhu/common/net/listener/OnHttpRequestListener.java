/*
 * Callback carrying a status code, an error message and one typed result.
 */
package com.pelneno.yunce.app.huozhu.common.net.listener;

public interface OnHttpRequestListener<T> {
	public void onResult(int code, String errorMsg, T result);
}
