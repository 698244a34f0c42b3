package com.talnora.sdk.callback;

/** Stand-in for the publisher SDK's member center callback; type 2 means the user logged out. */
public interface EfunMemberCenterCallback {
	void onProcessFinished(int callbackType, Object object);
}
