package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/** Stand-in for the publisher SDK's tracking event. */
public class EfunTrackingEventEntity {

	public final String event, userId, roleId, roleName, roleLevel, serverCode, serverName;
	public final int trackingChannel;
	public final Bundle extraData;

	private EfunTrackingEventEntity(TrackingEventBuilder b) {
		event = b.event;
		userId = b.userId;
		roleId = b.roleId;
		roleName = b.roleName;
		roleLevel = b.roleLevel;
		serverCode = b.serverCode;
		serverName = b.serverName;
		trackingChannel = b.trackingChannel;
		extraData = b.extraData;
	}

	@Override
	public String toString() {
		return event + " user=" + userId + " role=" + roleId + "/" + roleName + "/" + roleLevel + " server="
				+ serverCode + "/" + serverName + " channel=" + trackingChannel + " extra=" + extraData;
	}

	public static class TrackingEventBuilder {
		private final String event;
		private String userId, roleId, roleName, roleLevel, serverCode, serverName;
		private int trackingChannel;
		private Bundle extraData;

		public TrackingEventBuilder(String event) {
			this.event = event;
		}

		public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
			this.roleId = roleId;
			this.roleName = roleName;
			this.roleLevel = roleLevel;
			return this;
		}

		public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
			this.serverCode = serverCode;
			this.serverName = serverName;
			return this;
		}

		public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
			this.trackingChannel = trackingChannel;
			return this;
		}

		public TrackingEventBuilder setUserId(String userId) {
			this.userId = userId;
			return this;
		}

		public TrackingEventBuilder setExtraData(Bundle extraData) {
			this.extraData = extraData;
			return this;
		}

		public EfunTrackingEventEntity build() {
			return new EfunTrackingEventEntity(this);
		}
	}
}
