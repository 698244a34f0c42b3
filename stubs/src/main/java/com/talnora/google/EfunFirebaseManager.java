package com.talnora.google;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.localpush.EfunLocalPushEntity;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the publisher's push module and its push server, which can't be had. Its state is
 * kept on the device in SharedPreferences, so each new manager sees what the last one did; local
 * notices go through Android's NotificationManager and AlarmManager.
 */
public class EfunFirebaseManager {

	public static final String TAG = "EfunFirebase";
	public static final String PREFS = "efun_push";
	public static final String CHANNEL_ID = "efun_local_push";
	public static final String EXTRA_TITLE = "efun_push_title";
	public static final String EXTRA_BODY = "efun_push_body";
	private static final AtomicInteger NOTICE_IDS = new AtomicInteger();

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Makes the channel that local notices are posted on. */
	public void onCreate(Context context, Bundle bundle) {
		context.getSystemService(NotificationManager.class).createNotificationChannel(
				new NotificationChannel(CHANNEL_ID, "Notices", NotificationManager.IMPORTANCE_DEFAULT));
	}

	/** Logs the notice that the player opened, if the intent carries one. */
	public void onNewIntent(Context context, Intent intent) {
		if (intent != null && intent.hasExtra(EXTRA_TITLE)) {
			Log.i(TAG, "opened notice: " + intent.getStringExtra(EXTRA_TITLE) + " / " + intent.getStringExtra(EXTRA_BODY));
		}
	}

	public void efunLogin(Context context, String userId, String store) {
		prefs(context).edit().putString("userId", userId).putString("store", store).apply();
	}

	public void efunLoginRole(Context context, String userId, String serverCode, String roleId) {
		prefs(context).edit().putString("userId", userId).putString("serverCode", serverCode).putString("roleId", roleId).apply();
	}

	public void efunLogout(Context context) {
		prefs(context).edit().remove("userId").remove("store").remove("serverCode").remove("roleId").apply();
	}

	public void efunChangeLanguage(Context context, String userId) {
		prefs(context).edit().putString("language|" + userId, Locale.getDefault().toLanguageTag()).apply();
	}

	/** On until it is set. */
	public boolean efunNoticeGetState(Context context) {
		return prefs(context).getBoolean("notice", true);
	}

	public void efunNoticeResetState(Context context, String userId, boolean state, EfunFirebaseCallback callback) {
		prefs(context).edit().putBoolean("notice", state).apply();
		if (callback != null) {
			callback.onFinish(efunNoticeGetState(context));
		}
	}

	private static String guildKey(String userId, String serverCode, String roleId, String guildId) {
		return "guild|" + userId + "|" + serverCode + "|" + roleId + "|" + guildId;
	}

	/** Whether a state is stored for this guild. */
	public boolean efunGuildInit(Context context, String userId, String serverCode, String roleId, String guildId) {
		return prefs(context).contains(guildKey(userId, serverCode, roleId, guildId));
	}

	/** Stores the state, or drops it when the role quits the guild. */
	public void efunGuildResetState(Context context, String userId, String serverCode, String roleId, String guildId,
			boolean state, boolean quit, EfunFirebaseCallback callback) {
		String key = guildKey(userId, serverCode, roleId, guildId);
		if (quit) {
			prefs(context).edit().remove(key).apply();
		} else {
			prefs(context).edit().putBoolean(key, state).apply();
		}
		if (callback != null) {
			callback.onFinish(efunGuildGetState(context, userId, serverCode, roleId, guildId));
		}
	}

	public boolean efunGuildGetState(Context context, String userId, String serverCode, String roleId, String guildId) {
		return prefs(context).getBoolean(guildKey(userId, serverCode, roleId, guildId), false);
	}

	/** Adds the topic to the role's joined groups, kept under "groups|user|server|role". */
	public void efunGroupJoin(Context context, String userId, String serverCode, String roleId, String topicName) {
		String key = "groups|" + userId + "|" + serverCode + "|" + roleId;
		Set<String> groups = new HashSet<String>(prefs(context).getStringSet(key, new HashSet<String>()));
		groups.add(topicName);
		prefs(context).edit().putStringSet(key, groups).apply();
	}

	/** Posts a notice now, or schedules it with AlarmManager after its wait (seconds). */
	public void efunLocalNoticeSendMessage(Context context, EfunLocalPushEntity entity) {
		if (entity.getWaitTime() <= 0) {
			post(context, entity.getTitle(), entity.getBody());
			return;
		}
		Intent intent = alarmIntent(context, entity.getKey())
				.putExtra(EXTRA_TITLE, entity.getTitle()).putExtra(EXTRA_BODY, entity.getBody());
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		context.getSystemService(AlarmManager.class).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + entity.getWaitTime() * 1000, pending);
		Log.i(TAG, "scheduled " + entity);
	}

	/** Cancels the delayed notice with the entity's key. */
	public void efunLocalNoticeRemoveByKey(Context context, EfunLocalPushEntity entity) {
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, alarmIntent(context, entity.getKey()),
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		if (pending != null) {
			context.getSystemService(AlarmManager.class).cancel(pending);
			pending.cancel();
		}
	}

	private static Intent alarmIntent(Context context, String key) {
		return new Intent(context, LocalPushReceiver.class).setAction("efun.localpush." + key);
	}

	static void post(Context context, String title, String body) {
		Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title).setContentText(body).setAutoCancel(true);
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (open != null) {
			open.putExtra(EXTRA_TITLE, title).putExtra(EXTRA_BODY, body);
			builder.setContentIntent(PendingIntent.getActivity(context, 0, open,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		context.getSystemService(NotificationManager.class).notify(NOTICE_IDS.incrementAndGet(), builder.build());
	}

	/** Posts a delayed notice when its alarm fires. */
	public static class LocalPushReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			post(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_BODY));
		}
	}
}
