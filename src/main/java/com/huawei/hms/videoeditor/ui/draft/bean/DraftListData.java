/*
 * Holds one list entry, used both for editor drafts built by HWDraftManager.getDraftList and for
 * exported files written with toJSON and read back with Gson. Because Gson builds the object
 * through the default constructor, keys absent from a stored line keep the defaults set here, such
 * as id -1 and the empty strings. The fields fall into groups: basic listing data, upload state, a
 * status string with its allowed values, sharing ids, and a set of suffix constants. Accessors
 * mostly pass fields through; only getId and getDraftId add logic.
 */
package com.huawei.hms.videoeditor.ui.draft.bean;

import com.briretra.baselibrary.framework.BaseEntity;

// 草稿实体类
public class DraftListData extends BaseEntity {

    /**
     * -1 marks "not set"; getId replaces it with a value derived from video_path on first read.
     */
    private int id = -1;
    /**
     * Can stay null when an entry is parsed from JSON without this key; getDraftId hides that.
     */
    private String draftId;
    private String video_name;
    /**
     * Drives filtering in HWDraftManager: exported entries are listed only while a file exists at
     * this path, and for drafts it holds the cover image path.
     */
    private String video_path;
    private String image_path;
    /**
     * Date and time are kept as separate strings; getDraftList fills only the time, with the
     * project's update time as digits.
     */
    private String save_date;
    private String save_time;
    private String video_length;
    private String url;
    /**
     * For drafts this is copied from the project's size.
     */
    private long size;
    private boolean isExportList;
    private boolean is_ad;

    // 视频封面尺寸 比例
    private int videoSizeIndex = -1;
    /**
     * ------------投稿内容-------------
     */

    //任务 id
    private String upvideo_id = "";
    //七牛 bucket
    private String upvideo_qnkey = "";
    //七牛 key
    private String upvideo_key = "";
    //七牛 token
    private String upvideo_token = "";
    //七牛 token 时间
    private long upvideo_tokentime;
    //上传的百分比
    private double upvideo_precent;
    //上传视频标题
    private String upvideo_title = "";
    //上传视频描述
    private String upvideo_description = "";
    //是否官方视频，1-官方, 0-用户
    private int upvideo_isofficial;

    /**
     * -------------私有参数---------------
     */
    public static final String VIDEO_STATION_LOCAL = "local";
    /**
     * These strings are the values video_station is compared against; its default "" matches none
     * of them.
     */
    public static final String VIDEO_STATION_PAUSE = "pause";
    public static final String VIDEO_STATION_HIDE = "hide";
    public static final String VIDEO_STATION_SHOW = "startActivityVideoActivity";
    public static final String VIDEO_STATION_UPLOADING = "uploading";

    //影像状态
    private String video_station = "";

    // 分享通道渠道
    private String share_channel = "";
    /**
     * These sharing ids default to "" so their getters return null only after a caller sets null.
     */
    private String member_id = "";
    private String game_id = "";
    private String match_id = "";
    private String join_id = "";

    /**--------------------公有参数------------------------*/
    public static final String PIPS = "_pips";
    /**
     * Every suffix here is a distinct string starting with an underscore; any code using them as
     * keys relies on them staying distinct.
     */
    public static final String MUSIC = "_music";
    public static final String BG_COLOR = "_bg_color";
    public static final String THEME_PATH = "_theme_path";
    public static final String COVER_PATH = "_cover_path";
    public static final String THEME_INDEX = "_theme_index";
    public static final String WATERMARK = "_cus_watermark";
    public static final String FILTER_TYPE = "_filter_type";
    public static final String DOODLES_INFO = "_doodle_info";
    public static final String ENTER_TYPE = "_enter_type"; //视频比例进入PIP的类型 逐帧 和 默认
    public static final String VIDEO_MUSIC = "_video_music"; //视频选择的音乐
    public static final String BG_VOICE = "_bg_voice"; //背景音量大小
    public static final String SMART_AUDIOS = "_smart_audios"; //智能配乐
    public static final String AUDIOS = "_audios"; //录音
    public static final String OUTPUT_PATH = "_output_path"; //工程保存的mp4路径
    public static final String DOODLES_STYLE = "_doodle_style"; //涂鸦风格
    public static final String CUR_PROPORTION = "_cur_proportion"; //当前视频比例
    public static final String FORCE_PROPORTION = "_force_proportion"; //视频强制比例
    public static final String EFFECT_INFO = "_effect_info"; //工程保存的特效
    public static final String OG_VOICE = "_og_voice"; //原声大小
    public static final String SPECIALS_INFO = "_special_info"; //工程保存的特技
    public static final String AE_MEDIAS = "_ae_medias"; //工程保存的AE
    public static final String AE_TEMP_INFO = "_ae_temp_info"; //工程保存的AE 模版
    public static final String SCENES = "_scenes";
    public static final String HEADER_PATH = "_header_path"; //片头
    public static final String SUBTITLES_INFO = "_subtitles_info";//字幕

    // 大小
    public long getSize() {
        // Returns 0 when the size was never set.
        return size;
    }
    public void setSize(long size) {
        this.size = size;
    }

