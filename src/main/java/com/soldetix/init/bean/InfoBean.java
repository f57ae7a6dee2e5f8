/*
 * Holds device details and request data, with the SDK server address in a static field. Instance
 * fields start filled (empty strings, 0 orientation, -1 phone type) except metrics, so most
 * getters never return null on a fresh bean.
 */
package com.soldetix.init.bean;

import android.util.DisplayMetrics;

/**
 * 设备及请求的公共数据
 */
public class InfoBean {
    /**SDK服务器地址，来自配置，不随 initData 重建*/
    private static String sdkUrl = "";

    private String imeiId = "";
    private String cookieStr = "";
    private String macAddr = "";
    private String androidId = "";
    private String agent = "";
    /**
     * Stays null until setMetrics is called, so callers must set it before reading sizes.
     */
    private DisplayMetrics metrics;
    private int ori;
    /**
     * Starts at -1, unlike ori at 0, so a value of -1 shows setPhoneType has not run, as long as
     * it is never given -1.
     */
    private int phoneType = -1;
    private String postData = "";

    /**
     * Static: a new value is seen at once by every instance, including ones made earlier.
     */
    public static void setSdkUrl(String url) {
        sdkUrl = url;
    }

    /**
     * Instance getter for a static value, so every InfoBean returns the same address.
     */
    public String getSdkUrl() {
        return sdkUrl;
    }

    public String getImeiId() {
        return imeiId;
    }

    public void setImeiId(String imeiId) {
        this.imeiId = imeiId;
    }

    public String getCookieStr() {
        return cookieStr;
    }

    public void setCookieStr(String cookieStr) {
        this.cookieStr = cookieStr;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public DisplayMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public int getOri() {
        return ori;
    }

    public void setOri(int ori) {
        this.ori = ori;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }
}
