/*
 * Insurance-record calls, all sent as GETs with the parameter map and handler passed straight to
 * HttpClientUtil. queryList reads the insurance list. The other two calls reuse order endpoints
 * for the contract and the location list.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class InsureRecordService {

	public static void queryList(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://api.cargo-app.example/insurance/query_list.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	/**
	 * Uses the same contract endpoint as OrderService.getContract and ZZongService.getContract.
	 */
	public static void getContract(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://api.cargo-app.example/order/cargo_contract.action", parameterMap,
				yunCeAsyncHttpResponseHandler);
	}
	
	/**
	 * Uses the same location-list endpoint as OrderService.queryOrderLocationList.
	 */
	public static void queryInsureLocationList(Map<String, String> parameterMap, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://api.cargo-app.example/order/location_list.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
