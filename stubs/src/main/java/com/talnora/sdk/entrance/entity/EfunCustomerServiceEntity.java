package com.talnora.sdk.entrance.entity;

/** Stand-in for the publisher SDK's customer service request. */
public class EfunCustomerServiceEntity {

	public final String uid, serverCode, serverName, roleId, userName, roleLevel, vipLevel, remark;

	public EfunCustomerServiceEntity(String uid, String serverCode, String serverName, String roleId,
			String userName, String roleLevel, String vipLevel, String remark) {
		this.uid = uid;
		this.serverCode = serverCode;
		this.serverName = serverName;
		this.roleId = roleId;
		this.userName = userName;
		this.roleLevel = roleLevel;
		this.vipLevel = vipLevel;
		this.remark = remark;
	}
}
