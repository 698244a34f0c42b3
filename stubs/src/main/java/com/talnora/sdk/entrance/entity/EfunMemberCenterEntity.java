package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunMemberCenterCallback;

/** Stand-in for the publisher SDK's member center request: the customer service data plus its callback. */
public class EfunMemberCenterEntity extends EfunCustomerServiceEntity {

	public final EfunMemberCenterCallback callback;

	public EfunMemberCenterEntity(String uid, String serverCode, String serverName, String roleId, String userName,
			String roleLevel, String vipLevel, String remark, EfunMemberCenterCallback callback) {
		super(uid, serverCode, serverName, roleId, userName, roleLevel, vipLevel, remark);
		this.callback = callback;
	}
}
