/*
 * Sends requests to HTTP endpoints through two libraries. AsyncHttpClient handles form, file, raw
 * JSON and GET calls, and their replies reach an OnRequestListener as a String body. One shared
 * Volley RequestQueue handles calls whose replies are parsed into a JSONObject for an
 * OnRequestObjectListener. Every AsyncHttpClient call builds a fresh client and adds a User-Agent
 * header, plus userName, password and timestamp headers derived from preferences when an account
 * and password are stored there. Map helpers turn key/value pairs into JSON text or RequestParams,
 * and postObjectJson and the map form of postJson both end in post, which sends a UTF-8 JSON body.
 */
package com.pelneno.yunce.app.huozhu.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {
    public HttpRequestUtil(Context context) {
        this.context = context;
    }

    /**
     * Used for every preference read and passed to each AsyncHttpClient call; the shared Volley
     * queue takes only its application context.
     */
    Context context;
    // One queue for the app: each queue starts its own dispatcher threads.
    private static RequestQueue requestQueue;

    /**
     * Builds the queue on first use. It is synchronized so that two threads arriving together
     * cannot each create one, and the application context keeps the static queue from holding an
     * Activity.
     */
    private static synchronized RequestQueue requestQueue(Context context) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    public void httpPost(String url, RequestParams params, final OnRequestListener listener) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The http.agent system property carries the platform's default user agent string.
        client.addHeader("User-Agent", System.getProperty("http.agent"));
        // Credential headers are added only when both the stored account and the stored password
        // are non-empty; otherwise the request goes out with just the User-Agent.
        if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null)) && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {
            client.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));
            // The timestamp is the current clock in milliseconds plus the long stored under
            // LOGIN_TIME, e.g. 1000 now plus 50 stored gives 1050. The same number feeds the
            // digest and the timestamp header, so the two always match.
            long time = System.currentTimeMillis() + PreferencesUtil.getLong(context, "LOGIN_TIME", null);
            // The digest input is the stored password, a colon and the timestamp, e.g. pw:1050,
            // and the header holds whatever MD5.digest2Str returns for it.
            client.addHeader("password", MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD", null) + ":" + time));
            client.addHeader("timestamp", time + "");
        }
        // Each limit is 20000 ms, that is 20 seconds: one for the whole call, one for connecting
        // and one for waiting on the response.
        client.setTimeout(20000);
        client.setConnectTimeout(20000);
        client.setResponseTimeout(20000);

        client.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String value = null;
                // The body is decoded with the platform default charset; an absent body reaches
                // the listener as null content.
                if (responseBody != null) {
                    value = new String(responseBody);
                }
                // A null listener is allowed and simply drops the result.
                if (listener != null)
                    listener.onSuccess(statusCode, value);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String value = null;
                if (responseBody != null) {
                    value = new String(responseBody);
                }
                if (listener != null)
                    listener.onFailure(statusCode, value, error);
            }
        });
    }

    /**
     * Uses the same headers and 20-second limits as httpPost; the RequestParams may carry files,
     * and the listener also receives progress.
     */
    public void httpPostWithFile(String url, RequestParams params, final OnRequestWithProgressListener listener) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("User-Agent", System.getProperty("http.agent"));
        if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null)) && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {
            client.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));
            long time = System.currentTimeMillis() + PreferencesUtil.getLong(context, "LOGIN_TIME", null);
            client.addHeader("password", MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD", null) + ":" + time));
            client.addHeader("timestamp", time + "");
        }
        client.setTimeout(20000);
        client.setConnectTimeout(20000);
        client.setResponseTimeout(20000);

        client.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String value = null;
                if (responseBody != null) {
                    value = new String(responseBody);
                }
                if (listener != null)
                    listener.onSuccess(statusCode, value);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String value = null;
                if (responseBody != null) {
                    value = new String(responseBody);
                }
                if (listener != null)
                    listener.onFailure(statusCode, value, error);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Forwards the bytes transferred so far and the total size reported by the
                // handler, e.g. 512 of 1024 means halfway.
                if (listener != null)
                    listener.onProgress(bytesWritten, totalSize);
            }
        });
    }

    /**
     * Sends the JSONObject as the request body through the shared Volley queue. Unlike the
     * AsyncHttpClient methods, it sets no User-Agent or credential headers, and a reply that isn't
     * a JSON object goes to the error listener.
     */
    public void postJson(String url, JSONObject jsonRequest, final OnRequestObjectListener listener) {
        RequestQueue mRequestQueue = requestQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null)
                    listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null)
                    listener.onErrorResponse(volleyError);
            }
        });

        // Volley delivers either callback on the main thread once the request completes or fails.
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Returns null for a null map, otherwise JSON text with each value as a string, e.g. {a=1}
     * becomes {"a":"1"}; a null value leaves its key out.
     */
    public String getJson(Map<String, String> map) {
        String json = null;
        if (map != null) {
            Set<String> set = map.keySet();
            Iterator<String> iter = set.iterator();
            JSONObject object = new JSONObject();
            while (iter.hasNext()) {
                String key = iter.next();
                try {
                    // Android's JSONObject rejects a null key with a JSONException; that entry is
                    // skipped and the loop carries on with the rest.
                    object.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return object.toString();
        }
        return json;
    }

    /**
     * Serialises the map with getJson and sends it through post as a JSON body with credential
     * headers.
     */
    public void postJson(String url, Map<String, String> map, final OnRequestListener listener) {
        String jsonString = getJson(map);
        post(url, jsonString, listener);
    }

    public void post(String url, String paramString, final OnRequestListener listener) {
        StringEntity entity = null;
        // If the entity can't be built, the exception is printed and the request is still sent,
        // with a null entity.
        try {
            entity = new StringEntity(paramString, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("User-Agent", System.getProperty("http.agent"));
        if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null)) && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {
            httpClient.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));
            long time = System.currentTimeMillis() + PreferencesUtil.getLong(context, "LOGIN_TIME", null);
            httpClient.addHeader("password", MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD", null) + ":" + time));
            httpClient.addHeader("timestamp", time + "");
        }
        // Only the overall 20-second timeout is set here; the connect and response timeouts keep
        // the client's defaults.
        httpClient.setTimeout(20000);

        // The content type declares JSON in UTF-8, matching the charset used to encode the entity.
        httpClient.post(context, url, entity, "application/json;charset=utf-8", new
                AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String value = null;
                        if (responseBody != null) {
                            value = new String(responseBody);
                        }
                        if (listener != null)
                            listener.onSuccess(statusCode, value);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        String value = null;
                        if (responseBody != null) {
                            value = new String(responseBody);
                        }
                        if (listener != null)
                            listener.onFailure(statusCode, value, error);
                    }
                });
    }

    /**
     * Sends a GET to the URL as given; the credential and timeout setup repeats httpPost's.
     */
    public void httpGet(String url, final OnRequestListener listener) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("User-Agent", System.getProperty("http.agent"));
        if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null)) && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {
            client.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));
            long time = System.currentTimeMillis() + PreferencesUtil.getLong(context, "LOGIN_TIME", null);
            client.addHeader("password", MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD", null) + ":" + time));
            client.addHeader("timestamp", time + "");
        }
        client.setTimeout(20000);
        client.setConnectTimeout(20000);
        client.setResponseTimeout(20000);

        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String value = null;
                if (responseBody != null) {
                    value = new String(responseBody);
                }
                if (listener != null)
                    listener.onSuccess(statusCode, value);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String value = null;
                if (responseBody != null) {
                    value = new String(responseBody);
                }
                if (listener != null)
                    listener.onFailure(statusCode, value, error);
            }
        });
    }

    public void httpGet(String url, RequestParams params, final OnRequestListener listener) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("User-Agent", System.getProperty("http.agent"));
        if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "USER_ACCOUNT", null)) && !TextUtils.isEmpty(PreferencesUtil.getString(context, "PASSWORD", null))) {
            client.addHeader("userName", PreferencesUtil.getString(context, "USER_ACCOUNT", null));
            long time = System.currentTimeMillis() + PreferencesUtil.getLong(context, "LOGIN_TIME", null);
            client.addHeader("password", MD5.digest2Str(PreferencesUtil.getString(context, "PASSWORD", null) + ":" + time));
            client.addHeader("timestamp", time + "");
        }
        client.setTimeout(20000);
        client.setConnectTimeout(20000);
        client.setResponseTimeout(20000);

        // AsyncHttpClient appends the RequestParams to the URL as a query string.
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String value = null;
                if (responseBody != null) {
                    value = new String(responseBody);
                }
                if (listener != null)
                    listener.onSuccess(statusCode, value);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String value = null;
                if (responseBody != null) {
                    value = new String(responseBody);
                }
                if (listener != null)
                    listener.onFailure(statusCode, value, error);
            }
        });
    }

    /**
     * Sends a Volley GET with no body, using the shared queue and Volley's default retry policy;
     * the reply must parse as a JSON object.
     */
    public void get(String url, final OnRequestObjectListener listener) {
        RequestQueue mRequestQueue = requestQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null)
                    listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null)
                    listener.onErrorResponse(volleyError);
            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }

    public void get(String url, int timeout, final OnRequestObjectListener listener) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null)
                    listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null)
                    listener.onErrorResponse(volleyError);
            }
        });
        // The timeout argument, in milliseconds, becomes the first attempt's limit. With Volley's
        // default retry count and backoff multiplier, each retry raises the limit by timeout times
        // the multiplier, so 5000 with a multiplier of 1 gives 10000 on the retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue mRequestQueue = requestQueue(context);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Callback for the AsyncHttpClient methods; content and errorResponse are the body decoded as
     * a String, or null when there was no body.
     */
    public interface OnRequestListener {
        void onSuccess(int statusCode, String content);

        void onFailure(int statusCode, String errorResponse, Throwable e);
    }

    /**
     * Callback for the Volley methods; the error passed in is the VolleyError received.
     */
    public interface OnRequestObjectListener {
        void onResponse(JSONObject response);

        void onErrorResponse(Throwable e);
    }

    /**
     * Adds transfer progress for httpPostWithFile.
     */
    public interface OnRequestWithProgressListener extends OnRequestListener {
        void onProgress(long bytesWritten, long totalSize);
    }

    /**
     * Works like getJson but is static, and params must not be null; on the first JSONException it
     * stops and returns the entries added so far.
     */
    public static String changeString2Json(Map<String, String> params) {
        Set<String> set = params.keySet();
        Iterator<String> iter = set.iterator();
        JSONObject object = new JSONObject();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                object.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
                return object.toString();
            }
        }
        return object.toString();
    }

    /**
     * Copies each entry into RequestParams as a string field; params must not be null.
     */
    public static RequestParams changeMap2RequestParams(Map<String, String> params) {
        Set<String> set = params.keySet();
        Iterator<String> iter = set.iterator();
        RequestParams object = new RequestParams();
        while (iter.hasNext()) {
            String key = iter.next();
            object.put(key, params.get(key));
        }
        return object;
    }

    /**
     * Gson serialises the object's fields to JSON text, which is logged under the tag json and
     * then sent through post with credential headers.
     */
    public void postObjectJson(String url, Object o, final OnRequestListener listener) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(o);
        LogUtils.LOGD("json", jsonString);
        post(url, jsonString, listener);
    }
}
