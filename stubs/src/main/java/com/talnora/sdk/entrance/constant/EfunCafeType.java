package com.talnora.sdk.entrance.constant;

/** Stand-in for the publisher SDK's cafe pages. */
public enum EfunCafeType {
	EFUN_CAFE_HOME, EFUN_CAFE_IMAGE, EFUN_CAFE_VIDEO
}
