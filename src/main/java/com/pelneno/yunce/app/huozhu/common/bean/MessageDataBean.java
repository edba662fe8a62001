/*
 * Response wrapper listing MessageBean entries in rows.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.ArrayList;

public class MessageDataBean extends BaseBean {
    public ArrayList<MessageBean> rows;
}
