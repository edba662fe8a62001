/*
 * Validates an Insure request into a Result of type "success" or "error". The value field is
 * test-parsed first, and the method returns at once if it is not a number. An else-if chain then
 * reports only the first failure among title, package type, quantity text, value, destination and
 * contact phone. The phone must pass ValidationUtil.checkMobile and must differ from the number
 * stored under userMobilePhone in the app's shared preferences.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.bean.Insure;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class InsureValidition {

	public static Result<Object> validationParams(Insure insureInfo) {
		// Read at each check, so a number stored under userMobilePhone later is seen. The ""
		// default keeps the equals call below from meeting null.
		String ownPhone = AppContext.getInstance().sharedPreference.getString("userMobilePhone", "");
		Result<Object> result = new Result<Object>();
		
		result.setType("success");

		//validation cargo value
		try {
			if(StringUtils.isNotEmpty(insureInfo.getValue())){
				Double.parseDouble(insureInfo.getValue());
			}
		}
		catch(Exception e){
			result.setType("error");
			result.setMessage("请输入正确的货物价值");
			return result;
		}
		
		if(StringUtils.isEmpty(insureInfo.getTitle())){
			result.setType("error");
			result.setMessage("货物名称不能为空");
		}
		else if(StringUtils.isNotEmpty(insureInfo.getTitle()) && insureInfo.getTitle().length() > 50){
			result.setType("error");
			result.setMessage("货物名称过长(50个字符以内)");
		}
		else if(StringUtils.isEmpty(insureInfo.getType())){
			result.setType("error");
			result.setMessage("请选择包装类型");
		}
		else if(StringUtils.isEmpty(insureInfo.getAmount())){
			result.setType("error");
			result.setMessage("数量不能为空");
		}
		else if(StringUtils.isNotEmpty(insureInfo.getAmount()) && insureInfo.getAmount().length() > 100){
			result.setType("error");
			result.setMessage("数量的描述不能超过100个字符");
		}
		else if(StringUtils.isEmpty(insureInfo.getValue())){
			result.setType("error");
			result.setMessage("货物价值不能为空");
		}
		else if(StringUtils.isNotEmpty(insureInfo.getValue()) && Double.parseDouble(insureInfo.getValue()) > 200000){
			result.setType("error");
			result.setMessage("货物价值不能大于200000");
		}
		else if(StringUtils.isEmpty(insureInfo.getEndProvince()) || StringUtils.isEmpty(insureInfo.getEndCity())){
			result.setType("error");
			result.setMessage("请选择目的城市或区县");	
		}
		else if(StringUtils.isEmpty(insureInfo.getPhone())){
			result.setType("error");
			result.setMessage("手机号不能为空");
		}
		else if(!ValidationUtil.checkMobile(insureInfo.getPhone())){
			result.setType("error");
			result.setMessage("请输入正确的手机号");
		}
		else if(ownPhone.equals(insureInfo.getPhone())){
			result .setType("error");
			result.setMessage("号码不能为自己手机号");
		}
		return result;
	}

}
