/*
 * Uploads a local video and its cover image to cloud storage, first getting upload credentials
 * from the backend when the stored ones are missing or stale, and reports each step as a status.
 * The constructor runs create(), which validates the draft and may end the task at once. upload()
 * then marks the task as the current upload, makes sure a cover exists and starts a background
 * HandlerThread. On that thread the code either reuses stored credentials or calls preparing(),
 * and then qiniu() sends the video file and completing() sends the cover bytes. Instance fields
 * are written from the background thread and the upload callbacks and read by the main-looper
 * handler h. The static callback list and the uploading markers are shared by every task.
 */
package com.briretra.videoeditor.data.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.NetWorkUtils;
import com.briretra.videoeditor.data.network.response.VideoDoVideoMarkEntity;
import com.briretra.videoeditor.data.qiniu.http.ResponseInfo;
import com.briretra.videoeditor.data.qiniu.storage.KeyGenerator;
import com.briretra.videoeditor.data.qiniu.storage.UpCancellationSignal;
import com.briretra.videoeditor.data.qiniu.storage.UpCompletionHandler;
import com.briretra.videoeditor.data.qiniu.storage.UpProgressHandler;
import com.briretra.videoeditor.data.qiniu.storage.UploadManager;
import com.briretra.videoeditor.data.qiniu.storage.UploadOptions;
import com.briretra.videoeditor.data.qiniu.storage.persistent.FileRecorder;
import com.briretra.videoeditor.data.qiniu.utils.UrlSafeBase64;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoShareTask {
    private Callback callback;

    /**
     * Status codes in the order a normal run reports them: START, PREPARING (only when new
     * credentials are fetched), UPLOADING (repeated for progress), COMPLETING, then END. PAUSE and
     * END also end failed or cancelled runs. h tears the task down on SUCCESS, PAUSE and END.
     */
    public static final int STATUS_START = 1;//等待中，准备中
    public static final int STATUS_PREPARING = 2;//准备中
    public static final int STATUS_UPLOADING = 3;// 上传中
    public static final int STATUS_COMPLETING = 4;// 完成中
    public static final int STATUS_SUCCESS = 5;// 成功
    public static final int STATUS_PAUSE = 6;// 暂停
    public static final int STATUS_END = 7;// 结束

    /**
     * Shared by all instances. upload() sets these, and destroy() clears them only for a task that
     * started its thread.
     */
    private static String uploadingPath;
    private static String uploadingName;

    public static String getUploadingPath() {
        return uploadingPath;
    }

    public static String getUploadingName() {
        return uploadingName;
    }

    /**
     * True from the moment any task enters upload() until that task's destroy() runs.
     */
    public static boolean isUploading(){
        return uploadingPath!=null;
    }

    /**
     * Null and duplicate callbacks are ignored. The class lock guards the list against concurrent
     * add, remove and clear calls.
     */
    public static void addCallback(Callback item) {
        synchronized (VideoShareTask.class) {
            if (item != null && !callbacks.contains(item)) {
                callbacks.add(item);
            }
        }
    }

    public static void removeCallback(Callback item) {
        synchronized (VideoShareTask.class) {
            if (item != null) {
                callbacks.remove(item);
            }
        }
    }

    public static void clearCallback() {
        synchronized (VideoShareTask.class) {
            callbacks.clear();
        }
    }

    /**
     * Every task's status reports go to every callback registered here, in addition to that task's
     * own callback.
     */
    private static List<VideoShareTask.Callback> callbacks = new ArrayList<Callback>();

    private String action = this.getClass().getName();
    private String tag = this.getClass().getSimpleName();

    private Context context;
    private HandlerThread thread;
    private Looper looper;
    private Handler handler;
    private UploadManager uploadManager;
    /**
     * Set by cancel() and returned by the cancellation signal that the upload manager polls during
     * the video upload.
     */
    private boolean cancel;
    private int status;
    /**
     * Upload fraction. It starts from the draft's saved percent, is updated by each progress event
     * and is set to 1 when the video upload succeeds.
     */
    private double per;
    private boolean result;
    private String msg;
    private int requestStatus;
    private DraftListData entity;
    /**
     * Time in milliseconds when the stored token was issued. verifyToken() treats 0 as unusable.
     */
    private long tokenTime;
    private VideoShareRequestObject request;
    private String member_id = new String();
    private String title = new String();
    private String game_id = new String();
    private String match_id = new String();
    private String description = new String();
    private String shareChannel;
    /**
     * Sent as the channel argument of the credential request in preparing().
     */
    private String channel = "1";
    private String path = new String();
    private String video_name = new String();
    private String imagePath = new String();
    private String is_success = "1";
    private String key = new String();
    private String qn_key;
    private String token = new String();
    private String join_id = new String();
    private String video_id;
    private String flag = "";//七牛上传视频返回的flag，这是上传封面所用的key
    private String coverToken = "";//七牛上传封面需要的token
    private String shareUrl = "";//分享的地址
    private int isofficial;

    private String threadName = "TASK-" + tag;

    /**
     * Main-thread reporter. The messages carry no data, so each run reports the field values
     * current at the time it runs, not at the time it was sent.
     */
    private Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.i(tag, "h/result=" + result);
            Log.i(tag, "h/status=" + status);
            Log.i(tag, "h/msg=" + VideoShareTask.this.msg);
            Log.i(tag, "h/per=" + per);

            // Reports in a fixed order: first the EventBus post, then every static callback, then
            // this task's own callback.
            publish(result, status, VideoShareTask.this.msg);

            for (VideoShareTask.Callback item : callbacks) {
                item.updateProgress(path, result, status, VideoShareTask.this.msg, per);
            }
            if (callback != null) {
                callback.updateProgress(path, result, status, VideoShareTask.this.msg, per);
            }
            // The terminal states stop the background thread and drop any reports still queued.
            switch (status) {
                case STATUS_UPLOADING:

                    break;
                case STATUS_SUCCESS:
                    destroy();
                    break;
                case STATUS_PAUSE:
                    destroy();
                    break;
                case STATUS_END:
                    destroy();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    public interface Callback {
        void updateProgress(String path, boolean result, int status, String msg, double per);
    }


    /**
     * Returns true only while the status is UPLOADING. The upload stops only when the manager next
     * polls the signal, and its completion then arrives as a cancelled error that is reported as
     * PAUSE.
     */
    public boolean cancel() {
        if (status == STATUS_UPLOADING) {
            cancel = true;
            return true;
        }
        return false;
    }

    /**
     * Wraps the status in a response object and posts it to the default EventBus for any
     * subscriber.
     */
    public void publish(boolean result, int status, String msg) {
        VideoShareResponseObject response =
                new VideoShareResponseObject(result, status, msg);
        EventBus.getDefault().post(response);
    }


    public VideoShareTask(VideoShareRequestObject request) {
        this(request, null);
    }

    /**
     * create() runs synchronously here, so a task that fails validation has already queued its END
     * report before the constructor returns.
     */
    public VideoShareTask(VideoShareRequestObject request, Callback callback) {
        this.callback = callback;
        this.request = request;
        create();
    }

    /**
     * Sets up the task and validates it. On any failure it sets msg, sets status to END and queues
     * a report, and upload() checks that status.
     */
    private void create() {
        Log.i(tag, "create");
        context = AppManager.getInstance().getContext();
        // A network type of 0 is treated as no connection, and the task ends before the request is
        // read.
        if (NetWorkUtils.getNetworkType(context) == 0) {
            this.msg = "当前网络不可用，请检查后再上传";
            status = STATUS_END;
            h.sendEmptyMessage(0);
            return;
        }


        requestStatus = request.getStatus();
        entity = request.getData();

        // A request status of 1 takes the title and other metadata from the request. Any other
        // status takes them from the saved draft. The file path and the stored credentials always
        // come from the draft, so the draft data is required in both cases.
        if (requestStatus == 1) {
            shareChannel = request.getShareChannel();
            member_id = request.getMember_id();
            title = request.getTitle();
            game_id = request.getGame_id();
            match_id = request.getMatch_id();
            description = request.getDescription();
            isofficial=request.getIsofficial();
        } else {
            shareChannel = entity.getShare_channel();
            member_id = entity.getMember_id();
            title = entity.getUpvideo_title();
            game_id = entity.getGame_id();
            match_id = entity.getMatch_id();
            description = entity.getUpvideo_description();
            isofficial = entity.getUpvideo_isofficial();
        }

        path = entity.getVideoPath();
        video_name = entity.getVideoName();
        video_id = entity.getUpvideo_id();
        qn_key = entity.getUpvideo_qnkey();
        key = entity.getUpvideo_key();
        token = entity.getUpvideo_token();
        join_id = entity.getJoin_id();
        tokenTime = entity.getUpvideo_tokentime();
        cancel = false;
        // Resuming a draft starts progress from its saved percent, not from zero.
        per = entity.getUpvideo_precent();

        // The checks run in order, and the first failure sets msg and reports END. Failure never
        // throws; upload() then does nothing.
        if (!checkVideoFile()) {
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
        if (StringUtils.isNull(game_id)) {
            msg = "请选择类型";
            status = STATUS_END;
            h.sendEmptyMessage(0);
            return;
        }
        if (StringUtils.isNull(title)) {
            msg = "请填写标题";
            status = STATUS_END;
            h.sendEmptyMessage(0);
            return;
        }
    }


    /**
     * Quits the background looper and removes every pending message from h, including reports
     * queued after the current one.
     */
    private void destroy() {
        Log.i(tag, "destroy");
        if (thread != null && thread.isAlive()) {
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
        // A task that ended in create() never created a thread, so it leaves alone the markers
        // that a running task may own.
        if (thread != null) {
            uploadingPath = null;
            uploadingName = null;
        }
    }

    /**
     * Does nothing for a task that create() ended. Otherwise the static markers are set before
     * any work, so isUploading() is true from this point until destroy().
     */
    public void upload() {
        if (status == STATUS_END) {
            return;
        }
        uploadingPath = path;
        uploadingName = video_name;

        // The draft's cover is used only if checkCoverFile() accepts it. Otherwise a new PNG is
        // cut from the video, on the calling thread, before the background thread starts.
        imagePath = entity.getImagePath();

        if(!checkCoverFile()) {
            imagePath = generateVideoCover(path);
        }


        // Background-priority thread. All network work is posted to its handler, so the calls that
        // block on the backend stay off the caller's thread.
        thread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new Handler(looper);
        //七牛套装
        //记录设置
        try {
            // The recorder keeps upload records under UPLOADVIDEO_PATH, keyed by the URL-safe
            // Base64 of the file's absolute path. A later upload of the same file therefore finds
            // the same record.
            uploadManager = new UploadManager(new FileRecorder(JJDSPathUtils.UPLOADVIDEO_PATH), new KeyGenerator() {
                @Override
                public String gen(String key, File file) {
                    String recorderKey = UrlSafeBase64.encodeToString(file.getAbsolutePath());
                    return recorderKey;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        msg = "开始上传视频";
        status = STATUS_START;
        h.sendEmptyMessage(0);
        handler.post(new Runnable() {
                         @Override
                         public void run() {
                             // Stored credentials are reused only when all four values are present
                             // and verifyToken() accepts their age. Otherwise preparing() fetches
                             // new ones from the backend.
                             if (!StringUtils.isNull(key)
                                     && !StringUtils.isNull(token)
                                     && !StringUtils.isNull(qn_key)
                                     && !StringUtils.isNull(video_id)
                                     && verifyToken()
                                     ) {
                                 msg = "上传中";
                                 status = STATUS_UPLOADING;
                                 h.sendEmptyMessage(0);
                                 qiniu(token, key, path);
                             } else {
                                 preparing();
                             }
                         }
                     }

        );
    }

    /**
     * Runs on the background thread. It requests credentials with the video's frame size and
     * duration, reports PREPARING, starts sharing and then starts the video upload.
     */
    private void preparing() {
        // Width and height come from the middle frame that generateVideoBitmap() decodes, not from
        // the container metadata.
        Bitmap bitmap = generateVideoBitmap(entity.getVideoPath());
        int videoWidth = bitmap.getWidth();
        int videoHeight = bitmap.getHeight();
        String videoLength = generateVideoLength(entity.getVideoPath());

        // This local variable named entity hides the draft field of the same name for the rest of
        // the method.
        VideoDoVideoMarkEntity entity = DataManager.UPLOAD.videoDoVideoMark(member_id, title, game_id, String.valueOf(videoWidth), String.valueOf(videoHeight),
                videoLength, channel, match_id, description, isofficial);

        Log.i(tag, "entity=" + entity);
        if (entity != null && entity.isResult() && entity.getData() != null) {
            key = entity.getData().getVideokey();
            token = entity.getData().getVideouploadtoken();
            join_id = entity.getData().getJoin_id();
            video_id = entity.getData().getVideo_id();
            qn_key = entity.getData().getQn_key();
            flag = entity.getData().getFlag();
            coverToken = entity.getData().getCovertoken();
            shareUrl = entity.getData().getmUrl();
            // The query string is added only when the backend returned a URL, so an empty URL
            // stays empty.
            if (!TextUtils.isEmpty(shareUrl)) {
                shareUrl = shareUrl + "?target=a_jjds&current_version=3.2.0";
            }

            // Only these four values are required here. flag and coverToken, which completing()
            // uses for the cover, are not checked.
            if (StringUtils.isNull(key)
                    || StringUtils.isNull(token)
                    || StringUtils.isNull(qn_key)
                    || StringUtils.isNull(video_id)) {
                msg = "获取视频上传凭证失败";
                status = STATUS_END;
                h.sendEmptyMessage(0);
                return;
            }
            msg = "获取视频上传凭证成功";
            status = STATUS_PREPARING;
            h.sendEmptyMessage(0);

            // The start, refresh and share events go out before the video bytes are sent, so
            // sharing begins with the share URL and the cover path while the upload is still
            // running.
            EventManager.postVideoUploadStatusEvent("BEGIN", this.video_name, "");
            EventManager.postRefreshWorkroomListViewEvent();//刷新工作间界面
            EventManager.postShareStartEvent();
            share(title, description, shareUrl, imagePath);
            msg = "上传中";
            status = STATUS_UPLOADING;
            h.sendEmptyMessage(0);
            qiniu(token, key, path);
        } else {
            // The backend's own message is shown when there is one. A null response or an empty
            // message falls back to the generic credential failure.
            if (entity == null || StringUtils.isNull(entity.getMsg())) {
                msg = "获取视频上传凭证失败";// 接口返回为空
            } else {
                msg = entity.getMsg();
            }
            status = STATUS_END;
            h.sendEmptyMessage(0);
        }
    }

    /**
     * Uploads the video file under the object key resId. Progress, cancellation and completion all
     * arrive through the handlers passed here.
     */
    private void qiniu(String token, final String resId, String path) {
        File file = new File(path);

        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {

            @Override
            public void progress(String key, double percent) {
                Log.i(tag, "percent=" + percent);
                // Each progress event stores the fraction and queues an UPLOADING report.
                per = percent;
                status = STATUS_UPLOADING;
                h.sendEmptyMessage(0);


            }
        }, new UpCancellationSignal() {

            @Override
            public boolean isCancelled() {
                return cancel;
            }
        });
        uploadManager.put(file, resId, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject response) {
                Log.i(tag, "respInfo=" + respInfo);
                // On success it reports per as 1, then reports COMPLETING, then posts completing()
                // to the background thread so the cover upload runs after the video upload.
                if (respInfo.isOK()) {
                    msg = "七牛视频上传成功";
                    per = 1;
                    status = STATUS_UPLOADING;
                    h.sendEmptyMessage(0);
                    msg = "完成中";
                    status = STATUS_COMPLETING;
                    h.sendEmptyMessage(0);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            completing();
                        }
                    });
                } else {
                    // Only this exact error text counts as a pause. Every other error ends the
                    // task with a mapped message and tells the backend the upload failed, with a
                    // result code of 0.
                    if (respInfo.error.equals("cancelled by user")) {
                        msg = "七牛视频上传暂停";
                        status = STATUS_PAUSE;
                        h.sendEmptyMessage(0);
                    } else {
                        String errorMsg = getErrorCode(respInfo.error);
                        msg = errorMsg;
                        status = STATUS_END;
                        h.sendEmptyMessage(0);

                        DataManager.qiniuUploadDone(video_id, game_id, 0, member_id);
                    }
                }
            }


            // Maps a numeric error string to a readable message, for example "614" to "目标资源已存在".
            // Any code not listed returns an empty string, so the END report then has an empty
            // message.
            private String getErrorCode(String error) {
                String errorMsg = "";
                if (error.equals("400")) {
                    errorMsg = "请求报文格式错误";
                } else if (error.equals("401")) {
                    errorMsg = "认证授权失败";
                } else if (error.equals("401")) {
                    errorMsg = "认证授权失败";
                } else if (error.equals("404")) {
                    errorMsg = "资源不存在";
                } else if (error.equals("405")) {
                    errorMsg = "请求方式错误";
                } else if (error.equals("406")) {
                    errorMsg = "上传的数据 CRC32 校验错误";
                } else if (error.equals("419")) {
                    errorMsg = "用户账号被冻结";
                } else if (error.equals("478")) {
                    errorMsg = "镜像回源失败";
                } else if (error.equals("503")) {
                    errorMsg = "服务端不可用";
                } else if (error.equals("504")) {
                    errorMsg = "服务端操作超时";
                } else if (error.equals("579")) {
                    errorMsg = "上传成功但是回调失败";
                } else if (error.equals("599")) {
                    errorMsg = "服务端操作失败";
                } else if (error.equals("608")) {
                    errorMsg = "指定资源不存在或已被删除";
                } else if (error.equals("612")) {
                    errorMsg = "上传的数据 CRC32 校验错误";
                } else if (error.equals("614")) {
                    errorMsg = "目标资源已存在";
                } else if (error.equals("630")) {
                    errorMsg = "已创建的空间数量达到上限，无法创建新空间";
                } else if (error.equals("631")) {
                    errorMsg = "指定空间不存在";
                } else if (error.equals("640")) {
                    errorMsg = "指定非法的marker参数";
                } else if (error.equals("701")) {
                    errorMsg = "上传接收地址不正确或ctx信息已过期";
                }
                return errorMsg;
            }
        }, uploadOptions);
    }

    /**
     * Uploads the cover as JPEG bytes under the key flag with coverToken. Only preparing() sets
     * these two fields, so a run that reused stored credentials keeps their initial empty values.
     */
    private void completing() {
        File file = null;
        try {
            file = new File(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null) {
            msg = "本地视频封面不存在";
            status = STATUS_END;
            h.sendEmptyMessage(0);
        }

        UploadManager uploadManager = null;

        try {
            uploadManager = new UploadManager(new FileRecorder(
                    JJDSPathUtils.UPLOADVIDEO_PATH), new KeyGenerator() {
                @Override
                public String gen(String key, File file) {
                    String recorderKey = UrlSafeBase64.encodeToString(file
                            .getAbsolutePath());
                    return recorderKey;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (uploadManager == null || file == null) {
            msg = "封面上传失败";
            status = STATUS_END;
            h.sendEmptyMessage(0);
        } else {
            // The decoded cover is re-encoded as JPEG at quality 100. If decoding fails, an empty
            // byte array is uploaded.
            Bitmap picBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (picBitmap != null) {
                picBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//注意是jpg格式
            }
            byte[] uploadData = baos.toByteArray();//上传的数据
            uploadManager.put(uploadData, flag, coverToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo respInfo, JSONObject response) {
                            Log.d(tag, "respInfo=" + respInfo);
                            // Only a successful cover upload sets result to true and tells the
                            // backend the video is done, with a result code of 1. Either outcome
                            // ends the task.
                            if (respInfo.isOK()) {
                                msg = "封面上传成功";
                                result = true;
                                status = STATUS_END;
                                h.sendEmptyMessage(0);
                                DataManager.qiniuUploadDone(video_id, game_id, 1, member_id);
                            } else {
                                msg = "封面上传失败";
                                status = STATUS_END;
                                h.sendEmptyMessage(0);
                            }
                            // The SUCCESS event and the share URL are posted whether or not the
                            // cover upload succeeded.
                            EventManager.postVideoUploadStatusEvent("SUCCESS", VideoShareTask.this.video_name, shareUrl);
                        }
                    }
                    , null);
        }
    }

    /**
     * Only the channel, the URL and the image path are posted. The title and description arguments
     * are not used.
     */
    private void share(String title, String description, String shareUrl, String imagePath) {
        EventManager.postShareUploadVideoEvent(shareChannel, shareUrl, imagePath);
    }

    /**
     * Accepts a token that is less than one day old. For example, a tokenTime 23 hours ago gives
     * 82,800,000 ms, which is below 86,400,000, so it returns true. At 25 hours it returns false.
     * A tokenTime of 0 always returns false.
     */
    private boolean verifyToken() {
        boolean isUse = false;
        // 判断token是否过期
        if (tokenTime != 0) {
            long currentTime = System.currentTimeMillis();
            long occurTime = Long.valueOf(currentTime);
            long tokenT = occurTime - tokenTime;
            int timeFormat = 1000 * 60 * 60 * 24;// 相隔一天
            if (tokenT < timeFormat) {
                isUse = true;// token可用
            }
        }
        return isUse;
    }

    /**
     * A null path returns false without setting msg. Otherwise the path must name an existing
     * regular file whose name ends with ".png", and the suffix check is case-sensitive.
     */
    private boolean checkCoverFile() {
        boolean isCoverFileCorrect = false;
        File coverFile = null;
        if (imagePath == null) {
            return isCoverFileCorrect;
        }
        try {
            coverFile = new File(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (coverFile == null || !coverFile.exists() || !coverFile.isFile() || !coverFile.getName().endsWith(".png")) {
            msg = "上传的文件无效";
        } else {
            isCoverFileCorrect = true;
        }
        return isCoverFileCorrect;
    }

    /**
     * The msg set here is the message that create() reports when the video file is missing or is
     * not a regular file.
     */
    private boolean checkVideoFile() {
        boolean isFileCorrect = true;
        File videoFile = null;
        try {
            videoFile = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoFile == null || !videoFile.exists() || !videoFile.isFile()) {
            msg = "上传的文件无效";
            isFileCorrect = false;
        }
        return isFileCorrect;
    }


    /**
     * Writes a PNG cover for the video and returns its path. Large square or portrait videos are
     * centre-cropped to at most 450x254. Every other video is scaled to exactly 450x254, and small
     * portrait videos are first rotated.
     */
    public static String generateVideoCover(String videoPath) {
        Bitmap bitmap = generateVideoBitmap(videoPath);
        int videoWidth = bitmap.getWidth();
        int videoHeight = bitmap.getHeight();
        final int COVERWIDTH = 450;
        final int COVERHEIGHT = 254;
        int coverWidth;
        int coverHeight;
        Bitmap bt = null;

        if ((videoWidth >= 720 || videoHeight >= 720)
                && (videoWidth == videoHeight || videoWidth < videoHeight)) {
            // 大尺寸的正方形或竖屏视频, 从画面中部截取封面
            coverWidth = videoWidth <= COVERWIDTH ? videoWidth : COVERWIDTH;
            // For example, a 720x1280 frame gives a crop width of 450 at offset (720-450)/2 = 135,
            // and a crop height of 254 at offset (1280-254)/2 = 513.
            int offsetWidth = videoWidth <= COVERWIDTH ? 0 : (videoWidth - COVERWIDTH) / 2;
            coverHeight = videoHeight <= COVERHEIGHT ? videoHeight : COVERHEIGHT;
            int offsetHeight = videoHeight <= COVERHEIGHT ? 0 : (videoHeight - COVERHEIGHT) / 2;
            bt = Bitmap.createBitmap(bitmap, offsetWidth, offsetHeight, coverWidth, coverHeight);
        } else {
            // 生成的封面图不用进行裁剪,只是可能会过大或者过小,需要进行缩放
            Bitmap tempBitmap = bitmap;

            // Only videos below 720 on both sides reach this rotation, because larger portrait
            // videos take the crop branch.
            if (videoWidth < videoHeight) {
                Matrix matrix = new Matrix();

                matrix.setRotate(90);  //顺时针旋转90°
                //生成新的图片
                tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, videoWidth, videoHeight, matrix, true);
            }
            videoWidth = tempBitmap.getWidth();
            videoHeight = tempBitmap.getHeight();
            int cropWidth = videoWidth;
            int cropHeight = videoHeight;

            Matrix matrix = new Matrix();
            // The scale factors differ per axis, so the aspect ratio is not kept. For example,
            // 1920x1080 is scaled by 450/1920 ≈ 0.234 and 254/1080 ≈ 0.235.
            matrix.postScale((float) COVERWIDTH / cropWidth, (float) COVERHEIGHT / cropHeight);
            bt = Bitmap.createBitmap(tempBitmap, 0, 0, cropWidth, cropHeight, matrix, true);
        }

        File imageFile = new File(JJDSPathUtils.TMP_UPLOAD_COVER_PATH);
        File file = new File(videoPath);
        // The name is split at ".mp4", so "clip.mp4" gives "clip". A name without ".mp4" is kept
        // whole.
        String[] newStr = file.getName().split("\\.mp4");
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }

        file = new File(JJDSPathUtils.TMP_UPLOAD_COVER_PATH + newStr[0] + ".png");
        try {
            // createNewFile() does nothing for an existing file. The stream below then replaces
            // that file's contents.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }


        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bt.compress(Bitmap.CompressFormat.PNG, 100, fos);

        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Decodes the frame at half the duration. METADATA_KEY_DURATION is in milliseconds and
     * getFrameAtTime() takes microseconds, so 10,000 ms gives 5,000 × 1000 = 5,000,000 µs.
     * CLOSEST_SYNC returns the nearest sync frame.
     */
    private static Bitmap generateVideoBitmap(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        try {
            int duration = Integer.valueOf(mmr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return mmr.getFrameAtTime(1000L * (duration / 2),
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            // The finally block releases the retriever even when the duration cannot be parsed.
            releaseRetriever(mmr);
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the duration as the raw metadata string in milliseconds, for example "10000", and
     * releases the retriever in every case.
     */
    public String generateVideoLength(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return length;
        } finally {
            releaseRetriever(retriever);
        }
    }

}
