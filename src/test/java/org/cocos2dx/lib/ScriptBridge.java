package org.cocos2dx.lib;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.easyndk.classes.AndroidNDKHelper;
import com.taldenor.qy.google.AppActivity;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The game scripts' side in tests: calls into the bridge and reads what comes back. */
public final class ScriptBridge {

	/** Starts the game, which registers its Cocos2dxSdk with the bridge. */
	public static AppActivity start() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	public static Object call(String method, String json) throws Exception {
		Object result = AndroidNDKHelper.RecieveCppMessage(method, new JSONObject(json));
		ShadowLooper.idleMainLooper();
		return result;
	}

	/** Signs in through the bridge with the login type at that place in the dialog; answers the user id. */
	public static String login(int item) throws Exception {
		call("efunLogin", "{okCbstr:'onOk', backStr:'onBack'}");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Matcher ok = Pattern.compile("onOk\\(\"(\\d+)\",\"login success\", \"\\d+\", \"[0-9a-f]{32}\", \"\"\\)").matcher(lastMessage());
		assertTrue(lastMessage(), ok.matches());
		return ok.group(1);
	}

	/** A click as the player makes it: dialog buttons answer through the main looper. */
	public static void press(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	public static List<String> messages() {
		return ShadowLog.getLogsForTag(AndroidNDKHelper.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	public static String lastMessage() {
		List<String> messages = messages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}
}
