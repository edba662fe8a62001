/*
 * Posts to the two connect endpoints through HttpClientUtil, passing params and handler straight
 * through. No shared state links the calls, so any order between them is up to the callers.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

/**
 *
 * 第三方登录相关接口.
 *
*/
public class ConnectService {

	/**
	 * Both methods use POST and differ only in the endpoint path.
	 */
	public static void checkConnect(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/connect/checkConnect.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	public static void bindRegister(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/connect/bindRegister.action", params, yunCeAsyncHttpResponseHandler);
	}
	
}
