/*
 * bindPush sends the parameters as a GET to the push-binding endpoint. It passes no response
 * handler, so the caller receives no result.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class BaiduPushService {
	public static void bindPush(Map<String, String> parameterMap) {
		HttpClientUtil.http_get(
				"http://api.cargo-app.example/push/bind_push.action", parameterMap);
	}
}
