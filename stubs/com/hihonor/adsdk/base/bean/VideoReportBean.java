// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class VideoReportBean, only as far as the
// first commit's video report classes use it.
package com.hihonor.adsdk.base.bean;

public class VideoReportBean {

    public int getPlayerSource() {
        return 0;
    }

    public int getPlayAction() {
        return 0;
    }
}
