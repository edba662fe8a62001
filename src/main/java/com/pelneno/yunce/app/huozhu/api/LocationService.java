/*
 * saveLoc sends a location entry as a POST to the location log endpoint, and queryList reads
 * location records as a GET from a different host. Both pass the parameter map and handler
 * straight to HttpClientUtil.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class LocationService {
	public static void saveLoc(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://api.cargo-app.example/location/log.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void queryList(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://app.freight.example/location/query_list.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
