package com.talnora.platform.login.comm.bean;

/** Stand-in for the publisher SDK's service switch answer. */
public class SwitchParameters {

	private final SwitchKRplatformBean switchServiceBean;

	public SwitchParameters(SwitchKRplatformBean switchServiceBean) {
		this.switchServiceBean = switchServiceBean;
	}

	public SwitchKRplatformBean getSwitchServiceBean() {
		return switchServiceBean;
	}
}
