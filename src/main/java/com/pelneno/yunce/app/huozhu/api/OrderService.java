/*
 * Order calls, all sent as GETs. They cover listing cargo orders, fetching a contract and agreeing
 * to it, reading one or many order locations, and finding an order by cargo id. OrderListAdapter
 * calls getContract with order_id set to the order's orId when the contract button is tapped.
 * ZZongService repeats the first four calls against the same endpoints.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class OrderService {
	public static void queryList(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://api.cargo-app.example/cargo/get_cargo_order_list.action", parameterMap,
				yunCeAsyncHttpResponseHandler);
	}

	/**
	 * The ContractActivity flow depends on this reply. OrderListAdapter opens the contract screen
	 * only when the result type is "success" and passes the data on as a string.
	 */
	public static void getContract(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://api.cargo-app.example/order/cargo_contract.action", parameterMap,
				yunCeAsyncHttpResponseHandler);
	}

	public static void confirmOrder(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// Agreeing to the contract is a GET to the agree endpoint, and ZZongService.confirmOrder
		// calls the same URL.
		HttpClientUtil.http_get(
				"http://api.cargo-app.example/order/agree_cargo_contract.action", parameterMap,
				yunCeAsyncHttpResponseHandler);
	}

	public static void getOrderLocation(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://api.cargo-app.example/order/location.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
	
	/**
	 * Uses the same URL as InsureRecordService.queryInsureLocationList, but differs from
	 * ZZongService.queryOrderLocationList.
	 */
	public static void queryOrderLocationList(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://api.cargo-app.example/order/location_list.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void getOrderByCargoId(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// The only call in this class on the second host.
		HttpClientUtil.http_get("http://app.freight.example/order/get_order_by_cargo_id.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
