package com.talnora.sdk.entrance.entity;

/** Stand-in for the publisher SDK's phone binding request. */
public class EfunBindEntity {

	public final String roleId, serverId;

	private EfunBindEntity(String roleId, String serverId) {
		this.roleId = roleId;
		this.serverId = serverId;
	}

	public static class Builder {
		private String roleId, serverId;

		public Builder roleInfo(String roleId, String serverId) {
			this.roleId = roleId;
			this.serverId = serverId;
			return this;
		}

		public EfunBindEntity build() {
			return new EfunBindEntity(roleId, serverId);
		}
	}
}
