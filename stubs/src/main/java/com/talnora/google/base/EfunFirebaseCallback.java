package com.talnora.google.base;

/** Stand-in for the publisher's push module callback: the final state after a change. */
public interface EfunFirebaseCallback {
	void onFinish(boolean state);
}
