/*
 * Exposes the cargo endpoints as static calls that pass a parameter map and a response handler
 * straight to HttpClientUtil. Adding cargo is a POST; listing, fetching, deleting and agreeing to
 * the service are GETs. The add call goes to a different host from the other four, so a base
 * address must be edited URL by URL. No method returns a value; every result reaches the caller
 * only through the handler.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class CargoService {

	/**
	 * Uses the same endpoint and method as SendStowageService.addStowage and
	 * SendVehiceService.addVehice, so only the parameters the caller puts in the map tell these
	 * requests apart.
	 */
	public static void addCargo(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post(
				"http://api.cargo-app.example/cargo/add_cargo.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void queryList(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://app.freight.example/cargo/query_list.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void getCargo(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://app.freight.example/cargo/get_cargo.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void delCargo(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://app.freight.example/cargo/del_cargo.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void agreeService(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://app.freight.example/cargo/agree_service.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
