/*
 * Handles touch gestures on the course player's control view. Vertical drags change brightness on
 * the right half of the video and volume on the left half. Horizontal drags show a
 * sprite-thumbnail seek preview, and holding then moving for over half a second while playing
 * switches to double speed. The constructor finds the overlay views through the bridge's root view
 * and subscribes to player and control-view events in a disposable store. A raw touch listener
 * follows each touch from down to up, committing the previewed seek and restoring the bridge's
 * speed on release, and release() disposes all of it.
 */
package com.bralalix.newstudios.edu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.views.NSSpeedUpView;
import com.ns.module.common.views.NSSpriteView;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSPlayerVisibilityUtils;
import com.dorrono.libs.player2.view.NSVideoView;
import com.dorrono.libs.player2.view.PlayerGestureListener;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.player.mask.SpriteView;

public class PlayerGestureController extends PlayerGestureListener {
    /**
     * Minimum change in progress before the sprite thumbnail is redrawn; smaller moves only update
     * the time texts and seek target.
     */
    private static final long MIN_PROGRESS_CHANGE_INTERVAL = 10;
    /**
     * Milliseconds that a brightness or volume overlay stays up after the last scroll event.
     */
    private static final int DELAY_INTERVAL = 250;
    private final Runnable hideBrightnessRunnable = () -> NSPlayerVisibilityUtils.hide(this.brightnessLayout);
    private final Runnable hideVolumeRunnable = () -> NSPlayerVisibilityUtils.hide(this.volumeLayout);
    private final Runnable hideSpeedUpRunnable = () -> NSPlayerVisibilityUtils.hide(this.speedUpView);
    private final Runnable showSpeedUpRunnable = () -> NSPlayerVisibilityUtils.show(this.speedUpView, 0);
    private final Handler handler = new Handler();
    private final DisposableStore disposables;
    private ICoursePlayerBridge bridge;
    private NSPlayer player;
    private NSVideoView videoView;
    private NSPlayerControlView controlView;
    private BaseMagicActivity activity;
    private View volumeLayout;
    private ProgressBar volumeProgress;
    private View brightnessLayout;
    private ProgressBar brightnessProgress;
    private SpriteView spriteView;
    private NSSpeedUpView speedUpView;
    private NSSpriteView spriteThumb;
    private TextView positionText;
    private TextView durationText;
    private float startBrightness;
    private boolean rightHalfTouch;
    /**
     * Seek position previewed during the current drag; -1 means there is nothing to commit on
     * touch up.
     */
    private long seekTarget = -1;
    /**
     * Position of the last redrawn sprite thumbnail; -1 means none yet.
     */
    private long lastFrameProgress = -1;
    /**
     * Cached from the player on the first preview that finds it unset (≤ 0).
     */
    private long seekDuration = -1;
    private boolean firstFrameHandled = true;

    private final int[] touchLocation = new int[2];
    long touchDownTime;
    long touchMoveTime;
    boolean vibrated;

