package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/** Stand-in for the publisher SDK's sign-in request. */
public class EfunLoginEntity {

	public final OnEfunLoginListener listener;

	public EfunLoginEntity(OnEfunLoginListener listener) {
		this.listener = listener;
	}
}
