/*
 * Wraps two key-value preference stores behind named getters and setters: account fields such as
 * member id and VIP state go to UserPreferences, and the remaining flags and values go to
 * NormalPreference. Each getter passes its own default, so the "first setup" style flags read true
 * until a setter stores false. The three icon-version groups save a JSON record of a timestamp, a
 * directory and a file count, and the check methods compare that record both against a given
 * timestamp and against the .png files now in that directory. A few fields are held only in memory
 * on the singleton and are never written to either store.
 */
package com.briretra.baselibrary.manager;

import android.text.TextUtils;

import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.baselibrary.sp.UserPreferences;

import java.io.File;
import java.io.FilenameFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceManager {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    private static volatile PreferenceManager instance;
    /**
     * Kept only in this object, so it reads false again in every new process until setShowPeiYin
     * is called.
     */
    private boolean isShowPeiYin = false;
    /**
     * Held in memory only; the getters turn an unset value into "" rather than null.
     */
    private String qq_number;
    private String qq_key;

    private PreferenceManager() {

    }

    public static PreferenceManager getInstance() {
        // The first check avoids locking once the instance exists; the second stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (PreferenceManager.class) {
                if (instance == null) {
                    instance = new PreferenceManager();
                }
            }
        }
        return instance;
    }

    public void saveEnd(String end) {
        // Stored under the key "end" in the user-scoped store; getEnd returns "" when nothing was
        // saved.
        UserPreferences.getInstance().putString("end", end);
    }

    public String getEnd() {
        return UserPreferences.getInstance().getString("end", "");
    }

    //vip状态
    public void saveVipState(String state) {
        UserPreferences.getInstance().putString("vip_state", state);
    }

    public String getVipState() {
        return UserPreferences.getInstance().getString("vip_state", "");
    }

    public void saveMember_id(String member_id) {
        UserPreferences.getInstance().putString("member_id", member_id);
    }

    public String getMember_id() {
        return UserPreferences.getInstance().getString("member_id", "");
    }

    //     铃声前缀

    public void saveRingingToneUrl(String ringingToneUrl) {
        NormalPreference.getInstance().putString("RT_URL", ringingToneUrl);
    }

    public String getRingingToneUrl() {
        return NormalPreference.getInstance().getString("RT_URL", "");
    }

    //是否显示音频剪辑历史
    public boolean isFirstShowAudio() {
        // Defaults to true, so it reads true until setFirstShowAudio runs; nothing here ever
        // writes true back.
        return NormalPreference.getInstance().getBoolean("is_first_show_audio", true);
    }

    public void setFirstShowAudio() {
        NormalPreference.getInstance().putBoolean("is_first_show_audio", false);
    }

    //是否可以下载ffmpeg插件
    public void setDownFfmpegPlugin(boolean isDown) {
        NormalPreference.getInstance().putBoolean("hasFfmpegPlugin", isDown);
    }

    /**
     * Returns a boxed Boolean, defaulting to false when the key was never written.
     */
    public Boolean hasFfmpegPlugin() {
        return NormalPreference.getInstance().getBoolean("hasFfmpegPlugin", false);
    }

    //是否是第一次进入音频拼接界面
    public boolean getSpliceFirstSetup() {
        return NormalPreference.getInstance().getBoolean("spliceFirstSetup", true);
    }

    public void setSpliceFirstSetup(boolean flag) {
        NormalPreference.getInstance().putBoolean("spliceFirstSetup", flag);
    }

    //----------------------是否第一次进入选择界面-----------------

    public boolean getSelectMediaFirstSetup() {
        return NormalPreference.getInstance().getBoolean("SelectMediaFirstSetup", true);
    }

    public void setSelectMediaFirstSetup(boolean flag) {
        NormalPreference.getInstance().putBoolean("SelectMediaFirstSetup", flag);
    }

    //----------------------是否第一次进入剪辑主界面-----------------

    public boolean getEditMainFirstSetup() {
        return NormalPreference.getInstance().getBoolean("EditMainFirstSetup", true);
    }

    public void setEditMainFirstSetup(boolean flag) {
        NormalPreference.getInstance().putBoolean("EditMainFirstSetup", flag);
    }

    //----------------------是否第一次进入剪辑编辑界面-----------------
    public boolean getEditEditFirstSetup() {
        return NormalPreference.getInstance().getBoolean("EditEditFirstSetup", true);
    }

    public void setEditEditFirstSetup(boolean flag) {
        NormalPreference.getInstance().putBoolean("EditEditFirstSetup", flag);
    }

    //----------------------是否第一次进入剪辑变声界面-----------------
    public boolean getEditTranFirstSetup() {
        return NormalPreference.getInstance().getBoolean("EditTranFirstSetup", true);
    }

    public void setEditTranFirstSetup(boolean flag) {
        NormalPreference.getInstance().putBoolean("EditTranFirstSetup", flag);
    }

    //    ------------自动保存时自动缓存的草稿。
    public boolean isAutoSave() {
        return NormalPreference.getInstance().getBoolean("is_auto_save", true);
    }

    public void setAutoSave(boolean b) {
        NormalPreference.getInstance().putBoolean("is_auto_save", b);
    }

    //    ======================== priority icon version===========================
    public static boolean checkTTFVersionIsLasted(String timeunix) {
        // A null default makes a missing key and an empty value both report false, so the caller
        // treats the icons as not current.
        String ttfversion = NormalPreference.getInstance().getString("TTF_ICON_VERSION", null);
        if (TextUtils.isEmpty(ttfversion)) {
            return false;
        } else {
            return checkExist(ttfversion, timeunix);
        }
    }

    public static void setTTFVersion(String timeunix, String DirPath, int count) {
        // The same JSON layout is shared by the TTF, SUB and SPECIAL groups; only the key differs.
        NormalPreference.getInstance().putString("TTF_ICON_VERSION", versionToJstring(timeunix, DirPath, count));
    }

    public static boolean checkSubVersionIsLasted(String timeunix) {
        String ttfversion = NormalPreference.getInstance().getString("SUB_ICON_VERSION", null);
        if (TextUtils.isEmpty(ttfversion)) {
            return false;
        } else {
            return checkExist(ttfversion, timeunix);
        }
    }

    public static void setSubVersion(String timeunix, String DirPath, int count) {
        NormalPreference.getInstance().putString("SUB_ICON_VERSION", versionToJstring(timeunix, DirPath, count));
    }

    public static boolean checkSpecialVersionIsLasted(String timeunix) {
        String ttfversion = NormalPreference.getInstance().getString("SPECIAL_ICON_VERSION", null);
        if (TextUtils.isEmpty(ttfversion)) {
            return false;
        } else {
            return checkExist(ttfversion, timeunix);
        }
    }

    public static void setSpecialVersion(String timeunix, String DirPath, int count) {
        NormalPreference.getInstance().putString("SPECIAL_ICON_VERSION", versionToJstring(timeunix, DirPath, count));
    }

    /**
     * Example: stored {"timeunix":"100","DirPath":"/x/icons","count":12} with timeunix "100"
     * returns true only if /x/icons is a directory holding exactly 12 .png files; with 11 files or
     * timeunix "101" it returns false.
     */
    private static boolean checkExist(String aversion, String timeunix) {
        String[] str = jstringToArr(aversion);
        // str is null when the stored text fails to parse, so a damaged record counts as out of
        // date.
        if (str != null && str[0].equals(timeunix)) {
            File file = new File(str[1]);
            // isDirectory() is already false for a missing path, so this rejects both a missing
            // folder and a plain file.
            if (!file.isDirectory() || !file.exists()) {
                return false;
            }
            String[] fl = file.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // The suffix test is case-sensitive and file.list does not recurse, so only
                    // .png names directly in the folder count.
                    return name.endsWith(".png");
                }
            });
            // fl is null when the folder cannot be listed, which also yields false.
            if (fl != null && str[2].equals(Integer.toString(fl.length))) {
                return true;
            }
        }
        return false;
    }

    private static String versionToJstring(String timeunix, String DirPath, int count) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timeunix", timeunix);
            jsonObject.put("DirPath", DirPath);
            jsonObject.put("count", count);
            // count is stored as a JSON number, yet jstringToArr reads it back as text, so 12
            // becomes "12" for the comparison.
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if a put throws, and the setters then hand null on to putString.
        return null;
    }

    private static String[] jstringToArr(String jstr) {
        try {
            JSONObject jsonObject = new JSONObject(jstr);
            // Missing fields fall back to "0", "" and "", so a record without a count never
            // matches any file total.
            String[] str = {jsonObject.optString("timeunix", "0"), jsonObject.optString("DirPath", ""), jsonObject.optString("count", "")};

            return str;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //    -----------------------------------
    public boolean getShowExportAd() {
        return NormalPreference.getInstance().getBoolean("ShowExportAd", true);
    }

    public void setShowExportAd(boolean showExportAd) {
        NormalPreference.getInstance().putBoolean("ShowExportAd", showExportAd);
    }

    //    -----------------------------------
    public long getConfigControlUpdate() {
        // Reads 0 when no update time was ever stored.
        return NormalPreference.getInstance().getLong("ConfigControlUpdate", 0);
    }

    /**
     * 设置上一次更新的时间戳
     *
     * @param ConfigControlUpdate
     */
    public void setConfigControlUpdate(long ConfigControlUpdate) {
        NormalPreference.getInstance().putLong("ConfigControlUpdate", ConfigControlUpdate);
    }
    public void setShowExportTips(boolean isShow) {
        NormalPreference.getInstance().putBoolean("SHOW_EXPORT_TIPS", isShow);
    }

    public boolean isShowExportTips() {
        return NormalPreference.getInstance().getBoolean("SHOW_EXPORT_TIPS", true);
    }

    public void setDraftVersion(int version) {
        NormalPreference.getInstance().putInt("DRAFT_VERSION", version);
    }

    public int getDraftVersion() {
        // Defaults to 0 when no draft version was stored.
        return NormalPreference.getInstance().getInt("DRAFT_VERSION", 0);
    }

    public boolean hasShowChangeSubDialog() {
        // Starts false, and setShowChangeSubDialog only ever writes true, so once set it stays
        // set.
        return NormalPreference.getInstance().getBoolean("HAS_SHOW_CHANGE_SUB", false);
    }

    public void setShowChangeSubDialog() {
        NormalPreference.getInstance().putBoolean("HAS_SHOW_CHANGE_SUB", true);
    }

    public void setStartDate(String start) {
        NormalPreference.getInstance().putString("START_DATE", start);
    }

    public String getStartDate() {
        return NormalPreference.getInstance().getString("START_DATE", "");
    }

    public void setEditDate(String start) {
        NormalPreference.getInstance().putString("EDIT_DATE", start);
    }

    public String getEditDate() {
        return NormalPreference.getInstance().getString("EDIT_DATE", "");
    }

    //备份文件夹重命名
    public void setBackUpName(String time) {
        NormalPreference.getInstance().putString("BACK_UP_NAME", time);
    }

    public String getBackUpName() {
        return NormalPreference.getInstance().getString("BACK_UP_NAME", "");
    }

    //草稿箱，备份文件夹删除倒计时
    public void setBackUpDelName(String time) {
        NormalPreference.getInstance().putString("BACK_UP_DEL_NAME", time);
    }

    public String getBackUpDelName() {
        return NormalPreference.getInstance().getString("BACK_UP_DEL_NAME", "");
    }

    public void setIsMigration30(boolean isMigration30) {
        NormalPreference.getInstance().putBoolean("IS_MIGRATION_30", isMigration30);
    }

    public boolean getIsMigration30() {
        return NormalPreference.getInstance().getBoolean("IS_MIGRATION_30", false);
    }

    public void setNativeListId(String nativeListId) {
        NormalPreference.getInstance().putString("NATIVE_LIST_ID", nativeListId);
    }

    public String getNativeListId() {
        return NormalPreference.getInstance().getString("NATIVE_LIST_ID", "");
    }

    public boolean isShowPeiYin() {
        return isShowPeiYin;
    }

    public void setShowPeiYin(boolean showPeiYin) {
        isShowPeiYin = showPeiYin;
    }

    public String getQq_key() {
        // Turns an unset key into "" so callers never receive null.
        return qq_key == null ? "" : qq_key;
    }

    public void setQq_key(String qq_key) {
        this.qq_key = qq_key;
    }


    public String getQq_number() {
        return qq_number == null ? "" : qq_number;
    }

    public void setQq_number(String qq_number) {
        this.qq_number = qq_number;
    }
}