    @SuppressLint("ClickableViewAccessibility")
    public PlayerGestureController(ICoursePlayerBridge bridge) {
        super(bridge.getNSPlayer(), bridge.getVideoView().getControllerView());
        this.bridge = bridge;
        disposables = new DisposableStore();
        player = bridge.getNSPlayer();

        videoView = bridge.getVideoView();
        controlView = videoView.getControllerView();

        this.activity = bridge.getCurrentActivity();
        View rootView = bridge.getRootView();
        this.volumeLayout = rootView.findViewById(R.id.volumeLayout);
        this.volumeProgress = volumeLayout.findViewById(R.id.video_detail_volume_progressbar);
        this.brightnessLayout = rootView.findViewById(R.id.brightnessLayout);
        this.brightnessProgress = brightnessLayout.findViewById(R.id.video_detail_brightness_progressbar);
        this.spriteView = rootView.findViewById(R.id.spriteLayer);
        this.speedUpView = rootView.findViewById(R.id.speedUpView);
        this.spriteThumb = spriteView.findViewById(R.id.player_sprite);
        this.positionText = spriteView.findViewById(R.id.player_position);
        this.durationText = spriteView.findViewById(R.id.player_duration);

        disposables.add(player.onVolumeChanged.on(volume -> volumeProgress.setProgress(volume)));

        // When playback ends, the pending seek is dropped so a later touch up does not seek. Any
        // preview or speed-up is also cleared.
        disposables.add(player.onEnd.on(value -> {
            seekTarget = -1;
            hideSpriteLayer();
            restoreSpeed();
        }));

        disposables.add(controlView.mProgressChanged.on(position -> updateSeekPreview(position)));

        disposables.add(controlView.mSeekingStateChanged.on(seeking -> {
            if (seeking) showSpriteLayer();
            else hideSpriteLayer();
        }));

        // Returns false, so the control view's own touch handling still receives every event.
        controlView.setOnTouchListener((v, event) -> {
            final int actionMasked = event.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_CANCEL || actionMasked == MotionEvent.ACTION_UP) {
                hideSpriteLayer();
                // The seek is applied once, on release, and only if playback has not ended and a
                // drag produced a target.
                if (!player.isEnded() && seekTarget >= 0) {
                    player.seekTo(seekTarget);
                    seekTarget = -1;
                }
                restoreSpeed();
                vibrated = false;
            } else if (actionMasked == MotionEvent.ACTION_DOWN) {
                touchDownTime = System.currentTimeMillis();
                vibrated = false;
                // Each touch starts with no pending seek and no recorded thumbnail position.
                seekTarget = -1;
                lastFrameProgress = -1;
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                touchMoveTime = System.currentTimeMillis();
                // Every move after 500 ms calls startFastForward again; it does nothing further
                // once the speed-up view is visible.
                if (touchMoveTime - touchDownTime > 500) {//大于0.5秒加速
                    if (player.isPlaying()) {
                        startFastForward();
                    }
                }
            }
            return false;
        });

