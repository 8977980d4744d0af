/*
 * Extends the picture selector's preview adapter so that at most one live photo holder, the one on
 * the current page, is active at a time. It forwards that holder's display rectangle and play
 * state to two optional listeners. setCurrentPosition, reset, onBindViewHolder and onViewRecycled
 * keep currentHolder and currentPosition in step. Holder callbacks are ignored unless both the
 * position and the holder instance match that pair. A busy flag limits auto-play to one grant per
 * page, and toggling playback writes the new enabled state into the shared cache for each selected
 * item matching the current media.
 */
package com.bralalix.newstudios.main.message.pictureselector;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.adapter.PicturePreviewAdapter;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.bralalix.newstudios.R;

final class LivePhotoPreviewAdapter extends PicturePreviewAdapter implements LivePhotoPreviewHolder.StateListener {

    interface DisplayRectListener {
        void onDisplayRectChanged(@Nullable RectF displayRect);
    }

    interface LivePhotoStateListener {
        void onLivePhotoStateChanged(boolean livePhoto, boolean playing);
    }

    private final SelectorConfig selectorConfig;
    private final LivePhotoPreviewCache session;
    private LivePhotoPreviewHolder currentHolder;
    private int currentPosition = -1;
    private boolean livePhotoBusy;
    private DisplayRectListener rectListener;
    private LivePhotoStateListener stateListener;

    LivePhotoPreviewAdapter(@NonNull SelectorConfig selectorConfig, @NonNull LivePhotoPreviewCache session) {
        super(selectorConfig);
        this.selectorConfig = selectorConfig;
        this.session = session;
    }

    /**
     * Tries identity first, then equal ids only when the id is positive, so items with id 0 or
     * below match by path alone. Because && binds tighter than ||, either a non-empty equal path
     * or a non-empty equal real path is enough. Example: ids 0 and 0, paths differ, real paths
     * both "/a.jpg" gives true.
     */
    private static boolean isSameMedia(@NonNull LocalMedia left, @NonNull LocalMedia right) {
        if (left == right) return true;
        if (left.getId() > 0 && left.getId() == right.getId()) return true;
        return !TextUtils.isEmpty(left.getPath())
                && TextUtils.equals(left.getPath(), right.getPath())
                || !TextUtils.isEmpty(left.getRealPath())
                && TextUtils.equals(left.getRealPath(), right.getRealPath());
    }

    private void notifyDisplayRect(@Nullable RectF displayRect) {
        if (rectListener != null) rectListener.onDisplayRectChanged(displayRect);
    }

    private void notifyLivePhotoState(boolean livePhoto, boolean playing) {
        if (stateListener != null) stateListener.onLivePhotoStateChanged(livePhoto, playing);
    }

