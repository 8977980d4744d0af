/*
 * A preview pager page that shows a still image and, when LivePhotoPreviewCache resolves a
 * companion video for the media, plays it with a freshly built ExoPlayer behind the cover image.
 * Two counters guard asynchronous work: bindGeneration voids preview lookups from earlier binds,
 * and playGeneration voids player callbacks from earlier playback runs. The owner drives the page
 * through setActive, setPlaybackEnabled and the pager's attach, detach and resume hooks. In return
 * it receives file and playback state and the on-screen image rectangle through StateListener.
 * Playback starts automatically when the listener agrees, or on a long press that ends when the
 * finger lifts.
 */
package com.bralalix.newstudios.main.message.pictureselector;

import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;
import com.luck.picture.lib.adapter.holder.PreviewImageHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.media.livephoto.LivePhotoAssets;

import java.io.File;

final class LivePhotoPreviewHolder extends PreviewImageHolder {

    /**
     * Every callback carries the adapter position held at the time of the call. The canPlay
     * argument is fileReady && playbackEnabled, and the rect is in window coordinates.
     */
    interface StateListener {
        void onStateChanged(@NonNull LivePhotoPreviewHolder holder, int position, boolean fileReady, boolean canPlay);
        boolean shouldAutoPlay(@NonNull LivePhotoPreviewHolder holder, int position);
        void onRectChanged(@NonNull LivePhotoPreviewHolder holder, int position, @NonNull RectF displayRect);
    }

    /**
     * NONE means no player exists. Only AUTOMATIC runs are remembered for restart by
     * resumePausePlay, and PRESS_AND_HOLD runs stop in onPressReleased.
     */
    private enum PlayMode {
        NONE,
        AUTOMATIC,
        PRESS_AND_HOLD
    }

    private final PlayerView playerView;
    private final IMLivePhotoGestureView gestureView;
    private final IMLivePhotoZoomController zoomController;
    private final LivePhotoPreviewCache session;

    private StateListener listener;
    /**
     * Incremented on every bind and release; a preview callback whose captured value differs is
     * ignored.
     */
    private long bindGeneration;
    /**
     * Incremented on every start and release; player callbacks compare against the value they
     * captured.
     */
    private long playGeneration;
    private LivePhotoAssets livePhotoVideo;
    private LocalMedia localMedia;
    private SimpleExoPlayer player;

    /**
     * -1 means unbound, and reportDisplayRect skips negative positions.
     */
    private int position = -1;
    private boolean active;
    /**
     * Set true once the preview lookup returns assets, and cleared again if the video file is
     * missing or empty when playback starts.
     */
    private boolean fileReady;
    /**
     * Set when resumePausePlay stops an automatic run, so the next resumePausePlay call restarts
     * it.
     */
    private boolean resumePending;
    private PlayMode playMode = PlayMode.NONE;
    private boolean playbackEnabled = true;
    private boolean hasDisplayRect;

    private final RectF displayRect = new RectF();
    /**
     * Buffer reused by getLocationInWindow, so each report avoids a new array.
     */
    private final int[] location = new int[2];

    LivePhotoPreviewHolder(@NonNull View itemView,
                           @NonNull LivePhotoPreviewCache session,
                           @Nullable StateListener listener) {
        super(itemView);
        this.session = session;
        this.listener = listener;
        playerView = itemView.findViewById(R.id.im_live_photo_player);
        gestureView = itemView.findViewById(R.id.preview_image);
        zoomController = new IMLivePhotoZoomController(gestureView, playerView);
        // Rect changes from the zoom controller are stored here and then forwarded to the listener
        // while the page is active.
        zoomController.setDisplayRectListener(this::updateDisplayRect);
        gestureView.setOnPressReleaseListener(this::onPressReleased);
    }

    @Nullable
    private static String resolvePath(@Nullable LocalMedia media) {
        if (media == null) {
            return null;
        }
        if (!isBlank(media.getRealPath())) {
            return media.getRealPath();
        }
        if (!isBlank(media.getAvailablePath())) {
            return media.getAvailablePath();
        }
        return media.getPath();
    }

    // A player callback is only honoured while it still belongs to the current playback run.
    private boolean isActivePlayer(@NonNull SimpleExoPlayer expectedPlayer, long generation) {
        return player == expectedPlayer && playGeneration == generation && active && playbackEnabled;
    }

    private static boolean isBlank(@Nullable String value) {
        return value == null || value.trim().isEmpty();
    }

