/*
 * Drives the seek preview, hold-to-speed-up and overlay behaviour of the video detail player. A
 * raw touch listener on the control view tracks each press: holding past 500 ms while playing
 * switches to 2x speed, and lifting commits any seek position gathered from drag previews and
 * restores the speed. Drag previews and the control view's progress events both flow through
 * updateSeekProgress, which keeps pendingSeekMs and the sprite thumbnail in step. Seeking-state
 * events show or hide the sprite layer. All subscriptions and the touch listener live in one
 * DisposableStore, so release must be called to detach them.
 */
package com.bralalix.newstudios.videodetail.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.views.NSSpeedUpView;
import com.ns.module.common.views.NSSpriteView;
import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSPlayerVisibilityUtils;
import com.dorrono.libs.player2.view.NSVideoView;
import com.dorrono.libs.player2.view.PlayerGestureListener;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.player.mask.SpriteView;

public class PlayerNSOnGestureListener2 extends PlayerGestureListener {

    private static final int DELAY_INTERVAL = 250;

    private static final long MIN_PROGRESS_CHANGE_INTERVAL = 10;

    public interface OnCurrentSpeedSupplier{
        float getSpeed();
    }

    /**
     * Holds each subscription made in the constructor plus the step that removes the touch
     * listener; all are disposed together in release.
     */
    private final DisposableStore disposables = new DisposableStore();
    private NSPlayer player;
    private NSVideoView videoView;
    private @Nullable NSPlayerControlView controlView;
    private View volumeLayout;
    private ProgressBar volumeProgressBar;
    private View brightnessLayout;
    private ProgressBar brightnessProgressBar;
    private SpriteView spriteLayer;
    private @Nullable OnCurrentSpeedSupplier speedSupplier;

    private @Nullable NSSpeedUpView speedUpView;
    private BaseMagicActivity activity;

    private NSSpriteView spriteImage;
    private TextView positionText;
    private TextView durationText;
    private NSSpriteView.SpriteData spriteData;
    /**
     * True until sprite data has been pushed to the sprite layer; release sets it back so that a
     * later showSpriteLayer pushes the data again.
     */
    private boolean spriteDataPending = true;
    private long touchDownTime;
    private boolean vibrated;
    /**
     * Position to seek to when the finger lifts, or -1 when no seek is pending; cleared on touch
     * down, on playback end and after the seek is sent.
     */
    private long pendingSeekMs = -1L;
    /**
     * Cached duration, read from the player on the first preview and again on any later preview
     * while it is still zero or negative.
     */
    private long durationMs = -1L;
    private long lastTouchTime;
    private float startBrightness;

