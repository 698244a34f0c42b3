/*
 * Robolectric tests for the activity's start and for PermissionUtil. One test boots AppActivity
 * and sends openPermissionSetting through the script bridge, then checks the activity it starts.
 * The other grants permissions one at a time and checks the result.
 */
package com.taldenor.qy.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.util.PermissionUtil;

import org.cocos2dx.lib.ScriptBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startBootsTheGameAndTheBridgeOpensThePermissionSettings() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

		ScriptBridge.call("openPermissionSetting", "{}");

		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
		// The settings screen is addressed by a package: URI carrying this app's id.
		assertEquals("package:com.taldenor.qy.google", next.getDataString());
		// Runs the rest of the lifecycle so onPause and onDestroy reach the Cocos2dxSdk.
		controller.pause().stop().destroy();
	}

	@Test
	public void checkPermissionsNeedsEveryPermission() {
		Application app = RuntimeEnvironment.getApplication();
		String[] both = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		// Granting only INTERNET gives false, because a single missing permission is enough.
		assertFalse(PermissionUtil.checkPermissions(app, both));
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		assertTrue(PermissionUtil.checkPermissions(app, both));
	}
}
