/*
 * Tests the member center panel that efunUserCenter opens. Each test starts the game and a
 * MemberInfoServer on port 18765, which answers from the members Properties that member() fills
 * for each user id. The panel's texts, buttons and Service web page are found by walking the
 * dialog's view tree depth-first. Clicks go through press, and the tests wait on the main looper
 * until the panel has filled in.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lib.ScriptBridge.call;
import static org.cocos2dx.lib.ScriptBridge.lastMessage;
import static org.cocos2dx.lib.ScriptBridge.login;
import static org.cocos2dx.lib.ScriptBridge.press;
import static org.cocos2dx.lib.ScriptBridge.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnora.krui.kq.fragView.CocSettingView;
import com.talnora.krui.kq.view.CocImageView;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.server.MemberInfoServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

	/**
	 * The request used for every panel opened here. cbStr is the message sent to the scripts when
	 * the player logs out from the panel.
	 */
	private static final String CENTER = "{efunId:'e1', userId:'r1', userName:'n', serverId:'s1', vipLevel:'3',"
			+ " serverName:'One', roleLevel:'9', cbStr:'onLogout'}";
	/**
	 * Expected in the panel for a bound guest whose email is empty, as the first test shows.
	 */
	private static final String DEFAULT_MAIL = "정식회원만 메일연동 가능.";

	/**
	 * member() fills this only after setUp has started the server, so the tests depend on the
	 * server reading it when each request arrives.
	 */
	private final Properties members = new Properties();
	private MemberInfoServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = ScriptBridge.start();
		// The port matches the Service page URL asserted in the first test.
		server = new MemberInfoServer(18765, members);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Stores three keys per user id. For example, uid "5" with bound true gives
	 * "5.bindEfunAccount" = "true", plus "5.accountName" and "5.email".
	 */
	private void member(String uid, boolean bound, String accountName, String email) {
		members.setProperty(uid + ".bindEfunAccount", String.valueOf(bound));
		members.setProperty(uid + ".accountName", accountName);
		members.setProperty(uid + ".email", email);
	}

	/** Opens the member center through the bridge; answers its dialog once the panel shows the login type. */
	private Dialog openCenter(String typeLabel) throws Exception {
		call("efunUserCenter", CENTER);
		Dialog center = ShadowDialog.getLatestDialog();
		// The panel fills in after the member info arrives, so the main looper keeps running until
		// the login type label appears.
		waitFor(() -> texts(center).contains(typeLabel));
		return center;
	}

	/**
	 * Visits a view before its children and collects every view that passes the test.
	 */
	private static List<View> views(View view, Predicate<View> test, List<View> found) {
		if (test.test(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), test, found);
			}
		}
		return found;
	}

	private static View find(Dialog dialog, Predicate<View> test) {
		// get(0) throws IndexOutOfBoundsException when nothing matches, which fails the test.
		return views(dialog.getWindow().getDecorView(), test, new ArrayList<View>()).get(0);
	}

	private static List<String> texts(Dialog dialog) {
		List<String> texts = new ArrayList<String>();
		for (View view : views(dialog.getWindow().getDecorView(), v -> v instanceof TextView, new ArrayList<View>())) {
			texts.add(String.valueOf(((TextView) view).getText()));
		}
		return texts;
	}

	private static View button(Dialog dialog, String text) {
		return find(dialog, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	@Test
	public void panelShowsTheGuestAndItsEntriesWork() throws Exception {
		member(login(1), true, "YHKL12345", "");
		Dialog center = openCenter("Guest");
		// Account name "YHKL12345" is shown as "12345". The second test shows the same with
		// "YHKL777", which appears as "777".
		assertTrue(texts(center).containsAll(List.of("12345", DEFAULT_MAIL)));
		assertTrue(button(center, "Bind").isEnabled());

		press(button(center, "Bind"));
		assertEquals("role r1, server s1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		press(button(center, "Service"));
		WebView service = (WebView) find(ShadowDialog.getLatestDialog(), v -> v instanceof WebView);
		assertEquals("http://127.0.0.1:18765/service.html", shadowOf(service).getLastLoadedUrl());

		// Pressing the image view sends cbStr, closes the panel and leaves the stored login
		// response empty.
		press(find(center, v -> v instanceof CocImageView));
		assertEquals("onLogout", lastMessage());
		assertFalse(center.isShowing());
		assertEquals("", EfunLoginHelper.fetchLoginReponse(activity));
	}

	@Test
	public void anEmailTurnsBindOffAndEfunCountsAsBound() throws Exception {
		member(login(0), false, "YHKL777", "a@b.c");
		Dialog center = openCenter("정식 회원");
		assertTrue(texts(center).containsAll(List.of("777", "a@b.c")));
		assertFalse(button(center, "Bind").isEnabled());
		press(button(center, "Back"));
		assertFalse(center.isShowing());

		member(login(1), false, "YHKL888", "");
		// A guest with no binding and no email shows "정식회원이 아닙니다." in place of DEFAULT_MAIL.
		assertTrue(texts(openCenter("Guest")).contains("정식회원이 아닙니다."));
	}

	@Test
	public void theServiceFlagIsTheAuditedOne() {
		// An anonymous subclass with empty click handlers lets initView build the panel without a
		// dialog.
		CocSettingView panel = new CocSettingView() {
			public void backClick() {}
			public void bindClick() {}
			public void loginOutClick() {}
			public void serviceClick() {}
		};
		panel.initView(activity, 600, 600);
		ShadowLooper.idleMainLooper();
		assertFalse(panel.getAudited_service());
	}

	@Test
	public void anUnknownMemberOrNoServerShowsTheFailureToast() throws Exception {
		// No member entry exists for this login. The panel still shows Guest, and the failure
		// toast is shown.
		login(1);
		openCenter("Guest");
		assertEquals("정보 가져오기 실패", ShadowToast.getTextOfLatestToast());
		// With the server stopped, a second open must produce a second toast. waitFor keeps going
		// until that count is reached.
		server.stop();
		call("efunUserCenter", CENTER);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
	}
}
