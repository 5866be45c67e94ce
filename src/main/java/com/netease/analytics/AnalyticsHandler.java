/*
 * Records analytics events on the thread of the looper it is given: each message is dispatched in
 * handleMessage to a method that builds an event payload and inserts it into EventDatabase.
 * Session state, the current user id, event timers, super properties and the last known location
 * live in fields and are stamped onto every saved event by saveEvent. Upload is a two-step
 * hand-off: upload2 assigns pending events to a new metrics batch inside a database transaction,
 * then posts the batch JSON to an UploadHandler on a shared worker thread. The uploading flag
 * stays set until message 6 or 7 returns to this handler. Initialization (message 0) is expected
 * before other messages so that the app key, user id and super properties are loaded.
 */
package com.netease.analytics;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.analytics.log.Logger;

public class AnalyticsHandler extends Handler {

    public static final String TAG = "";
    /**
     * One worker thread per process, created when the class loads and shared by every instance;
     * each instance's upload handler runs on its looper, not on this handler's looper.
     */
    private final static HandlerThread workerThread;
    /**
     * Pending timers keyed by event id; saveEvent takes and removes an entry, so each timer feeds
     * at most one event. Guarded by locking the map itself.
     */
    private final Map<String, DATracker.EventTimer> eventTimers;
    /**
     * Properties added to every event whose category is empty; mirrored to the database as JSON
     * after each change and guarded by locking the map itself.
     */
    private final Map<String, String> superProperties;
    private Context context;
    private String appKey;
    private String channel;
    private String appVersion;
    private String sessionId;
    private String customId;
    /**
     * Start of the current session in seconds since the epoch, used to compute the gap to the
     * previous session and in the close event.
     */
    private long sessionStartTime;
    /**
     * Seconds since the epoch of the last close; it stays 0 until the first close, so the first
     * resume after the object is created always opens a new session.
     */
    private long lastCloseTime;
    private String userId;
    private Handler uploadHandler;
    private boolean sessionOpened;
    private boolean uploading;
    boolean autoUpload;
    boolean sendOnWifi;
    /**
     * Updated by the location listener and read by saveEvent when an event carries no coordinates.
     */
    private Location lastLocation = null;
    private LocationManager locationManager = null;
    private String lastScreenName;
    /**
     * Milliseconds of the last delayed upload scheduled by scheduleUpload, used to allow at most
     * one per interval.
     */
    private long lastScheduleTime = 0;

    static {
        workerThread = DATracker.createHandlerThread(TAG);
    }

    public AnalyticsHandler(Context context, String appKey, String channel, String appVersion, Looper looper, boolean autoUpload, boolean sendOnWifi) {
        super(looper);
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        this.appVersion = appVersion;
        this.autoUpload = autoUpload;
        this.sendOnWifi = sendOnWifi;
        this.userId = "";
        this.lastScreenName = "";
        this.sessionOpened = false;
        this.uploading = false;
        // The upload handler receives this instance so it can report results back as messages.
        this.uploadHandler = new UploadHandler(this, workerThread.getLooper());
        eventTimers = new HashMap<String, DATracker.EventTimer>();
        superProperties = new HashMap<String, String>();
    }

    /**
     * 提交Users属性，以事件方式发送
     *
     */
    private void postProfile(JSONObject user) throws JSONException {
        // The profile JSON travels as one string value inside an ordinary event, so it is stored
        // and uploaded through the same event pipeline.
        Map<String, String> builtin = new HashMap<String, String>();
        builtin.put("$userProfile", user.toString());
        // Passing false for check saves the profile even when no session is open.
        saveEvent("", "da_user_profile", 0, 0, 0, "", "", builtin, false);
    }

    /**
     * 初始化
     */
    void initialize() {
        Logger.info(TAG, "Initializing ...");
        // The app key must be set on the database before any event is written below.
        EventDatabase.getInstance(context).setAppKey(appKey);
        // 检测并保存app_activate事件（SDK接入后，用户启动应用触发的事件；只保存一次）
        activateApp();
        //恢复userId
        String userId = EventDatabase.getInstance(context).getUserId();
        // A stored literal "null" is treated like no value and leaves the empty user id in place.
        if (userId != null && !"null".equals(userId)) {
            this.userId = userId;
            Logger.info(TAG, "read userId from db: " + userId);
        }
        // 恢复super属性
        String superPropertiesJson = EventDatabase.getInstance(context).getSuperProperties();
        // The JSON stored by the register and clear methods is parsed back into the in-memory map.
        PayloadBuilder.parseJsonToMap(superPropertiesJson, this.superProperties);
        Logger.info(TAG, "read SuperProperties from db: " + PayloadBuilder.buildMapJson(this.superProperties));
    }

