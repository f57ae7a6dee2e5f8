/** Stand-in for the sign-in SDK's login result: the user name, a session token and its time (seconds). */
package com.cs.csgamesdk.http.response;

public class LoginResponse {
	private final String userName;
	private final String token;
	private final long timestamp;

	public LoginResponse(String userName, String token, long timestamp) {
		this.userName = userName;
		this.token = token;
		this.timestamp = timestamp;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
