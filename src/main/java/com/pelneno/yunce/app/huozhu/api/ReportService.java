/*
 * Posts a user report to report/addReport through HttpClientUtil; params and handler pass through
 * unchanged.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

/**
 *
 * 用户提交报告接口.
 *
*/
public class ReportService {

	public static void addReport(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		HttpClientUtil.http_post("http://app.freight.example/report/addReport.action", params, yunCeAsyncHttpResponseHandler);
	}
}