    /**
     * 设置自定义ID，上传时附带在设备信息中
     */
    void setCustomId(String customId) {
        this.customId = customId;
    }


    /**
     * 设置用户充值金额
     *
     * @param charges 充值金额
     * @param extra   附加属性
     */
    public void trackCharges(double charges, Map<String, String> extra) throws JSONException {
        // Any extra attributes form the base object, and the amount and current time in
        // milliseconds are added to it.
        JSONObject user = new JSONObject(extra);
        user.put("", "profile_charges");
        user.put("$amount", charges);
        user.put("", System.currentTimeMillis());
        postProfile(user);
    }

    void setSendOnWifi(Boolean sendOnWifi) {
        this.sendOnWifi = sendOnWifi;
    }

    void login(String signUpId) {
        String oldId = this.userId;
        // Null and empty ids both become an empty id, so logging in with no id acts like staying
        // anonymous.
        if (TextUtils.isEmpty(signUpId)) {
            signUpId = "";
        }
        this.userId = signUpId;
        // The id is persisted before the events are saved, so it survives a restart even if a
        // later step throws.
        EventDatabase.getInstance(context).setUserId(this.userId);
        saveEvent("", "da_u_login", 0, 0, 0, "", "", null, false);
        // A sign-up event is recorded only when the id differs from the previous one; logging in
        // again with the same id yields just the login event.
        if (!oldId.equals(this.userId)) {
            Map<String, String> extra = new HashMap<String, String>();
            extra.put("oldUserId", oldId);
            extra.put("newUserId", this.userId);
            saveEvent("", "da_u_signup", 0, 0, 0, "", "", extra, false);
        }
    }

    void failMission(String missionID, String reason) {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("missionId", missionID);
        extra.put("reason", reason);
        saveEvent("", "da_f_mission", 0, 0, 0, "", "", extra, false);
    }

