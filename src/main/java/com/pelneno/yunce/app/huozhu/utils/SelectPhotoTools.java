/*
 * Launches the camera or a gallery picker from an Activity, turns the result into a size-limited
 * Bitmap saved as JPEG, and hands it to an OnPicSelectListener. takePhoto or pickPhoto must come
 * first: each stores the listener and calls initFile to pick a fresh temp file. The host Activity
 * must then pass its result to onActivityResult, where the request code picks the branch. Images
 * are decoded in two passes with options from ImageUtils sized by maxNumOfPixels, written to the
 * temp path at quality 90, and may be re-decoded at showThumbSize.
 */
package com.pelneno.yunce.app.huozhu.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;

import com.pelneno.yunce.app.huozhu.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * 封装拍照与选取照片功能<br>
 */
public class SelectPhotoTools {

	/* 用来标识请求照相功能的Activity */
	public static final int TAKEPIC_FROM_CAMERA = 1;
	/* 用来标识请求图像选择功能的Activity */
	public static final int TAKEPIC_FROM_GRALLY = 2;

	/**
	 * Request code used on SDK 19 and above; its branch in onActivityResult saves and returns the
	 * scaled bitmap directly instead of going through decodeUriAsBitmap.
	 */
	public static final int PICK_PHOTO_OSVERSION_19 = 4;

	public Context context;

	/**
	 * 照片保存的位置
	 */
	public String image_file_location;

	/**
	 * Static, so every instance shares it; only resetPic sets it, and checkIsSamePic compares
	 * against it.
	 */
	public static String originalUriPath;

	/**
	 * Path of the latest gallery Uri, set in onActivityResult; the camera branch does not set it.
	 */
	public String tempOriginalUriPath;

	public String tempImageFolder;

	public Uri imageUri;
	public int maxNumOfPixels; // 照片最多能有多少像素点
	private int showThumbSize; // 用以显示的缩略图尺寸，为0时直接解码原图
	/**
	 * When false, decodeUriAsBitmap returns the scaled bitmap itself instead of recycling it and
	 * decoding the saved file again.
	 */
	boolean isReturnBitmap = true;
	/**
	 * Static cache of the screen size, filled by getScreenSize the first time a constructor gets a
	 * 0 limit and reused by later instances.
	 */
	static int screenHeight;
	static int screenWidth;
	OnPicSelectListener picSelectListener;

	/**
	 * @param context
	 * @param tempImageFolder
	 */
	public SelectPhotoTools(Context context, String tempImageFolder,
			int maxNumOfPixels) {
		super();
		this.context = context;
		this.tempImageFolder = tempImageFolder;
		// A 0 argument means the screen area, e.g. 1080x1920 gives 2073600; the size is read once.
		if (maxNumOfPixels == 0) {
			if (screenHeight == 0 && screenWidth == 0) getScreenSize();
			maxNumOfPixels = screenHeight * screenWidth;
		}
		this.maxNumOfPixels = maxNumOfPixels;
	}

	public SelectPhotoTools(Context context, String tempImageFolder,
			int maxNumOfPixels, int showThumbSize) {
		super();
		this.context = context;
		this.tempImageFolder = tempImageFolder;
		this.showThumbSize = showThumbSize;
		// Same 0 fallback as the first constructor.
		if (maxNumOfPixels == 0) {
			if (screenHeight == 0 && screenWidth == 0) getScreenSize();
			maxNumOfPixels = screenHeight * screenWidth;
		}
		this.maxNumOfPixels = maxNumOfPixels;
	}

	/**
	 * Delegates to the three-argument constructor, so showThumbSize stays 0 and any returned
	 * bitmap is decoded from the saved file at its stored size.
	 */
	public SelectPhotoTools(Context context, String tempImageFolder,
			int maxNumOfPixels, boolean isReturnBitmap) {
		this(context, tempImageFolder, maxNumOfPixels);
		this.isReturnBitmap = isReturnBitmap;
	}

