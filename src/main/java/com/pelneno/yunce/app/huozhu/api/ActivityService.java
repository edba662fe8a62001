/*
 * queryList sends the parameter map as a GET to the activity list endpoint through HttpClientUtil,
 * and the supplied handler receives the reply.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class ActivityService {
	public static void queryList(Map<String, String> parameterMap,final YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
		HttpClientUtil.http_get("http://api.cargo-app.example/activity/query_list.action",parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
