// Internal to the DJX stand-in: the preview card — a view showing "<title> 第1集" that "plays" a preview
// of PREVIEW_MS and reports play / pause / continue / completion / over to the card listener.
package com.bytedance.sdk.djx.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.djx.IDJXElement;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaCardListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;

import java.util.Map;

final class DramaCardElement implements IDJXElement {
    static final long PREVIEW_MS = 15000;

    private final DJXDrama drama;
    private final DJXWidgetDramaCardParams params;
    private final FrameLayout view;
    private final TextView stateView;
    private boolean playing;
    private boolean everPlayed;
    private boolean destroyed;
    private long elapsedMs;
    private long resumedAt;

    private final Runnable endOfPreview = new Runnable() {
        @Override
        public void run() {
            onPreviewEnd();
        }
    };

    DramaCardElement(Context context, DJXDrama drama, DJXWidgetDramaCardParams params) {
        this.drama = drama;
        this.params = params;
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.BLACK);
        int width = params.mWidth > 0 ? Main.dp(context, params.mWidth) : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText(drama.title + " 第1集");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        stateView = new TextView(context);
        stateView.setTextColor(Color.LTGRAY);
        stateView.setTextSize(13);
        stateView.setGravity(Gravity.CENTER);
        box.addView(title);
        box.addView(stateView);
        view.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (params.mClickListener != null) {
            view.setOnClickListener(params.mClickListener);
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (DramaCardElement.this.params.mAutoPlay && !everPlayed) {
                    start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                pause();
            }
        });
        renderState();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public DJXDrama getDrama() {
        return drama;
    }

    @Override
    public void start() {
        if (destroyed || playing) {
            return;
        }
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        Main.postDelayed(endOfPreview, Math.max(0, PREVIEW_MS - elapsedMs));
        renderState();
        IDJXDramaCardListener l = params.mListener;
        if (l != null) {
            if (everPlayed) {
                l.onDJXVideoContinue(map());
            } else {
                l.onDJXVideoPlay(map());
            }
        }
        everPlayed = true;
    }

    @Override
    public void pause() {
        if (destroyed || !playing) {
            return;
        }
        playing = false;
        elapsedMs += SystemClock.uptimeMillis() - resumedAt;
        Main.cancel(endOfPreview);
        renderState();
        if (params.mListener != null) {
            params.mListener.onDJXVideoPause(map());
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void destroy() {
        destroyed = true;
        playing = false;
        Main.cancel(endOfPreview);
    }

    private void onPreviewEnd() {
        if (destroyed || !playing) {
            return;
        }
        elapsedMs = 0;
        IDJXDramaCardListener l = params.mListener;
        if (l != null) {
            l.onDJXVideoCompletion(map());
        }
        if (params.mLooping && playing && !destroyed) {
            resumedAt = SystemClock.uptimeMillis();
            Main.postDelayed(endOfPreview, PREVIEW_MS);
            if (l != null) {
                l.onDJXVideoPlay(map());
            }
        } else if (playing) {
            playing = false;
            renderState();
            if (l != null) {
                l.onDJXVideoOver(map());
            }
        }
    }

    private void renderState() {
        stateView.setText(playing ? "播放中" : everPlayed ? "已暂停" : "共" + drama.total + "集");
    }

    private Map<String, Object> map() {
        return DramaCatalogue.pageMap(drama, 1);
    }
}
