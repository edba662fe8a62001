/*
 * Central constants for the app, all static and read without creating an instance. They cover
 * string keys for locally saved user and login state, directories under external storage, request
 * codes for picking images, upload-type codes, paging defaults and broadcast action names. The
 * storage paths are built once, when the class first initializes, and each one nests under the
 * /yunce56/ folder held by FILE_PATH. The paging defaults are held as strings, so any code that
 * does arithmetic with them must parse them first.
 */
package com.pelneno.yunce.app.huozhu;

import android.os.Environment;

/**
 * Never instantiated: the private constructor below blocks it, and every member is static.
 */
public class Config {

	public static final String SPEAK_SPLIT = "SpeakSplitButton";

	public static final String URL_PARAMS_MD5_KEY = "YOUR_URL_PARAMS_MD5_KEY";

	public static final String INSURE_COUNT = "insure_count";

	public static final String LOCATION_TIME_INTERVAL = "location_time_interval";
	
	/**
	 * Message codes 1 and 2 must stay distinct so that one handler can tell a cargo-count update
	 * from a route-count update.
	 */
	public static final int FOLLOW_CARGOS_COUNT_MESSAGE_WHAT = 1;

	public static final int FOLLOW_ROUTES_COUNT_MESSAGE_WHAT = 2;
	
	
	
	// Tab索引
	public static final String TAB_ORDER_INDEX = "tab_order_index";

	public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";

	/**
	 * 文件保存目录
	 */
	public static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/yunce56/upload/";

	/**
	 * app目录
	 */
	public static final String FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/yunce56/";

	/**
	 * 缓存的文件的目录
	 */
	public static final String CACHE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/yunce56/cachefile/";

	/**
	 * app目录 声音文件
	 */
	public static final String CACHE_SAVE_VOIDE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/yunce56/voidefile/";

	/**
	 * 从SD卡选图
	 */
	public static final int REQUEST_CODE_GET_IMAGE_BY_SDCARD = 0;

	/**
	 * 拍照
	 */
	public static final int REQUEST_CODE_GET_IMAGE_BY_CAMERA = 1;

	/**
	 * 保存图片
	 */
	public static final int REQUEST_CODE_SAVE_IMAGE = 2;

	/**
	 * 用户头像
	 */
	public static final int UPLOAD_USER_HEADER = 1;

	/**
	 * 司机头像
	 */
	public static final int UPLOAD_DRIVER_HEADER = 2;

	/**
	 * 驾驶证
	 */
	public static final int UPLOAD_DRIVER_LICENSE = 3;

	/**
	 * 身份证
	 */
	public static final int UPLOAD_DRIVER_CARD = 4;

	/**
	 * Upload-type codes run from 1 to 9 with no repeats, and each one picks the kind of image
	 * being sent. They overlap in value with the request codes above: UPLOAD_USER_HEADER and
	 * REQUEST_CODE_GET_IMAGE_BY_CAMERA are both 1, so the two families must never be compared
	 * against each other.
	 */
	public static final int UPLOAD_CAR_HEADER = 5;

	/**
	 * 企业标识
	 */
	public static final int UPLOAD_COMPANY_LOGO = 6;

	/**
	 * Any new upload type needs a value not already in 1 to 9, or it becomes indistinguishable
	 * from an existing one.
	 */
	public static final int UPLOAD_CAR_LICENSE = 7;

	public static final int UPLOAD_USER_CARD = 8;

	public static final int UPLOAD_TEMP_IMG = 9;

	/**
	 * 本地保存用户信息
	 */
	public static final String SAVE_USER_INFO_FILE_NAME = "huoyun_user";

	/**
	 * 本地用户ID
	 */
	public static final String USER_ID = "userId";

	/**
	 * 用户手机号
	 */
	public static final String USER_MOBILE_PHONE = "userMobilePhone";

	/**
	 * 用户的认证状态
	 */
	public static final String USER_AUTHENTICATION_STATE = "UserAuthenticationState";

