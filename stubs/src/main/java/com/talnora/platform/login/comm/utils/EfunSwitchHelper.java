package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.platform.login.comm.bean.SwitchKRplatformBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;

import java.util.Arrays;

/**
 * Stand-in for the publisher SDK's service switches. The service switch is read from the app's
 * string-array resource efunSwitch_service (url, code, artificial, audited, raw data); the answer
 * comes on the main thread, with no service bean when "service" is not asked for or not set.
 */
public class EfunSwitchHelper {

	public static void switchInitByTypeNames(Context context, String typeNames, final OnEfunSwitchCallBack callBack) {
		SwitchKRplatformBean service = null;
		int id = context.getResources().getIdentifier("efunSwitch_service", "array", context.getPackageName());
		if (id != 0 && Arrays.asList(typeNames.split(",")).contains("service")) {
			String[] s = context.getResources().getStringArray(id);
			service = new SwitchKRplatformBean(s[0], s[1], s[2], s[3], s[4]);
		}
		final SwitchParameters parameters = new SwitchParameters(service);
		new Handler(Looper.getMainLooper()).post(() -> callBack.switchCallBack(parameters));
	}
}
