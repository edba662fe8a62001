/*
 * A route bean that also holds the car, the owner's details, the company and an invite count.
 * getUsername builds a display name from the owner's details.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 *
 * 包含user、car的路线model.
 *
*/
public class CarRouteModel extends CarRoute implements Serializable {

	private static final long serialVersionUID = -5355658794323445920L;
	private Car car;
	private UserDetail carOwner;	//车主	
	private CompanyInfo company;		//所在公司
	
	/**
	 * A primitive long, so it is 0 until set.
	 */
	private long inviteCount;	//邀请的人数
	

	public Car getCar() {
		return car;
	}
	
	public void setCar(Car car) {
		this.car = car;
	}
	
	// 姓氏加称呼，无姓名时显示匿名
	public String getUsername() {
		// carOwner must be set first, or this line throws a NullPointerException.
		if (StringUtils.isNotEmpty(carOwner.getRealname())) {
			// The match is exact and case-sensitive; any other value, including null, gives 先生.
			if ("w".equals(carOwner.getGender())) {
				// Only the first UTF-16 char is kept: realname 张三 with gender w gives 张女士.
				return carOwner.getRealname().substring(0, 1) + "女士";
			} else {
				return carOwner.getRealname().substring(0, 1) + "先生";
			}
		} else {
			return "匿名";
		}
	}
	
	public long getInviteCount() {
		return inviteCount;
	}
	
	public void setInviteCount(long inviteCount) {
		this.inviteCount = inviteCount;
	}

	public UserDetail getCarOwner() {
		return carOwner;
	}
	
	public void setCarOwner(UserDetail carOwner) {
		this.carOwner = carOwner;
	}
	
	public CompanyInfo getCompany() {
		return company;
	}
	
	public void setCompany(CompanyInfo company) {
		this.company = company;
	}
}
