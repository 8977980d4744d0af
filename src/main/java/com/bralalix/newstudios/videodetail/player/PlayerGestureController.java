/*
 * Turns touch gestures on a video view into player actions: vertical scrolls adjust brightness or
 * volume with a briefly shown indicator, horizontal scrolls preview a seek with a sprite thumbnail
 * and commit it on lift, and a held press plays at double speed for a while. The base listener
 * calls the scroll, tap and long-press hooks, while onRawTouchEvent sees each raw down, move, up
 * and cancel and keeps the shared gesture flags in step. All delayed showing and hiding goes
 * through one Handler and reusable Runnable fields, which are removed before being posted again.
 * Overlay views are looked up again through refreshViews before use, either from a landscape host
 * or from the activity layout. Constructor subscriptions are held in a DisposableStore and dropped
 * in release.
 */
package com.bralalix.newstudios.videodetail.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.NSSpeedUpView;
import com.ns.module.common.views.NSSpriteView;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSPlayerVisibilityUtils;
import com.dorrono.libs.player2.view.NSRawTouchEventListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.dorrono.libs.player2.view.PlayerGestureListener;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.videodetail.player.mask.SpriteView;

public class PlayerGestureController extends PlayerGestureListener implements NSRawTouchEventListener {

    /**
     * Milliseconds the brightness or volume indicator stays up after the last scroll step, since
     * each step removes and re-posts the hide.
     */
    private static final int DELAY_INTERVAL = 250;
    /**
     * Milliseconds after seeking ends before the sprite preview is hidden.
     */
    private static final int SPRITE_HIDE_DELAY_INTERVAL = 800;
    /**
     * Milliseconds from touch down until longPressRunnable tries to start the speed-up.
     */
    private static final int SPEED_UP_LONG_PRESS_DELAY_INTERVAL = 500;
    /**
     * Milliseconds after a finger lift or cancel before the speed-up badge is hidden.
     */
    private static final int SPEED_UP_RELEASE_HIDE_DELAY_INTERVAL = 1000;
    /**
     * Milliseconds after a speed-up starts before speedUpReleaseRunnable puts the play speed back.
     */
    private static final int SPEED_UP_AUTO_HIDE_DELAY_INTERVAL = 1000;
    /**
     * The preview frame is redrawn only when the position differs from the last drawn one by at
     * least this amount.
     */
    private static final long MIN_PROGRESS_CHANGE_INTERVAL = 10L;

    /**
     * Runnables are kept as fields so removeCallbacks can match the exact instance that was
     * posted; a fresh lambda would not match.
     */
    private final Runnable hideBrightnessRunnable = () -> NSPlayerVisibilityUtils.hide(this.brightnessView);
    private final Runnable hideVolumeRunnable = () -> NSPlayerVisibilityUtils.hide(this.volumeView);
    private final Runnable hideSpriteRunnable = this::hideSpritePreview;
    private final Runnable hideSpeedUpRunnable = () -> {
        if (this.speedUpView != null) {
            NSPlayerVisibilityUtils.hide(this.speedUpView);
        }
    };
    /**
     * bringToFront keeps the badge drawn above its siblings in the overlay.
     */
    private final Runnable showSpeedUpRunnable = () -> {
        if (this.speedUpView == null) {
            return;
        }
        this.speedUpView.bringToFront();
        NSPlayerVisibilityUtils.show(this.speedUpView, 0);
    };
    private final Runnable speedUpReleaseRunnable = this::restoreNormalSpeed;
    /**
     * The conditions are checked again when the delay expires, because a move, double tap or
     * indicator may have appeared during the wait.
     */
    private final Runnable longPressRunnable = () -> {
        if (canSpeedUp()) {
            startSpeedUp();
        }
    };

    private final Handler handler = new Handler();
    private final DisposableStore disposables = new DisposableStore();

