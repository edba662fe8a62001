/*
 * Validates company details in two separate steps. Each step returns a Result that stays "success"
 * unless a check fails; it then becomes "error" with the message of the first failing check.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.CompanyInfo;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class CompanyValidition {

	public static Result<Object> validationOneParams(CompanyInfo company) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		// The test is >= 50, so a name of 49 chars passes and one of 50 fails.
		if (StringUtils.isEmpty(company.getName()) || company.getName().length() >= 50) {
			result.setResult("error");
			result.setMessage("公司名称应该是50字符以内的一个字符串");
		} else if (StringUtils.isEmpty(company.getProvince()) || StringUtils.isEmpty(company.getCity())) {
			result.setResult("error");
			result.setMessage("请选择公司的地址信息，精确到区/县");
		} else if (StringUtils.isEmpty(company.getAddress())) {
			result.setResult("error");
			result.setMessage("请输入公司的街道地址信息");
		}
		return result;
	}

	public static Result<Object> validationTwoParams(CompanyInfo people) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		if (StringUtils.isEmpty(people.getPetitionerRealname())
				|| !ValidationUtil.checkChinese(people.getPetitionerRealname())) {
			result.setResult("error");
			result.setMessage("请输入正确的法人（负责人）姓名");
		} else if (StringUtils.isNotEmpty(people.getPetitionerMobilePhone()) && 
				!ValidationUtil.checkMobile(people.getPetitionerMobilePhone())) {
			result.setResult("error");
			result.setMessage("请输入正确的手机号码");
		}
		return result;
	}
}
