package com.talnora.core.tools;

import android.content.Context;

/** Stand-in for the publisher SDK's resource look-up by name in the app's own package. */
public class EfunResourceUtil {

	public static String findStringByName(Context context, String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

	/** The drawable's id, or 0 when the app has none of that name. */
	public static int findDrawableIdByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
