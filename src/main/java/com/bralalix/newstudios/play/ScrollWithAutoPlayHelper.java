/*
 * Drives auto-play of video cards in a RecyclerView laid out by a LinearLayoutManager. When a
 * scroll settles, a posted runnable scans the visible positions for the topmost video card whose
 * player view is fully on screen. It then stops and releases the holder stored in the static
 * AutoPlayManager.sAutoPlayingHolder if that holder differs, and starts the new one when the
 * network settings allow. This class only reads and clears that shared field; it never assigns a
 * new holder to it. onPlayCreated and onPlayDestroyed attach and detach the scroll listener and
 * handler, and an optional OnNeedAutoPlayListener can veto each entry point.
 */
package com.bralalix.newstudios.play;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.Logger2;

import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.bean.BaseVideoCardBean;
import com.bralalix.newstudios.main.home.viewholder.IAutoPlayHolder;
import com.ns.module.common.utils.ConnectionUtils;
import com.ns.module.common.utils.CacheManager2;
import com.bralalix.newstudios.utils.AutoPlayManager;

import java.util.List;

public class ScrollWithAutoPlayHelper implements IScrollWithAutoPlay {

    private final static String TAG = "video_card";

    private final RecyclerView recyclerView;
    /**
     * Indexed by layout position in the scans below, so it must stay aligned with the adapter's
     * positions.
     */
    private final List<AdapterData<?>> items;
    private final LinearLayoutManager layoutManager;
    /**
     * Key into CacheManager2 that holds the auto-play network mode.
     */
    @NonNull
    private final String prefKey;
    /**
     * Set by onPlayDestroyed and cleared by onPlayCreated; while true, every scan returns without
     * touching any holder.
     */
    private boolean destroyed;
    /**
     * Created in onPlayCreated and set to null in onPlayDestroyed; the scroll listener posts to
     * it.
     */
    private Handler handler;
    /**
     * Kept as one instance so that removeCallbacks can cancel a post that is still pending.
     */
    private final Runnable autoPlayRunnable = this::playVisibleHolder;

