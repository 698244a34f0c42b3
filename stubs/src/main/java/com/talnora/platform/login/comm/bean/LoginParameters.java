package com.talnora.platform.login.comm.bean;

/** Stand-in for the publisher SDK's sign-in result. */
public class LoginParameters {

	private final String code, userId, message, sign, userIconUrl;
	private final long timestamp;

	public LoginParameters(String code, String userId, String message, long timestamp, String sign, String userIconUrl) {
		this.code = code;
		this.userId = userId;
		this.message = message;
		this.timestamp = timestamp;
		this.sign = sign;
		this.userIconUrl = userIconUrl;
	}

	public String getCode() {
		return code;
	}

	public String getUserId() {
		return userId;
	}

	public String getMessage() {
		return message;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}

	public String getUserIconUrl() {
		return userIconUrl;
	}
}
