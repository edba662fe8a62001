/*
 * Insurance calls, both sent as POSTs: addInsure submits an insurance entry and getCount requests
 * a count. Each reply goes to the supplied handler.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class InsureService {

	public static void addInsure(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://api.cargo-app.example/insurance/add.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	/**
	 * Uses POST, like addInsure, rather than the GET used by the list calls in
	 * InsureRecordService.
	 */
	public static void getCount(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://api.cargo-app.example/insurance/getCount.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

}
