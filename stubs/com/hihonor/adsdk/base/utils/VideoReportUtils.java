// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class VideoReportUtils, only as far as the
// first commit's video report classes use it.
package com.hihonor.adsdk.base.utils;

import com.hihonor.adsdk.base.bean.VideoReportBean;

public class VideoReportUtils {

    public static String toMessage(VideoReportBean report) {
        return "";
    }
}
