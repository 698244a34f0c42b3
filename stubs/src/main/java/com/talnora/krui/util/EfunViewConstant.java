package com.talnora.krui.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/** Stand-in for the publisher SDK's KR UI helpers. */
public class EfunViewConstant {

	public static BitmapDrawable getBitmapDrawable(Context context, int drawableId) {
		return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), drawableId));
	}
}
