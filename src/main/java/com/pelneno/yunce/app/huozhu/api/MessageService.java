/*
 * Message calls, all sent as GETs: the unread count, the message list, a status change, and a
 * received-message list. Each passes the parameter map and handler straight to HttpClientUtil, and
 * the results reach the caller only through the handler.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class MessageService {
	public static void getUnreadCount(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://api.cargo-app.example/message/get_unread_messge_count.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void queryMessageList(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://api.cargo-app.example/message/query_message_list.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	/**
	 * The status change is sent as a GET, like the read calls around it.
	 */
	public static void changeStatus(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://api.cargo-app.example/message/change_status.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	/**
	 * The only call in this class that uses the second host.
	 */
	public static void messageRecList(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://app.freight.example/message/messageRecList.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
