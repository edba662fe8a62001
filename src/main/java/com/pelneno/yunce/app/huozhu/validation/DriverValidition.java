/*
 * Validates a Driver's name, mobile phone and ID card number in that order. Each field is required
 * and must pass its ValidationUtil rule. The Result stays "success" unless a check fails, and only
 * the first failure's message is set.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.Driver;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class DriverValidition {

	public static Result<Object> validationParams(Driver driver) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		// The name must be non-empty and must also pass checkChinese.
		if (StringUtils.isEmpty(driver.getName())
				|| !ValidationUtil.checkChinese(driver.getName())) {
			result.setResult("error");
			result.setMessage("请输入正确的司机姓名");
		} else if (StringUtils.isEmpty(driver.getMobilePhone())
				|| !ValidationUtil.checkMobile(driver.getMobilePhone())) {
			result.setResult("error");
			result.setMessage("请填写正确的手机号码");
		} else if (StringUtils.isEmpty(driver.getIdCardNumber())
				|| !ValidationUtil.checkIdCard(driver.getIdCardNumber())) {
			result.setResult("error");
			result.setMessage("请填写正确的身份证号码");
		}
		return result;
	}

}
