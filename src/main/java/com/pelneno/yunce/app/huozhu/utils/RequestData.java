/*
 * Wraps each freight-app server call in one method that builds query parameters or a JSON body,
 * sends it through a new HttpRequestUtil made from the given Context, and reports the outcome to
 * an OnHttpRequestListener. Every callback follows the same path. The response text is first
 * parsed as a JSONObject, which confirms it is a JSON object. It is then mapped by the shared Gson
 * field onto the bean type the method declares and delivered as code 0 with the text "message".
 * When HttpRequestUtil reports a failure, or anything inside the success branch throws, the
 * listener instead receives code -1 and a null bean. getInstance always returns the one object its
 * nested holder class creates on first use.
 */
package com.pelneno.yunce.app.huozhu.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pelneno.yunce.app.huozhu.common.bean.AdressDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.AgreementDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.BaiduMapPhotoBean;
import com.pelneno.yunce.app.huozhu.common.bean.CarType;
import com.pelneno.yunce.app.huozhu.common.bean.ChangePasswordBean;
import com.pelneno.yunce.app.huozhu.common.bean.HeartHeatBean;
import com.pelneno.yunce.app.huozhu.common.bean.LocationAdressBean;
import com.pelneno.yunce.app.huozhu.common.bean.LocationStingAdressBean;
import com.pelneno.yunce.app.huozhu.common.bean.MessageDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.MobileBean;
import com.pelneno.yunce.app.huozhu.common.bean.OperatBean;
import com.pelneno.yunce.app.huozhu.common.bean.OrderDetailBean;
import com.pelneno.yunce.app.huozhu.common.bean.PackertItemBean;
import com.pelneno.yunce.app.huozhu.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.huozhu.common.bean.PictureUpdateBean;
import com.pelneno.yunce.app.huozhu.common.bean.PriceDataBean;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.huozhu.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.huozhu.common.net.NetUrl;
import com.pelneno.yunce.app.huozhu.common.net.listener.OnHttpRequestListener;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * Keeps no per-request state between calls: each method builds its own parameters, HttpRequestUtil
 * and anonymous callback, so the Gson mapper below is the only member every request touches.
 */
public class RequestData {

    /**
     * Reused by every success callback to map the response body onto the bean class that method
     * declares, so changing its configuration changes how all replies in this class are read.
     */
    private Gson gson = new Gson();

    /**
     * Holder idiom: the JVM initializes this nested class, and so constructs instance, only when
     * getInstance first reads the field, and class initialization runs once even if several
     * threads make that first call together.
     */
    private static final class RequestDataInstance {
        /**
         * Built once with the default constructor; later getInstance calls return this same
         * object.
         */
        private static final RequestData instance = new RequestData();
    }

    /**
     * The first call triggers creation of the holder's instance and every later call returns that
     * same reference; no lock is needed because the language's class-initialization rules provide
     * the ordering.
     */
    public static RequestData getInstance() {
        return RequestDataInstance.instance;
    }

    /**
     * Parses msg into a JSONObject and throws if the text is not a JSON object. For example, a
     * body that is a bare JSON array, or an HTML error page, throws a JSONException here. Each
     * callback calls this first, so such bodies jump to its catch branch and the listener gets -1
     * instead of a Gson-built bean.
     */
    public JSONObject getJson(String msg) throws Exception {
        return new JSONObject(msg);
    }

