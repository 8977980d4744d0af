package com.dorrono.libs.player2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.player2.player.NSPlayerControlTarget;

import java.util.Formatter;
import java.util.Locale;

import resources.AppResourceHolder;

/**
 * The controls NSVideoView lays over the video: play/pause, position, duration and a progress bar,
 * the top and bottom bars and a lock. Its content is the control layout of the current screen
 * mode; the layout is inflated again when the mode changes, so callers look their views up after
 * setScreenMode. Shown controls hide themselves after getControllerShowTimeoutMs (0 keeps them up).
 * Dragging the progress bar reports each position on mProgressChanged, reports the drag on
 * mSeekingStateChanged and seeks when the finger lifts.
 */
public class NSPlayerControlView extends FrameLayout implements NSIPlayerControlView {

    private static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    private static final int PROGRESS_UPDATE_INTERVAL_MS = 500;
    private static final int PROGRESS_MAX = 1000;
    private static final int HIDE_ANIMATION_MS = 250;

    private final Emitter<Long> progressChangedEmitter = new Emitter<>();
    private final Emitter<Boolean> seekingStateEmitter = new Emitter<>();
    /** Position the progress-bar drag points at, in ms. */
    public final Event<Long> mProgressChanged = progressChangedEmitter.event;
    /** True when a progress-bar drag starts, false when it ends. */
    public final Event<Boolean> mSeekingStateChanged = seekingStateEmitter.event;

    private final DisposableStore playerDisposables = new DisposableStore();
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    @Nullable
    private NSPlayerControlTarget player;
    @Nullable
    private NSOnControlViewListener listener;
    @Nullable
    private NSPlayerVisibilityUtils.VisibilityAnimateProvider animateProvider;
    @Nullable
    private NSPlayerVisibilityUtils.VisibilityAnimateProvider topAnimateProvider;
    @Nullable
    private NSPlayerVisibilityUtils.VisibilityAnimateProvider bottomAnimateProvider;

    private int screenMode;
    private int layoutId;
    private int controllerShowTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
    private boolean locking;
    private boolean progressBarTouchActive;
    private long dragPosition = -1;
    private boolean hiding;

    @Nullable
    private View topLayout;
    @Nullable
    private View bottomLayout;
    @Nullable
    private View centerLayout;
    @Nullable
    private View lockLayout;
    @Nullable
    private View playView;
    @Nullable
    private View pauseView;
    @Nullable
    private View loadingView;
    @Nullable
    private TextView positionView;
    @Nullable
    private TextView durationView;
    @Nullable
    private ProgressBar progressBar;

