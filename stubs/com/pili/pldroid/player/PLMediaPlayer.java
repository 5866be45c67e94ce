// Replaces PLDroidPlayer's com.pili.pldroid.player.PLMediaPlayer (the pre-2.1.0 listener form).
// Small working replacement: Android's MediaPlayer, with the OnInfoListener PLVideoTextureView
// reports to.
package com.pili.pldroid.player;

import android.media.MediaPlayer;

public class PLMediaPlayer extends MediaPlayer {

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }
}
