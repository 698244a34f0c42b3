package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/** Stand-in for the publisher SDK's sign-in listener. */
public interface OnEfunLoginListener {
	void onFinishLoginProcess(LoginParameters loginParameters);
}
