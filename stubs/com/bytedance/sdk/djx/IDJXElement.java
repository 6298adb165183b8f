// Stand-in for a DJX element (the drama preview card): a view with play/pause.
package com.bytedance.sdk.djx;

import android.view.View;

import com.bytedance.sdk.djx.model.DJXDrama;

public interface IDJXElement {
    View getView();

    DJXDrama getDrama();

    void start();

    void pause();

    boolean isPlaying();

    void destroy();
}
