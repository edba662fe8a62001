/*
 * Checks a NormallyTransportRoute for start province, end province and direction, in that order.
 * The first empty field turns the "success" Result into "error" with its message; only these three
 * fields are checked.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.NormallyTransportRoute;
import com.pelneno.yunce.app.huozhu.bean.Result;

import org.apache.commons.lang.StringUtils;

public class NtrValidition {

	public static Result<Object> validationParams(NormallyTransportRoute ntr) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		if (StringUtils.isEmpty(ntr.getStartProvince())) {
			result.setResult("error");
			result.setMessage("请选择专线的起始地");
		} else if (StringUtils.isEmpty(ntr.getEndProvince())) {
			result.setResult("error");
			result.setMessage("请选择专线的目的地");
		} else if (StringUtils.isEmpty(ntr.getDirection())) {
			result.setResult("error");
			result.setMessage("请选择专线的方向信息");
		}
		return result;
	}
}
