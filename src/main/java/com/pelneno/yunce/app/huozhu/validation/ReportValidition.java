/*
 * Validates a Report in the order reported user, title, info id, reason, other info. It returns
 * "success", or "error" with the first failing check's message.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.Report;
import com.pelneno.yunce.app.huozhu.bean.Result;

import org.apache.commons.lang.StringUtils;

public class ReportValidition {

	public static Result<Object> validationParams(Report report) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		// The reported user id, title and info id checks share one generic retry message. A
		// reportedUserId of 0 counts as missing.
		if (report.getReportedUserId()==0) {
			result.setResult("error");
			result.setMessage("参数错误，请重新操作");
		} else if (StringUtils.isEmpty(report.getTitle())) {
			result.setResult("error");
			result.setMessage("参数错误，请重新操作");
		} else if (StringUtils.isEmpty(report.getInfoId())) {
			result.setResult("error");
			result.setMessage("参数错误，请重新操作");
		} else if (StringUtils.isEmpty(report.getReason())) {
			result.setResult("error");
			result.setMessage("请选择举报的原因");
		} else if (StringUtils.isNotEmpty(report.getOtherInfo()) 
				&& report.getOtherInfo().length() > 200) {
			result.setResult("error");
			result.setMessage("补充说明的内容太长，请缩减");
		}
		return result;
	}

}
