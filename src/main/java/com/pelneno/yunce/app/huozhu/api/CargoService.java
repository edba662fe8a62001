package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class CargoService {

	public static void addCargo(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post(
				"http://api.cargo-app.example/cargo/add_cargo.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
