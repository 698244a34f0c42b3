package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;

/** Stand-in for the publisher SDK's purchase request. */
public class EfunPayEntity {

	public final EfunPayType payType;
	public final String userId, serverId, roleId, roleName, roleLevel, remark, productId, payStone, payMoney;
	public final EfunPayCallBack callBack;

	public EfunPayEntity(EfunPayType payType, String userId, String serverId, String roleId, String roleName,
			String roleLevel, String remark, String productId, String payStone, String payMoney, EfunPayCallBack callBack) {
		this.payType = payType;
		this.userId = userId;
		this.serverId = serverId;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.remark = remark;
		this.productId = productId;
		this.payStone = payStone;
		this.payMoney = payMoney;
		this.callBack = callBack;
	}
}
