/*
 * One message: title, content, type, status, receiver and create time, all strings; ID and id are
 * separate fields.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class MessageBean
        extends BaseBean {
    public String ID;
    public String content;
    public String createTime;
    public String extend;
    public String id;
    public String receiverId;
    public String status;
    public String title;
    public String type;
}
