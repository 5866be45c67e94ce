/*
 * Mutable holder for one ad record with location, ID, network type, text and link fields; ad_id
 * and ad_type default to "0".
 */
package com.briretra.advert.entity

class MerchantAdEntity {
    var ad_location_id: Int = 0
    var ad_id: String = "0" // 广告ID
    var ad_type: String = "0" // CSJ 穿山甲  BEIZI 贝兹

    var ad_title: String = ""
    var ad_description: String = ""
    var download_android: String = ""

    var server_pic_a: String = ""
    var server_pic_i: String = ""

    var go_url: String = ""
    var tj_url: String = ""
}
