package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the EasyNDK bridge between the game's scripts and Java. The scripts' side is not
 * part of this project: a call from the scripts comes in through RecieveCppMessage, and a message
 * to the scripts is written to the log under TAG, exactly as the game would get it.
 */
public class AndroidNDKHelper {

	public static final String TAG = "AndroidNDKHelper";

	private static Object receiver;

	public static void SetNDKReciever(Object object) {
		receiver = object;
	}

	public static void SendMessage(String message) {
		Log.i(TAG, message);
	}

	/**
	 * The scripts' way in: calls the receiver's public method of that name with the parameters
	 * and hands back what it returns (null for a void method).
	 */
	public static Object RecieveCppMessage(String methodName, JSONObject params) throws Exception {
		return receiver.getClass().getMethod(methodName, JSONObject.class).invoke(receiver, params);
	}
}
