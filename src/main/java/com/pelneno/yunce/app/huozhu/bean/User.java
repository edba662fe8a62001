/*
 * Holds an account's id, user name, status and role names as one serializable record. Id and user
 * name have setters; status and role names can only be read.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;

public class User implements Serializable {
    private long id;
    private String username;
    private int status;
    private String roleNames;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getStatus() {
        return status;
    }

    public String getRoleNames() {
        return roleNames;
    }
}
