/*
 * Carries one message's id, title, body text, status and time. The status is the only field with a
 * setter, so it is the only one code can change once the object exists.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.util.Date;

/** A message to the user; status "0" is unread. */
public class MessageModel {
    private long messageId;
    private String title;
    private String info;
    private String status;
    private Date addTime;

    public long getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getAddTime() {
        return addTime;
    }
}
