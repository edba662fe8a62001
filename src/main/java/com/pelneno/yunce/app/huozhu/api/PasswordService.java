/*
 * Three POST calls for the password flow, each aimed at a user endpoint through HttpClientUtil.
 * The code sets no order among detectPhone, checkCode and updatePassword, so any sequence is up to
 * the callers.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

/**
 *
 * 修改密码相关接口.
 *
*/
public class PasswordService {

	/**
	 * Posts params to user/detectPhone; any reply comes back through the handler.
	 */
	public static void detectPhone(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/user/detectPhone.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	public static void checkCode(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/user/checkCode.action", params, yunCeAsyncHttpResponseHandler);
	}
	
	public static void updatePassword(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/user/updatePassword.action", params, yunCeAsyncHttpResponseHandler);
	}
}
