/*
 * Robolectric tests that drive EfunPush, both through the script bridge and by calling the
 * singleton directly. Each test starts AppActivity, so EfunPush.onCreate has already run, and then
 * reads the push module's stored state back from the SharedPreferences file named
 * EfunFirebaseManager.PREFS. Posted notices and alarms are read from Robolectric's shadows of
 * NotificationManager and AlarmManager. The tests cover the global on/off switch, login and topic
 * groups, local notices, guild state and language.
 */
package com.sdk;

import static org.cocos2dx.lib.ScriptBridge.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.taldenor.qy.google.AppActivity;
import com.talnora.google.EfunFirebaseManager;

import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.ScriptBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EfunPushTest {

	/**
	 * JUnit builds a new test object for each test, so getInstance is called again for every test
	 * and the preferences are opened again in setUp.
	 */
	private final EfunPush push = EfunPush.getInstance();
	private ActivityController<AppActivity> controller;
	private AppActivity activity;
	private SharedPreferences state;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so AppActivity.onCreate has already built its
		// Cocos2dxSdk and called EfunPush.onCreate before any test body runs.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// Mode 0 is Context.MODE_PRIVATE.
		state = activity.getSharedPreferences(EfunFirebaseManager.PREFS, 0);
	}

	/**
	 * Returns every notification posted so far, as recorded by Robolectric's NotificationManager
	 * shadow.
	 */
	private List<Notification> notices() {
		return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void globalStateTurnsOffOnlyForZero() throws Exception {
		// The state starts as "1". Only the openCode "0" turns it off. The string "false" is not
		// read as off, so the state goes back to "1".
		assertEquals("1", call("getPushGlobalState", "{}"));
		call("setPushGlobalState", "{openCode:'0', userId:'u1'}");
		assertEquals("0", call("getPushGlobalState", "{}"));
		call("setPushGlobalState", "{openCode:'false', userId:'u1'}");
		assertEquals("1", call("getPushGlobalState", "{}"));
	}

	@Test
	public void roleLoginAndGroupsReachThePushModule() throws Exception {
		// notifyLoginGame keeps the user id returned by the bridge login, not the account field.
		// The numeric serverId 7 is stored as the string "7".
		String userId = ScriptBridge.login(1);
		call("notifyLoginGame", "{roleId:'r1', serverId:7, account:'hero', accountType:1}");
		assertEquals(userId, state.getString("userId", null));
		assertEquals("7", state.getString("serverCode", null));
		assertEquals("r1", state.getString("roleId", null));

		call("efunPushJionGroup", "{efunId:'e1', userId:'r1', serverId:'s1', TopicName:'guild-war'}");
		// The group set is keyed "groups|" + efunId + "|" + serverId + "|" + userId, so e1, s1 and
		// r1 give "groups|e1|s1|r1".
		assertEquals(Set.of("guild-war"), state.getStringSet("groups|e1|s1|r1", null));

		push.onLogin(activity, new EfunPushEntity.BuildLogin().setUserId("u2").setStore("google").build());
		assertEquals("google", state.getString("store", null));
		push.onLogout(activity);
		assertNull(state.getString("userId", null));
	}

	@Test
	public void localNoticesArePostedScheduledAndCancelled() throws Exception {
		// The channel exists right after setup, so it was created during EfunPush.onCreate.
		assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel(EfunFirebaseManager.CHANNEL_ID));
		// No wait time is set, so the notice is posted at once and no alarm is scheduled.
		push.efunPushScheduleLocal(activity, new EfunPushEntity.BuildPushScheduleLocal().setKey("k0").setTitle("Now").setBody("b").build());
		assertEquals("Now", notices().get(0).extras.getString(Notification.EXTRA_TITLE));

		EfunPushEntity later = new EfunPushEntity.BuildPushScheduleLocal().setKey("energy").setTitle("Later")
				.setBody("Energy is full").setWaitTime(60).setUserId("u1").build();
		push.efunPushScheduleLocal(activity, later);
		List<?> alarms = shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
		// With waitTime 60 the notice becomes exactly one alarm and is not posted yet.
		assertEquals(1, alarms.size());
		// A cancel with key "" leaves the "energy" alarm in place. The entity with key "energy"
		// removes it further down.
		push.efunPushCancelLocal(activity, new EfunPushEntity.BuildPushScheduleLocal().setKey("").build());
		assertEquals(1, shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

		// Fires the alarm's PendingIntent by hand. Idling the main looper lets its receiver post
		// "Later", which gives two notices alongside "Now".
		shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals(2, notices().size());
		assertTrue(notices().stream().anyMatch(n -> "Later".equals(n.extras.getString(Notification.EXTRA_TITLE))));

		push.efunPushCancelLocal(activity, later);
		assertTrue(shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());

		// newIntent reaches AppActivity.onNewIntent and then EfunPush.onNewIntent, which logs the
		// intent's title and body under EfunFirebaseManager.TAG.
		controller.newIntent(new Intent().putExtra(EfunFirebaseManager.EXTRA_TITLE, "Later").putExtra(EfunFirebaseManager.EXTRA_BODY, "Energy is full"));
		assertTrue(ShadowLog.getLogsForTag(EfunFirebaseManager.TAG).stream().anyMatch(l -> l.msg.equals("opened notice: Later / Energy is full")));
	}

	@Test
	public void guildStateIsWrittenOffSetAndDroppedOnQuit() {
		EfunFirebaseManager manager = new EfunFirebaseManager();
		EfunPushEntity.BuildPushTriggerGuild guild = new EfunPushEntity.BuildPushTriggerGuild()
				.setUserId("u1").setServerCode("s1").setRoleId("r1").setGuildId("g1");
		// Guild state reads false before init, stays false after efunGuildInit returns true,
		// becomes true only after a trigger with noticeState true, and after the quit trigger
		// efunGuildInit returns false.
		assertFalse(push.efunPushGuildState(activity, guild.build()));
		assertTrue(manager.efunGuildInit(activity, "u1", "s1", "r1", "g1"));
		assertFalse(push.efunPushGuildState(activity, guild.build()));

		// A one-element array lets the lambda record the reported value, because a lambda can only
		// capture effectively final locals.
		boolean[] reported = new boolean[1];
		push.efunPushTriggerGuild(activity, guild.setNoticeState(true).setCallback(s -> reported[0] = s).build());
		assertTrue(reported[0]);
		assertTrue(push.efunPushGuildState(activity, guild.build()));

		push.efunPushTriggerGuild(activity, guild.setQuitGuild(true).build());
		assertFalse(manager.efunGuildInit(activity, "u1", "s1", "r1", "g1"));
	}

	@Test
	public void changeLanguageUsesTheStoredLogin() throws Exception {
		push.onChangeLanguage(activity);
		// Before any login the language key has an empty user id, "language|". After login(2) the
		// key carries that login's user id.
		assertTrue(state.contains("language|"));
		String userId = ScriptBridge.login(2);
		push.onChangeLanguage(activity);
		assertTrue(state.contains("language|" + userId));
	}
}
