package com.talnora.krui.kq.view;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

/** Stand-in for the publisher SDK's KR UI image button. */
public class CocImageView extends ImageView {

	private final int width;
	private int height;

	public CocImageView(Activity activity, int width) {
		super(activity);
		this.width = width;
		setClickable(true);
	}

	/** heightDex is the button's height as a share of its width. */
	public LinearLayout.LayoutParams init(float heightDex) {
		height = (int) (width * heightDex);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		setLayoutParams(params);
		return params;
	}

	public int getHeightByEfun() {
		return height;
	}

	public void setBackgroundByEfun(String normal, String pressed) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, drawable(pressed));
		states.addState(new int[0], drawable(normal));
		setBackground(states);
	}

	private android.graphics.drawable.Drawable drawable(String name) {
		return EfunViewConstant.getBitmapDrawable(getContext(), EfunResourceUtil.findDrawableIdByName(getContext(), name));
	}
}