    // 草稿id
    public String getDraftId() {
        // Maps null to "" so callers can compare and pass the id without a null check.
        return (draftId == null) ? "" : draftId;
    }
    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    // 本地id
    public int getId() {
        // Computed once from the path and cached, e.g. a path whose hash is 12345 sets id to
        // 12345; a null path throws here, two paths with the same hash share an id, and a hash of
        // exactly -1 is recomputed on every call.
        if (id == -1) id = this.video_path.hashCode();
        return id;
    }
    /**
     * Setting -1 makes the next getId derive the id from the path again.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getVideoName() {
        return video_name;
    }
    public void setVideoName(String video_name) {
        this.video_name = video_name;
    }
    /**
     * May be null for entries parsed without a path; HWDraftManager calls methods on this result,
     * so such entries are skipped when the list is read.
     */
    public String getVideoPath() {
        return video_path;
    }
    public void setVideoPath(String video_path) {
        this.video_path = video_path;
    }
    public String getImagePath() {
        return image_path;
    }
    public void setImagePath(String image_path) {
        this.image_path = image_path;
    }
    public String getSaveDate() {
        return save_date;
    }
    public void setSaveDate(String save_date) {
        this.save_date = save_date;
    }
    /**
     * For drafts this is the update time rendered as a digit string, not a formatted time.
     */
    public String getSaveTime() {
        return save_time;
    }
    public void setSaveTime(String save_time) {
        this.save_time = save_time;
    }
    /**
     * Stored as text, so sorting or arithmetic needs parsing first.
     */
    public String getVideoLength() {
        return video_length;
    }
    public void setVideoLength(String video_length) {
        this.video_length = video_length;
    }
    /**
     * Defaults to false when never set or when the key is absent from the stored JSON.
     */
    public boolean isExportList() {
        return isExportList;
    }
    public void setExportList(boolean exportList) {
        isExportList = exportList;
    }
    public String getUpvideo_id() {
        return upvideo_id;
    }
    public void setUpvideo_id(String upvideo_id) {
        this.upvideo_id = upvideo_id;
    }
    public String getUpvideo_qnkey() {
        return upvideo_qnkey;
    }
    public void setUpvideo_qnkey(String upvideo_qnkey) {
        this.upvideo_qnkey = upvideo_qnkey;
    }
    public String getUpvideo_key() {
        return upvideo_key;
    }
    public void setUpvideo_key(String upvideo_key) {
        this.upvideo_key = upvideo_key;
    }
    public String getUpvideo_token() {
        return upvideo_token;
    }
    public void setUpvideo_token(String upvideo_token) {
        this.upvideo_token = upvideo_token;
    }
    /**
     * Accessor named after the field; Gson reads and writes the field itself, so the key stays
     * is_ad.
     */
    public boolean getIs_ad() {
        return is_ad;
    }
    public void setIs_ad(boolean is_ad) {
        this.is_ad = is_ad;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getVideoSizeIndex() {
        return videoSizeIndex;
    }
    public void setVideoSizeIndex(int videoSizeIndex) {
        this.videoSizeIndex = videoSizeIndex;
    }
    /**
     * Expected to be one of the VIDEO_STATION_* values, or "" before any status is set.
     */
    public String getVideo_station() {
        return video_station;
    }
    public void setVideo_station(String video_station) {
        this.video_station = video_station;
    }
    /**
     * Stored as a double; no range is enforced here.
     */
    public double getUpvideo_precent() {
        return upvideo_precent;
    }
    public void setUpvideo_precent(double upvideo_precent) {
        this.upvideo_precent = upvideo_precent;
    }
    public String getUpvideo_description() {
        return upvideo_description;
    }
    public void setUpvideo_description(String upvideo_description) {
        this.upvideo_description = upvideo_description;
    }
    /**
     * Defaults to 0 until set.
     */
    public long getUpvideo_tokentime() {
        return upvideo_tokentime;
    }
    public void setUpvideo_tokentime(long upvideo_tokentime) {
        this.upvideo_tokentime = upvideo_tokentime;
    }
    public String getUpvideo_title() {
        return upvideo_title;
    }
    public void setUpvideo_title(String upvideo_title) {
        this.upvideo_title = upvideo_title;
    }
    public String getJoin_id() {
        return join_id;
    }
    public void setJoin_id(String join_id) {
        this.join_id = join_id;
    }
    public String getShare_channel() {
        return share_channel;
    }
    public void setShare_channel(String share_channel) {
        this.share_channel = share_channel;
    }
    public String getMember_id() {
        return member_id;
    }
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
    public String getGame_id() {
        return game_id;
    }
    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
    public String getMatch_id() {
        return match_id;
    }
    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }
    public int getUpvideo_isofficial() {
        return upvideo_isofficial;
    }
    public void setUpvideo_isofficial(int upvideo_isofficial) {
        this.upvideo_isofficial = upvideo_isofficial;
    }
    @Override
    public String toString() {
        return "DraftListData{" +
                "id=" + id +
                ", draftId='" + draftId + '\'' +
                ", video_name='" + video_name + '\'' +
                ", video_path='" + video_path + '\'' +
                ", image_path='" + image_path + '\'' +
                ", save_date='" + save_date + '\'' +
                ", save_time='" + save_time + '\'' +
                ", video_length='" + video_length + '\'' +
                ", url='" + url + '\'' +
                ", size=" + size +
                ", isExportList=" + isExportList +
                ", is_ad=" + is_ad +
                ", videoSizeIndex=" + videoSizeIndex +
                ", upvideo_id='" + upvideo_id + '\'' +
                ", upvideo_qnkey='" + upvideo_qnkey + '\'' +
                ", upvideo_key='" + upvideo_key + '\'' +
                ", upvideo_token='" + upvideo_token + '\'' +
                ", upvideo_tokentime=" + upvideo_tokentime +
                ", upvideo_precent=" + upvideo_precent +
                ", upvideo_title='" + upvideo_title + '\'' +
                ", upvideo_description='" + upvideo_description + '\'' +
                ", upvideo_isofficial=" + upvideo_isofficial +
                ", video_station='" + video_station + '\'' +
                ", share_channel='" + share_channel + '\'' +
                ", member_id='" + member_id + '\'' +
                ", game_id='" + game_id + '\'' +
                ", match_id='" + match_id + '\'' +
                ", join_id='" + join_id + '\'' +
                '}';
    }
}
