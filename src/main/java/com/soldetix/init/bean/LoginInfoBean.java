/*
 * Carries a channel login outcome: an int status and the channel's JSON data.
 */
package com.soldetix.init.bean;

import org.json.JSONObject;

/**
 * 渠道登录结果：status 0 成功，data 为渠道返回的登录数据
 */
public class LoginInfoBean {
    private int status;
    /**
     * Stays null until set; the setter keeps the same JSONObject reference, so later changes to it
     * show through.
     */
    private JSONObject data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
