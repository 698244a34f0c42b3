/*
 * Exposes login, payment, web pages, sharing, tracking, push and expansion-file operations to
 * native game code through AndroidNDKHelper, and registers itself with it on construction. Each
 * public method takes one JSONObject of arguments, reads the keys it needs, builds an entity and
 * passes it, together with the stored Activity, to EfunSDK, EfunPush, ObbHelper or PermissionUtil.
 * Results come back through callbacks that call AndroidNDKHelper.SendMessage, either with the
 * caller's callback string as given or formatted as a call such as name(true). The two query
 * methods instead return "1" or "0" directly. The only state kept between calls is the account id
 * from a successful login, which notifyLoginGame later attaches to the push login record.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.easyndk.classes.AndroidNDKHelper;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunKakaoShare;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.sdk.EfunPush;
import com.sdk.EfunPushEntity;
import com.util.ObbHelper;
import com.util.PermissionUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxSdk{

	/**
	 * Activity passed to every SDK, push, OBB and permission call, and used for asset access when
	 * sharing local images; it is fixed at construction.
	 */
	private final Activity mContext;

	/**
	 * Account id from the latest successful login; it stays empty until efunLogin's listener gets
	 * a success code, so calling notifyLoginGame earlier sends an empty user id.
	 */
	private String efunUserId = "";

	public Cocos2dxSdk(Activity act) {
		this.mContext = act;
		initData();
		
		// Registration comes after the activity is stored and initData has run, so the receiver
		// handed to AndroidNDKHelper already has its context.
		AndroidNDKHelper.SetNDKReciever(this);
	}

	private void initData() {


	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {

	}

	public void oneKeyShare(int shareType, final String text) {

	}

	/**
	 * Records the role entering the game with the push service, combining the role and server from
	 * the arguments with the account id kept from login; a serverId of 7 becomes the server code
	 * "7".
	 */
	public void notifyLoginGame(JSONObject data) {
		try {

			String roleId = data.getString("roleId");
			int serverId = data.getInt("serverId");

			// The account is not passed on, but getString throws when the key is absent, so
			// "account" is still required.
			data.getString("account");
			// Same as "account": "accountType" must be present and numeric.
			data.getInt("accountType");

			EfunPushEntity loginEntity = new EfunPushEntity.BuildLoginRole()
					.setRoleId(roleId)
					.setServerCode(serverId + "")
					.setUserId(efunUserId)
					.build();
			EfunPush.getInstance().onLoginRole(mContext, loginEntity);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	public void openPermissionSetting(JSONObject data){
		PermissionUtil.openOpermissionSetting(mContext);
	}

	/**
	 * Opens the pop-up page, which takes no account, role or server, hence the three nulls. When
	 * the page finishes, cbStr is sent back exactly as received, with nothing appended. A missing
	 * cbStr throws before the page is built, so nothing opens and nothing is reported.
	 */
	public void openEfunView(JSONObject data){

		try {
			final String cbString = data.getString("cbStr");
			EfunWebPageEntity webPageEntity = EfunWebPageEntity.getWebPageEntityWithType(EfunWebPageEntity.EfunWebPageType.POP_WINDOW, null, null, null, new EfunWebviewCallback() {
                @Override
                public void onFinish() {
                    Log.d("on pop window", "finish--------");
                    AndroidNDKHelper.SendMessage(cbString);
                }
            });
			EfunSDK.getInstance().efunOpenWebPage(mContext, webPageEntity);

		}catch (JSONException e){

		}
	}


	/**
	 * Same flow as openEfunView for the official website, but the page is keyed by account
	 * (efunId), role (read from the key userId) and server (serverId); all four keys must be
	 * present or no page opens.
	 */
	public void openEfunOfficialWeb(JSONObject data){
		try {
			final String cbString = data.getString("cbStr");
			String uid = data.getString("efunId");
			String roleId = data.getString("userId");
			String serverCode = data.getString("serverId");
			EfunWebPageEntity webPageEntity = EfunWebPageEntity.getWebPageEntityWithType(EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE, uid, roleId, serverCode, new EfunWebviewCallback() {
			    @Override
			    public void onFinish() {
			        Log.d("on pop window", "finish--------");
			        AndroidNDKHelper.SendMessage(cbString);
			    }
			});
			EfunSDK.getInstance().efunOpenWebPage(mContext, webPageEntity);

		}catch (JSONException e){

		}
	}

	/**
	 * Activities-page variant of openEfunOfficialWeb with the same keys and the same unchanged
	 * cbStr callback, without the log line.
	 */
	public void openActiveViewWeb(JSONObject data){
		try {
			final String cbString = data.getString("cbStr");
			String uid = data.getString("efunId");
			String roleId = data.getString("userId");
			String serverCode = data.getString("serverId");
			EfunWebPageEntity webPageEntity = EfunWebPageEntity.getWebPageEntityWithType(EfunWebPageEntity.EfunWebPageType.ACTIVITIES, uid, roleId, serverCode, new EfunWebviewCallback() {
			    @Override
			    public void onFinish() {
			        AndroidNDKHelper.SendMessage(cbString);
			    }
			});
			EfunSDK.getInstance().efunOpenWebPage(mContext, webPageEntity);

		}catch (JSONException e){

		}
	}


	/**
	 * Opens an arbitrary url; both url and cbStr must be present, otherwise nothing opens and no
	 * callback fires.
	 */
	public void openWebView(JSONObject data){
		try {
			String url = data.getString("url");
			final String cbString = data.getString("cbStr");
			EfunWebPageEntity webPageEntity = EfunWebPageEntity.getWebPageEntityWithUrl(url, new EfunWebviewCallback() {
			    @Override
			    public void onFinish() {
			        AndroidNDKHelper.SendMessage(cbString);
			    }
			});
			EfunSDK.getInstance().efunOpenWebPage(mContext, webPageEntity);
		}catch (JSONException json){

		}
	}


	/**
	 * Starts login and routes the outcome to one of two callback names. The lint suppression
	 * covers the %d in the success string, which is formatted with the device's default locale.
	 */
	@SuppressLint("DefaultLocale")
	public void efunLogin(JSONObject data) {
		try {

			final String okCbStr = data.getString("okCbstr");
			final String backStr = data.getString("backStr");
			// 所有监听的参数都在LoginParametrs类中
			EfunLoginEntity efunLoginEntity = new EfunLoginEntity(
					new OnEfunLoginListener() {
						@Override
						public void onFinishLoginProcess(
								LoginParameters loginParameters) {
							// Codes 1000 and 1006 both take the success branch, 1101 goes to
							// backStr, and any other code sends nothing back.
							if ("1000".equals(loginParameters.getCode())
									|| "1006".equals(loginParameters.getCode())) {

								// Concatenating with "" turns a null id or message into the text
								// null instead of throwing.
								String userid = ""
										+ loginParameters.getUserId();
								String msg = ""
										+ loginParameters.getMessage();
								long timestamps = loginParameters
										.getTimestamp();
								String sign = loginParameters.getSign();
								String urlStr = loginParameters
										.getUserIconUrl();
								if(urlStr == null){
									urlStr = "";
								}
								// With okCbstr onLogin, id 42, message ok, timestamp 123, sign abc
								// and no icon URL, this builds onLogin("42","ok", "123", "abc",
								// ""); the timestamp is quoted like the other values, and the
								// spacing after the second comma comes from the format.
								String cbStr = String.format("%s(\"%s\",\"%s\", \"%d\", \"%s\", \"%s\")", okCbStr, userid, msg, timestamps, sign, urlStr);
								AndroidNDKHelper.SendMessage(cbStr);
								// Stored only after the success message is sent; notifyLoginGame
								// reads it later.
								efunUserId = userid;
							} else if ("1101".equals(loginParameters.getCode())) {
								String msg = "" + loginParameters.getMessage();

								// Produces backStr("message"), for example onBack("cancel").
								String cbStr = String.format("%s(\"%s\")", backStr,
										msg);
								AndroidNDKHelper.SendMessage(cbStr);
							}
						}
					}
			);
			EfunSDK.getInstance().efunLogin(mContext, efunLoginEntity);

		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	/**
	 * Every key is read before the pay entity is built, so a missing or non-numeric field stops
	 * the purchase before any payment screen opens. The callback name in okCbStr later receives
	 * true or false.
	 */
	public void efunPay(JSONObject data) {
		try {

			String productId = data.getString("productId");
			String userId = data.getString("efunUserId");
			String severId = data.getString("severId");
			String roleId = data.getString("userId");
			String roleName = data.getString("roleName");
			String roleLevel = data.getString("roleLevel");
			String serverName = data.getString("serverName");
			String remark = data.getString("remark");
			EfunPayType iabType = EfunPayType.PAY_GOOGLE;

			// Only 2 selects PAY_TSTROE; every other integer keeps PAY_GOOGLE.
			int payType = data.getInt("payType");
			if(payType == 2)
			{
				iabType = EfunPayType.PAY_TSTROE;
			}


			String payStone = data.getString("payStone");
			String payMoney = data.getString("payMoney");
			final String okCbStr = data.getString("okCbStr");
			// 支付界面的回调
			EfunPayEntity payEntity = new EfunPayEntity(iabType, userId,
					severId, roleId, roleName, roleLevel, remark, productId, payStone, payMoney, new EfunPayCallBack() {
				@Override
				public void onPaySuccess(Bundle bundle) {
					Log.i("efun", "===========success==============");

					// A success reports okCbStr(true), e.g. onPay(true), before the tracking
					// upload, so the game is told of the purchase even if building or sending the
					// tracking event throws.
					String cbStr = String.format("%s(true)", okCbStr);
					AndroidNDKHelper.SendMessage(cbStr);
					/*** 上传支付信息到efun的服务器***/
					// 设置一些其他参数，可选
					Bundle extraData = new Bundle();
					// Records a purchase_users event that reuses the role, server and account
					// values captured from the pay request; the extra Bundle is empty.
					EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity
							.TrackingEventBuilder("purchase_users")// 事件id
							.setRoleInfo(roleId, roleName, roleLevel)// 角色的信息
							.setServerInfo(severId, serverName)// 服务器信息
							.setTrackingChannel(126)// 跟踪渠道
							.setUserId(userId)// 账号ID，选填
							.setExtraData(extraData)// 你自己想要跟踪的参数，可选
							.build();
					// 上传统计信息给efun
					EfunSDK.getInstance().efunTrackEvent(mContext, trackingEventEntity);
				}

				@Override
				public void onPayFailure(Bundle bundle) {
					Log.i("efun", "===========failure==============");
					String cbStr = String.format("%s(false)", okCbStr);

					AndroidNDKHelper.SendMessage(cbStr);
				}
			});
			EfunSDK.getInstance().efunPay(mContext, payEntity);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}


	/**
	 * Opens the member center. Only callback type 2 sends cbStr back, unchanged; every other type
	 * is ignored.
	 */
	public void efunUserCenter(JSONObject data) {
		try {
			String uid = data.getString("efunId");
			String roleId = data.getString("userId");
			String userName = data.getString("userName");
			String serverCode = data.getString("serverId");
			String vipLevel = data.getString("vipLevel");
			String serverName = data.getString("serverName");
			String roleLevel = data.getString("roleLevel");
			final String afterLogoutCb = data.getString("cbStr");

			EfunMemberCenterEntity entity = new EfunMemberCenterEntity(
					uid, serverCode, serverName, roleId, userName, roleLevel,
					vipLevel, null, new EfunMemberCenterCallback() {
				@Override
				public void onProcessFinished(int callbackType,
											  Object object) {
					if (callbackType == 2) {
						AndroidNDKHelper.SendMessage(afterLogoutCb);
					}
				}
			});
			EfunSDK.getInstance().efunMemberCenter(mContext, entity);

		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	/**
	 * Builds a share entity from content, shareImgUrl and downLoadTxt. No callback is registered,
	 * so the game gets no result.
	 */
	public void efunKaKaoShare(JSONObject data)
	{
		try {
			String shareDescription = data.getString("content");
			String shareLinkUrl = data.getString("shareImgUrl");
			String shareDownloadTxt = data.getString("downLoadTxt");
			EfunShareEntity entity = EfunKakaoShare.getKakaoShareEntity(shareDescription, shareLinkUrl, shareDownloadTxt);
			EfunSDK.getInstance().efunShare(mContext, entity);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	/**
	 * Decodes each path given as a value of the shareImgPath object into a bitmap, in key
	 * iteration order, then shares all of them and reports cbStr(true) or cbStr(false).
	 */
	public void efunFBLocalImgShare(JSONObject data)
	{
		try {

			final String shareCbStr = data.getString("cbStr");

			// Only the values are used as paths; the keys are ignored.
			JSONObject json = data.getJSONObject("shareImgPath");

			Iterator<String> it = json.keys();
			List<String> filePathlist = new ArrayList<String>();
			while(it.hasNext()) {
				String key=it.next();//获取key
				String value=json.getString(key);//获取value
				filePathlist.add(value);
			}

			int count = filePathlist.size();
			// Array slots match list positions, so bitmap i comes from path i.
			Bitmap[] bitArr = new Bitmap[count];

			for(int i=0; i<filePathlist.size(); i++) {

				String filePath = filePathlist.get(i);
				Log.d("UJ", "image: " + filePath);
				File file = new File(filePath);
				// A path not found on disk is tried as an asset path inside the app package. If
				// opening it throws, the whole share is abandoned and no callback is sent.
				if (!file.exists()) {
					try {

						InputStream is = mContext.getAssets().open(filePath);
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();
						bitArr[i] = bitmap;
					} catch (Exception e) {
						//if file not exists
						e.printStackTrace();
						Log.d("keroEfun sgqyz", "file not exists");
						return;
					}
				} else {
					//file.exists
					bitArr[i] = BitmapFactory.decodeFile(filePath);
				}
			}
			EfunShareEntity entity = EfunFacebookShare.getFBLocalPicShareEntity(bitArr,new EfunShareCallback() {
				@Override
				public void onShareFail(Bundle bundle) {

					AndroidNDKHelper.SendMessage(String.format("%s(false)", shareCbStr));
				}

				@Override
				public void onShareSuccess(Bundle bundle) {

					AndroidNDKHelper.SendMessage(String.format("%s(true)", shareCbStr));
				}
			});
			EfunSDK.getInstance().efunShare(mContext, entity);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	/**
	 * The keys map crosswise: shareImgUrl feeds the picture URL and sharePictureUrl feeds the link
	 * URL.
	 */
	public void efunFBWebImgShare(JSONObject data)
	{
		try {
			final String shareCbStr = data.getString("cbStr");
			String shareDescription = data.getString("content");
			String sharePictureUrl = data.getString("shareImgUrl");
			String shareLinkUrl = data.getString("sharePictureUrl");
			String shareCaption = data.getString("shareCaption");
			EfunShareEntity entity = EfunFacebookShare.getFBOnlineShareEntity(shareLinkUrl, sharePictureUrl, shareCaption, shareDescription, new EfunShareCallback() {
				@Override
				public void onShareFail(Bundle bundle) {
					AndroidNDKHelper.SendMessage(String.format("%s(false)", shareCbStr));
				}

				@Override
				public void onShareSuccess(Bundle bundle) {
					AndroidNDKHelper.SendMessage(String.format("%s(true)", shareCbStr));
				}
			});
			EfunSDK.getInstance().efunShare(mContext, entity);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}


	/**
	 * A beforeLoginTag of 1 opens the announcement page and any other integer opens the ads wall;
	 * in both cases closeCbStr is sent unchanged when the page finishes.
	 */
	public void efunAdsWall(JSONObject data)
	{
		try {
			boolean isBeforeLogin = false;
			int isBeforeLoginTag = data.getInt("beforeLoginTag");
			if (isBeforeLoginTag == 1)
			{
				isBeforeLogin = true;
			}

			final String closeCbStr = data.getString("closeCbStr");
			EfunWebPageEntity entity = null;
			if(isBeforeLogin)
			{
				entity = EfunWebPageEntity.getAnnounceEntity(new EfunWebviewCallback() {
					@Override
					public void onFinish() {
						AndroidNDKHelper.SendMessage(closeCbStr);
					}
				});
			}
			else {
				entity = EfunWebPageEntity.getAdsWallEntity(new EfunWebviewCallback() {
					@Override
					public void onFinish() {
						AndroidNDKHelper.SendMessage(closeCbStr);
					}
				});
			}
			EfunSDK.getInstance().efunOpenWebPage(mContext, entity);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	/**
	 * Uploads a tracking event. Event codes "1" to "5" are mapped to event names, and any other
	 * string is used as the event id itself.
	 */
	public void efunTrackingEvent(JSONObject data)
	{
		try {

			String userId = data.getString("efunUserId");
			String severId = data.getString("serverId");
			String roleId = data.getString("roleId");

			String roleName = data.getString("roleName");

			String roleLevel = data.getString("roleLevel");
			String trackingEventId = data.getString("event");
			String serveName = data.getString("serverName");
			int hasMoreArgs = data.getInt("hasArgs");

			Bundle extraData = null;
			// Only hasArgs 1 builds the extra Bundle, copying every extArgs value as a string;
			// otherwise null goes to setExtraData. For extArgs {"gold":5} the Bundle holds gold ->
			// "5".
			if(hasMoreArgs == 1)

			{
				JSONObject jsonObject = data.getJSONObject("extArgs");
				Iterator<String> it = jsonObject.keys();
				extraData = new Bundle();
				while(it.hasNext()) {
					String key=it.next();//获取key
					String value=jsonObject.getString(key);//获取value
					extraData.putString(key, value);
				}
			}

			// For example, event "3" becomes upgradeRole, while "levelUp" is sent as is.
			switch (trackingEventId) {
				case "1":
					trackingEventId = "createdRole";
					break;
				case "2":
					trackingEventId = "finishguide";
					break;
				case "3":
					trackingEventId = "upgradeRole";

					break;
				case "4":
					trackingEventId = "loginRole";
					break;
				case "5":
					trackingEventId = "logoutRole";
					break;
				default:
					break;
			}
			EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity
					.TrackingEventBuilder(trackingEventId)// 事件id
					.setUserId(userId)// 账号ID，选填
					.setRoleInfo(roleId, roleName, roleLevel)
					.setServerInfo(severId, serveName)
					.setExtraData(extraData)
					.build();

			EfunSDK.getInstance().efunTrackEvent(mContext, trackingEventEntity);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	/**
	 * Starts phone binding for the given role and server; no callback is registered.
	 */
	public void efunBundlePhone(JSONObject data)
	{
		try {
			String roleId = data.getString("roleId");
			String serverId = data.getString("serverId");
			EfunBindEntity entity = new EfunBindEntity.Builder()
					.roleInfo(roleId, serverId)
					.build();
			EfunSDK.getInstance().efunBind(mContext, entity);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	public void efunCafeHome(JSONObject data)
	{
		try {

			// cafeType 0, 1 and 2 choose home, image and video; any other value leaves the type
			// null, and the null is passed on to the entity.
			int which = data.getInt("cafeType");
			EfunCafeType efunCafeType = null;
			switch (which) {
				case 0:
					efunCafeType = EfunCafeType.EFUN_CAFE_HOME;
					break;
				case 1:
					efunCafeType = EfunCafeType.EFUN_CAFE_IMAGE;
					break;
				case 2:
					efunCafeType = EfunCafeType.EFUN_CAFE_VIDEO;
					break;
			}
			// roleId, imgUrl and vedioUrl must be present for every cafeType, because getString
			// throws on a missing key.
			String roleId = data.getString("roleId");
			String httpImageUri = data.getString("imgUrl");
			String fileVideoPath = data.getString("vedioUrl");
			EfunCafeEntity cafeEntity = new EfunCafeEntity(efunCafeType, roleId, httpImageUri, fileVideoPath);
			EfunSDK.getInstance().efunCafeHome(mContext, cafeEntity);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	/**
	 * Shows the exit prompt and reports the choice: EXIT sends closeCbStr and CANCEL sends
	 * cancelCbStr, both as received; any other value sends nothing.
	 */
	public void efuncExit(JSONObject data)
	{
		try {

			final String closeCbStr = data.getString("closeCbStr");
			final String cancelCbStr = data.getString("cancelCbStr");

			EfunSDK.getInstance().efunExit(mContext, new EfunGameExitListener() {
				@Override
				public void onSelect(EfunGameExitType efunGameExitType) {
					switch (efunGameExitType) {
						case EXIT:
							AndroidNDKHelper.SendMessage(closeCbStr);
							break;
						case CANCEL:
							AndroidNDKHelper.SendMessage(cancelCbStr);
							break;
					}
				}
			});
		}catch (JSONException json){
			json.printStackTrace();
		}
	}


	/**
	 * Opens customer service with the same account, role and server keys as efunUserCenter plus
	 * remark. No callback is registered.
	 */
	public void efunCustomerService(JSONObject data)
	{
		try {

			String uid = data.getString("efunId");
			String roleId = data.getString("userId");
			String userName = data.getString("userName");
			String serverCode = data.getString("serverId");
			String vipLevel = data.getString("vipLevel");
			String remark = data.getString("remark");
			String serverName = data.getString("serverName");
			String roleLevel = data.getString("roleLevel");
			EfunCustomerServiceEntity entity = new EfunCustomerServiceEntity(
					uid, serverCode, serverName, roleId, userName, roleLevel,
					vipLevel, remark);
			EfunSDK.getInstance().efunCustomerService(mContext, entity);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	/**
	 * Subscribes the role to the push topic named by TopicName, keyed by efunId, userId and
	 * serverId.
	 */
	public void efunPushJionGroup(JSONObject data)
	{
		try {
			String uid = data.getString("efunId");
			String roleId = data.getString("userId");
			String serverCode = data.getString("serverId");
			String groupName = data.getString("TopicName");
			EfunPushEntity activeEntity = new EfunPushEntity.BuildActiveGroup()
					.setRoleId(roleId)
					.setServerCode(serverCode)
					.setUserId(uid)
					.setTopicName(groupName)
					.build();
			EfunPush.getInstance().efunPushActiveGroup(mContext, activeEntity);

		}catch (JSONException json){
			json.printStackTrace();
		}
	}

	/**
	 * Returns "1" when notifications are on and "0" otherwise; the argument is not read.
	 */
	public String getPushGlobalState(JSONObject data)
	{
		boolean isOpenNotice = EfunPush.getInstance().efunPushGlobalState(mContext);
		return isOpenNotice ? "1" : "0";
	}

	/**
	 * Only the exact string "0" turns notifications off. Any other openCode, including "false",
	 * turns them on.
	 */
	public void setPushGlobalState(JSONObject data)
	{
		try {

			String openCode = data.getString("openCode");
			String userId = data.getString("userId");

			boolean isOpen = true;
			if (openCode.equals("0"))
			{
				isOpen = false;
			}

			EfunPushEntity activeEntity = new EfunPushEntity.BuildTriggerGlobal()
					.setNoticeState(isOpen)
					.setUserId(userId)
					.build();
			EfunPush.getInstance().efunPushTriggerGlobal(mContext, activeEntity);

		}catch (JSONException json){
			json.printStackTrace();
		}
	}


	/**
	 * A missing or mistyped key returns "0", the same answer as an absent file, so the caller
	 * cannot tell the two apart.
	 */
	public String isObbFileExist(JSONObject jo){

		try{
			boolean isMain = jo.getBoolean("isMain");
			int fileVersion = jo.getInt("fileVersion");
			long fileSize = jo.getLong("fileSize");
			if(ObbHelper.isObbFileExist(mContext, isMain, fileVersion, fileSize))
				return "1";
			else
				return "0";
		}catch (JSONException json){
			return "0";
		}
	}

	/**
	 * Unpacks the expansion file identified by isMain, fileVersion and fileSize into path. It
	 * returns nothing and sends no message.
	 */
	public void unzipObbFile(JSONObject jo){
		try{
			String path = jo.getString("path");
			boolean isMain = jo.getBoolean("isMain");
			int fileVersion = jo.getInt("fileVersion");
			long fileSize = jo.getLong("fileSize");

			ObbHelper.unzipObbFile(mContext, path, isMain, fileVersion, fileSize);
		}catch (JSONException json){
			json.printStackTrace();
		}
	}

}
