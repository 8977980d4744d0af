package com.bralalix.newstudios.videodetail.player;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.VerticalFullscreenState;
import com.ns.module.common.utils.FullscreenHandoffManager;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.utils.Util;

public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback, NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {

    private boolean isScreenPortrait = true;

    private static class GestureViewHolder {
        @Nullable
        final LandscapeAdjustHost host;
        @Nullable
        final View brightnessView;
        @Nullable
        final ProgressBar brightnessProgressBar;
        @Nullable
        final View volumeView;
        @Nullable
        final ProgressBar volumeProgressBar;

        GestureViewHolder(@Nullable LandscapeAdjustHost host,
                          @Nullable View brightnessView,
                          @Nullable ProgressBar brightnessProgressBar,
                          @Nullable View volumeView,
                          @Nullable ProgressBar volumeProgressBar) {
            this.host = host;
            this.brightnessView = brightnessView;
            this.brightnessProgressBar = brightnessProgressBar;
            this.volumeView = volumeView;
            this.volumeProgressBar = volumeProgressBar;
        }
    }

    private boolean shouldResumeDetailPlayerAfterPause() {
        // Resume only if the player exists, has not ended, and is playing, waiting to play when
        // ready, or unpaused with autoplay on. An ended player is never resumed.
        return mPlayer != null && !mPlayer.isEnded() && (mPlayer.isPlaying() || mPlayer.isPlayWhenReady() || (!mPlayer.isPaused() && mPlayer.getAutoPlay()));
    }

    private boolean shouldLogVerticalFullscreenTrace() {
        // A value of zero or less means no vertical fullscreen entry click is recorded, so no
        // trace is logged.
        long entryClickElapsedMs = VerticalFullscreenState.INSTANCE.getVerticalFullscreenEntryClickElapsedMs();
        if (entryClickElapsedMs <= 0L) {
            return false;
        }
        // Tracing lasts 15 seconds after the entry click. Later events are not logged.
        if (SystemClock.elapsedRealtime() - entryClickElapsedMs > 15_000L) {
            return false;
        }
        String entryVid = VerticalFullscreenState.INSTANCE.getVerticalFullscreenEntryVid();
        // An empty entry vid matches any video. Otherwise it must equal mVid.
        return TextUtils.isEmpty(entryVid) || TextUtils.equals(entryVid, mVid);
    }

    private void scheduleVerticalFullscreenResumeRetry() {
        // The scheduled flag keeps a single retry pending at a time. At most 50 retries, 100 ms
        // apart, gives about 5 seconds of retrying.
        if (!mShouldResumeAfterVerticalFullscreenHandoff || mVerticalFullscreenResumeRetryScheduled || mVerticalFullscreenResumeRetryCount >= 50 || mHandler == null) {
            return;
        }
        mVerticalFullscreenResumeRetryScheduled = true;
        mHandler.postDelayed(mVerticalFullscreenResumeRetryRunnable, 100L);
    }

    private void scheduleDetailStackResumeRetry() {
        // The cap is 20 retries, 100 ms apart, which gives about 2 seconds before the detail stack
        // resume stops retrying.
        if (!mShouldResumeAfterDetailStackReturn || mDetailStackResumeRetryScheduled || mDetailStackResumeRetryCount >= 20 || mHandler == null) {
            return;
        }
        mDetailStackResumeRetryScheduled = true;
        mHandler.postDelayed(mDetailStackResumeRetryRunnable, 100L);
    }

    private void resumePlayerAfterVerticalFullscreenHandoffIfNeeded(@NonNull String source) {
        // These guards return without scheduling a retry, so nothing here retries while the host
        // is paused or waiting for the returned source.
        if (!mShouldResumeAfterVerticalFullscreenHandoff || mPlayer == null || !mUiHelper.isResumed() || mWaitingForReturnedDetailSource) {
            return;
        }
        // An ended player is not restarted. The pending resume is cancelled instead.
        if (mPlayer.isEnded()) {
            cancelPendingVerticalFullscreenResume(source + "_ended");
            return;
        }
        if (!mPlayer.isPlaying()) {
            mPlayer.start();
        }
        Logger2.log("VerticalFullscreenPerf", "event=detail_return_player_restarted"
                + " reason=" + source
                + " vid=" + mVid
                + " playerHash=" + mPlayer.hashCode()
                + " isReady=" + mPlayer.isReady()
                + " isPlaying=" + mPlayer.isPlaying()
                + " playWhenReady=" + mPlayer.getPlayer().getPlayWhenReady());
        // Autoplay is set so the player also starts by itself once its source becomes ready.
        mPlayer.setAutoPlay(true);
        if (mPlayer.isPlaying()) {
            completeVerticalFullscreenResume(source + "_already_playing");
            return;
        }
        // If the player is not ready or is in error, it waits for the next retry instead of
        // calling play().
        if (!mPlayer.isReady() || mPlayer.isError()) {
            Logger2.log("VerticalFullscreenPerf", "event=detail_return_wait_source"
                    + " reason=" + source
                    + " vid=" + mVid
                    + " retry=" + mVerticalFullscreenResumeRetryCount
                    + " isReady=" + mPlayer.isReady()
                    + " isError=" + mPlayer.isError()
                    + " playerHash=" + mPlayer.hashCode());
            scheduleVerticalFullscreenResumeRetry();
            return;
        }
        Logger2.log("VerticalFullscreenPerf", "event=detail_return_play_requested"
                + " reason=" + source
                + " vid=" + mVid
                + " playerHash=" + mPlayer.hashCode()
                + " position=" + mPlayer.getCurrentPosition());
        mPlayer.play();
        // A retry is still scheduled after play(), because completion is only recorded on a later
        // pass that sees isPlaying().
        scheduleVerticalFullscreenResumeRetry();
    }

    private void resumePlayerAfterDetailStackReturnIfNeeded(@NonNull String source) {
        if (!mShouldResumeAfterDetailStackReturn || mPlayer == null) {
            return;
        }
        // While the lifecycle is not resumed, it only retries, so it leaves the player untouched.
        if (!isResumed()) {
            Logger2.log("VerticalFullscreenPerf", "event=detail_stack_resume_wait_lifecycle"
                    + " reason=" + source
                    + " vid=" + mVid
                    + " retry=" + mDetailStackResumeRetryCount
                    + " playerHash=" + mPlayer.hashCode());
            scheduleDetailStackResumeRetry();
            return;
        }
        // The player is unmuted and autoplay is turned on before playback is checked, so a later
        // ready state also plays with sound.
        mPlayer.start();
        mPlayer.setMuted(false);
        mPlayer.setAutoPlay(true);
        if (mPlayer.isPlaying()) {
            completeDetailStackResume(source + "_playing");
            return;
        }
        if (mPlayer.isReady() && !mPlayer.isError()) {
            mPlayer.play();
            Logger2.log("VerticalFullscreenPerf", "event=detail_stack_resume_play_request"
                    + " reason=" + source
                    + " vid=" + mVid
                    + " position=" + mPlayer.getCurrentPosition()
                    + " retry=" + mDetailStackResumeRetryCount
                    + " playerHash=" + mPlayer.hashCode());
        } else {
            Logger2.log("VerticalFullscreenPerf", "event=detail_stack_resume_wait_source"
                    + " reason=" + source
                    + " vid=" + mVid
                    + " retry=" + mDetailStackResumeRetryCount
                    + " isReady=" + mPlayer.isReady()
                    + " isError=" + mPlayer.isError()
                    + " playerHash=" + mPlayer.hashCode());
        }
        // This is reached from both the play request and the wait branch. The next pass either
        // completes or retries until the cap of 20.
        scheduleDetailStackResumeRetry();
    }

    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;

    private VideoDetailActivity2 mActivity;

    private NSPlayer mPlayer;
    private NSVideoView mVideoView;
    private NSVideoView mLandscapeSimilarFeedVideoView;
    private NSPlayerControlView mControlView;

    private ImageView mControlScale, mControlVolume, mControlBrightness;

    private HttpClients mHandler;

    private String mVid;

    private int mCurrentViewMode = 1;

    private boolean mIsLock;

    private UIHelper mUiHelper;

    private boolean mIsVideoReady;//是否已经准备好

    //是否显示全屏
    private boolean mShouldShowFullVideoButton;

    private boolean mShouldResumeAfterVerticalFullscreenHandoff;

    private boolean mShouldResumeAfterDetailStackReturn;

    private boolean mWaitingForReturnedDetailSource;

    private boolean mDetailStackResumeRetryScheduled;

    private int mDetailStackResumeRetryCount;

    private boolean mVerticalFullscreenResumeRetryScheduled;

    private int mVerticalFullscreenResumeRetryCount;

    private boolean mIsInLandscapeSimilarFeed;

    private int mLandscapeSimilarFeedControllerShowRequestVersion;

    private boolean mShouldShowLandscapeSimilarFeedControllerOnPlayback;

    // 大屏横屏时使用landscape布局但不触发自动旋转
    private boolean mIsLargeScreen;

    @Nullable
    private ViewGroup mLandscapeAdjustDismissParent;
    @Nullable
    private View mLandscapeAdjustDismissView;

    @Nullable
    private ImageView mLandscapeAdjustIconMirror;
    @Nullable
    private ViewGroup mLandscapeAdjustIconMirrorParent;

    private final Runnable mVerticalFullscreenResumeRetryRunnable;
    private final Runnable mDetailStackResumeRetryRunnable;
    private final Runnable hideLandscapeAdjustmentRunnable;

    private void setPlayerConfig(ModResult progressive) {
        if(mPlayer==null){
            return;
        }
        PlayerOptions playerOptions = buildPlayerOptions(progressive, mActivity.isAutoPlayForPlayer(), false);
        mPlayer.configOptions(playerOptions);
    }

    private void setTextIfPresent(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    private void setVisibilityIfPresent(@Nullable View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void setOnClickListenerIfPresent(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Any exception from the orientation request is swallowed. The orientation then stays as it
     * was.
     */
    private void setRequestedOrientationSafely(int requestedOrientation) {
        if (mActivity == null) {
            return;
        }
        try {
            mActivity.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
        }
    }

    /**
     * Modes are 1 portrait inset, 2 portrait fullscreen and 3 landscape fullscreen. A repeat of
     * the current mode does nothing.
     */
    private void setScreenMode(int viewMode) {
        if (mCurrentViewMode == viewMode) {
            return;
        }
        // This is computed before mCurrentViewMode is overwritten below. It is true only when
        // returning to the inset mode from a fullscreen mode.
        boolean shouldRefreshDetailLayout = mCurrentViewMode != 1
                && viewMode == 1;
        // Comments are hidden only when entering landscape fullscreen, not when already in it.
        if (mCurrentViewMode != 3
                && viewMode == 3
                && fullscreenPlayerCommentHelper != null) {
            fullscreenPlayerCommentHelper.hideComment(false);
        }
        mActivity.setSuppressedByEvent(viewMode != 1);
        mActivity.updatePlayerLayout();
        // The switch uses the old mode. In each case the else branch covers the remaining target
        // mode.
        switch (mCurrentViewMode) {
            case 1:
                if (viewMode == 2) {
                    portraitInsetChangeToPortraitFullScreen();
                } else {
                    portraitInsetChangeToLandscapeFullScreen();
                }
                break;
            case 2:
                if (viewMode == 1) {
                    portraitFullScreenChangeToPortraitInset();
                    mActivity.resetInsetLayout();
                } else {
                    portraitFullScreenChangeToLandscapeFullScreen();
                }
                break;
            case 3:
                if (viewMode == 1) {
                    landscapeFullScreenChangeToPortraitInset();
                    mActivity.resetInsetLayout();
                } else {
                    landscapeFullScreenChangeToPortraitFullScreen();
                }
                break;
        }
        mCurrentViewMode = viewMode;
        updateDescriptionButtonVisible();
        // The screen mode and gesture detector are applied after mCurrentViewMode is updated, so
        // they see the new mode.
        NSVideoView activeVideoView = getActiveVideoView();
        if (activeVideoView != null) {
            activeVideoView.setScreenMode(mCurrentViewMode);
            rebuildGestureDetectorForVideoView(activeVideoView);
        }
        if (activeVideoView != null) {
            findControlViewByOrientation(activeVideoView);
        }
        findShareViewByOrientation();
        findReplayViewByOrientation();
        updateControlState();
        resetLoginTipViewLayoutParams();
        resetSpeedUoViewLayoutParams();
        if (shouldRefreshDetailLayout && mActivity != null && mVideoView != null) {
            // 回到竖屏小窗后刷新详情页布局
            mVideoView.post(mActivity::scheduleHeightRestore);
        }
    }

    /**
     * Requires mPlayer and its current quality level to be non-null. The video size is first
     * normalised so its width is the larger side.
     */
    private boolean shouldShowFillVideoButton(){
        QualityLevel qualityLevel = mPlayer.getCurrentQualityLevel();
        int w = qualityLevel.width;
        int h = qualityLevel.height;
        int t;
        if (w < h) {
            t = w;
            w = h;
            h = t;
        }
        //屏幕宽高
        int sw, sh;
        if (isScreenPortrait) {
            sw = DensityUtil2.getScreenWidth(getApplicationContext());
            sh = DensityUtil2.getScreenHeight(getApplicationContext());
        } else {
            sw = DensityUtil2.getScreenHeight(getApplicationContext());
            sh = DensityUtil2.getScreenWidth(getApplicationContext());
        }
        //比较视频与屏幕的宽高比
        float r = sh * w;
        float s = sw * h;
        return Math.abs(r - s) / Math.min(r, s) > 0.05F;
    }

    private void setFullScaleButtonVisibility() {
        // Only fullscreen modes 2 and 3 change the scale button. The null check runs inside the
        // posted task, when the change is actually applied.
        if (mCurrentViewMode == 3 || mCurrentViewMode == 2) {//仅全屏时处理
            mHandler.post(() -> {
                if (mControlScale != null) {
                    mControlScale.setVisibility(mShouldShowFullVideoButton ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Auto-rotation enters the landscape similar feed only from the inset mode, for a ready
     * landscape video, when the screen was auto-rotated and the screen is not large.
     */
    private boolean shouldEnterLandscapeSimilarFeedByAutoRotate(@NonNull Configuration newConfig) {
        return mActivity != null
                // 大屏横屏时使用landscape布局但不触发自动旋转
                && !mIsLargeScreen
                && mCurrentViewMode == 1
                && mIsVideoReady
                && isLandscapeVideo()
                && Util.isScreenAutoRotated(mActivity)
                && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private boolean shouldKeepPlayerForVerticalFullscreenHandoff() {
        return FullscreenHandoffManager.INSTANCE.isPlayerInUse(mPlayer);
    }

    private void showActiveStaleFrameGuard(@NonNull String reason, long expectedGeneration) {
        showStaleFrameGuard(getDetailResumeVideoView(), reason, expectedGeneration);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showLandscapeAdjustDismissLayer(@Nullable LandscapeAdjustHost host, @NonNull View adjustView) {
        // Without a host, the parent is looked up from the adjust view. If no parent is found, no
        // dismiss layer is shown.
        ViewGroup parent = host == null ? findLandscapeAdjustActivityParent(adjustView) : host.parent;
        if (parent == null) {
            return;
        }
        // The existing layer is reused for the same parent and re-attached if it was detached. A
        // different parent replaces it.
        if (mLandscapeAdjustDismissView != null && mLandscapeAdjustDismissParent == parent) {
            if (mLandscapeAdjustDismissView.getParent() == null) {
                parent.addView(mLandscapeAdjustDismissView, createMatchParentLayoutParams(parent));
            }
        } else {
            removeLandscapeAdjustDismissLayer();
            // 透明遮罩层：点击调节面板以外区域时隐藏调节面板
            View dismissView = new View(parent.getContext());
            dismissView.setBackgroundColor(Color.TRANSPARENT);
            dismissView.setClickable(true);
            dismissView.setFocusable(false);
            // The listener consumes every touch, so taps outside the panel never reach the views
            // below. Only ACTION_DOWN hides the panel.
            dismissView.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    hideLandscapeAdjustmentViews();
                }
                return true;
            });
            parent.addView(dismissView, createMatchParentLayoutParams(parent));
            mLandscapeAdjustDismissView = dismissView;
            mLandscapeAdjustDismissParent = parent;
        }
        mLandscapeAdjustDismissView.setVisibility(View.VISIBLE);
        // The layer is raised first, then the panel, so the panel stays above the layer.
        mLandscapeAdjustDismissView.bringToFront();
        adjustView.bringToFront();
    }

    private void showLandscapeAdjustIconMirror(@Nullable LandscapeAdjustHost host, @Nullable View anchorView) {
        // A mirror is kept only for an ImageView anchor that already has a non-zero size. Any
        // other anchor removes it.
        if (anchorView instanceof ImageView && anchorView.getWidth() != 0 && anchorView.getHeight() != 0) {
            ViewGroup parent = host == null ? findLandscapeAdjustActivityParent(anchorView) : host.parent;
            if (parent == null) {
                removeLandscapeAdjustIconMirror();
                return;
            }
            ImageView anchorImageView = (ImageView) anchorView;
            // The mirror is rebuilt when the parent changes. Its drawable is refreshed on every
            // show.
            if (mLandscapeAdjustIconMirror == null || mLandscapeAdjustIconMirrorParent != parent) {
                removeLandscapeAdjustIconMirror();
                // 在遮罩层之上复制一份锚点图标
                ImageView mirror = new ImageView(parent.getContext());
                mirror.setBackground(copyDrawable(anchorImageView.getBackground()));
                mirror.setContentDescription(anchorImageView.getContentDescription());
                mirror.setScaleType(anchorImageView.getScaleType());
                mirror.setClickable(false);
                mirror.setFocusable(false);
                parent.addView(mirror, createIconMirrorLayoutParams(parent, anchorView));
                mLandscapeAdjustIconMirror = mirror;
                mLandscapeAdjustIconMirrorParent = parent;
            }
            mLandscapeAdjustIconMirror.setImageDrawable(copyDrawable(anchorImageView.getDrawable()));
            mLandscapeAdjustIconMirror.setVisibility(View.VISIBLE);
            updateLandscapeAdjustIconMirrorPosition(parent, anchorView);
            return;
        }
        removeLandscapeAdjustIconMirror();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showLandscapeAdjuster(@NonNull View adjustView, @Nullable LandscapeAdjustHost host, @Nullable View anchorView,
                                       boolean brightness, int initialLevel) {
        // Cancelling the pending hide restarts the 3-second timer on every show.
        mHandler.removeCallbacks(hideLandscapeAdjustmentRunnable);
        syncLandscapeAdjustProgress(adjustView, brightness, initialLevel);
        updateLandscapeAdjusterPosition(adjustView, host, anchorView);
        showLandscapeAdjustDismissLayer(host, adjustView);
        showLandscapeAdjustIconMirror(host, anchorView);
        adjustView.setVisibility(View.VISIBLE);
        adjustView.bringToFront();
        // The icon mirror is raised after the panel so it stays on top.
        bringLandscapeAdjustIconMirrorToFront();
        // Progress is synced again on a later pass, and only if the panel is still visible then.
        adjustView.post(() -> {
            if (adjustView.getVisibility() == View.VISIBLE) {
                syncLandscapeAdjustProgress(adjustView, brightness, initialLevel);
            }
        });
        adjustView.setOnTouchListener((view, event) -> handleLandscapeAdjustTouch(view, event, host, brightness));
        hideActiveController();
        // 3秒后自动隐藏调节面板
        mHandler.postDelayed(hideLandscapeAdjustmentRunnable, 3000L);
    }

    /**
     * This works only in landscape fullscreen, and the volume panel is hidden first so only one
     * panel shows.
     */
    private void showLandscapeBrightnessAdjuster() {
        if (mCurrentViewMode == 3) {
            GestureViewHolder holder = resolveLandscapeAdjustViews();
            if (holder != null && holder.brightnessView != null && holder.brightnessProgressBar != null) {
                hideViewIfPresent(holder.volumeView);
                showLandscapeAdjuster(holder.brightnessView, holder.host, mControlBrightness, true, getCurrentLandscapeBrightnessLevel());
            }
        }
    }

    private void showLandscapeSimilarFeedController(@NonNull NSVideoView overlayVideoView, int requestVersion) {
        // A stale request is ignored: the feed was left, a newer request version exists, or the
        // overlay view was replaced.
        if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedControllerShowRequestVersion == requestVersion
                && mLandscapeSimilarFeedVideoView == overlayVideoView) {
            NSPlayerControlView controllerView = overlayVideoView.getControllerView();
            mControlView = controllerView;
            if (controllerView != null) {
                controllerView.setOnControlViewListener(this);
                mControlView.setControllerShowTimeoutMs(3000);
                if (mShouldShowLandscapeSimilarFeedControllerOnPlayback) {
                    mControlView.setPlayer(mLandscapeSimilarFeedLoadingControlTarget);
                }
            }
            findControlViewByOrientation(overlayVideoView);
            updateControlState();
            overlayVideoView.setControllerListener(this);
            rebuildGestureDetectorForVideoView(overlayVideoView);
            overlayVideoView.setControllerShowTimeoutMs(3000);
            overlayVideoView.showController();
            if (mActivity != null) {
                mActivity.setPlaybackLocked(mIsLock);
            }
        }
    }

    /**
     * This works only in landscape fullscreen, and the brightness panel is hidden first so only
     * one panel shows.
     */
    private void showLandscapeVolumeAdjuster() {
        if (mCurrentViewMode == 3) {
            GestureViewHolder holder = resolveLandscapeAdjustViews();
            if (holder != null && holder.volumeView != null && holder.volumeProgressBar != null) {
                hideViewIfPresent(holder.brightnessView);
                showLandscapeAdjuster(holder.volumeView, holder.host, mControlVolume, false, getCurrentLandscapeVolumeLevel());
            }
        }
    }

    /**
     * Does nothing without a view. The log uses -1 for generation and hash when there is no
     * player.
     */
    private void showStaleFrameGuard(@Nullable NSVideoView videoView, @NonNull String reason, long expectedGeneration) {
        if (videoView == null) {
            return;
        }
        videoView.setUseBlackShutterOnPlayerReset(true);
        videoView.showStaleFrameShutter(expectedGeneration);
        Logger2.log("VerticalFullscreenPerf", "event=detail_stale_frame_guard_show"
                + " reason=" + reason
                + " vid=" + mVid
                + " expectedGeneration=" + expectedGeneration
                + " renderedGeneration=" + (mPlayer == null ? -1L : mPlayer.getRenderedFirstFrameGeneration())
                + " playerHash=" + (mPlayer == null ? -1 : mPlayer.hashCode())
                + " viewHash=" + videoView.hashCode());
    }
}
