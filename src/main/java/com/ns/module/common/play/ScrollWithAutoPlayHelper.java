/*
 * Runs auto-play of video cards in a RecyclerView laid out by a LinearLayoutManager. When
 * scrolling goes idle it posts tryAutoPlay(), which picks the first visible playable card whose
 * player view is fully on screen, stops the previously playing holder if it is a different one,
 * and plays the new card if settings allow. The playing holder lives in the static
 * AutoPlayRegistry.sAutoPlayingHolder, shared with other code. onPlayCreated() must run first,
 * since it registers the scroll listener and creates the Handler that listener posts to;
 * onPlayDestroyed() undoes both. Scroll direction is also published on LiveEvents.homeListScroll.
 */
package com.ns.module.common.play;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.ArticleFollowBody;
import com.ns.module.common.bean.BaseVideoCardBean;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.ConnectionUtils;
import com.dorrono.libs.basiclib.Logger2;

import app.events.LiveEvents;
import app.events.ScrollStateData;

import java.util.List;

public class ScrollWithAutoPlayHelper implements IScrollWithAutoPlay {
    
    private static final String TAG = "video_card";
    
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final List<AdapterData<?>> items;
    /**
     * Key of the CacheManager2 setting read by isAutoPlayAllowed().
     */
    private final String autoPlaySettingKey;

    /**
     * When set and returning false, idle scrolls and onPlayEntered() skip auto-play.
     */
    private OnNeedAutoPlayListener autoPlayListener;

    private Handler handler;

    /**
     * Set by onPlayDestroyed(); lookups and auto-play then return early until onPlayCreated().
     */
    private boolean released;
    