    public ScrollWithAutoPlayHelper(RecyclerView recyclerView, List<AdapterData<?>> items, @NonNull String prefKey) {
        this.recyclerView = recyclerView;
        this.items = items;
        this.prefKey = prefKey;
        // Yields null if no layout manager is set, which the scans check for; any other layout
        // manager type throws ClassCastException here.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * The server switch wins over the user setting, and a stored mode other than 0 or 1 disables
     * auto-play.
     */
    private boolean isAutoPlayEnabled() {
        if (AutoPlayConfig.sDisableByServer) return false;
        boolean flag = false;
        // 0: any connection (mobile or wifi), 1: wifi only
        int mode = CacheManager2.getInstance().getInt(prefKey, 0);
        if (mode == 0) {
            flag = ConnectionUtils.isNetworkConnected() && (ConnectionUtils.isMobileConnected() || ConnectionUtils.isWifiConnected());
        } else if (1 == mode) {
            flag = ConnectionUtils.isNetworkConnected() && ConnectionUtils.isWifiConnected();
        }
        return flag;
    }

    /**
     * getLocalVisibleRect gives the visible part in the view's own coordinates. For example, a
     * 300px view with 40px clipped at the top gives top 40, so it is not fully visible. A view
     * with zero height, which is not yet laid out, is never treated as visible.
     */
    private boolean isFullyVisible(View itemView) {
        if (itemView == null) {
            return false;
        }
        Rect localRect = new Rect();
        itemView.getLocalVisibleRect(localRect);
        int height = itemView.getHeight();
        Logger2.debug(TAG, "判断播放器显示区域：localRect.bottom: " + localRect.bottom + ",localRect.top: " + localRect.top+",height: "+height);
        if (localRect.top == 0 && height!=0 && localRect.bottom == height) {
            return true;
        }
        return false;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Acting only on IDLE means one scan per settled scroll, not one per frame; posting
            // runs it as a later message instead of inside the callback.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With no listener set, auto-play is always allowed.
                if (onNeedAutoPlayListener == null || onNeedAutoPlayListener.onNeedAutoPlay()) {
                    handler.post(autoPlayRunnable);
                }

            }
        }
    };

    /**
     * With clearAllHolderPlayer true, the current holder is stopped unconditionally, and its cover
     * is restored first unless skipped. With it false, the holder is paused only if it is not
     * fully visible. In both cases isStop also releases the player, and the shared field is
     * cleared.
     */
    private void stopAutoPlay(boolean clearAllHolderPlayer, boolean isStop, boolean isSkipSetSnapshotCover) {
        if (AutoPlayManager.sAutoPlayingHolder != null) {
            if (!clearAllHolderPlayer) {//仅暂停当前播放
                if (destroyed) {
                    return;
                }
                if (items.isEmpty()) {
                    return;
                }
                if (layoutManager == null) {
                    return;
                }
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, which ends the
                // call here.
                if (first < 0 || first > items.size() || last < 0 || last > items.size()) {
                    return;
                }
                boolean visible = false;
                int pos = -1;
                // The range is inclusive of last; findViewHolderForLayoutPosition may return null
                // for a position without a bound holder.
                for (int i = first; i < last + 1; i++) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder != null) {
                        if (holder == AutoPlayManager.sAutoPlayingHolder) {
                            visible = true;
                            pos = i;
                            break;
                        }
                    }
                }
                if (visible) {
                    //正在播放的holder仍完全可见时不需要pause
                    boolean fullyVisible = isFullyVisible(AutoPlayManager.sAutoPlayingHolder.getPlayerView());
                    if (!fullyVisible) {
                        Logger2.debug(TAG, "滑动事件触发 pause: 上个视频: "+((BaseVideoCardBean) items.get(pos).getData()).getTitle()  );
                        AutoPlayManager.sAutoPlayingHolder.pause();
                        if (isStop) {
                            AutoPlayManager.sAutoPlayingHolder.release();
                        }
                        AutoPlayManager.sAutoPlayingHolder = null;
                    }
                } else {
                    //刚播放的第一个holder已经滑动到了不可见的时候pause
                    AutoPlayManager.sAutoPlayingHolder.pause();
                    if (isStop) {
                        AutoPlayManager.sAutoPlayingHolder.release();
                    }
                    AutoPlayManager.sAutoPlayingHolder = null;
                }
            } else {
                if (!isSkipSetSnapshotCover) {
                    if (AutoPlayManager.sAutoPlayingHolder.shouldRestoreCover()) {
                        AutoPlayManager.sAutoPlayingHolder.restoreCover();
                    }
                }
                AutoPlayManager.sAutoPlayingHolder.pause();
                if (isStop) {
                    AutoPlayManager.sAutoPlayingHolder.release();
                }
                // Clearing the shared field lets the next scan treat no holder as playing.
                AutoPlayManager.sAutoPlayingHolder = null;
            }
        }
    }

    /**
     * Picks the first fully visible video card from the top. For example, if positions 3 to 6 are
     * visible, 3 is a half-clipped card and 5 is a fully visible card, then 5 is chosen.
     */
    private void playVisibleHolder() {
        if (destroyed) {
            return;
        }
        if (items.isEmpty()) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first < 0 || first > items.size() || last < 0 || last > items.size()) {
            return;
        }
        RecyclerView.ViewHolder curPlayHolder = null;
        for (int i = first; i < last + 1; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof IAutoPlayHolder && items.get(i).getData() instanceof BaseVideoCardBean) {
                BaseVideoCardBean cardBean = (BaseVideoCardBean) items.get(i).getData();
                //是否完全滑动到可视区域
                boolean fullyVisible = isFullyVisible(((IAutoPlayHolder) holder).getPlayerView());
                if (fullyVisible) {//可视
                    curPlayHolder = holder;
                    Logger2.debug(TAG,"满足条件准备去播放： "+ cardBean.getTitle());
                    break;
                }
            }
        }
        IAutoPlayHolder curHolder = curPlayHolder != null ? ((IAutoPlayHolder) curPlayHolder) : null;
        Logger2.debug(TAG, "old play holder: " + (AutoPlayManager.sAutoPlayingHolder == null ? "null" : AutoPlayManager.sAutoPlayingHolder.toString()));
        Logger2.debug(TAG, "cur play holder: " + (curHolder == null ? "null" : curHolder.toString()));

        // When the chosen holder is the same one already playing, it is left running and play() is
        // called on it again.
        if (AutoPlayManager.sAutoPlayingHolder != null) {
            if (curHolder != AutoPlayManager.sAutoPlayingHolder) {
                Logger2.debug(TAG, "滑动尝试去暂停上一个播放的视频: " + AutoPlayManager.sAutoPlayingHolder.getTitle());
                if (AutoPlayManager.sAutoPlayingHolder.shouldRestoreCover()) {
                    AutoPlayManager.sAutoPlayingHolder.restoreCover();
                }
                AutoPlayManager.sAutoPlayingHolder.pause();
                AutoPlayManager.sAutoPlayingHolder.release();
                AutoPlayManager.sAutoPlayingHolder = null;
            }
        }
        // If no card is fully visible, the old holder has already been stopped above and nothing
        // new starts.
        if (curHolder != null) {
            Logger2.debug(TAG, "滑动尝试去播放现在的视频: " + curHolder.getTitle());
            // Checked only after the old holder is released, so scrolling still stops the previous
            // video even when auto-play is disabled.
            if (isAutoPlayEnabled()) {
                curHolder.play();
            }
        }
    }

    @Override
    public IAutoPlayHolder findCurrentPlayingHolder() {
        // Uses the same selection as playVisibleHolder without side effects. It returns the
        // candidate card, which may differ from AutoPlayManager.sAutoPlayingHolder, or null when
        // vetoed, destroyed, empty or when no card is fully visible.
        if (onNeedAutoPlayListener != null && !onNeedAutoPlayListener.onNeedAutoPlay()) return null;
        if (destroyed) {
            return null;
        }
        if (items.isEmpty()) {
            return null;
        }
        if (layoutManager == null) {
            return null;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first < 0 || first > items.size() || last < 0 || last > items.size()) {
            return null;
        }
        RecyclerView.ViewHolder curPlayHolder = null;
        for (int i = first; i < last + 1; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
            if (holder instanceof IAutoPlayHolder && items.get(i).getData() instanceof BaseVideoCardBean) {
                boolean fullyVisible = isFullyVisible(((IAutoPlayHolder) holder).getPlayerView());
                if (fullyVisible) {
                    curPlayHolder = holder;
                    break;
                }
            }
        }
        IAutoPlayHolder curHolder = curPlayHolder != null ? ((IAutoPlayHolder) curPlayHolder) : null;
        return curHolder;
    }

    private OnNeedAutoPlayListener onNeedAutoPlayListener;

    public void setAutoPlayListener(OnNeedAutoPlayListener onNeedAutoPlayListener) {
        this.onNeedAutoPlayListener = onNeedAutoPlayListener;
    }

    @Override
    public void onPlayCreated() {
        // A veto here leaves the listener unregistered and the handler null, so scrolling never
        // triggers auto-play.
        if (onNeedAutoPlayListener != null && !onNeedAutoPlayListener.onNeedAutoPlay()) return;
        destroyed = false;
        recyclerView.addOnScrollListener(scrollListener);
        // Binds to the calling thread's Looper, so this must be called on a thread that has one,
        // such as the main thread.
        handler = new Handler();
    }

    @Override
    public void onPlayDestroyed() {
        if (handler != null) {
            // Cancels a scan still queued, so it cannot run after teardown.
            handler.removeCallbacks(autoPlayRunnable);
        }
        handler = null;
        destroyed = true;
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onPlayEntered() {
        if (onNeedAutoPlayListener != null && !onNeedAutoPlayListener.onNeedAutoPlay()) return;
        // Scans at once instead of posting, so playback starts within this call.
        playVisibleHolder();
    }

    @Override
    public void onPlayExited(boolean isStop, boolean isSkipSetSnapshotCover) {
        // Always takes the clear-all path; isStop decides whether the player is also released.
        stopAutoPlay(true, isStop, isSkipSetSnapshotCover);
    }

    /**
     * Return false to suppress creation, entry, scroll-triggered playback and the holder lookup.
     */
    public interface OnNeedAutoPlayListener {
        boolean onNeedAutoPlay();
    }
}
