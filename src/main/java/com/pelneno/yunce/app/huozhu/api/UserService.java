package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class UserService {
	public static void login(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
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
}
