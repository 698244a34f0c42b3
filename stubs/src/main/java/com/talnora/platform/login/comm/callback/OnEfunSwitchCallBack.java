package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.SwitchParameters;

/** Stand-in for the publisher SDK's service switch callback. */
public interface OnEfunSwitchCallBack {
	void switchCallBack(SwitchParameters switchParameters);
}
