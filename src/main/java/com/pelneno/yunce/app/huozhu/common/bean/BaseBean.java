/*
 * Serializable parent giving each subclass area, returnCode, success and message fields; success
 * is text, not a boolean.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.io.Serializable;

/**
 * 基类
 */
public class BaseBean implements Serializable {
    public String areaId;
    public String areaName;
    public String returnCode;
    public String success;
    public String message;
}
