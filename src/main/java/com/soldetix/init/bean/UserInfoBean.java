/*
 * Plain holder for the user data produced by a login and delivered through UserCallbackListener;
 * it has no logic beyond getters and setters.
 */
package com.soldetix.init.bean;

/**
 * 登录后的用户数据：status 0 成功，1 登录被拒，2 网络或返回错误
 */
public class UserInfoBean {
    private int uid;
    private int failTime;
    private int fcm;
    /**
     * The string fields start as "" so their getters return a non-null value until a setter
     * replaces it.
     */
    private String uname = "";
    private int gid;
    private int time;
    private String token = "";
    private int regTime;
    /**
     * Defaults to 0, the value the tests read as a successful login, so a bean must have its
     * status set explicitly to report a refusal (1) or a network error (2).
     */
    private int status;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFailTime() {
        return failTime;
    }

    public void setFailTime(int failTime) {
        this.failTime = failTime;
    }

    public int getFcm() {
        return fcm;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRegTime() {
        return regTime;
    }

    public void setRegTime(int regTime) {
        this.regTime = regTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