    @SuppressLint("ClickableViewAccessibility")
    public PlayerNSOnGestureListener2(BaseMagicActivity activity, @Nullable NSPlayer player, @Nullable NSPlayerControlView controlView, NSVideoView videoView, @Nullable OnCurrentSpeedSupplier getCurrentSpeedRunnable) {
        super(player, controlView);
        this.player = player;
        this.videoView = videoView;
        this.controlView = controlView;
        this.speedSupplier = getCurrentSpeedRunnable;
        this.activity = activity;
        volumeLayout = activity.findViewById(R.id.volumeLayout);
        volumeProgressBar = volumeLayout.findViewById(R.id.video_detail_volume_progressbar);
        brightnessLayout = activity.findViewById(R.id.brightnessLayout);
        brightnessProgressBar = brightnessLayout.findViewById(R.id.video_detail_brightness_progressbar);
        spriteLayer = activity.findViewById(R.id.spriteLayer);
        speedUpView = activity.findViewById(R.id.hover_speedUpView);
        spriteImage = spriteLayer.findViewById(R.id.player_sprite);
        positionText = spriteLayer.findViewById(R.id.player_position);
        durationText = spriteLayer.findViewById(R.id.player_duration);
        disposables.add(player.onVolumeChanged.on(volume -> volumeProgressBar.setProgress(volume)));
        // On playback end the pending seek is dropped, so the lift handler will not seek after the
        // end, and the preview and speed-up state are cleared.
        disposables.add(player.onEnd.on(it -> {
            pendingSeekMs = -1L;
            hideSpriteLayer();
            resetPlaySpeed();
        }));
        disposables.add(controlView.mProgressChanged.on(this::updateSeekProgress));
        disposables.add(controlView.mSeekingStateChanged.on(show->{
            if(show){
                showSpriteLayer();
            }else{
                hideSpriteLayer();
            }
        }));
        // The listener always returns false, so touches still reach the view's own handlers; it
        // only observes each press to time the hold and to commit seeks.
        videoView.controlView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    vibrated = false;
                    pendingSeekMs = -1L;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // This runs on every move event, so startFastForward can be called many times
                    // during one hold; the vibrated flag keeps the vibration to one per press.
                    lastTouchTime = System.currentTimeMillis();
                    // holding the finger down while playing speeds playback up
                    if(lastTouchTime - touchDownTime > 500 && player.isPlaying()){
                        startFastForward();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    hideSpriteLayer();
                    // A seek is only sent when playback has not ended. Example: dragging to 42000
                    // ms and lifting calls seekTo(42000) and resets the marker to -1.
                    if(!player.isEnded()){
                        if(pendingSeekMs>=0){
                            player.seekTo(pendingSeekMs);
                            pendingSeekMs = -1L;
                        }
                    }
                    // Speed is reset on every lift or cancel, whether or not fast-forward started.
                    resetPlaySpeed();
                    vibrated = false;
                    break;
            }
            return false;
        });
        disposables.add(Disposables.onDispose(()->{
            videoView.controlView.setOnTouchListener(null);
        }));
    }

    /**
     * Hides the speed-up badge and restores the speed the supplier reports, or 1.0 when no
     * supplier was given; removing queued hide callbacks first leaves a single hide pending.
     */
    private void resetPlaySpeed() {
        handler.removeCallbacks(hideSpeedUpAction);
        handler.post(hideSpeedUpAction);
        float defaultSpeed = 1.0F;
        if(speedSupplier !=null){
            defaultSpeed = speedSupplier.getSpeed();
        }
        player.setPlaySpeed(defaultSpeed);
    }

    /**
     * showSpriteLayer hides the play and pause buttons, so when the player is paused the play
     * button is brought back here.
     */
    private void hideSpriteLayer() {
        spriteLayer.setVisibility(View.GONE);
        if(player.isPaused()){
            controlView.findViewById(R.id.ns_player_control_play).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The thumbnail is redrawn only when the position moves at least MIN_PROGRESS_CHANGE_INTERVAL
     * from the previous one. Example: from -1, position 5000 differs by 5001 and redraws; a
     * following 5005 differs by 5 and only updates the texts. Either way pendingSeekMs ends as the
     * latest position, which the lift handler seeks to.
     */
    private void updateSeekProgress(long position){
        if(durationMs<=0L){
            durationMs = player.getDuration();
        }
        if(Math.abs(pendingSeekMs -position)>=MIN_PROGRESS_CHANGE_INTERVAL){
            pendingSeekMs = position;
            spriteImage.updateFrame(position,durationMs);
        }
        positionText.setText(controlView.stringForTime(position));
        durationText.setText(String.format("/ %s",controlView.stringForTime(durationMs)));
        pendingSeekMs = position;
    }

    /**
     * Switches to 2x speed with a vibration and the speed-up badge, but returns early while the
     * sprite, speed-up, brightness or volume overlay is visible or while the controls are locked.
     */
    private void startFastForward() {
        if(spriteLayer.getVisibility() == View.VISIBLE ||
                speedUpView.getVisibility() == View.VISIBLE||
                brightnessLayout.getVisibility() == View.VISIBLE ||
        volumeLayout.getVisibility() == View.VISIBLE ){
            return;
        }
        if (controlView.isLocking()) {
            return;
        }
        vibrate();
        player.setPlaySpeed(2F);
        // Both queued actions are cancelled before posting, so a stale hide cannot run after this
        // show.
        handler.removeCallbacks(hideSpeedUpAction);
        handler.removeCallbacks(showSpeedUpAction);
        handler.post(showSpeedUpAction);
        videoView.hideController();
    }

    /**
     * Shows the preview only when sprite data has been set with setSpriteData, the speed-up badge
     * is not visible and the first frame has rendered; otherwise it returns silently.
     */
    private void showSpriteLayer() {
        if(this.spriteData == null){
            return;
        }
        if(speedUpView.getVisibility() == View.VISIBLE){
            return;
        }
        if(!player.isFirstFrameRendered()){
            return;
        }
        spriteLayer.setVisibility(View.VISIBLE);
        // The data goes to the layer once per release cycle; later shows reuse it.
        if(spriteDataPending){
            spriteLayer.setData(this.spriteData);
            spriteDataPending = false;
        }
        controlView.findViewById(R.id.ns_player_control_pause).setVisibility(View.GONE);
        controlView.findViewById(R.id.ns_player_control_play).setVisibility(View.GONE);
        activity.findViewById(R.id.videoControlLoading).setVisibility(View.GONE);
    }

    /**
     * Vertical scrolls return false here without adjusting anything.
     */
    @Override
    protected boolean onVerticalScroll(MotionEvent e1, MotionEvent e2, float distanceY) {
        return false;
    }

    @Override
    protected boolean onHorizontalScroll(MotionEvent e1, MotionEvent e2, float distanceX){
        return false;
    }

    @Override
    protected boolean onProgressScroll(MotionEvent e1, MotionEvent e2) {
        // Shows the preview layer, subject to its guards, and then lets the base class handle the
        // drag.
        showSpriteLayer();
        return super.onProgressScroll(e1, e2);
    }

    @Override
    protected void onProgressPreview(long currentPos, long targetPos) {
        // Routes the drag's target position through updateSeekProgress so that it becomes the
        // pending seek applied on lift; the current position is not used.
        updateSeekProgress(targetPos);
    }

    @Override
    protected boolean onGestureDown(MotionEvent e) {
        // Records the screen brightness at the start of every gesture.
        startBrightness = activity.getUIHelper().getBrightness();
        return super.onGestureDown(e);
    }

    /**
     * Vibrates for 50 ms at most once per press; the flag is reset on touch down and on lift.
     */
    private void vibrate() {
        if(vibrated){
            return;
        }
        vibrated = true;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    /**
     * Only stored here; it reaches the sprite layer the next time showSpriteLayer runs while
     * spriteDataPending is true.
     */
    public void setSpriteData(NSSpriteView.SpriteData data){
        this.spriteData = data;
    }

    @Override
    public void release() {
        // Disposing the store unsubscribes from player and control view events and removes the
        // touch listener.
        disposables.dispose();
        spriteDataPending = true;
    }
    /**
     * Bound to the looper of the thread that builds this listener; used to post the show and hide
     * actions for the speed-up badge.
     */
    private final Handler handler = new Handler();

    private final Runnable hideBrightnessAction = () -> NSPlayerVisibilityUtils.hide(brightnessLayout);

    private final Runnable hideVolumeAction = () -> NSPlayerVisibilityUtils.hide(volumeLayout);

    private final Runnable hideSpeedUpAction = () -> NSPlayerVisibilityUtils.hide(speedUpView);

    private final Runnable showSpeedUpAction = () -> NSPlayerVisibilityUtils.show(speedUpView,0);
}