        // Disposing the store also detaches this touch listener.
        disposables.add(Disposables.onDispose(() -> controlView.setOnTouchListener(null)));
    }


    /**
     * Returns to the speed the bridge reports as current, undoing the 2x fast-forward.
     */
    private void restoreSpeed() {
        handler.removeCallbacks(hideSpeedUpRunnable);
        handler.post(hideSpeedUpRunnable);
        player.setPlaySpeed(bridge.getCurrentSpeed());
    }

    private void hideSpriteLayer() {
        spriteView.setVisibility(View.GONE);
        // A paused player gets its play button back, because showSpriteLayer hid it.
        if (player.isPaused()) {
            controlView.findViewById(R.id.ns_player_control_play).setVisibility(View.VISIBLE);
        }
    }


    /**
     * The half chosen at gesture down decides the action, whichever scroll callback fired.
     * Example: a start of 0.6 plus distanceY 0.5 gives 1.1, clamped to 1.0 and progress 100. A
     * distanceY of -0.7 gives -0.1, replaced by 0.01 and progress 1.
     */
    private boolean adjustVolumeOrBrightness(MotionEvent e1, MotionEvent e2, float distanceY) {
        if (rightHalfTouch) {
            handler.removeCallbacks(hideVolumeRunnable);
            NSPlayerVisibilityUtils.setVisibility(volumeLayout, View.GONE, 0);

            handler.removeCallbacks(hideBrightnessRunnable);
            NSPlayerVisibilityUtils.show(brightnessLayout, 0);
            float brightness = startBrightness + distanceY;
            if (brightness < 0) brightness = 0.01f;
            if (brightness > 1.f) brightness = 1.f;
            activity.getUIHelper().setBrightness(brightness);
            int brightnessValue = Math.round(brightness * 100);
            brightnessProgress.setProgress(brightnessValue);
            // Removing and then reposting keeps the overlay up while scrolling and hides it 250 ms
            // after the last event.
            handler.postDelayed(hideBrightnessRunnable, DELAY_INTERVAL);
            return true;
        } else {
            handler.removeCallbacks(hideBrightnessRunnable);
            NSPlayerVisibilityUtils.setVisibility(brightnessLayout, View.GONE, 0);
            handler.removeCallbacks(hideVolumeRunnable);
            NSPlayerVisibilityUtils.show(volumeLayout, 0);
            handler.postDelayed(hideVolumeRunnable, DELAY_INTERVAL);

            // Calls the base implementation directly, because this.onVolumeScroll would route back
            // here.
            return super.onVolumeScroll(e1, e2, distanceY);
        }
    }

    /**
     * Example: with the thumbnail last drawn at 1000, progress 1005 updates only the texts and
     * seekTarget, while 1012 also redraws the frame.
     */
    private void updateSeekPreview(long progress) {
        if (seekDuration <= 0) seekDuration = player.getDuration();
        long absDiff = Math.abs(lastFrameProgress - progress);
        if (absDiff >= MIN_PROGRESS_CHANGE_INTERVAL) {
            lastFrameProgress = progress;
            spriteThumb.updateFrame(progress, seekDuration);
        }
        positionText.setText(controlView.stringForTime(progress));
        durationText.setText(String.format("/ %s", controlView.stringForTime(seekDuration)));
        seekTarget = progress;
    }

    private void startFastForward() {
        // Fast-forward starts only when no preview, speed-up, brightness or volume overlay is
        // showing and the controls are not locked. The vibrated flag limits vibration to once per
        // touch.
        if (spriteView.getVisibility() != View.VISIBLE
                && speedUpView.getVisibility() != View.VISIBLE
                && brightnessLayout.getVisibility() != View.VISIBLE
                && volumeLayout.getVisibility() != View.VISIBLE
                && !controlView.isLocking()) {
            vibrate();
            bridge.resetSpeedUoViewLayoutParams();
            player.setPlaySpeed(2);
            handler.removeCallbacks(hideSpeedUpRunnable);
            handler.removeCallbacks(showSpeedUpRunnable);
            // Showing is posted, so until the handler runs the check above still sees the speed-up
            // view as hidden.
            handler.post(showSpeedUpRunnable);
            videoView.hideController();
        }
    }

    private void showSpriteLayer() {
        // No seek preview is shown while the speed-up view is visible.
        if (speedUpView.getVisibility() == View.VISIBLE) return;
        // The layer appears only after the player reports its first rendered frame. The play,
        // pause and loading views are hidden while it shows.
        if (player.isFirstFrameRendered()) {
            spriteView.setVisibility(View.VISIBLE);
            if (firstFrameHandled) firstFrameHandled = false;
            controlView.findViewById(R.id.ns_player_control_pause).setVisibility(View.GONE);
            controlView.findViewById(R.id.ns_player_control_play).setVisibility(View.GONE);
            activity.findViewById(R.id.videoControlLoading).setVisibility(View.GONE);
        }
    }

    private void vibrate() {
        if (!vibrated) {
            vibrated = true;
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(50);
        }
    }

    @Override
    public void release() {
        // Pending overlay-hide callbacks are cancelled, and disposing the store removes the event
        // subscriptions and the touch listener.
        handler.removeCallbacks(hideBrightnessRunnable);
        handler.removeCallbacks(hideVolumeRunnable);
        disposables.dispose();
        firstFrameHandled = true;
    }

    /**
     * Both scroll callbacks route to one method, so rightHalfTouch picks brightness or volume.
     */
    @Override
    protected boolean onBrightnessScroll(MotionEvent e1, MotionEvent e2, float distanceY) {
        return adjustVolumeOrBrightness(e1, e2, distanceY);
    }

    @Override
    protected boolean onVolumeScroll(MotionEvent e1, MotionEvent e2, float distanceY) {
        return adjustVolumeOrBrightness(e1, e2, distanceY);
    }

    @Override
    protected boolean onProgressScroll(MotionEvent e1, MotionEvent e2) {
        // The preview layer is shown before the base class processes the drag and reports
        // progress.
        showSpriteLayer();
        return super.onProgressScroll(e1, e2);
    }

    @Override
    protected void onProgressPreview(long startPosition, long finalPosition) {
        updateSeekPreview(finalPosition);
    }

    @Override
    protected boolean onGestureDown(MotionEvent e) {
        // Brightness at touch down is the base that scroll distances are added to.
        startBrightness = activity.getUIHelper().getBrightness();
        videoView.getLocationOnScreen(touchLocation);
        // Raw X minus the view's screen left gives an X inside the view. For example, a view at
        // left 0 with width 1080 puts a touch at 600 on the right half (600 ≥ 540), so it adjusts
        // brightness.
        rightHalfTouch = e.getRawX() - touchLocation[0] >= videoView.getWidth() / 2f;
        return super.onGestureDown(e);
    }
}
