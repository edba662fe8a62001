/*
 * Checks a Cargo form and returns a Result of type "success" or "error" with a single message.
 * Amount and volume are test-parsed as doubles first, and a bad number returns at once. The
 * else-if chain then stops at the first failure among loading place, unloading place, cargo type,
 * a title of at most 50 characters, having at least one of amount and volume, and the 10000
 * limits.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.Cargo;
import com.pelneno.yunce.app.huozhu.bean.Result;

import org.apache.commons.lang.StringUtils;

public class CargoValidition {
	
	public static Result<Object> validationParams(Cargo cargoInfo) {
		Result<Object> result = new Result<Object>();
		
		result.setType("success");

		//validation cargo amount
		try {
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
		else if (StringUtils.isEmpty(cargoInfo.getAmount()) && StringUtils.isEmpty(cargoInfo.getVolume())) {
			result.setType("error");
			result.setMessage("重量和体积至少填写一个");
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