    public interface OnNeedAutoPlayListener {
        boolean onNeedAutoPlay();
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only the idle state triggers auto-play. Removing before posting collapses repeated
            // idle events into one queued tryAutoPlay, which runs on a later looper pass instead
            // of inside the scroll callback.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Publishes 0 when scrolling stops; onScrolled publishes 1 for negative dy and 2
                // for positive dy, and nothing for zero.
                LiveEvents.homeListScroll.setValue(new ScrollStateData(0));
                if (autoPlayListener == null || autoPlayListener.onNeedAutoPlay()) {
                    handler.removeCallbacks(autoPlayRunnable);
                    handler.post(autoPlayRunnable);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy < 0) {
                LiveEvents.homeListScroll.setValue(new ScrollStateData(1));
            } else if (dy > 0) {
                LiveEvents.homeListScroll.setValue(new ScrollStateData(2));
            }
        }
    };

    public ScrollWithAutoPlayHelper(RecyclerView recyclerView, List<AdapterData<?>> items, @NonNull String autoPlaySettingKey) {
        this.recyclerView = recyclerView;
        this.items = items;
        this.autoPlaySettingKey = autoPlaySettingKey;
        // A layout manager of another type throws ClassCastException here; a null one is kept and
        // makes later lookups return early.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * Returns the item itself when it is a BaseVideoCardBean, the article of an ArticleFollowBody
     * (possibly null), and null for other items or invalid positions.
     */
    private BaseVideoCardBean getVideoBeanAt(int position) {
        if (items == null) {
            return null;
        }
        if (!ListExtensionsKt.isValidIndex(items, position)) {
            return null;
        }
        if (items.get(position).getData() instanceof BaseVideoCardBean) {
            return (BaseVideoCardBean) items.get(position).getData();
        } else if (items.get(position).getData() instanceof ArticleFollowBody) {
            return ((ArticleFollowBody) items.get(position).getData()).getArticle();
        }
        return null;
    }

    /**
     * Setting 0, the default, allows any connection that is mobile or Wi-Fi; setting 1 allows
     * Wi-Fi only; other values, no network or PlaybackCache.sDisableByServer give false. For
     * example, setting 1 on mobile data returns isWifiConnected(), which is false.
     */
    private boolean isAutoPlayAllowed() {
        if (PlaybackCache.sDisableByServer) return false;
        int match = CacheManager2.getInstance().getInt(autoPlaySettingKey, 0);
        if (match == 0) {
            if (ConnectionUtils.isNetworkConnected()) {
                if (ConnectionUtils.isMobileConnected()) {
                    return true;
                }
                return ConnectionUtils.isWifiConnected();
            }
            return false;
        } else if (1 == match && ConnectionUtils.isNetworkConnected()) {
            return ConnectionUtils.isWifiConnected();
        }
        return false;
    }

    @Override
    public IAutoPlayHolder findCurrentPlayingHolder() {
        if (released) return null;
        if (items.isEmpty()) return null;
        if (layoutManager == null) return null;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // NO_POSITION (-1) means nothing is laid out; a position equal to items.size() passes, and
        // the loop's holderIndex < items.size() bound keeps get() in range.
        if (first < 0 || first > items.size()) return null;
        if (last < 0 || last > items.size()) return null;
        IAutoPlayHolder currentHolder = null;
        for (int holderIndex = first; holderIndex < last + 1 && holderIndex < items.size(); holderIndex++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(holderIndex);
            if (holder instanceof IAutoPlayHolder && isPlayableAt(holderIndex) && isViewVisibleEnough(((IAutoPlayHolder) holder).getPlayerView())) {
                currentHolder = (IAutoPlayHolder) holder;
                break;
            }
        }
        return currentHolder;
    }

    /**
     * @param position index in the item list
     * @return true if the item at that position is a video card or an article with a video
     */
    private boolean isPlayableAt(int position) {
        if (items == null) {
            return false;
        }
        if (!ListExtensionsKt.isValidIndex(items, position)) {
            return false;
        }
        if (items.get(position).getData() instanceof BaseVideoCardBean) {
            return true;
        } else if (items.get(position).getData() instanceof ArticleFollowBody) {
            return ((ArticleFollowBody) items.get(position).getData()).getArticle() != null;
        }
        return false;
    }

    /**
     * True only when the view is attached, shown and its visible rect spans its full height from
     * top 0. For a height of 300, a rect from 0 to 300 passes, while one clipped to 40..300 or
     * 0..250 fails.
     */
    private boolean isViewVisibleEnough(View view) {
        if (view == null) {
            return false;
        }
        if (!view.isAttachedToWindow()) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        Rect localRect = new Rect();
        // False when no part of the view is visible.
        boolean result = view.getLocalVisibleRect(localRect);
        if (!result) {
            return false;
        }
        int height = view.getHeight();
        Logger2.debug(TAG, "判断播放器显示区域：localRect.bottom: " + localRect.bottom + ",localRect.top: " + localRect.top + ",height: " + height);
        if (localRect.top != 0) {
            return false;
        }
        // Without this, a zero-height view would pass with bottom 0 equal to height 0.
        if (height == 0) {
            return false;
        }
        return localRect.bottom == height;
    }


    /**
     * Same selection as findCurrentPlayingHolder(), guarded first by host permission, the
     * listener, attachment, visibility and the auto-resume suppression flag.
     */
    private void tryAutoPlay() {
        if (!ListPlaybackUtils.isPlaybackAllowed(recyclerView)) return;
        if (autoPlayListener != null && !autoPlayListener.onNeedAutoPlay()) return;
        if (!recyclerView.isAttachedToWindow()) return;
        if (!recyclerView.isShown()) return;
        if (PlaybackCache.isPlaybackAutoResumeSuppressed()) return;
        if (released) return;
        if (items.isEmpty()) return;
        if (layoutManager == null) return;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first < 0 || first > items.size()) return;
        if (last < 0 || last > items.size()) return;
        RecyclerView.ViewHolder curHolder = null;
        for (int holderIndex = first; holderIndex < last + 1 && holderIndex < items.size(); holderIndex++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(holderIndex);
            if (holder instanceof IAutoPlayHolder && isPlayableAt(holderIndex)) {
                BaseVideoCardBean videoCardBean = getVideoBeanAt(holderIndex);
                if (videoCardBean == null) continue;
                if (isViewVisibleEnough(((IAutoPlayHolder) holder).getPlayerView())) {
                    curHolder = holder;
                    Logger2.debug(TAG, "满足条件准备去播放： " + videoCardBean.getTitle());
                    break;
                }
            }
        }
        IAutoPlayHolder ptr = null;
        if (curHolder != null) {
            ptr = (IAutoPlayHolder) curHolder;
        }

        Logger2.debug(TAG, "old play holder: " + (AutoPlayRegistry.sAutoPlayingHolder == null ? "null" : AutoPlayRegistry.sAutoPlayingHolder.toString()));
        Logger2.debug(TAG, "cur play holder: " + (ptr == null ? "null" : ptr.toString()));

        // A holder that is chosen again is left running and only gets play() below; any other
        // holder, including when nothing was chosen, has its cover restored if
        // shouldRestoreCover() is true, then is paused, released and cleared from the shared slot.
        if (AutoPlayRegistry.sAutoPlayingHolder != null) {
            if (ptr != AutoPlayRegistry.sAutoPlayingHolder) {
                Logger2.debug(TAG, "滑动尝试去暂停上一个播放的视频: " + AutoPlayRegistry.sAutoPlayingHolder.getTitle());
                if (AutoPlayRegistry.sAutoPlayingHolder.shouldRestoreCover()) {
                    AutoPlayRegistry.sAutoPlayingHolder.restoreCover();
                }
                AutoPlayRegistry.sAutoPlayingHolder.pause();
                AutoPlayRegistry.sAutoPlayingHolder.release();
                AutoPlayRegistry.sAutoPlayingHolder = null;
            }
        }
        if (ptr != null) {
            Logger2.debug(TAG, "滑动尝试去播放现在的视频: " + ptr.getTitle());
            // The old holder is already stopped by this point, so when settings disallow auto-play
            // nothing is left playing.
            if (isAutoPlayAllowed()) {
                ptr.play();
            }
        }
    }

    /**
     * One Runnable instance lets removeCallbacks() match what was posted; a fresh method reference
     * each time would not be removed.
     */
    private final Runnable autoPlayRunnable = this::tryAutoPlay;

    public void setAutoPlayListener(OnNeedAutoPlayListener listener) {
        autoPlayListener = listener;
    }

    @Override
    public void onPlayCreated() {
        released = false;

        recyclerView.addOnScrollListener(scrollListener);

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        handler = new Handler();
    }

    @Override
    public void onPlayDestroyed() {
        if (null != handler) {
            handler.removeCallbacks(autoPlayRunnable);
        }
        handler = null;
        released = true;

        // Removing the listener here matters because its idle branch dereferences handler, which
        // is now null.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onPlayEntered() {
        // Runs tryAutoPlay at once rather than through the handler.
        if (autoPlayListener != null && !autoPlayListener.onNeedAutoPlay()) return;
        tryAutoPlay();
    }

    @Override
    public void onPlayExited(boolean cancel, boolean anotherPlayerOpened) {
        if (null != handler) {
            handler.removeCallbacks(autoPlayRunnable);
        }
        stopAutoPlay(true, cancel, anotherPlayerOpened);
    }

    /**
     * With exit true the shared holder, if any, is stopped: cover restored when no other player
     * opened and shouldRestoreCover() holds, then paused, released if release is set, and cleared.
     * With exit false it is stopped only when it is not among the visible holders or its player
     * view is not fully visible.
     */
    private void stopAutoPlay(boolean exit, boolean release, boolean anotherPlayerOpened) {
        if (AutoPlayRegistry.sAutoPlayingHolder == null) return;
        if (!exit) {
            if (released) return;
            if (items.isEmpty()) return;
            if (layoutManager == null) return;
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (first < 0 || first > items.size()) return;
            if (last < 0 || last > items.size()) return;
            int index = -1;
            boolean findInScreen = false;
            for (int holderIndex = first; holderIndex < last + 1 && holderIndex < items.size(); holderIndex++) {
                RecyclerView.ViewHolder curHolder = recyclerView.findViewHolderForLayoutPosition(holderIndex);
                if (curHolder != null && curHolder == AutoPlayRegistry.sAutoPlayingHolder) {
                    index = holderIndex;
                    findInScreen = true;
                    break;
                }
            }
            if (findInScreen) {
                if (!isViewVisibleEnough(AutoPlayRegistry.sAutoPlayingHolder.getPlayerView())) {
                    Logger2.debug(TAG, "滑动事件触发 pause: 上个视频: " + ((BaseVideoCardBean) items.get(index).getData()).getTitle());
                    AutoPlayRegistry.sAutoPlayingHolder.pause();
                    if (release) {
                        AutoPlayRegistry.sAutoPlayingHolder.release();
                    }
                    // The slot is cleared even when release is false, leaving the paused holder
                    // untracked here.
                    AutoPlayRegistry.sAutoPlayingHolder = null;
                }
            } else {
                AutoPlayRegistry.sAutoPlayingHolder.pause();
                if (release) {
                    AutoPlayRegistry.sAutoPlayingHolder.release();
                }
                AutoPlayRegistry.sAutoPlayingHolder = null;
            }
        } else {
            if (!anotherPlayerOpened && AutoPlayRegistry.sAutoPlayingHolder.shouldRestoreCover()) {
                AutoPlayRegistry.sAutoPlayingHolder.restoreCover();
            }
            AutoPlayRegistry.sAutoPlayingHolder.pause();
            if (release) {
                AutoPlayRegistry.sAutoPlayingHolder.release();
            }
            AutoPlayRegistry.sAutoPlayingHolder = null;
        }
    }
}