    /**
     * The loop does not break, so every selected entry that matches the current media gets the new
     * state, including duplicates. Nothing is written when getItem returns no item.
     */
    private void syncSelectedLivePhoto(boolean playing) {
        LocalMedia currentMedia = getItem(currentPosition);
        if (currentMedia == null) return;
        for (LocalMedia selected : selectorConfig.getSelectedResult()) {
            if (isSameMedia(currentMedia, selected)) {
                session.setLivePhotoEnabled(selected, playing);
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull LivePhotoPreviewHolder holder, int position, boolean livePhoto, boolean playing) {
        // Drops late callbacks from holders that were scrolled away from or rebound to another
        // page.
        if (position != currentPosition || holder != currentHolder) return;
        notifyLivePhotoState(livePhoto, playing);
    }

    @Override
    public boolean shouldAutoPlay(@NonNull LivePhotoPreviewHolder holder, int position) {
        // Grants auto-play once per page. After the first grant the flag refuses further requests
        // until setCurrentPosition or reset clears it, or toggleLivePhoto turns playback off.
        if (position != currentPosition || holder != currentHolder || livePhotoBusy) return false;
        livePhotoBusy = true;
        return true;
    }

    @Override
    public void onRectChanged(@NonNull LivePhotoPreviewHolder holder, int position, @NonNull RectF rect) {
        if (position != currentPosition || holder != currentHolder) return;
        // Passes a copy, so listeners never share the holder's RectF instance.
        notifyDisplayRect(new RectF(rect));
    }

    void setCurrentPosition(int position) {
        // With a null holder the lookup runs again even for the same position, so a page whose
        // view was not yet available can still be adopted.
        if (currentPosition == position && currentHolder != null) return;
        // Clears the old page's rectangle before switching.
        notifyDisplayRect(null);
        if (currentHolder != null) {
            currentHolder.setActive(false);
            currentHolder = null;
        }
        currentPosition = position;
        livePhotoBusy = false;
        BasePreviewHolder holder = getCurrentHolder(currentPosition);
        // A holder is adopted only when it confirms it is bound to this position. Otherwise
        // listeners hear "no live photo" until onBindViewHolder adopts the holder later.
        if (holder instanceof LivePhotoPreviewHolder && ((LivePhotoPreviewHolder) holder).isAtPosition(currentPosition)) {
            currentHolder = (LivePhotoPreviewHolder) holder;
            currentHolder.setActive(true);
            notifyLivePhotoState(currentHolder.hasResolvedFile(), currentHolder.canPlay());
            return;
        }
        notifyLivePhotoState(false, false);
    }

    void pauseLivePhoto() {
        if (currentHolder != null) currentHolder.applyVolume();
    }

    void resumeLivePhoto() {
        if (currentHolder != null) currentHolder.reportDisplayRect();
    }

    void setRectListener(@Nullable DisplayRectListener rectListener) {
        this.rectListener = rectListener;
    }

    void setStateListener(LivePhotoStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Position -1 makes every holder callback ignored until setCurrentPosition is called again.
     */
    void reset() {
        if (currentHolder != null) {
            currentHolder.setActive(false);
            currentHolder = null;
        }
        currentPosition = -1;
        livePhotoBusy = false;
        notifyDisplayRect(null);
        notifyLivePhotoState(false, false);
    }

    void toggleLivePhoto() {
        if (currentHolder == null || !currentHolder.hasResolvedFile()) return;
        // The new state is the inverse of canPlay, and the busy flag mirrors it. Example: canPlay
        // true gives playLivePhoto false, so busy clears and the selected entries are disabled. A
        // later shouldAutoPlay on the same page can then be granted again.
        boolean playLivePhoto = !currentHolder.canPlay();
        livePhotoBusy = playLivePhoto;
        currentHolder.setPlaybackEnabled(playLivePhoto, playLivePhoto);
        syncSelectedLivePhoto(playLivePhoto);
    }

    @Override
    public void onBindViewHolder(@NonNull BasePreviewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof LivePhotoPreviewHolder) {
            LivePhotoPreviewHolder livePhotoHolder = (LivePhotoPreviewHolder) holder;
            livePhotoHolder.setListener(this);
            // Non-current holders are explicitly deactivated, because a rebound view may still be
            // active from its previous page.
            boolean current = position == currentPosition;
            if (current) currentHolder = livePhotoHolder;
            livePhotoHolder.setActive(current);
            if (current) notifyLivePhotoState(livePhotoHolder.hasResolvedFile(), livePhotoHolder.canPlay());
        }
    }

    @Override
    public void onViewRecycled(@NonNull BasePreviewHolder holder) {
        if (holder instanceof LivePhotoPreviewHolder) {
            LivePhotoPreviewHolder livePhotoHolder = (LivePhotoPreviewHolder) holder;
            // Drops the reference before release, so later pause, resume or toggle calls never
            // reach a released holder.
            if (currentHolder == livePhotoHolder) currentHolder = null;
            livePhotoHolder.release();
        }
        super.onViewRecycled(holder);
    }

    @NonNull
    @Override
    public BasePreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 gets the live photo holder; other types use the library's holders
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_im_live_photo_preview, parent, false);
            // The holder shares the cache and reports back through this adapter.
            return new LivePhotoPreviewHolder(itemView, session, this);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
