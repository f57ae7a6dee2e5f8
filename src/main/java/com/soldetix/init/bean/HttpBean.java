/*
 * Outcome of one HTTP request: a code, a message and the response body.
 */
package com.soldetix.init.bean;

/**
 * 请求结果：code 0 成功（returnData 为返回内容），1 状态码错误，2 请求失败
 */
public class HttpBean {
    /**
     * An int defaults to 0, so a bean whose code was never set reads as success.
     */
    private int code;
    private String msg;
    private String returnData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }
}
