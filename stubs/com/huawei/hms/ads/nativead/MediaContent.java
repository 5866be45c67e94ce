// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK type MediaContent: the placeholder
// picture of a stand-in native ad.
package com.huawei.hms.ads.nativead;

public class MediaContent {

    MediaContent() {
    }
}
