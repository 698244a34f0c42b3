package com.talnora.google.localpush;

/** Stand-in for the publisher's push module: a local notice, now or after a wait under a key. */
public class EfunLocalPushEntity {

	private final String key, title, body, userId, roleId, serverCode;
	private final long waitTime;

	private EfunLocalPushEntity(String key, String title, String body, long waitTime, String userId, String roleId,
			String serverCode) {
		this.key = key;
		this.title = title;
		this.body = body;
		this.waitTime = waitTime;
		this.userId = userId;
		this.roleId = roleId;
		this.serverCode = serverCode;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	/** Seconds to wait; 0 for a notice now. */
	public long getWaitTime() {
		return waitTime;
	}

	@Override
	public String toString() {
		return key + " for " + userId + "/" + serverCode + "/" + roleId + ": " + title;
	}

	public static class BuilderImmediatelyPush {
		private String title, body;

		public BuilderImmediatelyPush setTitle(String title) {
			this.title = title;
			return this;
		}

		public BuilderImmediatelyPush setBody(String body) {
			this.body = body;
			return this;
		}

		public EfunLocalPushEntity build() {
			return new EfunLocalPushEntity(null, title, body, 0, null, null, null);
		}
	}

	public static class BuilderDelayedPush {
		private final String key;
		private String title, body, userId, roleId, serverCode;
		private long waitTime;

		public BuilderDelayedPush(String key) {
			this.key = key;
		}

		public BuilderDelayedPush setTitle(String title) {
			this.title = title;
			return this;
		}

		public BuilderDelayedPush setBody(String body) {
			this.body = body;
			return this;
		}

		public BuilderDelayedPush setWaitTime(long waitTime) {
			this.waitTime = waitTime;
			return this;
		}

		public BuilderDelayedPush setUserId(String userId) {
			this.userId = userId;
			return this;
		}

		public BuilderDelayedPush setRoleId(String roleId) {
			this.roleId = roleId;
			return this;
		}

		public BuilderDelayedPush setServerCode(String serverCode) {
			this.serverCode = serverCode;
			return this;
		}

		public EfunLocalPushEntity build() {
			return new EfunLocalPushEntity(key, title, body, waitTime, userId, roleId, serverCode);
		}
	}
}
