/*
 * Builds a video report with type parameter 0 from an ad and a VideoReportBean; unlike its
 * siblings, it has only this one constructor.
 */
package com.hihonor.adsdk.base.video.report;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.track.event.config.SdkReportConfigBean;
import com.hihonor.adsdk.base.report.keys.AdEventCodes;
import com.hihonor.adsdk.base.report.keys.ReportKeys;
import com.hihonor.adsdk.base.utils.VideoReportUtils;

/**
 * 视频上报事件，type 为 0
 */
public class PlayerBaseReport extends BaseVideoReport {

    /**
     * itemPos is the ad's sequence and msg comes from VideoReportUtils.toMessage, while every
     * other value goes through String.valueOf; adInfo and report must be non-null because methods
     * are called on both.
     */
    public PlayerBaseReport(BaseAd adInfo, VideoReportBean report,
            String eventId, SdkReportConfigBean sdkReportConfigBean) {
        super(eventId, sdkReportConfigBean);
        params.put(ReportKeys.itemPos, String.valueOf(adInfo.getSequence()));
        params.put(ReportKeys.msg, VideoReportUtils.toMessage(report));
        params.put(ReportKeys.type, String.valueOf(0));
        params.put(ReportKeys.playerSource, String.valueOf(report.getPlayerSource()));
        params.put(ReportKeys.playAction, String.valueOf(report.getPlayAction()));
    }

    /**
     * This is fixed at eventCode47, regardless of the eventId constructor argument.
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
