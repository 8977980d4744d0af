package com.bralalix.newstudios.videodetail.player;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import com.google.gson.Gson;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowStatusResult;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.views.PlayerFollowView;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.PlayerCacheUtil;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.videodetail.VideoDetailStatistics;
import com.bralalix.newstudios.views.DialogStyle;
import app.status.StatusBus;
import uimode.UIMode;
import uimode.UIModeTrigger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.utils.async.resolver.DirectResolver;

public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {
    /**
     * Shared by every instance, so each portrait source load gets a number no other load in the
     * process has. Events tagged with an older number are ignored. Counting starts at 1, so the -1
     * defaults below never match a real load.
     */
    private static final AtomicLong DETAIL_PLAYBACK_GENERATION = new AtomicLong();

    private VideoDetailActivity2 mActivity;
    private AutoRotateHandler mHandler;
    private String mVid;
    private int mOriginalState;
    private boolean mIsInLandscapeSimilarFeed;
    private boolean mLandscapeSimilarFeedAcceptPlaybackEvents;
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    private long mPortraitActivePlaybackGeneration = -1L;
    private String mLandscapeSimilarFeedTargetVid;
    private int mLandscapeSimilarFeedScreenMode = 3;
    private int mLandscapeAdjustVolumeLevel = -1;

    private NSPlayer mPlayer;
    private NSVideoView mVideoView;
    private NSVideoView mLandscapeSimilarFeedVideoView;
    private NSVideoView mActivePlayerVideoView;
    private PlayerFollowView mControlFollowView;
    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;
    @Nullable
    private ReturnedPlaybackState mReturnedPlaybackState;

    int mRequestedOrientationClickShare = 2;
    private int mOriginalVideoScaleType = -1;
    private final Runnable hideLandscapeAdjustmentRunnable = () -> hideLandscapeAdjustmentViews();

    private boolean mIsLock;

    private int mCurrentViewMode = 1;

    private boolean mShouldResumeAfterVerticalFullscreenHandoff;
    private boolean mVerticalFullscreenResumeRetryScheduled;
    private int mVerticalFullscreenResumeRetryCount;
    /**
     * The scheduled flag is cleared before retrying so the resume call may post another retry. The
     * count grows on every run so the resume logic can cap retries.
     */
    private final Runnable mVerticalFullscreenResumeRetryRunnable = () -> {
        mVerticalFullscreenResumeRetryScheduled = false;
        mVerticalFullscreenResumeRetryCount++;
        resumePlayerAfterVerticalFullscreenHandoffIfNeeded("detail_return_retry");
    };
    private boolean mShouldResumeAfterDetailStackReturn;
    private boolean mDetailStackResumeRetryScheduled;
    private int mDetailStackResumeRetryCount;
    private final Runnable mDetailStackResumeRetryRunnable = () -> {
        mDetailStackResumeRetryScheduled = false;
        mDetailStackResumeRetryCount++;
        resumePlayerAfterDetailStackReturnIfNeeded("detail_stack_retry");
    };

    private VideoDetailBean mVideoDetail;
    private final Runnable updateProgressAction = () -> updateProgress();
    private final SerialDisposable<IDisposable> mLifecycleD = new SerialDisposable<>();
    private final SerialDisposable<IDisposable> mSpriteD = new SerialDisposable<>();
    private final List<IDisposable> mDisposables = new ArrayList<>();
    private final List<IDisposable> mActivePlayerEventDisposables = new ArrayList<>();
    private final List<DialogStyle> mQualityMenus = new ArrayList<>();
    private final Set<String> mLandscapeSimilarFeedPrefetchingVids = new HashSet<>();
    private final Map<String, MagicApiRequest<ModResult>> mLandscapeSimilarFeedPrefetchRequests = new HashMap<>();
    private final Map<String, PlayerCacheUtil.PrefetchTask> mLandscapeSimilarFeedCachePrefetchTasks = new HashMap<>();
    private final Map<String, String> mLandscapeSimilarFeedCachePrefetchUrls = new HashMap<>();
    private final Runnable hideTipsRunnable = () -> {
        TextView tipView = getActivePlayerTipView();
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    };

    private LinearLayout mPlayerLoginTipView;
    private boolean mIsShowNoLoginTips;

    private final Runnable hideLoginTipsRunnable = () -> {
        if (mPlayerLoginTipView != null && mPlayerLoginTipView.getVisibility() == View.VISIBLE) {
            mPlayerLoginTipView.setVisibility(View.GONE);
        }
    };

    /**
     * Shown at most once per module, since mIsShowNoLoginTips is never reset here. It shows only
     * for logged-out users and only when at least one quality option is high resolution.
     */
    private final Runnable showLoginTipsRunnable = () -> {
        if (mIsShowNoLoginTips) return;
        if (mPlayerLoginTipView == null) return;
        if (mPlayerLoginTipView.getVisibility() == View.VISIBLE) return;
        if (MagicSession.getInstance().isLoggedIn()) return;

        for (DialogStyle qualityMenu : mQualityMenus) {
            if (VideoQualityPicker.isHighResolution(qualityMenu)) {
                //未登录状态下显示弹窗提示用户登录
                resetLoginTipViewLayoutParams();
                mPlayerLoginTipView.setVisibility(View.VISIBLE);
                //10秒后自动消失
                mHandler.removeCallbacks(hideLoginTipsRunnable);
                mHandler.postDelayed(hideLoginTipsRunnable, 10000);
                mDisposables.add(Disposables.onDispose(() -> mHandler.removeCallbacks(hideLoginTipsRunnable)));
                mIsShowNoLoginTips = true;
                break;
            }
        }
    };

    private final PlayerTimeBar.OnScrubListener mTimeBarScrubListener = new PlayerTimeBar.OnScrubListener() {
        @Override
        public void onScrubStart(PlayerTimeBar timebar, long position) {
            isTrackingTouch = true;

            mVideoView.setControllerShowTimeoutMs(0);
            mVideoView.showDefaultController();
        }

        @Override
        public void onScrubMove(PlayerTimeBar timebar, long position) {

        }

        @Override
        public void onScrubStop(PlayerTimeBar timebar, long position, boolean canceled) {
            isTrackingTouch = false;

            mVideoView.setControllerShowTimeoutMs(3000);
            mVideoView.hideControllerAfterTimeout();
        }
    };

    private boolean mIsLargeScreen = false;

    private boolean isTrackingTouch;

    public PlayerModule2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    private final DirectResolver<MagicApiResponse<CreatorCardBean>, Void> mResolver = new DirectResolver<MagicApiResponse<CreatorCardBean>, Void>() {

        @Override
        public Void reject(Exception e) {
            // Only these two codes carry a follow status in the error body, and that status
            // replaces the local one. A parse failure is printed and the status is left as is.
            // Other MagicException codes also leave it unchanged. Any non-MagicException resets it
            // to 0.
            if (e instanceof MagicException) {
                try {
                    String errorCode = ((MagicException) e).getCode();
                    // 已经关注或未关注该用户时，错误响应里带有关注状态数据
                    if ("HAS_FOLLOWED".equals(errorCode) || "NOT_FOLLOW_USER".equals(errorCode)) {

                        String responseMessage = MagicApiResponse.parseContent(((MagicException) e).getNetworkResponse());

                        UserStatusBean userStatusBean = new Gson().fromJson(responseMessage, FollowStatusResult.class).getData().getUser_status();
                        mVideoDetail.changeFollowUserStatus(userStatusBean);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                mVideoDetail.changeFollowStatus(0);
            }

            notifyFollowStateChanged();

            mActivity.followCreator();

            Toast.makeText(mActivity, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show();
            return null;
        }

        @Override
        public Void resolve(MagicApiResponse<CreatorCardBean> input) {

            CreatorCardBean data = input.data;
            boolean success = input.isSuccess;

            if (success) {

                // State stays 0 when data or user_status is missing. The status bus is posted only
                // when a user id is present.
                int state = 0;
                if (data != null) {
                    UserStatusBean userStatus = data.getUser_status();
                    state = userStatus != null ? userStatus.getFollow_status() : state;
                    if (userStatus != null) {
                        StatusBus.postCreatorFollow(userStatus.getUser_id(), state);
                    }
                }

                VideoDetailStatistics.trackCreatorFollow(data, state);

                mOriginalState = state;
                mVideoDetail.changeFollowStatus(state);
                notifyFollowStateChanged();
                mActivity.followCreator();

            } else {
                mVideoDetail.changeFollowStatus(0);
                notifyFollowStateChanged();
                String message = input.message;
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            }

            return null;
        }
    };

    private final PlayerFollowView.OnCreatorClickListener mOnCreatorClickListener = new PlayerFollowView.OnCreatorClickListener() {

        @Override
        public void onCreatorNameClick() {
            intoUserInfoActivity();
        }

        @Override
        public void onCreatorVipIconClick() {
            if (mActivity != null) {
                AppRouter.openVipPage(mActivity, "昵称后会员icon");
            }
        }
    };

    /**
     * Events are accepted only when both the vid is still the feed target and the generation is
     * the active one. A late callback from an earlier swipe, even for the same vid, leaves the
     * gate closed and is only logged.
     */
    private void acceptLandscapeSimilarFeedPlaybackEvents(@NonNull String vid, long playbackGeneration) {
        if (!TextUtils.equals(mLandscapeSimilarFeedTargetVid, vid)) {
            return;
        }
        long activeGeneration = mLandscapeSimilarFeedActivePlaybackGeneration;
        if (activeGeneration != playbackGeneration) {
            logLandscapeSimilarFeedIgnoredEvent("accept_playback", "generation_mismatch", playbackGeneration, activeGeneration);
            return;
        }
        mLandscapeSimilarFeedAcceptPlaybackEvents = true;
        notifyLandscapeSimilarFeedPlaybackReadyIfNeeded();
    }

    /**
     * A level below 0 means no landscape volume was set, so the player volume is left alone.
     */
    private void applyLandscapeAdjustVolumeToPlayer(@Nullable NSPlayer player) {
        if (player != null && mLandscapeAdjustVolumeLevel >= 0) {
            player.setVolume(mLandscapeAdjustVolumeLevel);
        }
    }

    /**
     * The checks run in priority order. Logged out always shows the follow button. The video's
     * author always shows as followed. Otherwise a missing status counts as 0, and any nonzero
     * status shows as followed.
     */
    private void applyLandscapeSimilarFeedFollowFinalState(@NonNull CreatorCardBean userInfo, @Nullable UserStatusBean userStatus) {
        if (!MagicSession.getInstance().isLoggedIn()) {
            mOriginalState = 0;
            mControlFollowView.setState(0);
            mControlFollowView.setUnFollowText("+  " + mActivity.getResources().getString(R.string.un_follow_text));
            return;
        }
        if (VideoCardBean.isAuthor(mVideoDetail)) {
            mOriginalState = 1;
            mControlFollowView.setState(1);
            mControlFollowView.setFollowedData(userInfo, mOnCreatorClickListener);
            return;
        }
        int followStatus = userStatus == null ? 0 : userStatus.getFollow_status();
        mOriginalState = followStatus;
        if (followStatus == 0) {
            mControlFollowView.setState(0);
            mControlFollowView.setUnFollowText("+  " + mActivity.getResources().getString(R.string.un_follow_text));
            return;
        }
        mControlFollowView.setState(1);
        mControlFollowView.setFollowedData(userInfo, mOnCreatorClickListener);
    }

    /**
     * Insets are added only for screen mode 2 inside the landscape feed. The top bar gets a top
     * margin and the bottom bar a bottom margin, and other margins are set to 0.
     */
    private void applyPortraitSimilarFeedControlInsets(@NonNull NSPlayerControlView controllerView, int screenMode) {
        if (mIsInLandscapeSimilarFeed && screenMode == 2) {
            int edgeInset = mActivity.getResources()
                    .getDimensionPixelSize(R.dimen.fullscreen_similar_feed_portrait_control_edge_inset);
            updateVerticalMargins(controllerView.findViewById(R.id.ns_player_control_top_layout), edgeInset, 0);
            updateVerticalMargins(controllerView.findViewById(R.id.ns_player_control_bottom_layout), 0, edgeInset);
        }
    }

    /**
     * While the screen is locked, no orientation is requested, so the current one holds.
     */
    private void applyRequestedOrientation(UIMode uiMode) {
        if (mActivity != null && !mIsLock) {
            setRequestedOrientationSafely(uiMode.requestedOrientation);
        }
    }

    /**
     * The fullscreen comment panel is hidden before switching to screen mode 1.
     */
    private void applyUIMode(UIModeTrigger trigger, UIMode uiMode) {
        if (uiMode.screenMode == 1 && fullscreenPlayerCommentHelper != null) {
            fullscreenPlayerCommentHelper.setVisible(false);
        }
        setScreenMode(uiMode.screenMode);
        // 由配置变化触发时方向已经生效，无需再次请求
        if (trigger != UIModeTrigger.CONFIGURATION_CHANGED) {
            applyRequestedOrientation(uiMode);
        }
    }

    /**
     * A pending retry from an earlier arm is removed and the count restarts at 0, so a new return
     * never inherits an old retry budget. Autoplay follows the same flag, so the player does not
     * start on its own when no resume is wanted.
     */
    private void armDetailStackResume(boolean shouldResume) {
        if (mHandler != null) {
            mHandler.removeCallbacks(mDetailStackResumeRetryRunnable);
        }
        mDetailStackResumeRetryScheduled = false;
        mDetailStackResumeRetryCount = 0;
        mShouldResumeAfterDetailStackReturn = shouldResume;
        if (mPlayer != null) {
            mPlayer.setAutoPlay(shouldResume);
        }
    }

    /**
     * Same reset as the detail stack resume, but autoplay is left untouched.
     */
    private void armVerticalFullscreenResume(boolean shouldResume) {
        if (mHandler != null) {
            mHandler.removeCallbacks(mVerticalFullscreenResumeRetryRunnable);
        }
        mVerticalFullscreenResumeRetryScheduled = false;
        mVerticalFullscreenResumeRetryCount = 0;
        mShouldResumeAfterVerticalFullscreenHandoff = shouldResume;
    }

    /**
     * While still in the landscape feed, the player returns to the feed view and its saved volume
     * is reapplied. Otherwise it goes back to the detail view in the current mode.
     */
    private void attachPlayerToDetailResumeVideoView() {
        if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedVideoView != null) {
            attachPlayerToLandscapeSimilarFeedView(mLandscapeSimilarFeedVideoView, mLandscapeSimilarFeedScreenMode);
            applyLandscapeAdjustVolumeToPlayer(mPlayer);
            return;
        }
        attachPlayerToDetailVideoView(mCurrentViewMode);
    }

    /**
     * The current view is captured before detaching. mVideoView is reset only when it was not the
     * view the player was just on, so rebinding to the same view keeps its surface. The landscape
     * feed view reference is dropped, so later resumes go to the detail view.
     */
    private void attachPlayerToDetailVideoView(int screenMode) {
        NSVideoView previousView = mActivePlayerVideoView;
        detachPlayerFromActiveVideoView();
        if (mVideoView != null && mVideoView != previousView) {
            resetPlayerVideoView(mVideoView);
        }
        mLandscapeSimilarFeedVideoView = null;
        mActivePlayerVideoView = mVideoView;
        configureVideoViewForPlayer(mVideoView, screenMode);
        mVideoView.setPlayer(mPlayer);
        Logger2.log("VerticalFullscreenPerf", "event=detail_surface_rebound vid=" + mVid
                + " playerHash=" + (mPlayer == null ? -1 : mPlayer.hashCode())
                + " previousViewHash=" + (previousView != null ? previousView.hashCode() : -1)
                + " portraitViewHash=" + mVideoView.hashCode()
                + " bound=" + mVideoView.isBoundToPlayer(mPlayer));
    }

    /**
     * Scale type is set before the fast path so it applies even on a plain refresh. The fast path
     * needs all three checks. The view being the active one alone is not enough if the player was
     * rebound elsewhere.
     */
    private void attachPlayerToLandscapeSimilarFeedView(@NonNull NSVideoView feedVideoView, int screenMode) {
        feedVideoView.setScaleType(0);
        // 已经绑定在该视图上时只需刷新配置
        if (mLandscapeSimilarFeedVideoView == feedVideoView && mActivePlayerVideoView == feedVideoView
                && feedVideoView.isBoundToPlayer(mPlayer)) {
            configureVideoViewForPlayer(feedVideoView, screenMode);
            return;
        }
        detachPlayerFromActiveVideoView();
        if (feedVideoView != mActivePlayerVideoView) {
            resetPlayerVideoView(feedVideoView);
        }
        mLandscapeSimilarFeedVideoView = feedVideoView;
        mActivePlayerVideoView = feedVideoView;
        configureVideoViewForPlayer(feedVideoView, screenMode);
        feedVideoView.setPlayer(mPlayer);
    }

    private void attachPlayerToPortraitVideoView() {
        attachPlayerToDetailVideoView(1);
    }

    private void beginLandscapeSimilarFeedPlayback(@NonNull String vid) {
        beginLandscapeSimilarFeedPlayback(vid, false);
    }

    /**
     * Order matters here. The returned state and overlays from the previous media are cleared
     * first. Then the shared counter is bumped before the stale frame guard is shown, so the guard
     * is keyed to the new load. Callers keep the returned number to tag this load's callbacks.
     */
    private long beginPortraitSourceLoad(@NonNull String reason) {
        logReturnPlayback("source_reload_requested", "reason=" + reason);
        mReturnedPlaybackState = null;
        clearPreviousMediaOverlays();
        long generation = DETAIL_PLAYBACK_GENERATION.incrementAndGet();
        mPortraitActivePlaybackGeneration = generation;
        showActiveStaleFrameGuard(reason, generation);
        return generation;
    }

}
