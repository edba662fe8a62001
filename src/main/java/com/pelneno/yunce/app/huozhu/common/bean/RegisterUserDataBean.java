/*
 * Response wrapper whose data payload is a RegisterUserBean.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class RegisterUserDataBean extends BaseBean {
    public RegisterUserBean data;
}
