package com.talnora.krui.kq.view;

import android.app.Activity;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;

/** Stand-in for the publisher SDK's KR UI title bar: a back button and the title image. */
public class CocTitleView extends RelativeLayout {

	private int viewHeight;

	public CocTitleView(Activity activity) {
		super(activity);
	}

	/** ratio is the title image's width to its height; other adds a close button when given. */
	public void init(int width, OnClickListener back, OnClickListener other, int titleDrawableId, float ratio) {
		viewHeight = width / 6;
		setLayoutParams(new LayoutParams(width, viewHeight));
		addButton("Back", back, ALIGN_PARENT_LEFT);
		if (other != null) {
			addButton("Close", other, ALIGN_PARENT_RIGHT);
		}
		ImageView title = new ImageView(getContext());
		title.setImageResource(titleDrawableId);
		title.setScaleType(ImageView.ScaleType.FIT_XY);
		int titleHeight = viewHeight * 2 / 3;
		LayoutParams params = new LayoutParams((int) (titleHeight * ratio), titleHeight);
		params.addRule(CENTER_IN_PARENT);
		addView(title, params);
	}

	private void addButton(String text, OnClickListener listener, int rule) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, viewHeight);
		params.addRule(rule);
		addView(button, params);
	}

	public void setBackgrounByTitle(String drawableName) {
		setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), drawableName));
	}

	public int getViewHeight() {
		return viewHeight;
	}
}