    /**
     * Central save path. A pending timer for the event id can supply the duration and occur time,
     * empty-category events get the super properties, missing coordinates fall back to the last
     * location, and the result is inserted and may trigger an upload. When check is true, the
     * event is dropped while no session is open.
     */
    void saveEvent(String category, String eventId, int duration, double latitude, double longitude,
                   String label, String value, Map<String, String> event, boolean check) {
        if (check && !isSessionOpened()) {
            Logger.info(TAG, "Session is not opened, abort");
            return;
        }
        DATracker.EventTimer timer = null;
        // The timer is removed even when an explicit duration is given, so a stale timer cannot
        // leak into a later event with the same id.
        if (eventId != null) {
            synchronized (eventTimers) {
                timer = eventTimers.get(eventId);
                eventTimers.remove(eventId);
            }
        }
        long timeReceived = System.currentTimeMillis();
        // An explicit non-zero duration wins over the timer. For example, a timer started at 10000
        // ms with duration 0 passed in records the timer's duration and its occur time instead of
        // now.
        if (duration == 0 && timer != null) {
            duration = (int) timer.getDuration();
            timeReceived = timer.getOccurTime();
        }
        Map<String, String> extra = new HashMap<String, String>();
        // The event's own attributes are copied into a fresh map first so the caller's map is not
        // modified; super properties are merged afterwards.
        PayloadBuilder.mergeMap(event, extra, true);
        if (category.equals("")) {
            synchronized (superProperties) {
                PayloadBuilder.mergeMap(superProperties, extra, false);
            }
        }
        // Both coordinates at exactly 0 mean none were supplied; then the last fix from the
        // listener is used if there is one.
        if (latitude == 0 && longitude == 0 && lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
        String json = PayloadBuilder.buildEventJson(category, eventId, this.sessionId, timeReceived, duration,
                this.userId, latitude, longitude, label, value, extra
        );
        EventDatabase.getInstance(context).insertEvent(json);
        Logger.info(TAG, "Event is saved to db:\n" + json);
        // Every insert may trigger an immediate or delayed upload, depending on the configuration.
        scheduleUpload();
    }

    void trackProfile(String key, String value, String eventName) throws JSONException {
        JSONObject user = new JSONObject();
        user.put("", eventName);
        user.put(key, value);
        postProfile(user);
    }

    /**
     * 开始计时
     *
     * @param eventId  事件ID
     * @param timeUnit 时间单位
     */
    public void startTimer(String eventId, TimeUnit timeUnit) {
        synchronized (eventTimers) {
            // Starting a timer for an id that already has one replaces it, restarting the
            // measurement.
            eventTimers.put(eventId, new DATracker.EventTimer(timeUnit));
            Logger.info(TAG, String.format("trackTimer is called fot event with id = %s.", eventId));
        }
    }

    /**
     * 为所有Event添加共用属性，新的property会覆盖旧的，保存在本地数据库中
     */
    public void registerSuperProperties(Map<String, String> prop) {

        synchronized (superProperties) {
            if (prop != null) {
                // Null keys and values are stored as the string "null". Existing keys are
                // overwritten, and the whole map is persisted once after the loop.
                for (String key : prop.keySet()) {
                    if (key == null) {
                        key = "null";
                    }
                    String value = prop.get(key);
                    if (value == null) {
                        value = "null";
                    }
                    superProperties.put(key, value);
                }
                String json = PayloadBuilder.buildMapJson(superProperties);
                EventDatabase.getInstance(context).setSuperProperties(json);
                Logger.info(TAG, "SuperProperties are registered: " + json);
            }
        }
    }

    void trackProfileWithEvent(Map<String, String> extra, String eventName) throws JSONException {
        JSONObject user = new JSONObject(extra);
        user.put("", eventName);
        postProfile(user);
    }

    void updateProfileSuperProperties(JSONObject superDefines) throws JSONException {
        // The object passed in is modified in place before it is posted as a profile event.
        superDefines.put("", "profile_common");
        Logger.info(TAG, "ProfileSuperProperties are updated: " + superDefines.toString());
        postProfile(superDefines);
    }

    void setSessionOpened(boolean sessionOpened) {
        this.sessionOpened = sessionOpened;
    }

    void openSession() {
        Logger.info(TAG, "Begin to open session");
        // Opening twice is ignored; a session must be closed or resumed in between.
        if (isSessionOpened()) {
            Logger.info(TAG, "Session is already opened, abort");
            return;
        }

        EventDatabase db = EventDatabase.getInstance(context);
        // Above 500000 bytes as reported by the database, no session is opened; only a marker
        // event is saved, with the flag raised briefly and then lowered so the session stays
        // closed.
        if (db.getDatabaseSize() > 500000L) {
            Logger.info(TAG, "Database is over size, abort open");
            setSessionOpened(true);
            saveEvent("", "da_db_full", 0, 0, 0, "", "", null, false);
            setSessionOpened(false);
            return;
        }
        // 保存close session事件
        String queuedCloseEventJson = db.getLastCloseEventJson();
        // A close event queued by closeSession is written as a real event only when a new session
        // starts, because resumeSession may still discard it.
        if (queuedCloseEventJson != null) {
            if (!db.insertEvent(queuedCloseEventJson)) {
                Logger.info(TAG, "Failed to save the queued close session event to db, " +
                        "restore it to queue");
                // On a failed insert the JSON is stored again, so the next open can retry it.
                db.setLastCloseEventJson(queuedCloseEventJson);
            }
            Logger.info(TAG, "Queued close session event is saved to db");
        }

        db.beginTransaction();
        try {
            long lastSessionStart = db.getLastSessionStart();
            // Previous start and new start are both in seconds. For example, a last start of 1000
            // and a new start of 1600 give an interval of 600; with no earlier session it is 0.
            db.setLastSessionStart(this.sessionStartTime = System.currentTimeMillis() / 1000);
            long sessionNum = db.nextSessionNum();
            // Every new session gets a fresh upper-case random id, which saveEvent stamps on later
            // events.
            this.sessionId = UUID.randomUUID().toString().toUpperCase();
            long internal = lastSessionStart > 0 ? (sessionStartTime - lastSessionStart) : 0;
            String json = PayloadBuilder.buildSessionStartJson(this.sessionId, this.userId,
                    this.sessionStartTime, sessionNum, internal, 0, 0);
            Logger.info(TAG, "Open session event is generated as: \n" + json);
            db.insertEvent(json);
            // The flag is set only after the commit. If anything above throws, endTransaction runs
            // without a commit and the session stays closed.
            db.commitTransaction();
            setSessionOpened(true);
            Logger.info(TAG, "Finish openning session");
        } finally {
            db.endTransaction();
        }
    }

    void setAutoUpload(Boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    void beginMission(String missionID) {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("missionId", missionID);
        saveEvent("", "da_s_mission", 0, 0, 0, "", "", extra, false);
    }

    public void registerSuperPropertiesOnce(Map<String, String> properties) {
        synchronized (superProperties) {
            if (properties != null) {
                for (String key : properties.keySet()) {
                    if (key == null) {
                        key = "null";
                    }
                    // Unlike registerSuperProperties, an existing key keeps its value. The map is
                    // still persisted even when nothing was added.
                    if (superProperties.containsKey(key)) {
                        continue;
                    }

                    String value = properties.get(key);
                    if (value == null) {
                        value = "null";
                    }
                    superProperties.put(key, value);
                }
                String json = PayloadBuilder.buildMapJson(superProperties);
                EventDatabase.getInstance(context).setSuperProperties(json);
                Logger.info(TAG, "SuperProperties are registered Once: " + json);
            }
        }
    }

    void setUploading(boolean uploading) {
        this.uploading = uploading;
    }


    void resumeSession() {
        Logger.info(TAG, "Begin to resume session");
        if (isSessionOpened()) {
            Logger.info(TAG, "Session is already opened, abort");
            return;
        }

        // Both values are in seconds. For example, a close at 1000 and a resume at 1050 give 50,
        // which is at most 60, so the old session and id continue.
        long currentTime = System.currentTimeMillis() / 1000;
        // 关闭不超过60秒则继续上一个session
        if ((currentTime - lastCloseTime) <= 60L) {
            setSessionOpened(true);
            // Dropping the queued close event keeps the short pause from showing up as a session
            // end in the data.
            EventDatabase.getInstance(context).setLastCloseEventJson(null);
            Logger.info(TAG, "Resume decides to reopen the session, queued closed session event is removed.");
        } else {
            Logger.info(TAG, "Resume decides to open a new session");
            openSession();
            // A new session starts an upload right away when auto upload is on, which also sends
            // the previous session's events.
            if (autoUpload) {
                upload2();
            }
        }
    }

    void completeMission(String missionID) {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("missionId", missionID);
        saveEvent("", "da_c_mission", 0, 0, 0, "", "", extra, false);
    }

    void closeSession() {
        Logger.info(TAG, "Begin to close session");
        if (!isSessionOpened()) {
            Logger.info(TAG, "Session is not opened, abort");
            return;
        }

        // The close time is kept in memory so resumeSession can measure the pause from it.
        lastCloseTime = System.currentTimeMillis() / 1000;
        String json = PayloadBuilder.buildSessionEndJson(this.sessionId, sessionStartTime, lastCloseTime,
                this.userId, 0, 0);
        Logger.info(TAG, "Close session event is generated as:\n" + json);
        String msg = "Failed to close session";
        // The close event is only queued, not inserted; openSession inserts it later, and
        // resumeSession discards it on a quick return.
        if (EventDatabase.getInstance(context).setLastCloseEventJson(json)) {
            Logger.info(TAG, "Close session is queued to db");
            msg = "Finish closing session";
        }

        Logger.info(TAG, msg);
        // The session is marked closed even when queuing failed.
        setSessionOpened(false);
    }

    public void unregisterSuperProperty(String superPropertyName) {
        synchronized (superProperties) {
            // Unknown names leave the stored JSON untouched.
            if (superProperties.containsKey(superPropertyName)) {
                superProperties.remove(superPropertyName);
                String json = PayloadBuilder.buildMapJson(superProperties);
                EventDatabase.getInstance(context).setSuperProperties(json);
                String msg = String.format("%s in SuperProperties is unregistered: %s ", superPropertyName, json);
                Logger.info(TAG, msg);
            }
        }
    }

    void scheduleUpload() {
        // Counts every stored event, not just unassigned ones.
        long count = EventDatabase.getInstance(context).getEventCount();
        // With the verbose flag on, a backlog above the max batch size triggers an upload at once.
        if (DAConfig.getInstance().isVerboseEnabled() && count > DAConfig.getInstance().getMaxBatchSize()) {
            upload2();
        }
        if (DAConfig.getInstance().isDebugEnabled()) {
            long interval = DAConfig.getInstance().getTimeout();
            long thisScheduleTime = System.currentTimeMillis();
            // Delayed uploads are throttled to one per interval. For example, with a 30000 ms
            // interval, a call 15000 ms after the last one returns, while a call 31000 ms after
            // posts message 3 to run upload2 after 30000 ms.
            if ((thisScheduleTime - lastScheduleTime) < interval) {
                return;
            } else {
                Message msg = obtainMessage(3);
                sendMessageDelayed(msg, interval);
                lastScheduleTime = thisScheduleTime;
                Logger.info(TAG, String.format("call upload() after %d ms", interval));
            }
        }

    }

    void unsetProfile(String key) throws JSONException {
        JSONObject user = new JSONObject();
        user.put("", "profile_unset");
        user.put(key, "");
        postProfile(user);
    }

    void upload2() {
        Logger.info(TAG, "Begin to upload");
        // Only one batch may be in flight; the flag is cleared when message 6 or 7 arrives or when
        // preparation fails below.
        if (isUploading()) {
            Logger.info(TAG, "Uploading is already in progress, abort");
            return;
        }

        // With wifi-only sending on, any network type other than "wifi" skips this upload entirely
        // and leaves the events pending.
        if (sendOnWifi && !DeviceInfo.getNetworkType(context).equals("wifi")) {
            Logger.info(TAG, "Cancel uploading because wifi is not on, abort");
            return;
        }

        EventDatabase db = EventDatabase.getInstance(context);

        long unassignedCount = db.countUnassignedEvents();
        // Nothing to send unless some events are not yet assigned to a batch.
        if (unassignedCount <= 0) {
            Logger.info(TAG, "No marked for uploading events exists, abort");
            return;
        }

        db.beginTransaction();
        try {
            setUploading(true);

            // The upload number and the persisted time go into the device-info head record, which
            // identifies this batch.
            long uploadNumber = db.nextUploadNum();
            Logger.info(TAG, "Upload number is increased to " + Long.toString(uploadNumber));

            long persistedTime = db.getPersistedTime();
            long sendingTime = System.currentTimeMillis() / 1000;
            long metricsId = db.insertHeadMetrics(PayloadBuilder.buildDeviceInfoJson(uploadNumber, persistedTime,
                    sendingTime, appKey, channel, appVersion, customId, context), uploadNumber);
            // A metrics id of -1 means the head record was not inserted, and then no events are
            // assigned to it.
            boolean ok = metricsId != -1;
            if (!ok) {
                Logger.info(TAG, "Failed to save metrics to db");
            }
            Logger.info(TAG, "Save metrics to db with metrics id: " + Long.toString(metricsId));
            if (ok) {
                ok = db.assignMetricsId(metricsId);
                Logger.info(TAG, "Mark events with metrics id " + Long.toString(metricsId));
            }

            // Without a commit the finally block ends the transaction uncommitted, so neither the
            // head record nor the assignments are committed. The flag is cleared so a later call
            // can try again.
            if (ok) {
                db.commitTransaction();
            } else {
                Logger.info(TAG, "Failed to prepare uploading, rollback");
                setUploading(false);
                return;
            }
        } finally {
            db.endTransaction();
        }

        // Read after the transaction, so it covers every batch that is still pending, not only the
        // one just prepared.
        String json = db.getAllPendingJson();
        Logger.info(TAG, "Generate json string for uploading:\n" + json);
        // Message 0 on the worker thread carries the JSON and the receiver address; a false return
        // means it was not queued, so the flag is lowered at once.
        boolean ok = uploadHandler.sendMessage(uploadHandler.obtainMessage(
                0, new DATracker.Pair(json, "http://analytics.example/receiver")));
        if (ok) {
            Logger.info(TAG, "Finish preparing, launch real uploading ...");
        } else {
            Logger.info(TAG, "Failed to launch real uploading, abort");
            setUploading(false);
        }
    }


    public String getAppKey() {
        return appKey;
    }


    boolean isSessionOpened() {
        return sessionOpened;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Any throwable from a handler method is logged and swallowed, so one bad message does not
        // end the looper thread.
        try {
            switch (msg.what) {
                case 0:
                    initialize();
                    break;
                case 8:
                    activate();
                    break;
                case 1:
                    openSession();
                    break;
                case 2:
                    closeSession();
                    break;
                case 5:
                    resumeSession();
                    break;
                case 4:
                    EventMessage event = (EventMessage) msg.obj;
                    // The event's number field is passed as the duration, and its check-session
                    // flag decides whether the event is dropped when no session is open.
                    saveEvent(event.getCategory(), event.getEventId(), event.getNum(),
                            event.getLatitude(), event.getLongitude(), event.getLabel(),
                            event.getValue(), event.getExtras(), event.isCheckSession());
                    break;

                case 3:
                    upload2();
                    break;
                case 6:
                    // After deleting uploaded rows, control falls through to case 7, so the
                    // uploading flag is cleared in both cases.
                    EventDatabase.getInstance(context).clearUploaded();
                    Logger.info(TAG, "Uploaded data is deleted from db");
                case 7:
                    setUploading(false);
                    break;
                case 9:
                    // The server-side activation started in activate is marked done only here,
                    // when this message arrives.
                    EventDatabase.getInstance(context).setActivated();
                    Logger.info(TAG, "Mark app as activated");
                    break;
                case 10:
                    String signUpID = (String) msg.obj;
                    login(signUpID);
                    Logger.info(TAG, "Login as " + signUpID);
                    break;
                case 11:
                    logout();
                    Logger.info(TAG, "Login out");
                    break;
                case 15:
                    Boolean autoUpload = (Boolean) msg.obj;
                    setAutoUpload(autoUpload);
                    Logger.info(TAG, "Set auto upload on as " + autoUpload);
                    break;
                case 16:
                    Boolean sendOnWifi = (Boolean) msg.obj;
                    setSendOnWifi(sendOnWifi);
                    Logger.info(TAG, "Set send on wifi on as " + sendOnWifi);
                    break;

                case 12:
                    String missionID = (String) msg.obj;
                    beginMission(missionID);
                    Logger.debug(TAG, "Mission " + missionID + " began");
                    break;
                case 13:
                    missionID = (String) msg.obj;
                    completeMission(missionID);
                    Logger.debug(TAG, "Mission " + missionID + " accomplished");
                    break;
                case 14:
                    DATracker.Pair missionContext = (DATracker.Pair) msg.obj;
                    missionID = (String) missionContext.first;
                    failMission(missionID, (String) missionContext.second);
                    Logger.debug(TAG, "Mission " + missionID + " failed");
                    break;
                case 17:
                    final DATracker.Pair location = (DATracker.Pair) msg.obj;
                    saveEvent("", "da_location",
                            0, ((Double)(location.first)).doubleValue(), ((Double) (location.second)).doubleValue(),
                            "", "", null, false);
                    break;
                case 18:
                    String screenName = (String) msg.obj;
                    Map<String, String> attrs = new HashMap<String, String>();
                    attrs.put("screenName", screenName);
                    // Each screen event records the previous screen name, then the field advances.
                    // For example, screens A then B give B with lastScreenName A; the first screen
                    // gets an empty previous name.
                    attrs.put("lastScreenName", this.lastScreenName);
                    this.lastScreenName = screenName;
                    saveEvent("", "da_screen",
                            0, 0, 0, "", "", attrs, false);
                    break;

                case 19:
                    DATracker.Pair tmpTimer = (DATracker.Pair) msg.obj;
                    String evenName = (String) tmpTimer.first;
                    TimeUnit unit = (TimeUnit) tmpTimer.second;
                    startTimer(evenName, unit);
                    break;
                case 20:
                    onBecomeActive();
                    break;
                case 21:
                    onEnterBackground();
                    break;
                case 22:
                    clearTimers();
                    break;
                case 23:
                    Map<String, String> prof = (Map) msg.obj;
                    registerSuperProperties(prof);
                    break;
                case 24:
                    Map<String, String> super_prop = (Map) msg.obj;
                    registerSuperPropertiesOnce(super_prop);
                    break;
                case 25:
                    unregisterSuperProperty((String) msg.obj);
                    break;
                case 26:
                    clearSuperProperties();
                    break;
                case 28:
                    trackProfileWithEvent((Map)msg.obj, "profile_set");
                    break;
                case 29:
                    DATracker.Pair kv = (DATracker.Pair) msg.obj;
                    trackProfile((String)(kv.first), (String) kv.second, "profile_set");
                    break;
                case 30:
                    trackProfileWithEvent((Map)msg.obj, "profile_set_once");
                    break;
                case 31:
                    kv = (DATracker.Pair) msg.obj;
                    trackProfile((String) (kv.first), (String) kv.second, "profile_set_once");
                    break;
                case 32:
                    unsetProfile((String) msg.obj);
                    break;
                case 33:
                    deleteProfile();
                    break;
                case 34:
                    kv = (DATracker.Pair) msg.obj;
                    // The amount arrives boxed as a Double and the attributes as the second member
                    // of the pair.
                    trackCharges(((Double) kv.first).doubleValue(), (Map)kv.second);
                    break;
                case 35:
                    clearProfileCharges();
                    break;
                case 36:
                    updateProfileSuperProperties((JSONObject)msg.obj);
                    break;
                case 40:
                    setCustomId((String)msg.obj);
                    Logger.info(TAG, "Set custom id as " + msg.obj);
                    break;
                default:
                    Logger.info(AnalyticsHandler.class.getName(),
                            String.format("Can't handle this message：%d", msg.what));

            }
        }catch (Throwable e){
            Logger.info(TAG, "Exception occurs, name: " + e.toString() + " reason: " + e.getLocalizedMessage());
        }
    }



    boolean isUploading() {
        return uploading;
    }

    void activate() {
        // Sends campaign data once through the worker thread; the activated flag is set only when
        // message 9 comes back.
        if (EventDatabase.getInstance(context).isActivated()) {
            Logger.info(TAG, "This App has already been activated, abort");
            return;
        }

        String json = PayloadBuilder.buildActivationJson(context, appKey, channel, appVersion);
        Logger.info(TAG, "Generate campaign info as " + json);
        // A null or empty payload is not sent.
        if (json != null && json.length() != 0) {
            String msg = "Failed to start sending activation message";
            boolean ok = uploadHandler.sendMessage(uploadHandler.obtainMessage(1, json));
            if (ok) {
                msg = "Sending activation message ...";
            }
            Logger.info(TAG, msg);
        } else {
            Logger.info(TAG, "Campaign info is invalid, abort");
        }
    }

    void activateApp() {
        // Records activation once as a local event and marks it right away, independent of the
        // flag used by activate.
        if (EventDatabase.getInstance(context).isAppActivated()) {
            Logger.info(TAG, "This App has already been app_activated, abort");
            return;
        }

        String json = PayloadBuilder.buildActivationJson(context, appKey, channel, appVersion);
        Logger.info(TAG, "Generate app activation info as " + json);
        if (json != null && json.length() != 0) {
            Map<String, String> event = new HashMap<String, String>();
            // Each field of the activation JSON becomes an event attribute.
            PayloadBuilder.parseJsonToMap(json, event);
            saveEvent("", "da_activate", 0, 0, 0, "", "", event, false);
            EventDatabase.getInstance(context).setAppActivated();
            Logger.info(TAG, "Mark app as app_activated");
        } else {
            Logger.info(TAG, "app activation info is invalid, abort");
        }
    }

    void logout() {
        // The logout event is saved before the id is cleared, so it still carries the user who
        // logged out.
        saveEvent("", "da_u_logout", 0, 0, 0, "", "", null, false);
        userId = "";
        EventDatabase.getInstance(context).setUserId(userId);
    }

    public void clearTimers() {
        synchronized (eventTimers) {
            eventTimers.clear();
            Logger.info(TAG, "all TrackTimers are cleared.");
        }
    }

    protected void onEnterBackground() {
        // 更新计时器，以免计时的是退出前台时间
        synchronized (eventTimers) {
            try {
                Iterator<Map.Entry<String, DATracker.EventTimer>> iter = eventTimers.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, DATracker.EventTimer> entry = iter.next();
                    if (entry == null) {
                        continue;
                    }
                    DATracker.EventTimer timer = entry.getValue();
                    if (timer != null) {
                        // For example, a timer started at 10000 ms that goes to the background at
                        // 16000 ms gains 6000 ms of accumulated time.
                        long current = System.currentTimeMillis();
                        long eventDuration = current - timer.getStartTime();
                        long eventAccumulatedDuration = timer.getAccumulatedDuration() + eventDuration;

                        timer.setAccumulatedDuration(eventAccumulatedDuration);
                        timer.setStartTime(System.currentTimeMillis());
                        Logger.info(TAG, String.format("EventTimer: eventId = %s, eventAccumulatedDuration = %d", entry.getKey(), eventAccumulatedDuration));
                    }
                }
            } catch (Exception e) {
                Logger.info(this.getClass().getSimpleName(), "appEnterBackground error:" + e.getMessage());
            }
        }
        // Location updates stop in the background and restart in onBecomeActive.
        stopLocationUpdates();
    }

    protected void onBecomeActive() {
        // Only the start time is reset on return, so the span since the last background, when the
        // start was last set, is skipped.
        synchronized (eventTimers) {
            try {
                Iterator<Map.Entry<String, DATracker.EventTimer>> iter = eventTimers.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, DATracker.EventTimer> entry = iter.next();
                    if (entry == null) {
                        continue;
                    }
                    DATracker.EventTimer timer = entry.getValue();
                    if (timer != null) {
                        timer.setStartTime(System.currentTimeMillis());
                    }
                }
            } catch (Exception e) {
                Logger.info(this.getClass().getSimpleName(), "appBecomeActive error:" + e.getMessage());
            }
        }
        startLocationUpdates();
        // Returning to the foreground starts an upload when auto upload is on.
        if (autoUpload) {
            upload2();
        }
    }