    private void updateDisplayRect(@NonNull RectF rect) {
        displayRect.set(rect);
        hasDisplayRect = true;
        reportDisplayRect();
    }

    private void notifyStateChanged() {
        if (listener != null) {
            // The listener's canPlay argument is derived rather than stored; it matches canPlay().
            listener.onStateChanged(this, position, fileReady, fileReady && playbackEnabled);
        }
    }

    private void tryAutoPlay() {
        if (listener != null && listener.shouldAutoPlay(this, position)) {
            startPlayback(PlayMode.AUTOMATIC);
        }
    }

    /**
     * Polls every 16ms until the zoom controller reports a usable rect, then fades the cover out
     * over 100ms. The polling stops as soon as the generation changes or the page becomes
     * inactive.
     */
    private void hideCoverWhenRendered(@NonNull SimpleExoPlayer expectedPlayer, long generation) {
        if (!isActivePlayer(expectedPlayer, generation)) {
            return;
        }
        if (zoomController.refreshDisplayRect()) {
            coverImageView.animate().alpha(0f).setDuration(100L).start();
        } else {
            itemView.postDelayed(() -> hideCoverWhenRendered(expectedPlayer, generation), 16L);
        }
    }

    private void startPlayback(@NonNull PlayMode mode) {
        // Only one player may exist, so a start request while one is running is ignored.
        if (!active || !playbackEnabled || livePhotoVideo == null || player != null) {
            return;
        }
        File videoFile = new File(livePhotoVideo.getVideoPath());
        // A missing or zero-length video marks the file not ready and tells the listener, so the
        // UI stops offering playback.
        if (!videoFile.isFile() || videoFile.length() <= 0L) {
            fileReady = false;
            notifyStateChanged();
            releasePlayer();
            return;
        }

        resumePending = false;
        playMode = mode;
        // The new generation is captured by every listener below, and the released run's callbacks
        // then fail isActivePlayer.
        long generation = ++playGeneration;
        // The cover goes back to fully opaque so it hides the video until the first frame has been
        // rendered.
        coverImageView.animate().cancel();
        coverImageView.setAlpha(1f);
        zoomController.refreshDisplayRect();
        playerView.setVisibility(View.VISIBLE);

        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(itemView.getContext()).build();
        player = exoPlayer;
        playerView.setPlayer(exoPlayer);
        playerView.setKeepContentOnPlayerReset(false);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        exoPlayer.setVolume(session.isMuted() ? 0f : 1f);
        exoPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MOVIE)
                .setUsage(C.USAGE_MEDIA)
                .build(), true);
        exoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
                if (!isActivePlayer(exoPlayer, generation)) {
                    return;
                }
                hideCoverWhenRendered(exoPlayer, generation);
            }
        });
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED && isActivePlayer(exoPlayer, generation)) {
                    // Release is posted to the view's thread rather than run inside the player's
                    // own callback.
                    itemView.post(LivePhotoPreviewHolder.this::releasePlayer);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (isActivePlayer(exoPlayer, generation)) {
                    itemView.post(LivePhotoPreviewHolder.this::releasePlayer);
                }
            }
        });
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(videoFile)));
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Works when no player exists: the generation still advances, the cover is made opaque again
     * and the player view is hidden.
     */
    private void releasePlayer() {
        playGeneration++;
        playMode = PlayMode.NONE;
        resumePending = false;
        coverImageView.animate().cancel();
        coverImageView.setAlpha(1f);
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
        playerView.setVisibility(View.GONE);
    }

    private void onPressReleased() {
        if (playMode == PlayMode.PRESS_AND_HOLD) {
            releasePlayer();
        }
    }

    @Override
    public void bindData(LocalMedia media, int position) {
        // Everything left from the previous item is cleared and any player released before the
        // base class binds the new media.
        zoomController.setActive(false, true);
        bindGeneration++;
        this.position = position;
        localMedia = media;
        livePhotoVideo = null;
        hasDisplayRect = false;
        fileReady = false;
        playbackEnabled = true;
        releasePlayer();
        super.bindData(media, position);
        zoomController.setActive(active, false);
        session.registerMedia(media);
        // The selectability reported by the session overrides the true value set above, once
        // super.bindData has finished.
        playbackEnabled = session.isSelectable(media);
        String path = resolvePath(media);
        long generation = bindGeneration;
        session.loadPreview(path, livePhotoAssets -> {
            // A lookup that finishes after a rebind or a release is discarded, because either the
            // generation or the position no longer matches.
            if (generation != bindGeneration || this.position != position) {
                return;
            }
            livePhotoVideo = livePhotoAssets;
            fileReady = livePhotoAssets != null;
            if (fileReady && localMedia != null) {
                // The session records the current enabled state only for media whose live-photo
                // file was found.
                session.setLivePhotoEnabled(localMedia, playbackEnabled);
            }
            notifyStateChanged();
            if (active && fileReady && playbackEnabled) {
                tryAutoPlay();
            }
        });
    }

    void applyVolume() {
        if (player != null) {
            player.setVolume(session.isMuted() ? 0f : 1f);
        }
    }

    boolean isAtPosition(int position) {
        return this.position == position;
    }

    boolean hasResolvedFile() {
        return fileReady;
    }

    boolean canPlay() {
        return fileReady && playbackEnabled;
    }

    @Override
    protected void onLongPressDownload(LocalMedia media) {
        // When the page is active and the live-photo file is ready, the long press is consumed.
        // Press-and-hold starts only if playback is enabled and idle. Otherwise the press falls
        // back to the download listener and returns false.
        coverImageView.setOnLongClickListener(v -> {
            if (active && fileReady) {
                if (playbackEnabled && player == null && livePhotoVideo != null) {
                    startPlayback(PlayMode.PRESS_AND_HOLD);
                }
                return true;
            }
            if (mPreviewEventListener != null) {
                mPreviewEventListener.onLongPressDownload(media);
            }
            return false;
        });
    }

    @Override
    public void onViewAttachedToWindow() {
        zoomController.setActive(active, false);
        // Reattaching restarts automatic playback only when nothing is already playing.
        if (active && livePhotoVideo != null && playbackEnabled && player == null) {
            tryAutoPlay();
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // The player is always torn down on detach, and the zoom controller is reset.
        releasePlayer();
        zoomController.setActive(false, true);
    }

    void reportDisplayRect() {
        if (!active || !hasDisplayRect || listener == null || position < 0) {
            return;
        }
        itemView.getLocationInWindow(location);
        // A copy is offset by the item's window position, so the stored item-relative rect stays
        // unchanged.
        RectF rect = new RectF(displayRect);
        rect.offset(location[0], location[1]);
        listener.onRectChanged(this, position, rect);
    }

    @Override
    public void release() {
        // Bumping bindGeneration first makes any in-flight preview lookup discard its result.
        bindGeneration++;
        active = false;
        fileReady = false;
        playbackEnabled = true;
        livePhotoVideo = null;
        localMedia = null;
        position = -1;
        hasDisplayRect = false;
        releasePlayer();
        zoomController.setActive(false, true);
    }

    @Override
    public void resumePausePlay() {
        // Acts as a toggle: the first call stops a running player and remembers whether it was
        // automatic; the next call restarts it. For example, an automatic run → stopped with
        // resumePending true → restarted; a press-and-hold run → stopped with no resume.
        if (player != null) {
            boolean shouldResume = playMode == PlayMode.AUTOMATIC;
            releasePlayer();
            // This must be assigned after releasePlayer, because releasePlayer clears
            // resumePending.
            resumePending = shouldResume;
            return;
        }
        if (active && livePhotoVideo != null && playbackEnabled && resumePending) {
            resumePending = false;
            startPlayback(PlayMode.AUTOMATIC);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null;
    }

    void setActive(boolean active) {
        // Repeated calls with the same value do nothing, so the listener is not notified twice.
        if (this.active == active) {
            return;
        }
        this.active = active;
        if (!active) {
            releasePlayer();
            zoomController.setActive(false, true);
            return;
        }
        zoomController.setActive(true, false);
        reportDisplayRect();
        notifyStateChanged();
        if (livePhotoVideo != null && playbackEnabled) {
            tryAutoPlay();
        }
    }

    void setPlaybackEnabled(boolean enabled, boolean autoPlay) {
        // Ignored until the file is ready, and when the value is unchanged.
        if (!fileReady || playbackEnabled == enabled) {
            return;
        }
        playbackEnabled = enabled;
        if (localMedia != null) {
            session.setLivePhotoEnabled(localMedia, enabled);
        }
        if (!enabled) {
            releasePlayer();
        } else if (autoPlay && active && livePhotoVideo != null) {
            startPlayback(PlayMode.AUTOMATIC);
        }
        notifyStateChanged();
    }

    void setListener(@Nullable StateListener listener) {
        this.listener = listener;
    }

}
