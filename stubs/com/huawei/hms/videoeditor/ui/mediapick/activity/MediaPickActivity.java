// Stand-in for the HMS video editor UI kit's MediaPickActivity (kit source not available here).
// Real work: lists the device's videos/images (MediaStore) and the files in the export folder, and
// hands the pick to VideoClipsActivity, to AudioExtractActivity (edit_type 1014 / action_type 1008),
// or back to a caller that started it for a result. Views are built in code; no kit resources.
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.StubViews;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.AudioExtractActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.manager.MediaPickManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Extras read: "showMediaType" (0 videos, 1 images, 2 both; default 2), "edit_type" (default 1001)
 * and "action_type" (1008 = extract audio). Extract-audio mode picks one video with a single tap;
 * every other mode toggles items and hands them over with the "下一步" button, in tap order.
 */
public class MediaPickActivity extends BaseActivity {

    public static final int SHOW_VIDEO = 0;
    public static final int SHOW_IMAGE = 1;
    public static final int SHOW_ALL = 2;

    private static final int ACTION_EXTRACT_AUDIO = 1008;
    private static final int EDIT_TYPE_EXTRACT_AUDIO = 1014;

    /**
     * Length shown for images, as in MediaUtil.getImageInfo.
     */
    private static final long IMAGE_DURATION = 3_000;

    private int mShowMediaType;
    private int mEditType;
    private boolean isExtractAudio;

