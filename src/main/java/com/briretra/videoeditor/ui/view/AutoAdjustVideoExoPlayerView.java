/*
 * Plays video through the inherited SimpleVideoExoPlayerView behavior. It also accepts the
 * IVideoView.OnPlayListener progress and play-state callbacks, but neither callback acts on the
 * values it receives.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.briretra.videoeditor.ui.view.editvideo.IVideoView;

public class AutoAdjustVideoExoPlayerView extends SimpleVideoExoPlayerView  implements IVideoView.OnPlayListener {
    public AutoAdjustVideoExoPlayerView(Context context) {
        super(context);
    }

    public AutoAdjustVideoExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdjustVideoExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onProgress(long progress, long duration, boolean isPlaying) {

    }

    @Override
    public void onPlayState(int state) {
    }

}
