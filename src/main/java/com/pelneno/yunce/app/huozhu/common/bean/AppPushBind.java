/*
 * Describes one device push binding: tag, app version and config, device, member, status,
 * timestamps and phone details.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.Date;

public class AppPushBind {
    public Long id;
    public String tag;
    public String appVersion;
    public Long appConfigId;
    //设备ID
    public String deviceId;
    /**
     * The boxed id, appConfigId and memberId may be null, while the primitive status defaults to
     * 0.
     */
    public Integer memberId;
    public int status;
    public Date createTime;
    public Date updateTime;
    public String phoneManufacturer;
    public String phoneModel;
    public String phoneVersion;
    public String flag;
}
