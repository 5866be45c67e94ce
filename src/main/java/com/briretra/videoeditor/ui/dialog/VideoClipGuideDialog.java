/*
 * Shows a translucent dialog from the clip-guide layout, whose close text dismisses it. A private
 * helper plays a left or right pointer animation on a view, picked by a numeric code.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.briretra.videoeditor.R;

/**
 * 视频裁剪引导对话框
 */
public class VideoClipGuideDialog extends BaseDialog {
    public VideoClipGuideDialog(Context context) {
        super(context, R.style.AppTranslucentDialog);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_video_clip_guide;
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);
        // The close view must exist in dialog_video_clip_guide, or this lookup returns null and
        // setting the listener throws.
        findViewById(R.id.tv_close_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Code 10 plays the left pointer animation and 11 the right one. Any other value starts
     * nothing.
     */
    private void startAnimation(View view, int pointer) {
        switch (pointer) {
            case 10://左边
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.clip_guide_left_pointer_anim));
                break;
            case 11://右边
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.clip_guide_right_pointer_anim));
                break;
        }
    }
}
