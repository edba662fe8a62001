/*
 * addPhone sends the parameters as a POST to the SMS-location add endpoint and passes the reply to
 * the supplied handler.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

public class PhoneService {
	public static void addPhone(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://api.cargo-app.example/smsLocation/addSms.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
