/*
 * Returns a Result marked "success" for any Phone; the input is not inspected.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.Phone;
import com.pelneno.yunce.app.huozhu.bean.Result;

public class PhoneValidition {

	public static Result<Object> validationParams(Phone phoneInfo) {
		Result<Object> result = new Result<Object>();
		
		result.setResult("success");

		return result;
	}
	
	/**
	 * 获取小数点及其后的字符个数，无小数点时返回0
	 *@param: numberOfDecimal 数值
	 *@return: int
	 */
	private static int numberOfDecimal(String numberOfDecimal){
		// Counts the dot and every character after it: "12.345" gives 6 − 2 = 4, and "12" gives 0.
		return (numberOfDecimal.indexOf(".") != -1) ? (numberOfDecimal.length() - numberOfDecimal.indexOf(".")) : 0;
	}
}
