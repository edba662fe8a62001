/*
 * Checks that a Demand has a type and a mobile phone. It returns a "success" Result, or "error"
 * with the message for the first missing field. Only presence is checked, not format.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.Demand;
import com.pelneno.yunce.app.huozhu.bean.Result;

import org.apache.commons.lang.StringUtils;

public class DemandValidition {

	public static Result<Object> validateParams(Demand demand) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		if (StringUtils.isEmpty(demand.getType())) {
			result.setResult("error");
			result.setMessage("请选择需求类型！");
		} else if (StringUtils.isEmpty(demand.getMobilePhone())) {
			result.setResult("error");
			result.setMessage("请填写手机号码！");
		}
		return result;
	}
}
