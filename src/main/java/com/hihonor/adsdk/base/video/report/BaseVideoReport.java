/*
 * Base for the video reports: after BaseReport is built with the given eventId and config, the
 * constructor adds the current player type, stringified, as adPlayerType, so every subclass
 * carries it without setting it itself.
 */
package com.hihonor.adsdk.base.video.report;

import com.hihonor.adsdk.base.report.track.event.BaseReport;
import com.hihonor.adsdk.base.report.track.event.config.SdkReportConfigBean;
import com.hihonor.adsdk.base.report.keys.ReportKeys;
import com.hihonor.adsdk.common.video.player.PlayerConfig;

/**
 * 视频上报事件基类，统一附带播放器类型
 */
public abstract class BaseVideoReport extends BaseReport {

    public BaseVideoReport(String eventId, SdkReportConfigBean sdkReportConfigBean) {
        super(eventId, sdkReportConfigBean);
        addParam(ReportKeys.adPlayerType, String.valueOf(PlayerConfig.getPlayerType()));
    }
}
