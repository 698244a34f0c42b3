package com.talnora.krui.kq.fragView;

import android.view.View;

/** Stand-in for the publisher SDK's base of the KR UI panels. */
public abstract class CocBaseFragmentView {

	/** A row's width as a share of the panel's width. */
	protected float edittextWidthDex = 0.8F;
	/** A row's height as a share of its width. */
	protected float edittextHeightDex = 0.13F;

	/** True for null or "". */
	public boolean isEmpt(String text) {
		return text == null || text.length() == 0;
	}

	public abstract View getDisView();
}
