/*
 * Hosts an ExoPlayer PlayerView inside a frame and stacks a poster image and a player control view
 * above it, plus a black shutter and a snapshot image when those are enabled. setPlayer detaches
 * the old NSPlayer from these views and attaches the new one. It also subscribes to the new
 * player's first-frame, playing and end events, which hide the poster, shutter and snapshot or
 * show the poster again. Touches go first to the control view and then to a gesture detector built
 * by a pluggable listener. Child views and player subscriptions are registered in a disposable
 * store, which dispose() tears down.
 */
package com.dorrono.libs.player2.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.PlayerLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import resources.AppResourceHolder;

public class NSVideoView extends FrameLayout implements IDisposable {

    public static final int PLAYERSCREENMODE_PORTRAIT_INSET = 1;
    public static final int SCALE_FIT = 0;
    public static final int SCALE_FULL = 4;
    protected static final int DEFAULT_POSTER_ANIMATOR_DURATION = 100;
    protected static final int DEFAULT_SHOWCONTROLLER_TIMEOUT_MS = 5000;
    public static final int PLAYERSCREENMODE_PORTRAIT_FULLSCREEN = 2;
    public static final int PLAYERSCREENMODE_LANDSCAPE_FULLSCREEN = 3;
    private static final String TAG = "NSVideoView";
    /**
     * Static counter shared by all instances; each initVideoView increments it to give that view
     * its instanceId for lifecycle logs.
     */
    private static int instance = 0;
    public NSPlayerControlView controlView;
    protected GestureDetector gestureDetector;
    protected NSOnGenerateGestureDetectorListener gestureDetectorListener;
    /**
     * 默认不显示ContrllerView
     */
    protected boolean defaultShowController = false;
    protected Formatter formatter;
    protected StringBuilder formatBuilder;
    protected boolean useController = true;
    protected View shutterView;
    protected NSPlayer player;
    protected int screenMode;
    protected ImageView posterView;
    protected int posterAnimatorDuration;
    protected int scaleType;
    protected PlayerView playerView;
    protected boolean needShowPosterView;
    /**
     * Collects disposers for the child views and for playerDisposable; dispose() runs them all.
     */
    protected final DisposableStore disposables = new DisposableStore();
    /**
     * Holds the current player's event subscriptions; setPlayer sets it to null before attaching a
     * new player.
     */
    protected final MutableDisposable<IDisposable> playerDisposable = new MutableDisposable<>();
    protected ImageView snapshotView;
    private boolean useTextureView = true;
    private boolean useBlackShutterOnReset;
    private int instanceId;
    /**
     * Render generation the shutter waits for; -1 means the next first-frame event hides it
     * whatever its generation.
     */
    private long firstFrameGeneration = -1;
    /**
     * True from showShutterUntilFrame until hideShutter; first-frame events that arrive while it
     * is false leave the shutter alone.
     */
    private boolean waitingFirstFrame;
    /**
     * Hides the shutter only if the black shutter is enabled, a shutter is pending, and the
     * pending generation is -1 or matches the player's rendered generation. Example: after
     * showShutterUntilFrame(3), a frame reported with generation 2 leaves the shutter up, and
     * generation 3 hides it.
     */
    private void hideShutterOnFirstFrame(NSPlayer nsPlayer) {
        if (useBlackShutterOnReset
                && waitingFirstFrame
                && (firstFrameGeneration < 0 || nsPlayer.getRenderedFirstFrameGeneration() == firstFrameGeneration)) {
            hideShutter();
        }
    }

    /**
     * Builds a detector only when controls are on and a listener, a player and a control view all
     * exist; otherwise the gestureDetector field is left unchanged.
     */
    private void updateGestureDetector() {
        if (useController && gestureDetectorListener != null && player != null && controlView != null) {
            gestureDetector = gestureDetectorListener.generateGestureDetector(getContext(), player, controlView);
        }
    }

