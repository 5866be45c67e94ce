/*
 * Adds nothing to VideoView: each constructor passes its arguments to the matching VideoView
 * constructor, so it behaves as a plain VideoView in layouts and code.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The VideoView of VideoActivity; SubtitleHelper follows its playback position.
 */
public class VideoPlayer extends VideoView {

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