    /**
     * 上传图片
     */
    public void uploadphotowithoutid(Context context, String path, final OnHttpRequestListener<PictureUpdateBean> listener) {
        // The body is multipart: the file travels under the form field name "myfile", and nothing
        // else is added to the parameters, so the server receives only that one part.
        RequestParams params = new RequestParams();
        try {

            // RequestParams.put checks that the file exists and throws FileNotFoundException when
            // it does not; the catch below only prints that, and execution continues to the upload
            // with no "myfile" entry in the parameters.
            params.put("myfile", new File(path), "multipart/form-data");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A fresh HttpRequestUtil is created from the caller's Context on every call; no request
        // object is kept in a field, so two uploads running at once do not share request state.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Uses the file-aware post variant, needed for the multipart body built above; the target
        // is the fixed server base joined with NetUrl.UP_LOADER, so that constant must not begin
        // with a slash or the path gets a double slash.
        requestUtil.httpPostWithFile("http://app.freight-api.example/" + NetUrl.UP_LOADER, params,
                new HttpRequestUtil.OnRequestWithProgressListener() {
                    @Override
                    public void onProgress(long currentSize, long totalSize) {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {

                        try {
                            // The parsed object is not read afterwards; building it is what makes
                            // a non-object body throw here, before Gson is asked to map it.
                            JSONObject obj = getJson(content);
                            // Runs only after the JSON check passed, so bodies that are not JSON
                            // objects never reach this debug log line.
                            LogUtils.LOGD("getmycolleage", content);

                            // Gson fills PictureUpdateBean fields whose names match keys in the
                            // body; keys the bean lacks are ignored and bean fields with no
                            // matching key keep their default values.
                            PictureUpdateBean upData = gson.fromJson(content, PictureUpdateBean.class);

                            // On this path the code is always 0 and the message always the literal
                            // "message", whatever the server put in the body; any status or error
                            // text the server sends reaches the caller only through the bean's own
                            // fields.
                            int Code = 0;
                            String Message = "message";

                            // With a null listener the request is still sent and the reply parsed,
                            // but the result is simply dropped.
                            if (listener != null) {
                                listener.onResult(Code, Message, upData);
                            }
                        } catch (Exception e) {
                            // Any exception thrown inside the try lands here, including one thrown
                            // by the listener's own onResult. In that case the listener has
                            // already been called once with code 0, and it is called a second time
                            // through onFailure with -1.
                            e.printStackTrace();
                            // The 0 status passed here is not forwarded: onFailure always hands
                            // the listener -1, and with null content the listener sees a null
                            // message as well as a null bean.
                            onFailure(0, null, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // Failure contract shared by every method in this class: code -1, the raw
                        // response text as the message (null when coming from the catch branch),
                        // and no bean.
                        if (listener != null) {
                            listener.onResult(-1, content, null);
                        }
                    }
                });


    }

    /**
     * 获取验证码
     */
    public void RegisterUserGetCode(Context context, RegisterUserBean bean,
                                    final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // First step of registration: posts the RegisterUserBean as a JSON body and reads the
        // reply as RegisterUserDataBean through the same check, map and deliver path as the upload
        // above.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Logs only the endpoint, not the request body, under a debug tag before the request
        // leaves.
        LogUtils.LOGD("验证码", "http://app.freight-api.example/v10/reg/step1");
        // postObjectJson receives the bean object itself; turning it into JSON is left to
        // HttpRequestUtil, so any field changes on RegisterUserBean change what this step sends.
        requestUtil.postObjectJson("http://app.freight-api.example/v10/reg/step1", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // RegisterUserDataBean is the shared result type for all registration, login,
                    // password and order-create calls in this class.
                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    public void RegisterUserVerifyCode(Context context, RegisterUserBean bean,
                                       final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Second registration step; it sends the same RegisterUserBean type as step1 and step3,
        // and only the URL path differs among the three.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        requestUtil.postObjectJson("http://app.freight-api.example/v10/reg/step2", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // Same mapping as step1, so a caller can handle all three registration replies
                    // with one listener type.
                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 设置密码
     */
    public void RegisterUserSettingPassword(Context context, RegisterUserBean bean,
                                            final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Third registration step under /v10/reg/step3; like the other steps it takes a plain bean
        // and performs no validation before sending.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        requestUtil.postObjectJson("http://app.freight-api.example/v10/reg/step3", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 登录
     */
    public void LoginSiji(Context context, RegisterUserBean bean,
                          final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Login reuses RegisterUserBean for its body and RegisterUserDataBean for its reply, so
        // fields needed by login live on the same bean class as the registration fields.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Posts to /v10/login; the callback has no special handling for wrong credentials, which
        // reach the caller as a code-0 result with whatever the server placed in the bean.
        requestUtil.postObjectJson("http://app.freight-api.example/v10/login", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // A refused login still maps onto the bean if the server answers with a JSON
                    // object, so callers must inspect the bean to tell success from refusal.
                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void RegisterResetUserGetCode(Context context, RegisterUserBean bean,
                                         final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Password-reset flow, first step: mirrors registration step1 exactly except for the
        // /v10/pass/reset path prefix.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Debug log of the reset step1 URL under the same tag that the registration step1 log
        // uses.
        LogUtils.LOGD("验证码", "http://app.freight-api.example/v10/pass/reset/step1");
        requestUtil.postObjectJson("http://app.freight-api.example/v10/pass/reset/step1", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    public void RegisterResetUserVerifyCode(Context context, RegisterUserBean bean,
                                            final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Reset step2; same bean, same result type and same failure contract as the reset step1
        // call above it.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        requestUtil.postObjectJson("http://app.freight-api.example/v10/pass/reset/step2", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 设置密码
     */
    public void RegisterResetUserSettingPassword(Context context, RegisterUserBean bean,
                                                 final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Reset step3 under /v10/pass/reset/step3; the body is whatever the caller placed on the
        // RegisterUserBean.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        requestUtil.postObjectJson("http://app.freight-api.example/v10/pass/reset/step3", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 设置密码
     */
    public void UpdateUserSettingPasswordONE(Context context, RegisterUserBean bean,
                                             final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Password-modify flow, step1 of three under /v10/pass/modify; the three modify methods
        // differ from each other only in their final path segment.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        requestUtil.postObjectJson("http://app.freight-api.example/v10/pass/modify/step1", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 设置密码
     */
    public void UpdateUserSettingPasswordTWO(Context context, RegisterUserBean bean,
                                             final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Modify step2; posts the caller's bean unchanged and maps the reply onto
        // RegisterUserDataBean.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        requestUtil.postObjectJson("http://app.freight-api.example/v10/pass/modify/step2", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 设置密码
     */
    public void UpdateUserSettingPasswordTHREE(Context context, RegisterUserBean bean,
                                               final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Modify step3; as with the other steps, the listener gets code 0 for any JSON-object
        // reply and -1 otherwise.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        requestUtil.postObjectJson("http://app.freight-api.example/v10/pass/modify/step3", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取个人信息
     */
    public void GetDetail(Context context, final OnHttpRequestListener<PersonDetailBean> listener) {
        // Takes no arguments beyond the Context and listener: nothing in this method identifies
        // the user, and the request carries no query parameters.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Passes null as the params argument of httpGet, so the fixed /v10/user/view URL alone
        // selects the data.
        requestUtil.httpGet("http://app.freight-api.example/v10/user/view", null, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // The reply is mapped onto PersonDetailBean; GetRead below reuses this type
                    // for its own reply.
                    PersonDetailBean upData = gson.fromJson(content, PersonDetailBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取消息列表
     */
    public void GetMessageList(Context context, RegisterUserBean bean,
                               final OnHttpRequestListener<MessageDataBean> listener) {
        // bean.page is read while the method runs, before any request exists, so a null bean
        // throws NullPointerException straight to the caller instead of reaching the listener.
        RequestParams params = new RequestParams();
        params.put("page", bean.page);
        // Page size is fixed at 20 and the page number comes from the bean, e.g. page 3 is sent as
        // page=3 with rows=20.
        params.put("rows", 20);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // GET with the two paging parameters; the reply is mapped onto MessageDataBean.
        requestUtil.httpGet("http://app.freight-api.example/v10/message/list", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    MessageDataBean upData = gson.fromJson(content, MessageDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 读取消息
     */
    public void GetRead(Context context, String id,
                        final OnHttpRequestListener<PersonDetailBean> listener) {
        // Sends one message id under the key "id"; a null id is still placed into the parameters,
        // and what gets sent for it is decided by RequestParams.
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Calls /v10/message/read and maps the reply onto PersonDetailBean, the same type
        // GetDetail uses.
        requestUtil.httpGet("http://app.freight-api.example/v10/message/read", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    PersonDetailBean upData = gson.fromJson(content, PersonDetailBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取客服电话
     */
    public void GetPhone(Context context,
                         final OnHttpRequestListener<MobileBean> listener) {
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Uses the httpGet overload without a params argument; the customer-service phone endpoint
        // takes no input.
        requestUtil.httpGet("http://app.freight-api.example/v10/common/service/phone", new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // The reply is mapped onto MobileBean, the same type GetInto uses for its
                    // reply.
                    MobileBean upData = gson.fromJson(content, MobileBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 上报操作日志
     */
    public void GetInto(Context context,
                        final OnHttpRequestListener<MobileBean> listener) {
        // Builds the operation-log body here rather than taking one from the caller, so every
        // report carries the same fixed codes plus the current device details.
        OperatBean bean = new OperatBean();
        // clientType and operatingObject are fixed string codes, set as strings rather than
        // numbers, so they serialize as JSON strings.
        bean.clientType = "2";
        bean.operatingObject = "1";
        /**
         * 手机厂商
         */
        bean.mobileProducer = Utilty.getphonemonter();
        /**
         * 手机型号
         */
        bean.mobileModel = Utilty.getphonetype();
        /**
         * 手机操作系统
         */
        bean.mobileOperatingSystem = "android " + Utilty.getsystemtype();
        /**
         * 当前app版本号
         */
        bean.clientVersion = Utilty.getVersion(context);
        // The device and app fields are read from Utilty helpers each time the method runs, so
        // each report reflects the phone as it is now; a system type of 10, for example, is sent
        // as "android 10".
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Posts the OperatBean as JSON to member_opt_log; the reply is mapped onto MobileBean.
        requestUtil.postObjectJson("http://app.freight-api.example/v10/user/member_opt_log", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    MobileBean upData = gson.fromJson(content, MobileBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取车型
     */
    public void getcartype(Context context, String id,
                           final OnHttpRequestListener<CarType> listener) {
        // The argument named id is sent under the query key "type"; it is the only parameter for
        // this dictionary lookup.
        RequestParams params = new RequestParams();
        params.put("type", id);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Calls the driverMember dictionary endpoint and maps the reply onto CarType.
        requestUtil.httpGet("http://app.freight-api.example/v10/driverMember/dict/selectType", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    CarType upData = gson.fromJson(content, CarType.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 提交数据
     */
    public void createorder(Context context, OrderDetailBean bean,
                            final OnHttpRequestListener<RegisterUserDataBean> listener) {
        // Posts a caller-built OrderDetailBean as the JSON body; the method adds no fields of its
        // own and checks none.
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        LogUtils.LOGD("验证码", "http://app.freight-api.example/v10/vender/order/create");
        // The reply is read as RegisterUserDataBean, the same result type as the login and
        // password calls, not an order-specific bean.
        requestUtil.postObjectJson("http://app.freight-api.example/v10/vender/order/create", bean, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // An order rejected by the server still arrives as code 0 whenever the body is
                    // a JSON object, so the bean's content decides success.
                    RegisterUserDataBean upData = gson.fromJson(content, RegisterUserDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取正在运行的数据
     */
    public void getordergoing(Context context, String id,
                              final OnHttpRequestListener<PackertItemBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageSize", "20");
        params.put("pageNo", id);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // The page size 20 and the page number id are appended as path segments, e.g. id "2"
        // requests .../selectOrderingList/20/2; a null id becomes the literal segment "null"
        // through string concatenation.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/order/selectOrderingList/20/" + id, null, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // All four order-list calls and getorderdetail map their replies onto
                    // PackertItemBean, so one listener type serves each of them.
                    PackertItemBean upData = gson.fromJson(content, PackertItemBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取历史订单
     */
    public void getorderhave(Context context, String id,
                             final OnHttpRequestListener<PackertItemBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageSize", "20");
        params.put("pageNo", id);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // History list: same path layout as the running-order list, e.g. id "1" gives
        // .../gethisorders/20/1, with the size fixed at 20 per page.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/order/gethisorders/20/" + id, null, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    PackertItemBean upData = gson.fromJson(content, PackertItemBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取未开始的数据
     */
    public void getorderhavde(Context context, String id,
                              final OnHttpRequestListener<PackertItemBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageSize", "20");
        params.put("pageNo", id);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Not-yet-started list: .../selectOrderDoList/20/ followed by id, so the caller passes the
        // page number as a string.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/order/selectOrderDoList/20/" + id, null, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    PackertItemBean upData = gson.fromJson(content, PackertItemBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取全部的数据数据
     */
    public void getorderall(Context context, String id,
                            final OnHttpRequestListener<PackertItemBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageSize", "20");
        params.put("pageNo", id);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Full order list: .../selectOrderAllList/20/ plus id. Like the other list calls it sends
        // no query parameters, so paging depends only on these two path segments.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/order/selectOrderAllList/20/" + id, null, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    PackertItemBean upData = gson.fromJson(content, PackertItemBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取订单详情数据
     */
    public void getorderdetail(Context context, String id,
                               final OnHttpRequestListener<PackertItemBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageSize", "20");
        params.put("pageNo", id);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Here id is an order id rather than a page number; it forms the last path segment, e.g.
        // "1001" gives .../getOrderInfo/1001.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/order/getOrderInfo/" + id, null, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // Single-order details reuse PackertItemBean, the same type as the list calls
                    // above.
                    PackertItemBean upData = gson.fromJson(content, PackertItemBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取发货地收获地址
     */
    public void getadreess(Context context, String type, String id,
                           final OnHttpRequestListener<AdressDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageSize", "20");
        params.put("pageNo", id);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // The id argument is appended directly after getaddressbymember/, so the string passed
        // must already be a valid path segment; it is not encoded here.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/order/getaddressbymember/" + id, null, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // The reply is mapped onto AdressDataBean, which getgoodsname below also uses.
                    AdressDataBean upData = gson.fromJson(content, AdressDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取货物名称
     */
    public void getgoodsname(Context context, String id,
                             final OnHttpRequestListener<AdressDataBean> listener) {
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Fixed URL with null parameters; the reply for goods names is mapped onto AdressDataBean,
        // the same type as the address call.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/order/getgoodsbymember", null, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    AdressDataBean upData = gson.fromJson(content, AdressDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取最新报价
     */
    public void getnewprice(Context context,
                            final OnHttpRequestListener<PriceDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("pageSize", "20");
        // Debug log of the newest-quote endpoint before the request is built.
        LogUtils.LOGD("报价", "http://app.freight-api.example/v10/vender/shipperQuote/newQuoteList");
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // GET to newQuoteList with null as the params argument; the reply is mapped onto
        // PriceDataBean.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/shipperQuote/newQuoteList", null, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    PriceDataBean upData = gson.fromJson(content, PriceDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取一条报价
     */
    public void getoneprice(Context context, String id,
                            final OnHttpRequestListener<PriceDataBean> listener) {
        RequestParams params = new RequestParams();
        // Sends one quote key under "id" to quoteList; the reply shares PriceDataBean with the
        // other quote calls.
        params.put("id", id);
        LogUtils.LOGD("报价", "http://app.freight-api.example/v10/vender/shipperQuote/quoteList");
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/shipperQuote/quoteList", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    PriceDataBean upData = gson.fromJson(content, PriceDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 接受报价
     */
    public void acceptprice(Context context, String orderId, String quoteId, String venderRejectStatus,
                            final OnHttpRequestListener<PriceDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("quoteId", quoteId);
        // This call always sends venderRejectStatus as 0, while refuseprice below sends 1 together
        // with a reason, so accept and refuse differ in that field as well as in the endpoint.
        params.put("venderRejectStatus", 0);
        LogUtils.LOGD("报价", "http://app.freight-api.example/v10/vender/shipperQuote/quoteList");
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Accepting a quote goes through httpGet with orderId, quoteId and the status, to
        // shipperQuote/accept.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/shipperQuote/accept", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    PriceDataBean upData = gson.fromJson(content, PriceDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 检测版本更新
     */
    public void updateversion(Context context,
                              final OnHttpRequestListener<ChangePasswordBean> listener) {
        RequestParams params = new RequestParams();
        // Every version check sends the same three fixed integers: appId 3, appType 3 and
        // updateCondition 1.
        params.put("appId", 3);
        params.put("appType", 3);
        params.put("updateCondition", 1);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // One of the two calls in this class that use the form-style httpPost, the other being the
        // upload. The URL is the server base joined with NetUrl.GET_VERSION_CODE.
        requestUtil.httpPost("http://app.freight-api.example/" + NetUrl.GET_VERSION_CODE, params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // The version reply is mapped onto ChangePasswordBean, so the version fields
                    // must exist on that class for Gson to fill them.
                    ChangePasswordBean upData = gson.fromJson(content, ChangePasswordBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 拒绝
     */
    public void refuseprice(Context context, String orderId, String quoteId, String venderRejectReason,
                            final OnHttpRequestListener<PriceDataBean> listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("quoteId", quoteId);
        // Refusal is signalled by venderRejectStatus 1, and the caller's free-text reason travels
        // alongside it as venderRejectReason.
        params.put("venderRejectStatus", 1);
        params.put("venderRejectReason", venderRejectReason);
        LogUtils.LOGD("报价", "http://app.freight-api.example/v10/vender/shipperQuote/refuse");
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Sent as a GET to shipperQuote/refuse with all four parameters; the reply is mapped onto
        // PriceDataBean, like accept.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/shipperQuote/refuse", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    PriceDataBean upData = gson.fromJson(content, PriceDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取订单合同
     */
    public void revierorderagreement(Context context, String orderId,
                                     final OnHttpRequestListener<AgreementDataBean> listener) {
        RequestParams params = new RequestParams();
        // Only orderId is sent; the contracts listed are chosen by that one key.
        params.put("orderId", orderId);
        LogUtils.LOGD("报价", "http://app.freight-api.example/v10/vender/shipperQuote/quoteList");
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Fetches showContractList and maps the reply onto AgreementDataBean, the type shared by
        // all three contract calls.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/shipperContract/showContractList", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    AgreementDataBean upData = gson.fromJson(content, AgreementDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取报价合同
     */
    public void revierpriceagreement(Context context, String quoteId, String orderId,
                                     final OnHttpRequestListener<AgreementDataBean> listener) {
        RequestParams params = new RequestParams();
        // The quote contract needs both keys, quoteId and orderId, in that order of insertion.
        params.put("quoteId", quoteId);
        params.put("orderId", orderId);
        LogUtils.LOGD("报价", "http://app.freight-api.example/v10/vender/shipperQuote/quoteList");
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Requests showcontract with the two ids and maps the reply onto AgreementDataBean.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/shipperContract/showcontract", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    AgreementDataBean upData = gson.fromJson(content, AgreementDataBean.class);

                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取最新合同
     */
    public void reviernewestagreement(Context context,
                                      final OnHttpRequestListener<AgreementDataBean> listener) {
        LogUtils.LOGD("最新合同", "http://app.freight-api.example/v10/vender/shipperContract/showNewcontract");
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Takes no parameters: the newest-contract endpoint is called with the overload that has
        // no params argument.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/shipperContract/showNewcontract", new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    // Logs the body under its own "newcontract" tag, unlike the shared tag most
                    // other calls use.
                    LogUtils.LOGD("newcontract", content);

                    AgreementDataBean upData = gson.fromJson(content, AgreementDataBean.class);
                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取运单列表
     */
    public void passroute(Context context,
                          final OnHttpRequestListener<LocationStingAdressBean> listener) {
        LogUtils.LOGD("报价", "http://app.freight-api.example/v10/vender/traceShipper/selectNewTraceWaybillList");
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Waybill list with no parameters; the reply is mapped onto LocationStingAdressBean, the
        // same type passcarnoroute returns.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/traceShipper/selectNewTraceWaybillList", new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // Any JSON object is accepted; whether it holds waybills is visible only in
                    // the bean's fields.
                    LocationStingAdressBean upData = gson.fromJson(content, LocationStingAdressBean.class);
                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取心跳包
     */
    public void heartbeat(Context context,
                          final OnHttpRequestListener<HeartHeatBean> listener) {
        LogUtils.LOGD("报价", "http://app.freight-api.example/v10/vender/common/heartbeat");
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Sends one heartbeat request per call; this method schedules no repetition, so any
        // periodic sending must be arranged by the caller.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/common/heartbeat", new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    // Heartbeat bodies get their own debug tag, which keeps them apart from the
                    // other calls' log lines.
                    LogUtils.LOGD("geart_heat", content);

                    // The reply is mapped onto HeartHeatBean and delivered with the usual code 0.
                    HeartHeatBean upData = gson.fromJson(content, HeartHeatBean.class);
                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 通过订单获取运单列表
     */
    public void passcarnoroute(Context context, String orderId,
                               final OnHttpRequestListener<LocationStingAdressBean> listener) {
        RequestParams params = new RequestParams();
        // orderId is the only parameter and selects the waybills that belong to that order.
        params.put("orderId", orderId);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Unlike passroute, this targets selectTraceWaybillList with a query parameter; both map
        // onto the same bean type.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/traceShipper/selectTraceWaybillList", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);
                    LocationStingAdressBean upData = gson.fromJson(content, LocationStingAdressBean.class);
                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 通过运单号获取轨迹单
     */
    public void passoneroute(Context context, String waybill_no,
                             final OnHttpRequestListener<LocationAdressBean> listener) {
        RequestParams params = new RequestParams();
        // The key is "waybill_no", spelled with an underscore, unlike the camel-case keys such as
        // orderId used elsewhere in this class.
        params.put("waybill_no", waybill_no);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // Looks up one trace by waybill number at selectwaybillNo.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/traceShipper/selectwaybillNo", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // Maps onto LocationAdressBean, not LocationStingAdressBean as the two list
                    // calls above do.
                    LocationAdressBean upData = gson.fromJson(content, LocationAdressBean.class);
                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

    /**
     * 获取卸货图片
     */
    public void passupdateloadphoto(Context context, String orderId,
                                    final OnHttpRequestListener<BaiduMapPhotoBean> listener) {
        LogUtils.LOGD("报价", "http://app.freight-api.example/v10/vender/traceShipper/selectUnloadImageList");
        // orderId selects the order whose unload images are returned.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        HttpRequestUtil requestUtil = new HttpRequestUtil(context);
        // GET to selectUnloadImageList with that single parameter.
        requestUtil.httpGet("http://app.freight-api.example/v10/vender/traceShipper/selectUnloadImageList", params, new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = getJson(content);
                    LogUtils.LOGD("getmycolleage", content);

                    // Image data is mapped onto BaiduMapPhotoBean, a type only this method uses in
                    // this class.
                    BaiduMapPhotoBean upData = gson.fromJson(content, BaiduMapPhotoBean.class);
                    int Code = 0;
                    String Message = "message";

                    if (listener != null) {
                        listener.onResult(Code, Message, upData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same rerouting as every other callback: after printing the exception the
                    // listener receives -1 with a null message and null bean.
                    onFailure(0, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (listener != null) {
                    listener.onResult(-1, content, null);
                }
            }
        });
    }

}
