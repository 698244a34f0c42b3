package com.talnora.sdk.callback;

/** Stand-in for the publisher SDK's web page callback: called once when the page is closed. */
public interface EfunWebviewCallback {
	void onFinish();
}
