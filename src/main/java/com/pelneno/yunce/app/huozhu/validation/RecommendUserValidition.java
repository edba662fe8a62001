/*
 * Validates a RecommendUser's phone and content, returning a Result that starts as "success" and
 * becomes "error" when either check fails.
 */
package com.pelneno.yunce.app.huozhu.validation;

import com.pelneno.yunce.app.huozhu.bean.RecommendUser;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.util.ValidationUtil;

import org.apache.commons.lang.StringUtils;

public class RecommendUserValidition {

	public static Result<Object> validationParams(
			RecommendUser recommendUser) {
		Result<Object> result = new Result<Object>();
		result.setResult("success");
		if (StringUtils.isEmpty(recommendUser.getRecommendPhone()) 
				|| !ValidationUtil.checkMobile(recommendUser.getRecommendPhone())) {
			result.setResult("error");
			result.setMessage("推荐人手机号码错误");
		} 
		// This is a separate if, not else-if, so both checks always run. When both fail, the
		// content message overwrites the phone message.
		if (StringUtils.isEmpty(recommendUser.getRecommendContent())) {
			result.setResult("error");
			result.setMessage("推荐内容不能为空");
		}
		return result;
	}

}
