// Internal to the DJX stand-in: the drama player's state (episode, position, unlocked episodes) and the unlock flow.
package com.bytedance.sdk.djx.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class DramaDetailWidget implements IDJXWidget {
    final DJXDramaDetailConfig config;
    /** Null when the catalogue has no drama with the asked id. */
    final DJXDrama drama;
    private final DramaDetailFragment fragment;
    private final Set<Integer> unlocked = new HashSet<>();

    private int initialIndex;
    /** The episode on screen, 0 before the first one is shown. */
    int currentIndex;
    /** An asked-for episode that is still locked, else 0. */
    int lockedIndex;
    long positionMs;
    boolean playing;
    private boolean pausedByHost;
    private boolean started;
    private boolean unlocking;

    DramaDetailWidget(DJXWidgetDramaDetailParams params) {
        config = params == null ? null : params.mDetailConfig;
        drama = params == null ? null : DramaCatalogue.get().drama(params.mDramaId);
        initialIndex = params == null ? 1 : Math.max(1, params.mIndex);
        positionMs = params == null ? 0 : Math.max(0, params.mCurrentDuration);
        if (drama != null) {
            initialIndex = Math.min(initialIndex, Math.max(1, drama.total));
            drama.index = initialIndex;
        }
        fragment = new DramaDetailFragment();
        fragment.widget = this;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void setCurrentDramaIndex(final int index) {
        Main.run(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    initialIndex = index;
                    positionMs = 0;
                } else {
                    go(index, false);
                }
            }
        });
    }

    @Override
    public void seekTo(final long millis) {
        Main.run(new Runnable() {
            @Override
            public void run() {
                positionMs = Math.max(0, millis);
                fragment.render();
            }
        });
    }

    @Override
    public void openDramaGallery() {
        Main.run(new Runnable() {
            @Override
            public void run() {
                showGallery();
            }
        });
    }

    /** The episode the screen is about: the shown one, or the locked one asked for before any was shown. */
    int displayIndex() {
        if (currentIndex > 0) {
            return currentIndex;
        }
        return lockedIndex > 0 ? lockedIndex : initialIndex;
    }

    int freeCount() {
        if (config != null && config.mFreeSet >= 0) {
            return config.mFreeSet;
        }
        return drama == null ? 0 : drama.freeSet;
    }

    boolean isLocked(int index) {
        return index > freeCount() && !unlocked.contains(index);
    }

    private IDJXDramaListener listener() {
        return config == null ? null : config.mListener;
    }

    // ---- called by the fragment ----

    void onViewReady() {
        fragment.render();
        if (!started) {
            started = true;
            Main.post(new Runnable() {
                @Override
                public void run() {
                    go(initialIndex, true);
                }
            });
        } else if (currentIndex > 0) {
            attachCustomView();
        }
    }

    void onHostResume() {
        if (pausedByHost) {
            pausedByHost = false;
            setPlaying(true);
        }
    }

    void onHostPause() {
        if (playing) {
            pausedByHost = true;
            setPlaying(false);
        }
    }

    void onPlayerClick() {
        if (lockedIndex > 0) {
            go(lockedIndex, false);
        } else if (currentIndex > 0) {
            setPlaying(!playing);
        }
    }

    void onBackClick(View v) {
        if (config != null && config.mBackListener != null) {
            config.mBackListener.onClick(v);
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    // ---- episodes ----

    private void go(int index, boolean keepPosition) {
        if (drama == null || index < 1 || index > drama.total) {
            return;
        }
        if (isLocked(index)) {
            startUnlock(index, keepPosition);
        } else {
            showEpisode(index, keepPosition);
        }
    }

    private void showEpisode(int index, boolean keepPosition) {
        currentIndex = index;
        lockedIndex = 0;
        drama.index = index;
        if (!keepPosition) {
            positionMs = 0;
        }
        playing = true;
        pausedByHost = false;
        fragment.render();
        IDJXDramaListener l = listener();
        if (l != null) {
            l.onDJXPageChange(index - 1, DramaCatalogue.pageMap(drama, index));
        }
        attachCustomView();
    }

    private void attachCustomView() {
        ViewGroup container = fragment.customContainer();
        if (container == null || drama == null || currentIndex <= 0) {
            return;
        }
        container.removeAllViews();
        IDJXDramaListener l = listener();
        View custom = l == null ? null : l.createCustomView(container, DramaCatalogue.pageMap(drama, currentIndex));
        if (custom != null) {
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            container.addView(custom);
        }
    }

    private void setPlaying(boolean play) {
        if (currentIndex <= 0 || playing == play) {
            return;
        }
        playing = play;
        fragment.render();
        IDJXDramaListener l = listener();
        if (l != null) {
            Map<String, Object> map = DramaCatalogue.pageMap(drama, currentIndex);
            if (play) {
                l.onDJXVideoContinue(map);
            } else {
                l.onDJXVideoPause(map);
            }
        }
    }

    // ---- unlock flow: unlockFlowStart -> onConfirm -> showCustomAd -> onRewardVerify / onError -> unlockFlowEnd ----

    private void startUnlock(final int index, final boolean keepPosition) {
        lockedIndex = index;
        fragment.render();
        final IDJXDramaUnlockListener l = config == null ? null : config.mUnlockListener;
        if (l == null || unlocking) {
            return;
        }
        unlocking = true;
        final DJXDrama target = DramaCatalogue.copy(drama, index);
        final Map<String, Object> map = DramaCatalogue.pageMap(drama, index);
        l.unlockFlowStart(target, new IDJXDramaUnlockListener.UnlockCallback() {
            private boolean confirmed;

            @Override
            public void onConfirm(DJXDramaUnlockInfo info) {
                if (confirmed) {
                    return;
                }
                confirmed = true;
                if (info == null || info.mCancelUnlock) {
                    Main.run(new Runnable() {
                        @Override
                        public void run() {
                            endUnlock(l, target, map, IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_CANCELED);
                        }
                    });
                    return;
                }
                final int lockSet = Math.max(1, info.mLockSet);
                l.showCustomAd(target, new IDJXDramaUnlockListener.CustomAdCallback() {
                    private boolean ended;

                    @Override
                    public void onShow(String cpm) {
                        Log.d("DJXSdk", "unlock ad shown, cpm=" + cpm);
                    }

                    @Override
                    public void onRewardVerify(final DJXRewardAdResult result) {
                        if (ended) {
                            return;
                        }
                        ended = true;
                        Main.run(new Runnable() {
                            @Override
                            public void run() {
                                if (result != null && result.isVerify()) {
                                    for (int i = index; i < index + lockSet && i <= drama.total; i++) {
                                        unlocked.add(i);
                                    }
                                    endUnlock(l, target, map, null);
                                    showEpisode(index, keepPosition);
                                } else {
                                    endUnlock(l, target, map, IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_AD_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        if (ended) {
                            return;
                        }
                        ended = true;
                        Main.run(new Runnable() {
                            @Override
                            public void run() {
                                endUnlock(l, target, map, IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_AD_ERROR);
                            }
                        });
                    }
                });
            }
        }, map);
    }

    private void endUnlock(IDJXDramaUnlockListener l, DJXDrama target, Map<String, Object> map,
                           IDJXDramaUnlockListener.UnlockErrorStatus status) {
        unlocking = false;
        l.unlockFlowEnd(target, status, map);
        fragment.render();
    }

    // ---- episode gallery ----

    private void showGallery() {
        Context context = fragment.getContext();
        if (context == null || drama == null || drama.total <= 0) {
            return;
        }
        String[] items = new String[drama.total];
        for (int i = 1; i <= drama.total; i++) {
            String mark = i == currentIndex ? "（播放中）" : isLocked(i) ? "（未解锁）" : "";
            items[i - 1] = "第" + i + "集" + mark;
        }
        new AlertDialog.Builder(context)
                .setTitle(drama.title + " · 共" + drama.total + "集 · " + DramaCatalogue.statusText(drama))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        go(which + 1, false);
                    }
                })
                .show();
    }
}