	/**
	 * 用户的角色为用户 ROLE_USER("用户")
	 */
	public static final String ROLE_USER = "ROLE_USER";

	/**
	 * 用户的角色为管理员 ROLE_ADMIN("管理员")
	 */
	public static final String ROLE_ADMIN = "ROLE_ADMIN";

	/**
	 * 用户的角色为物流 ROLE_WULIU("物流")
	 */
	public static final String ROLE_WULIU = "ROLE_WULIU";

	/**
	 * 用户的角色为驾驶员 ROLE_DRIVER("驾驶员")
	 */
	public static final String ROLE_DRIVER = "ROLE_DRIVER";

	/**
	 * 用户的名字
	 */
	public static final String USER_NAME = "username";

	/**
	 * 公司名称
	 */
	public static final String COMPANY_NAME = "companyName";

	/**
	 * 用户的 成功或失败
	 */
	public static final String USER_STATUS = "userStatus";

	/**
	 * 是否登陆
	 */
	public static final String USER_IS_LOGIN = "userIsLogin";

	/**
	 * 是否有网络（"yes"/"no"）
	 */
	public static final String NETWORK_STATE = "Conn";

	/**
	 * 检测版本日期
	 */
	public static final String UPDATE_DATE = "update_date";

	/**
	 * 用户密码
	 */
	public static final String PASS_WORD = "password";

	/**
	 * 记住密码
	 */
	public static final String PASS_WORD_MD5 = "passwordMd5";
	
	/**
	 * 获取是否是首次登陆
	 */
	public static final String FOR_FIRST_LOGIN = "for_the_first_time_login";

	/**
	 * 默认是否是第一页
	 */
	public static final String FIRST_PAGE_NUM = "1";

	/**
	 * 默认每页多少条数据
	 */
	public static final String PAGE_COUNT = "10";

	/**
	 * 百度统计KEY
	 */
	public static final String BAIDU_STAT_APP_KEY = "YOUR_BAIDU_STAT_APP_KEY";

	/**
	 * 设置首次进入登陆界面是否进行过自动登陆
	 */
	public static final String IS_SAVE_COMPANY = "is_save_company";

	/**
	 * 用来判断是否显示认证的提示 在登陆之前判断这个，认证完成或者审核没通过，就不显示认证提示
	 */
	public static final String FOR_TISHI_RENZHENG = "tishi_renzheng";

	/**
	 * 未读信息数量的标记
	 */
	public static final String UNREAD_NUMBER_MARK = "UnreadNumberMark";

	/**
	 * 用来判断是否更新未读消息的数量
	 */
	public static final String NEW_MESSAGE = "NewMessage";

	// Baidu Yun Push信息配置
	public static final String BAIDU_YUN_PUSH_API_KEY = "YOUR_BAIDU_YUN_PUSH_API_KEY";
	public static final String BAIDU_YUN_PUSH_API_SECRETKEY = "YOUR_BAIDU_YUN_PUSH_API_SECRETKEY";

	/**
	 * Plain string names for message and response fields, read and written under exactly these
	 * spellings.
	 */
	public static final String EXTRA_MESSAGE = "message";
	public static final String RESPONSE_CONTENT = "content";
	public static final String RESPONSE_ERRCODE = "errcode";
	public static final String RESPONSE_METHOD = "method";

	/**
	 * Action strings must match the intent filters of whatever receives them exactly, so renaming
	 * one silently stops delivery.
	 */
	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
	public static final String ACTION_LOCATION_TIMER = "yunce.action.huozhu.location.timer";

	/**
	 * Image Loader Contains code for Universal Image Loader library
	 * 
	 */
	public static class Extra {

		/**
		 * Extra keys for passing an image list and a selected position between screens; the sender
		 * and receiver must use the same constant.
		 */
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}

	public static class Constants {

		/**
		 * Fixed at false as a compile-time constant, so turning developer mode on takes a rebuild.
		 */
		public static final boolean DEVELOPER_MODE = false;
	}

	/**
	 * Private so the class only serves as a holder of constants.
	 */
	private Config() {
	}
}
