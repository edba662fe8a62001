/*
 * Wraps two HTTP stacks. One shared AsyncHttpClient, set up once in the static block with a user
 * agent, a Content-Type header and a persistent cookie store, serves the asynchronous get and post
 * helpers. A lazily built synchronous Apache HttpClient serves http_getVersionInfo. Every
 * asynchronous helper first checks AppContext.isNetworkConnected(): the variants that take a
 * handler show a toast when offline, and the others send nothing. All asynchronous requests pass
 * their parameters through buildRequestMysign, which adds a sign parameter.
 */
package com.pelneno.yunce.app.huozhu.util;

import android.os.Build;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import cz.msebera.android.httpclient.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientUtil {
	private static AsyncHttpClient client = new AsyncHttpClient();

	private static HttpClient httpClient = null;

	/**
	 * This field is set at class load, so AppContext must already be set up before this class is
	 * first used; the static block below depends on it too.
	 */
	private static AppContext appContext = AppContext.getInstance();

	static {
		PersistentCookieStore __cookieStore = new PersistentCookieStore(
				AppContext.getInstance());

		String release ="/" + Build.VERSION.RELEASE;
		String model = "/" + Build.MODEL;
		String UUID = "/YOUR_APP_ID";
		// The user agent is built from a fixed app identifier, the Android release and the device
		// model, each prefixed with a slash.
		client.setUserAgent("app.freight.example/2.5_1"
				+ "/Android"+ release + model + UUID);//设置user-agent
		client.addHeader("Content-Type", "text/html; charset=UTF-8");

		client.setCookieStore(__cookieStore);
	}

	// 单例
	public static synchronized HttpClient getHttpClient() {

		// The method is synchronized, so concurrent first calls build only one client; later calls
		// return that same instance, and its settings never change.
		if (null == httpClient) {
			// 初始化工作
			HttpParams params = new BasicHttpParams();

			// 设置连接超时和 请求超时 10秒钟
			ConnManagerParams.setTimeout(params, 10 * 1000);
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params, 10 * 1000);

			// 设置连接池大小
			ConnManagerParams.setMaxConnectionsPerRoute(params,
					new ConnPerRouteBean(50));
			// The pool allows 50 connections in total and 50 per route, so a single host can use
			// the whole pool.
			ConnManagerParams.setMaxTotalConnections(params, 50);

			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpConnectionParams.setStaleCheckingEnabled(params, false);

			// 设置协议版本为1.1
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			// 设置是否需要跳转
			HttpClientParams.setRedirecting(params, false);

			// 设置UA
			HttpProtocolParams.setUserAgent(params, getUserAgent());

			// 设置读TCP 是否延时
			HttpConnectionParams.setTcpNoDelay(params, true);

			// 设置Socket缓冲区大小
			HttpConnectionParams.setSocketBufferSize(params, 8192 /* 8K */);

			// 设置采用的schema 默认 http 端口 80 https 443
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			// Both schemes share the pool below; ThreadSafeClientConnManager lets the single
			// client run requests from several threads.
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			httpClient = new DefaultHttpClient(manager, params);
		}
		return httpClient;

	}

	private static String getUserAgent() {
		/* 拼接 UserAgent信息 */
		String release ="/" + Build.VERSION.RELEASE;
		String model = "/" + Build.MODEL;
		return "api.freight.example" + "/Android"
				+ release + model;
	}

	/**
	 * get异步没返回数据
	 * 
	 * @param urlpath
	 */
	public static void http_get(String urlpath, Map<String, String> params) {
		// Offline calls are dropped silently here, and the empty handler discards every response.
		if (appContext.isNetworkConnected()) {

			RequestParams newParams = buildRequestMysign(params);
			client.get(urlpath, newParams, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {

				}
			});
		}
	}

	/**
	 * get异步有返回数据
	 * 
	 * @param urlpath
	 * @param params
	 * @param yunCeAsyncHttpResponseHandler
	 */
	public static void http_get(String urlpath, Map<String, String> params,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// When offline, the handler gets no callback at all; the user only sees a toast.
		if (appContext.isNetworkConnected()) {
			RequestParams newParams = buildRequestMysign(params);
			client.get(urlpath, newParams, yunCeAsyncHttpResponseHandler);
		} else {
			Toast.makeText(appContext, "您的网络不通，请检查", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 获取版本号信息，IO异常时最多尝试3次
	 * 
	 * @param urlpath
	 * @return
	 */
	public static String http_getVersionInfo(String urlpath, String cookie,
			String userAgent) {
		StringBuffer __sb = new StringBuffer();
		int mnum = 0;
		// Up to three attempts. A 200 response is read in full and ends the loop. A non-200
		// response counts as an attempt and retries at once. An IOException counts as an attempt
		// and retries after one second. For example, two IOExceptions followed by a 500 use all
		// three attempts and return an empty string.
		do {
			try {
				HttpGet httpGet = new HttpGet(urlpath);
				HttpResponse httpResponse = HttpClientUtil.getHttpClient()
						.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity __entity = httpResponse.getEntity();
					if (__entity != null) {
						InputStream __is = __entity.getContent();
						BufferedReader __br = new BufferedReader(
								new InputStreamReader(__is, "utf-8"));
						String line = null;
						// Lines are appended without separators, so the returned text has its line
						// breaks removed.
						while ((line = __br.readLine()) != null) {
							__sb.append(line);
						}

						__is.close();
						__br.close();
						__is = null;
						__br = null;

					}
					break;
				}
				// 非200响应也计为一次尝试
				mnum++;

			} catch (IOException e) {
				mnum++;
				if (mnum < 3) {
					try {
						Thread.sleep(1000);
						// continue in a do-while jumps to the mnum < 3 check, so retries still
						// stop after three attempts.
						continue;
					} catch (InterruptedException ex) {
						continue;
					}
				} else {
					e.printStackTrace();
					break;
				}
			}
		} while (mnum < 3);
		return __sb.toString();
	}

	/**
	 * post异步有返回数据
	 * 
	 * @param urlpath
	 * @param params
	 * @param filesMap
	 * @param yunCeAsyncHttpResponseHandler
	 */
	public static void http_post(String urlpath,
			Map<String, String> params, Map<String, File> filesMap,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		if (appContext.isNetworkConnected()) {
			RequestParams newParams = buildRequestMysign(params);

			// A null or empty files map sends only the signed form fields, and null file values
			// are skipped.
			if (filesMap != null && filesMap.size() > 0) {

				try {
					// A missing file ends the loop through the swallowed FileNotFoundException, so
					// the request still goes out with the files added before it.
					for (String key : filesMap.keySet()) {

						File file = filesMap.get(key);

						if (file != null) {
							newParams.put(key, file);
						}

					}
				} catch (FileNotFoundException e) {

				}
			}

			client.post(urlpath, newParams, yunCeAsyncHttpResponseHandler);
		} else {
			Toast.makeText(appContext, "您的网络不通，请检查", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * post异步无返回数据
	 * 
	 * @param urlpath
	 * @param params
	 */
	public static void http_post(String urlpath, Map<String, String> params) {
		if (appContext.isNetworkConnected()) {
			RequestParams newParams = buildRequestMysign(params);
			client.post(urlpath, newParams, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {

				}
			});
		}

	}

	/**
	 * post异步有返回数据
	 * 
	 * @param urlpath
	 * @param params
	 * @param yunCeAsyncHttpResponseHandler
	 */
	public static void http_post(String urlpath, Map<String, String> params,
			YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler) {
		// Delegates with no files, so it follows the offline and signing rules of the
		// four-argument overload.
		http_post(urlpath, params, null, yunCeAsyncHttpResponseHandler);
	}

	/**
	 * 生成带sign参数的RequestParams对象
	 * 
	 * @param params
	 * @return
	 */
	private static RequestParams buildRequestMysign(Map<String, String> params) {
		String prestr = "";
		RequestParams newParams = new RequestParams();
		// Names are sorted so that the signed string does not depend on the map's iteration order.
		if (params != null && params.size() > 0) {
			// 获取所有参数集合的键，并转换成列表
			List<String> paramNames = new ArrayList<String>(params.keySet());
			// 对参数名进行排序
			Collections.sort(paramNames);
			for (int i = 0; i < paramNames.size(); i++) {
				String paramName = paramNames.get(i);
				Object paramValue = params.get(paramName);
				// Null or empty values, and any key equal to sign in any letter case, are left out
				// of both the request and the signed string.
				if (paramValue != null
						&& !StringUtils.isEmpty(String.valueOf(paramValue))
						&& !paramName.equalsIgnoreCase("sign")) {
					// Only values are concatenated, in sorted key order: {b=2, a=1} yields "12",
					// and both a and b are sent.
					prestr += paramValue;
					newParams.put(paramName, paramValue);
				}
			}
		}
		// The sign is always added; for a null or empty map it is the only parameter sent.
		newParams.put("sign", MD5Util.sign(prestr, "YOUR_SIGN_KEY"));
		return newParams;
	}
}
