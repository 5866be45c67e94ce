package com.huawei.hms.videoeditor.utils

import com.briretra.baselibrary.manager.AppManager
import com.briretra.baselibrary.manager.PreferenceManager
import com.umeng.analytics.MobclickAgent

/**
 *
 * 友盟数据统计
 */
class UMengAnalytics2021 {

    companion object {
        private const val EVENT_TYPE_LOGIN = "普通用户"
        private const val EVENT_TYPE_VIP = "VIP"
        private const val EVENT_TYPE_LOGOUT = "未登录"

        /**
         * The EVENT_ID_* values are sent as the event id, and the other constants become the
         * "type" value. Editing any string therefore changes what is reported, and new counts are
         * split from the old ones.
         */
        const val EVENT_ID_HOME = "2021_home" // 首页页面
        const val EVENT_HOME_EDIT = "点击 剪辑 次数" // 点击 剪辑 次数
        const val EVENT_HOME_MV = "点击 一键大片 次数" // 点击 一键大片 次数
        const val EVENT_HOME_SMART_AUDIO = "点击 快速配音 次数" // 点击 快速配音 次数
        const val EVENT_HOME_AE = "点击 剪同款 次数" // 点击 剪同款 次数
        const val EVENT_HOME_TUTORIAL = "点击 使用教程 次数" // 点击 使用教程 次数
        const val EVENT_HOME_SETTING = "点击 设置 次数" // 点击 设置 次数
        const val EVENT_HOME_EXTRACT_MUSIC = "点击 提取音频 次数" // 点击 提取音频 次数
        const val EVENT_HOME_BANNER_GUIDE = "点击 banner_新人指引 次数" // 点击 banner_新人指引 次数
        const val EVENT_HOME_BANNER_VIP = "点击 banner_VIP 次数" // 点击 banner_VIP 次数
        const val EVENT_HOME_EFFECT = "点击 炫酷特效 次数" // 点击 炫酷特效 次数
        const val EVENT_HOME_CANVAS_SPLICE = "点击 分屏 次数" // 点击 分屏 次数
        const val EVENT_HOME_WORKROOM = "点击 作品库 次数" // 点击 作品库 次数
        const val EVENT_HOME_CAMERA = "点击 拍摄 次数" // 点击 拍摄 次数
        const val EVENT_HOME_ADD_MUSIC = "点击 添加音乐 次数" // 点击 添加音乐 次数
        const val EVENT_HOME_ADD_SUB = "点击 添加字幕 次数" // 点击 添加字幕 次数
        const val EVENT_HOME_SUB_2_VIDEO = "点击 文字转视频 次数" // 点击 文字转视频 次数

        const val EVENT_ID_BOTTOM_BAR = "2021_bottom_bar" // 底部栏
        const val EVENT_BOTTOM_BAR_HOME = "点击 底部栏的首页 次数" // 点击 底部栏的首页 次数
        const val EVENT_BOTTOM_BAR_LOOK = "点击 底部栏的看看 次数" // 点击 底部栏的看看 次数
        const val EVENT_BOTTOM_BAR_MINE = "点击 底部栏的我的 次数" // 点击 底部栏的我的 次数

        const val EVENT_ID_MINE = "2021_mine" // 我的页面
        const val EVENT_MINE_FEEDBACK = "点击 联系客服与意见反馈 次数" // 点击 联系客服与意见反馈 次数
        const val EVENT_MINE_PERSONAL_INFO = "点击 个人信息 次数" // 点击 个人信息 次数
        const val EVENT_MINE_MSG = "点击 消息 次数" // 点击 消息 次数
        const val EVENT_MINE_ABOUT_US = "点击 关于我们 次数" // 点击 关于我们 次数
        const val EVENT_MINE_CHARGE_VIP = "点击 开通会员 次数" // 点击 开通会员 次数
        const val EVENT_MINE_CHARGE_SUB_VIP = "点击 开通语音包 次数" // 点击 开通语音包 次数
        const val EVENT_MINE_CLOUD_RECORD = "点击 云端记录 次数"

        const val EVENT_ID_SELECT_MEDIA = "2021_select_media" // 选择媒体页面
        const val EVENT_SELECT_MEDIA_SURE = "点击 下一步 次数" // 点击 下一步 次数
        const val EVENT_SELECT_MEDIA_TRIM = "点击 截取 次数" // 点击 截取 次数

        const val EVENT_ID_LOGIN = "2021_login" // 登录页面
        const val EVENT_LOGIN_WE_CHAT = "微信登录成功 次数" // 微信登录成功 次数
        const val EVENT_LOGIN_QQ = "QQ登录成功 次数" // QQ登录成功 次数
        const val EVENT_LOGIN_WB = "微博登录成功 次数" // 微博登录成功 次数
        const val EVENT_LOGIN_MOBILE = "手机登录成功 次数" // 手机登录成功 次数

        const val EVENT_ID_EDIT_MENU = "2021_edit_menu" // 剪辑页面底部的所有菜单总体情况
        /**
         * This has the same text as EVENT_HOME_EDIT, and only the event id keeps the two apart.
         * EVENT_WORKROOM_EXPORT and EVENT_EDIT_MENU_EXPORT share text in the same way. So does the
         * "截取" wording in EVENT_SELECT_MEDIA_TRIM.
         */
        const val EVENT_EDIT_MENU_EDIT = "点击 剪辑 次数" // 点击 剪辑 次数
        const val EVENT_EDIT_MENU_PROPORTION = "点击 比例 次数" // 点击 比例 次数
        const val EVENT_EDIT_MENU_FILTER = "点击 滤镜 次数" // 点击 滤镜 次数
        const val EVENT_EDIT_MENU_COVER = "点击 封面 次数" // 点击 封面 次数
        const val EVENT_EDIT_MENU_TRAN = "点击 转场 次数" // 点击 转场 次数
        const val EVENT_EDIT_MENU_MUSIC = "点击 音乐 次数" // 点击 音乐 次数
        const val EVENT_EDIT_MENU_SPECIAL = "点击 贴纸 次数" // 点击 贴纸 次数
        const val EVENT_EDIT_MENU_WATERMARK = "点击 水印 次数" // 点击 水印 次数
        const val EVENT_EDIT_MENU_BG = "点击 背景 次数" // 点击 背景 次数
        const val EVENT_EDIT_MENU_DOODLING = "点击 涂鸦 次数" // 点击 涂鸦 次数
        const val EVENT_EDIT_MENU_HEADER = "点击 片头 次数" // 点击 片头 次数
        const val EVENT_EDIT_MENU_PIP = "点击 画中画 次数" // 点击 画中画 次数
        const val EVENT_EDIT_MENU_SUB = "点击 字幕 次数" // 点击 字幕 次数
        const val EVENT_EDIT_MENU_EFFECT = "点击 特效 次数" // 点击 特效 次数
        const val EVENT_EDIT_MENU_ORDER = "点击 排序 次数" // 点击 排序 次数
        const val EVENT_EDIT_MENU_ADD_VIDEO = "点击 添加视频 次数" // 点击 添加视频 次数
        const val EVENT_EDIT_MENU_EXPORT = "点击 导出 次数" // 点击 导出 次数

        const val EVENT_ID_EDIT_MUSIC_MENU = "2021_edit_music_menu" // 在剪辑菜单的音乐模块下
        const val EVENT_EDIT_MUSIC_MENU_ADD_MUSIC = "在剪辑菜单的音乐模块下点击 添加音乐 次数" // 在剪辑菜单的音乐模块下点击 添加音乐 次数
        const val EVENT_EDIT_MUSIC_MENU_SMART_AUDIO = "在剪辑菜单的音乐模块下点击 快速配音 次数" // 在剪辑菜单的音乐模块下点击 快速配音 次数
        const val EVENT_EDIT_MUSIC_MENU_EXTRACT_MUSIC = "在剪辑菜单的音乐模块下点击 视频提取 次数" // 在剪辑菜单的音乐模块下点击 视频提取 次数
        const val EVENT_EDIT_MUSIC_MENU_AUDIO = "在剪辑菜单的音乐模块下点击 配音 次数" // 在剪辑菜单的音乐模块下点击 配音 次数

        const val EVENT_ID_EDIT_SUB_MENU = "2021_edit_subtitle_menu" // 在剪辑菜单的字幕模块下
        const val EVENT_EDIT_SUB_MENU_CHANGE_SUB = "在剪辑菜单的字幕模块下点击 转字幕 次数" // 在剪辑菜单的字幕模块下点击 转字幕 次数
        // 在剪辑菜单的字幕模块的转字幕功能，用普通话识别语音 次数
        const val EVENT_EDIT_SUB_MENU_CHANGE_SUB_CHINESE = "在剪辑菜单的字幕模块的转字幕功能，用普通话识别语音 次数"

        const val EVENT_ID_EDIT_SECOND_MENU = "2021_edit_second_menu" // 在剪辑菜单的剪辑模块下
        const val EVENT_EDIT_SECOND_MENU_ADJUST = "在剪辑菜单的剪辑模块下点击 调节 次数" // 在剪辑菜单的剪辑模块下点击 调节 次数
        const val EVENT_EDIT_SECOND_MENU_CROP = "在剪辑菜单的剪辑模块下点击 旋转裁剪 次数" // 在剪辑菜单的剪辑模块下点击 旋转裁剪 次数
        const val EVENT_EDIT_SECOND_MENU_REVERSE = "在剪辑菜单的剪辑模块下点击 倒序 次数" // 在剪辑菜单的剪辑模块下点击 倒序 次数
        const val EVENT_EDIT_SECOND_MENU_SPEED = "在剪辑菜单的剪辑模块下点击 变速 次数" // 在剪辑菜单的剪辑模块下点击 变速 次数
        const val EVENT_EDIT_SECOND_MENU_VOLUME = "在剪辑菜单的剪辑模块下点击 音量 次数" // 在剪辑菜单的剪辑模块下点击 音量 次数
        const val EVENT_EDIT_SECOND_MENU_SPLIT = "在剪辑菜单的剪辑模块下点击 截取 次数" // 在剪辑菜单的剪辑模块下点击 截取 次数
        const val EVENT_EDIT_SECOND_MENU_DEL = "在剪辑菜单的剪辑模块下点击 删除 次数" // 在剪辑菜单的剪辑模块下点击 删除 次数
        const val EVENT_EDIT_SECOND_MENU_VOICE_CHANGE = "在剪辑菜单的剪辑模块下点击 变声 次数" // 在剪辑菜单的剪辑模块下点击 变声 次数
        const val EVENT_EDIT_SECOND_MENU_PIC_DURATION = "在剪辑菜单的剪辑模块下点击 图片时长 次数" // 在剪辑菜单的剪辑模块下点击 图片时长 次数
        const val EVENT_EDIT_SECOND_MENU_COPY = "在剪辑菜单的剪辑模块下点击 复制 次数" // 在剪辑菜单的剪辑模块下点击 复制 次数

        const val EVENT_ID_WORKROOM = "2021_workroom" // 作品库
        const val EVENT_WORKROOM_RENAME = "点击 重命名 次数" // 点击 重命名 次数
        const val EVENT_WORKROOM_SHARE = "点击 分享 次数" // 点击 分享 次数
        const val EVENT_WORKROOM_EXPORT = "点击 导出 次数" // 点击 导出 次数

        const val EVENT_ID_WORD_2_VIDEO = "2021_word_2_video" // 文字转视频
        const val EVENT_WORD_2_VIDEO_EXPORT = "点击 文字转视频 生成次数" // 点击 文字转视频 生成次数

        /**
         * The export values name the output format or resolution, so each successful export is
         * counted under one of them.
         */
        const val EVENT_ID_EXPORT = "2021_export"
        const val EVENT_EXPORT_GIF = "GIF成功导出 次数"
        const val EVENT_EXPORT_320P = "在 320P清晰度成功导出视频 次数"
        const val EVENT_EXPORT_480P = "在 480P清晰度成功导出视频 次数"
        const val EVENT_EXPORT_720P = "在 720P清晰度成功导出视频 次数"
        const val EVENT_EXPORT_1080P = "在 1080P清晰度成功导出视频 次数"

        fun onHomeNormalEvent(eventType: String) {
            // For example, onHomeNormalEvent(EVENT_HOME_EDIT) sends id "2021_home" with type
            // "在首页页面时，点击 剪辑 次数".
            onEvent(EVENT_ID_HOME, "在首页页面时，$eventType")
        }

        fun onMineNormalEvent(eventType: String) {
            // The prefix marks the mine page, so the shared value texts stay distinct from home
            // page events.
            onEvent(EVENT_ID_MINE, "在我的页面时，$eventType")
        }

        /**
         * An empty member_id is treated as logged out. Otherwise Utils.isVip picks the prefix. For
         * example, a logged-in VIP calling onUserEvent(EVENT_ID_MINE, EVENT_MINE_CHARGE_VIP) sends
         * id "2021_mine" with type "在VIP时，点击 开通会员 次数". A logged-out user gets "在未登录时，" in front
         * instead.
         */
        fun onUserEvent(eventId: String, eventType: String) {
            val userId = PreferenceManager.getInstance().member_id
            if (userId.isNotEmpty()) {
                val vipInfo = if (Utils.isVip()) {
                    "在VIP时，"
                } else {
                    "在普通用户时，"
                }
                onEvent(eventId, "$vipInfo$eventType")
            } else {
                onEvent(eventId, "在未登录时，$eventType")
            }
        }

        /**
         * Every event carries a single attribute, "type". Any exception from the analytics call is
         * swallowed, so tracking never interrupts the caller.
         */
        fun onEvent(eventId: String, eventType: String) {
            try {
                val map = HashMap<String, String>()
                map.put("type", eventType)
                MobclickAgent.onEvent(AppManager.getInstance().context, eventId, map)
            } catch (e: Exception) {
            }
        }
    }
}
