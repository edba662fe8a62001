/*
 * Shows the logged-in shipper's profile and lets them change gender, address, phone and avatar.
 * onCreate builds the views and requests the user detail from UserService. Only a successful reply
 * fills userDetail and, through viewAssignment, attaches the click handlers, so nothing can be
 * edited before that reply. Address and phone edits are made in other activities, and their values
 * come back through onNewIntent, which merges them into userDetail. The avatar goes through pick
 * or camera (request 0 or 1), then crop (request 2), then upload, with cropUri, uploadPath and
 * cropFile carrying the file paths between those steps.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.Config;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.HeadService;
import com.pelneno.yunce.app.huozhu.api.UserService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;
import com.pelneno.yunce.app.huozhu.bean.UserDetail;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;
import com.pelneno.yunce.app.huozhu.util.ImageUtils;
import com.pelneno.yunce.app.huozhu.util.RegionUtil;
import com.pelneno.yunce.app.huozhu.util.SelectDataUtil;
import com.pelneno.yunce.app.huozhu.widget.SingleSelectionPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 修改用户个人信息
 * 
 */
public class UserInfoActivity extends BaseLoginActivity {

	/**
	 * 性别
	 */
	private TextView genders = null;
	
	/**
	* 手机
	*/
	private TextView telephone = null;
	
	/**
	* 通信地址
	*/
	private TextView areaAddressText = null;

	/**
	* 详细地址
	*/
	private TextView userAddress = null;
	
	/**
	 * 用户头像
	 */
	private ImageView userHeadImg = null;
	
    /**
	 * 上传图片的新的文件
	 */
	private File cropFile;
	
	/**
	 * 上传时图片上传路径
	 */
	private String uploadPath;
	
	/**
	 * 用户名
	 */
	private String userName;
	
	/**
	* 选择用户性别列表
	*/
	private ArrayList<SelectDataModel> userSexList;

	/**
	 * 修改详细/快递地址布局
	 */
	private LinearLayout userAddressLayout = null;
	
	/**
	 * 修改电话布局
	 */
	private LinearLayout userMobilePhoneLayout = null;
	
	/**
	 * 修改头像按钮
	 */
	private RelativeLayout userHeadBtn = null;
	
	/**
	 * Kept as a field so the click handlers created in openDialogImage can dismiss it.
	 */
	private AlertDialog dlgImage;
	
	/**
	 * 用户头像处理
	 */
	private Bitmap userHeadBitmap;
	
	/**
	 * Null until getUserInfoDetail succeeds. After that it is the one copy that the gender popup,
	 * onNewIntent and the address screen read and update.
	 */
	private UserDetail userDetail = null;
	
	/**
	* 头像显示参数
	*/
	private DisplayImageOptions options; 
	
