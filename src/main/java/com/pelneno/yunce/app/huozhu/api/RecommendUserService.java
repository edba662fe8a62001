/*
 * Posts a recommended user to the recommend endpoint through HttpClientUtil, passing the caller's
 * params and handler straight through.
 */
package com.pelneno.yunce.app.huozhu.api;

import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HttpClientUtil;

import java.util.Map;

/**
 *
 * 推荐用户接口.
 *
*/
public class RecommendUserService {

	/**
	 * <br/><Description>添加推荐用户</Description>
	 */
	public static void addRecommendUser(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
		HttpClientUtil.http_post("http://app.freight.example/recommend/addRecommendUser.action", params, yunCeAsyncHttpResponseHandler);
	}
}
