/*
 * Holds one advertisement record from a server response, on top of what BaseResponseEntity
 * provides. Readers never get null for a string field or for the download list. A missing string
 * reads as "" and a missing list as a new empty list, so callers can compare or iterate without
 * null checks. Setters store their argument as given, including null, and null is replaced only
 * when the value is read.
 */
package com.briretra.videoeditor.data.network.ad;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class AdFeimoEntity extends BaseResponseEntity {

    /**
     * A primitive int, so it reads 0 when never set, unlike the string fields, which start as
     * null.
     */
    private int ad_location_id;//广告位置

    private String ad_id;//广告ID
    private String ad_type;//广告类型
    private String ad_title;//广告标题
    private String ad_description;//广告描述
    private String ad_img_se;//广告图片地址2
    private String ad_img_th;//广告图片地址3
    private String download_android;//下载地址Android
    private String download_ios;//下载地址ios
    private String server_pic_a;//服务器图片地址android
    private String server_pic_i;//服务器图片地址ios
    private String go_url;//跳转地址
    private String game_id;//游戏ID 或者活动ID
    private String video_id; //广告视频ID

    private String tj_url;//统计地址
    private String stream_location;//媒体库跳转地址
    /**
     * Kept as plain text; nothing in this class parses or checks it as a time.
     */
    private String ad_end_time;
    private String ext;//扩展
    private String extmodule;

    private String department;//平台信息
    private String choose_browser;//广告打开方式
    private List<Dl> download_desc;
    /**
     * The only field with an initial value, so getIs_red() returns "0" until something sets it; it
     * yields "" only after it is set to null.
     */
    private String is_red = "0";

    public int getAd_location_id() {
        return ad_location_id;
    }

    public void setAd_location_id(int ad_location_id) {
        this.ad_location_id = ad_location_id;
    }

    /**
     * Every String getter here follows this pattern: a null field returns "", and any other value,
     * including an empty string, is returned unchanged.
     */
    public String getAd_id() {
        return ad_id == null ? "" : ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_type() {
        return ad_type == null ? "" : ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_title() {
        return ad_title == null ? "" : ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_description() {
        return ad_description == null ? "" : ad_description;
    }

    public void setAd_description(String ad_description) {
        this.ad_description = ad_description;
    }

    public String getDownload_android() {
        return download_android == null ? "" : download_android;
    }

    public void setDownload_android(String download_android) {
        this.download_android = download_android;
    }

    public String getDownload_ios() {
        return download_ios == null ? "" : download_ios;
    }

    public void setDownload_ios(String download_ios) {
        this.download_ios = download_ios;
    }

    public String getServer_pic_a() {
        return server_pic_a == null ? "" : server_pic_a;
    }

    public void setServer_pic_a(String server_pic_a) {
        this.server_pic_a = server_pic_a;
    }

    public String getServer_pic_i() {
        return server_pic_i == null ? "" : server_pic_i;
    }

    public void setServer_pic_i(String server_pic_i) {
        this.server_pic_i = server_pic_i;
    }

    public String getGo_url() {
        return go_url == null ? "" : go_url;
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
    }

    public String getGame_id() {
        return game_id == null ? "" : game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getTj_url() {
        return tj_url == null ? "" : tj_url;
    }

    public void setTj_url(String tj_url) {
        this.tj_url = tj_url;
    }

    public String getStream_location() {
        return stream_location == null ? "" : stream_location;
    }

    public void setStream_location(String stream_location) {
        this.stream_location = stream_location;
    }

    public String getAd_end_time() {
        return ad_end_time == null ? "" : ad_end_time;
    }

    public void setAd_end_time(String ad_end_time) {
        this.ad_end_time = ad_end_time;
    }

    public String getDepartment() {
        return department == null ? "" : department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public List<Dl> getDownload_desc() {
        // The empty list made for a null field is not stored back, so adding to it leaves this
        // entity unchanged and each call returns a different list.
        return download_desc == null ? new ArrayList<>() : download_desc;
    }

    public void setDownload_desc(List<Dl> download_desc) {
        this.download_desc = download_desc;
    }

    public String getChoose_browser() {
        return choose_browser == null ? "" : choose_browser;
    }

    public void setChoose_browser(String choose_browser) {
        this.choose_browser = choose_browser;
    }

    public String getIs_red() {
        return is_red == null ? "" : is_red;
    }

    public void setIs_red(String is_red) {
        this.is_red = is_red;
    }

    public String getAd_img_se() {
        return ad_img_se == null ? "" : ad_img_se;
    }

    public void setAd_img_se(String ad_img_se) {
        this.ad_img_se = ad_img_se;
    }

    public String getAd_img_th() {
        return ad_img_th == null ? "" : ad_img_th;
    }

    public void setAd_img_th(String ad_img_th) {
        this.ad_img_th = ad_img_th;
    }

    public String getVideo_id() {
        return video_id == null ? "" : video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getExt() {
        return ext == null ? "" : ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExtmodule() {
        return extmodule == null ? "" : extmodule;
    }

    public void setExtmodule(String extmodule) {
        this.extmodule = extmodule;
    }

}