	public void getScreenSize() {
		// context must be an Activity because of this cast; the same holds in takePhoto and
		// pickPhoto.
		WindowManager manage = ((Activity) context).getWindowManager();
		Display display = manage.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * Removes the four hyphens of the 8-4-4-4-12 UUID form by skipping indices 8, 13, 18 and 23,
	 * which leaves a 32-character hex string.
	 */
	public static String getUUID() {
		UUID uuid = UUID.randomUUID();
		String uuidStr = uuid.toString();
		uuidStr = uuidStr.substring(0, 8) + uuidStr.substring(9, 13)
				+ uuidStr.substring(14, 18) + uuidStr.substring(19, 23)
				+ uuidStr.substring(24);
		return uuidStr;
	}

	protected void initFile() {
		String uuid = String.valueOf(System.currentTimeMillis());
		File photoFolder = new File(tempImageFolder);
		if (!photoFolder.exists()) {
			photoFolder.mkdirs();
		}

		image_file_location = tempImageFolder + "/" + uuid + "temp.jpg";
		imageUri = Uri.parse("file://" + image_file_location);
	}

	public void takePhoto(OnPicSelectListener picSelectListener) {
		this.picSelectListener = picSelectListener;
		// 启动MediaStore的照相功能
		initFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定照片保存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		((Activity) context).startActivityForResult(intent, TAKEPIC_FROM_CAMERA);
	}

	public void pickPhoto(OnPicSelectListener picSelectListener) {
		this.picSelectListener = picSelectListener;
		initFile();
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.putExtra("return-data", true);
			intent.setType("image/*");
			((Activity) context).startActivityForResult(intent,
					PICK_PHOTO_OSVERSION_19);

		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.putExtra("return-data", true);
			intent.setType("image/*");
			((Activity) context).startActivityForResult(intent,
					TAKEPIC_FROM_GRALLY);
		}
	}

	public boolean checkRequestCode(int requestCode) {
		boolean bRn = (TAKEPIC_FROM_CAMERA == requestCode
				|| TAKEPIC_FROM_GRALLY == requestCode || PICK_PHOTO_OSVERSION_19 == requestCode);
		return bRn;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean bRtn = true;
		Bitmap tmpBitmap;
		// Returns false for a non-OK result or a foreign request code, and true otherwise even
		// when no image was delivered.
		if (Activity.RESULT_OK == resultCode && checkRequestCode(requestCode)) {
			Bitmap bitmap = null;
			switch (requestCode) {
			case TAKEPIC_FROM_CAMERA: // 照相获取图片
				// Camera branch: the file the camera wrote is decoded with the pixel limit, then
				// decodeUriAsBitmap saves the result back over that same file.
				bitmap = decodeUriAsBitmap(
						TAKEPIC_FROM_CAMERA,
						getPicBitmapByScale(image_file_location),
						image_file_location);
				if (picSelectListener != null) {
					// The listener may receive a null bitmap if decoding failed.
					picSelectListener.onPicSelect(bitmap, imageUri.getPath());
				}
				break;

			case TAKEPIC_FROM_GRALLY: // 选择图片库的图片
				if (data != null) {
					Uri originalUri = data.getData();
					if (null != originalUri) {
						// Recorded so checkIsSamePic can compare it with the path stored by
						// resetPic.
						tempOriginalUriPath = originalUri.getPath();
						tmpBitmap = getPicBitmapByScale(originalUri);
						// The scaled gallery image is written to the temp file, so the path given
						// to the listener points at that local copy, not at the original.
						bitmap = decodeUriAsBitmap(TAKEPIC_FROM_GRALLY, tmpBitmap,
								image_file_location);
						if (picSelectListener != null) {
							picSelectListener.onPicSelect(bitmap,
									imageUri.getPath());
						}
					}
				}
				break;

			case PICK_PHOTO_OSVERSION_19: // [4.4以上版本]：选择图片库的图片
				if (data != null) {
					Uri originalUri = data.getData();
					if (null != originalUri) {
						tempOriginalUriPath = originalUri.getPath();
						tmpBitmap = getPicBitmapByScale(originalUri);
						// Saved and passed on as is, so isReturnBitmap and showThumbSize have no
						// effect in this branch.
						saveNewPic(tmpBitmap, CompressFormat.JPEG,
								imageUri.getPath());
						if (picSelectListener != null) {
							picSelectListener.onPicSelect(tmpBitmap,
									imageUri.getPath());
						}
					}
				}
				break;
			}
		} else {
			bRtn = false;
		}
		return bRtn;
	}

