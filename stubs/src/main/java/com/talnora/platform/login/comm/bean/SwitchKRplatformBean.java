package com.talnora.platform.login.comm.bean;

/** Stand-in for the publisher SDK's service switch entry. */
public class SwitchKRplatformBean {

	private final String url, code, artificial, audited, rawdata;

	public SwitchKRplatformBean(String url, String code, String artificial, String audited, String rawdata) {
		this.url = url;
		this.code = code;
		this.artificial = artificial;
		this.audited = audited;
		this.rawdata = rawdata;
	}

	public String getUrl() {
		return url;
	}

	public String getCode() {
		return code;
	}

	public String getArtificial() {
		return artificial;
	}

	public String getAudited() {
		return audited;
	}

	public String getRawdata() {
		return rawdata;
	}
}
