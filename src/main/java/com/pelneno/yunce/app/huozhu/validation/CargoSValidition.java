/*
 * Checks a Cargo form and returns a Result of type "success" or "error" with one message. Amount
 * and volume are first test-parsed as doubles, and a parse failure returns at once. An else-if
 * chain then reports only the first broken rule, in this order: loading place, unloading place,
 * cargo type, title present and at most 50 characters, amount present, and amount and volume each
 * at most 10000.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.Cargo;
import com.pelneno.yunce.app.huozhu.bean.Result;

import org.apache.commons.lang.StringUtils;

public class CargoSValidition {

	public static Result<Object> validationParams(Cargo cargoInfo) {
		Result<Object> result = new Result<Object>();
		
		// Starts as success; each failing rule below overwrites it, so an untouched result means
		// every check passed.
		result.setType("success");

		//validation cargo amount
		try {
			// An empty amount is skipped here and is caught by the required-amount rule further
			// down.
			if(StringUtils.isNotEmpty(cargoInfo.getAmount())){
				Double.parseDouble(cargoInfo.getAmount());
			}
		}
		catch(Exception e){
			result.setType("error");
			result.setMessage("请输入正确的货物重量");
			return result;
		}
		//validation cargo volume
		try {
			if(StringUtils.isNotEmpty(cargoInfo.getVolume())){
				Double.parseDouble(cargoInfo.getVolume());
			}
		}
		catch(Exception e){
			result.setType("error");
			result.setMessage("请输入正确的货物体积");
			return result;
		}
		//validation cargo param
		if(StringUtils.isEmpty(cargoInfo.getStartProvince()) || StringUtils.isEmpty(cargoInfo.getStartCity())){
			result.setType("error");
			result.setMessage("请选择装货城市或区县");
		}
		else if(StringUtils.isEmpty(cargoInfo.getEndProvince()) || StringUtils.isEmpty(cargoInfo.getEndCity())){
			result.setType("error");
			result.setMessage("请选择卸货城市或区县");
		}
		else if(StringUtils.isEmpty(cargoInfo.getType())){
			result.setType("error");
			result.setMessage("请选择货物类型");
		}
		else if(StringUtils.isEmpty(cargoInfo.getTitle())){
			result.setType("error");
			result.setMessage("请输入货物名称");
		}
		else if(StringUtils.isNotEmpty(cargoInfo.getTitle()) && cargoInfo.getTitle().length() > 50){
			result.setType("error");
			result.setMessage("货物名称过长(50个字符以内)");
		}
		else if (StringUtils.isEmpty(cargoInfo.getAmount())) {
			result.setType("error");
			result.setMessage("重量不能为空");
		}
		else if(StringUtils.isNotEmpty(cargoInfo.getAmount()) && Double.parseDouble(cargoInfo.getAmount()) > 10000){
			result.setType("error");
			result.setMessage("重量不能大于10000吨");
		}
		else if(StringUtils.isNotEmpty(cargoInfo.getVolume()) && Double.parseDouble(cargoInfo.getVolume()) > 10000){
			result.setType("error");
			result.setMessage("体积不能大于10000方");
		}
		
		return result;
	}
	
}
