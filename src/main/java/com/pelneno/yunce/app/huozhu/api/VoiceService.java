/*
 * addVoice sends parameters as a POST to the voice cargo endpoint. voiceSave sends parameters
 * together with a map of files to the upload endpoint, using the http_post overload that carries
 * files.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.io.File;
import java.util.Map;

public class VoiceService {
	public static void addVoice(Map<String, String> parameterMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// The host and the path are joined with + into a single constant URL.
		HttpClientUtil.http_post("http://api.cargo-app.example"
				+ "/cargo/add_vocie_cargo.action", parameterMap,
				yunCeAsyncHttpResponseHandler);
	}
	
	public static void voiceSave(Map<String, String> parameterMap,Map<String, File> filesMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://api.cargo-app.example/upload/upload.action",
				parameterMap,filesMap, yunCeAsyncHttpResponseHandler);
	}
}
