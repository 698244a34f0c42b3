package com.talnora.sdk.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.krui.kq.fragView.CocSettingView;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Random;

/**
 * Stand-in for the publisher SDK's entry point. Sign-in, billing, tracking and the publisher's
 * pages are services that can't be had here: each is a plain dialog or a log line under TAG that
 * lets the game's code run, with its answer worked out from what it was given. Billing always
 * answers unpaid.
 */
public class EfunSDK {

	public static final String TAG = "EfunSDK";
	private static final String KEY_LOGIN_TYPE = "LOGIN_TYPE";
	private static final String[] LOGIN_TYPES = {"EFUN", "MAC", "GOOGLE", "FACEBOOK"};

	private static EfunSDK instance;

	public static EfunSDK getInstance() {
		if (instance == null) {
			instance = new EfunSDK();
		}
		return instance;
	}

	/** Offers the login types; picking one signs in with an id kept for that type on this device. */
	public void efunLogin(final Activity activity, final EfunLoginEntity entity) {
		new AlertDialog.Builder(activity).setTitle("Login")
				.setItems(new String[]{"EFUN", "Guest", "Google", "Facebook"},
						(dialog, which) -> entity.listener.onFinishLoginProcess(signIn(activity, LOGIN_TYPES[which])))
				.setNegativeButton("Back", (dialog, which) -> entity.listener.onFinishLoginProcess(
						new LoginParameters("1101", null, "login cancelled", 0, null, null)))
				.setCancelable(false)
				.show();
	}

	private LoginParameters signIn(Activity activity, String type) {
		String db = EfunLoginHelper.DB_NAME;
		String userId = EfunDatabase.getSimpleString(activity, db, "USER_" + type);
		if (userId.isEmpty()) {
			userId = String.valueOf(10000000 + new Random().nextInt(90000000));
			EfunDatabase.saveSimpleInfo(activity, db, "USER_" + type, userId);
		}
		long timestamp = System.currentTimeMillis();
		String sign;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((userId + timestamp).getBytes(StandardCharsets.UTF_8));
			sign = String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		LoginParameters login = new LoginParameters("1000", userId, "login success", timestamp, sign, null);
		EfunLoginHelper.saveLoginResponse(activity, login);
		EfunDatabase.saveSimpleInfo(activity, db, KEY_LOGIN_TYPE, EfunCipher.encryptEfunData(type));
		return login;
	}

	/** Billing can't be had: every purchase answers unpaid. */
	public void efunPay(Activity activity, EfunPayEntity entity) {
		Log.i(TAG, "pay " + entity.productId + " for " + entity.userId + ": unpaid");
		entity.callBack.onPayFailure(new Bundle());
	}

	public void efunTrackEvent(Activity activity, EfunTrackingEventEntity entity) {
		Log.i(TAG, "track " + entity);
	}

	/** Shows the member center's settings panel. */
	public void efunMemberCenter(final Activity activity, final EfunMemberCenterEntity entity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		CocSettingView panel = new CocSettingView() {
			@Override
			public void backClick() {
				dialog.dismiss();
			}

			@Override
			public void bindClick() {
				efunBind(activity, new EfunBindEntity.Builder().roleInfo(entity.roleId, entity.serverCode).build());
			}

			@Override
			public void loginOutClick() {
				EfunDatabase.saveSimpleInfo(activity, EfunLoginHelper.DB_NAME, EfunLoginHelper.KEY_LOGIN_RESPONSE, "");
				EfunDatabase.saveSimpleInfo(activity, EfunLoginHelper.DB_NAME, KEY_LOGIN_TYPE, "");
				dialog.dismiss();
				entity.callback.onProcessFinished(2, null);
			}

			@Override
			public void serviceClick() {
				efunOpenWebPage(activity, EfunWebPageEntity.getWebPageEntityWithUrl(getAddressKefu(), null));
			}
		};
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int width = Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 10;
		dialog.setContentView(panel.initView(activity, width, width));
		dialog.show();
	}

	/** Facebook succeeds with at least one picture and none missing, or with a link; Kakao reports nothing. */
	public void efunShare(Activity activity, EfunShareEntity entity) {
		Log.i(TAG, "share on " + entity.channel + ": " + entity.description + " " + entity.linkUrl + " "
				+ entity.pictureUrl + " " + entity.caption + " " + entity.downloadText);
		if (entity.callback == null) {
			return;
		}
		boolean shared = entity.pictures != null
				? entity.pictures.length > 0 && !Arrays.asList(entity.pictures).contains(null)
				: !TextUtils.isEmpty(entity.linkUrl);
		if (shared) {
			entity.callback.onShareSuccess(new Bundle());
		} else {
			entity.callback.onShareFail(new Bundle());
		}
	}

	/** A page given by URL loads it; a publisher's page shows its name and the ids it was given. */
	public void efunOpenWebPage(Activity activity, final EfunWebPageEntity entity) {
		WebView webView = new WebView(activity);
		if (entity.url != null) {
			webView.loadUrl(entity.url);
		} else {
			webView.loadData(TextUtils.htmlEncode(entity.page + ": uid " + entity.uid + ", role " + entity.roleId
					+ ", server " + entity.serverCode), "text/html", "UTF-8");
		}
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(webView);
		dialog.setOnDismissListener(d -> {
			if (entity.callback != null) {
				entity.callback.onFinish();
			}
		});
		dialog.show();
	}

	public void efunBind(Activity activity, EfunBindEntity entity) {
		show(activity, "Bind phone", "role " + entity.roleId + ", server " + entity.serverId);
	}

	public void efunCafeHome(Activity activity, EfunCafeEntity entity) {
		EfunCafeType type = entity.cafeType == null ? EfunCafeType.EFUN_CAFE_HOME : entity.cafeType;
		show(activity, "Cafe", type + ": role " + entity.roleId + ", image " + entity.imageUri + ", video " + entity.videoPath);
	}

	public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) {
		show(activity, "Customer service", "uid " + entity.uid + ", role " + entity.roleId + ", server "
				+ entity.serverCode + ", VIP " + entity.vipLevel);
	}

	public void efunExit(Activity activity, final EfunGameExitListener listener) {
		new AlertDialog.Builder(activity).setTitle("Exit")
				.setPositiveButton("Exit", (d, w) -> listener.onSelect(EfunGameExitListener.EfunGameExitType.EXIT))
				.setNegativeButton("Cancel", (d, w) -> listener.onSelect(EfunGameExitListener.EfunGameExitType.CANCEL))
				.setCancelable(false)
				.show();
	}

	private void show(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
	}
}
