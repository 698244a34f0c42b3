package com.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Runtime permission checks and the way to this app's page in the system settings.
 */
public class PermissionUtil {

	/**
	 * True only when every one of the permissions is granted.
	 */
	public static boolean checkPermissions(Context c, String[] permissions) {
		for (String permission : permissions) {
			if (c.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Opens this app's details screen, where the player can grant the permissions.
	 */
	public static void openOpermissionSetting(Context c) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", c.getPackageName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}
}
