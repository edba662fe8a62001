/*
 * Records microphone audio into an AMR file named by the current time under
 * Config.CACHE_SAVE_VOIDE_PATH, then uploads it for the stowage value given at construction. Calls
 * are expected in the order ready, start, stop, save: ready builds and configures a new
 * MediaRecorder, start prepares and starts it, stop releases it, and save uploads the file through
 * VoiceService.voiceSave. When that upload returns a file URL, a second request,
 * VoiceService.addVoice, registers a Voice with the URL and stowage, and its success opens
 * VoiceSuccessActivity. Any reply to the first upload deletes the local file.
 */
package com.pelneno.yunce.app.huozhu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.Config;
import com.pelneno.yunce.app.huozhu.activity.VoiceSuccessActivity;
import com.pelneno.yunce.app.huozhu.api.VoiceService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.UploadFile;
import com.pelneno.yunce.app.huozhu.bean.Voice;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.RecordStrategy;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioRecorder implements RecordStrategy {

	private MediaRecorder recorder;

	/**
	 * Makes a repeated start or stop do nothing; stop clears it, so getAmplitude returns 0 once
	 * recording has ended.
	 */
	private boolean isRecording = false;

	private String fileFolder = Config.CACHE_SAVE_VOIDE_PATH;

	/**
	 * Set by ready and read by save, getFilePath and deleteOldFile, so all three refer to the most
	 * recent recording.
	 */
	private String fileName;

	private Context context;

	/**
	 * Copied into the Voice sent by the second request, after the file itself has been uploaded.
	 */
	private int stowage;
	
	public AudioRecorder(Context context, int stowage) {
		super();
		this.context = context;
		this.stowage = stowage;
	}

	// 准备录音器
	@Override
	public void ready() {
		// 获得存放录音文件的目录
		File file = new File(fileFolder);
		// mkdir creates only the last folder of the path, so its parent folders must already
		// exist.
		if (!file.exists()) {
			file.mkdir();
		}
		// Stored rather than recomputed, so the path given to the recorder is the same path that
		// save and deleteOldFile use later.
		fileName = getFileName();
		recorder = new MediaRecorder();
		// Plain string joining, so fileFolder must end with a path separator for the file to land
		// inside that folder.
		recorder.setOutputFile(fileFolder + fileName);
		// The audio source is set before the output format and the encoder after it, the order
		// MediaRecorder requires.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public String getFileName() {
		// Names have one-second resolution, so two recordings started within the same second get
		// the same file name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String dateString = formatter.format(curDate);
		return dateString + ".amr";
	}

	@Override
	public void start() {
		if (!isRecording) {
			try {
				// prepare must come before start; a failure in either shows a toast instead of
				// throwing to the caller.
				recorder.prepare();
				recorder.start();
			} catch (IllegalStateException | IOException e) {
				Toast.makeText(context, "录音功能初始化失败，请重新打开页面再试", Toast.LENGTH_SHORT).show();
			}
			isRecording = true;
		}
	}

	@Override
	public void save() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			// The indexed field names pair up: fileFileName[0] and fileContentType[0] describe the
			// part sent as file[0].
			params.put("fileFileName[0]", fileName);
			params.put("fileContentType[0]", "audio/amr");

			Map<String, File> files = new HashMap<String, File>();
			files.put("file[0]", new File(getFilePath()));
			VoiceService.voiceSave(params, files,
					new YunCeAsyncHttpResponseHandler(context, true,
							new TypeToken<Result<List<UploadFile>>>() {
							}.getType(), new LoadDatahandler() {
								@SuppressWarnings("unchecked")
								@Override
								public void onSuccess(Result result) {
									Result<List<UploadFile>> resultObj = (Result<List<UploadFile>>) result;
									if ("success".equals(result.getType())) {
										// Only the first returned file's HTTP URL is used, even if
										// the server reports several.
										List<UploadFile> fileList = (List<UploadFile>) result.getData();
										if (fileList != null && fileList.size() > 0) {
											Voice voice = new Voice();
											voice.setStowage(stowage);
											voice.setCargoUrl(fileList.get(0).getHttpUrl());
											Map<String, String> params = voice.initParams();
											VoiceService.addVoice(params,
													new YunCeAsyncHttpResponseHandler(
															context,
															true,
															new TypeToken<Result<Voice>>() {
															}.getType(),
															new LoadDatahandler() {
																@SuppressWarnings("unchecked")
																@Override
																public void onSuccess(Result result) {
																	Result<Voice> resultObj = (Result<Voice>) result;
																	if ("success".equals(resultObj.getType())) {
																		Intent intent = new Intent(context, VoiceSuccessActivity.class);
																		context.startActivity(intent);// 跳转到语音提交成功页面
																	}else{
																		Toast.makeText(context, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
																	}
																}
																@Override
																public void onFailure() {
																	Toast.makeText(context, "数据上传失败，请稍后再试",
																			Toast.LENGTH_SHORT).show();
																}
															}));
										} else {
											Toast.makeText(context, "数据上传失败，请稍后再试",
													Toast.LENGTH_SHORT).show();
										}
									}else{
										Toast.makeText(context, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
									}
									// Runs after every success reply, whatever its type, so the
									// local recording is removed once the server has answered; the
									// second request needs only the URL.
									deleteOldFile();
								}
								
								@Override
								public void onFailure() {
									Toast.makeText(context, "数据上传失败，请稍后再试",Toast.LENGTH_SHORT).show();
									deleteOldFile();
								}
							}));
		} catch (Exception e) {
			// Catches only exceptions thrown while building or sending the request, not failures
			// reported later through the callbacks.
			Toast.makeText(context, "服务器忙，请稍后再试",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void stop() {
		try {
			if (isRecording) {
				try {
					// stop can throw, for example when nothing was recorded; swallowing it lets
					// reset and release still run.
					recorder.stop();
				} catch (Exception e) {
				}
				recorder.reset(); 
				// A released recorder cannot be reused, so ready must run again before the next
				// start.
				recorder.release();
				isRecording = false;
			}
		} catch (Exception e) {
			
		}
	}

	// 获得当前振幅大小
	@Override
	public double getAmplitude() {
		double amplitude = 0;
		try {
			if (isRecording) {
				// getMaxAmplitude reports the peak since the previous call, so each poll gives the
				// loudest level since the last poll.
				amplitude = recorder.getMaxAmplitude();
			}
		} catch (Exception e) {
			
		}
		return amplitude;
	}

	/* 获取录音文件路径 */
	@Override
	public String getFilePath() {
		return fileFolder + fileName;
	}

	@Override
	public void deleteOldFile() {
		File file = new File(fileFolder + fileName);
		// The boolean result of delete is ignored, so a missing file goes unreported.
		file.delete();
	}
}
