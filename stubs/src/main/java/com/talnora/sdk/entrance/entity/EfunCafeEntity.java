package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunCafeType;

/** Stand-in for the publisher SDK's cafe request. */
public class EfunCafeEntity {

	public final EfunCafeType cafeType;
	public final String roleId, imageUri, videoPath;

	public EfunCafeEntity(EfunCafeType cafeType, String roleId, String imageUri, String videoPath) {
		this.cafeType = cafeType;
		this.roleId = roleId;
		this.imageUri = imageUri;
		this.videoPath = videoPath;
	}
}
