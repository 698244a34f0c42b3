package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

/** Stand-in for the publisher SDK's web page request: a page given by URL, or one of the publisher's pages by name. */
public class EfunWebPageEntity {

	public enum EfunWebPageType {
		POP_WINDOW, OFFICIAL_WEBSITE, ACTIVITIES
	}

	/** The URL to load, or null for a publisher's page. */
	public final String url;
	public final String page, uid, roleId, serverCode;
	public final EfunWebviewCallback callback;

	private EfunWebPageEntity(String url, String page, String uid, String roleId, String serverCode, EfunWebviewCallback callback) {
		this.url = url;
		this.page = page;
		this.uid = uid;
		this.roleId = roleId;
		this.serverCode = serverCode;
		this.callback = callback;
	}

	public static EfunWebPageEntity getWebPageEntityWithType(EfunWebPageType type, String uid, String roleId,
			String serverCode, EfunWebviewCallback callback) {
		return new EfunWebPageEntity(null, type.name(), uid, roleId, serverCode, callback);
	}

	public static EfunWebPageEntity getWebPageEntityWithUrl(String url, EfunWebviewCallback callback) {
		return new EfunWebPageEntity(url, null, null, null, null, callback);
	}

	public static EfunWebPageEntity getAnnounceEntity(EfunWebviewCallback callback) {
		return new EfunWebPageEntity(null, "ANNOUNCEMENT", null, null, null, callback);
	}

	public static EfunWebPageEntity getAdsWallEntity(EfunWebviewCallback callback) {
		return new EfunWebPageEntity(null, "ADS_WALL", null, null, null, callback);
	}
}
