/*
 * Public entry point that turns tracking calls into messages handled on one background thread.
 * enableTracker creates a single instance from the application context. Its constructor builds an
 * AnalyticsHandler on the shared thread's looper, posts message 0 first, and registers a lifecycle
 * listener that counts started activities to post foreground and background messages. The track
 * methods check the event id, clamp a negative count to zero, wrap the arguments in an
 * EventMessage and post message 4, while resume, close and flush post messages 5, 2 and 3. The
 * track methods, resume and close do nothing when construction stopped early and left handler
 * null.
 */
package com.netease.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.netease.analytics.install.AppInstaller;
import com.netease.analytics.log.Logger;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Entry point of the DA tracker for Android
 */
public final class DATracker {
    private static volatile DATracker instance = null;
    /**
     * Started when the class loads; its looper drives every handler built here, so posted messages
     * are processed one at a time, in queue order, off the caller's thread.
     */
    private static final HandlerThread handlerThread = createHandlerThread("");
    private final HashSet<String> trackedIds = new HashSet<>();
    private Context context = null;
    private Handler handler;

    VisualEditor config;

    /**
     * The thread is started before returning because getLooper only yields a looper for a live
     * thread, and it waits until that looper exists.
     */
    static HandlerThread createHandlerThread(final String name) {
        final HandlerThread ret = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        ret.start();
        return ret;
    }

    /**
     * A null context stops construction at once. A null or empty appKey keeps the context but
     * leaves handler and config unset with no lifecycle callbacks registered, so later calls that
     * check handler do nothing.
     */
    private DATracker(Context context, String appKey, String channel, String appVersion, boolean u, boolean uA) {
        if (context == null) {
            return;
        }
        this.context = context;
        if (appKey == null || appKey.length() == 0) {
            return;
        }

        // Bound to the shared background looper, so message 0 is queued ahead of anything a caller
        // posts afterwards.
        handler = new AnalyticsHandler(context, appKey, channel, appVersion, handlerThread.getLooper(), u, uA);
        // initialize the worker
        handler.sendMessage(handler.obtainMessage(0));
        // Registering on the Application lets ForegroundTracker observe every activity's lifecycle
        // in the process.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new ForegroundTracker());
        AppInstaller.init(context);

        config = new NoopVisualEditor();
    }

    /**
     * By using this public API, you can obtain a DATracker instance.
     * This instance will receive and trigger app lifecycle events.
     *
     * @return DATracker instance
     */
    public static synchronized DATracker getInstance() {
        // Returns null until enableTracker has built an instance, so callers must check the
        // result.
        if (instance == null) {
            Logger.debug("", "DATracker is not enabled, please call enableTracker first");
        }
        return instance;
    }

    /**
     * The method already holds the class lock, so the inner block re-enters it. A null context
     * leaves instance null and a later call may try again; once built, later calls return the
     * first instance and ignore their arguments.
     */
    public static synchronized DATracker enableTracker(Context context, String appKey, String channel, String appVersion, boolean u, boolean uA) {
        if (instance == null) {
            synchronized (DATracker.class) {
                if (instance == null) {
                    if (context != null) {
                        instance = new DATracker(context.getApplicationContext(), appKey, channel, appVersion, u, uA);
                    }
                }
            }
        }
        return instance;
    }

    private void trackEvent(final String eventId, final int num, final double sum, final double value, final String type, final String category, final Map<String, String> extraInfos, boolean eventFlag) {
        // Delegates with an empty impvId.
        trackEvent("", eventId, num, sum, value, type, category, extraInfos, eventFlag);
    }

    private void trackEvent(final String impvId, final String eventId, final int num, final double sum, final double value, final String type, final String category, final Map<String, String> extraInfos, boolean eventFlag) {
        // Null or empty ids are logged and dropped before anything reaches the worker thread.
        if (eventId == null || eventId.length() == 0) {
            Logger.debug(DATracker.class.getName(), "Invalid event id");
            return;
        }

        if (handler == null) {
            return;
        }

        // Example: num -3 is sent as 0, while sum and value pass through unchanged, even when
        // negative.
        final int validNum = num < 0 ? 0 : num;
        final EventMessage event = new EventMessage(impvId, eventId, validNum, sum, value, type, category, extraInfos, eventFlag);

        // hand the event to the worker
        handler.sendMessage(handler.obtainMessage(4, event));

    }

    // The thread check is disabled; calls are accepted from any thread.
    private boolean isMainThread() {
        return true;
    }

    /**
     * DEPRECATED Event statistic function
     */
    @Deprecated
    public void trackLegacy(final String eventId, final int num, final String type, final String category, final Map<String, String> extraInfos) {
        // Legacy path: sum and value are both sent as 0 and eventFlag as false.
        trackEvent(eventId, num, 0, 0, type, category, extraInfos, false);
    }

    /**
     * Tracks an event with a type, count, sum and value.
     */
    public void trackTimed(final String eventId, final String type, final int num, final double sum, final double value, final Map<String, String> extraInfos) {
        // The category is sent empty and eventFlag as false.
        trackEvent(eventId, num, sum, value, type, "", extraInfos, false);
    }

