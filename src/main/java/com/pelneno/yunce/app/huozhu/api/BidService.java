/*
 * Sends bid requests to the freight server through HttpClientUtil. Each static method only picks
 * an endpoint and an HTTP verb, then passes the caller's params and handler through unchanged.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

/**
 *
 * 抢单相关接口.
 *
*/
public class BidService {

	/**
	 * Posts to saveBid; any result reaches the caller only through the handler.
	 */
	public static void bid(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/bid/saveBid.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	// 手机抢单前的预请求
	public static void prePhoneBid(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// This step uses GET, unlike the two bid calls, which use POST.
		HttpClientUtil.http_get("http://app.freight.example/bid/prePhoneBid.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	// 手机抢单接口
	public static void phoneBid(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
		HttpClientUtil.http_post("http://app.freight.example/bid/phoneBid.action", params, yunCeAsyncHttpResponseHandler);
	}
}
