package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/** Stand-in for the publisher SDK's Facebook share. */
public class EfunFacebookShare {

	public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] pictures, EfunShareCallback callback) {
		return new EfunShareEntity("facebook", pictures, null, null, null, null, null, callback);
	}

	public static EfunShareEntity getFBOnlineShareEntity(String linkUrl, String pictureUrl, String caption,
			String description, EfunShareCallback callback) {
		return new EfunShareEntity("facebook", null, linkUrl, pictureUrl, caption, description, null, callback);
	}
}
