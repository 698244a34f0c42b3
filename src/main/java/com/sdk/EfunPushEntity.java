/*
 * Carries the parameters for the EfunPush calls. Every constructor is private, so callers get
 * instances only from the seven nested builders. Each builder collects the fields one call needs
 * and passes itself to a matching private constructor. The user id, server code and role id are
 * stored in EfunBaseEntity through super and its setters, while the push-specific fields stay
 * private here. Any field the chosen builder does not set keeps its Java default of null, false or
 * 0, which EfunPush then passes along or reads as it stands.
 */
package com.sdk;

import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.sdk.entrance.entity.EfunBaseEntity;

public class EfunPushEntity extends EfunBaseEntity {
    private EfunPushEntity(String userId) {
        super(userId);
    }

    private String store;
    private String topicName;
    private String guildId;
    private String key,title, body;
    /**
     * Left at 0 by every builder except BuildPushScheduleLocal, and 0 makes efunPushScheduleLocal
     * send an immediate push.
     */
    private long waitTime;

    public String getGuildId() {
        return guildId;
    }

    /**
     * Returns false unless BuildPushTriggerGuild had setQuitGuild(true).
     */
    public boolean getQuitGuild() {
        return isQuitGuild;
    }

    private boolean isQuitGuild;

    public String getStore() {
        return store;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * The requested on or off state for the global or guild toggle. It is false when no trigger
     * builder set it.
     */
    private boolean noticeState;

    public boolean getNoticeState() {
        return noticeState;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    /**
     * Null unless one of the two trigger builders set it, and EfunPush passes it to the manager
     * unchanged.
     */
    private EfunFirebaseCallback callback;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getWaitTime() {
        return waitTime;
    }

    /**
     * Login entity: only the user id and store are filled.
     */
    private EfunPushEntity(BuildLogin b) {
        super(b.userId);
        store = b.store;
    }

    /**
     * The server code and role id go through base-class setters, so getters for them are found on
     * EfunBaseEntity rather than here.
     */
    private EfunPushEntity(BuildLoginRole b) {
        super(b.userId);
        setServerCode(b.serverCode);
        setRoleId(b.roleId);
    }

    /**
     * Only the user id is kept. EfunPush.onChangeLanguage reads its user id from stored login data
     * and takes no entity.
     */
    private EfunPushEntity(BuildLanguage b) {
        super(b.userId);
    }

    /**
     * Group entity: the role context plus the topic to join.
     */
    private EfunPushEntity(BuildActiveGroup b) {
        super(b.userId);
        setServerCode(b.serverCode);
        setRoleId(b.roleId);
        topicName = b.topicName;
    }

    /**
     * Global toggle entity: it has no server or role, matching the arguments efunNoticeResetState
     * receives.
     */
    private EfunPushEntity(BuildTriggerGlobal b) {
        super(b.userId);
        noticeState = b.noticeState;
        callback = b.callback;
    }

    /**
     * Guild toggle entity: it fills every field that efunGuildResetState takes.
     */
    private EfunPushEntity(BuildPushTriggerGuild b) {
        super(b.userId);
        setServerCode(b.serverCode);
        setRoleId(b.roleId);
        guildId = b.guildId;
        noticeState = b.noticeState;
        isQuitGuild = b.isQuitGuild;
        callback = b.callback;
    }

    /**
     * Local push entity: the key, text and wait time, plus the role context that is sent only with
     * delayed pushes.
     */
    private EfunPushEntity(BuildPushScheduleLocal b) {
        super(b.userId);

        setServerCode(b.serverCode);
        setRoleId(b.roleId);

        key = b.key;
        title = b.title;
        body = b.body;
        waitTime = b.waitTime;
    }

    /**
     * Each setter returns the builder for chaining. build does no checks, so any field left unset
     * stays null.
     */
    public static class BuildLogin {
        private String userId;
        private String store;

        public BuildLogin setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildLogin setStore(String store) {
            this.store = store;
            return this;
        }

        /**
         * Every build call makes a new entity from the builder's current values, so one builder
         * can produce several entities.
         */
        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    /**
     * Builds the entity for EfunPush.onLoginRole.
     */
    public static class BuildLoginRole {
        private String userId;
        private String serverCode;
        private String roleId;

        public BuildLoginRole setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildLoginRole setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildLoginRole setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    /**
     * Builds an entity holding only a user id.
     */
    public static class BuildLanguage {
        private String userId;

        public BuildLanguage setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    /**
     * Builds the entity for EfunPush.efunPushActiveGroup.
     */
    public static class BuildActiveGroup {

        private String userId;
        private String serverCode;
        private String roleId;
        private String topicName;

        public BuildActiveGroup setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildActiveGroup setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildActiveGroup setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildActiveGroup setTopicName(String topicName) {
            this.topicName = topicName;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    /**
     * Builds the entity for EfunPush.efunPushTriggerGlobal.
     */
    public static class BuildTriggerGlobal {

        private boolean noticeState;
        private EfunFirebaseCallback callback;
        private String userId;

        public BuildTriggerGlobal setUserId(String userId) {
            this.userId = userId;
            return this;
        }


        public BuildTriggerGlobal setNoticeState(boolean noticeState) {
            this.noticeState = noticeState;
            return this;
        }

        public BuildTriggerGlobal setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    /**
     * Builds the entity for EfunPush.efunPushTriggerGuild, and also for efunPushGuildState, which
     * reads the ids from it.
     */
    public static class BuildPushTriggerGuild {
        private String userId;
        private String serverCode;
        private String roleId;
        private String guildId;
        private boolean noticeState;
        /**
         * Writing false here has the same effect as the field's default.
         */
        private boolean isQuitGuild = false;
        private EfunFirebaseCallback callback;

        public BuildPushTriggerGuild setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildPushTriggerGuild setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildPushTriggerGuild setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildPushTriggerGuild setGuildId(String guildId) {
            this.guildId = guildId;
            return this;
        }

        public BuildPushTriggerGuild setNoticeState(boolean noticeState) {
            this.noticeState = noticeState;
            return this;
        }

        public BuildPushTriggerGuild setQuitGuild(boolean isQuitGuild) {
            this.isQuitGuild = isQuitGuild;
            return this;
        }


        public BuildPushTriggerGuild setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    /**
     * Builds the entity for both efunPushScheduleLocal and efunPushCancelLocal. For a cancel, only
     * the key is read.
     */
    public static class BuildPushScheduleLocal {
        private String userId;
        private String serverCode;
        private String roleId;
        private String key, title, body;
        private long waitTime;

        /**
         * The key is used only for delayed pushes and for cancelling. An immediate push ignores
         * it.
         */
        public BuildPushScheduleLocal setKey(String key) {
            this.key = key;
            return this;
        }

        public BuildPushScheduleLocal setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuildPushScheduleLocal setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * A value of zero or less, including an unset 0, gives an immediate push.
         */
        public BuildPushScheduleLocal setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        public BuildPushScheduleLocal setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildPushScheduleLocal setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildPushScheduleLocal setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }
}
