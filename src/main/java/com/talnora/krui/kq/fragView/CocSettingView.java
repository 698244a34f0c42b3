/*
 * Builds a scrollable account settings panel and fills it with the signed-in user's login type,
 * account name and email. initView lays out a title bar, three text rows, a logout image and an
 * items view, then starts two asynchronous paths. In one, a 500 ms delay triggers a member-info
 * POST on a worker thread; the reply is parsed in handlerLoadUser, which updates the rows. In the
 * other, a switch query result reaches showViewHandler, which sets the service address and audited
 * flag that the getters read. Subclasses supply click behaviour through four abstract callbacks.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.kq.view.CocImageView;
import com.talnora.krui.kq.view.CocSettingItemsView;
import com.talnora.krui.kq.view.CocTextView;
import com.talnora.krui.kq.view.CocTitleView;
import com.talnora.krui.util.EfunViewConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchKRplatformBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CocSettingView extends CocBaseFragmentView {


    /**
     * Set only by showViewHandler from the switch result; false until then.
     */
    private boolean audited_service;
    private String addressKefu;//客服地址
    /**
     * Static, so every instance shares it, and each initView call overwrites it from the string
     * resource.
     */
    private static String gameCode;
    /**
     * Static like gameCode; read later on a worker thread as the base of the member-info request
     * URL.
     */
    private static String jifenURL = "";
    /**
     * Items view whose bind entry is enabled only when the fetched email falls back to the default
     * text.
     */
    CocSettingItemsView view;
    /**
     * Text rows created in initView and filled by handlerLoadUser; null until initView runs.
     */
    CocTextView loginType = null, loginId = null, loginEmail = null;
    /**
     * email starts as "", so if the first fetch fails the email row is set to an empty string;
     * accoutName starts null.
     */
    private String errorMessage, accoutName = null, email = "";

    /**
     * Set by initView; showViewHandler drops messages while it is null and handlerLoadUser skips
     * all updates.
     */
    private Activity activity;

    /**
     * dis is the panel width in pixels and dialogHeight the total height; the returned layout is
     * meant to be placed by the caller.
     */
    public LinearLayout initView(final Activity activity, int dis, int dialogHeight) {
        this.activity = activity;
        gameCode = EfunResourceUtil.findStringByName(activity, "efunGameCode");
        jifenURL = EfunResourceUtil.findStringByName(activity, "efunJifenURL");
        LinearLayout baseLayout = new LinearLayout(activity);
        baseLayout.setKeepScreenOn(true);
        //最外层基类的布局
        LinearLayout.LayoutParams baseLayoutLayoutParams = new LinearLayout.LayoutParams(dis, LinearLayout.LayoutParams.WRAP_CONTENT);
        baseLayout.setLayoutParams(baseLayoutLayoutParams);
        baseLayout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_bg")));
        baseLayout.setOrientation(LinearLayout.VERTICAL);
        baseLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        CocTitleView titleView = new CocTitleView(activity);
        titleView.init(dis, new OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        }, null, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_setting_title"), 4.133333F);
        titleView.setBackgrounByTitle("coc_kr_basetitlebg");
        baseLayout.addView(titleView);
        //所有的东西都应该放在scrollview中
        int maxDialogHeight = (int) (dis * edittextWidthDex * edittextHeightDex);
        ScrollView scrollView = new ScrollView(activity);


        LinearLayout.LayoutParams scrollViewlayoutParams = new LinearLayout.LayoutParams(dis, dialogHeight - titleView.getViewHeight() - maxDialogHeight / 2);
        scrollViewlayoutParams.topMargin = maxDialogHeight / 2;
        scrollView.setFadingEdgeLength(0);
        scrollView.setLayoutParams(scrollViewlayoutParams);
        baseLayout.addView(scrollView);
        //所有的布局应该放在这个线型布局中
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(dis, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(contentLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(linearLayout);
        //主要来一个登陆之后的效果
        {
            loginType = new CocTextView(activity, (int) (dis * edittextWidthDex));
            loginType.init(edittextHeightDex, "coc_ui_setting_logintype", 3.0769231F);
            linearLayout.addView(loginType);
            loginId = new CocTextView(activity, (int) (dis * edittextWidthDex));
            loginId.init(edittextHeightDex, "coc_ui_setting_id", 3.0769231F);
            linearLayout.addView(loginId);
            loginEmail = new CocTextView(activity, (int) (dis * edittextWidthDex));
            loginEmail.init(edittextHeightDex, "coc_ui_setting_mail", 3.0769231F);
            loginEmail.allowShowLine(View.GONE);
            linearLayout.addView(loginEmail);


            final CocImageView cocImageView = new CocImageView(activity, (int) (edittextWidthDex * dis));
            LinearLayout.LayoutParams logoutLayoutParams = cocImageView.init(0.11584699F);
            // Spaces the logout image from the rows above by half of its own height.
            logoutLayoutParams.topMargin = cocImageView.getHeightByEfun() / 2;
            cocImageView.setBackgroundByEfun("coc_ui_setting_logout", "coc_ui_setting_logout");
            cocImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginOutClick();
                }
            });
            linearLayout.addView(cocImageView);
            view = new CocSettingItemsView(activity);
            RelativeLayout.LayoutParams itemsLayoutParams = view.init(dis);
            // Integer arithmetic divides before multiplying: a margin of 23 gives 23 / 5 = 4, then
            // 4 * 2 = 8.
            itemsLayoutParams.topMargin = view.getViewMargin() / 5 * 2;
            linearLayout.addView(view);
            view.setOnClickBind(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindClick();
                }
            });
            view.setOnClickService(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    serviceClick();
                }
            });
            // Bind starts disabled; only a successful fetch whose email equals the default text
            // enables it.
            view.setAllowBind(false);

        }
        // Waits 500 ms off the UI thread, then posts to handler so the user lookup runs on that
        // handler's thread. Any exception, including an interrupt, is swallowed and the fetch
        // never starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    handler.sendMessage(handler.obtainMessage());
                } catch (Exception e) {
                }
            }
        }).start();
        // Requests three switch types; the result is passed to showViewHandler as what=1 so the
        // fields are written on that handler's thread.
        EfunSwitchHelper.switchInitByTypeNames(activity, "service,cafe,social", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                showViewHandler.sendMessage(showViewHandler.obtainMessage(1, switchParameters));
            }
        });
        return baseLayout;
    }


    /**
     * Subclasses supply the actions for the title back button, the items view's bind and service
     * entries, and the logout image.
     */
    public abstract void backClick();

    public abstract void bindClick();

    public abstract void loginOutClick();

    public abstract void serviceClick();

    public boolean getAudited_service() {
        return audited_service;
    }

    /**
     * Null until a switch result with a service entry has arrived.
     */
    public String getAddressKefu() {
        return addressKefu;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Receives the SwitchParameters sent by the switch callback in initView.
     */
    private Handler showViewHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (activity == null) {
                return;
            }
            // The cast assumes the callback passed a non-null SwitchParameters; a null one would
            // fail on the next call.
            SwitchParameters p = (SwitchParameters) msg.obj;
            SwitchKRplatformBean service = p.getSwitchServiceBean();
            if (service != null) {
                Log.i("efun", "service [ url:" + service.getUrl() + "  code:" + service.getCode() + "  artificial:" +
                        service.getArtificial() + "  audited:" + service.getAudited() + "  rawdata" + service.getRawdata() + "]");
                addressKefu = service.getUrl();
                String code = service.getCode();
                String audited = service.getAudited();
                // Boolean.valueOf gives true only for "true" in any letter case; null and any
                // other text give false.
                audited_service = Boolean.valueOf(audited);
                if (view != null) {
                    if (code != null && code.equals("1000")) {

                    }
                }
            } else {
                // With no service entry, the address and audited flag keep their earlier values.
                Log.e("efun", "service [null 或者没调用EfunSwitchHelper.sdkSwitchInit未进行初始化  或者该选型关闭]");
            }


        }
    };


    @Override
    public View getDisView() {
        return null;
    }


    /**
     * Built as a field, so it is bound to the looper of the thread that constructs this object.
     * With no signed-in user, no request is sent and the rows keep their initial text.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            final Map<String, String> keyMap = new HashMap<String, String>();
            LoginParameters loginParameters = KrUiCallbackManager.getInstands().getUser(activity);
            if (loginParameters != null) {
                keyMap.put("uid", loginParameters.getUserId() + "");
                keyMap.put("platform", "kq");
                keyMap.put("sign", loginParameters.getSign());
                keyMap.put("timestamp", loginParameters.getTimestamp() + "");
                keyMap.put("gameCode", gameCode);
                keyMap.put("fromType", "app");
                // The POST runs on its own thread because Android rejects network calls on the
                // main thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        //更新数据
                        //发送请求
                        String url = jifenURL;
                        // Adds a slash only when it is missing, so both "base" and "base/" become
                        // "base/member_getMemberInfo.shtml".
                        if (!url.endsWith("/")) {
                            url = jifenURL + "/";
                        }
                        url += "member_getMemberInfo.shtml";
                        String result = null;
                        try {
                            result = HttpRequest.post(url, keyMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("efun", "个人中心界面请求:" + url + "出错1");
                        }
                        Log.i("efun", "获取会员信息:" + result);
                        // obj stays null when the request threw or returned an empty body, which
                        // handlerLoadUser treats as a failed fetch.
                        Message message = new Message();
                        if (result != null && !result.equals("")) {
                            message.obj = result;
                        }
                        handlerLoadUser.sendMessage(message);
                    }
                }).start();
            }
        }
    };


    /**
     * Parses the member-info JSON, chooses the texts for the three rows and toggles the bind
     * entry.
     */
    private Handler handlerLoadUser = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object data = msg.obj;
            String loginType = "";
            boolean show = false;
            if (activity != null) {
                // The login type is stored encrypted, so it is decrypted before being compared
                // with the known type names below.
                loginType = EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_TYPE");
                loginType = EfunCipher.decryptEfunData(loginType);
                if (data != null && !data.toString().equals("")) {
                    String result = data.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean bindEfunAccount = false;
                        String defulatEmail = "정식회원만 메일연동 가능.";
                        String defulatAccout = "정식회원이 아닙니다.";
                        // An EFUN login always counts as bound; other types read bindEfunAccount,
                        // and a missing key throws into the catch below.
                        if ("EFUN".equals(loginType)) {
                            bindEfunAccount = true;
                        } else {
                            bindEfunAccount = jsonObject.getBoolean("bindEfunAccount");
                        }
                        if (bindEfunAccount) {
                            // Unbound accounts, and bound ones with an empty name, show the
                            // default not-a-member text.
                            accoutName = isEmpt(jsonObject.getString("accountName")) ? defulatAccout : jsonObject.getString("accountName");
                        } else {
                            accoutName = defulatAccout;
                        }
                        email = isEmpt(jsonObject.getString("email")) ? defulatEmail : jsonObject.getString("email");
                        // show is true whenever the displayed email is the default text, including
                        // when the server returns that exact text.
                        if (email.equals(defulatEmail)) {
                            show = true;
                        } else {
                            show = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (activity != null) {
                            Toast.makeText(activity, "정보 가져오기 실패", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    if (activity != null) {
                        Toast.makeText(activity, "정보 가져오기 실패", Toast.LENGTH_SHORT).show();
                    }

                }
                // An unrecognised or missing login type leaves the type row blank.
                String type = "";
                if ("EFUN".equals(loginType)) {
                    type = "정식 회원";
                } else if ("MAC".equals(loginType)) {
                    type = "Guest";
                } else if ("GOOGLE".equals(loginType)) {
                    type = "Google";
                } else if ("FACEBOOK".equals(loginType)) {
                    type = "Facebook";
                }
                // Strips the fixed prefix for display, so "YHKL12345" shows as "12345".
                if (!isEmpt(accoutName) && accoutName.startsWith("YHKL")) {
                    accoutName = accoutName.substring("YHKL".length());
                }
                // Qualified with CocSettingView.this because the local loginType string shadows
                // the text-row field.
                CocSettingView.this.loginType.setTextView(type);
                loginId.setTextView(accoutName);
                loginEmail.setTextView(email);

                // Bind is offered only when no real email is linked, as indicated by the default
                // text.
                if (show) {
                    view.setAllowBind(true);
                } else {
                    view.setAllowBind(false);
                }
            }
        }
    };

}
