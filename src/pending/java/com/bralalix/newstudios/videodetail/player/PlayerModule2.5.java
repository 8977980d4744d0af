package com.bralalix.newstudios.videodetail.player;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.ns.module.common.UrlConfig;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.view.NSIPlayerControlView;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.views.DialogStyle;
import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class PlayerModule2
        extends LifeCycleModule
        implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback, NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {

    private AutoRotateHandler mHandler;
    private VideoDetailActivity2 mActivity;


    /**
     * Mode 1 is treated as portrait by findReplayViewByOrientation.
     */
    private int mCurrentViewMode = 1;
    private View mLandscapeReplay; //全屏下的重播界面父视图
    private View mPortraitReplay; //非全屏竖屏下的重播界面视图
    private ViewGroup mReplayLayer; //区分全屏下面的非全屏竖屏的重播界面
    private TextView mReplayTitle; //重播作品标题
    private View mReplayBack; //重播后退
    private View mReplayMoreOptions; //重播更多
    private View mReplayReplay; //全屏下的重播按钮
    private View mReplayReplayText; //非全屏竖屏和重播文本
    private View mReplayPrevious; //重播上一个视频
    private View mReplayNext; //重播下一个视频
    private View mReplayAutoNext; //重播自动播放
    private TextView mReplayAutoNextCount; //自动播放倒数
    private View mReplayAutoNextClose; //取消自动播放倒数
    private View mReplayWechatSnapshoot; //截图分享给微信好友
    private View mReplayWechatCircleSnapshoot; //截图分享给微信朋友圈
    private View mReplayWechat; //微信好友
    private View mReplayQQ; //qq
    private View mReplayShareButton; //非全屏竖屏的分享按钮
    private View mReplayWechatCircle; //微信朋友圈
    private View mReplayWeibo; //微博
    private View mPortraitShare; //非全屏时的分享layout
    private View mLandscapeShare; //全屏时的分享layout
    private ViewGroup mShareLayer; //区分全屏下面的非全屏竖屏的分享界面
    private TextView mPlayerTipTv; //提示
    private final List<DialogStyle> mQualityMenus;
    private NSVideoView mVideoView;
    private NSVideoView mActivePlayerVideoView;
    @Nullable
    private NSVideoView mLandscapeSimilarFeedVideoView;
    @Nullable
    private NSPlayer mPlayer;
    private NSLoadingProgressBar mVideoControlLoading;
    private boolean mCenterLoadingRequested;
    @Nullable
    private String mVid;
    private TextView mShareTitle; //分享标题
    private View mShareWechatSnapshoot;
    private View mShareWechatCircleSnapshoot;
    private View mShareWechat;
    private View mShareQQ;
    private View mShareWechatCircle;
    private View mShareWeibo;
    private View mShareClose;
    @Nullable
    private ModResult currentModResultForQualityList; // 当前资源，用于质量列表
    private UIHelper mUiHelper;
    private boolean mIsInLandscapeSimilarFeed;
    private int mLandscapeAdjustStartLevel;
    private float mLandscapeAdjustStartRawY;
    /**
     * -1 means the cached volume level has not been read yet.
     */
    private int mLandscapeAdjustVolumeLevel = -1;
    private boolean mLandscapeAdjustValueChanged;
    @Nullable
    private String mLandscapeSimilarFeedTraceVid;
    /**
     * -1 means no similar-feed playback generation is active.
     */
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    private int mLandscapeSimilarFeedTracePosition = -1;
    private long mLandscapeSimilarFeedTraceSeq;
    private final Runnable hideLandscapeAdjustmentRunnable;

    public static PlayerModule2 get(FragmentActivity activity, Bundle savedInstanceState) {
        return ModuleLoader.get(activity, savedInstanceState, PlayerModule2.class);
    }

    /**
     * This does nothing when no video view currently holds the player. The controller and gesture
     * listeners are cleared before the player is released, so the detached view stops forwarding
     * events into this module.
     */
    private void detachPlayerFromActiveVideoViewKeepingCurrentFrame() {
        if (mActivePlayerVideoView == null) {
            return;
        }
        mActivePlayerVideoView.hideController();
        mActivePlayerVideoView.setControllerListener(null);
        mActivePlayerVideoView.setOnGenerateGestureDetectorListener(null);
        mActivePlayerVideoView.releasePlayer();
    }

    /**
     * Each panel is inflated at most once per host. Later calls reuse the existing views. Both
     * panels use the same layout: 40 x 180 dp, vertically centred at the start edge, and GONE
     * until a gesture shows them.
     */
    private void ensureLandscapeHostAdjustViews(@NonNull LandscapeAdjustHost host) {
        if (host.volumeView == null) {
            View volumeView = LayoutInflater.from(host.interactionLayer.getContext())
                    .inflate(R.layout.view_landscape_similar_feed_adjust_panel, host.interactionLayer, false);
            volumeView.setVisibility(View.GONE);
            ProgressBar progressBar = volumeView.findViewById(R.id.landscape_feed_adjust_progress);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DensityUtil2.dp2px(mActivity, 40.0F),
                    DensityUtil2.dp2px(mActivity, 180.0F));
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            host.interactionLayer.addView(volumeView, layoutParams);
            host.volumeView = volumeView;
            host.volumeProgressBar = progressBar;
        }
        if (host.brightnessView == null) {
            View brightnessView = LayoutInflater.from(host.interactionLayer.getContext())
                    .inflate(R.layout.view_landscape_similar_feed_adjust_panel, host.interactionLayer, false);
            brightnessView.setVisibility(View.GONE);
            ProgressBar progressBar = brightnessView.findViewById(R.id.landscape_feed_adjust_progress);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DensityUtil2.dp2px(mActivity, 40.0F),
                    DensityUtil2.dp2px(mActivity, 180.0F));
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            host.interactionLayer.addView(brightnessView, layoutParams);
            host.brightnessView = brightnessView;
            host.brightnessProgressBar = progressBar;
        }
    }

    private void enterReplayState() {
        enterReplayState(true);
    }

    private void exitReplayState() {
        // The countdown is cancelled before the layer is hidden, so it cannot keep running behind
        // a hidden layer.
        cancelAutoNextCountdown();
        mReplayLayer.setVisibility(View.GONE);
    }

    private void findControlViewByOrientation() {
        findControlViewByOrientation(mVideoView);
    }

    @Nullable
    private ViewGroup findLandscapeAdjustActivityParent(@NonNull View fallbackView) {
        if (fallbackView.getParent() instanceof ViewGroup) {
            return (ViewGroup) fallbackView.getParent();
        }
        View activityContainer = mActivity == null ? null : mActivity.findViewById(R.id.videoGroup);
        return activityContainer instanceof ViewGroup ? (ViewGroup) activityContainer : null;
    }

    private void findReplayViewByOrientation() {
        // View mode 1 selects the portrait replay layout.
        boolean portrait = mCurrentViewMode == 1;
        // Each layout can have only one parent, so the current one is detached before the other is
        // added.
        mReplayLayer.removeAllViews();
        if (portrait) {
            mReplayLayer.addView(mPortraitReplay);
        } else {
            mReplayLayer.addView(mLandscapeReplay);
        }
        // Fields are looked up again after the swap, so they point into the layout that is now
        // attached. This must run after every view mode change.
        mReplayTitle = mReplayLayer.findViewById(R.id.playerReplayTitle);
        mReplayBack = mReplayLayer.findViewById(R.id.playerReplayBack);
        mReplayMoreOptions = mReplayLayer.findViewById(R.id.playerReplayMoreOptions);
        mReplayReplay = mReplayLayer.findViewById(R.id.playerReplayReplay);
        mReplayReplayText = mReplayLayer.findViewById(R.id.playerReplayReplayText);
        mReplayPrevious = mReplayLayer.findViewById(R.id.playerReplayPrevious);
        mReplayNext = mReplayLayer.findViewById(R.id.playerReplayNext);
        mReplayAutoNext = mReplayLayer.findViewById(R.id.playerReplayAutoNext);
        mReplayAutoNextCount = mReplayLayer.findViewById(R.id.playerReplayAutoNextCount);
        mReplayAutoNextClose = mReplayLayer.findViewById(R.id.playerReplayAutoNextClose);
        mReplayWechatSnapshoot = mReplayLayer.findViewById(R.id.playerReplayWechatSnapshoot);
        mReplayWechatCircleSnapshoot = mReplayLayer.findViewById(R.id.playerReplayWechatCircleSnapshoot);
        mReplayWechat = mReplayLayer.findViewById(R.id.playerReplayWechat);
        mReplayQQ = mReplayLayer.findViewById(R.id.playerReplayQQ);
        mReplayWechatCircle = mReplayLayer.findViewById(R.id.playerReplayWechatCircle);
        mReplayWeibo = mReplayLayer.findViewById(R.id.playerReplayWeibo);
        mReplayShareButton = mReplayLayer.findViewById(R.id.playerReplayShareButton);
        mReplayBack.setOnClickListener(this);
        mReplayMoreOptions.setOnClickListener(this);
        mReplayReplay.setOnClickListener(this);
        mReplayReplayText.setOnClickListener(this);
        mReplayPrevious.setOnClickListener(this);
        mReplayNext.setOnClickListener(this);
        mReplayAutoNextClose.setOnClickListener(this);
        mReplayWechatSnapshoot.setOnClickListener(this);
        mReplayWechatCircleSnapshoot.setOnClickListener(this);
        mReplayWechat.setOnClickListener(this);
        mReplayQQ.setOnClickListener(this);
        mReplayWechatCircle.setOnClickListener(this);
        mReplayWeibo.setOnClickListener(this);
    }

    private void findShareViewByOrientation() {
        boolean portrait = mCurrentViewMode == 2;
        // Same detach-then-add swap as the replay layer. The share fields below are rebound to the
        // newly attached layout.
        mShareLayer.removeAllViews();
        if (portrait) {
            mShareLayer.addView(mPortraitShare);
        } else {
            mShareLayer.addView(mLandscapeShare);
        }
        mShareTitle = mShareLayer.findViewById(R.id.playerShareTitle);
        mShareWechatSnapshoot = mShareLayer.findViewById(R.id.playerShareWechatSnapshoot);
        mShareWechatCircleSnapshoot = mShareLayer.findViewById(R.id.playerShareWechatCircleSnapshoot);
        mShareWechat = mShareLayer.findViewById(R.id.playerShareWechat);
        mShareQQ = mShareLayer.findViewById(R.id.playerShareQQ);
        mShareWechatCircle = mShareLayer.findViewById(R.id.playerShareWechatCircle);
        mShareWeibo = mShareLayer.findViewById(R.id.playerShareWeibo);
        mShareClose = mShareLayer.findViewById(R.id.playerShareClose);
        mShareClose.setOnClickListener(this);
        mShareWechatSnapshoot.setOnClickListener(this);
        mShareWechatCircleSnapshoot.setOnClickListener(this);
        mShareWechat.setOnClickListener(this);
        mShareQQ.setOnClickListener(this);
        mShareWechatCircle.setOnClickListener(this);
        mShareWeibo.setOnClickListener(this);
    }

    private NSPlayerControlView getActiveControllerView() {
        NSVideoView player = getActiveVideoView();
        if (player == null) {
            return null;
        }
        return player.getControllerView();
    }

    @Nullable
    private TextView getActivePlayerTipView() {
        LandscapeAdjustHost host = getLandscapeSimilarFeedInteractionHost();
        // Inside a similar-feed host, its own tip view is preferred over the detail page tip.
        return host != null && host.tipView != null ? host.tipView : mPlayerTipTv;
    }

    private NSVideoView getActiveVideoView() {
        // When no view has been made active, the detail page's main video view is used.
        return mActivePlayerVideoView == null ? mVideoView : mActivePlayerVideoView;
    }

    private int getCurrentDisplayRotation() {
        // ROTATION_0 is returned when there is no activity.
        return mActivity == null ? Surface.ROTATION_0 : mActivity.getWindowManager().getDefaultDisplay().getRotation();
    }

    private int getCurrentLandscapeBrightnessLevel() {
        float brightness = mUiHelper.getBrightness();
        // Brightness is scaled to the same level units as volume. For example, 0.456 becomes
        // round(45.6) = 46 before clamping.
        return clampLevel(Math.round(brightness * 100f));
    }

    private int getCurrentLandscapeVolumeLevel() {
        // -1 means the level has not been read yet. The system volume is then read once and cached
        // for later gestures.
        if (mLandscapeAdjustVolumeLevel < 0) {
            mLandscapeAdjustVolumeLevel = resolveCurrentSystemVolumeLevel();
        }
        return mLandscapeAdjustVolumeLevel;
    }

    @Nullable
    private NSVideoView getDetailResumeVideoView() {
        if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedVideoView != null) {
            return mLandscapeSimilarFeedVideoView;
        }
        return mVideoView;
    }

    private long getLandscapeSimilarFeedLoadCost() {
        return getLandscapeSimilarFeedLoadCost(SystemClock.elapsedRealtime());
    }

    private long getLandscapeSimilarFeedSwitchCost() {
        return getLandscapeSimilarFeedSwitchCost(SystemClock.elapsedRealtime());
    }

    @Nullable
    private String getLandscapeSimilarFeedTraceInfo() {
        // This returns null outside the similar feed or when no vid is being traced. Otherwise it
        // gives a line like "seq=3 vid=<vid> position=2".
        if (!mIsInLandscapeSimilarFeed || TextUtils.isEmpty(mLandscapeSimilarFeedTraceVid)) {
            return null;
        }
        return "seq=" + mLandscapeSimilarFeedTraceSeq
                + " vid=" + mLandscapeSimilarFeedTraceVid
                + " position=" + mLandscapeSimilarFeedTracePosition;
    }

    @Nullable
    private String getLandscapeSimilarFeedWarmTraceInfo(@NonNull LandscapeSimilarFeedWarmSlot slot) {
        if (!mIsInLandscapeSimilarFeed) {
            return null;
        }
        return "seq=" + mLandscapeSimilarFeedTraceSeq
                + " vid=" + slot.vid
                + " position=" + slot.position
                + " warm=true";
    }

    private com.dorrono.libs.player2.source.PlayerMediaSource getNSPlayerInputSource(ModResult modResult) {
        // Outside the similar feed the generation is always -1.
        return getNSPlayerInputSource(modResult, mVid, mIsInLandscapeSimilarFeed
                ? mLandscapeSimilarFeedActivePlaybackGeneration
                : -1L);
    }

    private DialogStyle getNoLoginQuality() {
        return VideoQualityPicker.INSTANCE.selectDefaultItem(mQualityMenus);
    }

    @NonNull
    private String getPlayerPoolOwner() {
        // The owner key is tied to this activity instance, so players are pooled separately per
        // detail page instance.
        return "video_detail:" + System.identityHashCode(mActivity);
    }

    private String getPlayerReferer() {
        return UrlConfig.HTTP_BASE_URL + "/article/" + mActivity.getVideoId();
    }

    private String getQuality() {
        com.dorrono.libs.player2.player.QualityLevel qualityLevel = mPlayer == null ? null : mPlayer.getNextQualityLevel();
        // "清晰度" is the fallback label when there is no player or no next quality level.
        return qualityLevel == null ? "清晰度" : VideoQualityPicker.getCurrentQualityLabel(qualityLevel, currentModResultForQualityList);
    }

    private NSVideoView getVideoViewForControlView(@NonNull NSIPlayerControlView controlView) {
        // The control view is matched back to the video view that owns it. If neither view owns
        // it, the active view is used.
        if (mLandscapeSimilarFeedVideoView != null && mLandscapeSimilarFeedVideoView.getControllerView() == controlView) {
            return mLandscapeSimilarFeedVideoView;
        }
        if (mVideoView != null && mVideoView.getControllerView() == controlView) {
            return mVideoView;
        }
        return getActiveVideoView();
    }

    private boolean handleLandscapeAdjustTouch(@NonNull View targetView,
                                               @NonNull MotionEvent event,
                                               @Nullable LandscapeAdjustHost host,
                                               boolean brightness) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture cancels any pending auto-hide, so the panel cannot vanish while
                // the finger is still down.
                mHandler.removeCallbacks(hideLandscapeAdjustmentRunnable);
                if (host != null) {
                    // This stops ancestors from intercepting the drag as a scroll once the gesture
                    // has started here.
                    host.setTouchInterceptDisallowed(true);
                }
                // Raw screen Y is used so the distance is measured from a fixed point, even if
                // this view moves during the drag.
                mLandscapeAdjustStartRawY = event.getRawY();
                // The starting level is sampled once per gesture, so every MOVE applies an
                // absolute offset from it instead of adding up small deltas.
                mLandscapeAdjustStartLevel = brightness ? getCurrentLandscapeBrightnessLevel() : getCurrentLandscapeVolumeLevel();
                mLandscapeAdjustValueChanged = false;
                updateLandscapeAdjustLevel(targetView, brightness, mLandscapeAdjustStartLevel);
                // ACTION_DOWN must return true to receive the MOVE and UP events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, so dragging up raises the level.
                float totalDy = mLandscapeAdjustStartRawY - event.getRawY();
                // A drag across the full view height equals 100 levels. For example, a 540 px tall
                // view dragged up 135 px gives round(135 * 100 / 540) = 25 levels. Math.max guards
                // against a zero height before layout.
                int deltaLevel = Math.round(totalDy * 100f / Math.max(1, targetView.getHeight()));
                int nextLevel = clampLevel(mLandscapeAdjustStartLevel + deltaLevel);
                // The flag is compared against the start level, so dragging away and back to it
                // still counts as changed.
                if (nextLevel != mLandscapeAdjustStartLevel) {
                    mLandscapeAdjustValueChanged = true;
                }
                updateLandscapeAdjustLevel(targetView, brightness, nextLevel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Interception is handed back to the parents on both UP and CANCEL, so a cancelled
                // gesture does not leave them blocked.
                if (host != null) {
                    host.setTouchInterceptDisallowed(false);
                }
                // The 3 second auto-hide is scheduled only when the level actually changed. A
                // plain tap leaves the panel as it is.
                if (mLandscapeAdjustValueChanged) {
                    mHandler.removeCallbacks(hideLandscapeAdjustmentRunnable);
                    mHandler.postDelayed(hideLandscapeAdjustmentRunnable, 3000L);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean hasLandscapeSimilarFeedDashSource(@Nullable ModResult modResult) {
        // Every step is null-checked. An empty dash URL counts as having no dash source.
        return modResult != null
                && modResult.getResource() != null
                && modResult.getResource().getDash() != null
                && !TextUtils.isEmpty(modResult.getResource().getDash().getUrl());
    }

    private void hideActiveController() {
        NSVideoView player = getActiveVideoView();
        if (player != null) {
            player.hideController();
        }
    }

    /**
     * Cancelling the running animation before forcing GONE keeps a fade from leaving the
     * controller partly visible.
     */
    private void hideActiveControllerImmediately() {
        NSVideoView player = getActiveVideoView();
        if (player == null) {
            return;
        }
        player.hideController();
        View controllerView = player.getControllerView();
        if (controllerView != null) {
            controllerView.animate().cancel();
            controllerView.clearAnimation();
            controllerView.setVisibility(View.GONE);
        }
    }

    /**
     * The pending auto-hide is dropped first so it cannot fire after this reset. The dismiss layer
     * is removed even when no panels can be found.
     */
    private void hideLandscapeAdjustmentViews() {
        mHandler.removeCallbacks(hideLandscapeAdjustmentRunnable);
        GestureViewHolder holder = resolveLandscapeAdjustViews();
        if (holder == null) {
            removeLandscapeAdjustDismissLayer();
            return;
        }
        hideViewIfPresent(holder.brightnessView);
        hideViewIfPresent(holder.volumeView);
        mLandscapeAdjustValueChanged = false;
        removeLandscapeAdjustIconMirror();
        removeLandscapeAdjustDismissLayer();
        if (holder.host != null) {
            holder.host.setTouchInterceptDisallowed(false);
        }
    }

    private void hideVideoControlLoading() {
        // The flag is cleared before updateCenterContentVisibility, which then reads the new
        // state.
        mCenterLoadingRequested = false;
        if (mVideoControlLoading != null) {
            mVideoControlLoading.hide();
        }
        updateCenterContentVisibility();
    }

    private void hideViewIfPresent(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * This holds per-vid pre-loaded playback state for the similar feed. It is tagged with the
     * playback generation it was created for, and loadState starts at 0.
     */
    private static final class LandscapeSimilarFeedWarmSlot {
        @NonNull
        final String vid;
        final int position;
        final long playbackGeneration;
        final List<IDisposable> disposables = new ArrayList<>();
        @Nullable
        NSPlayer player;
        @Nullable
        PlayerLease playerLease;
        @Nullable
        com.dorrono.libs.player2.source.PlayerMediaSource inputSource;
        @Nullable
        ModResult modResult;
        @Nullable
        MagicApiRequest<ModResult> request;
        int loadState = 0;

        LandscapeSimilarFeedWarmSlot(@NonNull String vid, int position, long playbackGeneration) {
            this.vid = vid;
            this.position = position;
            this.playbackGeneration = playbackGeneration;
        }
    }

    /**
     * This is a snapshot of the adjust panels found for one host. Any field may be null when that
     * part is absent.
     */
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

        GestureViewHolder(@Nullable LandscapeAdjustHost interactionHost,
                          @Nullable View brightnessView,
                          @Nullable ProgressBar brightnessProgressBar,
                          @Nullable View volumeView,
                          @Nullable ProgressBar volumeProgressBar) {
            this.host = interactionHost;
            this.brightnessView = brightnessView;
            this.brightnessProgressBar = brightnessProgressBar;
            this.volumeView = volumeView;
            this.volumeProgressBar = volumeProgressBar;
        }
    }
}
