/*
 * Drives auto-play of video cards in a RecyclerView laid out by a LinearLayoutManager. When
 * scrolling settles or a position is requested, it picks the first visible play card whose player
 * is visible enough, stops the holder held in the static AutoPlayRegistry.sAutoPlayingHolder if
 * that holder differs, and starts the new one when network settings allow. Stopping pauses the
 * holder, optionally releases it, and clears that shared field. Calls must follow the lifecycle:
 * onPlayCreated attaches the scroll listener and creates the Handler that idle events post to, and
 * onPlayDestroyed cancels pending work and detaches both. Scroll direction and idle state are also
 * published on LiveEvents.homeListScroll.
 */
package com.ns.module.card.export;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.card.holder.item.play.CardPlayItem;
import com.ns.module.card.holder.item.play.VideoCardPlayHolder;
import com.ns.module.card.holder.item.play.CardVerticalPlayItem;
import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.common.play.IAutoPlayHolder;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.play.ListPlaybackUtils;
import com.ns.module.common.play.AutoPlayRegistry;
import com.ns.module.common.utils.ConnectionUtils;
import com.ns.module.common.utils.CacheManager2;
import com.dorrono.libs.basiclib.Logger2;

import app.events.ScrollStateData;
import app.events.LiveEvents;

import java.util.List;

public class ScrollWithAutoPlayHelper2 implements IScrollWithAutoPlay2 {
    private static final String TAG = "video_card";
    private static final String VERTICAL_FULLSCREEN_PERF_TAG = "VerticalFullscreenPerf";
    private final RecyclerView recyclerView;
    private final List<ItemViewModel<?>> data;
    private final LinearLayoutManager linearLayoutManager;
    /**
     * Null until onPlayCreated and again after onPlayDestroyed; the scroll listener posts
     * autoPlayRunnable to it.
     */
    private Handler handler;
    private boolean isDestroyed;
    /**
     * Key under which CacheManager2 stores this list's auto-play network setting, read by
     * isAutoPlayAllowed.
     */
    private final String from;
    private OnNeedAutoPlayListener needAutoPlayListener;
    /**
     * Kept as one instance so removeCallbacks matches the exact Runnable that was posted; a new
     * method reference at each call would not match.
     */
    private final Runnable autoPlayRunnable = this::autoPlayFromScroll;

    private String describeHolder(IAutoPlayHolder holder) {
        return holder == null ? "null" : holder.getTitle();
    }

    /**
     * Shared-playback VideoCardPlayHolders get extra perf logging and may keep their player on
     * scroll through retainOnScroll.
     */
    private boolean isFullscreenHolder(IAutoPlayHolder holder) {
        return holder instanceof VideoCardPlayHolder && ((VideoCardPlayHolder) holder).isSharedPlayback();
    }

