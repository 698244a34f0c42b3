package com.talnora.krui.callback;

import android.app.Activity;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

/** Stand-in for the publisher SDK's KR UI state: the logged-in user, as the sign-in stand-in stored it. */
public class KrUiCallbackManager {

	private static final KrUiCallbackManager INSTANCE = new KrUiCallbackManager();

	public static KrUiCallbackManager getInstands() {
		return INSTANCE;
	}

	/** The logged-in user, or null. */
	public LoginParameters getUser(Activity activity) {
		return EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
	}
}
