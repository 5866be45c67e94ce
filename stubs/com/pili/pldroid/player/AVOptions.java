// Replaces PLDroidPlayer's com.pili.pldroid.player.AVOptions. Small working replacement: holds the
// integer options given to PLVideoTextureView. Android's MediaPlayer has no live-streaming or
// cache-buffer settings, so PLVideoTextureView only keeps them.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }
}
