package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;

/**
 * The old layer's reply: type and result (each "success" or "error"), message, code ("304": log in
 * again) and data.
 */
public class Result<T> implements Serializable {
    private String type;
    private String result;
    private String message;
    private String code;
    private T data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