    private final Runnable hideAction = this::hide;
    private final Runnable goneAction = () -> setVisibility(GONE);
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            removeCallbacks(this);
            if (player != null && isAttachedToWindow()) {
                postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS);
            }
        }
    };

    public NSPlayerControlView(Context context) {
        this(context, null);
    }

    public NSPlayerControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateControls(layoutForScreenMode(screenMode));
    }

    private static int layoutForScreenMode(int screenMode) {
        if (screenMode == NSVideoView.PLAYERSCREENMODE_LANDSCAPE_FULLSCREEN) {
            return AppResourceHolder.layout.player_landscape_fullscreen_control;
        }
        if (screenMode == NSVideoView.PLAYERSCREENMODE_PORTRAIT_FULLSCREEN) {
            return AppResourceHolder.layout.player_portrait_fullscreen_control;
        }
        return AppResourceHolder.layout.player_portrait_control;
    }

    private void inflateControls(int newLayoutId) {
        if (layoutId == newLayoutId) {
            return;
        }
        layoutId = newLayoutId;
        removeAllViews();
        View.inflate(getContext(), newLayoutId, this);
        topLayout = findViewById(AppResourceHolder.id.ns_player_control_top_layout);
        bottomLayout = findViewById(AppResourceHolder.id.ns_player_control_bottom_layout);
        centerLayout = findViewById(AppResourceHolder.id.ns_player_control_center_layout);
        lockLayout = findViewById(AppResourceHolder.id.ns_player_control_lock_layout);
        playView = findViewById(AppResourceHolder.id.ns_player_control_play);
        pauseView = findViewById(AppResourceHolder.id.ns_player_control_pause);
        loadingView = findViewById(AppResourceHolder.id.ns_player_control_loading);
        positionView = findViewById(AppResourceHolder.id.ns_player_control_position);
        durationView = findViewById(AppResourceHolder.id.ns_player_control_duration);
        View progress = findViewById(AppResourceHolder.id.ns_player_control_progress);
        progressBar = progress instanceof ProgressBar ? (ProgressBar) progress : null;

        if (playView != null) {
            playView.setOnClickListener(v -> {
                if (player != null) {
                    player.play();
                }
                updatePlayPause();
                hideAfterTimeout();
            });
        }
        if (pauseView != null) {
            pauseView.setOnClickListener(v -> {
                if (player != null) {
                    player.pause();
                }
                updatePlayPause();
                hideAfterTimeout();
            });
        }
        View.OnClickListener lockClick = v -> setLocking(!locking);
        View lockView = findViewById(AppResourceHolder.id.ns_player_control_lock);
        if (lockView != null) {
            lockView.setOnClickListener(lockClick);
        }
        View unlockView = findViewById(AppResourceHolder.id.ns_player_control_unlock);
        if (unlockView != null) {
            unlockView.setOnClickListener(lockClick);
        }
        if (progressBar != null) {
            progressBar.setMax(PROGRESS_MAX);
        }
        if (progressBar instanceof SeekBar) {
            ((SeekBar) progressBar).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!fromUser || player == null) {
                        return;
                    }
                    dragPosition = player.getDuration() * progress / PROGRESS_MAX;
                    if (positionView != null) {
                        positionView.setText(stringForTime(dragPosition));
                    }
                    progressChangedEmitter.fire(dragPosition);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    progressBarTouchActive = true;
                    dragPosition = -1;
                    removeCallbacks(hideAction);
                    seekingStateEmitter.fire(true);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    progressBarTouchActive = false;
                    if (player != null && dragPosition >= 0) {
                        player.seekTo(dragPosition);
                    }
                    dragPosition = -1;
                    seekingStateEmitter.fire(false);
                    hideAfterTimeout();
                }
            });
        }
        updateLockViews();
        updatePlayPause();
        updateProgress();
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
        inflateControls(layoutForScreenMode(screenMode));
    }

    /**
     * Null detaches the controls. The play/pause and loading views follow the player's events and
     * the position is refreshed every PROGRESS_UPDATE_INTERVAL_MS while attached.
     */
    public void setPlayer(@Nullable NSPlayerControlTarget player) {
        if (this.player == player) {
            return;
        }
        playerDisposables.disposeAll();
        removeCallbacks(updateProgressAction);
        this.player = player;
        if (player != null) {
            playerDisposables.add(player.onPlaying().on(playing -> updatePlayPause()));
            playerDisposables.add(player.onPlayWhenReadyChanged().on(playWhenReady -> updatePlayPause()));
            playerDisposables.add(player.onBufferingStateChanged().on(buffering -> updatePlayPause()));
            playerDisposables.add(player.onError().on(error -> updatePlayPause()));
            post(updateProgressAction);
        }
        updatePlayPause();
        updateProgress();
    }

    @Nullable
    public NSPlayerControlTarget getPlayer() {
        return player;
    }

    public void setOnControlViewListener(@Nullable NSOnControlViewListener listener) {
        this.listener = listener;
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setAnimateProvider(@Nullable NSPlayerVisibilityUtils.VisibilityAnimateProvider provider) {
        animateProvider = provider;
    }

    public void setTopAnimateProvider(@Nullable NSPlayerVisibilityUtils.VisibilityAnimateProvider provider) {
        topAnimateProvider = provider;
    }

    public void setBottomAnimateProvider(@Nullable NSPlayerVisibilityUtils.VisibilityAnimateProvider provider) {
        bottomAnimateProvider = provider;
    }

    public boolean isProgressBarTouchActive() {
        return progressBarTouchActive;
    }

    @Override
    public boolean isLocking() {
        return locking;
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Shows the controls (only the lock while locked) and starts the hide timeout.
     */
    @Override
    public void show() {
        removeCallbacks(goneAction);
        boolean wasVisible = isVisible() && !hiding;
        hiding = false;
        setVisibility(VISIBLE);
        updateLockViews();
        updatePlayPause();
        updateProgress();
        if (!wasVisible) {
            appear(animateProvider, this);
            appear(topAnimateProvider, topLayout);
            appear(bottomAnimateProvider, bottomLayout);
            if (listener != null) {
                listener.onVisibilityChange(true);
            }
        }
        hideAfterTimeout();
    }

    /**
     * Hides at once, or after the disappear animations when animate providers are set.
     */
    @Override
    public void hide() {
        removeCallbacks(hideAction);
        if (!isVisible()) {
            return;
        }
        boolean animated = disappear(animateProvider, this) | disappear(topAnimateProvider, topLayout) | disappear(bottomAnimateProvider, bottomLayout);
        if (animated) {
            removeCallbacks(goneAction);
            hiding = true;
            postDelayed(goneAction, HIDE_ANIMATION_MS);
        } else {
            setVisibility(GONE);
        }
        if (listener != null) {
            listener.onVisibilityChange(false);
        }
    }

    /** Restarts the hide timeout; a timeout of 0 or less, or a progress-bar drag, keeps the controls up. */
    @Override
    public void hideAfterTimeout() {
        removeCallbacks(hideAction);
        if (controllerShowTimeoutMs > 0 && !progressBarTouchActive && isVisible()) {
            postDelayed(hideAction, controllerShowTimeoutMs);
        }
    }

    /**
     * Same format as NSVideoView.formatTime: 65000 gives "01:05", 3725000 gives "1:02:05".
     */
    public String stringForTime(long timeMs) {
        long totalSeconds = (timeMs < 0 ? -timeMs : timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void setLocking(boolean locking) {
        if (this.locking == locking) {
            return;
        }
        this.locking = locking;
        updateLockViews();
        if (listener != null) {
            listener.onLockStateChange(locking);
        }
        hideAfterTimeout();
    }

    private void updateLockViews() {
        int barVisibility = locking ? GONE : VISIBLE;
        setViewVisibility(topLayout, barVisibility);
        setViewVisibility(bottomLayout, barVisibility);
        setViewVisibility(centerLayout, barVisibility);
        setViewVisibility(lockLayout, VISIBLE);
        View lockView = findViewById(AppResourceHolder.id.ns_player_control_lock);
        View unlockView = findViewById(AppResourceHolder.id.ns_player_control_unlock);
        if (lockView != null && unlockView != null) {
            setViewVisibility(lockView, locking ? GONE : VISIBLE);
            setViewVisibility(unlockView, locking ? VISIBLE : GONE);
        } else if (lockView != null) {
            lockView.setSelected(locking);
        }
    }

    private void updatePlayPause() {
        boolean playing = player != null && player.isPlayWhenReady() && !player.isEnded() && !player.isError();
        boolean buffering = player != null && player.isBuffering() && player.isPlayWhenReady();
        setViewVisibility(playView, locking || playing ? GONE : VISIBLE);
        setViewVisibility(pauseView, locking || !playing || buffering ? GONE : VISIBLE);
        setViewVisibility(loadingView, buffering ? VISIBLE : GONE);
    }

    private void updateProgress() {
        long duration = player == null ? 0 : Math.max(0, player.getDuration());
        long position = player == null ? 0 : Math.max(0, player.getCurrentPosition());
        if (durationView != null) {
            durationView.setText(stringForTime(duration));
        }
        if (progressBarTouchActive) {
            return;
        }
        if (positionView != null) {
            positionView.setText(stringForTime(position));
        }
        if (progressBar != null) {
            progressBar.setProgress(duration > 0 ? (int) (position * PROGRESS_MAX / duration) : 0);
            progressBar.setSecondaryProgress(player == null ? 0 : player.getBufferPercentage() * PROGRESS_MAX / 100);
        }
    }

    private static void setViewVisibility(@Nullable View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private static void appear(@Nullable NSPlayerVisibilityUtils.VisibilityAnimateProvider provider, @Nullable View view) {
        if (provider != null && view != null) {
            provider.onAppear(view);
        }
    }

    private static boolean disappear(@Nullable NSPlayerVisibilityUtils.VisibilityAnimateProvider provider, @Nullable View view) {
        if (provider != null && view != null) {
            provider.onDisappear(view);
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (player != null) {
            post(updateProgressAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
        super.onDetachedFromWindow();
    }
}
