/*
 * Runs the game's activity lifecycle through two modules. onCreate builds a Cocos2dxSdk for this
 * activity and passes the create to the EfunPush singleton. New intents go to EfunPush, while
 * pause, resume and destroy go to the Cocos2dxSdk.
 */
package com.taldenor.qy.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.EfunPush;

import org.cocos2dx.lib.Cocos2dxSdk;

/**
 * The game's start: sets up the script bridge and the push module.
 */
public class AppActivity extends Activity {

	private Cocos2dxSdk mSdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSdk = new Cocos2dxSdk(this);
		EfunPush.getInstance().onCreate(this, savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		EfunPush.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSdk.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSdk.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases mSdk before the Activity's own teardown, the reverse of the order used in
		// onCreate.
		mSdk.onDestroy();
		super.onDestroy();
	}
}
