package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.platform.login.comm.bean.LoginParameters;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the publisher SDK's store of the last login response, kept by the sign-in stand-in. */
public class EfunLoginHelper {

	public static final String DB_NAME = "Efun.db";
	public static final String KEY_LOGIN_RESPONSE = "LOGIN_RESPONSE";

	/** The stored login response, or "" when nobody is logged in. */
	public static String fetchLoginReponse(Context context) {
		return EfunDatabase.getSimpleString(context, DB_NAME, KEY_LOGIN_RESPONSE);
	}

	/** Stores the login as the response that fetchLoginReponse answers. */
	public static void saveLoginResponse(Context context, LoginParameters login) {
		try {
			EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_LOGIN_RESPONSE, new JSONObject()
					.put("code", login.getCode()).put("userId", login.getUserId()).put("message", login.getMessage())
					.put("timestamp", login.getTimestamp()).put("sign", login.getSign()).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The login that the response holds, or null when it holds none. */
	public static LoginParameters paresLoginResult(String response) {
		if (response == null || response.isEmpty()) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			return new LoginParameters(json.getString("code"), json.getString("userId"), json.optString("message"),
					json.getLong("timestamp"), json.getString("sign"), json.optString("userIconUrl", null));
		} catch (JSONException e) {
			return null;
		}
	}
}