    /**
     * Lets the listener release what it built, then drops the detector so dispatchTouchEvent stops
     * feeding it.
     */
    private void destroyGestureDetector() {
        if (gestureDetectorListener != null) {
            gestureDetectorListener.destroy();
        }
        gestureDetector = null;
    }

    private void setPosterVisibility(int visibility) {
        if (posterView != null) {
            NSPlayerVisibilityUtils.hide(posterView, visibility);
        }
    }

    /**
     * Inflates the texture-view or surface-view layout, chosen by the useTextureView attribute;
     * only the texture variant lets getSnapshot return a bitmap. The built-in ExoPlayer controller
     * is turned off, because controls come from the separate NSPlayerControlView. This view is
     * added first, so it sits beneath the poster and the controls.
     */
    private void addPlayerView(Context context) {
        PlayerView newPlayerView;
        if (useTextureView) {
            newPlayerView = (PlayerView) View.inflate(context, AppResourceHolder.layout.item_ns_video_view_player_texture_view, null);
        } else {
            newPlayerView = (PlayerView) View.inflate(context, AppResourceHolder.layout.item_ns_video_view_player_surface_view, null);
        }
        newPlayerView.setUseController(false);
        newPlayerView.setShutterBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        newPlayerView.setLayoutParams(params);
        addView(newPlayerView);
        newPlayerView.setResizeMode(scaleType);
        playerView = newPlayerView;
    }

    /**
     * Created lazily by showSnapshot; its disposer clears the image and removes the view on
     * dispose().
     */
    private void addSnapshotView(Context context) {
        ImageView snapshot = new ImageView(context);
        snapshot.setBackgroundColor(Color.BLACK);
        snapshot.setScaleType(ImageView.ScaleType.FIT_CENTER);
        snapshot.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        snapshot.setLayoutParams(params);
        addView(snapshot);
        snapshotView = snapshot;
        disposables.add(Disposables.onDispose(() -> {
            snapshotView.setImageDrawable(null);
            removeView(snapshotView);
        }));
    }

    /**
     * Created lazily the first time the black shutter is enabled; it starts hidden and is shown by
     * showShutterUntilFrame.
     */
    private void addShutterView(Context context) {
        View shutter = new View(context);
        shutter.setBackgroundColor(Color.BLACK);
        shutter.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        shutter.setLayoutParams(params);
        addView(shutter);
        shutterView = shutter;
        disposables.add(Disposables.onDispose(() -> removeView(shutterView)));
    }


    public boolean isControllerShowing() {
        return controlView != null && controlView.isVisible();
    }

    public boolean isDefaultShowController() {
        return defaultShowController;
    }

    public boolean isNeedShowPosterView() {
        return needShowPosterView;
    }

    public boolean isUseController() {
        return useController;
    }

    protected void showControllerIfEnabled() {
        if (useController && player != null && controlView != null) {
            controlView.show();
        }
    }


    /**
     * Splits the absolute time into hours, minutes and seconds, dropping any sign, and omits the
     * hour field when it is zero. Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s,
     * so "1:02:05"; 65000 ms gives "01:05". Returns an empty string if the formatter was never
     * initialised.
     */
    @Nullable
    public String formatTime(long timeMs) {
        if (formatBuilder != null && formatter != null) {
            long totalSeconds = (timeMs < 0 ? -timeMs : timeMs) / 1000;
            long seconds = totalSeconds % 60;
            long minutes = totalSeconds / 60 % 60;
            long hours = totalSeconds / 3600;
            // The Formatter appends to formatBuilder, so it is cleared first; otherwise earlier
            // results would prefix this one.
            formatBuilder.setLength(0);
            return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
        } else {
            PlayerLog.d(TAG, "FormatBuilder init failed");
            return "";
        }
    }

    public void showShutter() {
        showShutterUntilFrame(-1L);
    }

