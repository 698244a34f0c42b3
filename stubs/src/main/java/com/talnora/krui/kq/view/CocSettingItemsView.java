package com.talnora.krui.kq.view;

import android.app.Activity;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** Stand-in for the publisher SDK's KR UI settings entries: bind and customer service. */
public class CocSettingItemsView extends LinearLayout {

	private final Button bind, service;
	private int margin;

	public CocSettingItemsView(Activity activity) {
		super(activity);
		bind = new Button(activity);
		bind.setText("Bind");
		service = new Button(activity);
		service.setText("Service");
	}

	public RelativeLayout.LayoutParams init(int width) {
		margin = width / 20;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		setPadding(margin, 0, margin, 0);
		addView(bind, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(service, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return params;
	}

	public int getViewMargin() {
		return margin;
	}

	public void setOnClickBind(OnClickListener listener) {
		bind.setOnClickListener(listener);
	}

	public void setOnClickService(OnClickListener listener) {
		service.setOnClickListener(listener);
	}

	/** While binding is not allowed its button is greyed and takes no clicks. */
	public void setAllowBind(boolean allow) {
		bind.setEnabled(allow);
		bind.setClickable(allow);
	}
}
