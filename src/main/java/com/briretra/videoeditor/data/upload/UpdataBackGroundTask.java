/*
 * Uploads one image file, a background, cover or avatar, to Qiniu storage and then records it with
 * the app's server, reporting each stage on the main thread. The constructor checks network, file
 * and login through create(); the caller must then call upload(), which returns at once if that
 * check already ended the task. upload() starts a worker HandlerThread where preparing() fetches
 * an upload token and key name from DataManager and quniu() hands the file to UploadManager; on
 * success the server-side save is posted back to that worker. Each stage writes the shared fields
 * status, msg, per and result and sends an empty message to h, which forwards them to the static
 * listeners and the task's own callback and tears the worker down on a final status.
 */
package com.briretra.videoeditor.data.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.NetWorkUtils;
import com.briretra.videoeditor.data.entity.PicUploadEntity;
import com.briretra.videoeditor.data.modle.entity.MemberBgEntity;
import com.briretra.videoeditor.data.modle.entity.QiNiuPramEntity;
import com.briretra.videoeditor.data.modle.entity.UpdataBackGroundEntity;
import com.briretra.videoeditor.data.modle.respones.UserProfileUploadCoverEntity;
import com.briretra.videoeditor.data.qiniu.http.ResponseInfo;
import com.briretra.videoeditor.data.qiniu.storage.KeyGenerator;
import com.briretra.videoeditor.data.qiniu.storage.UpCancellationSignal;
import com.briretra.videoeditor.data.qiniu.storage.UpCompletionHandler;
import com.briretra.videoeditor.data.qiniu.storage.UpProgressHandler;
import com.briretra.videoeditor.data.qiniu.storage.UploadManager;
import com.briretra.videoeditor.data.qiniu.storage.UploadOptions;
import com.briretra.videoeditor.data.qiniu.storage.persistent.FileRecorder;
import com.briretra.videoeditor.data.qiniu.utils.UrlSafeBase64;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdataBackGroundTask {

    /**
     * Path of the file being uploaded, shared by all instances; upload() sets it and destory()
     * clears it, so isUploading() is true only between those points. A task ended by create()
     * never sets it.
     */
    private static String uploadingPath = null;

    public static boolean isUploading() {
        return uploadingPath != null;
    }

    public static String getUploadingPath() {
        return uploadingPath;
    }

    public static void setUploadingPath(String inUploadingPath) {
        uploadingPath = inUploadingPath;
    }

    /**
     * Listeners notified for every task instance, in addition to each task's own callback; changes
     * go through the class lock in addCallback, removeCallback and clearCallback.
     */
    private static List<Callback> callbacks = new ArrayList<>();

    /**
     * Stage codes written to status and passed to callbacks. h treats SUCCESS, PAUSE and END as
     * final and stops the worker on them; END covers both validation and upload failures.
     */
    public static final int STATUS_START = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_UPLOADING = 3;
    public static final int STATUS_COMPLETING = 4;
    public static final int STATUS_SUCCESS = 5;
    public static final int STATUS_PAUSE = 6;
    public static final int STATUS_END = 7;


    private Context context;

    /**
     * Source of the member id, upload type, background type and file path, all read once in
     * create().
     */
    private final MemberBgEntity request;

    /**
     * Filled only when the request status is 1; create() ends the task with a login prompt when
     * StringUtils.isNull reports it unset.
     */
    private String member_id = new String();
    /**
     * Exactly "cover" or "avatar" selects the picture-parameter request; any other value is
     * handled as a background upload, which quniu() receives as "0".
     */
    private String upLoad_type;
    private int isofficial;
    /**
     * Background type, used as the preference key for the previous background id and passed to
     * saveMemberBg and to the completion event.
     */
    private int type;
    private int requestStatus;


    private String imagePath = new String();


    /**
     * Polled by the UpCancellationSignal given to UploadManager; only cancel() sets it and
     * create() clears it.
     */
    private boolean cancel;

    /**
     * Latest stage values. Writers change them and then send an empty message, and h reads them
     * when it runs, so it reports what the fields hold at that moment rather than at send time.
     */
    private boolean result;
    private int status;
    private String msg;
    private double per;

    private UploadManager uploadManager;
    /**
     * Worker created by upload(); handler runs preparing() and the post-upload save on it, so
     * those DataManager calls do not run on the main thread.
     */
    private HandlerThread thread;
    private Looper looper;
    private Handler handler;
    private String tag = getClass().getSimpleName();
    private String threadname = "TASK-" + tag;

    private Callback callback;

    public static interface Callback {
        public void updateProgress(String imagePath, boolean result, int status, String msg, double per);
    }


    /**
     * Bound to the main looper, so every callback fires on the UI thread. Messages carry no
     * payload and always use what 0; only the shared fields matter.
     */
    private Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Log.i(tag, "h/result=" + result);
            Log.i(tag, "h/status=" + status);
            Log.i(tag, "h/msg=" + UpdataBackGroundTask.this.msg);
            Log.i(tag, "h/per=" + per);

            // Static listeners are notified before the instance callback.
            for(UpdataBackGroundTask.Callback cb : callbacks)
                cb.updateProgress(imagePath, result, status, UpdataBackGroundTask.this.msg, UpdataBackGroundTask.this.per);

            if(callback != null)
                callback.updateProgress(imagePath, result, status, UpdataBackGroundTask.this.msg, UpdataBackGroundTask.this.per);

            // Only final stages release the worker; START, PREPARING and UPLOADING leave it
            // running.
            switch(status) {
                case STATUS_SUCCESS:
                case STATUS_PAUSE:
                    destory();
                    break;
                case STATUS_END:
                    if(result) {

                    }
                    destory();
                    break;
            }
        }
    };

    /**
     * Does nothing when upload() never created a thread, as when create() ended the task.
     * Otherwise it stops the worker's looper, drops status messages still queued on h so nothing
     * is reported after the final stage, and clears uploadingPath so isUploading() returns false.
     */
    private void destory() {

        if (thread != null) {
            if (thread.isAlive()) {
                try {

                    thread.quit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                h.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            uploadingPath = null;
        }
    }

    /**
     * Upload key and token from the credential request; both start empty, so a new task always
     * goes through preparing().
     */
    private String name = new String();
    private String token = new String();

    public void upload() {
        // create() already ended the task (no network, no file or not logged in)
        if (status == STATUS_END) return;
        uploadingPath = imagePath;

        // Priority 10 is the value of Android's Process.THREAD_PRIORITY_BACKGROUND.
        thread = new HandlerThread(threadname, 10);
        thread.start();
        // getLooper() waits until the started thread has prepared its looper, so thread.start()
        // must come first.
        looper = thread.getLooper();
        handler = new Handler(looper);

        try {

            // The recorder under BACKGROUND_PATH stores resume state. If it cannot be created,
            // the task ends before any upload starts.
            uploadManager = new UploadManager(new FileRecorder(JJDSPathUtils.BACKGROUND_PATH)
            , new KeyGenerator() {
                @Override
                public String gen(String key, File file) {
                    // Resume records are keyed by the URL-safe Base64 of the file's absolute path,
                    // tying them to the local file rather than to the upload name.
                    return UrlSafeBase64.encodeToString(file.getAbsolutePath());
                }
            }
            );

        } catch (Exception ex) {
            // uploadingPath is already set and the thread started at this point; sending END lets
            // h call destory() to undo both.
            ex.printStackTrace();
            msg = "上传初始化失败";
            status = STATUS_END;
            h.sendEmptyMessage(0);
            return;
        }

        msg = "开始上传图片";
        status = STATUS_START;
        h.sendEmptyMessage(0);

        msg = "准备中";
        status = STATUS_PREPARING;
        h.sendEmptyMessage(0);


        handler.post(new Runnable() {
            @Override
            public void run() {
                // With both credentials already set, no transfer starts here; only UPLOADING is
                // reported.
                if (StringUtils.isNull(token) || StringUtils.isNull(name)) {
                    preparing();
                } else {
                    msg = "上传中";
                    status = STATUS_UPLOADING;
                    h.sendEmptyMessage(0);
                }

            }
        });

    }


    /**
     * Runs on the worker thread. Fetches a token and key name, stores them in token and name and
     * on success starts the transfer; any failure ends the task with END, preferring the server's
     * message when the response carries one.
     */
    private void preparing() {

        if (upLoad_type.equals("cover") || upLoad_type.equals("avatar")) {

            /**
             * 上传封面/头像 获取上传凭证
             */
            PicUploadEntity aPicParam = DataManager.getPicUploadParam(upLoad_type, member_id);

            if (aPicParam != null && aPicParam.isResult() && aPicParam.getAData() != null) {

                token = aPicParam.getAData().getToken();
                name = aPicParam.getAData().getName();

                if (!StringUtils.isNull(token) && !StringUtils.isNull(name)) {

                    msg = "获取上传凭证成功";
                    status = STATUS_PREPARING;
                    h.sendEmptyMessage(0);

                    // EventBus codes used here: 0 announces the start, 1 and 2 mark completion, 3
                    // carries progress.
                    EventBus.getDefault().post(new UpdataBackGroundEntity(0, "开始上传"));

                    msg = "上传中";
                    status = STATUS_UPLOADING;
                    h.sendEmptyMessage(0);

                    quniu(token, name, imagePath, type, upLoad_type);
                } else {
                    msg = "获取上传凭证失败";

                    status = STATUS_END;
                    h.sendEmptyMessage(0);
                }

            } else if (aPicParam != null && !StringUtils.isNull(aPicParam.getMsg())) {
                // A failed response that has its own message passes that text to listeners
                // unchanged.
                msg = aPicParam.getMsg();
                status = STATUS_END;
                h.sendEmptyMessage(0);
            } else {
                msg = "获取上传凭证失败";
                status = STATUS_END;
                h.sendEmptyMessage(0);
            }
        } else {

            /**
             * 上传背景图片 获取上传凭证
             */
            QiNiuPramEntity aResult = DataManager.getQiNiuPram(member_id);

            if (aResult != null && aResult.isResult() && aResult.getAData() != null) {

                token = aResult.getAData().getToken();
                name = aResult.getAData().getName();

                if (!StringUtils.isNull(token) && !StringUtils.isNull(name)) {

                    msg = "获取上传凭证成功";
                    status = STATUS_PREPARING;
                    h.sendEmptyMessage(0);

                    EventBus.getDefault().post(new UpdataBackGroundEntity(0, "开始上传"));

                    msg = "上传中";
                    status = STATUS_UPLOADING;
                    h.sendEmptyMessage(0);

                    // Background uploads pass "0" so the completion code takes the background save
                    // branch.
                    quniu(token, name, imagePath, type, "0");
                } else {
                    msg = "获取上传凭证失败";
                    status = STATUS_END;
                    h.sendEmptyMessage(0);
                }

            } else if (aResult != null && !StringUtils.isNull(aResult.getMsg())) {
                msg = aResult.getMsg();
                status = STATUS_END;
                h.sendEmptyMessage(0);
            } else {
                msg = "获取上传凭证失败";
                status = STATUS_END;
                h.sendEmptyMessage(0);
            }
        }
    }


    /**
     * Starts the transfer of filePath under key name with the given token; progress, cancellation
     * and the outcome arrive only through the handlers passed here.
     */
    private void quniu(String token, final String name, final String filePath, final int type, final String upLoad_type) {
        File file = new File(filePath);
        // The cancellation signal reads the cancel field, so cancel() takes effect the next time
        // the library polls it.
        UploadOptions opts = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Log.d(tag, "percent=" + percent);
                        // Each tick stores the fraction, restates UPLOADING and notifies both h
                        // and EventBus with event 3. Completion later sets per to 1, so values run
                        // from 0 to 1, e.g. 0.5 at half.
                        per = percent;

                        status = STATUS_UPLOADING;
                        h.sendEmptyMessage(0);

                        EventBus.getDefault().post(new UpdataBackGroundEntity(3, percent));
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return cancel;
            }
        });
        uploadManager.put(file, name, token,
                new UpCompletionHandler() {
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        if (info.isOK()) {
                            msg = "上传完成";

                            per = (double) 1;

                            // The result is reported through EventBus and then sent to h as
                            // STATUS_SUCCESS after the server-side save.
                            status = STATUS_UPLOADING;

                            // The save runs on the worker thread, which is still alive because no
                            // final status has reached h yet.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (upLoad_type.equals("0")) {

                                        // The previous background of this type is deleted before
                                        // the new one is saved, and only when both the stored
                                        // member id and the old id are set. The member id here
                                        // comes from PreferenceHelper, not from the request.
                                        String oldBg_id = PreferenceHelper.getInstance().getBgId(Integer.toString(type));

                                        if (!StringUtils.isNull(PreferenceHelper.getInstance().getMember_id()) && !StringUtils.isNull(oldBg_id)) {
                                            DataManager.delBackGround(PreferenceHelper.getInstance().getMember_id(), oldBg_id);
                                        }
                                        DataManager.saveMemberBg(PreferenceHelper.getInstance().getMember_id(), name, type);

                                        EventBus.getDefault().post(new UpdataBackGroundEntity(2, msg, type));

                                    } else {
                                        // Cover and avatar keys are stored through savePicParam; a
                                        // cover also posts UserProfileUploadCoverEntity after its
                                        // completion event.
                                        DataManager.savePicParam(PreferenceHelper.getInstance().getMember_id(), name, upLoad_type);
                                        if (upLoad_type.equals("cover")) {
                                            /**
                                             *  刷新个人信息的封面图片
                                             */
                                            EventBus.getDefault().post(new UpdataBackGroundEntity(1, "封面上传完成"));
                                            EventBus.getDefault().post(new UserProfileUploadCoverEntity());

                                        } else if (upLoad_type.equals("avatar")) {
                                            /**
                                             *  刷新个人信息的头像图片
                                             */
                                            EventBus.getDefault().post(new UpdataBackGroundEntity(1, "头像上传完成"));
                                        }
                                    }
                                    // result is set only here, so listeners see true only together
                                    // with SUCCESS.
                                    result = true;
                                    status = STATUS_SUCCESS;
                                    h.sendEmptyMessage(0);
                                }
                            });
                        } else {
                            // The error text "cancelled by user" is taken as the outcome of
                            // cancel() and reported as PAUSE, which also stops the worker.
                            if (info.error.toString().equals("cancelled by user")) {
                                msg = "七牛上传暂停";
                                status = STATUS_PAUSE;
                                h.sendEmptyMessage(0);
                            } else {
                                // The task ends on this path, so the handler stops the thread.
                                String error_msg = getErrorCode(info.error.toString());
                                msg = error_msg;
                                status = STATUS_END;
                                h.sendEmptyMessage(0);
                            }

                        }
                    }

                    // Maps an error string to message text by exact match; "406" and "612" both
                    // give the CRC32 message, and any unlisted string, including one with extra
                    // text around a code, yields an empty message.
                    private String getErrorCode(String error) {

                        if (error.equals("400")) {
                            return "请求报文格式错误";
                        } else if (error.equals("401")) {
                            return "认证授权失败";
                        } else if (error.equals("401")) {
                            return "认证授权失败";
                        } else if (error.equals("404")) {
                            return "资源不存在";
                        } else if (error.equals("405")) {
                            return "请求方式错误";
                        } else if (error.equals("406")) {
                            return "上传的数据 CRC32 校验错误";
                        } else if (error.equals("419")) {
                            return "用户账号被冻结";
                        } else if (error.equals("478")) {
                            return "镜像回源失败";
                        } else if (error.equals("503")) {
                            return "服务端不可用";
                        } else if (error.equals("504")) {
                            return "服务端操作超时";
                        } else if (error.equals("579")) {
                            return "上传成功但是回调失败";
                        } else if (error.equals("599")) {
                            return "服务端操作失败";
                        } else if (error.equals("608")) {
                            return "指定资源不存在或已被删除";
                        } else if (error.equals("612")) {
                            return "上传的数据 CRC32 校验错误";
                        } else if (error.equals("614")) {
                            return "目标资源已存在";
                        } else if (error.equals("630")) {
                            return "已创建的空间数量达到上限，无法创建新空间";
                        } else if (error.equals("631")) {
                            return "指定空间不存在";
                        } else if (error.equals("640")) {
                            return "指定非法的marker参数";
                        } else if (error.equals("701")) {
                            return "上传接收地址不正确或ctx信息已过期";
                        } else
                            return "";
                    }
                }, opts);
    }

    /**
     * Sets the flag only while status is UPLOADING and returns whether it did; during START,
     * PREPARING or after a final stage it returns false and changes nothing.
     */
    public boolean cancel() {
        if (status == STATUS_UPLOADING) {
            cancel = true;
            return true;
        }
        return false;
    }


    /**
     * Ignores null and a listener already registered, so each listener is called once per message.
     */
    public static void addCallback(Callback callback) {
        synchronized (UpdataBackGroundTask.class) {
            if (callback != null && !callbacks.contains(callback))
                callbacks.add(callback);
        }
    }

    public static void removeCallback(Callback callback) {
        synchronized (UpdataBackGroundTask.class) {
            if (callback != null)
                callbacks.remove(callback);
        }
    }

    public static void clearCallback() {
        synchronized (UpdataBackGroundTask.class) {
            callbacks.clear();
        }
    }

    /**
     * Validation runs inside the constructor; on failure END is already queued on h, and a later
     * upload() returns at once.
     */
    public UpdataBackGroundTask(MemberBgEntity inRequest) {
        this(inRequest, null);
    }

    /**
     * callback is assigned before create(), which may already queue END for it.
     */
    public UpdataBackGroundTask(MemberBgEntity inRequest, Callback inCallback) {
        callback = inCallback;
        request = inRequest;

        create();
    }

    /**
     * Checks network, then the file, then login, stopping at the first failure with END; a network
     * type of 0 counts as no connection. Request fields are read only after the network check, so
     * a task ended there reports an empty imagePath.
     */
    private void create() {
        context = AppManager.getInstance().getContext();

        if (NetWorkUtils.getNetworkType(context) == 0) {
            msg = "当前网络不可用，请检查后再上传";
            status = STATUS_END;
            h.sendEmptyMessage(0);
            return;
        }

        requestStatus = request.getStatus();
        // Any request status other than 1 leaves member_id as initialised, which the login check
        // below tests.
        if (requestStatus == 1) {
            member_id = request.getMember_id();
            isofficial = request.getIsOfficial();
        }
        upLoad_type = request.getUpLoad_type();
        type = request.getType();

        imagePath = request.getFilePath();


        cancel = false;
        per = 0;

        boolean exists = checkPictureFile();
        if (!exists) {
            status = STATUS_END;
            h.sendEmptyMessage(0);
            return;
        }

        if (StringUtils.isNull(member_id)) {
            msg = "请先登录";
            status = STATUS_END;
            h.sendEmptyMessage(0);
            return;
        }

    }

    /**
     * 检查图片路径
     */
    private boolean checkPictureFile() {
        // True only for an existing regular file, so a directory path fails and the message is
        // left for create() to send. A null path makes the File constructor throw; that is caught,
        // file stays null and the check fails.
        boolean result = false;
        File file = null;
        try {
            file = new File(imagePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (file != null && file.exists() && file.isFile()) {
            result = true;
        } else {
            msg = "上传的文件无效";
        }
        return result;
    }

    public void publish(boolean result, int status, String msg) {

    }
}
