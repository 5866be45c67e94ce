package com.briretra.advert.entity

import java.io.Serializable

/**
 * Per-slot ad settings. All setters are private and every field starts at 0, so outside code can
 * only read them. Values arrive only through deserialization.
 */
class AdEntity : Serializable {

    /**
     * 启动	start
     * 首页-消息-横幅	personal
     * 首页-中插	interstitial
     * 首页-个人中心	personal_center
     * 剪同款	cut_same_style
     * 我的	mine
     * 个人信息	my_message
     * 设置	set
     * 关于我们	about_us
     * 帮助中心	introduction
     * 云端作品	cloud
     * 草稿作品	drafts
     * 本地作品	exported
     */

    var start:Int = 0 // 启动
        private set

    var personal:Int = 0 // 首页-消息-横幅
        private set

    var interstitial:Int = 0 // 首页-中插
        private set

    var personal_center:Int = 0 // 首页-个人中心
        private set

    var mine:Int = 0 // 我的
        private set

    var my_message:Int = 0 // 个人信息
        private set

    var set:Int = 0 // 设置
        private set

    var about_us:Int = 0 // 关于我们
        private set

    var introduction:Int = 0 // 帮助中心
        private set

    var cloud:Int = 0 // 云端作品
        private set

    var drafts:Int = 0 // 草稿作品
        private set

    var exported:Int = 0 // 本地作品
        private set


    var cut_same_style:Int = 0// 剪同款
        private set

    var cut_same_style_export:Int = 0// 剪同款-导出
        private set


    var yjdp_export:Int = 0// 剪一剪
        private set


    var split_screen_export:Int = 0 // 分屏导出
        private set

    var audio_extract:Int = 0 // 音频分离导出
        private set

    var text_to_video: Int = 0 // 文字转视频
        private set

}
