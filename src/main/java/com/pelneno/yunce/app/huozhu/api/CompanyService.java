/*
 * Company profile calls. Saving and adding are POSTs, the lookup is a GET, and the license upload
 * is a POST that carries a map of files alongside the parameters. saveCompany uses one host, and
 * the other three use a second host. Every result reaches the caller only through the supplied
 * handler.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.io.File;
import java.util.Map;

public class CompanyService {

	public static void saveCompany(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://api.cargo-app.example/company/save_company.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	public static void getCompany(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_get("http://app.freight.example/company/getCompany.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}

	//上传营业执照
	public static void upload(Map<String, String> params, Map<String, File> files,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// Uses the http_post overload that takes a file map as well as the parameter map; both
		// maps are handed over directly.
		HttpClientUtil.http_post("http://app.freight.example/company/uploadLicense.action",
				params, files, yunCeAsyncHttpResponseHandler);
	}

	public static void addCompany(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/company/addCompany.action",
				parameterMap, yunCeAsyncHttpResponseHandler);
	}
}
