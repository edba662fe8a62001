/*
 * Pairs a received message's id and read status, an int here unlike the String status of
 * MessageModel, with that message's content. Only the status has a setter.
 */
package com.pelneno.yunce.app.huozhu.message.model;

import com.pelneno.yunce.app.huozhu.bean.MessageModel;

/** A message as the user received it; status 1 is read. */
public class MessageRecModel {
    private long messageId;
    private int status;
    private MessageModel message;

    public long getMessageId() {
        return messageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MessageModel getMessage() {
        return message;
    }
}
