/*
 * Forwards a game's push-notification events to EfunFirebaseManager, one public method per kind of
 * event. Each method takes a Context and usually an EfunPushEntity, unpacks the fields that event
 * needs, and passes them to a new manager instance. Apart from the shared instance returned by
 * getInstance, nothing is stored between calls. Two methods add their own logic: the guild state
 * query runs the manager's guild init first, and local scheduling picks an immediate or a keyed
 * delayed push from the wait time.
 */
package com.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talnora.google.EfunFirebaseManager;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

/**
 * 1.登录通知接口
 * 2.游戏角色登录通知接口
 * 3.全球推送通知接口
 * 4.公会推送通知接口
 * 5.功能组推送通知接口
 * 6.本地推送接口
 * 7.切换语言推送通知接口
 * 8.登出接口
 */
public class EfunPush {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static EfunPush single = null;


    /**
     * 初始化调用
     */
    public void onCreate(Context context, Bundle _bundle) {
        // A fresh manager is built on every call, and this class holds no manager between calls.
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.onCreate(context, _bundle);
    }

    /**
     * 收到新的 Intent 时调用
     */
    public void onNewIntent(Context context, Intent _intent) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.onNewIntent(context, _intent);
    }

    /**
     * 登录调用
     */
    public void onLogin(Context context, EfunPushEntity entity) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // Only the user id and store are read, which are the two fields BuildLogin fills.
        manager.efunLogin(context, entity.getUserId(), entity.getStore());
    }

    /**
     * 进入游戏选择角色调用
     */
    public void onLoginRole(Context context, EfunPushEntity entity) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // Reads the user id, server code and role id that BuildLoginRole fills.
        manager.efunLoginRole(context, entity.getUserId(), entity.getServerCode(), entity.getRoleId());
    }


    /**
     * 推送通知接口 查询全球推送是否打开
     */
    public boolean efunPushGlobalState(Context context) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        return manager.efunNoticeGetState(context);
    }

    /**
     * 推送通知接口 修改全球推送状态，通过回调 获取最终结果
     */
    public void efunPushTriggerGlobal(Context context, EfunPushEntity entity) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // The outcome reaches the entity's callback rather than a return value, so the entity
        // should come from BuildTriggerGlobal, the builder that sets the notice state and
        // callback.
        manager.efunNoticeResetState(context, entity.getUserId(), entity.getNoticeState(), entity.getCallback());
    }

    /**
     * 推送通知接口 查询当前公会推送是否打开
     */
    public boolean efunPushGuildState(Context context, EfunPushEntity entity) {
        // Stays false when init fails, so callers see the guild push as off in that case.
        boolean isOpen = false;
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // The boolean from init alone picks between resetting the state and reading it.
        boolean isInit = manager.efunGuildInit(context, entity.getUserId(), entity.getServerCode(), entity.getRoleId(), entity.getGuildId());
        if (!isInit) {
            // When init reports false, the state is written as off, not quitting and with no
            // callback, and the method returns that off state.
            manager.efunGuildResetState(context, entity.getUserId(), entity.getServerCode(), entity.getRoleId(), entity.getGuildId(), false,false, null);
        } else {
            // The stored guild state is read only after init has reported true.
            isOpen = manager.efunGuildGetState(context, entity.getUserId(), entity.getServerCode(), entity.getRoleId(), entity.getGuildId());
        }
        return isOpen;
    }


    /**
     * 推送通知接口 修改当前公会推送状态，通过回调 获取最终结果
     */
    public void efunPushTriggerGuild(Context context, EfunPushEntity entity) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // The quit flag is false unless the caller set it on BuildPushTriggerGuild.
        manager.efunGuildResetState(context, entity.getUserId(), entity.getServerCode(), entity.getRoleId(), entity.getGuildId(), entity.getNoticeState(), entity.getQuitGuild(),entity.getCallback());

    }


    /**
     * 推送通知接口 关联订阅内容
     */
    public void efunPushActiveGroup(Context context, EfunPushEntity entity) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.efunGroupJoin(context, entity.getUserId(), entity.getServerCode(), entity.getRoleId(), entity.getTopicName());
    }

    /**
     * 推送通知接口  创建 本地推送通知
     *
     */
    public void efunPushScheduleLocal(final Context context, EfunPushEntity entity) {
        EfunLocalPushEntity local;
        // A wait time of zero or less gives an immediate push with only a title and body, so 0
        // goes here and 60 takes the delayed branch.
        if (entity.getWaitTime() <= 0) {
            local = new EfunLocalPushEntity.BuilderImmediatelyPush()
                    .setTitle(entity.getTitle())
                    .setBody(entity.getBody())
                    .build();
        } else {
            // A delayed push is built around the entity's key, which is the value
            // efunPushCancelLocal later uses to remove it. It also carries the user, role and
            // server.
            local = new EfunLocalPushEntity.BuilderDelayedPush(entity.getKey())
                    .setTitle(entity.getTitle())
                    .setBody(entity.getBody())
                    .setWaitTime(entity.getWaitTime())
                    //扩展信息  传递角色信息
                    .setUserId(entity.getUserId())
                    .setRoleId(entity.getRoleId())
                    .setServerCode(entity.getServerCode())
                    .build();
        }
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.efunLocalNoticeSendMessage(context, local);
    }

    /**
     * 推送通知接口  取消本地推送定时
     */
    public void efunPushCancelLocal(Context context, EfunPushEntity entity) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // A null or empty key logs an error and returns without calling the manager.
        if (entity.getKey() == null || "".equals(entity.getKey())) {
            Log.e("efun", "key为空，无法删除本地推送");
            return;
        } else {
            // The removal request carries only the key, so the match is made by key alone.
            EfunLocalPushEntity local = new EfunLocalPushEntity.BuilderDelayedPush(entity.getKey())
                    .build();
            manager.efunLocalNoticeRemoveByKey(context, local);
        }
    }


    /**
     * 切换语言以后确认正常语言标识
     */
    public void onChangeLanguage(Context context) {
        String userId = "";
        // Takes the user id from the stored login response rather than from an entity. If parsing
        // yields null, an empty user id is passed on.
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(context));
        if (loginParameters != null) {
            // Concatenating with an empty string turns the user id into a String whatever its
            // type.
            userId = "" + loginParameters.getUserId();
        }
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.efunChangeLanguage(context, userId);
    }

    /**
     * 登出接口
     */
    public void onLogout(Context context) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.efunLogout(context);
    }


    public static EfunPush getInstance() {
        // Builds the instance the first time through and returns the same one after that.
        if (single == null) {
            single = new EfunPush();
        }
        return single;
    }
}
