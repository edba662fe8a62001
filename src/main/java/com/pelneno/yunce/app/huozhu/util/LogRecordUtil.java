/*
 * Appends one timestamped entry to a fixed log file under the external storage directory, creating
 * the folder and file first if they are absent. Errors while creating them are ignored, and an
 * IOException during the append is reported only as a stack trace.
 */
package com.pelneno.yunce.app.huozhu.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogRecordUtil {
	
	public static void LogRecord(String contentInfo) {
		
		File logDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/yunce56/Log/");
		
		if (!logDir.exists()) {
			try {
				logDir.mkdirs();
			} catch (Exception e) {
			}
		}
		
		File fileLog = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/yunce56/Log/yunce_huozhu_log.txt");
		
		if (!fileLog.exists()) {
			try {
				fileLog.createNewFile();
			} catch (Exception e) {
			}
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String newDate = sdf.format(new Date());
		
		String content = newDate + "   " +contentInfo;
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			// The writer opens with append set to true, so earlier entries are kept.
			fw = new FileWriter(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/yunce56/Log/yunce_huozhu_log.txt", true);
			bw = new BufferedWriter(fw);
			// Each entry ends with both "\n" and newLine(), so a blank line follows every record.
			bw.write(content + "\n");
			bw.newLine();
			bw.flush();
			bw.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (bw != null) {
					bw.close();
				}
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e1) {

			}
		}
	}

}
