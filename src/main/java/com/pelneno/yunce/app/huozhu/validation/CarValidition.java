/*
 * Checks a Car's fields in a fixed order and reports only the first failure. The returned Result
 * starts as "success". The first failing check sets it to "error" with its message, and the
 * else-if chain skips the remaining checks.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.Car;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class CarValidition {

	public static Result<Object> validationParams(Car car) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		// A driverId of 0 is treated as no driver chosen.
		if (car.getDriverId() == 0) {
			result.setResult("error");
			result.setMessage("请选择司机信息");
		} else if (StringUtils.isEmpty(car.getCardNumber())
				|| !ValidationUtil.checkCarNumber(car.getCardNumber())) {
			result.setResult("error");
			result.setMessage("请输入正确的车牌号");
		} else if (StringUtils.isEmpty(car.getType())) {
			result.setResult("error");
			result.setMessage("请选择车辆类型");
		} else if (StringUtils.isEmpty(car.getLoadMax())
				|| !ValidationUtil.checkDecimals(car.getLoadMax())) {
			result.setResult("error");
			result.setMessage("请输入正确的可载吨位数");
		} else if (StringUtils.isEmpty(car.getLength())
				|| !ValidationUtil.checkDecimals(car.getLength())) {
			result.setResult("error");
			result.setMessage("请输入正确的车厢长度");
		} else if (StringUtils.isEmpty(car.getWidth())
				|| !ValidationUtil.checkDecimals(car.getWidth())) {
			result.setResult("error");
			result.setMessage("请输入正确的车厢宽度");
		} else if (StringUtils.isEmpty(car.getHeight())
				|| !ValidationUtil.checkDecimals(car.getHeight())) {
			result.setResult("error");
			result.setMessage("请输入正确的车厢高度");
		} else if (StringUtils.isNotEmpty(car.getOtherInfo()) && car.getOtherInfo().length() > 200) {
			result.setResult("error");
			result.setMessage("补充说明信息不能超过200个字符");
		}
		return result;
	}

}
