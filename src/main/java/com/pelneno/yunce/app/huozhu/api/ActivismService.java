/*
 * addFeedback sends the given parameter map as a POST to the feedback endpoint through
 * HttpClientUtil.http_post, and the supplied handler receives the reply.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class ActivismService {
	public static void addFeedback(Map<String, String> parameterMap,
			final YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://api.cargo-app.example/feedback/addFeedback.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
