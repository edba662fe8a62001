/*
 * Static date helpers built on SimpleDateFormat and Calendar: formatting and parsing, relative
 * Chinese labels for past times, day-hour-minute duration text, and the bounds of yesterday and
 * last month measured from the current time.
 */
package com.pelneno.yunce.app.huozhu.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class DateUtil {
	public static final String FORMAT_YMD = "yyyyMMdd";

	public static final String FORMAT_YDMHMS = "yyyy-MM-dd HH:mm:ss";

	public static String dateToStr(java.util.Date date, String pFormat) {
		if (date == null)
			return "";
		SimpleDateFormat sdf = new SimpleDateFormat(pFormat);
		return sdf.format(date);
	}

	public static String dateToStr(java.util.Date date) {
		if (date == null)
			return "";
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YDMHMS);
		return sdf.format(date);
	}

	/**
	 * 转换字符串成日期格式
	 */
	public static Date strToDate(String strDate, String pFormat) {
		// Any parse failure, including a null string or pattern, is swallowed and leaves date
		// null, so callers get null instead of an exception.
		DateFormat f;
		Date date = null;
		try {
			f = new SimpleDateFormat(pFormat);
			date = f.parse(strDate);
		} catch (Exception e) {

		}
		return date;
	}

	/**
	 * 获取当前日期
	 */
	public static String getCurrentDate() {
		DateFormat f = new SimpleDateFormat(FORMAT_YMD);
		Date now = Calendar.getInstance().getTime();
		return f.format(now);
	}

	/**
	 * 获取当前日期
	 * 
	 * @param pFormat
	 *            转换格式
	 */
	public static String getCurrentDate(String pFormat) {
		// A null or empty pattern falls back to yyyyMMdd, matching the no-argument overload.
		if (StringUtils.isEmpty(pFormat)) {
			pFormat = FORMAT_YMD;
		}
		DateFormat f = new SimpleDateFormat(pFormat);
		Date now = Calendar.getInstance().getTime();
		return f.format(now);
	}

	/**
	 * 获得与今天相偏差的日期
	 * 
	 * @param deviant
	 *            偏差值
	 */
	public static Date getDate(int deviant) {
		Date dt;
		Calendar calendar = Calendar.getInstance(); // 得到日历
		// Shifts by deviant whole days and keeps the current time of day, e.g. -1 gives this
		// moment yesterday.
		calendar.add(Calendar.DAY_OF_WEEK, deviant);// 按偏差值增减天数
		dt = calendar.getTime();
		return dt;
	}

	/**
	 * 获得时期距当前的显示格式
	 * 
	 * @param date
	 */
	public static String getDateStrForPeriod(Date date) {
		String periodStr;

		Calendar currCalendar = Calendar.getInstance();
		Calendar paraCalendar = Calendar.getInstance();

		currCalendar.setTime(new Date());
		paraCalendar.setTime(date);

		// Checks go from coarsest to finest: a different year shows the full date, a different
		// month shows month-day, and today and yesterday are only told apart within the same
		// month.
		if (currCalendar.get(Calendar.YEAR) != paraCalendar.get(Calendar.YEAR)) {
			periodStr = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(paraCalendar.getTime());
		} else if (currCalendar.get(Calendar.MONTH) != paraCalendar
				.get(Calendar.MONTH)) {
			periodStr = new SimpleDateFormat("MM-dd HH:mm")
					.format(paraCalendar.getTime());
		} else if (currCalendar.get(Calendar.DATE) == paraCalendar
				.get(Calendar.DATE)) {
			// On the same day and under one hour, the label is whole minutes elapsed: 25 minutes
			// 40 seconds ago gives "25分钟前", and under one minute gives "刚刚".
			if ((currCalendar.getTimeInMillis() - paraCalendar
					.getTimeInMillis()) < 3600 * 1000) {
				long millisTime = (currCalendar.getTimeInMillis() - paraCalendar
						.getTimeInMillis()) / (60 * 1000);

				if (millisTime == 0) {
					periodStr = "刚刚";
				} else {
					periodStr = millisTime + "分钟前";
				}
			} else {
				periodStr = "今天 " + new SimpleDateFormat("HH:mm").format(paraCalendar.getTime());
			}
		} else if (currCalendar.get(Calendar.DATE) == paraCalendar.get(Calendar.DATE) + 1) {
			periodStr = "昨天 " + new SimpleDateFormat("HH:mm").format(paraCalendar.getTime());
		} else {
			periodStr = new SimpleDateFormat("MM-dd HH:mm").format(paraCalendar.getTime());
		}

		return periodStr;
	}

	/**
	 * 计算当前时间与指定时间差距
	 */
	public static String getTimeDifference(Date startTime, Date endTime) {
		long diff = new Date().getTime() - startTime.getTime();
		return formatDuring(diff);
	}

	public static String formatDuring(long mss) {
		String s;
		if (mss > 0) {
			// Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, which gives "1天1小时1分";
			// seconds are not shown, and zero or negative input gives "0天0小时0分".
			long days = mss / (1000 * 60 * 60 * 24);
			long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
			long seconds = (mss % (1000 * 60)) / 1000;
			s = days + "天" + hours + "小时" + minutes + "分";
		} else
			s = "0天0小时0分";
		return s;
	}

	/**
	 * 昨天开始时间
	 */
	public static Date getYesterdayStart() {

		Calendar cal = Calendar.getInstance();
		// Subtracting a day through the calendar rolls across month and year ends, e.g. 1 March
		// gives the last day of February, and cal2 then takes that date at 00:00:00.
		cal.add(Calendar.DAY_OF_MONTH, -1);

		Calendar cal2 = Calendar.getInstance();
		cal2.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		return cal2.getTime();
	}

	/**
	 * 昨天结束时间
	 */
	public static Date getYesterdayEnd() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -1);

		Calendar cal2 = Calendar.getInstance();
		cal2.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
		return cal2.getTime();
	}

	/**
	 * 上月开始时间
	 */
	public static Date getLastMonthStart() {

		Calendar cale = Calendar.getInstance();

		// Day 1 is set before stepping back a month, so the result is the first of the previous
		// month at 00:00:00 even when today is the 31st.
		cale.set(Calendar.DAY_OF_MONTH, 1);
		cale.add(Calendar.MONTH, -1);
		cale.set(Calendar.HOUR_OF_DAY, 0);
		cale.set(Calendar.SECOND, 0);
		cale.set(Calendar.MINUTE, 0);

		return cale.getTime();

	}

	/**
	 * 上月结束时间
	 */
	public static Date getLastMonthEnd() {

		Calendar cale = Calendar.getInstance();

		// Stepping back one day from the first of this month lands on the last day of the previous
		// month, e.g. 15 March gives the last day of February at 23:59:59.
		cale.set(Calendar.DAY_OF_MONTH, 1);
		cale.add(Calendar.DAY_OF_MONTH, -1);

		cale.set(Calendar.HOUR_OF_DAY, 23);
		cale.set(Calendar.SECOND, 59);
		cale.set(Calendar.MINUTE, 59);

		return cale.getTime();

	}

	/**
	 * 测试
	 */
	public static void main(String[] args) {

		ArrayList<Integer> array = new ArrayList<Integer>();
		System.out.println(array.size());

	}
}