    private PlayerModule2 playerModule;
    private NSPlayer player;
    private NSVideoView videoView;
    private NSPlayerControlView controlView;
    private VideoDetailActivity2 activity;
    private View volumeView;
    private ProgressBar volumeProgress;
    private View brightnessView;
    private ProgressBar brightnessProgress;
    private SpriteView spriteLayer;
    private NSSpriteView spritePreview;
    private TextView positionText;
    private TextView durationText;
    private NSSpeedUpView speedUpView;
    /**
     * Brightness at gesture down; each brightness scroll adds its distance to this value instead
     * of to the current brightness.
     */
    private float startBrightness;
    private int touchSlop;
    /**
     * Raw screen coordinates of the down event, used to measure movement against touchSlop.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Set once the finger passes touchSlop or a seek is under way; blocks the speed-up and the
     * single-tap action.
     */
    private boolean hasMoved;
    private boolean longPressArmed;
    /**
     * Set by onDoubleTap and cleared on finger lift or cancel; while set, a new down does not arm
     * the long press.
     */
    private boolean doubleTapped;
    private boolean seeking;
    /**
     * -1 means no seek position is waiting to be committed.
     */
    private long pendingSeekPosition = -1;
    /**
     * -1 forces the next updateSpritePreview call to redraw the frame.
     */
    private long lastPreviewPosition = -1;
    /**
     * -1 until a positive duration is read from the player during a preview update.
     */
    private long videoDuration = -1;
    /**
     * Sprite data is loaded into the layer once, on the first show, and again only after release.
     */
    private boolean needSpriteData = true;
    /**
     * Wall-clock milliseconds of the latest down and of the latest down or move.
     */
    long downTimeMillis;
    long lastEventTimeMillis;
    /**
     * Limits vibration to one per gesture; cleared on down, lift and cancel.
     */
    boolean vibrated;

    @SuppressLint("ClickableViewAccessibility")
    public PlayerGestureController(final PlayerModule2 module) {
        // Uses the module's own video view and that view's controller.
        this(module, module.getNSPlayer(), module.getVideoView(), module.getVideoView().getControllerView());
    }

