/*
 * Small working replacement for com.netease.analytics.EventMessage (NetEase DA analytics SDK),
 * written from its call sites: built in DATracker.trackEvent, read in AnalyticsHandler's
 * handleMessage (what 4) to call saveEvent.
 */
package com.netease.analytics;

import java.util.Map;

/**
 * One tracked event on its way from DATracker to the worker thread.
 * <p>
 * How the constructor arguments map to what saveEvent receives: category is the type argument,
 * label is the category argument, getNum() is passed as the duration, value is the value argument
 * as text ("" for 0), latitude and longitude are 0 (the worker then uses the last known location).
 * impvId and sum are not stored: nothing reads them.
 */
public class EventMessage {

    private final String eventId;
    private final int num;
    private final String value;
    private final String category;
    private final String label;
    private final Map<String, String> extras;
    private final boolean checkSession;

    public EventMessage(String impvId, String eventId, int num, double sum, double value, String type,
                        String category, Map<String, String> extras, boolean checkSession) {
        this.eventId = eventId;
        this.num = num;
        this.value = value == 0 ? "" : String.valueOf(value);
        // Never null: AnalyticsHandler.saveEvent calls category.equals("").
        this.category = type == null ? "" : type;
        this.label = category;
        this.extras = extras;
        this.checkSession = checkSession;
    }

    public String getCategory() {
        return category;
    }

    public String getEventId() {
        return eventId;
    }

    public int getNum() {
        return num;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public boolean isCheckSession() {
        return checkSession;
    }
}
