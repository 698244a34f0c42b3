package com.talnora.krui.kq.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/** Stand-in for the publisher SDK's KR UI text row: a label image, a text and a line under them. */
public class CocTextView extends LinearLayout {

	private final int width;
	private TextView textView;
	private View line;

	public CocTextView(Activity activity, int width) {
		super(activity);
		this.width = width;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/** heightDex is the row's height as a share of its width; ratio the label's width to its height. */
	public void init(float heightDex, String labelDrawableName, float ratio) {
		int height = (int) (width * heightDex);
		LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		ImageView label = new ImageView(getContext());
		label.setImageResource(EfunResourceUtil.findDrawableIdByName(getContext(), labelDrawableName));
		label.setScaleType(ImageView.ScaleType.FIT_XY);
		row.addView(label, new LayoutParams((int) (height * 0.6F * ratio), (int) (height * 0.6F)));
		textView = new TextView(getContext());
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(height / 3, 0, 0, 0);
		row.addView(textView, new LayoutParams(0, height, 1));
		addView(row, new LayoutParams(width, height));
		line = new View(getContext());
		line.setBackgroundColor(Color.GRAY);
		addView(line, new LayoutParams(width, 1));
	}

	public void allowShowLine(int visibility) {
		line.setVisibility(visibility);
	}

	public void setTextView(String text) {
		textView.setText(text);
	}
}
