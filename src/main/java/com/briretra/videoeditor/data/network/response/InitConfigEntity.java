/*
 * Holds the startup configuration response: a Data object carries feature switches, ad placement
 * switches, codes, URLs and lists. These are grouped into nested classes for cancellation entries,
 * music page URLs, discover-page items, ad slots and the qq contact block. Every nested class is
 * non-static, so each instance is tied to an enclosing instance; Data's members belong to a Data,
 * while QqBean belongs to the outer entity. Getters return fields unchanged and setters store what
 * they are given, with no checks or derived values anywhere in the file.
 */
package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

public class InitConfigEntity extends BaseResponseEntity {
    /**
     * Null until setData assigns it; getData hands back the same Data instance, not a copy.
     */
    private Data data;
    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }

    /**
     * A non-static inner class: constructing one from outside needs an InitConfigEntity instance,
     * as in entity.new Data(), and each Data keeps a hidden reference to that instance.
     */
    public class Data implements Serializable{
        /**
         * Null until setCancellation assigns it, so callers must check it before reading its two
         * switches.
         */
        private Cancellation cancellation;                   //入口配置
        /**
         * Field initializers set this and the later int switches csj_init, ad_init and
         * voiceover_entrance to 0, the off value their comments give, so an unset switch reads as
         * off.
         */
        private int location_auth = 0;                      //当前版本是否全区域屏蔽0-不屏蔽1-屏蔽
        /**
         * Null until setSymusic assigns it; it holds the two page URLs described in SyMusic.
         */
        private SyMusic symusic;                            //用于音乐页面,需要内嵌h5页面地址
        /**
         * Null until set; getVerify_free returns this same list, so changes a caller makes to it
         * are seen by this object.
         */
        private List<String> verify_free;                   //不需要重复验证后,用户无需登录验证直接提取素材的url,例如vip预览素材
        /**
         * csj_init and ad_init are independent ints; nothing here stops both from being 1 at once.
         */
        private int csj_init = 0;                           //是否初始化 穿山甲0-不初始化1-初始化
        private int ad_init = 0;                            //是否初始化广点通0-不初始化1-初始化
        private int voiceover_entrance = 0;                 //配音功能入口控制值0-无1-有
        /**
         * Both codes start at -1 from their initializers, a value that tells an unset code apart
         * from any code of 0 or more.
         */
        private long registerCode = -1;                      //注册社区消息提醒编号
        private long bindingCode = -1;                       //（注册or绑定）密钥邀请码
        /**
         * Its type QqBean is nested in InitConfigEntity itself, not in Data, so a QqBean instance
         * belongs to the outer entity.
         */
        private QqBean qq;
        /**
         * No initializer, so the primitive default 0 applies, which its comment lists as the
         * do-not-play value.
         */
        private int send_way; //是否播放激励视频(页面切换广告)  0-不播放,  1-播放
        /**
         * Null until setChanel_ad is called; the getter returns the same object, so a caller
         * setting a switch on it changes this Data.
         */
        private Chanel_ad chanel_ad;
        private Advertisement advertisement;
        /**
         * Plain string, null until setService_53kf is called; no format check is made.
         */
        private String service_53kf; //客服地址
        /**
         * Defaults to 0, which is neither listed value, so a never-set field reads as 0 rather
         * than 1 or 2.
         */
        private int pay_channel; //支付方式 1微信 2 支付宝
        /**
         * Null until setDiscover is called; the getter returns this same list reference, so
         * entries added through it show up here.
         */
        private List<Discover> discover;//发现页列表数据
        /**
         * Data offers a getter for advertisement but no setter, so no method of Data assigns it.
         */
        public Advertisement getAdvertisement() {
            return advertisement;
        }
        public void setChanel_ad(Chanel_ad chanel_ad) {
            this.chanel_ad = chanel_ad;
        }
        public Chanel_ad getChanel_ad() {
            return chanel_ad;
        }

        public int getSend_way() {
            return send_way;
        }
        public void setSend_way(int send_way) {
            this.send_way = send_way;
        }

        public List<Discover> getDiscover() {
            return discover;
        }
        public void setDiscover(List<Discover> discover) {
            this.discover = discover;
        }

        public long getBindingCode() {
            return bindingCode;
        }
        public void setBindingCode(long bindingCode) {
            this.bindingCode = bindingCode;
        }
        public long getRegisterCode() {
            return registerCode;
        }
        public void setRegisterCode(long registerCode) {
            this.registerCode = registerCode;
        }


        public Cancellation getCancellation() {
            return cancellation;
        }
        public void setCancellation(Cancellation cancellation) {
            this.cancellation = cancellation;
        }

        public SyMusic getSymusic() {
            return symusic;
        }
        public void setSymusic(SyMusic symusic) {
            this.symusic = symusic;
        }
        public String getService_53kf() {
            return service_53kf;
        }
        public void setService_53kf(String service_53kf) {
            this.service_53kf = service_53kf;
        }

        public int getLocation_auth() {
            return location_auth;
        }
        public void setLocation_auth(int location_auth) {
            this.location_auth = location_auth;
        }

        public void setVerify_free(List<String> verify_free) {
            this.verify_free = verify_free;
        }
        public List<String> getVerify_free() {
            return verify_free;
        }

        public int getPay_channel() {
            return pay_channel;
        }
        public void setPay_channel(int pay_channel) {
            this.pay_channel = pay_channel;
        }

        public int getCsj_init() {
            return csj_init;
        }
        public void setCsj_init(int csj_init) {
            this.csj_init = csj_init;
        }
        public int getAd_init() {
            return ad_init;
        }
        public void setAd_init(int ad_init) {
            this.ad_init = ad_init;
        }
        public int getVoiceover_entrance() {
            return voiceover_entrance;
        }
        public void setVoiceover_entrance(int voiceover_entrance) {
            this.voiceover_entrance = voiceover_entrance;
        }

        public QqBean getQq() {
            return qq;
        }
        public void setQq(QqBean qq) {
            this.qq = qq;
        }

        /**
         * Chanel_ad holds one int per screen or export point, each read and written through its
         * own getter and setter with no range check, so any int value is kept as given.
         */
        public class Chanel_ad implements Serializable{
            /**
             * yidong alone starts at 1; every other switch in Chanel_ad starts at 0.
             */
            private int yidong = 1;
            private int start = 0;//开屏广告
            private int drafts = 0;//草稿箱
            private int exported = 0;//已导出
            private int cloud = 0;//云端备份
            private int personal_center = 0;//个人中心
            private int introduction = 0;//功能介绍
            private int personal = 0;//个人主页
            private int my_message = 0;//我的消息
            private int about_us = 0;//关于我们
            private int mine = 0;//我的
            private int set = 0;//设置
            private int text_to_video = 0;//文本转视频
            private int cut_same_style = 0;//剪同款信息流非激励
            private int yjdp_export = 0;//一键大片非激励导出
            private int cut_same_style_export = 0;//剪同款非激励导出
            private int split_screen_export = 0;//分屏长截图导出
            private int audio_extract = 0;//音频提取导出
            private int interstitial = 0;//插屏非激励
            public void setYidong(int yidong) {
                this.yidong = yidong;
            }
            public int getYidong() {
                return yidong;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getCloud() {
                return cloud;
            }

            public void setCloud(int cloud) {
                this.cloud = cloud;
            }

            public int getPersonal_center() {
                return personal_center;
            }

            public void setPersonal_center(int personal_center) {
                this.personal_center = personal_center;
            }

            public int getDrafts() {
                return drafts;
            }

            public void setDrafts(int drafts) {
                this.drafts = drafts;
            }

            public int getExported() {
                return exported;
            }

            public void setExported(int exported) {
                this.exported = exported;
            }

            public int getIntroduction() {
                return introduction;
            }

            public void setIntroduction(int introduction) {
                this.introduction = introduction;
            }

            public int getPersonal() {
                return personal;
            }

            public void setPersonal(int personal) {
                this.personal = personal;
            }

            public int getMy_message() {
                return my_message;
            }

            public void setMy_message(int my_message) {
                this.my_message = my_message;
            }

            public int getAbout_us() {
                return about_us;
            }

            public void setAbout_us(int about_us) {
                this.about_us = about_us;
            }

            public int getMine() {
                return mine;
            }

            public void setMine(int mine) {
                this.mine = mine;
            }

            public int getSet() {
                return set;
            }

            public void setSet(int set) {
                this.set = set;
            }

            public int getText_to_video() {
                return text_to_video;
            }

            public void setText_to_video(int text_to_video) {
                this.text_to_video = text_to_video;
            }

            public int getCut_same_style() {
                return cut_same_style;
            }

            public void setCut_same_style(int cut_same_style) {
                this.cut_same_style = cut_same_style;
            }

            public int getYjdp_export() {
                return yjdp_export;
            }

            public void setYjdp_export(int yjdp_export) {
                this.yjdp_export = yjdp_export;
            }

            public int getCut_same_style_export() {
                return cut_same_style_export;
            }

            public void setCut_same_style_export(int cut_same_style_export) {
                this.cut_same_style_export = cut_same_style_export;
            }

            public int getSplit_screen_export() {
                return split_screen_export;
            }

            public void setSplit_screen_export(int split_screen_export) {
                this.split_screen_export = split_screen_export;
            }

            public int getAudio_extract() {
                return audio_extract;
            }

            public void setAudio_extract(int audio_extract) {
                this.audio_extract = audio_extract;
            }

            public int getInterstitial() {
                return interstitial;
            }

            public void setInterstitial(int interstitial) {
                this.interstitial = interstitial;
            }

        }


        /**
         * Each Discover is one entry of the discover list; title, icon and url are null until set.
         */
        public class Discover implements Serializable{
            private String title; //发现页名称
            private String icon; //发现页图标
            private String url; //跳转地址
            /**
             * type and status have no initializers, so both read 0 until set, which by their
             * comments means a web jump and a hidden entry.
             */
            private int type; //跳转类型  0-点击图标是网页跳转  1-点击图标后有inter后再跳转
            private int status; //0-隐藏入口  1-显示入口

            public int getStatus() {
                return status;
            }
            public void setStatus(int status) {
                this.status = status;
            }
            public String getTitle() {
                return title;
            }
            public void setTitle(String title) {
                this.title = title;
            }
            public String getIcon() {
                return icon;
            }
            public void setIcon(String icon) {
                this.icon = icon;
            }
            public String getUrl() {
                return url;
            }
            public void setUrl(String url) {
                this.url = url;
            }
            public int getType() {
                return type;
            }
            public void setType(int type) {
                this.type = type;
            }

        }


        /**
         * Two int switches with no initializers, so both read 0 until set.
         */
        public class Cancellation implements Serializable {


            private int security_center; //安全中心
            private int delete_account; //注销账号

            public int getSecurity_center() {
                return security_center;
            }
            public void setSecurity_center(int security_center) {
                this.security_center = security_center;
            }


            public int getDelete_account() {
                return delete_account;
            }
            public void setDelete_account(int delete_account) {
                this.delete_account = delete_account;
            }
        }

        /**
         * Two URL strings, each null until set; neither is checked or parsed here.
         */
        public class SyMusic implements Serializable {


            private String hot_music; //音乐页面，热门音乐，在tab标签上时所用
            private String hot_video; //视频预览页面使用

            public String getHot_music() {
                return hot_music;
            }
            public void setHot_music(String hot_music) {
                this.hot_music = hot_music;
            }
            public String getHot_video() {
                return hot_video;
            }
            public void setHot_video(String hot_video) {
                this.hot_video = hot_video;
            }
        }


        /**
         * Advertisement has only getters; its six int fields keep their default 0 unless assigned
         * without going through this class's methods.
         */
        public class Advertisement implements Serializable{
            private int open_screen_adver; //开屏广告
            private int drafts_adver; //草稿箱
            private int export_adver; //导出中广告位
            private int cloud_adver; //云端备份
            private int exported_adver; //已导出
            private int personal_center_adver; //个人中心

            public int getOpen_screen_adver() {
                return open_screen_adver;
            }
            public int getDrafts_adver() {
                return drafts_adver;
            }

            public int getExport_adver() {
                return export_adver;
            }

            public int getCloud_adver() {
                return cloud_adver;
            }

            public int getExported_adver() {
                return exported_adver;
            }

            public int getPersonal_center_adver() {
                return personal_center_adver;
            }
        }



    }


    /**
     * Holds a number and a key as strings, both null until set; as a non-static member of
     * InitConfigEntity, creating one needs an outer instance, as in entity.new QqBean().
     */
    public class QqBean implements Serializable{
        private String qq_number;
        private String qq_key;

        public String getQq_number() {
            return qq_number;
        }

        public void setQq_number(String qq_number) {
            this.qq_number = qq_number;
        }

        public String getQq_key() {
            return qq_key;
        }

        public void setQq_key(String qq_key) {
            this.qq_key = qq_key;
        }
    }

}
