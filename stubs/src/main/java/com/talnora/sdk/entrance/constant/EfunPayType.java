package com.talnora.sdk.entrance.constant;

/** Stand-in for the publisher SDK's store types. */
public enum EfunPayType {
	PAY_GOOGLE, PAY_TSTROE
}
