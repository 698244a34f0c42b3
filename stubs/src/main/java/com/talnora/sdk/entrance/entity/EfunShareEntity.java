package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;

/** Stand-in for the publisher SDK's share request, made by EfunKakaoShare or EfunFacebookShare. */
public class EfunShareEntity {

	public final String channel;
	/** Local pictures to share, or null for a share by URL. */
	public final Bitmap[] pictures;
	public final String linkUrl, pictureUrl, caption, description, downloadText;
	/** Null where the channel reports nothing back. */
	public final EfunShareCallback callback;

	public EfunShareEntity(String channel, Bitmap[] pictures, String linkUrl, String pictureUrl, String caption,
			String description, String downloadText, EfunShareCallback callback) {
		this.channel = channel;
		this.pictures = pictures;
		this.linkUrl = linkUrl;
		this.pictureUrl = pictureUrl;
		this.caption = caption;
		this.description = description;
		this.downloadText = downloadText;
		this.callback = callback;
	}
}