    private final List<MediaData> mMediaList = new ArrayList<>();
    private MediaAdapter mAdapter;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowMediaType = getIntent().getIntExtra("showMediaType", SHOW_ALL);
        mEditType = getIntent().getIntExtra("edit_type", 1001);
        isExtractAudio = mEditType == EDIT_TYPE_EXTRACT_AUDIO
                || getIntent().getIntExtra("action_type", 0) == ACTION_EXTRACT_AUDIO;
        if (isExtractAudio) {
            mShowMediaType = SHOW_VIDEO;
        }
        MediaPickManager.getInstance().clear();
        setContentView(buildContentView());
        loadMedia();
    }

    private View buildContentView() {
        LinearLayout root = StubViews.page(this, newText(isExtractAudio ? "选择视频" : "选择素材", 18));
        LinearLayout titleBar = StubViews.titleBar(root);
        TextView next = newText("下一步", 16);
        next.setVisibility(isExtractAudio ? View.INVISIBLE : View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickDone();
            }
        });
        titleBar.addView(next);

        mEmptyView = newText("正在加载…", 15);
        mEmptyView.setGravity(Gravity.CENTER);
        root.addView(mEmptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        ListView listView = new ListView(this);
        mAdapter = new MediaAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemPicked(mMediaList.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void onItemPicked(MediaData data) {
        if (isExtractAudio) {
            AudioExtractActivity.start(this, data.getPath());
            finish();
            return;
        }
        List<String> selected = MediaPickManager.getInstance().getSelectPaths();
        if (selected.contains(data.getPath())) {
            selected.remove(data.getPath());
        } else {
            MediaPickManager.getInstance().updateSelectMediaData(data.getPath());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A caller that used startActivityForResult gets RESULT_OK with "select_result"; otherwise the
     * editor opens on the picked items.
     */
    private void onPickDone() {
        ArrayList<MediaData> result = new ArrayList<>();
        for (String path : MediaPickManager.getInstance().getSelectPaths()) {
            for (MediaData data : mMediaList) {
                if (path.equals(data.getPath())) {
                    data.setSetSelected(true);
                    data.setIndex(result.size() + 1);
                    result.add(data);
                    break;
                }
            }
        }
        if (result.isEmpty()) {
            Toast.makeText(this, "请先选择素材", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("select_result", result);
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, intent);
        } else {
            intent.setClass(this, VideoClipsActivity.class);
            intent.putExtra("clipsViewType", 1);
            intent.putExtra("edit_type", mEditType);
            startActivity(intent);
        }
        finish();
    }

    private void loadMedia() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaData> list = queryMedia();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        mMediaList.clear();
                        mMediaList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setText(list.isEmpty() ? "没有找到可用的素材" : "共 " + list.size() + " 个素材");
                    }
                });
            }
        }).start();
    }

    /**
     * Newest first. Export-folder files already known to MediaStore are listed once.
     */
    private List<MediaData> queryMedia() {
        List<MediaData> list = new ArrayList<>();
        if (mShowMediaType != SHOW_IMAGE) {
            queryStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1, list);
        }
        if (mShowMediaType != SHOW_VIDEO) {
            queryStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, list);
        }
        Set<String> known = new HashSet<>();
        for (MediaData data : list) {
            known.add(data.getPath());
        }
        String exportDir = VideoEditorApplication.getInstance().getExportDir();
        File[] files = exportDir.isEmpty() ? null : new File(exportDir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !known.contains(file.getAbsolutePath())) {
                    MediaData data = fromFile(file);
                    if (data != null) {
                        list.add(data);
                    }
                }
            }
        }
        Collections.sort(list, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData o1, MediaData o2) {
                return Long.compare(o2.getAddTime(), o1.getAddTime());
            }
        });
        return list;
    }

    private void queryStore(Uri contentUri, int type, List<MediaData> out) {
        List<String> projection = new ArrayList<>();
        projection.add(MediaStore.MediaColumns._ID);
        projection.add(MediaStore.MediaColumns.DATA);
        projection.add(MediaStore.MediaColumns.DISPLAY_NAME);
        projection.add(MediaStore.MediaColumns.SIZE);
        projection.add(MediaStore.MediaColumns.MIME_TYPE);
        projection.add(MediaStore.MediaColumns.DATE_ADDED);
        projection.add(MediaStore.MediaColumns.WIDTH);
        projection.add(MediaStore.MediaColumns.HEIGHT);
        projection.add(type == 1 ? MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME
                : MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        if (type == 1) {
            projection.add(MediaStore.Video.VideoColumns.DURATION);
        }
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(contentUri, projection.toArray(new String[0]), null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                MediaData data = new MediaData();
                data.setUri(ContentUris.withAppendedId(contentUri, cursor.getLong(0)));
                data.setPath(path);
                data.setName(cursor.getString(2));
                data.setSize(cursor.getLong(3));
                data.setMimeType(cursor.getString(4));
                // DATE_ADDED is in seconds; addTime is kept in milliseconds like file times.
                data.setAddTime(cursor.getLong(5) * 1000);
                data.setWidth(cursor.getInt(6));
                data.setHeight(cursor.getInt(7));
                data.setDirName(cursor.getString(8));
                data.setDuration(type == 1 ? cursor.getLong(9) : IMAGE_DURATION);
                data.setType(type);
                data.setDownSamplingState(1);
                out.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null for files that are neither videos nor images, or whose kind is filtered out.
     */
    private MediaData fromFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        if (mime == null) {
            return null;
        }
        int type;
        if (mime.startsWith("video/") && mShowMediaType != SHOW_IMAGE) {
            type = 1;
        } else if (mime.startsWith("image/") && mShowMediaType != SHOW_VIDEO) {
            type = 0;
        } else {
            return null;
        }
        MediaData data = new MediaData();
        data.setDirName(file.getParentFile().getName());
        data.setName(name);
        data.setPath(file.getAbsolutePath());
        data.setUri(Uri.fromFile(file));
        data.setSize(file.length());
        data.setMimeType(mime);
        data.setAddTime(file.lastModified());
        data.setType(type);
        data.setDownSamplingState(1);
        data.setDuration(IMAGE_DURATION);
        if (type == 1) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(file.getAbsolutePath());
                data.setDuration(Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                data.setWidth(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                data.setHeight(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    mmr.release();
                } catch (Exception ignore) {
                }
            }
        }
        return data;
    }

    private TextView newText(String text, int sp) {
        return StubViews.text(this, text, sp);
    }

    private int dp(int value) {
        return StubViews.dp(this, value);
    }

    private static String formatDuration(long ms) {
        return StubViews.duration(ms);
    }

    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMediaList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMediaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout row;
            ImageView thumb;
            TextView info;
            TextView mark;
            if (convertView == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(6), dp(12), dp(6));
                thumb = new ImageView(context);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(dp(72), dp(72)));
                info = newText("", 14);
                row.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                mark = newText("", 16);
                row.addView(mark);
            } else {
                row = (LinearLayout) convertView;
                thumb = (ImageView) row.getChildAt(0);
                info = (TextView) row.getChildAt(1);
                mark = (TextView) row.getChildAt(2);
            }
            MediaData data = mMediaList.get(position);
            Glide.with(context).load(data.getPath()).into(thumb);
            String kind = data.getType() == 1 ? "视频 " + formatDuration(data.getDuration()) : "图片";
            info.setText(data.getName() + "\n" + kind + "  " + data.getDirName());
            int order = MediaPickManager.getInstance().getSelectPaths().indexOf(data.getPath());
            mark.setText(order < 0 ? "○" : String.valueOf(order + 1));
            return row;
        }
    }
}
