/*
 * Checks that a Voice carries a cargo URL and returns a Result set to "success", or to "error"
 * with a prompt message when the URL is null or empty.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.bean.Voice;

import org.apache.commons.lang.StringUtils;

public class VoiceValidition {

	public static Result<Object> validationParams(Voice voiceInfo) {
		Result<Object> result = new Result<Object>();
		
		result.setResult("success");

		if(StringUtils.isEmpty(voiceInfo.getCargoUrl())){
			result.setResult("error");
			result.setMessage("请选择");
		}
		return result;
	}
	
	/**
	 * 获取小数点及其后的字符个数，无小数点时返回0
	 *@param: numberOfDecimal 数值
	 *@return: int
	 */
	private static int numberOfDecimal(String numberOfDecimal){
		// The dot is included in the count: "3.5" gives 3 − 1 = 2.
		return (numberOfDecimal.indexOf(".") != -1) ? (numberOfDecimal.length() - numberOfDecimal.indexOf(".")) : 0;
	}
}
