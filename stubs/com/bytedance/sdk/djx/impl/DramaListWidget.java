// Internal to the DJX stand-in: the drama-home (by category) and drama-feed widgets; both list the catalogue's
// dramas and report a tapped one. The player controls do nothing on them.
package com.bytedance.sdk.djx.impl;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.Map;

final class DramaListWidget implements IDJXWidget {

    interface Picker {
        void pick(DJXDrama drama, Map<String, Object> map);
    }

    final boolean byCategory;
    final Picker picker;
    private final DramaListFragment fragment;

    DramaListWidget(boolean byCategory, Picker picker) {
        this.byCategory = byCategory;
        this.picker = picker;
        fragment = new DramaListFragment();
        fragment.widget = this;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
    }

    @Override
    public void seekTo(long millis) {
    }

    @Override
    public void openDramaGallery() {
    }
}