    @SuppressLint("ClickableViewAccessibility")
    public PlayerGestureController(final PlayerModule2 module, NSVideoView videoView, NSPlayerControlView controlView) {
        this(module, module.getNSPlayer(), videoView, controlView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public PlayerGestureController(final PlayerModule2 module, NSPlayer player, NSVideoView videoView, NSPlayerControlView controlView) {
        // A null player falls back to the module's player, and the base listener receives the same
        // resolved instance.
        super(player == null ? module.getNSPlayer() : player, controlView);
        playerModule = module;
        this.player = player == null ? module.getNSPlayer() : player;
        this.videoView = videoView;
        this.controlView = controlView;
        // The module's activity must be a VideoDetailActivity2, or this cast throws.
        activity = (VideoDetailActivity2) playerModule.getActivity();
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        refreshViews();
        // Views are looked up again first, because the host that owns the volume bar can change
        // between events.
        disposables.add(this.player.onVolumeChanged.on(volume -> {
            refreshViews();
            if (volumeProgress != null) {
                volumeProgress.setProgress(volume);
            }
        }));
        // When playback ends, any seek in progress, the preview and the double speed are all
        // dropped.
        disposables.add(this.player.onEnd.on((_unused) -> {
            resetSeekState();
            hideSpritePreview();
            restoreNormalSpeed();
        }));
        disposables.add(controlView.mProgressChanged.on(position -> updateSpritePreview((long) position)));
        // While the progress bar is being dragged, the preview stays up and no hide is pending;
        // when the drag stops, it hides after 800 ms.
        disposables.add(controlView.mSeekingStateChanged.on(isSeeking -> {
            if (isSeeking) {
                showSpritePreview();
                cancelSpriteHide();
                return;
            }
            scheduleSpriteHide();
        }));
        // On dispose, pending indicator hides are removed so they don't run after release.
        disposables.add(Disposables.onDispose(() -> handler.removeCallbacks(hideBrightnessRunnable)));
        disposables.add(Disposables.onDispose(() -> handler.removeCallbacks(hideVolumeRunnable)));

    }

    /**
     * Only disarms the pending long press; a speed-up that has already started is left running.
     */
    private void resetLongPress() {
        longPressArmed = false;
        handler.removeCallbacks(longPressRunnable);
    }

    private void resetSeekState() {
        pendingSeekPosition = -1;
        lastPreviewPosition = -1;
        seeking = false;
    }

    /**
     * The seek is skipped when there is no player or playback has ended, but the seek state is
     * reset in every case.
     */
    private void commitSeek(long position) {
        if (player != null && !player.isEnded()) {
            player.seekTo(position);
            playerModule.onGestureSeekCommitted(videoView, controlView, player, position);
        }
        resetSeekState();
    }

    /**
     * Fills a host's empty slots once: a hidden SpriteView with the spriteLayer id goes into
     * bufferingView, where refreshViews later casts it, and a hidden speed-up badge is pinned
     * top-center, 40 dp down.
     */
    private void ensureOverlayViews(PlayerModule2.LandscapeAdjustHost host) {
        if (host.bufferingView == null) {
            SpriteView spriteView = new SpriteView(host.interactionLayer.getContext());
            spriteView.setId(R.id.spriteLayer);
            spriteView.setVisibility(View.GONE);
            host.interactionLayer.addView(spriteView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            host.bufferingView = spriteView;
        }
        if (host.speedUpView == null) {
            NSSpeedUpView speedUp = new NSSpeedUpView(host.interactionLayer.getContext());
            speedUp.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = DensityUtil2.dp2px(activity, 40);
            host.interactionLayer.addView(speedUp, lp);
            host.speedUpView = speedUp;
        }
    }

    /**
     * Runs on every lift or cancel, even with no speed-up, and sets the module's chosen speed
     * rather than a fixed 1x; the badge hides 1000 ms later.
     */
    private void onSpeedUpReleased() {
        resetLongPress();
        doubleTapped = false;
        handler.removeCallbacks(speedUpReleaseRunnable);
        handler.removeCallbacks(hideSpeedUpRunnable);
        handler.removeCallbacks(showSpeedUpRunnable);
        if (player != null) {
            player.setPlaySpeed(playerModule.getCurrentSpeed());
        }
        handler.postDelayed(hideSpeedUpRunnable, SPEED_UP_RELEASE_HIDE_DELAY_INTERVAL);
    }

    private boolean hasSpriteViews() {
        return spriteLayer != null && spritePreview != null && positionText != null && durationText != null;
    }

    /**
     * Unlike onSpeedUpReleased, the badge hide is posted at once rather than after a delay.
     */
    private void restoreNormalSpeed() {
        longPressArmed = false;
        handler.removeCallbacks(longPressRunnable);
        handler.removeCallbacks(speedUpReleaseRunnable);
        handler.removeCallbacks(hideSpeedUpRunnable);
        handler.removeCallbacks(showSpeedUpRunnable);
        handler.post(hideSpeedUpRunnable);
        if (player != null) {
            player.setPlaySpeed(playerModule.getCurrentSpeed());
        }
    }

    private void hideSpritePreview() {
        cancelSpriteHide();
        // Intercept is given back to the parent only when neither a gesture seek nor a
        // progress-bar drag is active, so an ongoing drag is not taken away.
        if (!seeking && !controlView.isProgressBarTouchActive()) {
            requestDisallowIntercept(false);
        }
        if (!hasSpriteViews()) {
            // The module is told the preview is hidden even when the sprite views are absent.
            playerModule.onSpritePreviewVisibilityChanged(videoView, false);
            return;
        }
        spriteLayer.setVisibility(View.GONE);
        playerModule.onSpritePreviewVisibilityChanged(videoView, false);
    }

    /**
     * Example: last drawn 5000, new 5008, a difference of 8, below 10, so the frame is kept but
     * both time labels still update.
     */
    private void updateSpritePreview(long position) {
        refreshViews();
        if (!hasSpriteViews()) return;
        if (videoDuration <= 0) videoDuration = player.getDuration();
        if (lastPreviewPosition < 0 || Math.abs(lastPreviewPosition - position) >= MIN_PROGRESS_CHANGE_INTERVAL) {
            lastPreviewPosition = position;
            spritePreview.updateFrame(position, videoDuration);
        }
        positionText.setText(controlView.stringForTime(position));
        durationText.setText(String.format("/ %s", controlView.stringForTime(videoDuration)));
    }

    /**
     * Top margin is 40 dp in landscape fullscreen and 24 dp otherwise. Without a host,
     * RelativeLayout params are adjusted in place, and other params are handed to the module; with
     * a host, FrameLayout params are reused or replaced. Translation is reset in each branch that
     * lays the view out.
     */
    private void layoutSpeedUpView() {
        final PlayerModule2.LandscapeAdjustHost host = playerModule.getLandscapeSimilarFeedInteractionHost();
        final int topMarginPx = DensityUtil2.dp2px(activity, playerModule.isLandscapeFullscreenMode() ? 40 : 24);
        if (host == null || speedUpView == null) {
            if (speedUpView == null || !(speedUpView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                playerModule.resetSpeedUoViewLayoutParams();
                return;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) speedUpView.getLayoutParams();
            lp.topMargin = topMarginPx;
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            speedUpView.setLayoutParams(lp);
            speedUpView.setTranslationX(0);
            speedUpView.requestLayout();
            return;
        }
        final ViewGroup.LayoutParams raw = speedUpView.getLayoutParams();
        final FrameLayout.LayoutParams lp = raw instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) raw : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.topMargin = topMarginPx;
        speedUpView.setLayoutParams(lp);
        speedUpView.setTranslationX(0);
        speedUpView.requestLayout();
    }

    /**
     * Re-resolves every overlay view on each call, because the landscape host can appear or go
     * away between gestures.
     */
    private void refreshViews() {
        final PlayerModule2.LandscapeAdjustHost host = playerModule.getLandscapeSimilarFeedInteractionHost();
        final View brightnessAnchor;
        final View volumeAnchor;
        if (host != null) {
            ensureOverlayViews(host);
            volumeView = host.volumeView;
            volumeProgress = host.volumeProgressBar;
            brightnessView = host.brightnessView;
            brightnessProgress = host.brightnessProgressBar;
            spriteLayer = (SpriteView) host.bufferingView;
            speedUpView = host.speedUpView;
        } else {
            // The portrait layouts are used only when this controller drives the module's own
            // video view in portrait inset mode.
            boolean isPortrait = videoView == playerModule.getVideoView() && playerModule.isPortraitInsetMode();
            int vID = isPortrait ? R.id.portraitVolumeLayout : R.id.volumeLayout;
            int bID = isPortrait ? R.id.portraitBrightnessLayout : R.id.brightnessLayout;
            volumeAnchor = activity.findViewById(vID);
            volumeView = volumeAnchor;
            volumeProgress = volumeAnchor == null ? null : volumeAnchor.findViewById(R.id.video_detail_volume_progressbar);
            brightnessAnchor = activity.findViewById(bID);
            brightnessView = brightnessAnchor;
            brightnessProgress = brightnessAnchor == null ? null : brightnessAnchor.findViewById(R.id.video_detail_brightness_progressbar);
            spriteLayer = activity.findViewById(R.id.spriteLayer);
            speedUpView = activity.findViewById(R.id.speedUpView);
        }
        // The child views are cleared when there is no sprite layer, so hasSpriteViews reports
        // false.
        if (spriteLayer != null) {
            spritePreview = spriteLayer.findViewById(R.id.player_sprite);
            positionText = spriteLayer.findViewById(R.id.player_position);
            durationText = spriteLayer.findViewById(R.id.player_duration);
        } else {
            spritePreview = null;
            positionText = null;
            durationText = null;
        }
    }

    /**
     * Any pending hide is removed first, so only one hide is ever queued.
     */
    private void scheduleSpriteHide() {
        cancelSpriteHide();
        handler.postDelayed(hideSpriteRunnable, SPRITE_HIDE_DELAY_INTERVAL);
    }

    /**
     * Has an effect only when a landscape host exists.
     */
    private void requestDisallowIntercept(boolean disallow) {
        PlayerModule2.LandscapeAdjustHost host = playerModule.getLandscapeSimilarFeedInteractionHost();
        if (host != null) {
            host.setTouchInterceptDisallowed(disallow);
        }
    }

    private void setVisibilityIfPresent(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * True unless this controller drives the module's own video view in portrait inset mode;
     * brightness and volume scrolls work only in that mode.
     */
    private boolean isNotInsetMode() {
        return videoView != playerModule.getVideoView() || !playerModule.isPortraitInsetMode();
    }

    /**
     * Checks again after refreshViews, then vibrates once, plays at 2x, shows the badge on the
     * next loop pass, and restores the speed 1000 ms later through speedUpReleaseRunnable.
     */
    private void startSpeedUp() {
        refreshViews();
        if (!canSpeedUp() || speedUpView == null) {
            return;
        }
        vibrate();
        layoutSpeedUpView();
        player.setPlaySpeed(2.0f);
        handler.removeCallbacks(hideSpeedUpRunnable);
        handler.removeCallbacks(showSpeedUpRunnable);
        handler.removeCallbacks(speedUpReleaseRunnable);
        handler.post(showSpeedUpRunnable);
        handler.postDelayed(speedUpReleaseRunnable, SPEED_UP_AUTO_HIDE_DELAY_INTERVAL);
        videoView.hideController();
        StatisticsManager.trackArticleSpeedUp(playerModule.getVideoDetailData(), "播放器");
    }

    private void showSpritePreview() {
        refreshViews();
        // The preview is not shown while the speed-up badge is visible or before the first frame
        // is rendered.
        if (hasSpriteViews() && (speedUpView == null || speedUpView.getVisibility() != View.VISIBLE)) {
            if (!player.isFirstFrameRendered()) {
                return;
            }
            playerModule.onSpritePreviewVisibilityChanged(videoView, true);
            spriteLayer.setVisibility(View.VISIBLE);
            if (needSpriteData) {
                spriteLayer.setData(playerModule.getSpriteData());
                // The reset makes the next update draw a frame for the newly loaded data.
                lastPreviewPosition = -1;
                needSpriteData = false;
            }
        }
    }

    private void vibrate() {
        if (!vibrated) {
            vibrated = true;
            Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                // A 50 ms pulse, given only once per gesture.
                v.vibrate(50);
            }
        }
    }

    // Records the touch start and arms the long-press speed-up
    private void onTouchDown(MotionEvent event) {
        // Ignored after a double tap, so the second tap of the pair cannot arm a speed-up.
        if (doubleTapped) {
            return;
        }
        lastEventTimeMillis = downTimeMillis = System.currentTimeMillis();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        hasMoved = false;
        longPressArmed = true;
        // The old callback is removed first, since this runs from both onGestureDown and the raw
        // ACTION_DOWN, and only one may be pending.
        handler.removeCallbacks(longPressRunnable);
        handler.postDelayed(longPressRunnable, SPEED_UP_LONG_PRESS_DELAY_INTERVAL);
    }

    private boolean canSpeedUp() {
        // Every listed condition must hold. For example, if the volume indicator is still within
        // its 250 ms display after a volume scroll, the speed-up is refused.
        return longPressArmed && !doubleTapped && !playerModule.isFullscreenSimilarFeedDragging() && !hasMoved && player != null && player.isPlaying() && speedUpView != null && !NSPlayerVisibilityUtils.isVisible(speedUpView) && (spriteLayer == null || spriteLayer.getVisibility() != View.VISIBLE) && (brightnessView == null || brightnessView.getVisibility() != View.VISIBLE) && (volumeView == null || volumeView.getVisibility() != View.VISIBLE) && controlView != null && !controlView.isLocking();
    }

    private void cancelSpriteHide() {
        handler.removeCallbacks(hideSpriteRunnable);
    }

    @Override
    public void release() {
        // The sprite preview is hidden and the speed restored before the subscriptions are
        // disposed; needSpriteData is set so the next show reloads the data.
        resetSeekState();
        hideSpritePreview();
        handler.removeCallbacks(longPressRunnable);
        restoreNormalSpeed();
        disposables.dispose();
        needSpriteData = true;
        resetSeekState();
    }

    @Override
    protected boolean onBrightnessScroll(MotionEvent e1, MotionEvent e2, float distanceY) {
        resetLongPress();
        if (isNotInsetMode()) {
            return false;
        }
        refreshViews();
        if (brightnessView == null || brightnessProgress == null) {
            return false;
        }
        handler.removeCallbacks(hideBrightnessRunnable);
        NSPlayerVisibilityUtils.show(brightnessView, 0);
        float brightness = startBrightness + distanceY;
        if (brightness < 0) {
            brightness = 0.01f;
        }
        if (brightness > 1) {
            brightness = 1.0f;
        }
        activity.getUIHelper().setBrightness(brightness);
        int per = Math.round(brightness * 100);
        brightnessProgress.setProgress(per);
        handler.postDelayed(hideBrightnessRunnable, DELAY_INTERVAL);
        return true;
    }

    @Override
    protected boolean onVolumeScroll(MotionEvent e1, MotionEvent e2, float distanceY) {
        resetLongPress();
        if (isNotInsetMode()) {
            return false;
        }
        refreshViews();
        if (volumeView == null || volumeProgress == null) {
            return false;
        }
        handler.removeCallbacks(hideVolumeRunnable);
        NSPlayerVisibilityUtils.show(volumeView, 0);
        handler.postDelayed(hideVolumeRunnable, DELAY_INTERVAL);
        return super.onVolumeScroll(e1, e2, distanceY);
    }

    @Override
    protected void onProgressPreview(long current, long position) {
        updateSpritePreview(position);
        playerModule.onGestureSeekPreviewChanged(videoView, controlView, player, position);
        pendingSeekPosition = position;
        seeking = true;
        hasMoved = true;
    }

    @Override
    protected boolean onProgressScroll(MotionEvent e1, MotionEvent e2) {
        resetLongPress();
        if (playerModule.isFullscreenSimilarFeedDragging()) {
            hideSpritePreview();
            return false;
        }
        refreshViews();
        requestDisallowIntercept(true);
        seeking = true;
        hasMoved = true;
        showSpritePreview();
        boolean success = super.onProgressScroll(e1, e2);
        cancelSpriteHide();
        return success;
    }

    @Override
    protected boolean onGestureDown(MotionEvent e) {
        // Brightness is captured before any scroll so that brightness steps are measured from the
        // value at touch down.
        startBrightness = activity.getUIHelper().getBrightness();
        if (!playerModule.isFullscreenSimilarFeedDragging()) {
            onTouchDown(e);
        }
        return super.onGestureDown(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        doubleTapped = true;
        resetLongPress();
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A second path to the speed-up next to longPressRunnable; canSpeedUp is checked again
        // here.
        super.onLongPress(e);
        if (canSpeedUp()) {
            startSpeedUp();
        }
    }

    @Override
    public boolean onRawTouchEvent(MotionEvent e) {
        boolean eat = false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!playerModule.isFullscreenSimilarFeedDragging()) {
                    onTouchDown(e);
                }
                vibrated = false;
                resetSeekState();
                break;
            case MotionEvent.ACTION_MOVE:
                lastEventTimeMillis = System.currentTimeMillis();
                float deltaX = e.getRawX() - downRawX;
                float deltaY = e.getRawY() - downRawY;
                // Squared distances avoid a square root; with a slop of 8, a move of (6, 6) gives
                // 72, above 64, so it counts as moved.
                if (deltaX * deltaX + deltaY * deltaY > touchSlop * touchSlop) {
                    hasMoved = true;
                    // A mostly vertical move cancels the long press and, when the similar feed is
                    // showing and no seek is under way, hides the preview.
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        resetLongPress();
                        if (!seeking && playerModule.isFullscreenSimilarFeedShowing()) {
                            hideSpritePreview();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowIntercept(false);
                resetLongPress();
                // A previewed position is committed here, and the event is consumed so the tap and
                // seek paths don't both act on it.
                if (seeking && pendingSeekPosition >= 0) {
                    commitSeek(pendingSeekPosition);
                    hideSpritePreview();
                    eat = true;
                    onSpeedUpReleased();
                    vibrated = false;
                    break;
                } else {
                    hideSpritePreview();
                    pendingSeekPosition = -1;
                    lastPreviewPosition = -1;
                    seeking = false;
                    onSpeedUpReleased();
                    vibrated = false;
                }
                break;
            // Cancel drops any pending seek without committing it.
            case MotionEvent.ACTION_CANCEL:
                requestDisallowIntercept(false);
                resetLongPress();
                hideSpritePreview();
                pendingSeekPosition = -1;
                lastPreviewPosition = -1;
                seeking = false;
                onSpeedUpReleased();
                vibrated = false;
                break;
        }
        return eat;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        resetLongPress();
        // Short-circuit evaluation means the base single-tap action runs only when the gesture
        // neither moved nor seeked.
        return !seeking && !hasMoved && super.onSingleTapConfirmed(e);
    }
}
