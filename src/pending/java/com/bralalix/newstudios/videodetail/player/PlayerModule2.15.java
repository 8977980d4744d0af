package com.bralalix.newstudios.videodetail.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.ns.module.common.base.ActivityScreenSizeHelper;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FullscreenHandoffManager;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.ns.module.common.views.NSSpeedUpView;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.NSPlayerControlTarget;
import com.dorrono.libs.player2.view.NSIPlayerControlView;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSRawTouchEventListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.select.BookmarkSelectPopup;
import com.bralalix.newstudios.transport.download.v.DownloadSelectPopup;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.views.NSQualitySelectView;
import com.bralalix.newstudios.views.NSSpeedSelectView;
import java.lang.ref.WeakReference;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.utils.AccelerometerSettingObserver;
import me.galterix.sbeauty.utils.Util;

/**
 * 视频播放界面模块
 */
public class PlayerModule2 extends LifeCycleModule
        implements UICompat.OnConfigurationChangedCallback,
        UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener,
        View.OnClickListener,
        IVideoDetailStateChange,
        MagicSession.UserEventLogin {

    private static final String TAG;

    private VideoDetailActivity2 mActivity;

    private int mCurrentViewMode = 1;

    /**
     * 自动旋转的handler
     */
    private AutoRotateHandler mHandler;
    /**
     * 当前屏幕方向，竖屏/横屏
     */
    private boolean isScreenPortrait = true;
    private boolean mIsLock;

    private boolean mIsStopped;
    private boolean mIsLargeScreen;
    private AccelerometerSettingObserver mAccelerometerSettingObserver;

    private LinearLayout mPlayerLoginTipView;

    private NSLoadingProgressBar mVideoControlLoading;

    private TextView mPlayerTipTv;

    /**
     * 播放的速度相关
     */
    private NSSpeedUpView mSpeedUpView;
    private ViewGroup mVideoViewContainer;
    private NSVideoView mVideoView;

    @Nullable
    private String mOwnedVerticalFullscreenHandoffToken;

    /**
     * 动画完成播放之后展示的布局
     */
    private ViewGroup mReplayLayer;
    private View mPortraitReplay;
    private View mLandscapeReplay;

    private ViewGroup mShareLayer;
    private View mPortraitShare;
    private View mLandscapeShare;

    /**
     * 分享相关按钮
     */
    private View mShareWechat;
    private View mShareWechatCircle;
    private View mShareWechatSnapshoot;
    private View mReplayWechat;
    private View mReplayWechatCircle;
    private View mReplayWechatSnapshoot;
    private View mReplayWechatCircleSnapshoot;
    private PlayerTimeBar mDorroNoTimeBar;

    // error
    private View mErrorLayout;

    private View mGoWebPlayLayout;
    private View mTranscodingLayer;

    private NSPlayer mPlayer;
    private NSPlayerControlView mControlView;

    private BottomShowItem<Float> DEFAULT_SPEED;

    private String mVid;

    private NSVideoView mActivePlayerVideoView;
    private boolean mUsesDetailPlayerLeaseStack;

    @Nullable
    private PlayerLease mPlayerLease;
    private final SerialDisposable<IDisposable> mLifecycleD;
    private final List<IDisposable> mDisposables;

    private BottomShowItem<Float> mCurSpeedItem;

    private String mNarrativeVideoId;

    private Boolean mIsPortraitVideo;
    private boolean isAutoQualityState;

    private NSOnGenerateGestureDetectorListener mGestureDetectorListener;
    private boolean mIsInLandscapeSimilarFeed;
    private NSVideoView mLandscapeSimilarFeedVideoView;
    private BookmarkSelectPopup mNSBookmarkSelectView;
    private DownloadSelectPopup mNSDownloadSelectView;
    private NSQualitySelectView mNSQualitySelectView;
    private NSSpeedSelectView mNSSpeedSelectView;
    private LinearLayout.LayoutParams mPlayerGroupLandscapeFullScreen;
    private LinearLayout.LayoutParams mPlayerGroupPortraitFullScreen;
    private LinearLayout.LayoutParams mPlayerGroupPortraitInsetParams;
    private int mPortraitPlayerFrameHeight;
    private int mPortraitPlayerFrameMinHeight;
    private boolean mShouldResumeAfterDetailStackReturn;
    private boolean mShouldResumeAfterVerticalFullscreenHandoff;
    private UIHelper mUiHelper;
    private final Runnable updateProgressAction;

    private final PlayerTimeBar.OnScrubListener mTimeBarScrubListener;

    /**
     * Holds the activity only weakly, so queued messages never keep a closed page alive. Pending
     * messages are cleared in onDestroy. Only message 1 is handled: it hands orientation back to
     * the user setting when system auto-rotate is on.
     */
    private static class AutoRotateHandler extends Handler {
        final WeakReference<FragmentActivity> activityRef;

        AutoRotateHandler(FragmentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentActivity activity = this.activityRef.get();
            // setRequestedOrientation is skipped once the activity is finishing or destroyed,
            // because a message may arrive after the page has gone.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        if (Util.isScreenAutoRotated(activity)) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                            return;
                        }
                }
            }

        }
    }

    /**
     * The orientation flag is recorded before any early return, so later code still sees the real
     * orientation even when the fullscreen branch skips the relayout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isScreenPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        Logger2.log(TAG, "onConfigurationChanged  isScreenPortrait : " + isScreenPortrait);
        if (mActivity != null && mActivity.isFullscreenRunning()) {
            return;
        }

        // Entering the landscape similar feed takes priority over the normal UI mode resolution.
        // Screen mode 3 is applied and nothing else runs.
        if (shouldEnterLandscapeSimilarFeedByAutoRotate(newConfig)) {
            mActivity.setScreenMode(3);
            return;
        }

        // On large screens a configuration change does not re-resolve the UI mode; the screen-size
        // observer in onCreate handles that case instead.
        if (!mIsLargeScreen) {
            OrientationResolver.UiModeTrigger trigger = OrientationResolver.UiModeTrigger.CONFIGURATION_CHANGED;
            applyUIMode(trigger, resolveEnvironmentUiMode(trigger));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity must be set first, because every later step and onConfigurationChanged read
        // it.
        mActivity = (VideoDetailActivity2) getActivity();
        final VideoDetailActivity2 activity = mActivity;
        mNarrativeVideoId = activity.getVideoId();
        mUiHelper = UIHelper.get(activity);

        narrate("播放器模块开始创建，准备获取本次页面访问专属的播放器实例");
        // The 1X default is built only once. The current speed falls back to it only when no speed
        // was chosen, so an existing selection is kept.
        if (DEFAULT_SPEED == null) {
            DEFAULT_SPEED = new BottomShowItem<>();
            DEFAULT_SPEED.setText(String.format("%sX", 1f));
            DEFAULT_SPEED.setValue(1f);
        }
        if (mCurSpeedItem == null) {
            mCurSpeedItem = DEFAULT_SPEED;
        }
        isScreenPortrait = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        mIsLargeScreen = Boolean.TRUE.equals(ActivityScreenSizeHelper.getScreenInfo().getValue());
        // LiveData.observeForever delivers the current value at once. The equality check makes
        // that first delivery, and any repeat of the same value, a no-op. As a result
        // onScreenSizeModeChanged runs only on a real change.
        Observer<Boolean> observer = isLarge -> {
            boolean b = Boolean.TRUE.equals(isLarge);
            if (b == mIsLargeScreen) {
                return;
            }
            mIsLargeScreen = b;
            onScreenSizeModeChanged();
        };
        ActivityScreenSizeHelper.getScreenInfo().observeForever(observer);
        // observeForever is not tied to a lifecycle, so the observer is removed through
        // mDisposables when onDestroy disposes the list.
        mDisposables.add(Disposables.onDispose(
                () -> ActivityScreenSizeHelper.getScreenInfo().removeObserver(observer)
        ));

        mIsPortraitVideo = null;

        /**
         * 竖屏下播放器的高度，16:9的比例
         */
        mPortraitPlayerFrameHeight = (isScreenPortrait ?
                DensityUtil2.getScreenWidth(this.mActivity) :
                DensityUtil2.getScreenHeight(this.mActivity)) * 9 / 16;
        mPortraitPlayerFrameMinHeight = mPortraitPlayerFrameHeight;
        if (mPortraitPlayerFrameHeight <= 0 || mPortraitPlayerFrameHeight <= 0) {
            mPortraitPlayerFrameHeight = mPortraitPlayerFrameHeight;
            mPortraitPlayerFrameMinHeight = mPortraitPlayerFrameMinHeight;
        }
        // The activity learns the inset player height before any layout params are built from it.
        this.mActivity.onPortraitPlayerFrame(mPortraitPlayerFrameHeight, mPortraitPlayerFrameMinHeight);

        // mCurrentViewMode must be resolved here, before the layout switch and setScreenMode
        // further down read it.
        OrientationResolver.UiModeTrigger trigger = OrientationResolver.UiModeTrigger.INITIALIZE;
        OrientationResolver.UiMode uiMode = resolveEnvironmentUiMode(trigger);
        mCurrentViewMode = uiMode.screenMode;
        applyRequestedOrientation(uiMode);

        // Creation cannot continue without a player. A missing lease aborts onCreate with an
        // exception, and there is no fallback player.
        mPlayerLease = PlayerStack.acquire(getApplicationContext(), getPlayerPoolOwner(), null, false);
        mUsesDetailPlayerLeaseStack = mPlayerLease != null;
        if (mPlayerLease == null) {
            throw new IllegalStateException("No PlayerLease available for video detail");
        }
        mPlayer = mPlayerLease.getPlayer();

        narrate("播放器实例已经就绪，player=" + System.identityHashCode(mPlayer) + "，是否复用全屏播放器=false");

        // 获取UI控件
        /**
         * 播放器容器控件
         */
        mPlayerGroupPortraitFullScreen = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPlayerGroupPortraitInsetParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mPortraitPlayerFrameHeight);
        // Landscape fullscreen reuses the same LayoutParams instance as portrait fullscreen, so a
        // change to one changes both.
        mPlayerGroupLandscapeFullScreen = mPlayerGroupPortraitFullScreen;

        mHandler = new AutoRotateHandler(activity);
        mVideoControlLoading = activity.findViewById(R.id.videoControlLoading);
        this.hideVideoControlLoading();

        mVideoViewContainer = activity.findViewById(R.id.videoGroup);
        mVideoView = activity.findViewById(R.id.videoView);
        mControlView = mVideoView.getControllerView();
        if (mControlView != null) {
            // The controller auto-hides after 3000 ms. The landscape feed controller uses the same
            // value in onGestureSeekCommitted.
            mControlView.setControllerShowTimeoutMs(3000);
        }
        mPlayerTipTv = activity.findViewById(R.id.mobilePlayTipTv);
        mPlayerLoginTipView = activity.findViewById(R.id.mobilePlayLoginTipView);
        mSpeedUpView = activity.findViewById(R.id.speedUpView);
        // 设置监听
        activity.findViewById(R.id.mobilePlayLoginTipButton).setOnClickListener(this);
        activity.findViewById(R.id.mobilePlayLoginTipCancel).setOnClickListener(this);

        mDorroNoTimeBar = activity.findViewById(R.id.videoSeekBar);
        mDorroNoTimeBar.init();
        mDorroNoTimeBar.setListener(mTimeBarScrubListener);

        // 视频播放错误
        mErrorLayout = activity.findViewById(R.id.videoErrorView);
        mErrorLayout.setOnClickListener(this);
        mErrorLayout.findViewById(R.id.player_error_back).setOnClickListener(this);
        mErrorLayout.findViewById(R.id.player_error_share).setOnClickListener(this);

        // h5播放
        mGoWebPlayLayout = activity.findViewById(R.id.goWebPlayLayout);
        mGoWebPlayLayout.findViewById(R.id.player_go_web_back).setOnClickListener(this);
        mGoWebPlayLayout.findViewById(R.id.player_go_web_share).setOnClickListener(this);
        mGoWebPlayLayout.findViewById(R.id.player_go_web_to_detail).setOnClickListener(this);

        // transcoding layout
        mTranscodingLayer = activity.findViewById(R.id.transcodingLayout);
        mTranscodingLayer.findViewById(R.id.player_transcoding_back).setOnClickListener(this);
        mTranscodingLayer.findViewById(R.id.player_transcoding_share).setOnClickListener(this);

        mShareLayer = activity.findViewById(R.id.playerShareLayer);
        mPortraitShare = LayoutInflater.from(activity).inflate(R.layout.player_portrait_fullscreen_share, mShareLayer, false);
        mLandscapeShare = LayoutInflater.from(activity).inflate(R.layout.player_landscape_fullscreen_share, mShareLayer, false);

        mReplayLayer = activity.findViewById(R.id.playerReplayLayer);
        mPortraitReplay = LayoutInflater.from(activity).inflate(R.layout.player_portrait_inset_completed, mReplayLayer, false);
        mLandscapeReplay = LayoutInflater.from(activity).inflate(R.layout.player_landscape_fullscreen_completed, mReplayLayer, false);

        mNSSpeedSelectView = new NSSpeedSelectView();
        mNSQualitySelectView = new NSQualitySelectView();
        mNSDownloadSelectView = new DownloadSelectPopup();
        // Closing the download popup always requests portrait, whatever orientation it was opened
        // in.
        mNSDownloadSelectView.setDismissTask(() -> {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        });
        mNSBookmarkSelectView = new BookmarkSelectPopup();

        // Mode 1 uses the 16:9 inset height, mode 2 fills the parent, and mode 3 fills the parent,
        // hides the time bar and enters immersive mode. Any other value leaves the container's
        // layout params unchanged.
        switch (mCurrentViewMode) {
            case 1:
                mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitInsetParams);
                break;
            case 2:
                mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitFullScreen);
                break;
            case 3:
                mVideoViewContainer.setLayoutParams(mPlayerGroupLandscapeFullScreen);
                mDorroNoTimeBar.setVisibility(View.GONE);
                mUiHelper.enterImmersiveMode();
                break;
        }

        showActiveStaleFrameGuard("detail_initial_bind", Long.MAX_VALUE);
        // The screen mode is set right after binding, and the find*ByOrientation calls come after
        // it, so they pick views that match the current mode.
        mVideoView.setPlayer(mPlayer);
        mActivePlayerVideoView = mVideoView;
        mVideoView.setScreenMode(mCurrentViewMode);
        this.findControlViewByOrientation();
        this.findShareViewByOrientation();
        this.findReplayViewByOrientation();
        CommonUtils.setWxVisibility(getApplicationContext(),
                mShareWechat,
                mShareWechatCircle,
                mShareWechatSnapshoot,
                mReplayWechatCircleSnapshoot,
                mReplayWechat,
                mReplayWechatCircle,
                mReplayWechatSnapshoot,
                mReplayWechatCircleSnapshoot);

        this.createListener();

        // Only one gesture controller lives at a time. Each generate call destroys the previous
        // one first. getRawTouchEventListener returns null until the first generate call and after
        // destroy.
        mGestureDetectorListener = new NSOnGenerateGestureDetectorListener() {
            private PlayerGestureController gestureController;

            @Override
            public void destroy() {
                if (gestureController != null) {
                    gestureController.release();
                    gestureController = null;
                }
            }

            @Override
            public GestureDetector generateGestureDetector(Context context, NSPlayerControlTarget target, NSIPlayerControlView controlView) {
                destroy();
                NSVideoView videoView = getVideoViewForControlView(controlView);
                // A target that is not an NSPlayer falls back to this module's own player.
                NSPlayer player = target instanceof NSPlayer ? (NSPlayer) target : mPlayer;
                gestureController = new PlayerGestureController(
                        PlayerModule2.this,
                        player,
                        videoView,
                        (NSPlayerControlView) controlView);
                return new GestureDetector(context.getApplicationContext(), gestureController);
            }

            @Override
            public NSRawTouchEventListener getRawTouchEventListener() {
                return gestureController;
            }
        };
        // 自动旋屏
        mAccelerometerSettingObserver = new AccelerometerSettingObserver(getApplicationContext(), enabled -> {
            if (mIsLock) {
                return;
            }
            OrientationResolver.UiModeTrigger syncTrigger = OrientationResolver.UiModeTrigger.ENVIRONMENT_SYNC;
            OrientationResolver.UiMode syncUiMode = resolveEnvironmentUiMode(syncTrigger);
            applyRequestedOrientation(syncUiMode);
        });
        mAccelerometerSettingObserver.register();
        mVideoView.setControllerListener(this);
        mVideoView.setOnGenerateGestureDetectorListener(mGestureDetectorListener);

        MagicSession.getInstance().addEventListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners and observers are removed before any player release, so no callback reaches
        // this module while the player is being torn down.
        narrate("播放器模块进入 onDestroy，开始解除播放器事件监听，最后位置=" + playerPosition() + "ms");
        updateScreenCaptureProtection(false);
        cancelAutoNextCountdown();
        MagicSession.getInstance().removeEventListener(this);
        mDorroNoTimeBar.setListener(null);
        mVideoView.setControllerListener(null);
        mGestureDetectorListener.destroy();
        mVideoView.setOnGenerateGestureDetectorListener(null);
        mAccelerometerSettingObserver.unregister();
        mAccelerometerSettingObserver = null;
        clearActivePlayerEventDisposables();
        Disposables.disposeList(mDisposables);

        cancelLandscapeSimilarFeedPrefetchRequests();
        releaseLandscapeSimilarFeedWarmPlayers();
        // This is computed once so the handoff notice and the lease release below agree on whether
        // the player survives. A module that owns a handoff token tells the manager. A module
        // without one only logs and does not touch the handoff.
        final boolean shouldKeepPlayerForVerticalFullscreenHandoff = shouldKeepPlayerForVerticalFullscreenHandoff();
        if (shouldKeepPlayerForVerticalFullscreenHandoff && !TextUtils.isEmpty(mOwnedVerticalFullscreenHandoffToken)) {
            FullscreenHandoffManager.INSTANCE.onDetailDestroyed(mOwnedVerticalFullscreenHandoffToken);
        } else if (shouldKeepPlayerForVerticalFullscreenHandoff) {
            Logger2.log("VerticalFullscreenPerf",
                    "event=detail_destroy_skip_borrowed_handoff activeToken=" + FullscreenHandoffManager.INSTANCE.getActiveToken()
                            + " vid=" + mVid
                            + " playerHash=" + (mPlayer == null ? -1 : mPlayer.hashCode()));
        }
        // The player is detached from its view before the lease is released.
        detachPlayerFromActiveVideoView();
        if (mUsesDetailPlayerLeaseStack) {
            // The keep flag is passed through, so a player kept for a vertical fullscreen handoff
            // is not released with this page.
            PlayerStack.release(getPlayerPoolOwner(), shouldKeepPlayerForVerticalFullscreenHandoff);
            mPlayerLease = null;
        } else if (!shouldKeepPlayerForVerticalFullscreenHandoff) {
            releaseMainPlayerLease("detail_destroy");
        }
        mShouldResumeAfterVerticalFullscreenHandoff = false;
        mShouldResumeAfterDetailStackReturn = false;
        mLifecycleD.setCurrent(null);

        // This drops any pending auto-rotate message, so none can fire after destroy.
        mHandler.removeCallbacksAndMessages(null);
        mIsStopped = true;
        mErrorLayout.setOnClickListener(null);
        mDorroNoTimeBar.setListener(null);
        isAutoQualityState = false;
    }

    /**
     * Seeks from the landscape similar feed rebind that feed's controller to this module and the
     * given player first, so progress updates reach the time bar. Progress is refreshed three
     * times: now, on the next message-loop pass, and after 120 ms. This covers views that update
     * later than the seek.
     */
    public void onGestureSeekCommitted(@NonNull NSVideoView videoView,
                                       @NonNull NSPlayerControlView controlView,
                                       @NonNull NSPlayer player,
                                       long positionMs) {
        boolean isLandscapeSimilarFeedVideo = mIsInLandscapeSimilarFeed && videoView == mLandscapeSimilarFeedVideoView;

        if (isLandscapeSimilarFeedVideo) {
            // 横屏模式：确保横屏feed控制器也监听进度
            controlView.setOnControlViewListener(this);
            controlView.setControllerShowTimeoutMs(3000);
            controlView.setPlayer(player);
            mControlView = controlView;
            findControlViewByOrientation(videoView);
            refreshGestureSeekProgress(
                    videoView,
                    controlView,
                    player,
                    positionMs
            );
            controlView.post(() -> refreshGestureSeekProgress(videoView, controlView, player, positionMs));
            controlView.postDelayed(
                    () -> refreshGestureSeekProgress(videoView, controlView, player, positionMs),
                    120L
            );
            // Restarts the auto-hide timer only when the controller is already shown, so a seek
            // never reveals a hidden controller.
            if (controlView.isVisible()) {
                controlView.hideAfterTimeout();
            }
            return;
        }

        // Rebinds only when the controller holds a different player, to avoid a needless
        // setPlayer.
        if (controlView.getPlayer() != player) {
            controlView.setPlayer(player);
        }
        refreshGestureSeekProgress(videoView, controlView, player, positionMs);
        controlView.post(() -> refreshGestureSeekProgress(videoView, controlView, player, positionMs));
        // The periodic progress update resumes one second after the seek is committed.
        controlView.postDelayed(updateProgressAction, 1000L);
    }

    /**
     * Previews only redraw the progress. They never rebind players or controllers, which happens
     * only on commit.
     */
    public void onGestureSeekPreviewChanged(@NonNull NSVideoView videoView,
                                            @NonNull NSPlayerControlView controlView,
                                            @NonNull NSPlayer player,
                                            long positionMs) {
        refreshGestureSeekProgress(videoView, controlView, player, positionMs);
    }

}
