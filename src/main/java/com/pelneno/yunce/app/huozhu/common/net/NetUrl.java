/*
 * Holds the server base addresses and the relative API paths for each request. Apart from the two
 * base addresses and SHARE_URL, every value is a path without scheme or host, so a base address
 * must be prepended to reach the server. Most entries are final constants. SHARE_URL,
 * GET_VERSION_CODE and UP_LOADER are plain static fields, so other code can reassign them at
 * runtime.
 */
package com.pelneno.yunce.app.huozhu.common.net;

public class NetUrl {
	/**
	 * Same value as PICTURE_SERVER_URL. It ends in a slash and the paths below start without one,
	 * so plain concatenation joins them with a single slash.
	 */
	public static final String SERVER_URL = "http://app.server.example/";
	public static final String PICTURE_SERVER_URL = "http://app.server.example/";
	/**
	 * Built once at class initialization by appending the share page path to SERVER_URL, making it
	 * the only full address among the paths.
	 */
	public static String SHARE_URL = SERVER_URL + "v10/common/service//sharevenderpage.html";
	public static String GET_VERSION_CODE = "v10/system/appVersionUpdate/getVersion";

	// 注册
	public static final String REGISTER_GETCODE = "v10/reg/step1";
	/**
	 * Together with REGISTER_GETCODE, these three paths share a prefix and differ only in their
	 * step number, step1 to step3.
	 */
	public static final String REGISTER_PASSWORD = "v10/reg/step2";
	public static final String REGISTER_VERIFY_PASSWORD = "v10/reg/step3";
	public static final String PERSON_DETAIL = "v10/user/view";
	// 上传图片
	public static String UP_LOADER = "v10/qncloud/upload/imgCurl";

	public static final String LOGIN_SIJI = "v10/login";
	public static final String UP_LOAD_URL = "v10/vender/traceShipper/selectUnloadImageList";

	public static final String ORDER_ALL = "v10/vender/order/selectOrderAllList";
	public static final String ORDER_HAVA = "v10/vender/order/selectOrderDoList";
	public static final String ORDER_GONG = "v10/vender/order/selectOrderingList";

	public static final String ORDER_HISTORY = "v10/vender/order/gethisorders";

	public static final String MESSAGE_LIST = "v10/message/list";
	public static final String HAVE_READ = "v10/message/read";

	public static final String GET_CAR_TYPE = "v10/driverMember/dict/selectType";
	public static final String HEART_BEAT = "v10/vender/common/heartbeat";
	public static final String ORDER_DETAIL = "v10/vender/order/getOrderInfo";
	public static final String FLAG = "v10/user/member_opt_log";

	// 报价列表
	public static final String GET_DETAIL_PRICE = "v10/vender/shipperQuote/quoteList";

	public static final String ACCEPT_PRICE = "v10/vender/shipperQuote/accept";
	public static final String REFUSE_PRICE = "v10/vender/shipperQuote/refuse";

	/**
	 * Modify-password paths, step1 to step3, following the same three-step pattern as the register
	 * paths.
	 */
	public static final String UPDATE_PASSWORD_ONE = "v10/pass/modify/step1";
	public static final String UPDATE_PASSWORD_TWO = "v10/pass/modify/step2";
	public static final String UPDATE_PASSWORD_THREE = "v10/pass/modify/step3";

	/**
	 * Reset-password paths use the same three step names under pass/reset instead of pass/modify.
	 */
	public static final String RESET_REGISTER_GETCODE = "v10/pass/reset/step1";
	public static final String RESET_REGISTER_PASSWORD = "v10/pass/reset/step2";
	public static final String RESET_REGISTER_VERIFY_PASSWORD = "v10/pass/reset/step3";

	public static final String NEREST_ORDER_PATH = "v10/vender/traceShipper/selectNewTraceWaybillList";
	public static final String ONE_ROUTE = "v10/vender/traceShipper/selectTraceWaybillList";
	public static final String GET_ONE_ROUTE = "v10/vender/traceShipper/selectwaybillNo";
	// 联系客服
	public static final String GET_PHONE = "v10/common/service/phone";

	public static final String GET_NEW_PRICE = "v10/vender/shipperQuote/newQuoteList";
	public static final String CREATE_ORDER = "v10/vender/order/create";

	// 得到常用地址
	public static final String GET_GOODS_ADDRESS = "v10/vender/order/getaddressbymember";
	public static final String GET_GOODS_NAME = "v10/vender/order/getgoodsbymember";
	// 查看合同
	public static final String REVIEW_PRICE_AGREEMENT = "v10/vender/shipperContract/showcontract";
	public static final String REVIEW_ORDER_AGREEMENT = "v10/vender/shipperContract/showContractList";
	public static final String REVIEW_NEWEST_AGREEMENT = "v10/vender/shipperContract/showNewcontract";
	/**
	 * Same path as REVIEW_NEWEST_AGREEMENT, so both names reach one endpoint.
	 */
	public final static String GET_NEW_AGREEMENT = "v10/vender/shipperContract/showNewcontract";
}
