/*
 * Plain holder of status and message; status is a String, so success is checked against "0" as
 * text.
 */
package com.cs.csgamesdk.http.response;

/**
 * 服务端通用应答：status 为 "0" 表示成功，msg 为提示文字。
 */
public class Response {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
