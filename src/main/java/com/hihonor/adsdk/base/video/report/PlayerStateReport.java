/*
 * Builds a video report with type parameter 4 from either an ad and a VideoReportBean or a
 * VideoReportInfo; only the first path sets playAction.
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
 * 视频上报事件，type 为 4
 */
public class PlayerStateReport extends BaseVideoReport {

    /**
     * itemPos is the ad's sequence, msg is VideoReportUtils.toMessage of the bean, and type,
     * playerSource and playAction are stringified; adInfo and report must be non-null.
     */
    public PlayerStateReport(BaseAd adInfo, VideoReportBean report,
            String eventId, SdkReportConfigBean sdkReportConfigBean) {
        super(eventId, sdkReportConfigBean);
        params.put(ReportKeys.itemPos, String.valueOf(adInfo.getSequence()));
        params.put(ReportKeys.msg, VideoReportUtils.toMessage(report));
        params.put(ReportKeys.type, String.valueOf(4));
        params.put(ReportKeys.playerSource, String.valueOf(report.getPlayerSource()));
        params.put(ReportKeys.playAction, String.valueOf(report.getPlayAction()));
    }

    /**
     * Copies values straight from the VideoReportInfo getters without String.valueOf, so whatever
     * those getters return is stored as is.
     */
    public PlayerStateReport(VideoReportInfo report,
            String eventId, SdkReportConfigBean sdkReportConfigBean) {
        super(eventId, sdkReportConfigBean);
        params.put(ReportKeys.itemPos, report.getItemPos());
        params.put(ReportKeys.msg, report.getMsg());
        params.put(ReportKeys.type, String.valueOf(4));
        params.put(ReportKeys.playerSource, report.getPlayerSource());

    }


    /**
     * Returns eventCode47 rather than the eventId passed in; the report type 1 and level 0 below
     * match the other three video reports.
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
