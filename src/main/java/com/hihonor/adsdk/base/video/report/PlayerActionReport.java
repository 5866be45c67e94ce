/*
 * Builds a video report whose type parameter is 3, from either an ad plus a VideoReportBean or a
 * VideoReportInfo; both paths set itemPos, msg, type and playerSource, and only the first also
 * sets playAction.
 */
package com.hihonor.adsdk.base.video.report;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.track.event.VideoReportInfo;
import com.hihonor.adsdk.base.report.track.event.config.SdkReportConfigBean;
import com.hihonor.adsdk.base.report.keys.AdEventCodes;
import com.hihonor.adsdk.base.report.keys.ReportKeys;
import com.hihonor.adsdk.base.utils.VideoReportUtils;

/**
 * 视频上报事件，type 为 3
 */
public class PlayerActionReport extends BaseVideoReport {

    /**
     * Converts each value with String.valueOf and builds msg with VideoReportUtils.toMessage;
     * adInfo and report must be non-null because methods are called on both.
     */
    public PlayerActionReport(BaseAd adInfo, VideoReportBean report,
            String eventId, SdkReportConfigBean sdkReportConfigBean) {
        super(eventId, sdkReportConfigBean);
        params.put(ReportKeys.itemPos, String.valueOf(adInfo.getSequence()));
        params.put(ReportKeys.msg, VideoReportUtils.toMessage(report));
        params.put(ReportKeys.type, String.valueOf(3));
        params.put(ReportKeys.playerSource, String.valueOf(report.getPlayerSource()));
        params.put(ReportKeys.playAction, String.valueOf(report.getPlayAction()));
    }

    /**
     * Copies itemPos, msg and playerSource from the getters of report without conversion, and sets
     * no playAction.
     */
    public PlayerActionReport(VideoReportInfo report,
            String eventId, SdkReportConfigBean sdkReportConfigBean) {
        super(eventId, sdkReportConfigBean);
        params.put(ReportKeys.itemPos, report.getItemPos());
        params.put(ReportKeys.msg, report.getMsg());
        params.put(ReportKeys.type, String.valueOf(3));
        params.put(ReportKeys.playerSource, report.getPlayerSource());

    }


    /**
     * Returns eventCode47 whatever eventId the constructor received, as the other Player*Report
     * classes do; only the type parameter tells their reports apart.
     */
    @Override
    public String getEventId() {
        return AdEventCodes.eventCode47;
    }

    @Override
    public int getReportType() {
        return 1;
    }

    @Override
    public int getReportLevel() {
        return 0;
    }
}
