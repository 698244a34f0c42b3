package com.talnora.sdk.entrance.entity;

/** Stand-in for the publisher SDK's base entity: the user, server and role a call is about. */
public class EfunBaseEntity {

	private final String userId;
	private String serverCode, roleId;

	public EfunBaseEntity(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
