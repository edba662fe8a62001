/*
 * Account payload: phone, account, passwords, code, paging and timing fields, plus an AppPushBind
 * and phone version.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class RegisterUserBean extends BaseBean {
    public String phone;
    public String account;
    public String pass;
    public String source;
    public String timestamp;
    /**
     * timeDiff is a primitive long that defaults to 0, unlike the string timestamp.
     */
    public long timeDiff;
    public String newPass;
    public String id;
    public String type;
    public String rows;
    public String page;
    public String code;

    public AppPushBind appPushBind;
    public String phoneVersion;
}
