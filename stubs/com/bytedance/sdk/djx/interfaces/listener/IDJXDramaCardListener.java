// Stand-in for the DJX preview-card listener.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDramaCardListener {
    public void onDJXVideoPlay(Map<?, ?> map) {
    }

    public void onDJXVideoPause(Map<?, ?> map) {
    }

    public void onDJXVideoContinue(Map<?, ?> map) {
    }

    /** The preview reached its end. */
    public void onDJXVideoCompletion(Map<?, ?> map) {
    }

    /** Playback stopped at the end (not looping). */
    public void onDJXVideoOver(Map<?, ?> map) {
    }
}
