/*
 * Sends a GET to the server's getConfig endpoint through HttpClientUtil and passes the caller's
 * params and response handler through unchanged.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

/**
 *
 * APP通用的接口.
 *
*/
public class BaseService {

	public static void getConfig(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://app.freight.example/getConfig.action", params, yunCeAsyncHttpResponseHandler);
	}
}
