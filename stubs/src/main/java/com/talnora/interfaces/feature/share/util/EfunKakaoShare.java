package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.entrance.entity.EfunShareEntity;

/** Stand-in for the publisher SDK's Kakao share: it reports nothing back. */
public class EfunKakaoShare {

	public static EfunShareEntity getKakaoShareEntity(String description, String linkUrl, String downloadText) {
		return new EfunShareEntity("kakao", null, linkUrl, null, null, description, downloadText, null);
	}
}
