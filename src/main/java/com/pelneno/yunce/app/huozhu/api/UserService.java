/*
 * Account calls. Login, registration and code sending are POSTs to one host. The profile reads,
 * getUserMark and getUser, are GETs to a second host. The gender, address and phone updates are
 * POSTs to that second host. Changing the phone number has its own code-sending call,
 * updateUserTelSendCode, which is separate from sendCode. Every result reaches the caller only
 * through the supplied handler.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class UserService {
	public static void login(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// The only endpoint in these services whose path has no .action suffix.
		HttpClientUtil.http_post("http://api.cargo-app.example/user/login",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void register(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post(
				"http://api.cargo-app.example/authorize/register.action", parameterMap,
				yunCeAsyncHttpResponseHandler);
	}

	public static void sendCode(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post(
				"http://api.cargo-app.example/checkCode/send_code.action", parameterMap,
				yunCeAsyncHttpResponseHandler);
	}

	public static void getUserMark(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// The two profile reads are GETs, while every update below is a POST.
		HttpClientUtil.http_get(
				"http://app.freight.example/user/getUserMark.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void getUser(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get(
				"http://app.freight.example/user/getUser.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void updateUserGender(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post(
				"http://app.freight.example/user/updateUserGender.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void updateUserAddress(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post(
				"http://app.freight.example/user/updateUserAddress.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	/**
	 * Phone-change code request. It goes to the user update path on the second host, not to the
	 * checkCode endpoint that sendCode uses.
	 */
	public static void updateUserTelSendCode(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post(
				"http://app.freight.example/user/updateUserTelSendCode.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void updateUserTel(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post(
				"http://app.freight.example/user/updateUserTel.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
