// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class VideoReportInfo, only as far as the
// first commit's video report classes use it.
package com.hihonor.adsdk.base.report.track.event;

public class VideoReportInfo {

    public String getItemPos() {
        return null;
    }

    public String getMsg() {
        return null;
    }

    public String getPlayerSource() {
        return null;
    }
}