	public boolean checkIsSamePic() {
		// True only after a gallery pick whose path equals the one last stored by resetPic, in any
		// instance.
		boolean bRn = tempOriginalUriPath != null
				&& tempOriginalUriPath.equals(originalUriPath);
		return bRn;
	}

	public void resetPic() {
		originalUriPath = tempOriginalUriPath;
	}

	public Bitmap decodeUriAsBitmap(int type, Bitmap destBitmap,
			String localImagePath) {
		Bitmap bitmap;
		// A null source returns before any file is written.
		if (destBitmap == null) {
			return null;
		}
		// The bitmap is saved before recycle(), because its pixels are unusable afterwards; it is
		// recycled only when a bitmap decoded from the saved file is returned in its place.
		saveNewPic(destBitmap, CompressFormat.JPEG, localImagePath);
		if (isReturnBitmap) {
			destBitmap.recycle();
			// The file is decoded twice with ImageUtils options: the first result is discarded,
			// and resetOptions sizes the options with showThumbSize before the returned decode.
			if (showThumbSize != 0) {
				BitmapFactory.Options options;
				options = ImageUtils.getOptions();
				BitmapFactory.decodeFile(localImagePath, options);
				ImageUtils.resetOptions(options, showThumbSize);
				bitmap = BitmapFactory.decodeFile(localImagePath, options);
			} else {
				bitmap = BitmapFactory.decodeFile(localImagePath);
			}
		} else {
			bitmap = destBitmap;
		}
		return bitmap;
	}

	/**
	 * The stream is opened twice because the first decodeStream reads it through; resetOptions
	 * adjusts the options with maxNumOfPixels between the passes. Any exception is printed and
	 * yields null.
	 */
	public Bitmap getPicBitmapByScale(Uri originalUri) {
		Bitmap bitmap = null;
		ContentResolver cr = context.getContentResolver();
		BitmapFactory.Options options;
		options = ImageUtils.getOptions();
		try {
			InputStream in = cr.openInputStream(originalUri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			ImageUtils.resetOptions(options, maxNumOfPixels);
			in = cr.openInputStream(originalUri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Same two-pass scheme over a file path, without a try block; decodeFile returns null for an
	 * unreadable file.
	 */
	public Bitmap getPicBitmapByScale(String image_path) {
		Bitmap bitmap = null;
		BitmapFactory.Options options;
		options = ImageUtils.getOptions();
		BitmapFactory.decodeFile(image_path, options);
		ImageUtils.resetOptions(options, maxNumOfPixels);
		bitmap = BitmapFactory.decodeFile(image_path, options);

		return bitmap;
	}

	public void saveNewPic(Bitmap bitmap, CompressFormat format,
			String tempImagePath) {
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(tempImagePath);
			// Quality 90 on the 0–100 scale; the PNG format ignores this value.
			bitmap.compress(format, 90, fileOutputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally, so it also closes when compress throws.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Receives the final bitmap, which may be null, and the temp file path from
	 * imageUri.getPath(), never the original gallery path.
	 */
	public interface OnPicSelectListener {
		public void onPicSelect(Bitmap bitmap, String uri);
	}

}