    /**
     * Does nothing unless the black shutter is enabled and its view exists. A targetGeneration of
     * -1 lets any first frame hide it, and bringToFront lifts it above the video and the controls.
     */
    public void showShutterUntilFrame(long targetGeneration) {
        if (useBlackShutterOnReset && shutterView != null) {
            waitingFirstFrame = true;
            firstFrameGeneration = targetGeneration;
            shutterView.setVisibility(VISIBLE);
            shutterView.bringToFront();
        }
    }

    public void showDefaultController() {
        if (useController) {
            showControllerIfEnabled();
        }
    }

    protected void showPosterView() {
        showPosterViewWithDuration(posterAnimatorDuration);
    }

    /**
     * Posts the show to the view's message queue, so it runs later on the UI thread rather than
     * inside the caller.
     */
    public void showPosterViewWithDuration(final int duration) {
        if (posterView != null) {
            PlayerLog.d(TAG, "showPosterView PosterView != null");
            post(() -> {
                NSPlayerVisibilityUtils.show(posterView, duration);
            });
        }
    }

    /**
     * Replaces the normal dispatch: with controls off it returns false and no child receives the
     * event. Otherwise the control view sees the event first and restarts its hide timer when it
     * consumes it. While its progress bar is being dragged, checked both before and after this
     * event, the event is consumed and goes no further. The gesture detector gets only events the
     * control view did not handle. A raw touch listener, if one exists, sees every non-drag event,
     * and its result is OR-ed with the others.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!useController) {
            return false;
        } else {
            String tag = TAG;
            PlayerLog.d(tag, "dispatchTouchEvent");

            boolean dragging = false;
            if (controlView != null && controlView.isProgressBarTouchActive()) {
                dragging = true;
            }

            boolean dispatchEvent_handled = false;
            boolean view_handled = false;

            if (controlView != null) {
                view_handled = controlView.dispatchTouchEvent(ev);
                dispatchEvent_handled = view_handled;
                // Checked again after dispatch, so an event that starts a drag is consumed as
                // well.
                dragging |= controlView.isProgressBarTouchActive();
                if (view_handled) {
                    controlView.hideAfterTimeout();
                }

                PlayerLog.d(tag, "ControlView dispatchTouchEvent  handled:" + view_handled);
            }

            if (dragging) {
                return true;
            }

            if (!view_handled && gestureDetector != null) {
                dispatchEvent_handled = gestureDetector.onTouchEvent(ev);
            }


            if (gestureDetectorListener != null) {
                NSRawTouchEventListener listener = gestureDetectorListener.getRawTouchEventListener();
                if (listener != null) {
                    return listener.onRawTouchEvent(ev) || dispatchEvent_handled;
                }
            }

            return dispatchEvent_handled;
        }
    }

    @Override
    public void dispose() {
        disposables.disposeAll();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        PlayerLog.d("Lifecycle", "VMovieVideoView is GCed. My id is " + instanceId);
    }

    /**
     * Falls back to 5000 ms when there is no control view.
     */
    public int getControllerShowTimeoutMs() {
        return controlView != null ? controlView.getControllerShowTimeoutMs() : DEFAULT_SHOWCONTROLLER_TIMEOUT_MS;
    }

    @Nullable
    public NSPlayerControlView getControllerView() {
        return controlView;
    }

    public ImageView getPoster() {
        return posterView;
    }

    public int getPosterAnimatorDuration() {
        return posterAnimatorDuration;
    }

    public int getScaleType() {
        return scaleType;
    }

    @Nullable
    public NSPlayer getPlayer() {
        return player;
    }

    public int getScreenMode() {
        return screenMode;
    }

    /**
     * Only a TextureView can be read back as a bitmap; a SurfaceView-backed player view gives
     * null. Relies on playerView existing, which initVideoView ensures.
     */
    public Bitmap getSnapshot() {
        View playerSurfaceView = playerView.getVideoSurfaceView();
        if (playerSurfaceView instanceof TextureView) {
            return ((TextureView) playerSurfaceView).getBitmap();
        }
        return null;
    }

