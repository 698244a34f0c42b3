/*
 * Tests the bridge calls that run SDK jobs: login, pay, tracking, web pages, shares, phone
 * binding, cafe, customer service and exit. Each test starts the game, calls the method the way
 * the scripts would, then checks the message sent back to the scripts, the latest dialog, or the
 * lines EfunSDK logs under its TAG. Dialog buttons are pressed through ScriptBridge.press so their
 * answers run on the main looper.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lib.ScriptBridge.call;
import static org.cocos2dx.lib.ScriptBridge.lastMessage;
import static org.cocos2dx.lib.ScriptBridge.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = ScriptBridge.start();
	}

	/**
	 * Throws ClassCastException if the latest dialog is not an AlertDialog.
	 */
	private static AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static String trackingLog() {
		// Keeps the last log line starting with "track". get() throws NoSuchElementException when
		// nothing has been tracked yet.
		return ShadowLog.getLogsForTag(EfunSDK.TAG).stream().filter(l -> l.msg.startsWith("track")).reduce((a, b) -> b).get().msg;
	}

	@Test
	public void loginKeepsTheIdOfItsTypeAndBackAnswersBack() throws Exception {
		String guest = ScriptBridge.login(1);
		// A second login with the same type returns the same user id.
		assertEquals(guest, ScriptBridge.login(1));
		call("efunLogin", "{okCbstr:'onOk', backStr:'onBack'}");
		// The login dialog's negative button sends backStr with "login cancelled".
		ScriptBridge.press(latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("onBack(\"login cancelled\")", lastMessage());
	}

	@Test
	public void payAnswersUnpaidAndAPaidPurchaseIsTracked() throws Exception {
		String pay = "{productId:'p1', efunUserId:'u1', severId:'s1', userId:'r1', roleName:'Hero', roleLevel:'9',"
				+ " serverName:'One', remark:'x', payType:2, payStone:'60', payMoney:'0.99', okCbStr:'onPay'}";
		call("efunPay", pay);
		// With the default SDK the purchase is not paid, so the callback gets false.
		assertEquals("onPay(false)", lastMessage());

		// Reflection swaps EfunSDK's static instance for an SDK whose efunPay reports success at
		// once. The finally block puts null back even if the call throws.
		Field instance = EfunSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, new EfunSDK() {
			@Override
			public void efunPay(Activity activity, EfunPayEntity entity) {
				entity.callBack.onPaySuccess(new Bundle());
			}
		});
		try {
			call("efunPay", pay);
		} finally {
			instance.set(null, null);
		}
		assertEquals("onPay(true)", lastMessage());
		// A paid purchase is tracked as purchase_users, carrying the request's user, role name and
		// level, server and a channel field.
		assertTrue(trackingLog().startsWith("track purchase_users user=u1 role=r1/Hero/9 server=s1/One channel=126"));
	}

	@Test
	public void trackingMapsTheNumberedEventsAndPassesOthersOn() throws Exception {
		String event = "{efunUserId:'u1', serverId:'s1', roleId:'r1', roleName:'Hero', roleLevel:'9', serverName:'One', ";
		// Numbered event "3" is tracked as upgradeRole. Because hasArgs is 1, the extArgs entries
		// such as gold=5 are added.
		call("efunTrackingEvent", event + "event:'3', hasArgs:1, extArgs:{gold:5}}");
		assertTrue(trackingLog(), trackingLog().matches("track upgradeRole user=u1 role=r1/Hero/9 server=s1/One .*gold=5.*"));
		// Event "7" has no mapped name, so it is tracked under "7" itself.
		call("efunTrackingEvent", event + "event:'7', hasArgs:0}");
		assertTrue(trackingLog(), trackingLog().startsWith("track 7 user=u1"));
	}

	@Test
	public void everyWebPageSendsItsCallbackWhenClosed() throws Exception {
		// Each row holds the bridge method, its JSON, and the start of the HTML loaded into the
		// page. A null means the page loads a URL instead, as openWebView does.
		String[][] pages = {
				{"openEfunView", "{cbStr:'c1'}", "POP_WINDOW: uid null"},
				{"openEfunOfficialWeb", "{cbStr:'c2', efunId:'e', userId:'r', serverId:'s'}", "OFFICIAL_WEBSITE: uid e, role r, server s"},
				{"openActiveViewWeb", "{cbStr:'c3', efunId:'e', userId:'r', serverId:'s'}", "ACTIVITIES: uid e"},
				{"openWebView", "{cbStr:'c4', url:'http://127.0.0.1/news'}", null},
				{"efunAdsWall", "{closeCbStr:'c5', beforeLoginTag:1}", "ANNOUNCEMENT"},
				{"efunAdsWall", "{closeCbStr:'c6', beforeLoginTag:0}", "ADS_WALL"}};
		for (int i = 0; i < pages.length; i++) {
			call(pages[i][0], pages[i][1]);
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The WebView is the first child of the dialog's content view.
			WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			if (pages[i][2] == null) {
				assertEquals("http://127.0.0.1/news", shadowOf(page).getLastLoadedUrl());
			} else {
				assertTrue(shadowOf(page).getLastLoadData().data.startsWith(pages[i][2]));
			}
			dialog.dismiss();
			ShadowLooper.idleMainLooper();
			// Dismissing the i-th page sends its close callback, "c" + (i + 1); for example, the
			// fifth row sends "c5".
			assertEquals("c" + (i + 1), lastMessage());
		}
	}

	@Test
	public void sharesAnswerFromWhatTheyHold() throws Exception {
		File picture = new File(activity.getFilesDir(), "shot.png");
		try (InputStream in = activity.getAssets().open("share/icon.png"); FileOutputStream out = new FileOutputStream(picture)) {
			out.write(in.readAllBytes());
		}
		// a is a file copied from the assets into the files directory, and b is an asset path. A
		// map that holds these gives true, an empty map gives false, and a map whose only path
		// does not exist sends no answer at all.
		call("efunFBLocalImgShare", "{cbStr:'onShare', shareImgPath:{a:'" + picture + "', b:'share/icon.png'}}");
		assertEquals("onShare(true)", lastMessage());
		call("efunFBLocalImgShare", "{cbStr:'onShare', shareImgPath:{}}");
		assertEquals("onShare(false)", lastMessage());
		int sent = messages().size();
		call("efunFBLocalImgShare", "{cbStr:'onShare', shareImgPath:{a:'share/none.png'}}");
		// Comparing the message count shows that nothing was sent.
		assertEquals(sent, messages().size());

		String online = "{cbStr:'onWeb', content:'c', shareImgUrl:'http://127.0.0.1/p.png', shareCaption:'t', sharePictureUrl:";
		call("efunFBWebImgShare", online + "'http://127.0.0.1/game'}");
		assertEquals("onWeb(true)", lastMessage());
		call("efunFBWebImgShare", online + "''}");
		// An empty sharePictureUrl gives false.
		assertEquals("onWeb(false)", lastMessage());

		call("efunKaKaoShare", "{content:'Come play', shareImgUrl:'http://127.0.0.1/game', downLoadTxt:'Get it'}");
		// The two nulls in the log stand for values the request did not send.
		assertTrue(ShadowLog.getLogsForTag(EfunSDK.TAG).stream().anyMatch(l -> l.msg.equals(
				"share on kakao: Come play http://127.0.0.1/game null null Get it")));
	}

	@Test
	public void bindCafeAndCustomerServiceShowWhatTheyWereSent() throws Exception {
		call("efunBundlePhone", "{roleId:'r1', serverId:'s1'}");
		// The phone-binding alert shows the role and server that were sent.
		assertEquals("role r1, server s1", shadowOf(latestAlert()).getMessage().toString());
		// cafeType 1 shows EFUN_CAFE_IMAGE with the image and video. cafeType 5 shows
		// EFUN_CAFE_HOME.
		call("efunCafeHome", "{cafeType:1, roleId:'r1', imgUrl:'http://127.0.0.1/i.png', vedioUrl:'/v.mp4'}");
		assertEquals("EFUN_CAFE_IMAGE: role r1, image http://127.0.0.1/i.png, video /v.mp4",
				shadowOf(latestAlert()).getMessage().toString());
		call("efunCafeHome", "{cafeType:5, roleId:'r1', imgUrl:'', vedioUrl:''}");
		assertTrue(shadowOf(latestAlert()).getMessage().toString().startsWith("EFUN_CAFE_HOME: role r1"));
		call("efunCustomerService", "{efunId:'e1', userId:'r1', userName:'n', serverId:'s1', vipLevel:'3',"
				+ " remark:'', serverName:'One', roleLevel:'9'}");
		assertEquals("uid e1, role r1, server s1, VIP 3", shadowOf(latestAlert()).getMessage().toString());
	}

	@Test
	public void exitSendsThePickedAnswer() throws Exception {
		// The exit dialog's negative button sends cancelCbStr and its positive button sends
		// closeCbStr.
		call("efuncExit", "{closeCbStr:'onClose', cancelCbStr:'onCancel'}");
		ScriptBridge.press(latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("onCancel", lastMessage());
		call("efuncExit", "{closeCbStr:'onClose', cancelCbStr:'onCancel'}");
		ScriptBridge.press(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("onClose", lastMessage());
	}
}