    /**
     * Simple event statistic
     */
    @Deprecated
    public void trackSimple(String eventId, String type, final String category, final Map<String, String> extraInfos) {
        // Delegates with num 0, so the event reaches the worker with a count of 0.
        trackLegacy(eventId, 0, type, category, extraInfos);
    }

    /**
     * Set ENABLED
     *
     * @param isEnabled
     */
    public void setEnabled(boolean isEnabled) {
        // Only updates the flag held by the DAConfig singleton.
        DAConfig.getInstance().setEnabled(isEnabled);
    }


    /**
     * When switching from background to foreground, send activation timestamp.
     */
    public void resume() {
        if (!isMainThread()) {
            Logger.error("Thread Exception", "resume cannot be called outside main thread.");
            return;
        }
        if (handler == null) {
            return;
        }
        // obtainMessage takes a Message from the shared pool; message 5 carries no payload.
        Message msg = handler.obtainMessage(5);
        handler.sendMessage(msg);
    }

    /**
     * When switching from foreground to background, send deactivation timestamp.
     */
    public void close() {
        if (!isMainThread()) {
            Logger.error("Thread Exception", "close cannot be called outside main thread.");
            return;
        }
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(2);
        handler.sendMessage(msg);
    }

    /**
     * Flush cached events immediately
     */
    public void flush() {
        // The message is queued behind any already posted, so events tracked earlier reach the
        // worker first.
        Message msg = handler.obtainMessage(3);
        handler.sendMessage(msg);
    }


    public HashSet<String> getTrackedIds() {
        // Returns the live set rather than a copy, so a caller's changes alter this instance's
        // state.
        return trackedIds;
    }

    @SuppressWarnings("unused")
    final static class Pair<F, S> {
        public final F first;
        public final S second;

        public Pair(F f, S s) {
            this.first = f;
            this.second = s;
        }
    }

    /**
     * EventTimer for DA tracking events
     */
    public static class EventTimer {
        /* data members */
        private final TimeUnit timeUnit;
        private long occurTime;
        private long startTime;
        private long accumulatedDuration;

        /**
         * occurTime marks creation and never changes; startTime can later be moved with
         * setStartTime.
         */
        EventTimer(TimeUnit timeUnit) {
            this.occurTime = System.currentTimeMillis();
            this.startTime = System.currentTimeMillis();
            this.timeUnit = timeUnit;
            this.accumulatedDuration = 0;
        }

        /* package getter */
        /**
         * @return accumulatedDuration + currentDuration
         */
        long getDuration() {
            // Example: accumulatedDuration 2000, startTime 1500 ms ago and unit SECONDS give 3500
            // ms, which convert truncates to 3.
            long interval = (accumulatedDuration + System.currentTimeMillis() - this.startTime);
            long value = this.timeUnit.convert(interval, TimeUnit.MILLISECONDS);

            // A startTime set later than now can make the sum negative; that case is clamped to 0.
            return value < 0 ? 0 : value;
        }

        /* public setter */
        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /* public getter */
        public long getStartTime() {
            return this.startTime;
        }

        public void setAccumulatedDuration(long duration) {
            this.accumulatedDuration = duration;
        }

        public long getOccurTime() {
            return this.occurTime;
        }

        public long getAccumulatedDuration() {
            return this.accumulatedDuration;
        }

        /**
         * @return FORMAT =
         * "EventTimer":{"timeUnit":value, "occurTime":value, "startTime":value, "eventAccumulatedDuration":value}
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Produces a key and value fragment with no outer braces, and timeUnit prints as its
            // unquoted enum name, such as MILLISECONDS.
            sb.append("\"EventTimer\"").append(':')
                    .append('{')
                    .append("\"timeUnit\"").append(':').append(this.timeUnit).append(", ")
                    .append("\"occurTime\"").append(':').append(this.occurTime).append(", ")
                    .append("\"startTime\"").append(':').append(this.startTime).append(", ")
                    .append("\"eventAccumulatedDuration\"").append(':').append(this.accumulatedDuration)
                    .append('}');
            return sb.toString();
        }
    }

    private class NoopVisualEditor implements VisualEditor {
        NoopVisualEditor() {
        }

    }

    public interface VisualEditor {
    }

    private class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Started minus stopped activities; moving from 0 to 1 marks entering the foreground and
         * from 1 to 0 marks leaving it.
         */
        private Integer activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Integer count;
            synchronized (activityCount) {
                count = activityCount = activityCount + 1;
            }

            // Only the first start posts message 20. When activity A opens B, B starts before A
            // stops, so the count goes 1, 2, 1 and nothing new is sent.
            if (count == 1) {
                // app activated
                Message activated = handler.obtainMessage(20);
                handler.sendMessage(activated);
                Logger.debug(this.getClass().getSimpleName(), "The app comes to the foreground");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Called for every activity resume and pause, independent of the count, so each switch
            // between activities posts messages 5 and 2.
            resume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            close();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (activityCount) {
                activityCount = activityCount - 1;
            }

            // Message 21 is posted once the last started activity stops.
            if (activityCount == 0) {
                // app entered background
                Message enter_background = handler.obtainMessage(21);
                handler.sendMessage(enter_background);
                Logger.debug(this.getClass().getSimpleName(), "The app enters into the background");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    }
}
