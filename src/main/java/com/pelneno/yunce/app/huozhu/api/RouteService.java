/*
 * Wraps the route endpoints on the freight server. Adding, saving a search and updating use POST,
 * while deleting and querying use GET. Each method only forwards the caller's params and handler
 * to HttpClientUtil and keeps no state.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

/**
 *
 * 车方路线相关接口.
 *
*/
public class RouteService {

	/**
	 * POST to route/addRoute.
	 */
	public static void addRoute(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/route/addRoute.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	/**
	 * Saves a search route, also by POST.
	 */
	public static void saveSearchRoute(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/route/saveSearchRoute.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	/**
	 * Updates a route by POST.
	 */
	public static void updateRoute(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/route/updateRoute.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	/**
	 * Deletion uses GET, not POST.
	 */
	public static void deleteRoute(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://app.freight.example/route/deleteRoute.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	/**
	 * The URL path is queryCarRouteByUserId, in the singular, unlike the method name; keep that
	 * exact path when editing.
	 */
	public static void queryCarRoutesByUserId(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://app.freight.example/route/queryCarRouteByUserId.action", params, yunCeAsyncHttpResponseHandler);
	}
}
