/*
 * Shows the share screen for one saved draft video and sends the video either to the system share
 * sheet or to a separate share screen that leads to an upload. getBundle must run first, because
 * the grid, the title box and every share check read the draft stored in entity. Game-selection
 * events set game, the category label and a title prefix, then request that game's matches. The
 * match result fills the activity list. A share-channel event builds the upload from the draft,
 * the chosen game, the selected match and the recommendation toggle, then closes the screen.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;

import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.Game;
import com.briretra.videoeditor.data.entity.Match;
import com.briretra.videoeditor.data.localevent.CurrentGameEvent;
import com.briretra.videoeditor.data.localevent.SearchGame2VideoShareEvent;
import com.briretra.videoeditor.data.localevent.Share2VideoShareEvent;
import com.briretra.videoeditor.data.network.response.SelectMatchEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.adapter.GridViewVideoShareAdapter;
import com.briretra.videoeditor.ui.adapter.JoinActivityAdapter;
import com.briretra.videoeditor.ui.adapter.NewWorkRoomAdapter;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.ui.popupwindows.ApplyPopupWindow;
import com.briretra.videoeditor.ui.popupwindows.MoreTypePopupWindow;
import com.briretra.videoeditor.ui.view.ListViewY1;
import com.briretra.videoeditor.utils.FileUtils;
import com.briretra.baselibrary.utils.TextUtil;
import com.briretra.videoeditor.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoShareActivity extends BaseFragmentActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private GridView gridView;
    /**
     * Holds a single map built by getData: the draft's cover image path and its formatted file
     * size. It backs the one-cell grid.
     */
    private ArrayList<HashMap<String, Object>> listItems;
    private GridViewVideoShareAdapter adapter;
    private MoreTypePopupWindow moreTypePopupWindow;
    private LinearLayout video_type;
    private ImageView arrow;
    private TextView type;
    private EditText video_description;
    private TextView video_description_count;
    /**
     * The draft read from the launching Intent. Its path, name and length feed the grid, the
     * default title, the size and duration checks and the upload.
     */
    private DraftListData entity;
    private ApplyPopupWindow applyPopupWindow;
    private ToggleButton toggleButton;
    private TextView mSharedAbout;
    /**
     * Set only by the two game-selection events. Its id is used to look up matches and is sent
     * with the upload.
     */
    private Game game;
    private View mExpand;
    private View mClose;
    private ToggleButton toggle_agreements;

    private LinearLayout activities_layout;
    private ListViewY1 activities_listView;
    private TextView send_now;
    private TextView uploadVideo;
    private ImageView details;
    /**
     * Matches from the most recent non-empty lookup. Each new result replaces the previous one.
     */
    private ArrayList<Match> data = new ArrayList<>();
    private JoinActivityAdapter joinActivityAdapter;
    /**
     * Set once the system chooser has been launched, and cleared in onRestart so the "shared"
     * toast appears once per chooser trip.
     */
    private boolean isShardBySystem;

    @Override
    public void initView() {
        // getBundle has to run before both init methods, because they dereference entity.
        initToolBar(getResources().getString(R.string.ab_text_video_share));
        getBundle();
        initWithGridView();
        initWithView();
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_share;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshIntent() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reaching onRestart with the flag set means the user came back from the system chooser,
        // so this confirms the share once and resets the flag.
        if(isShardBySystem){
            isShardBySystem = false;
            ToastHelper.l("已分享");
        }
    }

    private void initWithGridView() {
        gridView = findViewById(R.id.gridview_video_share);
        listItems = getData();
        adapter = new GridViewVideoShareAdapter(this, listItems, entity);
        gridView.setAdapter(adapter);
    }

    private void initWithView() {
        mSharedAbout = (TextView) findViewById(R.id.tv_shared_about);
        mExpand = findViewById(R.id.ll_expand_shared_about);
        mClose = findViewById(R.id.ll_close_shared_about);
        video_type = (LinearLayout) findViewById(R.id.select_type_video_share);
        arrow = (ImageView) findViewById(R.id.arrow_video_share);
        type = (TextView) findViewById(R.id.type_video_share);
        video_description = (EditText) findViewById(R.id.description_video_share);
        video_description_count = (TextView) findViewById(R.id.description_count_video_share);
        activities_layout = (LinearLayout) findViewById(R.id.join_activity_video_share);
        activities_listView = (ListViewY1) findViewById(R.id.activities_listview_video_share);
        toggle_agreements = (ToggleButton) findViewById(R.id.toggle_agreement_image_share);
        send_now = (TextView) findViewById(R.id.send_video_share);
        uploadVideo = (TextView) findViewById(R.id.upload_video_share);

        toggleButton = (ToggleButton) findViewById(R.id.toggle_image_share);
        details = (ImageView) findViewById(R.id.detail_image_share);
        video_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard opened by the title box before the type popup is anchored on
                // the category row.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(video_description.getWindowToken(), 0);
                showMoreTypePopupWindow();
            }
        });
        // Prefills the title with the draft name. This runs before the watcher is attached, so the
        // watcher does not count it.
        video_description.setText(entity.getVideoName());
        video_description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText textView = (EditText) v;
                // The hint is cleared while the box has focus and restored when focus leaves.
                if (!hasFocus) {
                    textView.setHint(R.string.description_video_share);
                } else {
                    textView.setHint("");
                }
            }
        });
        video_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length against a limit of 50. Going over only raises a toast; the text
                // is not cut and sharing is not blocked.
                video_description_count.setText(s.length() + "/50");
                if (s.length() > 50)
                    ToastUtils.toastShort(VideoShareActivity.this, "视频标题多于50个字");
            }
        });
        // Sets the initial count by hand, because the prefilled text was set before the watcher
        // existed.
        video_description_count.setText(video_description.length() + "/50");

        // Both buttons share one listener, which runs the same checks and branches on the view id
        // only at the end.
        send_now.setOnClickListener(shareOnClickListener);
        uploadVideo.setOnClickListener(shareOnClickListener);

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UmengAnalyticsHelper.onEvent(VideoShareActivity.this, "112_works_area", "点击【申请官方推荐】次数");
            }
        });
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showApplyPopupWindow();
            }
        });
        mExpand.setOnClickListener(this);
        mClose.setOnClickListener(this);
        // Only the first sentence is coloured by TextUtil.toColor; the combined string is then
        // parsed as HTML for display.
        String html = TextUtil.toColor("非游戏视频，请选择生活类，否则将会被删除。", "#FFFFFF") + "视频分享需要审核过后才能正常在线观看，分享完成后，请耐心等待审核完成，若上传违法涉政视频，将会将个人信息同步到网警处，希望广大玩家支持，共同创造良好的剪辑大师环境。";
        mSharedAbout.setText(Html.fromHtml(html));
    }

    /**
     * Switches the notice between one line and ten lines, showing whichever of the expand and
     * close controls fits the new state.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_expand_shared_about:
                mExpand.setVisibility(View.GONE);
                mClose.setVisibility(View.VISIBLE);
                mSharedAbout.setMaxLines(10);
                break;
            case R.id.ll_close_shared_about:
                mClose.setVisibility(View.GONE);
                mExpand.setVisibility(View.VISIBLE);
                mSharedAbout.setMaxLines(1);
                break;
        }
    }

    private void showMoreTypePopupWindow() {
        // Any popup already on screen is dismissed first. The window is created on first use and
        // reused afterwards.
        dismissMoreTypePopupWindow();
        if (moreTypePopupWindow == null) {
            moreTypePopupWindow = new MoreTypePopupWindow(this, arrow, false);
        }
        moreTypePopupWindow.showPopupWindow(video_type);
    }

    private void dismissMoreTypePopupWindow() {
        if (moreTypePopupWindow != null && moreTypePopupWindow.isShowing()) {
            moreTypePopupWindow.dismiss();
        }
    }

    private void showApplyPopupWindow() {
        // Unlike the type popup, a new recommendation popup is built on every tap and shown at
        // full screen width.
        dismissApplyPopupWindow();
        applyPopupWindow = new ApplyPopupWindow();
        applyPopupWindow.showPopupWindow(details, ScreenUtils.getScreenWidth());
    }

    private void dismissApplyPopupWindow() {
        if (applyPopupWindow != null && applyPopupWindow.isShowing()) {
            applyPopupWindow.dismiss();
        }
    }

    /**
     * Checks run in a fixed order: login, chosen category, accepted agreement, title length, the 2
     * GB cap, then the non-member limits. The first failure shows a toast and stops.
     */
    private View.OnClickListener shareOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isLoginPersonal = UserPreferences.getInstance().getBoolean("isLoginPersonal", false);
            if (isLoginPersonal) {
                // 判断是否选择分类
                if (TextUtils.isEmpty(type.getText().toString().trim())) {
                    ToastUtils.toastShort(VideoShareActivity.this, "请选择视频类型！");
                } else {
                    // 判断是否同意协议
                    if (!toggle_agreements.isChecked()) {
                        ToastUtils.toastShort(VideoShareActivity.this, "同意协议后才能进行分享！");
                    } else {
                        // 判断标题是否大于10 个字
                        if (video_description.getText().length() < 10) {
                            ToastUtils.toastShort(VideoShareActivity.this, "需要完整填写10个字以上的标题才可以上传哦~");
                        } else {

                            // 判断视频大小是否大于2G
                            java.io.File file = new File(entity.getVideoPath());
                            //获取文件大小
                            int videoSize = (int) (file.length() / 1024 / 1024); //转换为兆
                            if (videoSize > 2048) {
                                ToastUtils.toastShort(VideoShareActivity.this, "视频大小暂不能大于2G，会在后续版本升级进行支持。");
                                return;
                            } else {

                                // 判断是否是会员，解析失败时按非会员处理
                                boolean isMember = false;
                                try {
                                    // The stored end value is Base64 text that decodes to
                                    // "memberId,expiryMillis". Any decode, split or parse error
                                    // leaves isMember false.
                                    String end = PreferenceManager.getInstance().getEnd();
                                    String member_id = PreferenceHelper.getInstance().getMember_id();
                                    if (!TextUtils.isEmpty(end) && !TextUtils.isEmpty(member_id)) {
                                        String s = new String(Base64.decode(end, Base64.DEFAULT));
                                        String[] split = s.split(",");
                                        long duration_date = Long.parseLong(split[1]);
                                        // A user counts as a member only when the expiry time is
                                        // not yet past and the id in the stored value matches the
                                        // current member id.
                                        isMember = duration_date >= System.currentTimeMillis() && member_id.equals(split[0]);
                                    }
                                } catch (Exception e) {
                                }

                                // For non-members the stored end value is cleared, so a stale or
                                // mismatched value is not parsed again.
                                if (!isMember) {
                                    // 非会员
                                    PreferenceManager.getInstance().saveEnd("");
                                    // 判断视频大小是否大于500M
                                    if (videoSize > 500) {
                                        ToastUtils.toastShort(VideoShareActivity.this, "非会员上传视频大小暂不能大于500M");
                                        return;
                                    }
                                    // 视频不能大于20分钟
                                    String videoLength = entity.getVideoLength();
                                    // The length is in milliseconds: 20 × 60 × 1000 = 1,200,000,
                                    // so a video of 1,200,001 ms is refused.
                                    if (Integer.parseInt(videoLength) > 20 * 60 * 1000) {
                                        ToastUtils.toastShort(VideoShareActivity.this, "非会员上传视频长度暂不能大于20分钟");
                                        return;
                                    }
                                }

                                // 分享方式：立即分享还是系统分享
                                int id = v.getId();
                                // The send button opens the system chooser. Any other button, the
                                // upload button here, goes to the share screen, but only after the
                                // minimum-duration check.
                                switch (id) {
                                    case R.id.send_video_share:
                                        shardBySystem();
                                        break;
                                    default:
                                        // 判断视频的时长
                                        String videoLength = entity.getVideoLength();
                                        // A 9,999 ms video is refused. This 10 s minimum applies
                                        // only to the upload path, not to the system chooser.
                                        if (Integer.parseInt(videoLength) < 10000) {
                                            ToastUtils.toastShort(VideoShareActivity.this, "视频长度不能小于10秒！");
                                            return;
                                        }

                                        // 剪辑到分享去
                                        isShardBySystem = false;
                                        ActivityManager.startShareActivityWithBundle(VideoShareActivity.this, "activity", TAG);
                                        break;
                                }

                                // Logged after either branch succeeds. Every earlier return skips
                                // it.
                                UmengAnalyticsHelper.onEvent(VideoShareActivity.this, "112_works_area", "点击【立即分享】次数");
                            }
                        }
                    }
                }
            } else {
                ToastUtils.toastShort(VideoShareActivity.this, "请先登录");
                // The login screen is opened right after the prompt. The user has to tap share
                // again after logging in.
                ActivityManager.startMobilePhoneLoginActivity(VideoShareActivity.this, "activity", "OtherActivity");
            }
        }
    };

    private void shardBySystem() {
        Uri videoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.briretra.videoeditor.provider", new File(entity.getVideoPath()))
                : Uri.fromFile(new File(entity.getVideoPath()));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.setType("video/*");
        startActivity(Intent.createChooser(intent, "分享到"));
        // The flag is set after the chooser starts so that onRestart can tell that the chooser has
        // returned.
        isShardBySystem = true;
    }

    /**
     * Builds the one-entry grid model: the cover path under "image_bitmap" and the readable size
     * under "video_size".
     */
    private ArrayList<HashMap<String, Object>> getData() {
        ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("image_bitmap", entity.getImagePath());
        map.put("video_size", getVideoSize(entity.getVideoPath()));
        listItems.add(map);
        return listItems;
    }

    /**
     * A null path makes the File constructor throw. That is caught, so the method returns null
     * instead of a size string.
     */
    private String getVideoSize(String videoPath) {
        File file = null;
        try {
            file = new File(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null) {
            return null;
        }
        return FileUtils.calculateSize(file.length());
    }

    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        // Reads the draft stored as a Serializable under "DraftListData". Every later step depends
        // on it.
        entity = (DraftListData) extras.getSerializable("DraftListData");
    }

    /**
     * Handles a game picked from search: it stores the game, shows its name as the category, and
     * starts a new match lookup.
     */
    public void onEventMainThread(SearchGame2VideoShareEvent event) {
        if (event != null) {
            String game_name = event.getAssociate().getGame_name();
            String game_id = event.getAssociate().getGame_id();
            game = new Game();
            game.setGameName(game_name);
            game.setGame_id(game_id);
            type.setText(game_name);
            // 设置标题
            video_description.setText("《" + game_name + "》" + (entity.getVideoName() == null ? "" : entity.getVideoName()));
            // 加载活动
            loadActivityData();
        }
    }

    /**
     * Does the same as the search handler, but takes the name and id from the current-game entity.
     */
    public void onEventMainThread(CurrentGameEvent event) {
        if (event != null) {
            String game_name = event.getEntity().getCurrent_game();
            String game_id = event.getEntity().getGame_id();
            game = new Game();
            game.setGameName(game_name);
            game.setGame_id(game_id);
            type.setText(game_name);
            // 设置标题
            video_description.setText("《" + game_name + "》" + (entity.getVideoName() == null ? "" : entity.getVideoName()));
            // 加载活动
            loadActivityData();
        }
    }

    public void onEventMainThread(Share2VideoShareEvent event) {
        Log.i(TAG, "event=" + event);
        String shareChannel = event.getShareChannel();
        // Copies only id, name, image, path and length from the draft into a new object for the
        // upload.
        DraftListData data = new DraftListData();
        data.setId(entity.getId());
        data.setVideoName(entity.getVideoName());
        data.setImagePath(entity.getImagePath());
        data.setVideoPath(entity.getVideoPath());
        data.setVideoLength(entity.getVideoLength());

        // 上传
        DataManager.UPLOAD.uploadVideo(shareChannel,
                MyApplication.getMember_id(),
                video_description.getText().toString(),
                game.getGame_id(),
                JoinActivityAdapter.match_id,
                "",
                /** 是否申请官方推荐 1 -- 同意 0 -- 没同意*****************/
                toggleButton.isChecked() ? 1 : 0,
                data);
        // 传递
        NewWorkRoomAdapter.uploadingName.add(entity.getVideoName());
        Log.i(TAG, "" + NewWorkRoomAdapter.uploadingName);
        finish();
    }


    private void loadActivityData() {
        // 换游戏后重新选择活动，上一次选择的活动不再带入
        JoinActivityAdapter.match_id = null;
        String gameId = null;
        // If no game has been chosen, getGame_id throws, the error is caught, and the lookup runs
        // with a null id.
        try {
            gameId = game.getGame_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result arrives later in onEventMainThread(SelectMatchEntity).
        DataManager.selectMatch(gameId);
    }

    public void onEventMainThread(SelectMatchEntity entity) {
        // A failed or empty result changes nothing, so an earlier list and its visibility stay as
        // they were.
        if (entity.isResult()) {
            if (entity.getData() != null && entity.getData().size() > 0) {
                if (data != null) {
                    data.clear();
                }
                data.addAll(entity.getData());
                // 显示
                joinActivityAdapter = new JoinActivityAdapter(this, entity.getData());
                activities_listView.setAdapter(joinActivityAdapter);
                // Allows only one match to be selected at a time.
                activities_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                adapter.notifyDataSetChanged();
                // The activity section is shown only after a non-empty list has been loaded.
                activities_layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