    public void clearSuperProperties() {
        synchronized (superProperties) {
            superProperties.clear();
            EventDatabase.getInstance(context).setSuperProperties("{}");
            Logger.info(TAG, "SuperProperties are cleared: {}");
        }
    }

    public void startLocationUpdates() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED; the method returns only when neither
        // coarse nor fine location is granted.
        if (context.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) != 0 && context.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) != 0) {
            return;
        }
        String locationService = android.content.Context.LOCATION_SERVICE;
        locationManager = (LocationManager) context.getSystemService(locationService);
        if (locationManager == null) {
            return;
        }
        // Only enabled providers are listed. GPS is preferred over network, and the last known fix
        // seeds lastLocation at once.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Updates arrive at most every 15000 ms with GPS or every 1000 ms with network, and
            // only after a move of 10 m. Callbacks go to the looper of the calling thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 10, locationListener);
            Logger.info(TAG, "Location service is provided by gps");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);
            Logger.info(TAG, "Location service is provided by network");
        }
    }

    public void stopLocationUpdates() {
        // Same permission guard as startLocationUpdates, and a manager that was never obtained
        // means there is nothing to remove.
        if (context.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) != 0 && context.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) != 0) {
            return;
        }
        if (locationManager == null) {
            return;
        } else {
            locationManager.removeUpdates(locationListener);
            Logger.info(TAG, "Location service is stoped.");
        }
    }

    void deleteProfile() throws JSONException {
        JSONObject user = new JSONObject();
        user.put("", "profile_delete");
        postProfile(user);
    }

    public void clearProfileCharges() throws JSONException {
        JSONObject user = new JSONObject();
        user.put("", "profile_charges_clear");
        postProfile(user);
    }

    /**
     * Only the last fix is stored here; saveEvent reads it when an event arrives without
     * coordinates.
     */
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            lastLocation = location;
            Logger.info("LocationListener", "onLocationChanged is called");
            Logger.debug("LocationListener", "time: " + location.getTime());
            Logger.debug("LocationListener", "Longitude: " + location.getLongitude());
            Logger.debug("LocationListener", "Latitude: " + location.getLatitude());
            Logger.debug("LocationListener", "Altitude: " + location.getAltitude());
        }

        public void onProviderDisabled(String provider) {
            Logger.info("LocationListener", "onProviderDisabled is called: "+ provider);
        }

        public void onProviderEnabled(String provider) {
            Logger.info("LocationListener", "onProviderEnabled is called: " + provider);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.info("LocationListener", "onStatusChanged is called. provider: " + provider + ", status: "+ status);
        }
    };
}
