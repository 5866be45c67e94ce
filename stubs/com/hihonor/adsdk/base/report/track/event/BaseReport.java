// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class BaseReport, only as far as the first
// commit's video report classes use it: an event id and its string parameters.
package com.hihonor.adsdk.base.report.track.event;

import com.hihonor.adsdk.base.report.track.event.config.SdkReportConfigBean;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseReport {
    protected Map<String, String> params = new HashMap<>();

    public BaseReport(String eventId, SdkReportConfigBean sdkReportConfigBean) {
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public abstract String getEventId();

    public abstract int getReportType();

    public abstract int getReportLevel();
}
