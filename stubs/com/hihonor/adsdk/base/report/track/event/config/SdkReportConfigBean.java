// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class SdkReportConfigBean (only used as a
// type by the first commit's video report classes).
package com.hihonor.adsdk.base.report.track.event.config;

public class SdkReportConfigBean {
}
