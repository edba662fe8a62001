/*
 * Wraps the ntr endpoints on the freight server. Adding uses POST, while listing and removing use
 * GET. Each method only forwards the caller's params and handler to HttpClientUtil.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

/**
 *
 * 控车(NTR)相关接口.
 *
*/
public class NtrService { 

	//控车
	public static void addNtr(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// Posts the caller's params to ntr/addNtr.
		HttpClientUtil.http_post("http://app.freight.example/ntr/addNtr.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	//加载已经控车的车辆
	public static void queryList(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// A GET to ntr/queryList; the list arrives through the handler.
		HttpClientUtil.http_get("http://app.freight.example/ntr/queryList.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	//取消控车
	public static void deleteNtr(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// Removal goes through a GET, not a POST or DELETE.
		HttpClientUtil.http_get("http://app.freight.example/ntr/deleteNtr.action", params, yunCeAsyncHttpResponseHandler);
	}

}
