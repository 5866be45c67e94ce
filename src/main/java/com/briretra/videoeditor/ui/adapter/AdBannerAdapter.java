/*
 * Shows banner images in a RecyclerView carousel that keeps scrolling, mapping each adapter
 * position onto the banner list by modulo. If storage access is available, or the device is below
 * Android M, a banner loads from a local PNG cache named by the MD5 of its URL. If that file does
 * not exist, the image loads from the network and a download is started once to fill the cache for
 * later binds. Tapping a banner opens a screen chosen by its tag, and setData replaces the list
 * and redraws every row.
 */
package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.videoeditor.utils.UMengAnalytics2021;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.download.FileDownloadRequest;
import com.briretra.videoeditor.data.network.response.CarouselEntity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.PermissionManager;
import com.briretra.videoeditor.ui.activity.RechargeVipActivity;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdBannerAdapter extends RecyclerView.Adapter<AdBannerAdapter.ViewHolder> {
    private Context mContext;
    /**
     * URLs whose cache download has already been started. Entries are never removed here, so each
     * URL is requested at most once per adapter instance.
     */
    private ArrayList<String> startedDownloadUrls = new ArrayList();
    /**
     * Banners currently shown. setData replaces this list as a whole.
     */
    private ArrayList<CarouselEntity.Data> data = new ArrayList();

    public AdBannerAdapter(Context context) {
        this.mContext = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_banner, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // With an empty list nothing is bound and the row stays blank. This check also keeps the
        // modulo below from dividing by zero.
        if (this.data.size() > 0) {
            // Positions wrap around the list. With 3 banners, position 7 shows banner 7 % 3 = 1.
            CarouselEntity.Data banner = this.data.get(i % this.data.size());
            // Below Android M, storage access is granted at install, so the file cache is used
            // without a runtime check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionManager.isHasStoragePer(this.mContext)) {
                StringBuilder sb = new StringBuilder();
                sb.append(JJDSPathUtils.BANNER_CACHE_PATH);
                sb.append(File.separator);
                sb.append(Md5Util.encode(banner.getUrl()));
                sb.append(".png");
                // This path must match the one built in downloadBanner, or a finished download
                // would never be found here.
                String cachePath = sb.toString();
                if (new File(cachePath).exists()) {
                    Glide.with(viewHolder.itemView.getContext()).load(cachePath).into(viewHolder.iv);
                } else {
                    // The network copy skips Glide's memory and disk caches, because the file
                    // cache serves later binds.
                    Glide.with(viewHolder.itemView.getContext()).load(banner.getUrl()).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                            DiskCacheStrategy.NONE)).into(viewHolder.iv);
                    boolean isDownloading = false;
                    // Checks whether a download for this URL has already started, so rebinding the
                    // same banner does not start a second download.
                    for (int index = 0; index < this.startedDownloadUrls.size(); index++) {
                        if (this.startedDownloadUrls.get(index).equals(banner.getUrl())) {
                            isDownloading = true;
                        }
                    }
                    if (!isDownloading) {
                        downloadBanner(banner.getUrl());
                    }
                }
            } else {
                Glide.with(viewHolder.itemView.getContext()).load(banner.getUrl()).into(viewHolder.iv);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Only the tags "vipCharge" and "help" do anything. Any other tag makes the
                    // tap a no-op.
                    String tag = banner.getTag();
                    if (tag.equals("vipCharge")) {
                        UMengAnalytics2021.Companion.onHomeNormalEvent("点击 banner_VIP 次数");
                        viewHolder.itemView.getContext().startActivity(new Intent(viewHolder.itemView.getContext(), RechargeVipActivity.class));
                    } else if (tag.equals("help")) {
                        UMengAnalytics2021.Companion.onHomeNormalEvent("点击 banner_新人指引 次数");
                        ActivityManager.startVideoEditMasterTutorialActivity(viewHolder.itemView.getContext());
                    }
                }
            });
        }
    }

    public void setData(List<CarouselEntity.Data> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    private void downloadBanner(final String url) {
        // URLs pointing into the app's bundled assets are never copied to the cache.
        if (!url.startsWith("file:///android_asset/")) {
            this.startedDownloadUrls.add(url);
            StringBuilder sb = new StringBuilder();
            sb.append(JJDSPathUtils.BANNER_CACHE_PATH);
            sb.append(File.separator);
            sb.append(Md5Util.encode(url));
            sb.append(".png");
            // Both listener callbacks are empty. A later bind picks up the finished file through
            // its exists() check.
            new FileDownloadRequest().download(url, sb.toString(), 0, new FileDownloadRequest.DownloadListener() {

                public void progress(long current, long total, boolean done, String message) {
                }

                public void finish(String path) {
                }
            });
        }
    }

    public int getItemCount() {
        // An effectively endless count lets the carousel keep scrolling. onBindViewHolder maps
        // every position back into data.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(View view) {
            super(view);
            this.iv = (ImageView) view.findViewById(R.id.iv_banner_item);
        }
    }
}