    /**
     * Clears the black-shutter flag before setPlayer(null), so setPlayer does not raise the
     * shutter. Keeping content on reset leaves the last frame visible after the player detaches.
     */
    public void releasePlayer() {
        useBlackShutterOnReset = false;
        hideShutter();
        if (playerView != null) {
            playerView.setKeepContentOnPlayerReset(true);
            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        }
        setPlayer(null);
    }

    /**
     * A null bitmap falls back to releasePlayer. Otherwise the player view drops its frame on
     * reset and the bitmap is shown above everything. It stays until the next first-frame event or
     * hideSnapshot. The shutter flag is cleared first for the same reason as in releasePlayer.
     */
    public void showSnapshot(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            releasePlayer();
            return;
        }
        if (snapshotView == null) {
            addSnapshotView(getContext());
        }
        useBlackShutterOnReset = false;
        hideShutter();
        if (playerView != null) {
            playerView.setKeepContentOnPlayerReset(false);
            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        }
        snapshotView.setImageBitmap(bitmap);
        snapshotView.setVisibility(VISIBLE);
        snapshotView.bringToFront();
        setPlayer(null);
    }

    /**
     * Also clears the pending-frame state, so a later first-frame event does nothing to the
     * shutter.
     */
    public void hideShutter() {
        waitingFirstFrame = false;
        firstFrameGeneration = -1;
        if (shutterView != null) {
            shutterView.setVisibility(GONE);
        }
    }

    public void hideController() {
        if (controlView != null) {
            controlView.hide();
        }
    }

    public void hideControllerAfterTimeout() {
        if (controlView != null) {
            controlView.hideAfterTimeout();
        }
    }

    public void hideSnapshot() {
        if (snapshotView == null) return;
        snapshotView.setVisibility(GONE);
        snapshotView.setImageDrawable(null);
    }

    protected void hidePosterView() {
        setPosterVisibility(posterAnimatorDuration);
    }

    public void reset() {
    }

    public void setAnimateProvider(NSPlayerVisibilityUtils.VisibilityAnimateProvider provider) {
        if (controlView != null) {
            controlView.setAnimateProvider(provider);
        }
    }

    public void setBottomAnimateProvider(NSPlayerVisibilityUtils.VisibilityAnimateProvider provider) {
        if (controlView != null) {
            controlView.setBottomAnimateProvider(provider);
        }
    }

    public void setControllerListener(NSOnControlViewListener listener) {
        if (controlView != null) {
            controlView.setOnControlViewListener(listener);
        }
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        if (controlView != null) {
            controlView.setControllerShowTimeoutMs(controllerShowTimeoutMs);
        }
    }

    public void setDefaultShowController(boolean showController) {
        defaultShowController = showController;
    }

    public void setNeedShowPosterView(boolean needShowPosterView) {
        if (this.needShowPosterView == needShowPosterView) {
            return;
        }

        this.needShowPosterView = needShowPosterView;
    }

    /**
     * In both branches the current listener is destroyed before the swap, so its gesture listener
     * is released. The new listener builds a detector only if controls are on and a player and a
     * control view are already attached.
     */
    public void setOnGenerateGestureDetectorListener(@Nullable NSOnGenerateGestureDetectorListener listener) {
        if (gestureDetectorListener == listener) {
            return;
        }

        if (listener == null) {
            destroyGestureDetector();
        } else {
            destroyGestureDetector();
        }

        gestureDetectorListener = listener;
        updateGestureDetector();
    }

    /**
     * Repeated calls with the same instance are ignored. The old player is detached from its
     * subscriptions, the detector, the player view and the controls before the field changes. Only
     * then is the new player attached and subscribed.
     */
    public void setPlayer(@Nullable NSPlayer player) {
        if (this.player == player) {
            return;
        }

        // Raises the black shutter to cover the player view during the switch. If it is already
        // waiting for a specific frame generation, it is left alone so that target is kept.
        if (useBlackShutterOnReset && (!waitingFirstFrame || firstFrameGeneration < 0)) {
            showShutterUntilFrame(-1L);
        }
        // Disposing the previous subscriptions also runs their onDispose hook, which hides the
        // controller.
        playerDisposable.setCurrent(null);
        destroyGestureDetector();

        if (playerView != null) {
            playerView.setPlayer(null);
        }

        if (controlView != null) {
            controlView.setPlayer(null);
        }

        this.player = player;

        // With no player, the controls are hidden and no events are subscribed, so a raised
        // shutter stays until hideShutter is called.
        if (player == null) {
            hideController();
            return;
        }

        // PlayerView takes the underlying ExoPlayer, not the NSPlayer wrapper.
        playerView.setPlayer(player.getPlayer());

        if (useController && controlView != null) {
            controlView.setPlayer(player);
            updateGestureDetector();
        }

        if (defaultShowController) {
            showDefaultController();
        }

        // Subscriptions for this player are handed to playerDisposable through combineList; the
        // next setPlayer sets playerDisposable to null first.
        List<IDisposable> disposables = new ArrayList<>();
        playerDisposable.setCurrent(Disposables.combineList(disposables));
        // The first rendered frame hides the poster, the shutter (when its generation matches) and
        // any snapshot.
        disposables.add(player.onFirstFrameRendered.on(event->hidePosterView()));
        disposables.add(player.onFirstFrameRendered.on(event->hideShutterOnFirstFrame(player)));
        disposables.add(player.onFirstFrameRendered.on(event->hideSnapshot()));

        disposables.add(player.onPlaying.on((playing) -> {
            if (playing) {
                this.hidePosterView();
            }
        }));

        disposables.add(player.onEnd.on(aVoid -> {
            hideController();
            // At the end of playback the poster is shown again with no animation.
            NSPlayerVisibilityUtils.display(posterView, 0);
        }));

        disposables.add(Disposables.onDispose(this::hideController));
    }

    public void setPosterAnimatorDuration(int posterAnimatorDuration) {
        if (this.posterAnimatorDuration == posterAnimatorDuration) {
            return;
        }

        this.posterAnimatorDuration = posterAnimatorDuration;
    }

    /**
     * Applies the resize mode to the player view immediately; the same value is read from the
     * scaleType attribute at construction.
     */
    public void setScaleType(int scaleType) {
        if (this.scaleType == scaleType) {
            return;
        }

        this.scaleType = scaleType;
        if (playerView != null) {
            playerView.setResizeMode(scaleType);
        }

    }

    /**
     * Overrides must call super. The poster's layout is reset only when a control view exists.
     */
    @CallSuper
    public void setScreenMode(int screenMode) {
        if (this.screenMode == screenMode) {
            return;
        }

        this.screenMode = screenMode;
        if (controlView != null) {
            controlView.setScreenMode(screenMode);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            posterView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Maps the flag to ExoPlayer's buffering indicator: shown while playing, or never shown.
     */
    public void setShowBuffering(boolean showBuffering) {
        playerView.setShowBuffering(showBuffering ? PlayerView.SHOW_BUFFERING_WHEN_PLAYING : PlayerView.SHOW_BUFFERING_NEVER);
    }

    public void setTopAnimateProvider(NSPlayerVisibilityUtils.VisibilityAnimateProvider provider) {
        if (controlView != null) {
            controlView.setTopAnimateProvider(provider);
        }
    }

    /**
     * Adds the shutter view lazily. The player view stops keeping content on reset and uses a
     * black or transparent shutter. Disabling also hides a shown shutter, but only when the player
     * view exists.
     */
    public void setUseBlackShutterOnPlayerReset(boolean enable) {
        useBlackShutterOnReset = enable;
        if (enable && shutterView == null) {
            addShutterView(getContext());
        }

        if (playerView != null) {
            playerView.setKeepContentOnPlayerReset(false);
            playerView.setShutterBackgroundColor(enable ? Color.BLACK : Color.TRANSPARENT);
            if (!enable) {
                hideShutter();
            }
        }
    }

    /**
     * Ignored when there is no control view. Turning controls on reattaches the player and
     * rebuilds the detector; turning them off hides the controls and detaches both.
     */
    public void setUseController(boolean useController) {
        if (controlView == null) {
            return;
        }
        if (this.useController == useController) {
            return;
        }
        this.useController = useController;
        if (useController) {
            controlView.setPlayer(player);
            updateGestureDetector();
        } else {
            controlView.hide();
            controlView.setPlayer(null);
            destroyGestureDetector();
        }

    }

    /**
     * Added after the player and poster views, so it sits on top; it starts hidden. Its disposer
     * removes it and detaches its listener and its player.
     */
    protected void initControllerView(Context context, AttributeSet attrs) {
        NSPlayerControlView newControlView = new NSPlayerControlView(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        newControlView.setLayoutParams(params);
        addView(newControlView);
        this.controlView = newControlView;
        disposables.add(Disposables.onDispose(() -> {
            removeView(controlView);
            controlView.setOnControlViewListener(null);
            controlView.setPlayer(null);
        }));
        hideController();
    }

    /**
     * Added above the player view. It is hidden at once with -1 when needShowPosterView is false.
     */
    protected void initPosterView(Context context) {
        posterView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        posterView.setLayoutParams(params);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterView);
        disposables.add(Disposables.onDispose(() -> removeView(posterView)));
        if (!needShowPosterView) {
            setPosterVisibility(-1);
        }
    }

    /**
     * Reads the styled attributes when present and recycles the TypedArray even if a read throws.
     * With attrs the poster defaults to shown; without them, needShowPosterView keeps its initial
     * false. Child views are added in z-order: player, poster, controls. The default gesture
     * listener is installed here, but no detector is built until a player is set. Registering
     * playerDisposable in the store makes dispose() drop the current player's subscriptions too.
     */
    protected void initVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        PlayerLog.d(TAG, "initVideoView");
        instanceId = ++instance;
        PlayerLog.d("Lifecycle", "VMovieVideoView is created, My id is" + instanceId);
        if (attrs != null) {
            Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, AppResourceHolder.styleable.VMovieVideoView, 0, 0);

            try {
                scaleType = a.getInteger(AppResourceHolder.styleable.VMovieVideoView_scaleType, 0);
                useController = a.getBoolean(AppResourceHolder.styleable.VMovieVideoView_useController, true);
                useTextureView = a.getBoolean(AppResourceHolder.styleable.VMovieVideoView_useTextureView, true);
                defaultShowController = a.getBoolean(AppResourceHolder.styleable.VMovieVideoView_defaultShowController, false);
                needShowPosterView = a.getBoolean(AppResourceHolder.styleable.VMovieVideoView_needShowPosterView, true);
                posterAnimatorDuration = a.getInteger(AppResourceHolder.styleable.VMovieVideoView_posterAnimatorDuration, DEFAULT_POSTER_ANIMATOR_DURATION);
            } finally {
                a.recycle();
            }
        }

        addPlayerView(context);
        initPosterView(context);
        initControllerView(context, attrs);
        setKeepScreenOn(true);
        setBackground(new ColorDrawable(Color.BLACK));
        gestureDetectorListener = new DefaultGestureDetectorListener();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        disposables.add(playerDisposable);
    }

    public boolean isCurrentPlayer(@Nullable NSPlayer player) {
        return this.player == player;
    }

    public NSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initVideoView(context, attrs, 0, 0);
    }

    public NSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initVideoView(context, attrs, defStyleAttr, 0);
    }

    public NSVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initVideoView(context, attrs, defStyleAttr, defStyleRes);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerScreenMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleType {
    }
}