	/**
	* 选择用户性别弹出层
	*/
	private SingleSelectionPopupWindow selectUserSexPopupWindow; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info);
		
		// Read before initView, which builds the "head_" + userName avatar key from it.
		userName = AppContext.getInstance().sharedPreference.getString("username", null);
				
		//定义头像参数 
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.user_head)
		.showImageForEmptyUri(R.drawable.user_head)
		.showImageOnFail(R.drawable.user_head)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// initView runs first so the views that viewAssignment writes to have been found before
		// the reply arrives.
		initView();
		
		this.getUserInfoDetail();
		
		final ImageView backBtn = (ImageView) findViewById(R.id.personal_user_back_btn);
		backBtn.setOnClickListener(HelpUtil.finish(this));
	}

	/**
	* 初始化view
	*/
	private void initView() {
		
		genders = (TextView) findViewById(R.id.user_gender);
		telephone = (TextView) findViewById(R.id.user_phone);
		areaAddressText = (TextView) findViewById(R.id.user_area);
		userAddress = (TextView) findViewById(R.id.user_address);
		userAddressLayout = (LinearLayout) findViewById(R.id.user_address_layout);
		userMobilePhoneLayout = (LinearLayout) findViewById(R.id.user_phone_number_layout);
		
		//用户头像
		userHeadImg = (ImageView) findViewById(R.id.user_head);
		userHeadBtn = (RelativeLayout) findViewById(R.id.user_head_btn);
		
		//加载用户头像: the one just uploaded ("head_" + userId, until the user centre takes it), else
		// the one the user centre cached ("head_" + userName)
		ImageLoader.getInstance() .displayImage(AppContext.getInstance().sharedPreference.getString("head_" + userId, AppContext.getInstance().sharedPreference.getString("head_"+userName,"")), userHeadImg, options);
	}
	
	/**
	* 获取用户信息
	*/
	private void getUserInfoDetail() {
		// The map stays empty and no parameters are sent with the request.
		Map<String, String> params = new HashMap<String, String>();
		
		// The TypeToken makes the handler parse the reply as Result<UserDetail>, so getData below
		// returns a UserDetail.
		UserService.getUser(params, new YunCeAsyncHttpResponseHandler(this, true, new TypeToken<Result<UserDetail>>(){}.getType(), new LoadDatahandler() {
			
			@Override
			public void onSuccess(Result result) {
				Result<UserDetail> resultObj = result;
				// Any result other than "success" leaves userDetail null and the views at their
				// layout defaults, with no edit handlers attached.
				if("success".equals(resultObj.getResult())) {
					userDetail = resultObj.getData();
					viewAssignment();
				}
			}
			
			@Override
			public void onFailure() {
				super.onFailure();
			}
		}));
	}

	/**
	 * 视图赋值
	 */
	private void viewAssignment() {
		//用户性别
		if("w".equals(userDetail.getGender())) {
			// Gender codes: "w" shows 女 and "m" shows 男. Anything else, null included, shows the
			// 请选择 prompt.
			genders.setText("女");
		} else if("m".equals(userDetail.getGender())) {
			genders.setText("男");
		} else {
			genders.setText("请选择");
		}
		
		//电话
		if(TextUtils.isEmpty(userDetail.getMobilePhone())){
			telephone.setText("未绑定");
		}else{
			telephone.setText(userDetail.getMobilePhone());
		}
		
		//所在地区
		if(!TextUtils.isEmpty(userDetail.getProvince())){
			// Only the province is checked here. RegionUtil turns the province, city and town
			// codes into display text even when the city or town is empty.
			String areaAddress = RegionUtil.getAddressDetail(userDetail.getProvince(), userDetail.getCity(), userDetail.getTown(), "");
			areaAddressText.setText(areaAddress);
		}else{
			areaAddressText.setText("请填写");
		}
		
		//详细地址
		if(!TextUtils.isEmpty(userDetail.getAddress())){
			// The detail address row is shown only when an address exists, so an empty address
			// hides the whole row.
			userAddressLayout.setVisibility(View.VISIBLE);
			userAddress.setText(userDetail.getAddress());
		}else{
			userAddressLayout.setVisibility(View.GONE);
		}
		
		//选择地址
		initSelectAddress();
		
		//选择用户性别
		initUserSex();
		
		//修改电话
		userMobilePhoneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new  Intent();
				intent.setClass(UserInfoActivity.this, UpdateUserTelActivity.class);
				// A changed number is taken in later through onNewIntent, under the "mobilephone"
				// extra.
				startActivity(intent);
			}
		});
		
		//修改图像
		userHeadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openDialogImage();
			}
		});
		
		//查看大图
		userHeadImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The viewer opens the avatar just uploaded ("head_" + userId, until the user centre
				// takes it) or the one the user centre cached ("head_" + userName). Without either
				// the click offers to pick a new image instead.
				String userHeadImage = AppContext.getInstance().sharedPreference.getString("head_" + userId, AppContext.getInstance().sharedPreference.getString("head_" + userName, null));
				if(userHeadImage != null){
					Intent it = new Intent(UserInfoActivity.this, ImageDetailsActivity.class);
					it.putExtra("image_url", userHeadImage);
					startActivity(it);
				} else {
					openDialogImage();
				}
			}
		});
	}

	/**
	 * Merges values sent back to this running activity. A non-empty "mobilephone" replaces the
	 * stored number; otherwise the old number is shown again. Address fields are applied only when
	 * the "updateAddress" extra is non-empty.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		String mobilephone = intent.getStringExtra("mobilephone");
		if(StringUtils.isNotEmpty(mobilephone)) {
			userDetail.setMobilePhone(mobilephone);
			
			//设置用户手机
			telephone.setText(mobilephone);
		} else {
			telephone.setText(userDetail.getMobilePhone());
		}
		
		
		if(StringUtils.isNotEmpty(intent.getStringExtra("updateAddress"))) {
			String province = intent.getStringExtra("province");
			if(StringUtils.isNotEmpty(province)) {
				// The province, city and town are codes, looked up in AppContext.provinceMap and
				// then in each level's children. The label joins their values, so province value
				// A, city value B and town value C give "ABC".
				SelectDataModel provinceModel = AppContext.getInstance().provinceMap.get(province);
				userDetail.setProvince(province);
				String areaString = provinceModel.getValue();
				
				String city = intent.getStringExtra("city");
				if(StringUtils.isNotEmpty(city)) {
					SelectDataModel cityModel = provinceModel.getChilds().get(city);
					userDetail.setCity(city);
					areaString = provinceModel.getValue() + cityModel.getValue();
					
					String town = intent.getStringExtra("town");
					if(StringUtils.isNotEmpty(town)) {
						SelectDataModel townModel = cityModel.getChilds().get(town);
						// Only the town lookup is checked for null. An unknown town code keeps the
						// province plus city label and leaves the old town in userDetail.
						if(null != townModel){
							userDetail.setTown(town);
							areaString = provinceModel.getValue() + cityModel.getValue() + townModel.getValue();
						}
					}
				}
				// The label is set only when a province was sent; otherwise the area text keeps
				// its previous value.
				areaAddressText.setText(areaString);
			}
			
			String address = intent.getStringExtra("address");
			if(StringUtils.isNotEmpty(address)) {
				userDetail.setAddress(address);
				userAddressLayout.setVisibility(View.VISIBLE);
				userAddress.setText(userDetail.getAddress());
			} else {
				// When updateAddress is set but no address is sent, the detail row is hidden while
				// userDetail keeps its old address.
				userAddressLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	* 选择地址初始化
	*/
	private void initSelectAddress() {
		final LinearLayout userAreaLayout = (LinearLayout) findViewById(R.id.user_area_layout);
		userAreaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent();
				// The whole current userDetail is passed so the address screen starts from the
				// present values. This is why UserDetail has to be Serializable or Parcelable for
				// putExtra to accept it.
				intent.putExtra("userDetail", userDetail);
				intent.setClass(UserInfoActivity.this, UpdateUserAddressActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 初始化选择性别
	 */
	@SuppressWarnings("unchecked")
	private void initUserSex() {
		LinearLayout userSexLayout = (LinearLayout) findViewById(R.id.select_user_sex_layout);
		userSexLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The options come from the shared SelectDataUtil.userSex list, and the clicked
				// position indexes this same list.
				userSexList = (ArrayList<SelectDataModel>) SelectDataUtil.userSex;
				
				// A new popup is built on every click, with the current gender passed as the
				// preselected key.
				selectUserSexPopupWindow = new SingleSelectionPopupWindow(UserInfoActivity.this, userSexList, "性别", userDetail.getGender(), new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
						SelectDataModel selectDataModel = userSexList.get(position);
						// The local copy and the label change right away, without waiting for the
						// server. A failed reply only shows its message.
						userDetail.setGender(selectDataModel.getKey());
						genders.setText(selectDataModel.getValue());
						selectUserSexPopupWindow.dismiss();
						
						//修改用户信息
						Map<String, String> params = new HashMap<String, String>();
						params.put("gender", userDetail.getGender());
						UserService.updateUserGender(params, new YunCeAsyncHttpResponseHandler(UserInfoActivity.this, true, new TypeToken<Result<Object>>(){}.getType(), new LoadDatahandler() {
							@Override
							public void onSuccess(Result result) {
								Result<Object> resultObj = result;
								if("success".equals(resultObj.getResult())){
									Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
								}
							};
						}));
					}
				});
				// The popup is anchored to the edit_userInfo_layout view, at bottom centre.
				selectUserSexPopupWindow.showAtLocation((View)findViewById(R.id.edit_userInfo_layout),	
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	/**
	 * 声明一个URI
	 */
	private Uri cropUri;
	
	/**
	 * 图像上传处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled pick, camera or crop ends the chain and leaves
		// the avatar unchanged. Request codes: 0 is a gallery pick, 1 a camera shot, 2 a finished
		// crop.
		if(resultCode == RESULT_OK){
			// Both pick paths crop to a 1:1 square, scaled to 300x300 pixels.
			int aspectX = 1;
			int aspectY = 1;
			int outputX = 300;
			int outputY = 300;
			
			switch (requestCode) {
			case 0:
				//相册选图
				startActionCrop(data.getData(), aspectX, aspectY, outputX, outputY);
				break;
			case 1:
				//相机选图
				startActionCrop(cropUri, aspectX, aspectY, outputX, outputY);
				break;
			case 2:
				//图片上传
				Map<String, String> params = new HashMap<String, String>();
				// uploadPath and cropFile were set by getUploadTempFile() when the crop began.
				// They always point at the most recent crop output.
				params.put("avatarFileFileName", uploadPath);
				
				Map<String, File> files = new HashMap<String, File>();
				files.put("avatarFile", cropFile);
				
				// Sends the cropped file as the multipart part avatarFile, with its local path as
				// avatarFileFileName. The reply data is the server-side path of the stored image.
				HeadService.uploadHead(params, files, new YunCeAsyncHttpResponseHandler(this, true, new TypeToken<Result<String>>(){}.getType(), new LoadDatahandler() {
					@Override
					public void onSuccess(Result result) {
						Result<String> resultObj = result;
						if("success".equals(resultObj.getResult())) {
							// The new avatar is decoded from the local crop file rather than
							// downloaded again.
							userHeadBitmap = HelpUtil.getimage(uploadPath);
							userHeadImg.setImageBitmap(userHeadBitmap);
							
							//保存用户头像uri
							SharedPreferences.Editor editorHead = AppContext.getInstance().sharedPreference.edit();
							// The stored URL is the server host prefix plus the returned path.
							// UserManagerActivity clears this key once it has fetched the avatar
							// itself.
							editorHead.putString("head_" + userId, "http://app.shipper.example" + result.getData());
							editorHead.commit();
							 
							Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}));
				break;
			}
			// super is reached only for RESULT_OK results.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/** 
	* 上传图片
	*/
	private void openDialogImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		dlgImage = builder.create();
		// The dialog is shown first and its window content is then replaced with
		// dialog_choice_image. The option views are therefore looked up in that window, not in the
		// activity.
		dlgImage.show();
		Window window = dlgImage.getWindow();
		window.setContentView(R.layout.dialog_choice_image);
		LinearLayout paizhaoLayout = (LinearLayout) window.findViewById(R.id.paizhao_layout);
		paizhaoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActionCamera();
				dlgImage.dismiss();
			}
		});
		final LinearLayout xiangceLayout = (LinearLayout) window.findViewById(R.id.xiangce_layout);
		xiangceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startImagePick();
				dlgImage.dismiss();
			}
		});
	}
	
	/**
	 * 选取上传图片
	 */
	private void startImagePick() {
		// Mounted external storage is required even for gallery picks. Without it only a toast is
		// shown and no request starts.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			// Request code 0 sends the chosen image's Uri to the crop step in onActivityResult.
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
		} else {
			Toast.makeText(getApplicationContext(), "无法保存上传的图片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 调用相机拍摄
	 */
	private void startActionCamera() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its photo to the file from getCameraTempFile. That method also
			// stores the same Uri in cropUri for request 1.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(getApplicationContext(), "无法保存上传的图片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 裁剪图片
	 * @param data
	 */
	private void startActionCrop(Uri data, int aspectX, int aspectY, int outputX, int outputY) {
		// return-data is false, so the cropped image is written to the file from getUploadTempFile
		// instead of being returned in the Intent. Request code 2 then starts the upload.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// getUploadTempFile also sets uploadPath and cropFile, which the upload under request 2
		// reads.
		intent.putExtra("output", getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 2);
	}
	
	/**
	 * 得到保存的图片路径，做为照相后图片的临时保存使用
	 * @return
	 */
	private Uri getCameraTempFile() {
		// Creates the save directory if it does not exist yet.
		File savedir = new File(Config.FILE_SAVEPATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        
        // Names the photo shipper_camera_ followed by a yyyyMMddHHmmss timestamp and .jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String uploadPath = Config.FILE_SAVEPATH + "shipper_camera_" + timeStamp + ".jpg";
        File uploadFile = new File(uploadPath);
        
        // Kept in the field so onActivityResult case 1 knows where the photo was written.
        cropUri = Uri.fromFile(uploadFile);
        
        return Uri.fromFile(uploadFile);
	}
	
	/**
	 * 生成要保存的图片路径，做为图片裁剪时保存新的图片路径
	 * @param uri
	 * @return
	 */
	private Uri getUploadTempFile(Uri uri) {
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// The source's real path is needed only to copy its extension. A parse of non-standard
		// Uris is tried first, then ImageUtils.getAbsoluteImagePath.
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
		
		//thePath == null 时改用其他方式获取路径
		if(StringUtils.isEmpty(thePath)){
			thePath = ImageUtils.getAbsoluteImagePath(this, uri);
		}
		
		String ext = "jpg";
		if(StringUtils.isNotEmpty(thePath)){
			// The extension is taken from the text after the last '.' of the file name, so
			// "/a/b/pic.png" gives "png". A file name without a '.' keeps "jpg".
			int point = thePath.lastIndexOf('.');
			// Comparing with the last '/' ignores a dot inside a directory name, so "/a.b/pic"
			// keeps "jpg".
			if (point > thePath.lastIndexOf('/')) {
				ext = thePath.substring(point + 1);
			}
		}
		// uploadPath and cropFile are fields, so each new crop replaces the paths the next upload
		// will send.
		uploadPath = Config.FILE_SAVEPATH + "shipper_head_upload_" + timeStamp + "." + ext;
		cropFile = new File(uploadPath);
		
		return Uri.fromFile(cropFile);
	}
}
