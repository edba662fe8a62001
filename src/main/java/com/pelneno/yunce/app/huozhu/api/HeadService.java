/*
 * Uploads an avatar with a POST that carries both string params and a map of files. It is the only
 * call among these services that uses the HttpClientUtil overload taking files.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.io.File;
import java.util.Map;

/**
 *
 * 头像相关接口.
 *
*/
public class HeadService {

	//上传头像
	public static void uploadHead(Map<String, String> params, Map<String, File> files, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/user/uploadAvatar.action", params, files, yunCeAsyncHttpResponseHandler);
	}
}
