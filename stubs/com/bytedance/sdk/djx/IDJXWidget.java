// Stand-in for a DJX widget: a fragment to host, plus the player controls.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    void setCurrentDramaIndex(int index);

    void seekTo(long millis);

    void openDramaGallery();
}
