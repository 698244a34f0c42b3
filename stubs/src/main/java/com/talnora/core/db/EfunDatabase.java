package com.talnora.core.db;

import android.content.Context;

/** Stand-in for the publisher SDK's key/value store: one SharedPreferences file per database name. */
public class EfunDatabase {

	/** The stored string, or "" when there is none. */
	public static String getSimpleString(Context context, String dbName, String key) {
		return context.getSharedPreferences(dbName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSimpleInfo(Context context, String dbName, String key, String value) {
		context.getSharedPreferences(dbName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