    public interface OnNeedAutoPlayListener {
        boolean onNeedAutoPlay();
    }
    public ScrollWithAutoPlayHelper2(RecyclerView recyclerView, List<ItemViewModel<?>> data, @NonNull String from) {
        this.recyclerView = recyclerView;
        this.data = data;
        this.from = from;
        // The layout manager must be set before construction: a non-linear manager throws
        // ClassCastException here, and a null one is stored and makes the scanning methods return
        // early.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * The server kill switch is checked first, then the per-list setting, which defaults to 0. A
     * value of 0 allows play on a connected mobile or Wi-Fi network, 1 allows Wi-Fi only, and any
     * other value returns false. Example: setting 1 on a mobile-only connection gives false.
     */
    private boolean isAutoPlayAllowed(){
        if(PlaybackCache.sDisableByServer){
            return false;
        }
        int isScrollAutoPlay = CacheManager2.getInstance().getInt(from, 0);
        boolean isAutoPlay = false;
        if(isScrollAutoPlay == 0){
            isAutoPlay = ConnectionUtils.isNetworkConnected() && (ConnectionUtils.isMobileConnected() || ConnectionUtils.isWifiConnected());
        }else if(1 == isScrollAutoPlay && ConnectionUtils.isNetworkConnected()){
            isAutoPlay = ConnectionUtils.isWifiConnected();
        }
        return isAutoPlay;
    }

    private boolean isPlayerMostlyVisible(View playerView){
        if (playerView != null && playerView.isAttachedToWindow() && playerView.isShown()){
            Rect localRect = new Rect();
            if (!playerView.getLocalVisibleRect(localRect)) {
                return false;
            }
            int height = playerView.getHeight();
            Logger2.debug(TAG, "判断播放器显示区域：localRect.bottom: " + localRect.bottom + ",localRect.top: " + localRect.top + ",height: " + height);
            // Tolerates up to 300 px clipped at the top and at the bottom, in raw pixels rather
            // than dp. Example: height 800 with visible rect 250..800 passes, 350..800 fails
            // because the top exceeds 300, and height 0 always fails.
            if(localRect.top <= 300 && height != 0 && localRect.bottom + 300 >= height){
                return true;
            }
            return false;
        }
        return false;
    }

    private boolean isPlayerFullyVisible(View playerView) {
        if (playerView != null && playerView.isAttachedToWindow() && playerView.isShown()) {
            Rect localRect = new Rect();
            if (!playerView.getLocalVisibleRect(localRect)) {
                return false;
            }
            int height = playerView.getHeight();
            Logger2.debug(TAG, "判断播放器显示区域：localRect.bottom: " + localRect.bottom + ",localRect.top: " + localRect.top + ",height: " + height);
            // Requires the whole height on screen: the visible rect must start at 0 and end at the
            // view's height.
            if (localRect.top == 0 && height != 0 && localRect.bottom == height) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Does nothing when no holder is registered. semi also releases the player after pausing.
     */
    private void stopAutoPlay(boolean isNormalStop, boolean semi, boolean stopOnFlip) {
        if (AutoPlayRegistry.sAutoPlayingHolder == null) {
            return;
        }
        // Visibility-aware branch: the playing holder survives only if it sits at a visible
        // position and its player is fully visible.
        if(!isNormalStop){
            if (isDestroyed) {
                return;
            }
            if (data.isEmpty()) {
                return;
            }
            if (linearLayoutManager == null) {
                return;
            }
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            int preIndex = -1;
            // A -1 position means nothing is laid out. A value equal to data.size() still passes,
            // and the loop's i < data.size() bound keeps data.get in range.
            if (first < 0 || first > data.size() || last < 0 || last > data.size()) {
                return;
            }

            boolean isFind = false;
            for (int i = first; i < last + 1 && i < data.size(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                if (holder !=null && holder == AutoPlayRegistry.sAutoPlayingHolder
                ) {
                    isFind = true;
                    preIndex = i;
                    break;
                }
            }

            // The holder is no longer at any visible position, so it is stopped without the
            // fully-visible check.
            if (!isFind) {
                AutoPlayRegistry.sAutoPlayingHolder.pause();
                if (semi) {
                    AutoPlayRegistry.sAutoPlayingHolder.release();
                }
                AutoPlayRegistry.sAutoPlayingHolder = null;
                return;
            }
            if(isPlayerFullyVisible(AutoPlayRegistry.sAutoPlayingHolder.getPlayerView())){
                return;
            }
            ItemViewModel model = data.get(preIndex);
            if (model instanceof CardPlayItem) {
                IAutoPlayHolder holder = ((CardPlayItem) model).getHandler();
                if (holder != null) {
                    Logger2.debug(TAG, "滑动事件触发 pause: 上个视频: " + holder.getTitle());
                }
            }
            AutoPlayRegistry.sAutoPlayingHolder.pause();
            if (semi) {
                AutoPlayRegistry.sAutoPlayingHolder.release();
            }
            AutoPlayRegistry.sAutoPlayingHolder = null;
        }else {
            // Normal stop: the cover is restored unless stopOnFlip is set, then the holder is
            // paused and cleared.
            if (!stopOnFlip && AutoPlayRegistry.sAutoPlayingHolder.shouldRestoreCover()) {
                AutoPlayRegistry.sAutoPlayingHolder.restoreCover();
            }
            AutoPlayRegistry.sAutoPlayingHolder.pause();
            if (semi) {
                AutoPlayRegistry.sAutoPlayingHolder.release();
            }
            AutoPlayRegistry.sAutoPlayingHolder = null;
        }
    }

    private void autoPlayFromScroll(){
        tryAutoPlayAt(false, -1);
    }

    /**
     * With index -1 every visible position is scanned; any other index limits the scan to that one
     * position. fromManualScrollStop marks calls coming from requestAutoPlay.
     */
    private void tryAutoPlayAt(boolean fromManualScrollStop, int index) {

        //如果页面不可见, 或者不允许自动播放，或者处于播放页, 则不允许自动播放
        if (!ListPlaybackUtils.isPlaybackAllowed(recyclerView)) return;
        // The gates run in order before any layout lookup: page permission, then the listener
        // veto, window attachment, suppressed auto-resume, and finally destroyed or empty state.
        if(needAutoPlayListener != null && !needAutoPlayListener.onNeedAutoPlay()){
            return;
        }

        if (!recyclerView.isAttachedToWindow() || !recyclerView.isShown()){
            return;
        }
        boolean isPlaying = PlaybackCache.isPlaybackAutoResumeSuppressed();
        if (isPlaying) {
            return;
        }

        if (isDestroyed) {
            Logger2.debug(TAG, "if (mIsDestroyed) {");
            return;
        }
        if (data == null || data.isEmpty()) {
            Logger2.debug(TAG, "if (mData == null || mData.isEmpty()) {");
            return;
        }
        if (linearLayoutManager == null) {
            Logger2.debug(TAG, "if (mLinearLayoutManager == null) {");
            return;
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();


        Logger2.debug(TAG, "first: " + first + ",last: " + last + ",mData.size(): " + data.size());

        if (first < 0 || first > data.size() || last < 0 || last > data.size()) {
            Logger2.debug(TAG, "if (!(first >= 0 && first <= mData.size() - 1 && last >= 0 && last <= mData.size() - 1)) {");
            return;
        }
        IAutoPlayHolder current = null;
        // The first match wins, so the topmost eligible card plays. CardPlayItem needs a fully
        // visible player, while CardVerticalPlayItem only needs a mostly visible one.
        for (int i = first; i < last + 1 && i < data.size(); i++) {
            if (index != -1 && i != index) {
                continue;
            }
            recyclerView.findViewHolderForLayoutPosition(i);
            ItemViewModel model = data.get(i);
            if (model instanceof CardPlayItem) {
                IAutoPlayHolder holder = ((CardPlayItem) model).getHandler();
                if (holder != null && isPlayerFullyVisible(holder.getPlayerView())) {
                    Logger2.debug(TAG, "满足条件准备去播放： " + holder.getTitle());
                    current = holder;
                    break;
                }
            }else if(model instanceof CardVerticalPlayItem){
                VideoCardPlayHolder holder = ((CardVerticalPlayItem) model).getHandler();
                if (holder != null && isPlayerMostlyVisible(holder.getPlayerView())) {
                    Logger2.debug(TAG, "满足条件准备去播放： " + holder.getTitle());
                    current = holder;
                    break;
                }
            }
        }

        // A targeted request that finds nothing, or finds the holder already playing, leaves
        // playback as it is. The idle path goes on and stops the old holder even when current is
        // null.
        if (fromManualScrollStop && (current == null || current == AutoPlayRegistry.sAutoPlayingHolder)) {
            return;
        }
        // Extra perf trace, written only when a shared-playback holder is involved. The phase is
        // settling for requestAutoPlay and idle for the posted runnable.
        if (isFullscreenHolder(current) || isFullscreenHolder(AutoPlayRegistry.sAutoPlayingHolder)) {
            Logger2.debug(VERTICAL_FULLSCREEN_PERF_TAG, "event=scroll_autoplay_candidate first=" + first + " last="
                    + last + " phase=" + (fromManualScrollStop ? "settling" : "idle") + " target=" + index
                    + " old=" + describeHolder(AutoPlayRegistry.sAutoPlayingHolder) + " current="
                    + describeHolder(current));
        }
        Logger2.debug(TAG, "old play holder: " + (AutoPlayRegistry.sAutoPlayingHolder == null ? "null": AutoPlayRegistry.sAutoPlayingHolder.toString()));
        Logger2.debug(TAG, "cur play holder: " + (current == null ? "null": current.toString()));
        if (AutoPlayRegistry.sAutoPlayingHolder != null) {
            // The old holder is replaced only when it differs from current. When they match, it is
            // not paused, and play() is called on it again below if allowed.
            if (current != AutoPlayRegistry.sAutoPlayingHolder) {
                Logger2.debug(TAG, "滑动尝试去暂停上一个播放的视频: " + AutoPlayRegistry.sAutoPlayingHolder.getTitle());
                if (AutoPlayRegistry.sAutoPlayingHolder.shouldRestoreCover()) {
                    AutoPlayRegistry.sAutoPlayingHolder.restoreCover();
                }
                IAutoPlayHolder oldPlay = AutoPlayRegistry.sAutoPlayingHolder;
                oldPlay.pause();
                // A shared-playback holder whose retainOnScroll returns true is paused but keeps
                // its player; every other holder is released.
                if (!isFullscreenHolder(oldPlay) || !((VideoCardPlayHolder) oldPlay).retainOnScroll()) {
                    oldPlay.release();
                }
                AutoPlayRegistry.sAutoPlayingHolder = null;
            }
        }
        if (current != null) {
            Logger2.debug(TAG, "滑动尝试去播放现在的视频: " + current.getTitle());
            // The network check runs after the old holder has stopped, so a failed check can leave
            // nothing playing.
            boolean allow = isAutoPlayAllowed();
            if (isFullscreenHolder(current)) {
                Logger2.debug(VERTICAL_FULLSCREEN_PERF_TAG, "event=scroll_autoplay_decision allow=" + allow
                        + " current=" + describeHolder(current));
            }
            if (allow) {
                current.play();
            }
        }
    }

    @Override
    public IAutoPlayHolder findCurrentPlayingHolder() {
        if (isDestroyed) {
            return null;
        }
        if (data == null || data.isEmpty()) {
            return null;
        }
        if (linearLayoutManager == null) {
            return null;
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (first < 0 || first > data.size() || last < 0 || last > data.size()) {
            return null;
        }
        IAutoPlayHolder current = null;
        for (int i = first; i < last + 1 && i < data.size(); i++) {
            ItemViewModel model = data.get(i);
            if (model instanceof CardPlayItem) {
                IAutoPlayHolder holder = ((CardPlayItem) model).getHandler();
                if (holder != null && isPlayerFullyVisible(holder.getPlayerView())) {
                    current = holder;
                    break;
                }
            }
        }
        return current;
    }

    public void setOnNeedAutoPlayListener(OnNeedAutoPlayListener listener){
        needAutoPlayListener = listener;
    }

    /**
     * -1 is ignored. Any other position runs a targeted attempt that switches playback only when
     * that position holds an eligible holder that is not already playing.
     */
    public void requestAutoPlay(int position){
        if (needAutoPlayListener != null && !needAutoPlayListener.onNeedAutoPlay()) {
            return;
        }
        if (position == -1) {
            return;
        }
        tryAutoPlayAt(true, position);
    }

    @Override
    public void onPlayCreated() {
        isDestroyed = false;
        recyclerView.addOnScrollListener(scrollListener);
        handler = new Handler();
    }

    @Override
    public void onPlayDestroyed() {
        // Cancels any queued idle attempt before dropping the handler. The isDestroyed flag then
        // makes later direct calls exit early.
        if (handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
        }
        handler = null;
        isDestroyed = true;
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onPlayEntered() {
        if (needAutoPlayListener != null && !needAutoPlayListener.onNeedAutoPlay()) {
            return;
        }
        autoPlayFromScroll();
    }

    @Override
    public void onPlayExited(boolean isNormalStop, boolean stopOnFlip) {
        // Pending idle attempts are cancelled first, so a queued one cannot restart play right
        // after the stop. stopAutoPlay always takes its normal-stop branch here, and this method's
        // isNormalStop arrives there as semi, which decides whether the holder is released after
        // pausing.
        if (handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
        }
        stopAutoPlay(true, isNormalStop, stopOnFlip);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Removing before posting collapses repeated idle events into one pending run, which
            // happens after the current layout pass.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Idle state 0 is published even when the listener vetoes auto-play.
                LiveEvents.homeListScroll.setValue(new ScrollStateData(0));
                //如果允许自动播放
                if ((needAutoPlayListener == null ||  needAutoPlayListener.onNeedAutoPlay())) {
                    handler.removeCallbacks(autoPlayRunnable);
                    handler.post(autoPlayRunnable);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Sends 1 for dy < 0, which is movement toward the list start, and 2 for dy > 0; dy ==
            // 0 sends nothing.
            if(dy < 0){
                LiveEvents.homeListScroll.setValue(new ScrollStateData(1));
            }else if(dy > 0){
                LiveEvents.homeListScroll.setValue(new ScrollStateData(2));
            }
        }
    };
}
