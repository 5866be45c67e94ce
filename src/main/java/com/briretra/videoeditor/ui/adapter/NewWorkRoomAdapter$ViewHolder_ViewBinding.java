/*
 * Binds the view fields of NewWorkRoomAdapter.ViewHolder to the views of one list row, and later
 * clears them. The constructor finds each field's view by id under the row root and casts it to
 * the field's type. Then unbind sets every one of those fields back to null. The constructor must
 * run before unbind, and unbind may be called only once per instance.
 */
package com.briretra.videoeditor.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.hms.ads.nativead.NativeView;
import com.briretra.videoeditor.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class NewWorkRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields receive the row's views. It is set to null by unbind, and that is how
   * a second unbind is detected.
   */
  private NewWorkRoomAdapter.ViewHolder target;

  /**
   * Every lookup is required. A missing id, or a view of a different type, makes Utils throw, and
   * the quoted text names the field. So the row layout must contain all twenty ids, including
   * every ad container, even for plain video rows.
   */
  public NewWorkRoomAdapter$ViewHolder_ViewBinding(NewWorkRoomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlItemView = Utils.findRequiredViewAsType(source, R.id.rl_item_view, "field 'rlItemView'", RelativeLayout.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.video_preview_native_workroom, "field 'thumb'", ImageView.class);
    target.videoSize = Utils.findRequiredViewAsType(source, R.id.iv_video_size, "field 'videoSize'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'duration'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.mCsjAdRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad_root, "field 'mCsjAdRootLayout'", RelativeLayout.class);
    target.mCsjAdContainer = Utils.findRequiredViewAsType(source, R.id.csj_ad_container, "field 'mCsjAdContainer'", FrameLayout.class);
    target.mCSjClose = Utils.findRequiredViewAsType(source, R.id.csj_close, "field 'mCSjClose'", ImageView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", NativeAdContainer.class);
    target.mNativeView = Utils.findRequiredViewAsType(source, R.id.hw_root_layout, "field 'mNativeView'", NativeView.class);
    target.mHonorAdLayout = Utils.findRequiredViewAsType(source, R.id.honor_ad_layout, "field 'mHonorAdLayout'", RelativeLayout.class);
    target.mAdBigLayout = Utils.findRequiredViewAsType(source, R.id.ad_big_layout, "field 'mAdBigLayout'", FrameLayout.class);
    target.mAdSmallLayout = Utils.findRequiredViewAsType(source, R.id.ad_small_layout, "field 'mAdSmallLayout'", FrameLayout.class);
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progressbar_workroom, "field 'uploadProgressBar'", ProgressBar.class);
    target.pauseUpload = Utils.findRequiredViewAsType(source, R.id.pause_upload_workroom, "field 'pauseUpload'", ImageView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress_workroom, "field 'uploadProgress'", TextView.class);
    // This is the only view looked up without a cast, because the field is declared as a plain
    // View.
    target.resumeOrPauseUpload = Utils.findRequiredView(source, R.id.resume_or_start_upload_workroom, "field 'resumeOrPauseUpload'");
  }

  @Override
  public void unbind() {
    NewWorkRoomAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the holder's references to the row's views. These
    // assignments match the constructor's assignments field by field.
    target.rlItemView = null;
    target.thumb = null;
    target.videoSize = null;
    target.name = null;
    target.date = null;
    target.duration = null;
    target.ivMore = null;
    target.cbSelect = null;
    target.mCsjAdRootLayout = null;
    target.mCsjAdContainer = null;
    target.mCSjClose = null;
    target.nativeAdContainer = null;
    target.mNativeView = null;
    target.mHonorAdLayout = null;
    target.mAdBigLayout = null;
    target.mAdSmallLayout = null;
    target.uploadProgressBar = null;
    target.pauseUpload = null;
    target.uploadProgress = null;
    target.resumeOrPauseUpload = null;
  }
}
