package com.bralalix.newstudios.videodetail.player;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.ns.module.common.views.NSSpeedUpView;
import com.ns.module.common.views.PlayerFollowView;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.player2.player.NSMediaError;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.NSPlayerControlTarget;
import com.dorrono.libs.player2.player.PlayerCacheUtil;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.bookmark.select.BookmarkSelectPopup;
import com.bralalix.newstudios.transport.download.v.DownloadSelectPopup;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.views.NSQualitySelectView;
import com.bralalix.newstudios.views.NSSpeedSelectView;
import com.bralalix.newstudios.views.DialogStyle;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.utils.AccelerometerSettingObserver;
import me.galterix.sbeauty.utils.Util;
import me.galterix.utils.async.resolver.DirectResolver;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import com.google.gson.Gson;
import com.ns.module.common.bean.FollowStatusResult;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.HttpErrors;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.VideoDetailStatistics;
import app.status.StatusBus;
import java.util.HashMap;
import java.util.HashSet;
import helper.AudioPermissionHelper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ProgressBar;
import com.ns.module.common.play.ArticlePlayReporter;
import com.ns.module.common.utils.ErrorLogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.player2.player.QualityLevel;
import com.bralalix.newstudios.play.VideoQualityLabels;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.bean.xin.ModDashBean;
import com.ns.module.common.bean.xin.ModProgressiveBean;
import com.ns.module.common.bean.xin.ModResourceBean;
import com.ns.module.common.utils.FullscreenHandoffManager;
import com.dorrono.libs.player2.player.PlayerOptions;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import com.ns.module.common.ApiConfig;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.player2.view.NSIPlayerControlView;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import com.google.gson.JsonElement;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.utils.VerticalFullscreenState;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.ArticleRequests;
import com.dorrono.libs.vmshare.SharePlatform;
import android.widget.SeekBar;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.play.PlayerPool;
import android.content.Context;
import android.media.AudioManager;
import com.dorrono.libs.player2.player.PlayList;
import com.ns.module.common.bean.VideoDetailResource;
import java.util.Collections;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import java.io.PrintWriter;
import java.io.StringWriter;
import me.galterix.utils.async.Promise;
import android.view.WindowManager;
import com.dorrono.libs.player2.utils.QualityUtils;
import android.util.Log;
import com.ns.module.common.bean.xin.SpriteBean;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.views.NSSpriteView;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.UserInfoFormatter;
import clickaspect.ViewClickTracker;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.DownloadSelectListResult;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.xin.ModExternalBean;
import com.ns.module.common.bean.xin.ModTranscodeQualityBean;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.FollowRequests;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.bookmark.BookmarkManager;
import com.bralalix.newstudios.bookmark.BookmarkStatistics;
import com.bralalix.newstudios.transport.download.DownloadSelectHelper;
import com.bralalix.newstudios.transport.download.DownloadStatistics;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import app.stats.LoginNavigator;
import navigation.RealNameNavigator;
import me.galterix.utils.async.resolver.Deferred;
import android.view.GestureDetector;
import androidx.lifecycle.Observer;
import com.ns.module.common.base.ActivityScreenSizeHelper;
import com.dorrono.libs.player2.view.NSRawTouchEventListener;
import android.content.IntentFilter;
import com.ns.module.account.AccountCenter;
import me.galterix.sbeauty.viewutil.VisibilityUtils;
import android.content.Intent;
import com.ns.module.common.bean.PageStackType;
import com.bralalix.newstudios.videodetail.fullscreen.vertical.FullscreenVerticalArticleActivity;
import com.bralalix.newstudios.videodetail.queue.ArticlePlaybackSession;
import androidx.constraintlayout.widget.ConstraintLayout;


/**
 * 视频详情页播放器模块，负责横竖屏切换与播放控制。
 */
public class PlayerModule2 extends LifeCycleModule implements
        UICompat.OnConfigurationChangedCallback,
        UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener,
        View.OnClickListener,
        IVideoDetailStateChange,
        MagicSession.UserEventLogin {
    private static final String TAG;
    private VideoDetailActivity2 mActivity;
    private AutoRotateHandler mHandler;
    private UIHelper mUiHelper;

    // 播放器实例
    @Nullable
    private NSPlayer mPlayer;

    @Nullable
    private PlayerLease mPlayerLease;

    private boolean mWaitingForReturnedDetailSource;
    private boolean mShouldResumeAfterVerticalFullscreenHandoff;
    private boolean mVerticalFullscreenResumeRetryScheduled;
    private boolean mSuppressLoadingForVerticalFullscreenReturn;
    private boolean mShouldResumeAfterDetailStackReturn;
    private boolean mDetailStackResumeRetryScheduled;
    private int mVerticalFullscreenResumeRetryCount;
    private int mDetailStackResumeRetryCount;
    private AccelerometerSettingObserver mAccelerometerSettingObserver;
    private NSVideoView mVideoView;
    private NSPlayerControlView mControlView;
    private NSVideoView mControlVideoView;
    private NSVideoView mActivePlayerVideoView;

    @Nullable
    private ViewGroup mVideoViewContainer;

    private TextView mControlTitle;
    private TextView mControlSpeed;
    private TextView mControlQuality;
    private AvatarWithVView mControlHeaderAvatar;
    private ImageView mControlBrightness;
    private ImageView mControlScale;
    private ImageView mControlLike;
    private ImageView mControlComment;
    private ImageView mControlShare;
    private ImageView mControlCollect;
    private ImageView mControlDownload;
    private ImageView mControlDownloadVip;
    private ImageView mControlVolume;
    private LinearLayout mControlFollowLayout;
    private PlayerFollowView mControlFollowView;
    private PlayerTimeBar mDorroNoTimeBar;
    private NSLoadingProgressBar mVideoControlLoading;
    private TextView mControlLikeCountView;
    private TextView mControlCommentCountView;
    private TextView mControlShareCountView;
    private TextView mControlCollectCountView;
    private View mLandscapeShare;
    private View mLandscapeReplay;
    private NSOnGenerateGestureDetectorListener mGestureDetectorListener;

    private LinearLayout.LayoutParams mPlayerGroupLandscapeFullScreen;
    private LinearLayout.LayoutParams mPlayerGroupPortraitFullScreen;
    private LinearLayout.LayoutParams mPlayerGroupPortraitInsetParams;
    private int mPortraitPlayerFrameMinHeight;
    private int mPortraitPlayerFrameHeight;
    private boolean isTrackingTouch;
    private BottomShowItem<Float> mCurSpeedItem;

    private boolean isAutoQualityState = false;
    private boolean mIsShowNoLoginTips;
    private boolean mIsNoLoginFirstUpdateQuality;

    // 视频相关
    @Nullable
    private String mVid;

    private boolean mIsClickQualityChanged;
    private boolean mIsVideoSizeReady;
    private boolean mIsVideoReady;
    private boolean mIsInLandscapeSimilarFeed;

    @Nullable
    private LandscapeAdjustHost mLandscapeSimilarFeedInteractionHost;

    private LandscapeSimilarFeedPlaybackCallback mLandscapeSimilarFeedPlaybackCallback;
    private VideoCardBean mLandscapeSimilarFeedCurrentVideo;

    @Nullable
    private NSVideoView mLandscapeSimilarFeedVideoView;

    private String mLandscapeSimilarFeedTargetVid;

    @Nullable
    private LandscapeSimilarFeedWarmSlot mLandscapeSimilarFeedWarmSlot;

    private boolean mLandscapeSimilarFeedAcceptPlaybackEvents;
    private boolean mLandscapeSimilarFeedForceWaitFirstFrame;
    private boolean mLandscapeSimilarFeedDragging;
    private boolean mLandscapeSimilarFeedPlayingReady;
    private boolean mLandscapeSimilarFeedFirstFrameReady;
    private long mLandscapeSimilarFeedPlaybackGeneration;

    /**
     * -1 means no landscape similar-feed playback is currently active; real generations come from
     * DETAIL_PLAYBACK_GENERATION.
     */
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;

    /**
     * -1 means no portrait playback generation is active.
     */
    private long mPortraitActivePlaybackGeneration = -1L;

    /**
     * A new feed starts in full mode, where the brightness and volume controls are visible.
     */
    private int mLandscapeSimilarFeedScreenMode = LANDSCAPE_SIMILAR_FEED_SCREEN_MODE_FULL;

    private boolean mShouldShowLandscapeSimilarFeedControllerOnPlayback;
    private int mLandscapeSimilarFeedControllerShowRequestVersion;

    /**
     * -1 means no similar-feed position is being traced.
     */
    private int mLandscapeSimilarFeedTracePosition = -1;

    private long mLandscapeSimilarFeedTraceSeq;
    private long mLandscapeSimilarFeedTraceStartMs;
    private long mLandscapeSimilarFeedTraceModStartMs;
    private long mLandscapeSimilarFeedTraceLoadStartMs;
    private int mLandscapeSimilarFeedTraceFirstFrameCount;

    @Nullable
    private String mLandscapeSimilarFeedTraceVid;

    /**
     * These four collections are keyed by vid, so a second prefetch for the same vid maps onto the
     * existing entry.
     */
    private final Set<String> mLandscapeSimilarFeedPrefetchingVids = new HashSet<>();

    private final Map<String, MagicApiRequest<ModResult>> mLandscapeSimilarFeedPrefetchRequests = new HashMap<>();

    /**
     * Cache prefetch tasks and their URLs, both keyed by vid and pruned together.
     */
    private final Map<String, PlayerCacheUtil.PrefetchTask> mLandscapeSimilarFeedCachePrefetchTasks = new HashMap<>();

    private final Map<String, String> mLandscapeSimilarFeedCachePrefetchUrls = new HashMap<>();

    @Nullable
    private View mLandscapeAdjustDismissView;

    @Nullable
    private ViewGroup mLandscapeAdjustDismissParent;

    @Nullable
    private ImageView mLandscapeAdjustIconMirror;

    @Nullable
    private ViewGroup mLandscapeAdjustIconMirrorParent;

    private int mLandscapeAdjustStartLevel;

    /**
     * -1 means no volume level has been captured for the current landscape adjust gesture.
     */
    private int mLandscapeAdjustVolumeLevel = -1;

    private float mLandscapeAdjustStartRawY;
    private boolean mLandscapeAdjustValueChanged;
    private final Runnable hideLandscapeAdjustmentRunnable = () -> hideLandscapeAdjustmentViews();
    private String mNarrativeVideoId;
    private VideoDetailBean mVideoDetail;
    private boolean mIsPlayingWhenActivityPause;
    private boolean mIsLock;
    private boolean mIsStopped;

    // 大屏横屏时使用landscape布局但不触发自动旋转
    private boolean mIsLargeScreen = false;

    private NSQualitySelectView mNSQualitySelectView;
    private NSSpeedSelectView mNSSpeedSelectView;
    private BookmarkSelectPopup mNSBookmarkSelectView;
    private DownloadSelectPopup mNSDownloadSelectView;
    private NSSpeedUpView mSpeedUpView;

    /**
     * A single list is reused for every quality popup and cleared only when it is rebuilt.
     */
    private final List<DialogStyle> mQualityMenus = new ArrayList<>();

    @Nullable
    private ModResult currentModResultForQualityList; // 当前资源，用于质量列表

    private int mOriginalState;

    /**
     * -1 means no saved scale type. resetVideoScale restores only when this is not -1 and the
     * saved view is still set.
     */
    private int mOriginalVideoScaleType = -1;

    private NSVideoView mOriginalVideoScaleView;
    private boolean mIsEndedForLog;

    private boolean isPlayingWhenClickShare;
    private boolean isShowFullScreenShareByUser;

    int mRequestedOrientationClickShare = 2;
    private View mGoWebPlayLayout;
    private TextView mPlayerTipTv;
    private LinearLayout mPlayerLoginTipView;
    private boolean isScreenPortrait = true;

    /**
     * This is tri-state: null means the video's orientation is not known yet, so callers must not
     * unbox it blindly.
     */
    private Boolean mIsPortraitVideo;


    /**
     * Mode 1 is treated as portrait by findReplayViewByOrientation.
     */
    private int mCurrentViewMode = PLAYER_SCREEN_PORTRAIT_INSET;

    private boolean mShouldShowFullVideoButton;

    private static final int SCREEN_ORIENTATION_USER = 1;

    /**
     * These are the values of mCurrentViewMode and mLandscapeSimilarFeedScreenMode. The detail
     * page starts in portrait inset, and the similar feed starts in landscape fullscreen.
     */
    private static final int PLAYER_SCREEN_PORTRAIT_INSET = 1;

    private static final int PLAYER_SCREEN_PORTRAIT_FULLSCREEN = 2;
    private static final int PLAYER_SCREEN_LANDSCAPE_FULLSCREEN = 3;
    private final List<IDisposable> mDisposables = new ArrayList<>();
    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;
    private final SerialDisposable<IDisposable> mLifecycleD = new SerialDisposable<>();
    private final SerialDisposable<IDisposable> mSpriteD = new SerialDisposable<>();
    private final Runnable updateProgressAction = () -> updateProgress();

    private final Runnable hideTipsRunnable = () -> {
        TextView tipView = getActivePlayerTipView();
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    };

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

    /**
     * The scheduled flag is cleared before retrying so the resume call may post another retry. The
     * count grows on every run so the resume logic can cap retries.
     */
    private final Runnable mVerticalFullscreenResumeRetryRunnable = () -> {
        mVerticalFullscreenResumeRetryScheduled = false;
        mVerticalFullscreenResumeRetryCount++;
        resumePlayerAfterVerticalFullscreenHandoffIfNeeded("detail_return_retry");
    };

    private final Runnable mDetailStackResumeRetryRunnable = () -> {
        mDetailStackResumeRetryScheduled = false;
        mDetailStackResumeRetryCount++;
        resumePlayerAfterDetailStackReturnIfNeeded("detail_stack_retry");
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

    /**
     * 关注回调.
     */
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

    private boolean descriptionButtonVisible;
    private boolean mDetailPlayerEventsDetached;
    private final List<IDisposable> mActivePlayerEventDisposables = new ArrayList<>();
    private boolean mCenterSpriteVisible;
    private boolean mCenterLoadingRequested;

    private ViewGroup mReplayLayer;
    private View mReplayBack;
    private TextView mReplayTitle;
    private View mReplayAutoNextClose;
    private View mReplayAutoNext;
    private TextView mReplayAutoNextCount;
    private View mReplayShareButton;
    private View mReplayReplayText;
    private View mReplayQQ;
    private View mReplayWeibo;
    private View mReplayWechat;
    private View mReplayWechatSnapshoot;
    private View mReplayWechatCircle;
    private View mReplayWechatCircleSnapshoot;
    private View mReplayReplay;
    private View mReplayPrevious;
    private View mReplayNext;
    private View mReplayMoreOptions;
    private View mPortraitReplay;
    private View mPortraitShare;

    private ViewGroup mShareLayer;
    private TextView mShareTitle;
    private View mShareQQ;
    private View mShareWeibo;
    private View mShareWechat;
    private View mShareWechatSnapshoot;
    private View mShareWechatCircle;
    private View mShareWechatCircleSnapshoot;
    private View mShareClose;

    private View mTranscodingLayer;

    private View mErrorLayout;
    private boolean mAutoNextUiDismissed;
    private int mAutoNextCountdown = AUTO_NEXT_COUNTDOWN_SECONDS;
    private View mControlPrevious;
    private View mControlNext;
    private View mControlPlaybackNavigation;

    @Nullable
    private VideoIdentity mReturnedPlaybackState;

    @Nullable
    private String mOwnedVerticalFullscreenHandoffToken;

    private boolean mAlreadyShowQualityRequestedTips;
    private boolean mUsesDetailPlayerLeaseStack;

    private static final int DEFAULT_UPDATE_PROGRESS_MS = 1000;

    /**
     * The countdown runnable subtracts one before it checks, so starting at 7 the next video
     * starts on the seventh one-second tick.
     */
    private static final int AUTO_NEXT_COUNTDOWN_SECONDS = 7;

    private static final int LANDSCAPE_ADJUST_HIDE_DELAY_MS = 3000;

    /**
     * 20 retries × 100 ms gives the detail-stack resume about 2 s before it gives up.
     */
    private static final int DETAIL_STACK_RESUME_MAX_RETRIES = 20;

    private static final long DETAIL_STACK_RESUME_RETRY_DELAY_MS = 100L;

    /**
     * 50 retries × 100 ms gives the vertical-fullscreen resume about 5 s before it gives up.
     */
    private static final int VERTICAL_FULLSCREEN_RESUME_MAX_RETRIES = 50;

    private static final long VERTICAL_FULLSCREEN_RESUME_RETRY_DELAY_MS = 100L;
    private static final String LANDSCAPE_FEED_PERF_TAG = "LandscapeFeedPerf";
    private static final String VERTICAL_FULLSCREEN_PERF_TAG = "VerticalFullscreenPerf";

    /**
     * 2097152 bytes = 2 × 1024 × 1024, so each similar-feed cache prefetch is capped at 2 MiB.
     */
    private static final long LANDSCAPE_SIMILAR_FEED_PREFETCH_BYTES = 2097152L;

    /**
     * These are the states of a warm slot. It goes from idle, to requesting the mod, to preparing,
     * and then to either prepared or failed.
     */
    private static final int LANDSCAPE_SIMILAR_FEED_WARM_STATE_IDLE = 0;

    private static final int LANDSCAPE_SIMILAR_FEED_WARM_STATE_REQUESTING_MOD = 1;
    private static final int LANDSCAPE_SIMILAR_FEED_WARM_STATE_PREPARING = 2;
    private static final int LANDSCAPE_SIMILAR_FEED_WARM_STATE_PREPARED = 3;
    private static final int LANDSCAPE_SIMILAR_FEED_WARM_STATE_FAILED = 4;

    /**
     * Shared by every instance, so each portrait source load gets a number no other load in the
     * process has. Events tagged with an older number are ignored. Counting starts at 1, so the -1
     * defaults below never match a real load.
     */
    private static final AtomicLong DETAIL_PLAYBACK_GENERATION;

    /**
     * Long.MAX_VALUE is a reserved generation that the time-seeded counter will not reach in
     * practice, so it never equals a real playback generation.
     */
    private static final long STALE_FRAME_HOLD_GENERATION = Long.MAX_VALUE;

    private static final float FILL_VIDEO_SCALE_DIF = 0.05f;

    private BottomShowItem<Float> DEFAULT_SPEED;

    static {
        TAG = PlayerModule2.class.getSimpleName();
        // The generation counter is static, so every instance of this module draws from one
        // sequence. Seeding it with the current epoch milliseconds keeps issued values far above
        // the -1 "none" marker used by the active-generation fields.
        DETAIL_PLAYBACK_GENERATION = new AtomicLong(System.currentTimeMillis());
    }

    /** 横屏相似推荐首帧就绪前交给控制器的加载态目标：进度恒为 0，播放与音量操作转给当前播放器。 */
    private final NSPlayerControlTarget mLandscapeSimilarFeedLoadingControlTarget = new NSPlayerControlTarget() {
        @Override
        public int getBufferPercentage() {
            return 0;
        }

        @Override
        public long getCurrentPosition() {
            return 0L;
        }

        @Override
        public long getDuration() {
            return 0L;
        }

        @Override
        public int getVolume() {
            // With no player the volume reads as 0.
            if (mPlayer == null) {
                return 0;
            }
            return mPlayer.getVolume();
        }

        @Override
        public boolean isBuffering() {
            return true;
        }

        @Override
        public boolean isEnded() {
            return false;
        }

        @Override
        public boolean isError() {
            return false;
        }

        @Override
        public boolean isPlayWhenReady() {
            return true;
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public Event<Boolean> onBufferingStateChanged() {
            // The event getters return null when there is no player, so the control view must
            // tolerate a null event.
            if (mPlayer == null) {
                return null;
            }
            return mPlayer.onBufferingStateChanged();
        }

        @Override
        public Event<NSMediaError> onError() {
            if (mPlayer == null) {
                return null;
            }
            return mPlayer.onError();
        }

        @Override
        public Event<Boolean> onPlayWhenReadyChanged() {
            if (mPlayer == null) {
                return null;
            }
            return mPlayer.onPlayWhenReadyChanged();
        }

        @Override
        public Event<Boolean> onPlaying() {
            if (mPlayer == null) {
                return null;
            }
            return mPlayer.onPlaying();
        }

        @Override
        public void pause() {
            // Control calls made while mPlayer is null are dropped without any error.
            if (mPlayer != null) {
                mPlayer.pause();
            }
        }

        @Override
        public void play() {
            if (mPlayer != null) {
                mPlayer.play();
            }
        }

        @Override
        public void seekTo(long position) {
            // The seek is forwarded even though this target always reports position 0, so the
            // player may jump while the bar still shows zero.
            if (mPlayer != null) {
                mPlayer.seekTo(position);
            }
        }

        @Override
        public void setVolume(int volume) {
            if (mPlayer != null) {
                mPlayer.setVolume(volume);
            }
        }
    };

    /** 重播层自动播放下一个的倒计时，每秒一次，归零后切到下一个视频。 */
    private final Runnable mAutoNextCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // If the activity is gone, finishing, or no longer in replay state, the runnable does
            // not repost, which ends the countdown chain.
            if (mActivity != null && !mActivity.isFinishing() && isReplayState()) {
                // When auto-play-next is off or there is no next video, the countdown stops and
                // only the navigation buttons are refreshed.
                if (mActivity.canAutoAdvance()) {
                    mAutoNextCountdown--;
                    if (mAutoNextCountdown <= 0) {
                        // Cancel runs before the switch to the next video, and the method returns
                        // without reposting, so no further tick fires for this countdown.
                        cancelAutoNextCountdown();
                        mActivity.playNextArticle();
                        unLockScreenImmediately();
                        return;
                    }
                    updateAutoNextCountText();
                    // The runnable reposts itself once per tick. If a second chain is posted, the
                    // count drops twice per second.
                    mHandler.postDelayed(this, 1000L);
                    return;
                }
                updateReplayNavigationVisibility();
            }
        }
    };

    private static final String LANDSCAPE_SIMILAR_FEED_PERF_TAG = "LandscapeFeedPerf";

    private static final int LANDSCAPE_SIMILAR_FEED_SCREEN_MODE_FULL = 3;

    private static final String PLAYER_FROM = "播放器";

    /**
     * The implicit no-argument Handler constructor binds to the Looper of the constructing thread,
     * so this must be created on a thread that has one, such as the main thread.
     */
    private static class AutoRotateHandler extends Handler {

        /**
         * A weak reference keeps pending delayed messages from holding the activity alive after it
         * finishes.
         */
        final WeakReference<FragmentActivity> activityRef;

        AutoRotateHandler(FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final FragmentActivity activity = activityRef.get();
            // Messages that arrive after the activity is finishing or destroyed are ignored, so
            // setRequestedOrientation never runs on a dead activity.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            switch(msg.what) {
                case 1:
                    // Orientation is handed back to the user's setting only while system
                    // auto-rotate is on. Otherwise the currently requested orientation stays.
                    if (Util.isScreenAutoRotated(activity)) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                    break;
            }
        }
    }

    /**
     * Lets the landscape similar feed take over completion, error and ready handling, and decide
     * whether next or previous playback is allowed.
     */
    public interface LandscapeSimilarFeedPlaybackCallback {
        /**
         * Each callback gets the view the event belongs to, so the receiver can ignore events for
         * a view that is no longer current.
         */
        void onLandscapeSimilarFeedPlaybackReady(@NonNull NSVideoView targetView);

        void onLandscapeSimilarFeedPlaybackCompleted(@NonNull NSVideoView targetView);

        void onLandscapeSimilarFeedPlaybackError(@NonNull NSVideoView targetView);

        boolean canPlayNextVideo();

        boolean canPlayPreviousVideo();

        void onPlayNextVideoRequested();

        void onPlayPreviousVideoRequested();
    }

    /**
     * This holds the pre-warm state for one upcoming similar-feed vid. The nullable fields are
     * filled in step by step as the mod request and player preparation proceed.
     */
    private static final class LandscapeSimilarFeedWarmSlot {
        final String vid;
        final int position;
        /**
         * This records the playback generation that was current when the slot was created.
         */
        final long generation;
        /**
         * The slot owns these subscriptions, and they must be disposed when the slot is dropped.
         */
        final List<IDisposable> disposables = new ArrayList<>();
        @Nullable
        MagicApiRequest<ModResult> modRequest;

        @Nullable
        ModResult modResult;

        @Nullable
        PlayerLease playbackInfo;

        @Nullable
        NSPlayer player;

        @Nullable
        com.dorrono.libs.player2.source.PlayerMediaSource inputSource;

        /**
         * This counts retries for this slot only, starting from 0 for every new slot.
         */
        int retryCount = 0;

        LandscapeSimilarFeedWarmSlot(@NonNull String vid, int position, long generation) {
            this.vid = vid;
            this.position = position;
            this.generation = generation;
        }
    }

    public PlayerModule2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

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
    private void applyRequestedOrientation(OrientationResolver.OrientationRequest uiMode) {
        if (mActivity != null && !mIsLock) {
            setRequestedOrientationSafely(uiMode.requestedOrientation);
        }
    }

    /**
     * The fullscreen comment panel is hidden before switching to screen mode 1.
     */
    private void applyUIMode(OrientationResolver.OrientationTrigger trigger, OrientationResolver.OrientationRequest uiMode) {
        if (uiMode.screenMode == 1 && fullscreenPlayerCommentHelper != null) {
            fullscreenPlayerCommentHelper.hideComment(false);
        }
        setScreenMode(uiMode.screenMode);
        // 由配置变化触发时方向已经生效，无需再次请求
        if (trigger != OrientationResolver.OrientationTrigger.CONFIGURATION_CHANGED) {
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
                + " bound=" + mVideoView.isCurrentPlayer(mPlayer));
    }

    /**
     * Scale type is set before the fast path so it applies even on a plain refresh. The fast path
     * needs all three checks. The view being the active one alone is not enough if the player was
     * rebound elsewhere.
     */
    private void attachPlayerToLandscapeSimilarFeedView(@NonNull NSVideoView feedVideoView, int screenMode) {
        feedVideoView.setScaleType(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // 已经绑定在该视图上时只需刷新配置
        if (mLandscapeSimilarFeedVideoView == feedVideoView && mActivePlayerVideoView == feedVideoView
                && feedVideoView.isCurrentPlayer(mPlayer)) {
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

    /**
     * Drops every subscription from the previous player before binding, so only one player's
     * events reach this module. A null player leaves nothing bound. Each listener below also
     * returns early when its captured player is no longer mPlayer, which ignores events a replaced
     * player still emits.
     */
    private void bindActivePlayerEvents(@Nullable NSPlayer player) {
        clearActivePlayerEventDisposables();
        if (player == null) {
            narrate("\u7ed1\u5b9a\u64ad\u653e\u5668\u4e8b\u4ef6\u5931\u8d25\uff0c\u56e0\u4e3a\u64ad\u653e\u5668\u5b9e\u4f8b\u4e3a\u7a7a");
            return;
        }
        narrate("\u5f00\u59cb\u76d1\u542c\u5f53\u524d\u64ad\u653e\u5668\u5b9e\u4f8b\u7684\u64ad\u653e\u3001\u7f13\u51b2\u3001\u9996\u5e27\u3001\u6e05\u6670\u5ea6\u3001\u6682\u505c\u3001\u5b8c\u6210\u548c\u9519\u8bef\u4e8b\u4ef6\uff0cplayer=" + System.identityHashCode(player));
        mIsVideoSizeReady = true;

        // Playback-state listener. When playing starts while the page is not resumed, the player
        // is paused again. The exceptions are a pause-time flag, a vertical fullscreen handoff in
        // progress, or a pending return to the detail page; in those cases playback keeps running.
        mActivePlayerEventDisposables.add(player.onPlaying.on(isPlaying -> {
            if (player != mPlayer) return;
            narrate("\u64ad\u653e\u5668\u64ad\u653e\u72b6\u6001\u53d8\u4e3a isPlaying=" + isPlaying
                    + "\uff0c\u5f53\u524d mod id=" + mVid
                    + "\uff0c\u4f4d\u7f6e=" + playerPosition() + "ms"
                    + "\uff0c\u5f53\u524d\u6e05\u6670\u5ea6=" + describeQuality(player.getCurrentQualityLevel()));
            if (isPlaying) {
                boolean isResumed = isResumed();
                boolean keepHandoffPlayer = shouldKeepPlayerForVerticalFullscreenHandoff();
                boolean waitingForDetailReturn = mShouldResumeAfterVerticalFullscreenHandoff;
                // The pending handoff resume is completed before the pause decision, and only once
                // the page is resumed.
                if (waitingForDetailReturn && isResumed) {
                    completeVerticalFullscreenResume("detail_on_playing");
                }
                if (isResumed || mIsPlayingWhenActivityPause || keepHandoffPlayer || waitingForDetailReturn) {
                    if (keepHandoffPlayer) {
                        // mPlayer is non-null here, because the guard above made it equal to the
                        // captured player.
                        Logger2.log("VerticalFullscreenPerf", "event=detail_listener_skip_pause_for_vertical_handoff vid=" + mVid
                                + " playerHash=" + mPlayer.hashCode() + " position=" + mPlayer.getCurrentPosition());
                    } else if (waitingForDetailReturn && !isResumed) {
                        Logger2.log("VerticalFullscreenPerf", "event=detail_listener_skip_pause_for_return vid=" + mVid
                                + " playerHash=" + mPlayer.hashCode() + " position=" + mPlayer.getCurrentPosition());
                    }
                } else {
                    Logger2.log(TAG, "\u5f02\u6b65\u751f\u547d\u5468\u671f\u5230\u8fbe\u89c6\u9891\u64ad\u653e\u72b6\u6001\uff0c\u4e3b\u52a8\u6267\u884c\u6682\u505c\u64ad\u653e\u5668");
                    mPlayer.pause();
                }
                // video start & restart report
                if (mVideoDetail != null) {
                    ArticlePlayReporter.startReport(mVideoDetail.getId(), 2);
                }
                // Removing before running keeps a single progress loop even when playing fires
                // several times in a row.
                mHandler.removeCallbacks(updateProgressAction);
                updateProgressAction.run();

                // Registers removal of the progress callback for when the module's disposables are
                // released. One entry is added per playing event.
                mDisposables.add(Disposables.onDispose(() -> mHandler.removeCallbacks(updateProgressAction)));
                onVideoReady();
                onLandscapeSimilarFeedPlaying();
                hideVideoControlLoading();
                onShowLoginTips();
                updateScreenCaptureProtection(true);
            } else {
                mErrorLayout.setVisibility(View.GONE);
                mHandler.removeCallbacks(updateProgressAction);
                updateScreenCaptureProtection(false);
            }
        }));

        // Completion handling. In the landscape similar feed, the feed callback decides what comes
        // next, and the normal replay state is skipped.
        mActivePlayerEventDisposables.add(player.onEnd.on(event -> {
            if (player != mPlayer) return;
            narrate("\u64ad\u653e\u5668\u5230\u8fbe\u64ad\u653e\u7ed3\u675f\u72b6\u6001\uff0cmod id=" + mVid
                    + "\uff0c\u4f4d\u7f6e=" + playerPosition() + "ms");
            Logger2.log(TAG, "STATE_COMPLETED");
            if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedPlaybackCallback != null
                    && mLandscapeSimilarFeedVideoView != null
                    && mActivePlayerVideoView == mLandscapeSimilarFeedVideoView) {
                // While the comment mask is open, the clip loops from 0 instead of advancing, so
                // the feed does not move on under the mask.
                if (isLandscapeSimilarFeedCommentMaskShowing()) {
                    if (mPlayer != null) {
                        mPlayer.setLoop(true);
                        mPlayer.seekTo(0);
                        mPlayer.play();
                    }
                    return;
                }
                hideActiveController();
                hideLandscapeAdjustmentViews();
                mShareLayer.setVisibility(View.GONE);
                if (mActivity.playerSpeedDialog != null) mActivity.playerSpeedDialog.dismiss();
                mLandscapeSimilarFeedPlaybackCallback.onLandscapeSimilarFeedPlaybackCompleted(mLandscapeSimilarFeedVideoView);
                return;
            }
            // A visible fullscreen comment panel gets the same treatment: restart from 0 rather
            // than show the replay layer.
            if (fullscreenPlayerCommentHelper != null && fullscreenPlayerCommentHelper.isCommentVisible()) {
                mPlayer.seekTo(0);
                mPlayer.start();
                return;
            }
            mActivity.hidePoster();
            lockScreen();
            // A delay of 1 is set on completion; the first rendered frame sets it back to 0.
            mVideoControlLoading.setDelayTime(1);
            // Only modes 3, 2 and 1 are handled; any other mode skips straight to hiding the share
            // layer and entering replay. Orientation is forced only when mIsLargeScreen is false.
            switch (mCurrentViewMode) {
                case PLAYER_SCREEN_LANDSCAPE_FULLSCREEN -> {
                    hideActiveController();
                    if (!mIsLargeScreen) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    }
                    if (mNSQualitySelectView != null) {
                        mNSQualitySelectView.dispose();
                    }
                    if (mNSSpeedSelectView != null) {
                        mNSSpeedSelectView.dispose();
                    }
                    if (mNSDownloadSelectView != null) {
                        mNSDownloadSelectView.dispose();
                    }
                    if (mNSBookmarkSelectView != null) {
                        mNSBookmarkSelectView.dispose();
                    }
                }
                case PLAYER_SCREEN_PORTRAIT_FULLSCREEN, PLAYER_SCREEN_PORTRAIT_INSET -> {
                    hideActiveController();
                    mDorroNoTimeBar.setVisibility(View.GONE);
                    if (!mIsLargeScreen) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }

            mShareLayer.setVisibility(View.GONE);
            if (mActivity.playerSpeedDialog != null) mActivity.playerSpeedDialog.dismiss();
            //播放结束内容显示

            enterReplayState();
        }));

        // Error listener. Codes -10001 and -10002 show the error layout with a report button. Code
        // -10003 hides that layout and shows loading only while the player is in error, buffering
        // or set to play when ready. Any other code only locks the screen and records the trace.
        mActivePlayerEventDisposables.add(player.onError.on(error -> {
            if (player != mPlayer) return;
            if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedVideoView != null
                    && mLandscapeSimilarFeedPlaybackCallback != null) {
                mLandscapeSimilarFeedPlaybackCallback.onLandscapeSimilarFeedPlaybackError(mLandscapeSimilarFeedVideoView);
            }
            lockScreen();
            int errorCode = error.getCode();
            String fullError = TextUtils.isEmpty(error.getDetail()) ? "\u64ad\u653e\u5668\u6ca1\u6709\u63d0\u4f9b\u989d\u5916\u5f02\u5e38\u5806\u6808" : error.getDetail();
            narrate("\u64ad\u653e\u5668\u53d1\u751f\u9519\u8bef\u3002errorCode=" + errorCode
                    + "\uff0cmessage=" + error.getMessage()
                    + "\uff0cmod id=" + mVid
                    + "\uff0c\u4f4d\u7f6e=" + playerPosition() + "ms"
                    + "\uff0c\u5f53\u524d\u6e05\u6670\u5ea6=" + describeQuality(player.getCurrentQualityLevel())
                    + "\uff0c\u51c6\u5907\u64ad\u653e\u7684\u6e05\u6670\u5ea6=" + describeQuality(player.getNextQualityLevel())
                    + "\u3002\u5b8c\u6574 ExoPlayer \u5f02\u5e38\u5982\u4e0b\uff1a\n" + fullError);
            mActivity.dispatchTrace("player_error_" + errorCode);
            if (errorCode == -10001 || errorCode == -10002) {
                mErrorLayout.setVisibility(View.VISIBLE);
                View errorReportView = mErrorLayout.findViewById(R.id.player_error_report);
                errorReportView.setVisibility(View.VISIBLE);
                // The click listener is replaced on every such error, so a report always carries
                // the latest errorCode. When no narrative exists, the session id and snapshot are
                // passed as null.
                errorReportView.setOnClickListener(v2 -> {
                    AudioPermissionHelper.onViewClick(v2);
                    PlaybackLog narrative = playbackNarrative();
                    if (narrative != null) {
                        narrative.logEvent("\u7528\u6237\u70b9\u51fb\u4e86\u64ad\u653e\u5668\u9519\u8bef\u4e0a\u62a5\uff0c\u63d0\u4ea4\u672c\u6b21\u9875\u9762\u8bbf\u95ee\u622a\u81f3\u5f53\u524d\u7684\u5b8c\u6574\u53d9\u4e8b");
                    }
                    ErrorLogUtils.reportPlaybackNarrative(
                            errorCode,
                            mNarrativeVideoId,
                            mVid,
                            narrative == null ? null : narrative.getSessionId(),
                            narrative == null ? null : narrative.snapshot()
                    );
                    Toast.makeText(mActivity, "\u4e0a\u62a5\u6210\u529f", Toast.LENGTH_LONG).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                });
            } else if (errorCode == -10003) {
                mErrorLayout.setVisibility(View.GONE);
                hideActiveController();
                boolean isReady = mPlayer.getPlayer().getPlayWhenReady();
                if (mPlayer.isError() || mPlayer.isBuffering() || isReady) {
                    showVideoControlLoading();
                }
            }
        }));
        // A second playing listener. Only transitions to playing act here: it hides loading and
        // completes any pending detail-stack resume.
        mActivePlayerEventDisposables.add(player.onPlaying.on(isPlaying -> {
            if (player != mPlayer) return;
            if (!isPlaying) {
                return;
            }
            hideVideoControlLoading();
            completeDetailStackResume("on_playing");
        }));

        // Any buffering change hides the replay and error layouts.
        mActivePlayerEventDisposables.add(player.onBufferingStateChanged.on(isBuffering -> {
            if (player != mPlayer) return;
            narrate("\u64ad\u653e\u5668\u7f13\u51b2\u72b6\u6001\u53d8\u4e3a buffering=" + isBuffering
                    + "\uff0cmod id=" + mVid
                    + "\uff0c\u4f4d\u7f6e=" + playerPosition() + "ms");
            mReplayLayer.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
            if (isBuffering) {
                // While returning from vertical fullscreen, loading stays hidden. The first
                // rendered frame clears this flag.
                if (mSuppressLoadingForVerticalFullscreenReturn) {
                    hideVideoControlLoading();
                    return;
                }

                // A paused player that buffers does not show the loading indicator.
                if (!mPlayer.isPaused())
                    showVideoControlLoading();

                mErrorLayout.setVisibility(View.GONE);
            } else {
                hideVideoControlLoading();
            }
        }));

        // Rebuilds the quality menu from the new play list. DialogStyle fields carry quality data:
        // textSize is the rank, dimensionRatio the frame rate, topMargin and bottomMargin the
        // width and height, and colorName the label.
        mActivePlayerEventDisposables.add(player.onPlayListChanged.on(playList -> {
            if (player != mPlayer) return;
            StringBuilder levelBuilder = new StringBuilder();
            if (playList != null && playList.getQualityLevels() != null) {
                for (QualityLevel item : playList.getQualityLevels()) {
                    if (levelBuilder.length() > 0) {
                        levelBuilder.append("\uff1b");
                    }
                    levelBuilder.append(describeQuality(item));
                }
            }
            narrate("\u64ad\u653e\u5668\u6e05\u6670\u5ea6\u5217\u8868\u5df2\u7ecf\u5efa\u7acb\uff0c\u5171 "
                    + (playList == null || playList.getQualityLevels() == null ? 0 : playList.getQualityLevels().size())
                    + " \u9879\uff1a" + levelBuilder);
            mQualityMenus.clear();
            List<DialogStyle> menus = new ArrayList<>();
            for (QualityLevel quality : playList.getQualityLevels()) {
                DialogStyle menu = new DialogStyle();
                menu.textSize = quality.rank;
                menu.dimensionRatio = quality.frameRate;
                menu.topMargin = quality.width;
                menu.bottomMargin = quality.height;
                menu.colorName = VideoQualityPicker.getCurrentQualityLabel(quality, currentModResultForQualityList);
                menus.add(menu);
            }
            mQualityMenus.addAll(menus);
            // The auto entry is bold and is inserted at index size, after all real levels. With 3
            // levels, entries 0 to 2 are qualities and entry 3 is auto.
            if (mPlayer.isSupportAuto()) {
                DialogStyle menu = new DialogStyle();
                menu.bold = true;
                mQualityMenus.add(playList.getQualityLevels().size(), menu);
            }
            // Resumes are posted rather than run inline, so they run after this dispatch, once the
            // menu is built.
            if (mShouldResumeAfterVerticalFullscreenHandoff) {
                mHandler.post(() -> resumePlayerAfterVerticalFullscreenHandoffIfNeeded("detail_source_ready"));
            }
            if (mShouldResumeAfterDetailStackReturn) {
                mHandler.post(() -> resumePlayerAfterDetailStackReturnIfNeeded("detail_stack_source_ready"));
            }
            if (!MagicSession.getInstance().isLoggedIn() && !mIsClickQualityChanged) {
                mIsClickQualityChanged = false;
            }
        }));

        // The first request while mIsNoLoginFirstUpdateQuality is set is consumed silently and
        // clears the flag. Later requests set the flag that makes the changed listener show its
        // tip.
        mActivePlayerEventDisposables.add(player.onQualityRequested.on(quality -> {
            if (player != mPlayer) return;
            narrate("\u64ad\u653e\u5668\u6536\u5230\u6e05\u6670\u5ea6\u5207\u6362\u8bf7\u6c42\uff0c\u76ee\u6807=" + describeQuality(quality));
            if (mIsNoLoginFirstUpdateQuality) {
                mIsNoLoginFirstUpdateQuality = false;
            } else {
                mAlreadyShowQualityRequestedTips = true;
                updateQualityViewData();
                String qualityText = VideoQualityLabels.getQualityLabel(VideoQualityPicker.getCurrentQualityLabel(quality, currentModResultForQualityList));
                TextView tipView = getActivePlayerTipView();
                if (tipView != null && !TextUtils.isEmpty(qualityText)) {
                    resetTipTextViewLayoutParams(tipView);
                    onHideLoginTips();
                    tipView.setVisibility(View.VISIBLE);
                    String text = mActivity.getResources().getString(R.string.video_detail_switching);
                    SpannableString ss = new SpannableString(String.format(text, qualityText));
                    // The accent span starts at character 5 and covers the label. A 2-character
                    // label colours characters 5 to 7 of the formatted text.
                    ss.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorAccent)), 5, 5 + qualityText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipView.setText(ss);
                    mHandler.removeCallbacks(hideTipsRunnable);
                    // The switching tip hides after 3000 ms. The removal registered on dispose
                    // cancels a pending hide.
                    mHandler.postDelayed(hideTipsRunnable, 3000);
                    mDisposables.add(Disposables.onDispose(() -> mHandler.removeCallbacks(hideTipsRunnable)));
                    hideActiveController();
                }
            }
        }));

        // Two changed listeners. This one refreshes the full-video button state and the quality
        // views.
        mActivePlayerEventDisposables.add(player.onQualityChanged.on(quality -> {
            if (player != mPlayer) return;
            narrate("\u64ad\u653e\u5668\u5df2\u7ecf\u5207\u6362\u5230\u6e05\u6670\u5ea6=" + describeQuality(quality));
            mShouldShowFullVideoButton = shouldShowFillVideoButton();
            updateQualityViewData();
        }));
        // Shows the switched tip only when a request tip was shown first. The flag is cleared on
        // every change, so one request yields at most one switched tip.
        mActivePlayerEventDisposables.add(player.onQualityChanged.on(quality -> {
            if (player != mPlayer) return;
            if (mAlreadyShowQualityRequestedTips) {
                String qualityText = VideoQualityLabels.getQualityLabel(VideoQualityPicker.getCurrentQualityLabel(quality, currentModResultForQualityList));
                TextView tipView = getActivePlayerTipView();
                if (tipView != null && !TextUtils.isEmpty(qualityText)) {
                    resetTipTextViewLayoutParams(tipView);
                    onHideLoginTips();
                    tipView.setVisibility(View.VISIBLE);
                    String text = mActivity.getResources().getString(R.string.video_detail_switched);
                    SpannableString ss = new SpannableString(String.format(text, qualityText));
                    // This span starts at character 4. The tip hides after 1500 ms, shorter than
                    // the switching tip.
                    ss.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.red6)), 4, 4 + qualityText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipView.setText(ss);
                    hideActiveController();
                    mHandler.removeCallbacks(hideTipsRunnable);
                    mHandler.postDelayed(hideTipsRunnable, 1500);
                    mDisposables.add(Disposables.onDispose(() -> mHandler.removeCallbacks(hideTipsRunnable)));
                }
            }
            mAlreadyShowQualityRequestedTips = false;
        }));

        mActivePlayerEventDisposables.add(player.onAutoChanged.on(isAuto -> {
            if (player != mPlayer) return;
            updateQualityViewData();
        }));

        // The mobile-network tip stays 3000 ms. The no-network tip below stays 1500 ms.
        mActivePlayerEventDisposables.add(player.onMobileConnected.on(ignored -> {
            if (player != mPlayer) return;
            TextView tipView = getActivePlayerTipView();
            if (tipView != null) {
                resetTipTextViewLayoutParams(tipView);
                onHideLoginTips();
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(mActivity.getResources().getString(R.string.mobile_connected));
                hideActiveController();
                mHandler.removeCallbacks(hideTipsRunnable);
                mHandler.postDelayed(hideTipsRunnable, 3000);
                mDisposables.add(Disposables.onDispose(() -> mHandler.removeCallbacks(hideTipsRunnable)));
            }
        }));


        mActivePlayerEventDisposables.add(player.onNoNetwork.on(ignored -> {
            if (player != mPlayer) return;
            TextView tipView = getActivePlayerTipView();
            if (tipView != null) {
                resetTipTextViewLayoutParams(tipView);
                onHideLoginTips();
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(mActivity.getResources().getString(R.string.no_network));
                hideActiveController();
                mHandler.removeCallbacks(hideTipsRunnable);
                mHandler.postDelayed(hideTipsRunnable, 1500);
                mDisposables.add(Disposables.onDispose(() -> mHandler.removeCallbacks(hideTipsRunnable)));
            }
        }));


        // The first frame ends the loading suppression for the vertical fullscreen return and sets
        // the loading delay back to 0 after completion set it to 1.
        mActivePlayerEventDisposables.add(player.onFirstFrameRendered.on(frameInfo -> {
            if (player != mPlayer) return;
            mActivity.notifyFullscreenExit();
            narrate("\u64ad\u653e\u5668\u5b8c\u6210\u9996\u5e27\u6e32\u67d3\uff0cmod id=" + mVid
                    + "\uff0c\u4f4d\u7f6e=" + playerPosition() + "ms"
                    + "\uff0c\u6e05\u6670\u5ea6=" + describeQuality(player.getCurrentQualityLevel()));
            mSuppressLoadingForVerticalFullscreenReturn = false;
            mVideoControlLoading.setDelayTime(0);
            onLandscapeSimilarFeedFirstFrameRendered();
        }));


        // When mIsStopped is set, exactly one pause event is consumed: it clears the flag without
        // logging or stopping the report timer.
        mActivePlayerEventDisposables.add(player.onPaused.on(paused -> {
            if (player != mPlayer) return;
            narrate("\u64ad\u653e\u5668\u6682\u505c\u72b6\u6001\u53d8\u4e3a paused=" + paused
                    + "\uff0cmod id=" + mVid
                    + "\uff0c\u4f4d\u7f6e=" + playerPosition() + "ms");
            if (mIsStopped) {
                mIsStopped = false;
            } else {
                if (paused) {
                    logPlay();
                    if (mVideoDetail != null) {
                        ArticlePlayReporter.stopReportTimer(mVideoDetail.getId(), 2);
                    }
                }
            }
        }));

        // The end is logged and the report timer stopped only while mIsEndedForLog is false.
        // Nothing in this method clears it, so repeated end events log once.
        mActivePlayerEventDisposables.add(player.onEnd.on(ignored -> {
            if (player != mPlayer) return;
            narrate("\u64ad\u653e\u5668\u5b8c\u6210\u4e8b\u4ef6\u8fdb\u5165\u4e1a\u52a1\u7edf\u8ba1\u5904\u7406\uff0cmod id=" + mVid
                    + "\uff0c\u6700\u7ec8\u4f4d\u7f6e=" + playerPosition() + "ms");
            if (!mIsEndedForLog) {
                mIsEndedForLog = true;
                logPlay();
                if (mVideoDetail != null) {
                    ArticlePlayReporter.stopReportTimer(mVideoDetail.getId(), 2);
                }
            }
        }));

    }

    /**
     * Views for the landscape brightness and volume adjustment. Every field may be null, so
     * callers must check each one separately.
     */
    private static class GestureViewHolder {
        /*亮度或者声音调节容器*/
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

        GestureViewHolder(@Nullable LandscapeAdjustHost host, @Nullable View brightnessView, @Nullable ProgressBar brightnessProgressBar,
                          @Nullable View volumeView, @Nullable ProgressBar volumeProgressBar) {
            this.host = host;
            this.brightnessView = brightnessView;
            this.brightnessProgressBar = brightnessProgressBar;
            this.volumeView = volumeView;
            this.volumeProgressBar = volumeProgressBar;
        }
    }

    /**
     * When the view has no control with this id, clicks fall back to the separate icon and count
     * views.
     */
    private void bindControlAction(NSVideoView videoView, int actionId, View icon, View count) {
        View view = videoView.findViewById(actionId);
        if (view == null) {
            setOnClickListenerIfPresent(icon);
            setOnClickListenerIfPresent(count);
            return;
        }
        view.setOnClickListener(this);
    }

    private void bringLandscapeAdjustIconMirrorToFront() {
        View mirror = this.mLandscapeAdjustIconMirror;
        if (mirror != null) {
            mirror.bringToFront();
        }
    }

    private String buildLandscapeSimilarFeedCostText() {
        return "costSwitch=" + getLandscapeSimilarFeedSwitchCost() + " costLoad=" + getLandscapeSimilarFeedLoadCost();
    }

    /**
     * Hides every per-media overlay so nothing from the previous video stays visible on the next
     * one.
     */
    private void clearPreviousMediaOverlays() {
        stopAutoNextCountdownAndHideUi();
        setVisibilityIfPresent(mTranscodingLayer, View.GONE);
        setVisibilityIfPresent(mGoWebPlayLayout, View.GONE);
        setVisibilityIfPresent(mErrorLayout, View.GONE);
        setVisibilityIfPresent(mShareLayer, View.GONE);
        setVisibilityIfPresent(mReplayLayer, View.GONE);
    }

    @NonNull
    private static String describeQuality(@Nullable QualityLevel level) {
        if (level == null) {
            return "未知清晰度";
        }
        return level.width + "x" + level.height + "，bitrate=" + level.rank
                + "，host=" + sourceHost(level.id);
    }

    @NonNull
    private static String describeModResult(@Nullable ModResult modResult) {
        // Null-safe: it describes missing data instead of failing, so it can be used directly in
        // logs.
        if (modResult == null) {
            return "mod 数据为空";
        }
        ModResourceBean resource = modResult.getResource();
        if (resource == null) {
            return "mod 数据存在，但 resource 为空";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("mod 状态：external=").append(modResult.isExternal())
                .append("，transcoding=").append(modResult.isTranscoding())
                .append("，reviewing=").append(modResult.isReviewing());
        if (resource.getDash() != null) {
            builder.append("；包含 DASH，host=")
                    .append(sourceHost(resource.getDash().getUrl()));
        }
        List<ModProgressiveBean> progressive = resource.getProgressive();
        // The count includes null entries, while only non-null items are listed below it.
        builder.append("；progressive 数量=")
                .append(progressive == null ? 0 : progressive.size());
        if (progressive != null) {
            for (ModProgressiveBean item : progressive) {
                if (item == null) {
                    continue;
                }
                builder.append("；[")
                        .append(item.getQuality())
                        .append(' ')
                        .append(item.getWidth())
                        .append('x')
                        .append(item.getHeight())
                        .append(" fps=")
                        .append(item.getFps())
                        .append(" bitrate=")
                        .append(item.getBitrate())
                        .append(" host=")
                        .append(sourceHost(item.getUrl()))
                        .append(']');
            }
        }
        return builder.toString();
    }

    /**
     * Null resource gives neither DASH nor progressive sources. A null progressive list stays null
     * rather than empty, and null items are skipped.
     */
    private PlayerMediaSource buildNSPlayerInputSource(@NonNull ModResult modResult, boolean cacheEnabled,
            @Nullable String traceInfo, long playbackGeneration, boolean updatePortraitMode) {
        ModResourceBean resource = modResult.getResource();
        ModDashBean dash = resource == null ? null : resource.getDash();
        List<ModProgressiveBean> progressive = resource == null ? null : resource.getProgressive();
        List<NSPlayerSource> sources = null;
        if (progressive != null) {
            sources = new ArrayList<>();
            for (ModProgressiveBean item : progressive) {
                if (item == null) {
                    continue;
                }
                NSPlayerSource source = new NSPlayerSource();
                source.bitrate = item.getBitrate();
                source.height = item.getHeight();
                source.width = item.getWidth();
                source.url = item.getUrl();
                source.fps = item.getFps();
                sources.add(source);
                // Orientation is decided once, from the first non-null progressive item, and only
                // when the caller asks. 1080x1920 gives portrait; equal sides give landscape.
                if (updatePortraitMode && mIsPortraitVideo == null) {
                    mIsPortraitVideo = source.height > source.width;
                    // The UI mode is reapplied at once so the layout follows the orientation just
                    // learned.
                    applyUIMode(OrientationResolver.OrientationTrigger.ENVIRONMENT_SYNC, resolveEnvironmentUiMode(OrientationResolver.OrientationTrigger.ENVIRONMENT_SYNC));
                }
            }

        }
        NSPlayerSource dashSource = null;
        if (dash != null) {
            dashSource = new NSPlayerSource();
            // The DASH source carries only its URL; size, bitrate and fps come from progressive
            // items alone.
            dashSource.url = dash.getUrl();
        }
        PlayerMediaSource mediaSource = new PlayerMediaSource();
        mediaSource.setDashSource(dashSource);
        mediaSource.setProgressiveSources(sources);
        mediaSource.setDisableRangeWhenZeroPosition(AppConfigManager.isDisableRangeWhenZeroPosition());
        mediaSource.setCacheEnabled(cacheEnabled);
        mediaSource.setTraceInfo(traceInfo);
        mediaSource.setPlaybackGeneration(playbackGeneration);
        return mediaSource;
    }

    private PlayerOptions buildPlayerOptions(@NonNull ModResult inputSource, boolean autoPlay, boolean muted) {
        PlayerOptions options = new PlayerOptions();
        options.loop = mActivity.isAutoPlayForPlayer();
        options.autoPlay = Boolean.FALSE;
        options.preload = Boolean.FALSE;
        options.qualityId = MagicSession.getInstance().getUserAgent();
        options.referer = getPlayerReferer();
        options.volume = resolveExpectedProgressiveBitrate(
                inputSource.getResource() != null ? inputSource.getResource().getProgressive() : null
        );
        options.loop = autoPlay;
        options.preload = muted;
        return options;
    }

    @Nullable
    private VideoDetailBean buildVerticalFullscreenHeaderArticle() {
        // Returns null unless both the detail and the vid are present. The returned bean always
        // carries mVid.
        if (mVideoDetail != null && !TextUtils.isEmpty(mVid)) {
            VideoDetailBean bean = VideoDetailBean.copyVideoCard(mVideoDetail);
            bean.setVid(mVid);
            return bean;
        }
        return null;
    }

    /**
     * Returns false when there is no player or inner player. Playback states 2 and 3 are passed to
     * the policy as buffering-or-ready.
     */
    public static boolean canRetainReturnedSource(NSPlayer player, String currentVid, String targetVid) {
        if (player != null && player.getPlayer() != null) {
            int playbackState = player.getPlayer().getPlaybackState();
            boolean bufferingOrReady = playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING;
            return VideoIdentity.isPlaybackReady(currentVid, targetVid, player.isReady(), bufferingOrReady,
                    player.isError(), player.isEnded());
        }
        return false;
    }

    private void cancelAutoNextCountdown() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mAutoNextCountdownRunnable);
        }
    }

    private void cancelLandscapeSimilarFeedPrefetchRequests() {
        // Iterates a copy so cancelling cannot disturb the loop. Both maps are cleared afterwards,
        // including entries whose value was null.
        for (MagicApiRequest<ModResult> request : new ArrayList<>(mLandscapeSimilarFeedPrefetchRequests.values())) {
            if (request != null) {
                request.cancel();
            }
        }
        mLandscapeSimilarFeedPrefetchRequests.clear();
        mLandscapeSimilarFeedPrefetchingVids.clear();
        for (PlayerCacheUtil.PrefetchTask task : new ArrayList<>(mLandscapeSimilarFeedCachePrefetchTasks.values())) {
            if (task != null) {
                task.cancel();
            }
        }
        mLandscapeSimilarFeedCachePrefetchTasks.clear();
        mLandscapeSimilarFeedCachePrefetchUrls.clear();
    }

    /**
     * Keeps the task map and the URL map in step: a vid missing from keepVids is cancelled and
     * removed from both.
     */
    private void cancelObsoleteLandscapeSimilarFeedCachePrefetchTasks(@NonNull Set<String> keepVids) {
        // Loops over a copy because entries are removed from the same map inside the loop.
        for (Map.Entry<String, PlayerCacheUtil.PrefetchTask> entry
                : new ArrayList<>(mLandscapeSimilarFeedCachePrefetchTasks.entrySet())) {
            if (!keepVids.contains(entry.getKey())) {
                PlayerCacheUtil.PrefetchTask task = entry.getValue();
                if (task != null) {
                    task.cancel();
                }
                mLandscapeSimilarFeedCachePrefetchTasks.remove(entry.getKey());
                mLandscapeSimilarFeedCachePrefetchUrls.remove(entry.getKey());
            }
        }
    }

    /**
     * Same pruning for mod requests. The request map and the prefetching-vid set are kept in step
     * by vid.
     */
    private void cancelObsoleteLandscapeSimilarFeedModPrefetchRequests(@NonNull Set<String> keepVids) {
        for (Map.Entry<String, MagicApiRequest<ModResult>> entry
                : new ArrayList<>(mLandscapeSimilarFeedPrefetchRequests.entrySet())) {
            if (!keepVids.contains(entry.getKey())) {
                MagicApiRequest<ModResult> request = entry.getValue();
                if (request != null) {
                    request.cancel();
                }
                mLandscapeSimilarFeedPrefetchRequests.remove(entry.getKey());
                mLandscapeSimilarFeedPrefetchingVids.remove(entry.getKey());
            }
        }
    }

    /**
     * Does nothing when no resume is pending or scheduled, so it neither logs nor touches
     * autoPlay.
     */
    private void cancelPendingDetailStackResume(@NonNull String reason) {
        if (!mShouldResumeAfterDetailStackReturn && !mDetailStackResumeRetryScheduled) {
            return;
        }
        mShouldResumeAfterDetailStackReturn = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mDetailStackResumeRetryRunnable);
        }
        mDetailStackResumeRetryScheduled = false;
        mDetailStackResumeRetryCount = 0;
        if (mPlayer != null) {
            mPlayer.setAutoPlay(false);
        }
        Logger2.log("VerticalFullscreenPerf",
                "event=detail_stack_resume_cancel reason=" + reason
                        + " vid=" + mVid
                        + " playerHash=" + (mPlayer == null ? -1 : mPlayer.hashCode()));
    }

    /**
     * Besides the pending resume, this also lifts the loading suppression for the fullscreen
     * return.
     */
    private void cancelPendingVerticalFullscreenResume(@NonNull String reason) {
        if (!mShouldResumeAfterVerticalFullscreenHandoff && !mVerticalFullscreenResumeRetryScheduled) {
            return;
        }
        mShouldResumeAfterVerticalFullscreenHandoff = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mVerticalFullscreenResumeRetryRunnable);
        }
        mVerticalFullscreenResumeRetryScheduled = false;
        mVerticalFullscreenResumeRetryCount = 0;
        mSuppressLoadingForVerticalFullscreenReturn = false;
        if (mPlayer != null) {
            mPlayer.setAutoPlay(false);
        }
        Logger2.log("VerticalFullscreenPerf",
                "event=detail_return_resume_cancel reason=" + reason
                        + " vid=" + mVid
                        + " playerHash=" + (mPlayer == null ? -1 : mPlayer.hashCode()));
    }

    /**
     * No-op without an active view. The view and its previous scale type are kept together so the
     * restore goes to the same view.
     */
    private void changeVideoScaleToFill() {
        NSVideoView activeVideoView = getActiveVideoView();
        if (activeVideoView == null) {
            return;
        }
        // 记录原缩放方式，便于之后还原
        mOriginalVideoScaleView = activeVideoView;
        mOriginalVideoScaleType = activeVideoView.getScaleType();
        activeVideoView.setScaleType(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
    }

    /**
     * If min is greater than max, min wins.
     */
    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Limits a level to the range 0 to 100.
     */
    private int clampLevel(int level) {
        return Math.max(0, Math.min(100, level));
    }

    private void clearActivePlayerEventDisposables() {
        // Disposes from a snapshot so the list may change during dispose. Null entries are
        // skipped, then the list is emptied.
        for (IDisposable disposable : new ArrayList<>(mActivePlayerEventDisposables)) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
        mActivePlayerEventDisposables.clear();
    }

    /**
     * Positions outside the list, including negative ones, are ignored, as are cards with an empty
     * vid.
     */
    private void collectLandscapeSimilarFeedPrefetchVid(@NonNull List<VideoCardBean> videos, int position,
            @NonNull Set<String> keepVids) {
        if (position >= 0 && position < videos.size()) {
            String vid = resolveVideoVid(videos.get(position));
            if (!TextUtils.isEmpty(vid)) {
                keepVids.add(vid);
            }
        }
    }

    private void completeDetailStackResume(@NonNull String reason) {
        if (!mShouldResumeAfterDetailStackReturn) {
            return;
        }
        mShouldResumeAfterDetailStackReturn = false;
        mHandler.removeCallbacks(mDetailStackResumeRetryRunnable);
        mDetailStackResumeRetryScheduled = false;
        mDetailStackResumeRetryCount = 0;
        mPlayer.setAutoPlay(false);
        Logger2.log("VerticalFullscreenPerf",
                "event=detail_stack_resume_playing reason=" + reason
                        + " vid=" + mVid
                        + " position=" + mPlayer.getCurrentPosition()
                        + " playerHash=" + mPlayer.hashCode());
    }

    /**
     * Unlike the cancel path, this leaves the loading suppression flag as it is.
     */
    private void completeVerticalFullscreenResume(@NonNull String reason) {
        if (!mShouldResumeAfterVerticalFullscreenHandoff) {
            return;
        }
        mShouldResumeAfterVerticalFullscreenHandoff = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mVerticalFullscreenResumeRetryRunnable);
        }
        mVerticalFullscreenResumeRetryScheduled = false;
        mVerticalFullscreenResumeRetryCount = 0;
        mPlayer.setAutoPlay(false);
        Logger2.log("VerticalFullscreenPerf",
                "event=detail_return_playing reason=" + reason
                        + " vid=" + mVid
                        + " playerHash=" + mPlayer.hashCode()
                        + " position=" + mPlayer.getCurrentPosition());
    }

    /**
     * The view's controller becomes mControlView. If the view has none, mControlView keeps its
     * previous value.
     */
    private void configureVideoViewForPlayer(@NonNull NSVideoView videoView, int screenMode) {
        videoView.setScreenMode(screenMode);
        videoView.setControllerListener(this);
        rebuildGestureDetectorForVideoView(videoView);
        NSPlayerControlView controllerView = videoView.getControllerView();
        if (controllerView != null) {
            mControlView = controllerView;
            controllerView.setOnControlViewListener(this);
            // Controls auto-hide after 3000 ms.
            controllerView.setControllerShowTimeoutMs(3000);
            applyPortraitSimilarFeedControlInsets(controllerView, screenMode);
        }
    }

    /**
     * mutate() lets the copy be tinted or faded without changing drawables that share its constant
     * state. Without a constant state the same instance is returned, so changes would be shared.
     */
    @Nullable
    private Drawable copyDrawable(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        }
        return constantState.newDrawable().mutate();
    }

    /**
     * Size comes from the anchor's current measured size, so it is 0x0 if the anchor has not been
     * laid out yet.
     */
    private ViewGroup.LayoutParams createIconMirrorLayoutParams(@NonNull ViewGroup parent, @NonNull View anchorView) {
        // The params type matches the parent so FrameLayout and RelativeLayout receive their own
        // subclasses.
        int width = anchorView.getWidth();
        int height = anchorView.getHeight();
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(width, height);
        }
        if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(width, height);
        }
        return new ViewGroup.LayoutParams(width, height);
    }

    private void createListener() {
        bindActivePlayerEvents(mPlayer);
        tryShowStartPlayTips();
    }

    private ViewGroup.LayoutParams createMatchParentLayoutParams(@NonNull ViewGroup parent) {
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * No-op when no view holds the player. The surface is detached first, then the controller and
     * gesture listeners are dropped, so the view stops reporting to this module.
     */
    private void detachPlayerForVerticalFullscreenHandoff() {
        NSVideoView videoView = this.mActivePlayerVideoView;
        if (videoView == null) {
            return;
        }
        videoView.releasePlayer();
        videoView.setControllerListener(null);
        videoView.setOnGenerateGestureDetectorListener(null);
        // 有交接快照时显示快照，否则保留最后一帧
        Bitmap bitmap = FullscreenHandoffManager.INSTANCE.getSnapshot(mOwnedVerticalFullscreenHandoffToken);
        if (bitmap != null) {
            videoView.showSnapshot(bitmap);
        } else {
            videoView.releasePlayer();
        }
        Logger2.log("VerticalFullscreenPerf",
                "event=detail_handoff_surface_detached visual=" + (bitmap == null ? "retained_frame" : "snapshot")
                        + " token=" + mOwnedVerticalFullscreenHandoffToken
                        + " vid=" + mVid
                        + " playerHash=" + (mPlayer == null ? -1 : mPlayer.hashCode())
                        + " viewHash=" + videoView.hashCode());
    }

    private void detachPlayerFromActiveVideoView() {
        NSVideoView videoView = this.mActivePlayerVideoView;
        if (videoView != null) {
            resetPlayerVideoView(videoView);
        }
    }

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
        boolean portrait = mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET;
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
        boolean portrait = mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_FULLSCREEN;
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
        return ApiConfig.HTTP_BASE_URL + "/article/" + mActivity.getVideoId();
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
                    mHandler.postDelayed(hideLandscapeAdjustmentRunnable, LANDSCAPE_ADJUST_HIDE_DELAY_MS);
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

    public static boolean isArticleAutoNextEnabled() {
        // When nothing is cached, auto-next is enabled.
        return CacheManager2.getInstance().getBoolean("article_auto_next_enable", true);
    }

    private boolean isCurrentLandscapeSimilarFeedTrace(@Nullable String vid) {
        // An empty or null vid never matches, even when the trace vid is empty too.
        return mIsInLandscapeSimilarFeed
                && !TextUtils.isEmpty(vid)
                && TextUtils.equals(vid, mLandscapeSimilarFeedTraceVid);
    }

    /**
     * A request is current only if its generation and video id both match the active playback. In
     * the landscape similar feed they are checked against the feed's own generation and target id,
     * not against mVid. A response for a video the user has already swiped past is therefore
     * rejected even when its generation number matches.
     */
    private boolean isCurrentMediaInfoRequest(@Nullable String requestVid, long requestGeneration) {
        // 代次为负时不校验；否则只认当前播放代次和当前视频的请求。
        if (requestGeneration < 0L) {
            return true;
        }
        if (mIsInLandscapeSimilarFeed) {
            return requestGeneration == mLandscapeSimilarFeedActivePlaybackGeneration
                    && TextUtils.equals(requestVid, mLandscapeSimilarFeedTargetVid);
        }
        return requestGeneration == mPortraitActivePlaybackGeneration && TextUtils.equals(requestVid, mVid);
    }

    private boolean isInValidDataForPlayer(ModResult result) {
        // The checks run in a fixed order: external, then transcoding, then reviewing. Only the
        // first matching state shows its layer and hides the time bar. A false result leaves every
        // view untouched, and these layers are never hidden here.
        if (result.isExternal()) {
            narrate("mod 数据指向第三方平台，当前原生播放器不建立播放源");
            mGoWebPlayLayout.setVisibility(View.VISIBLE);
            mDorroNoTimeBar.setVisibility(View.GONE);
            return true;
        } else if (result.isTranscoding()) {
            narrate("mod 数据仍在整体转码中，当前原生播放器不建立播放源");
            mTranscodingLayer.setVisibility(View.VISIBLE);
            TextView tvTranscodingText = mTranscodingLayer.findViewById(R.id.player_transcoding_text);
            tvTranscodingText.setText(AppConfigManager.getTranscodingPendingText());
            mDorroNoTimeBar.setVisibility(View.GONE);
            return true;
        } else if (result.isReviewing()) {
            narrate("mod 数据处于审核状态且没有可播放 progressive，当前原生播放器不建立播放源");
            mTranscodingLayer.setVisibility(View.VISIBLE);
            TextView reviewingView = mTranscodingLayer.findViewById(R.id.player_transcoding_text);
            reviewingView.setText(AppConfigManager.getReviewPendingText());
            mDorroNoTimeBar.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidDataForLandscapeSimilarFeedPrefetch(@Nullable ModResult result) {
        return result != null
                && !result.isInvalid()
                && !result.isExternal()
                && !result.isTranscoding()
                && !result.isReviewing()
                && result.getResource() != null;
    }

    private boolean isValidDataForLandscapeSimilarFeedWarm(@Nullable ModResult result) {
        // Warming accepts the same results as prefetch, minus those that carry a dash source.
        return isValidDataForLandscapeSimilarFeedPrefetch(result)
                && !hasLandscapeSimilarFeedDashSource(result);
    }

    private boolean isLandscapeSimilarFeedCommentMaskShowing() {
        return mIsInLandscapeSimilarFeed
                && fullscreenPlayerCommentHelper != null
                && fullscreenPlayerCommentHelper.isCommentVisible();
    }

    private boolean isPortraitVideoResolved() {
        return mIsPortraitVideo != null;
    }

    private boolean isPortraitVideoUnknown() {
        return mIsPortraitVideo == null;
    }

    /**
     * Both checks return false while the orientation is still unknown (null), so callers must test
     * isPortraitVideoUnknown separately.
     */
    private boolean isPortraitVideo() {
        return Boolean.TRUE.equals(mIsPortraitVideo);
    }

    private boolean isLandscapeVideo() {
        return Boolean.FALSE.equals(mIsPortraitVideo);
    }

    private boolean isReplayState() {
        // A missing replay layer counts as not replaying.
        return mReplayLayer != null && mReplayLayer.getVisibility() == View.VISIBLE;
    }

    private void intoUserInfoActivity() {
        if (mActivity != null) {
            AuthorBean authorBean = mVideoDetail.getAuthor();
            if (authorBean != null) {
                CreatorCardBean userinfoBean = authorBean.getUserinfo();
                if (userinfoBean != null) {
                    AppRouter.openUserListByAuth(mActivity, userinfoBean.getId(), userinfoBean.getAuthor_type(), "作品详情页 (创作人)");
                }
            }
        }
    }

    private void likeLandscapeSimilarFeedVideo() {
        if (mVideoDetail != null && mVideoDetail.getId() > 0L) {
            // The main video's like goes through the activity, which keeps the detail page and the
            // feed in step. Only other feed videos are toggled here.
            if (mActivity.isCurrentArticle(mVideoDetail.getId())) {
                mActivity.likeVideo(true);
                return;
            }
            if (mActivity.onCheckLogin("喜欢")) {
                mVideoDetail.changeLike();
                notifyLikedStateChanged();
                final VideoDetailBean detail = mVideoDetail;
                final long articleId = detail.getId();
                final boolean liked = detail.getUser_status() != null && detail.getUser_status().isIs_approved();
                // liked is read after changeLike(), so it is the new optimistic state being sent.
                // The request callbacks work on the captured detail and articleId, not on
                // mVideoDetail, because the feed may have switched to another video before the
                // response arrives.
                ArticleRequests.setArticleLiked(String.valueOf(articleId), liked, detail, mActivity.getIPageFrom())
                        .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> response) {
                        // Once the activity is finishing, neither success bookkeeping nor rollback
                        // runs, so the bean keeps its optimistic like state.
                        if (mActivity.isFinishing()) {
                            return null;
                        }
                        if (response.isSuccess) {
                            VideoDetailStatistics.trackVideoState(detail, liked, true);
                            VideoCountBean count = detail.getCount();
                            long likeCount = count == null ? 0L : count.getCount_like();
                            StatusBus.postLikeState(articleId, liked, likeCount);
                        } else {
                            // 请求失败时回滚本地的喜欢状态
                            detail.changeLike();
                            if (mVideoDetail != null && mVideoDetail.getId() == articleId) {
                                notifyLikedStateChanged();
                            }
                        }
                        return null;
                    }

                    @Override
                    public Void reject(Exception exception) {
                        if (mActivity.isFinishing()) {
                            return null;
                        }
                        Toast.makeText(mActivity, HttpErrors.getErrorMessage(exception), Toast.LENGTH_SHORT).show();
                        detail.changeLike();
                        if (mVideoDetail != null && mVideoDetail.getId() == articleId) {
                            notifyLikedStateChanged();
                        }
                        return null;
                    }
                });
            }
        }
    }

    private void logLandscapeSimilarFeedPerf(@NonNull String event, @Nullable String extra) {
        // Nothing is logged outside the feed or before a trace vid is set, so every perf line
        // carries a seq and vid.
        if (!mIsInLandscapeSimilarFeed || TextUtils.isEmpty(mLandscapeSimilarFeedTraceVid)) {
            return;
        }
        String base = "seq=" + mLandscapeSimilarFeedTraceSeq
                + " vid=" + mLandscapeSimilarFeedTraceVid
                + " position=" + mLandscapeSimilarFeedTracePosition
                + " event=" + event;
        // Extra text is appended after one space. For example, seq 3, vid "abc", position 2 and
        // event "playing" give "seq=3 vid=abc position=2 event=playing" followed by the cost text.
        Logger2.info(LANDSCAPE_SIMILAR_FEED_PERF_TAG, TextUtils.isEmpty(extra) ? base : base + " " + extra);
    }

    private void logLandscapeSimilarFeedModRequestStart(@NonNull String vid) {
        if (!isCurrentLandscapeSimilarFeedTrace(vid)) {
            return;
        }
        // The mod start time is overwritten on each request for the current trace. A retry
        // therefore measures only the latest request.
        mLandscapeSimilarFeedTraceModStartMs = SystemClock.elapsedRealtime();
        logLandscapeSimilarFeedPerf("mod_request_start",
                "costSwitch=" + getLandscapeSimilarFeedSwitchCost()
                        + " costLoad=" + getLandscapeSimilarFeedLoadCost());
    }

    private void logLandscapeSimilarFeedLoadStart(@NonNull String vid) {
        if (!isCurrentLandscapeSimilarFeedTrace(vid)) {
            return;
        }
        mLandscapeSimilarFeedTraceLoadStartMs = SystemClock.elapsedRealtime();
        logLandscapeSimilarFeedPerf("load_start",
                "costSwitch=" + getLandscapeSimilarFeedSwitchCost());
    }

    private void logLandscapeSimilarFeedModRequestSuccess(@Nullable String vid) {
        if (!isCurrentLandscapeSimilarFeedTrace(vid)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // costMod is -1 when no mod request start was recorded for this trace.
        long costMod = mLandscapeSimilarFeedTraceModStartMs > 0L ? now - mLandscapeSimilarFeedTraceModStartMs : -1L;
        logLandscapeSimilarFeedPerf("mod_request_success",
                "costMod=" + costMod
                        + " costSwitch=" + getLandscapeSimilarFeedSwitchCost(now)
                        + " costLoad=" + getLandscapeSimilarFeedLoadCost(now));
    }

    private void narrate(@NonNull String message) {
        PlaybackLog log = playbackNarrative();
        if (log != null) {
            log.logEvent(message);
        }
    }

    private void narrateCurrentMedia(@Nullable String mediaId, @NonNull String reason) {
        // In the feed, the narrative is tagged with the feed video's id when one is set. Otherwise
        // it falls back to the activity's main video id.
        String videoId = mIsInLandscapeSimilarFeed && !TextUtils.isEmpty(mNarrativeVideoId)
                ? mNarrativeVideoId
                : mActivity.getVideoId();
        narrateCurrentMedia(videoId, mediaId, reason);
    }

    private void narrateModSource(@Nullable String modId, @NonNull String source) {
        PlaybackLog log = playbackNarrative();
        if (log != null) {
            log.startPreparingMedia(modId, source);
        }
    }

    private void notifyLandscapeSimilarFeedPlaybackReadyIfNeeded() {
        notifyLandscapeSimilarFeedPlaybackReadyIfNeeded("unknown");
    }

    private void logLandscapeSimilarFeedIgnoredEvent(@NonNull String event) {
        logLandscapeSimilarFeedIgnoredEvent(event, null, -1L,
                mLandscapeSimilarFeedActivePlaybackGeneration);
    }

    /**
     * A first frame counts only if the module is in the feed, is accepting playback events, has
     * loaded the target video, and the player generation matches the active one. Anything else is
     * logged as ignored and changes no ready flag.
     */
    private void onLandscapeSimilarFeedFirstFrameRendered() {
        long generation = mPlayer == null ? -1L : mPlayer.getTraceGeneration();
        if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedAcceptPlaybackEvents
                && !TextUtils.isEmpty(mLandscapeSimilarFeedTargetVid)
                && TextUtils.equals(mVid, mLandscapeSimilarFeedTargetVid)) {
            long activeGeneration = mLandscapeSimilarFeedActivePlaybackGeneration;
            if (generation != activeGeneration) {
                logLandscapeSimilarFeedIgnoredEvent("first_frame", "generation_mismatch", generation, activeGeneration);
                return;
            }
            logLandscapeSimilarFeedPerf("first_frame", buildLandscapeSimilarFeedCostText());
            // The counter grows on every accepted first frame of the trace. A value above 1 means
            // the same generation rendered a first frame again.
            mLandscapeSimilarFeedTraceFirstFrameCount++;
            logLandscapeSimilarFeedPerf("first_frame_count",
                    "count=" + mLandscapeSimilarFeedTraceFirstFrameCount + " " + buildLandscapeSimilarFeedCostText());
            mLandscapeSimilarFeedFirstFrameReady = true;
            // Once a real first frame arrives, the forced wait is cleared so that later playing
            // events may infer readiness on their own.
            mLandscapeSimilarFeedForceWaitFirstFrame = false;
            notifyLandscapeSimilarFeedPlaybackReadyIfNeeded("first_frame");
            return;
        }
        logLandscapeSimilarFeedIgnoredEvent("first_frame");
    }

    private void onLandscapeSimilarFeedPlaying() {
        long generation = mPlayer == null ? -1L : mPlayer.getTraceGeneration();
        if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedAcceptPlaybackEvents
                && !TextUtils.isEmpty(mLandscapeSimilarFeedTargetVid)
                && TextUtils.equals(mVid, mLandscapeSimilarFeedTargetVid)) {
            long activeGeneration = mLandscapeSimilarFeedActivePlaybackGeneration;
            if (generation != activeGeneration) {
                logLandscapeSimilarFeedIgnoredEvent("playing", "generation_mismatch", generation, activeGeneration);
                return;
            }
            logLandscapeSimilarFeedPerf("playing", buildLandscapeSimilarFeedCostText());
            mLandscapeSimilarFeedPlayingReady = true;
            logLandscapeSimilarFeedPerf("playing_true", buildLandscapeSimilarFeedCostText());
            // 未强制等待首帧时，当前代次的播放器若已渲染首帧，直接视为首帧就绪
            if (!mLandscapeSimilarFeedForceWaitFirstFrame) {
                // The generation is checked again against the live player. This keeps a first
                // frame from an earlier load from marking the new one ready.
                if (mPlayer != null
                        && mPlayer.getTraceGeneration() == mLandscapeSimilarFeedActivePlaybackGeneration
                        && mPlayer.isFirstFrameRendered()) {
                    mLandscapeSimilarFeedFirstFrameReady = true;
                }
            }
            notifyLandscapeSimilarFeedPlaybackReadyIfNeeded("playing");
            return;
        }
        logLandscapeSimilarFeedIgnoredEvent("playing");
    }

    private void onFullScreenShareClose() {
        onFullScreenShareClose(true);
    }

    private void onHideLoginTips() {
        if (mHandler != null) {
            mHandler.post(hideLoginTipsRunnable);
        }
    }

    private void onShowLoginTips() {
        // The login tips appear 2000 ms after this call.
        mHandler.postDelayed(showLoginTipsRunnable, 2000L);
    }

    private void landscapeFullScreenChangeToPortraitInset(){
        Logger2.trace(TAG);
        // Leaving fullscreen brings the time bar back, then applies the inset layout and resets
        // any scaling done while in fullscreen.
        mDorroNoTimeBar.setVisibility(View.VISIBLE);
        WindowInsetsHelper.INSTANCE.exitFullscreen((BaseMagicActivity) getActivity());
        mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitInsetParams);
        resetVideoScale();
    }

    private void landscapeFullScreenChangeToPortraitFullScreen() {
        Logger2.trace(TAG);
        mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitFullScreen);
    }

    private void onShareClick(SharePlatform shareType, boolean isSnapshoot) {
        mActivity.onShareClick(shareType, isSnapshoot);
    }

    private void logVerticalFullscreenDetailEvent(@NonNull String event, @Nullable String extra) {
        // 记录从点击进入竖屏全屏起的耗时和当前播放器状态
        long clickAt = VerticalFullscreenState.INSTANCE.getVerticalFullscreenEntryClickElapsedMs();
        // costMs is -1 when no vertical-fullscreen click time was recorded. Player fields fall
        // back to 0 or false when there is no player.
        long costFromClickMs = clickAt > 0L ? SystemClock.elapsedRealtime() - clickAt : -1L;
        long position = mPlayer == null ? 0L : mPlayer.getCurrentPosition();
        long duration = mPlayer == null ? 0L : mPlayer.getDuration();
        int buffer = mPlayer == null ? 0 : mPlayer.getBufferPercentage();
        String message = "event=" + event
                + " token=" + FullscreenHandoffManager.INSTANCE.getActiveToken()
                + " costMs=" + costFromClickMs
                + " articleId=" + (mVideoDetail == null ? -1L : mVideoDetail.getId())
                + " vid=" + mVid
                + " playerHash=" + (mPlayer == null ? 0 : mPlayer.hashCode())
                + " position=" + position
                + " duration=" + duration
                + " buffer=" + buffer
                + " isPlaying=" + (mPlayer != null && mPlayer.isPlaying())
                + " isPaused=" + (mPlayer != null && mPlayer.isPaused())
                + " timeBarVisible=" + (mDorroNoTimeBar != null && mDorroNoTimeBar.getVisibility() == View.VISIBLE)
                + " viewMode=" + mCurrentViewMode
                + (TextUtils.isEmpty(extra) ? "" : " " + extra);
        Logger2.info("VerticalFullscreenPerf", message);
    }

    private void logPlay() {
        if (mVideoDetail == null) {
            return;
        }
        // Without a player, progress and duration are reported as 0.
        long progress = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        long duration = mPlayer == null ? 0 : mPlayer.getDuration();
        FeedEventLogger.reportPlayProgress(mVideoDetail.getId() + "", mActivity.getRecommendedRequestId(), progress, duration, mActivity.getIPageFrom(), "详情页播放器");
    }

    private void onScreenSizeModeChanged() {
        // The same environment-sync trigger is used both to resolve the target mode and to apply
        // it.
        OrientationResolver.OrientationTrigger trigger = OrientationResolver.OrientationTrigger.ENVIRONMENT_SYNC;
        applyUIMode(trigger, resolveEnvironmentUiMode(trigger));
    }

    /**
     * Result of choosing a progressive source: the chosen URL and bitrate, plus the bitrate that
     * was asked for, so callers can compare the two.
     */
    private static final class BitrateSelection {
        final String url;
        final int selectedBitrate;
        final int expectBitrate;

        BitrateSelection(final String url, final int selectedBitrate, final int expectBitrate) {
            this.url = url;
            this.selectedBitrate = selectedBitrate;
            this.expectBitrate = expectBitrate;
        }
    }

    private void onShowSpeedChangedTips(int resId, boolean success) {
        TextView tipTextView = getActivePlayerTipView();
        if (tipTextView != null) {
            hideActiveController();
            resetTipTextViewLayoutParams(tipTextView);
            onHideLoginTips();
            String tips = mActivity.getResources().getString(resId);
            // With no current speed item, a success tip is not shown at all, though the controller
            // has already been hidden.
            if (success) {
                if (mCurSpeedItem == null) {
                    return;
                }
                tips = String.format(tips, mCurSpeedItem.getText());
            }
            tipTextView.setText(tips);
            tipTextView.setVisibility(View.VISIBLE);
            // Any pending hide is removed first, so each new tip gets the full 1500 ms.
            mHandler.removeCallbacks(hideTipsRunnable);
            mHandler.postDelayed(hideTipsRunnable, 1500L);
            mDisposables.add(Disposables.onDispose(() -> mHandler.removeCallbacks(hideTipsRunnable)));
        }
    }

    private void onVideoReady() {
        // The flag is only ever set, never cleared here. It is ignored once the activity is
        // finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (!mIsVideoReady) {
                mIsVideoReady = true;
            }
        }
    }

    @Nullable
    private PlaybackLog playbackNarrative() {
        return mActivity == null ? null : mActivity.getPlaybackLog();
    }

    private long playerPosition() {
        // Negative positions report as 0, as does a missing player.
        return mPlayer == null ? 0L : Math.max(0L, mPlayer.getCurrentPosition());
    }

    private void portraitFullScreenChangeToLandscapeFullScreen() {
        Logger2.trace(TAG);
        mVideoViewContainer.setLayoutParams(mPlayerGroupLandscapeFullScreen);
        setFullScaleButtonVisibility();
    }

    private void portraitFullScreenChangeToPortraitInset() {
        Logger2.trace(TAG);
        mDorroNoTimeBar.setVisibility(View.VISIBLE);
        mUiHelper.exitImmersiveMode();
        mUiHelper.setNavigationBarDarkIcon(true);
        mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitInsetParams);
        resetVideoScale();
    }

    private void portraitInsetChangeToLandscapeFullScreen() {
        Logger2.trace(TAG);
        mDorroNoTimeBar.setVisibility(View.GONE);
        WindowInsetsHelper.INSTANCE.enterFullscreen((BaseMagicActivity) getActivity());
        mVideoViewContainer.setLayoutParams(mPlayerGroupLandscapeFullScreen);
        setFullScaleButtonVisibility();
    }

    private void portraitInsetChangeToPortraitFullScreen() {
        Logger2.trace(TAG);
        mDorroNoTimeBar.setVisibility(View.GONE);
        mUiHelper.enterImmersiveMode();
        mUiHelper.setNavigationBarDarkIcon(false);
        mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitFullScreen);
        setFullScaleButtonVisibility();
    }

    private void prefetchLandscapeSimilarFeedCache(@NonNull String vid, @Nullable ModResult data) {
        // Skips empty vids, data that fails the prefetch check, and DASH sources. Only progressive
        // URLs are prefetched here.
        if (TextUtils.isEmpty(vid) || !this.isValidDataForLandscapeSimilarFeedPrefetch(data) || this.hasLandscapeSimilarFeedDashSource(data)) {
            return;
        }
        if (this.mLandscapeSimilarFeedCachePrefetchTasks.containsKey(vid)) {
            return;
        }
        BitrateSelection predictedSelection = resolveLandscapeSimilarFeedProgressivePrefetchSource(vid, data);
        if (predictedSelection == null || TextUtils.isEmpty(predictedSelection.url)) {
            return;
        }
        String predictedUrl = predictedSelection.url;
        this.mLandscapeSimilarFeedCachePrefetchUrls.put(vid, predictedUrl);
        final PlayerCacheUtil.PrefetchTask[] refBox = new PlayerCacheUtil.PrefetchTask[1];
        // The task is read back through refBox because the callback can run before
        // prefetchWithCallback returns. The entry is removed only if the map still holds this
        // task, so a finished old task cannot drop a newer prefetch for the same vid. Removal is
        // posted to mHandler so the maps are changed only on the handler's thread.
        PlayerCacheUtil.PrefetchTask task = PlayerCacheUtil.prefetchWithCallback(this.mActivity, predictedUrl, MagicSession.getInstance().getUserAgent(), getPlayerReferer(), LANDSCAPE_SIMILAR_FEED_PREFETCH_BYTES, () -> {
            this.mHandler.post(() -> {
                // Drop the entry only if it still belongs to this task.
                if (this.mLandscapeSimilarFeedCachePrefetchTasks.get(vid) == refBox[0]) {
                    this.mLandscapeSimilarFeedCachePrefetchTasks.remove(vid);
                    this.mLandscapeSimilarFeedCachePrefetchUrls.remove(vid);
                }
            });
        });
        refBox[0] = task;
        // A task that already finished is never stored, and its URL is removed at once. Only
        // running tasks hold a map entry, which is what blocks a second prefetch for the same vid.
        if (!task.isFinished()) {
            this.mLandscapeSimilarFeedCachePrefetchTasks.put(vid, task);
            return;
        }
        mLandscapeSimilarFeedCachePrefetchUrls.remove(vid);
    }

    private void prefetchVideoCardAt(@NonNull List<VideoCardBean> similarList, int position) {
        // Out-of-range positions are ignored, so callers may pass neighbours past either end of
        // the list.
        if (position < 0 || position >= similarList.size()) {
            return;
        }
        prefetchLandscapeSimilarFeedVideo(similarList.get(position));
    }

    private void prepareFullscreenCommentTarget() {
        if (this.fullscreenPlayerCommentHelper == null) {
            return;
        }
        LandscapeAdjustHost interactionHost = getLandscapeSimilarFeedInteractionHost();
        // Without an interaction host or an active view, the helper falls back to its plain
        // rebind.
        if (interactionHost == null || getActiveVideoView() == null) {
            this.fullscreenPlayerCommentHelper.rebind();
            return;
        }
        this.fullscreenPlayerCommentHelper.bindWithVideoCard(getActiveVideoView(), interactionHost.videoContainer, interactionHost.commentContainer, interactionHost.commentMask, mLandscapeSimilarFeedCurrentVideo);
    }

    @Nullable
    private String prepareVerticalFullscreenHandoff(@Nullable VideoDetailBean headerArticle) {
        // Returns null and starts no session unless the detail, header, player and vid are all
        // present.
        if (this.mVideoDetail == null || headerArticle == null || this.mPlayer == null || TextUtils.isEmpty(this.mVid)) {
            logVerticalFullscreenDetailEvent("handoff_prepare_detail_invalid",
                    "videoDetailNull=" + (mVideoDetail == null) +
                            " headerNull=" + (headerArticle == null) +
                            " playerNull=" + (mPlayer == null) +
                            " vidEmpty=" + TextUtils.isEmpty(mVid));
            return null;
        }
        long beforePosition = mPlayer.getCurrentPosition();
        long beforeDuration = mPlayer.getDuration();
        // Progress is stored locally before the player is handed off, so this page can resume from
        // it.
        PlaybackCache.putLocalProgress(this.mVid, beforePosition);
        Bitmap visualPlaceholder = null;
        NSVideoView feedVideoView = getActiveVideoView();
        if (feedVideoView != null) {
            visualPlaceholder = feedVideoView.getSnapshot();
        }
        logVerticalFullscreenDetailEvent("handoff_prepare_detail_before",
                "visual=" + (visualPlaceholder == null ? "none" : "snapshot") +
                        " beforePosition=" + beforePosition +
                        " beforeDuration=" + beforeDuration);
        // The token is kept as owned by this module. The lease moves to the fullscreen session
        // only when a token was issued. The before and after positions show any drift caused by
        // preparing the session.
        this.mOwnedVerticalFullscreenHandoffToken = FullscreenHandoffManager.INSTANCE.prepareSession(this.mVideoDetail.getId(), this.mVid, headerArticle, this.mPlayer, visualPlaceholder, this.mPlayer.isPlaying(), beforePosition);
        if (!TextUtils.isEmpty(this.mOwnedVerticalFullscreenHandoffToken) && this.mPlayerLease != null) {
            this.mPlayerLease.transferTo("fullscreen_vertical:" + this.mOwnedVerticalFullscreenHandoffToken, "fullscreen_current");
        }
        long afterPosition = this.mPlayer.getCurrentPosition();
        logVerticalFullscreenDetailEvent("handoff_prepare_detail_after",
                "token=" + this.mOwnedVerticalFullscreenHandoffToken +
                        " beforePosition=" + beforePosition +
                        " afterPosition=" + afterPosition +
                        " delta=" + (afterPosition - beforePosition));
        return this.mOwnedVerticalFullscreenHandoffToken;
    }

    /**
     * Moves the warm slot's player into the main player role. Returns false without changing
     * mPlayer if the slot has no player, its lease is invalid, or the lease handover fails.
     */
    private boolean promoteLandscapeSimilarFeedWarmPlayer(@NonNull LandscapeSimilarFeedWarmSlot slot, @NonNull VideoCardBean nextVideo, int nextAdapterPosition, @NonNull NSVideoView overlayVideoView, int screenMode) {
        String vid;
        NSPlayer player = slot.player;
        PlayerLease playbackInfo = slot.playbackInfo;
        if (player == null || playbackInfo == null || !playbackInfo.isValid()) {
            releaseLandscapeSimilarFeedWarmSlot(slot, "inactive_lease", true);
            return false;
        }
        boolean sameActiveVideo = TextUtils.equals(mVid, vid = slot.vid);
        boolean modCached = slot.modResult != null || PlaybackCache.getLocalModResult(vid) != null;
        startLandscapeSimilarFeedPerfTrace(vid, nextAdapterPosition, sameActiveVideo, modCached);
        logLandscapeSimilarFeedPerf("warm_promote", "warmPosition=" + slot.position + " state=" + slot.retryCount + " generation=" + slot.generation);
        // Progress is saved while mPlayer is still the outgoing player. After the swap below it
        // would record the new video's position.
        this.trySavePlayerProgress();
        // Releasing with disposePlayer false cancels the slot's request and listeners but keeps
        // its player, source and mod result for the steps below.
        this.releaseLandscapeSimilarFeedWarmSlot(slot, "promote", false);
        // The old player's events are unbound before the new player is bound, so the module never
        // hears both players.
        this.clearActivePlayerEventDisposables();
        this.replaceMainPlayerLease(playbackInfo);
        if (this.mPlayerLease == null || !this.mPlayerLease.isValid()) {
            return false;
        }
        // The lease is owned by the main player now. Clearing it here means no later release of
        // this slot can close it.
        slot.playbackInfo = null;
        this.mPlayer = player;
        this.bindActivePlayerEvents(player);
        player.setMuted(false);
        player.setAutoPlay(true);
        player.setLoop(false);
        this.applyLandscapeAdjustVolumeToPlayer(player);
        if (slot.modResult != null) {
            this.currentModResultForQualityList = slot.modResult;
            this.updateQualityMenusFromModResult(slot.modResult);
        }
        if (slot.inputSource != null) {
            this.mActivity.onPlayerSourceSetUp(slot.inputSource);
        }
        this.mVid = vid;
        overlayVideoView.setScaleType(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        this.attachPlayerToLandscapeSimilarFeedView(overlayVideoView, screenMode);
        this.updateLandscapeSimilarFeedVideoDetail(nextVideo);
        this.mShouldShowLandscapeSimilarFeedControllerOnPlayback = false;
        ++this.mLandscapeSimilarFeedControllerShowRequestVersion;
        this.resetLandscapeSimilarFeedControllerLoadingState(overlayVideoView);
        overlayVideoView.hideController();
        beginLandscapeSimilarFeedPlayback(vid);
        // The generation comes from the promoted player, and readiness is seeded from its current
        // state. A warm player that has already rendered or started playing does not wait for an
        // event that has already fired.
        this.mLandscapeSimilarFeedActivePlaybackGeneration = player.getTraceGeneration();
        this.mLandscapeSimilarFeedAcceptPlaybackEvents = true;
        this.mLandscapeSimilarFeedFirstFrameReady = !this.mLandscapeSimilarFeedForceWaitFirstFrame && player.getTraceGeneration() == this.mLandscapeSimilarFeedActivePlaybackGeneration && player.isFirstFrameRendered();
        this.mLandscapeSimilarFeedPlayingReady =
                !(player.getTraceGeneration() != this.mLandscapeSimilarFeedActivePlaybackGeneration || !player.isPlaying()) ? true : false;
        logLandscapeSimilarFeedPerf("play_call", "source=warm_promote");
        player.play();
        notifyLandscapeSimilarFeedPlaybackReadyIfNeeded("warm_promote");
        return true;
    }

    private void rebuildGestureDetectorForVideoView(@NonNull NSVideoView videoView) {
        // Clearing first makes the view drop its old detector before the same listener is
        // installed again.
        videoView.setOnGenerateGestureDetectorListener((NSOnGenerateGestureDetectorListener)null);
        videoView.setOnGenerateGestureDetectorListener(this.mGestureDetectorListener);
    }

    private void refreshControlProgressAtPosition(@NonNull NSPlayerControlView controlView, @NonNull NSPlayer player, long position) {
        long duration = player.getDuration();
        long pos = Math.max(0L, position);
        if (duration > 0L) {
            pos = Math.min(pos, duration);
        }
        TextView timePosition = controlView.findViewById(com.bralalix.newstudios.R.id.ns_player_control_position);
        if (timePosition != null) {
            timePosition.setText(controlView.stringForTime(pos));
        }
        TextView timeDuration = controlView.findViewById(com.bralalix.newstudios.R.id.ns_player_control_duration);
        if (timeDuration != null) {
            timeDuration.setText(controlView.stringForTime(duration));
        }
        SeekBar seekProgress = controlView.findViewById(com.bralalix.newstudios.R.id.ns_player_control_progress);
        if (seekProgress != null) {
            if (duration > 0L) {
                // Progress is per-mille of duration, e.g. 30000 of 120000 ms gives 250. When the
                // duration is unknown (0 or less), the position is only floored at 0 and the bar
                // shows 0.
                int progressValue = (int) (1000L * pos / duration);
                seekProgress.setProgress(progressValue);
            } else {
                seekProgress.setProgress(0);
            }
            // Percent times 10 puts buffering on the same 0..1000 scale, e.g. 40% gives 400.
            int bufferValue = player.getBufferPercentage() * 10;
            seekProgress.setSecondaryProgress(bufferValue);
        }
    }

    private void refreshGestureSeekProgress(@NonNull NSVideoView videoView, @NonNull NSPlayerControlView controlView, @NonNull NSPlayer player, long positionMs) {
        refreshControlProgressAtPosition(controlView, player, positionMs);
        // Only the main view has the separate time bar. Overlay views update just their
        // controller.
        boolean isMainVideoView = videoView == mVideoView && mDorroNoTimeBar != null;
        if (isMainVideoView) {
            refreshTimeBarProgressAtPosition(player, positionMs);
        }
    }

    private void refreshTimeBarProgressAtPosition(@NonNull NSPlayer player, long position) {
        long duration = player.getDuration();
        long pos = Math.max(0L, position);
        if (duration > 0L) {
            pos = Math.min(pos, duration);
        }
        int bufferPercent = player.getBufferPercentage();
        // The division comes first, e.g. a duration of 125050 at 40% gives 1250 * 40 = 50000.
        mDorroNoTimeBar.setBufferedPosition(duration / 100L * bufferPercent);
        mDorroNoTimeBar.setPosition(pos);
        mDorroNoTimeBar.setDuration(duration);
    }

    /**
     * Null is a no-op. The field is cleared only if this slot is still current, so releasing a
     * stale slot leaves a newer one in place.
     */
    private void releaseLandscapeSimilarFeedWarmSlot(@Nullable LandscapeSimilarFeedWarmSlot slot, @NonNull String reason, boolean disposePlayer) {
        if (slot == null) {
            return;
        }
        if (mLandscapeSimilarFeedWarmSlot == slot) {
            mLandscapeSimilarFeedWarmSlot = null;
        }
        if (slot.modRequest != null) {
            slot.modRequest.cancel();
            slot.modRequest = null;
        }
        // Disposing works on a copy, so a dispose callback that edits slot.disposables cannot
        // upset the loop.
        List<IDisposable> disposables = new ArrayList<>(slot.disposables);
        int size = disposables.size();
        for (int i = 0; i < size; ++i) {
            IDisposable disposable = disposables.get(i);
            if (disposable != null) {
                disposable.dispose();
            }
        }
        slot.disposables.clear();
        // The active mPlayer is never disposed here, even if it came from this slot. With
        // disposePlayer false, the player and its data stay on the slot.
        if (disposePlayer && slot.player != null && slot.player != this.mPlayer) {
            // A leased player goes back through its lease; only an unpooled player is disposed directly.
            if (slot.playbackInfo != null) {
                slot.playbackInfo.close();
                slot.playbackInfo = null;
            } else {
                NSPlayer warmPlayer = slot.player;
                if (PlayerPool.findLease(warmPlayer) == null) {
                    slot.player.dispose();
                }
            }
            slot.player = null;
            slot.inputSource = null;
            slot.modResult = null;
        }
        this.logLandscapeSimilarFeedPerf("warm_release", "reason=" + reason + " warmVid=" + slot.vid + " warmPosition=" + slot.position + " generation=" + slot.generation);
    }

    /**
     * The field is cleared before the pool release, so code re-entered from the release sees no
     * lease. An invalid lease is only dropped.
     */
    private void releaseMainPlayerLease(@NonNull String reason) {
        PlayerLease lease = this.mPlayerLease;
        this.mPlayerLease = null;
        if (lease != null && lease.isValid()) {
            NSPlayer leasePlayer = lease.getPlayer();
            PlayerPool.releasePlayer(leasePlayer, reason);
        }
    }

    private void removeLandscapeAdjustDismissLayer() {
        if (this.mLandscapeAdjustDismissView != null && this.mLandscapeAdjustDismissView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.mLandscapeAdjustDismissView.getParent()).removeView(this.mLandscapeAdjustDismissView);
        }
        // The references are cleared even when the view was not attached.
        this.mLandscapeAdjustDismissView = null;
        this.mLandscapeAdjustDismissParent = null;
    }

    private void removeLandscapeAdjustIconMirror() {
        if (this.mLandscapeAdjustIconMirror != null && this.mLandscapeAdjustIconMirror.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.mLandscapeAdjustIconMirror.getParent()).removeView(this.mLandscapeAdjustIconMirror);
        }
        this.mLandscapeAdjustIconMirror = null;
        this.mLandscapeAdjustIconMirrorParent = null;
    }

    /**
     * Passing the current lease again neither closes it nor touches the stack. The new lease gets
     * an owner only if it is still active.
     */
    private void replaceMainPlayerLease(@NonNull PlayerLease nextLease) {
        PlayerLease currentLease = this.mPlayerLease;
        if (currentLease != null && currentLease != nextLease) {
            if (mUsesDetailPlayerLeaseStack) {
                PlayerStack.replaceLease(getPlayerPoolOwner(), nextLease);
            } else if (currentLease.isValid()) {
                currentLease.close();
            }
        }
        this.mPlayerLease = nextLease;
        if (nextLease.isValid()) {
            nextLease.transferTo(getPlayerPoolOwner(), "detail_current");
        }
    }

    private void requestShowLandscapeSimilarFeedController(@NonNull NSVideoView overlayVideoView) {
        int requestVersion = mLandscapeSimilarFeedControllerShowRequestVersion + 1;
        mLandscapeSimilarFeedControllerShowRequestVersion = requestVersion;
        // 立即与延迟各请求一次，过期的请求由版本号过滤
        overlayVideoView.post(() -> showLandscapeSimilarFeedController(overlayVideoView, requestVersion));
        overlayVideoView.postDelayed(() -> showLandscapeSimilarFeedController(overlayVideoView, requestVersion), 250L);
    }

    /**
     * Inside the landscape feed, a present callback always ends the request, even when it cannot
     * play next. It never falls back to article switching or replay.
     */
    private void requestSwitchToNextArticle() {
        cancelAutoNextCountdown();
        if (mIsInLandscapeSimilarFeed) {
            LandscapeSimilarFeedPlaybackCallback callback = this.mLandscapeSimilarFeedPlaybackCallback;
            if (callback != null) {
                if (callback.canPlayNextVideo()) {
                    this.mLandscapeSimilarFeedPlaybackCallback.onPlayNextVideoRequested();
                }
                return;
            }
        }
        VideoDetailActivity2 activity = this.mActivity;
        if (activity != null && !activity.isSwitchingArticle() && this.mActivity.canNavigateNext()) {
            showVideoControlLoading();
            this.mActivity.playNextArticle();
            return;
        }
        enterReplayState();
    }

    private void requestSwitchToPreviousArticle() {
        cancelAutoNextCountdown();
        if (mIsInLandscapeSimilarFeed) {
            LandscapeSimilarFeedPlaybackCallback callback = this.mLandscapeSimilarFeedPlaybackCallback;
            if (callback != null) {
                if (callback.canPlayPreviousVideo()) {
                    this.mLandscapeSimilarFeedPlaybackCallback.onPlayPreviousVideoRequested();
                }
                return;
            }
        }
        VideoDetailActivity2 activity = this.mActivity;
        if (activity != null && !activity.isSwitchingArticle() && this.mActivity.canNavigatePrevious()) {
            showVideoControlLoading();
            this.mActivity.playPreviousArticle();
            return;
        }
        enterReplayState();
    }

    private void resetLandscapeSimilarFeedControllerLoadingState(@NonNull NSVideoView overlayVideoView) {
        NSPlayerControlView controllerView = overlayVideoView.getControllerView();
        if (controllerView == null) {
            return;
        }
        // The player is cleared first, so the listener and timeout are set before the loading
        // target is attached.
        controllerView.setPlayer(null);
        controllerView.setOnControlViewListener(this);
        controllerView.setControllerShowTimeoutMs(3000);
        controllerView.setPlayer(mLandscapeSimilarFeedLoadingControlTarget);
    }

    private void resetLandscapeSimilarFeedPlaybackReadyState() {
        mLandscapeSimilarFeedTargetVid = null;
        mLandscapeSimilarFeedAcceptPlaybackEvents = false;
        mLandscapeSimilarFeedFirstFrameReady = false;
        mLandscapeSimilarFeedPlayingReady = false;
        mLandscapeSimilarFeedForceWaitFirstFrame = false;
        mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    }

    /**
     * Edits the existing RelativeLayout params in place. Height goes to wrap_content, and the bottom margin
     * is 30dp, 150dp or 48dp for modes 1, 2 and 3.
     */
    private void resetLoginTipViewLayoutParams() {
        View loginTipView = this.mPlayerLoginTipView;
        if (loginTipView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginTipView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int viewMode = this.mCurrentViewMode;
            if (viewMode != 1) {
                if (viewMode == 2) {
                    layoutParams.bottomMargin = DensityUtil2.dp2px(mActivity, 150.0F);
                    return;
                }
                if (viewMode == 3) {
                    layoutParams.bottomMargin = DensityUtil2.dp2px(mActivity, 48.0F);
                    return;
                }
            } else {
                layoutParams.bottomMargin = DensityUtil2.dp2px(mActivity, 30.0F);
            }
        }
    }

    private void resetPlayerVideoView(@NonNull NSVideoView videoView) {
        videoView.reset();
        videoView.setControllerListener(null);
        videoView.setOnGenerateGestureDetectorListener(null);
        videoView.setPlayer(null);
    }

    private void resetTipTextViewLayoutParams() {
        resetTipTextViewLayoutParams(mPlayerTipTv);
    }

    private void resetVideoScale() {
        int originalScaleType = this.mOriginalVideoScaleType;
        if (originalScaleType != -1) {
            NSVideoView originalScaleView = this.mOriginalVideoScaleView;
            if (originalScaleView != null) {
                originalScaleView.setScaleType(originalScaleType);
                this.mOriginalVideoScaleView = null;
                this.mOriginalVideoScaleType = -1;
            }
        }
    }

    /**
     * Returns the music stream volume as a percent. For example, 7 of a maximum of 15 gives
     * round(46.67) = 47. It falls back to the player's volume, or 0 with no player, when there is
     * no AudioManager or the maximum is 0.
     */
    private int resolveCurrentSystemVolumeLevel() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (streamMaxVolume > 0) {
                return clampLevel(Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0F / streamMaxVolume));
            }
        }
        NSPlayer player = this.mPlayer;
        return clampLevel(player == null ? 0 : player.getVolume());
    }

    private OrientationResolver.OrientationRequest resolveEnvironmentUiMode(OrientationResolver.OrientationTrigger trigger) {
        VideoDetailActivity2 activity = this.mActivity;
        return new OrientationResolver(mIsLargeScreen, isScreenPortrait, mIsPortraitVideo,
                activity != null && Util.isScreenAutoRotated(activity),
                getCurrentDisplayRotation()).resolve(trigger);
    }

    /**
     * Defaults to 3200000 when the list is empty or has no bitrate for the preferred resolution.
     * An unset preference is treated as "1080p".
     */
    private int resolveExpectedProgressiveBitrate(@Nullable List<ModProgressiveBean> progressive) {
        if (progressive != null && !progressive.isEmpty()) {
            String preferredResolution = AppConfigManager.getLastQualityName();
            Integer bitrate = VideoQualityPicker.findBitrateByQuality(progressive,
                    preferredResolution == null ? "1080p" : preferredResolution);
            if (bitrate == null) {
                return 3200000;
            }
            return bitrate;
        }
        return 3200000;
    }

    /**
     * The host path creates the host's adjust views before reading them. On the activity path,
     * each progress bar is null when its container layout is missing.
     */
    @Nullable
    private GestureViewHolder resolveLandscapeAdjustViews() {
        LandscapeAdjustHost interactionHost = getLandscapeSimilarFeedInteractionHost();
        if (interactionHost != null) {
            ensureLandscapeHostAdjustViews(interactionHost);
            return new GestureViewHolder(interactionHost, interactionHost.brightnessView,
                    interactionHost.brightnessProgressBar, interactionHost.volumeView,
                    interactionHost.volumeProgressBar);
        }
        View brightnessView = mActivity.findViewById(com.bralalix.newstudios.R.id.brightnessLayout);
        View volumeView = mActivity.findViewById(com.bralalix.newstudios.R.id.volumeLayout);
        return new GestureViewHolder(null, brightnessView,
                brightnessView == null ? null
                        : (ProgressBar) brightnessView.findViewById(com.bralalix.newstudios.R.id.video_detail_brightness_progressbar),
                volumeView,
                volumeView != null
                        ? (ProgressBar) volumeView.findViewById(com.bralalix.newstudios.R.id.video_detail_volume_progressbar)
                        : null);
    }

    /**
     * Entries that are null or have an empty URL are skipped. Returns null when there is no
     * ModResult resource, no progressive list, or no usable entry.
     */
    @Nullable
    private BitrateSelection resolveLandscapeSimilarFeedProgressivePrefetchSource(@NonNull String vid, @Nullable ModResult modResult) {
        if (modResult != null && modResult.getResource() != null) {
            List<ModProgressiveBean> progressive = modResult.getResource().getProgressive();
            if (progressive != null && !progressive.isEmpty()) {
                int expectBitrate = resolveExpectedProgressiveBitrate(progressive);
                List<QualityLevel> sources = new ArrayList<>();
                for (ModProgressiveBean bean : progressive) {
                    if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                        QualityLevel source = new QualityLevel();
                        source.id = bean.getUrl();
                        source.rank = bean.getBitrate();
                        source.width = bean.getWidth();
                        source.height = bean.getHeight();
                        source.frameRate = 0.0F;
                        sources.add(source);
                    }
                }
                if (sources.isEmpty()) {
                    return null;
                }
                // 按码率从高到低排列
                Collections.sort(sources);
                Collections.reverse(sources);
                PlayList sourceList = new PlayList();
                sourceList.setQualityLevels(sources);
                int selectedIndex = QualityUtils.findInitialIndex(sourceList, expectBitrate);
                // If the selector returns an index outside the list, the first entry is used,
                // which is the highest bitrate after the reverse.
                QualityLevel selected = sources.get(selectedIndex < 0
                        || selectedIndex >= sources.size() ? 0 : selectedIndex);
                logLandscapeSimilarFeedPerf("prefetch_url_selected",
                        "vid=" + vid + " expectBitrate=" + expectBitrate + " selectedBitrate="
                                + selected.rank + " urlHash=" + PlayerCacheUtil.toHashHex(selected.id));
                return new BitrateSelection(selected.id, selected.rank, expectBitrate);
            }
        }
        return null;
    }

    /**
     * Prefers the nested video's vid and falls back to the card's own vid when that one is missing
     * or empty.
     */
    private String resolveVideoVid(@NonNull VideoCardBean videoCardBean) {
        VideoDetailResource video = videoCardBean.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getVid())) {
            return video.getVid();
        }
        return videoCardBean.getVid();
    }

    private void restorePortraitInsetControlAfterLandscapeFeed() {
        NSVideoView videoView = this.mVideoView;
        if (videoView == null) {
            return;
        }
        NSPlayerControlView controllerView = videoView.getControllerView();
        // Overwritten even with null, so mControlView always follows the inset video view's
        // controller.
        mControlView = controllerView;
        if (controllerView != null) {
            controllerView.setOnControlViewListener(this);
            mControlView.setControllerShowTimeoutMs(3000);
        }
        this.mVideoView.setControllerListener(this);
        rebuildGestureDetectorForVideoView(this.mVideoView);
        findControlViewByOrientation(this.mVideoView);
        findShareViewByOrientation();
        findReplayViewByOrientation();
        updateControlState();
        resetLoginTipViewLayoutParams();
        resetSpeedUoViewLayoutParams();
        this.mVideoView.setControllerShowTimeoutMs(3000);
        this.mVideoView.showDefaultController();
    }

    /**
     * The portrait inset layout params are restored only when both the container and the saved
     * params exist.
     */
    private void restorePortraitInsetLayoutAfterLandscapeFeed() {
        View timeBar = this.mDorroNoTimeBar;
        if (timeBar != null) {
            timeBar.setVisibility(View.VISIBLE);
        }
        if (getActivity() instanceof BaseMagicActivity) {
            WindowInsetsHelper.INSTANCE.exitFullscreen((BaseMagicActivity) getActivity());
        }
        View videoViewContainer = this.mVideoViewContainer;
        if (videoViewContainer != null) {
            LinearLayout.LayoutParams portraitInsetParams = this.mPlayerGroupPortraitInsetParams;
            if (portraitInsetParams != null) {
                videoViewContainer.setLayoutParams(portraitInsetParams);
            }
        }
        VideoDetailActivity2 activity = this.mActivity;
        if (activity != null) {
            activity.applyStatusBarStyle();
        }
        resetVideoScale();
    }

    /**
     * Returns false when the stack is not in use, or when the lease was neither retained nor needs
     * its source restored. Otherwise it returns true, and that includes the case where the stack
     * gave back no lease.
     */
    private boolean resumeDetailPlayerLeaseStackIfNeeded() {
        if (!mUsesDetailPlayerLeaseStack) {
            return false;
        }
        PlayerStack.ResumeResult restoreResult =
                PlayerStack.resume(getApplicationContext(), getPlayerPoolOwner());
        PlayerLease lease = restoreResult.lease;
        if (lease == null) {
            return true;
        }
        NSPlayer player = lease.getPlayer();
        boolean playerChanged = mPlayer != player;
        // A retained player that is in error is reloaded the same way as a reclaimed lease.
        boolean retainedError = restoreResult.wasParked && player.isError();
        boolean needsSourceRestore = restoreResult.restoreSource || retainedError;
        // Assigned directly, not through replaceMainPlayerLease, so the previous lease is neither
        // closed nor swapped on the stack here.
        mPlayerLease = restoreResult.lease;
        if (playerChanged) {
            // Old event subscriptions are dropped before mPlayer changes, so the previous player's
            // events stop reaching this module.
            clearActivePlayerEventDisposables();
            mPlayer = player;
        }
        if (needsSourceRestore || restoreResult.wasParked) {
            // A source restore passes Long.MAX_VALUE as the guard value. A retained rebind passes
            // the player's current trace generation.
            showActiveStaleFrameGuard(needsSourceRestore ? "detail_stack_source_restore" : "detail_stack_retained_rebind",
                    needsSourceRestore ? Long.MAX_VALUE : player.getTraceGeneration());
        }
        // Rebinding is also needed when the player is unchanged but its events were detached
        // earlier.
        if (playerChanged || mDetailPlayerEventsDetached) {
            attachPlayerToDetailResumeVideoView();
            bindActivePlayerEvents(mPlayer);
            mDetailPlayerEventsDetached = false;
        }
        // Unmuted before the early return, so every lease that gets this far plays with sound.
        mPlayer.setMuted(false);
        if (!restoreResult.wasParked && !needsSourceRestore) {
            return false;
        }
        // Pause bookkeeping is cleared before start, because the stack now decides whether
        // playback resumes.
        mIsStopped = false;
        mIsPlayingWhenActivityPause = false;
        armDetailStackResume(restoreResult.shouldResume);
        mPlayer.start();
        mPlayer.setLoop(false);
        if (!needsSourceRestore) {
            Logger2.debug("VerticalFullscreenPerf",
                    "event=detail_stack_retained_player_resume owner=" + getPlayerPoolOwner() + " vid=" + restoreResult.vid
                            + " position=" + restoreResult.position + " shouldResume=" + restoreResult.shouldResume
                            + " isReady=" + mPlayer.isReady() + " playerHash=" + mPlayer.hashCode());
            if (restoreResult.shouldResume) {
                resumePlayerAfterDetailStackReturnIfNeeded("retained_player");
            }
            return true;
        }
        String restoreVid;
        // Falls back to the module's current vid when the stack saved none. If both are empty, the
        // pending resume is cancelled and nothing is loaded.
        if (TextUtils.isEmpty(restoreResult.vid)) {
            restoreVid = this.mVid;
        } else {
            restoreVid = restoreResult.vid;
        }
        if (TextUtils.isEmpty(restoreVid)) {
            cancelPendingDetailStackResume("restore_vid_empty");
            return true;
        }
        // The start position is set before loading so the reloaded source begins there. It is also
        // stored under restoreVid.
        mPlayer.setNextSourceStartPosition(restoreResult.position);
        PlaybackCache.putLocalProgress(restoreVid, restoreResult.position);
        VideoDetailBean videoDetail = this.mVideoDetail;
        // Private videos reload through the full detail with mVid cleared first. Others reload
        // only their media info for restoreVid.
        if (videoDetail != null && videoDetail.isIs_private()) {
            this.mVid = null;
            load(this.mVideoDetail, true);
        } else {
            loadMediaInfo(restoreVid, false);
        }
        Logger2.debug("VerticalFullscreenPerf",
                new StringBuilder().append("event=detail_stack_source_restore owner=").append(getPlayerPoolOwner())
                        .append(" reason=").append(restoreResult.restoreSource ? "lease_reclaimed" : "retained_error")
                        .append(" vid=").append(restoreVid)
                        .append(" position=").append(restoreResult.position)
                        .append(" shouldResume=").append(restoreResult.shouldResume)
                        .append(" playerHash=").append(mPlayer.hashCode()).toString());
        // Playback resumes only if it was playing when the stack was left. Otherwise the pending
        // resume is dropped.
        if (!restoreResult.shouldResume) {
            cancelPendingDetailStackResume("return_was_paused");
        } else {
            resumePlayerAfterDetailStackReturnIfNeeded("source_restore_started");
        }
        return true;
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
        if (!mShouldResumeAfterVerticalFullscreenHandoff || mVerticalFullscreenResumeRetryScheduled || mVerticalFullscreenResumeRetryCount >= VERTICAL_FULLSCREEN_RESUME_MAX_RETRIES || mHandler == null) {
            return;
        }
        mVerticalFullscreenResumeRetryScheduled = true;
        mHandler.postDelayed(mVerticalFullscreenResumeRetryRunnable, VERTICAL_FULLSCREEN_RESUME_RETRY_DELAY_MS);
    }

    private void scheduleDetailStackResumeRetry() {
        // The cap is 20 retries, 100 ms apart, which gives about 2 seconds before the detail stack
        // resume stops retrying.
        if (!mShouldResumeAfterDetailStackReturn || mDetailStackResumeRetryScheduled || mDetailStackResumeRetryCount >= DETAIL_STACK_RESUME_MAX_RETRIES || mHandler == null) {
            return;
        }
        mDetailStackResumeRetryScheduled = true;
        mHandler.postDelayed(mDetailStackResumeRetryRunnable, DETAIL_STACK_RESUME_RETRY_DELAY_MS);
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
        boolean shouldRefreshDetailLayout = mCurrentViewMode != PLAYER_SCREEN_PORTRAIT_INSET
                && viewMode == 1;
        // Comments are hidden only when entering landscape fullscreen, not when already in it.
        if (mCurrentViewMode != PLAYER_SCREEN_LANDSCAPE_FULLSCREEN
                && viewMode == 3
                && fullscreenPlayerCommentHelper != null) {
            fullscreenPlayerCommentHelper.hideComment(false);
        }
        mActivity.setPlayerFrameSuppressed(viewMode != 1);
        mActivity.refreshTabs();
        // The switch uses the old mode. In each case the else branch covers the remaining target
        // mode.
        switch (mCurrentViewMode) {
            case PLAYER_SCREEN_PORTRAIT_INSET:
                if (viewMode == 2) {
                    portraitInsetChangeToPortraitFullScreen();
                } else {
                    portraitInsetChangeToLandscapeFullScreen();
                }
                break;
            case PLAYER_SCREEN_PORTRAIT_FULLSCREEN:
                if (viewMode == 1) {
                    portraitFullScreenChangeToPortraitInset();
                    mActivity.scheduleHeightRestoreImmediately();
                } else {
                    portraitFullScreenChangeToLandscapeFullScreen();
                }
                break;
            case PLAYER_SCREEN_LANDSCAPE_FULLSCREEN:
                if (viewMode == 1) {
                    landscapeFullScreenChangeToPortraitInset();
                    mActivity.scheduleHeightRestoreImmediately();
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
        if (mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN || mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_FULLSCREEN) {//仅全屏时处理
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
                && mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET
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
        ViewGroup parent = host == null ? findLandscapeAdjustActivityParent(adjustView) : host.interactionLayer;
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
            ViewGroup parent = host == null ? findLandscapeAdjustActivityParent(anchorView) : host.interactionLayer;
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
        mHandler.postDelayed(hideLandscapeAdjustmentRunnable, LANDSCAPE_ADJUST_HIDE_DELAY_MS);
    }

    /**
     * This works only in landscape fullscreen, and the volume panel is hidden first so only one
     * panel shows.
     */
    private void showLandscapeBrightnessAdjuster() {
        if (mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN) {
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
            overlayVideoView.showDefaultController();
            if (mActivity != null) {
                mActivity.setFullscreenLocked(mIsLock);
            }
        }
    }

    /**
     * This works only in landscape fullscreen, and the brightness panel is hidden first so only
     * one panel shows.
     */
    private void showLandscapeVolumeAdjuster() {
        if (mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN) {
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
        videoView.showShutterUntilFrame(expectedGeneration);
        Logger2.log("VerticalFullscreenPerf", "event=detail_stale_frame_guard_show"
                + " reason=" + reason
                + " vid=" + mVid
                + " expectedGeneration=" + expectedGeneration
                + " renderedGeneration=" + (mPlayer == null ? -1L : mPlayer.getRenderedFirstFrameGeneration())
                + " playerHash=" + (mPlayer == null ? -1 : mPlayer.hashCode())
                + " viewHash=" + videoView.hashCode());
    }

    private void showVideoControlLoading() {
        mCenterLoadingRequested = true;
        // The request is always recorded, but the spinner is not shown while the center sprite is
        // visible.
        if (!mCenterSpriteVisible) {
            if (mVideoControlLoading != null) {
                mVideoControlLoading.show();
            }
        }
        updateCenterContentVisibility();
    }

    @NonNull
    private static String sourceHost(@Nullable String source) {
        // An empty source gives one placeholder text. A URI without a host, such as a plain path,
        // gives another.
        if (TextUtils.isEmpty(source)) {
            return "未知";
        }
        Uri uri = Uri.parse(source);
        String host = uri.getHost();
        return TextUtils.isEmpty(host) ? "本地或无 host" : host;
    }

    private void startAutoNextCountdown() {
        // Cancel first so repeated calls never leave two countdown ticks posted.
        cancelAutoNextCountdown();
        boolean canNavigate = (mActivity != null) && mActivity.canNavigateNext();
        // The dismissed flag is cleared before navigation visibility is recomputed, because that
        // update happens with the flag already reset.
        mAutoNextUiDismissed = false;
        updateReplayNavigationVisibility();
        // The auto-next UI shows only if a next item exists, auto-next is enabled, the activity
        // allows auto-advance and the page is resumed. Otherwise it is hidden.
        if (canNavigate && isArticleAutoNextEnabled() && mActivity.canAutoAdvance() && mUiHelper.isResumed()) {
            setVisibilityIfPresent(mReplayAutoNext, View.VISIBLE);
            mAutoNextCountdown = AUTO_NEXT_COUNTDOWN_SECONDS;
            updateAutoNextCountText();
            // The countdown starts at 7 and its first tick runs one second later.
            mHandler.postDelayed(mAutoNextCountdownRunnable, 1000L);
        } else {
            setVisibilityIfPresent(mReplayAutoNext, View.GONE);
        }
    }

    private void startLandscapeSimilarFeedPerfTrace(@NonNull String vid, int position, boolean isSameVid, boolean isModCacheHit) {
        if (!mIsInLandscapeSimilarFeed) {
            return;
        }
        // Each switch gets a new sequence number so its log lines can be told apart. Times use
        // elapsedRealtime, which wall-clock changes do not affect.
        mLandscapeSimilarFeedTraceSeq += 1L;
        mLandscapeSimilarFeedTraceVid = vid;
        mLandscapeSimilarFeedTracePosition = position;
        mLandscapeSimilarFeedTraceStartMs = SystemClock.elapsedRealtime();
        // Zero means the load or mod phase of this switch has not started yet.
        mLandscapeSimilarFeedTraceLoadStartMs = 0L;
        mLandscapeSimilarFeedTraceModStartMs = 0L;
        mLandscapeSimilarFeedTraceFirstFrameCount = 0;
        logLandscapeSimilarFeedPerf("switch_start", "sameVid=" + isSameVid + " modCached=" + isModCacheHit);
    }

    private void startLandscapeSimilarFeedWarmPrepare(@NonNull LandscapeSimilarFeedWarmSlot slot, @Nullable ModResult mod) {
        // Only the slot currently held in mLandscapeSimilarFeedWarmSlot may warm. A replaced slot,
        // or one with unusable mod data, is released here instead.
        if (mLandscapeSimilarFeedWarmSlot != slot || !isValidDataForLandscapeSimilarFeedWarm(mod)) {
            releaseLandscapeSimilarFeedWarmSlot(slot, "invalid_prepare", true);
            return;
        }
        BitrateSelection selected = resolveLandscapeSimilarFeedProgressivePrefetchSource(slot.vid, mod);
        if (selected == null || TextUtils.isEmpty(selected.url)) {
            releaseLandscapeSimilarFeedWarmSlot(slot, "no_progressive_url", true);
            return;
        }
        slot.modResult = mod;
        // The lease owner is the module's pool owner plus ":warm:" and the vid. This keeps a warm
        // lease apart from the main player's lease.
        slot.playbackInfo = PlayerPool.acquire(getApplicationContext(), getPlayerPoolOwner() + ":warm:" + slot.vid, "list_preload");
        if (slot.playbackInfo == null) {
            // Pool exhaustion sets the failed state, the same value the error path uses,
            // before the slot is released.
            slot.retryCount = LANDSCAPE_SIMILAR_FEED_WARM_STATE_FAILED;
            logLandscapeSimilarFeedPerf("warm_skip", "reason=player_pool_exhausted warmVid=" + slot.vid
                    + " capacity=" + PlayerPool.getCapacity(getApplicationContext()));
            releaseLandscapeSimilarFeedWarmSlot(slot, "pool_exhausted", true);
            return;
        }
        slot.player = slot.playbackInfo.getPlayer();
        slot.inputSource = buildNSPlayerInputSource(
                mod,
                true,
                getLandscapeSimilarFeedWarmTraceInfo(slot),
                slot.generation,
                false
        );
        // The player is configured with autoplay off and muted, so warming loads media without
        // sound or playback. The stored landscape volume is applied before muting.
        slot.player.configOptions(buildPlayerOptions(mod, false, true));
        slot.player.setAutoPlay(false);
        applyLandscapeAdjustVolumeToPlayer(slot.player);
        slot.player.setMuted(true);
        // retryCount marks how far warming got. It is 2 once the source is set, 3 after the first
        // non-buffering event, and 4 on pool exhaustion or player error.
        slot.retryCount = LANDSCAPE_SIMILAR_FEED_WARM_STATE_PREPARING;
        logLandscapeSimilarFeedPerf("warm_source_set",
                "warmVid=" + slot.vid
                        + " warmPosition=" + slot.position
                        + " urlHash=" + PlayerCacheUtil.toHashHex(selected.url)
                        + " generation=" + slot.generation
        );
        // The handlers are kept in the slot's own disposables list, so their lifetime follows the
        // slot rather than the module.
        slot.disposables.add(slot.player.onBufferingStateChanged.on(buffering -> {
            // Events can arrive after the slot was replaced or its lease went invalid. They are
            // ignored then, so a reused player never touches this slot.
            if (mLandscapeSimilarFeedWarmSlot != slot || slot.playbackInfo == null || !slot.playbackInfo.isValid()) {
                return;
            }
            if (!buffering) {
                slot.retryCount = LANDSCAPE_SIMILAR_FEED_WARM_STATE_PREPARED;
                logLandscapeSimilarFeedPerf("warm_prepared",
                        "warmVid=" + slot.vid
                                + " warmPosition=" + slot.position
                                + " generation=" + slot.generation
                );
            }
        }));
        slot.disposables.add(slot.player.onError.on(scope -> {
            if (mLandscapeSimilarFeedWarmSlot != slot || slot.playbackInfo == null || !slot.playbackInfo.isValid()) {
                return;
            }
            slot.retryCount = LANDSCAPE_SIMILAR_FEED_WARM_STATE_FAILED;
            releaseLandscapeSimilarFeedWarmSlot(slot, "player_error", true);
        }));
        // The media source is already built, so the loader resolves at once with slot.inputSource.
        slot.player.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> locker.resolve(slot.inputSource)));
    }

    private void statisVideoResolution() {
    }

    private void stopAutoNextCountdownAndHideUi() {
        cancelAutoNextCountdown();
        mAutoNextUiDismissed = true;
        if (mReplayAutoNext != null) {
            mReplayAutoNext.setVisibility(View.GONE);
        }
    }

    private void syncLandscapeAdjustProgress(@NonNull View container, boolean brightness, int level) {
        GestureViewHolder holder = resolveLandscapeAdjustViews();
        ProgressBar progressBar = holder != null
                ? (brightness ? holder.brightnessProgressBar : holder.volumeProgressBar)
                : null;
        // The holder may lack a bar for this mode, so the shared progress bar in the container is
        // the fallback.
        if (progressBar == null) {
            progressBar = container.findViewById(R.id.landscape_feed_adjust_progress);
        }
        if (progressBar != null) {
            progressBar.setProgress(clampLevel(level));
        }
    }

    @NonNull
    private static String throwableToString(@Nullable Throwable throwable) {
        // A null throwable yields a placeholder text instead of a stack trace.
        if (throwable == null) {
            return "无异常堆栈";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    private void trySavePlayerProgress() {
        // Page type 1 never saves progress.
        if (null != mActivity && 1 != mActivity.getPageType()) {
            NSPlayer player = mPlayer;
            String vid = mVid;
            if (null == player || TextUtils.isEmpty(vid)) {
                Logger2.log(
                        "VerticalFullscreenPerf",
                        "event=detail_progress_save_skip"
                                + " reason=" + (null == player ? "no_player" : "no_vid")
                                + " ownedToken=" + mOwnedVerticalFullscreenHandoffToken
                );
                return;
            }
            long current = player.getCurrentPosition();
            long total = player.getDuration();
            // A position at or past the duration is saved as 0, so a finished video resumes from
            // the start. With current 120000 and total 120000 the stored progress is 0.
            PlaybackCache.putLocalProgress(vid, current >= total ? 0 : current);
        }
    }

    private void tryShowStartPlayTips() {
        int res = -1;
        if (mActivity.getPageType() == 1) {
            res = R.string.play_local_video;
        } else if (NSDownloadConnectionUtils.isMobileNetwork()) {
            res = R.string.video_mobile_net_tips;
        }
        if (res != -1) {
            TextView activePlayerTipView = getActivePlayerTipView();
            if (activePlayerTipView != null) {
                resetTipTextViewLayoutParams(activePlayerTipView);
                onHideLoginTips();
                activePlayerTipView.setVisibility(View.VISIBLE);
                activePlayerTipView.setText(mActivity.getResources().getString(res));
                hideActiveController();
                // Remove before posting so only one hide is pending. The disposable drops it if
                // the module is disposed first.
                mHandler.removeCallbacks(hideTipsRunnable);
                mHandler.postDelayed(hideTipsRunnable, 1500L);
                mDisposables.add(Disposables.onDispose(() -> mHandler.removeCallbacks(hideTipsRunnable)));
            }
        }
    }

    private void updateAutoNextCountText() {
        if (mReplayAutoNextCount != null) {
            mReplayAutoNextCount.setText(String.valueOf(mAutoNextCountdown));
        }
    }

    private void updateCenterContentVisibility() {
        boolean hasCenterContent = mCenterLoadingRequested || mCenterSpriteVisible;
        // Playback navigation is hidden while either loading or the sprite occupies the center.
        setVisibilityIfPresent(mControlPlaybackNavigation, hasCenterContent ? View.GONE : View.VISIBLE);
    }

    private void updateControlState() {
        if (null != mVideoDetail) {
            setTextIfPresent(mControlTitle, mVideoDetail.getTitle());
            setTextIfPresent(mReplayTitle,mVideoDetail.getTitle());
            setTextIfPresent(mShareTitle,mVideoDetail.getTitle());

            notifyLikedStateChanged();
            notifyCollectStateChanged();
            notifyCommentStateChanged();
            notifyShareStateChanged();
            notifyFollowStateChanged();
            updateQualityViewData();
            updateDownloadView();
            updateSpeedData();
            updatePlaybackNavigationVisibility();
            // This dereferences mPlayer, so mPlayer must be set whenever mVideoDetail is non-null.
            if (mPlayer.isEnded()) {
                enterReplayState(false);
            }
            NSVideoView targetView = mControlVideoView != null ? mControlVideoView : mVideoView;
            if (targetView != null) {
                onVisibilityChange(targetView.isControllerShowing());
            }
            if (mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN || mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_FULLSCREEN) {
                setFullScaleButtonVisibility();
            }
            // Existing selection popups are disposed after every refresh. Null ones are skipped.
            if (null != this.mNSQualitySelectView) {
                this.mNSQualitySelectView.dispose();
            }
            if (null != this.mNSSpeedSelectView) {
                this.mNSSpeedSelectView.dispose();
            }
            if (null != this.mNSDownloadSelectView) {
                this.mNSDownloadSelectView.dispose();
            }
            if (null != this.mNSBookmarkSelectView) {
                this.mNSBookmarkSelectView.dispose();
            }
        }
    }

    private void updateDownloadView() {
        VideoCardBean videoCardBean = mVideoDetail;
        if (videoCardBean == null) {
            setVisibilityIfPresent(mControlDownload, View.GONE);
            setVisibilityIfPresent(mControlDownloadVip, View.GONE);
            return;
        }
        // Download buttons appear only in view modes 2 and 3. Every other mode, like a missing
        // detail, hides both.
        if (mCurrentViewMode != PLAYER_SCREEN_LANDSCAPE_FULLSCREEN && mCurrentViewMode != PLAYER_SCREEN_PORTRAIT_FULLSCREEN) {
            setVisibilityIfPresent(mControlDownload, View.GONE);
            setVisibilityIfPresent(mControlDownloadVip, View.GONE);
            return;
        }
        boolean isVideoCanDownload = mVideoDetail.getUser_permission() != null && mVideoDetail.getUser_permission().isDownload_status();
        setVisibilityIfPresent(mControlDownload, isVideoCanDownload ? View.VISIBLE : View.GONE);
        // The VIP download button needs download permission and allow_download_type 3. It stays
        // hidden for a user who is both the author and in the author team.
        boolean isVideoShowVipDownload = isVideoCanDownload
                && mVideoDetail.getAllow_download_type() == 3
                && !(VideoCardBean.isAuthor(mVideoDetail) && VideoCardBean.isInAuthorTeam(mVideoDetail));
        setVisibilityIfPresent(mControlDownloadVip, isVideoShowVipDownload ? View.VISIBLE : View.GONE);
    }

    private void updateFullscreenSimilarFeedControlVisibility() {
        if (!mIsInLandscapeSimilarFeed) {
            return;
        }
        // The brightness and volume buttons show only in full screen mode, and only while in the
        // landscape similar feed.
        int visibility = mLandscapeSimilarFeedScreenMode == LANDSCAPE_SIMILAR_FEED_SCREEN_MODE_FULL
                ? View.VISIBLE : View.GONE;
        setVisibilityIfPresent(mControlBrightness, visibility);
        setVisibilityIfPresent(mControlVolume, visibility);
    }

    private void updateLandscapeAdjustIconMirrorPosition(@NonNull ViewGroup container, @NonNull View sourceView) {
        if (container.getWidth() == 0) {
            // Not laid out yet: retry after the next layout pass.
            container.post(() -> updateLandscapeAdjustIconMirrorPosition(container, sourceView));
            return;
        }
        ImageView mirrorView = mLandscapeAdjustIconMirror;
        if (mirrorView == null) {
            return;
        }
        int[] sourceLoc = new int[2];
        int[] containerLoc = new int[2];
        sourceView.getLocationOnScreen(sourceLoc);
        container.getLocationOnScreen(containerLoc);
        int sourceW = sourceView.getWidth();
        int sourceH = sourceView.getHeight();
        // X is clamped so the mirror stays inside the container. With a container 1000 wide and a
        // source 80 wide at offset 950, x becomes 920. If the container is narrower than the
        // source, x is 0.
        int targetX = clamp(sourceLoc[0] - containerLoc[0], 0, Math.max(0, container.getWidth() - sourceW));
        // Y is not clamped and may fall outside the container.
        int targetY = sourceLoc[1] - containerLoc[1];
        ViewGroup.LayoutParams params = mirrorView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
            frameParams.width = sourceW;
            frameParams.height = sourceH;
            frameParams.leftMargin = targetX;
            frameParams.topMargin = targetY;
            // TOP|START gravity makes the margins count from the top-left corner.
            frameParams.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
            mirrorView.setLayoutParams(frameParams);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
            relativeParams.width = sourceW;
            relativeParams.height = sourceH;
            relativeParams.leftMargin = targetX;
            relativeParams.topMargin = targetY;
            // These alignment rules are cleared because they would override the margins set above.
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            mirrorView.setLayoutParams(relativeParams);
        }
    }

    private void updateLandscapeAdjustLevel(@NonNull View container, boolean brightness, int level) {
        GestureViewHolder holder = resolveLandscapeAdjustViews();
        ProgressBar progressBar = holder != null
                ? (brightness ? holder.brightnessProgressBar : holder.volumeProgressBar)
                : null;
        if (progressBar == null) {
            progressBar = container.findViewById(R.id.landscape_feed_adjust_progress);
        }
        if (progressBar != null) {
            progressBar.setProgress(level);
        }
        if (brightness) {
            // Brightness never drops below 0.01, so level 0 gives 0.01 and level 50 gives 0.5.
            mUiHelper.setBrightness(Math.max(1, level) / 100f);
        } else if (mPlayer != null) {
            // The clamped level is kept in mLandscapeAdjustVolumeLevel, which stays -1 until the
            // first volume adjustment.
            mLandscapeAdjustVolumeLevel = clampLevel(level);
            mPlayer.setVolume(mLandscapeAdjustVolumeLevel);
        }
    }

    private void updateLandscapeAdjusterPosition(
            @NonNull View adjustView,
            @Nullable LandscapeAdjustHost host,
            @Nullable View anchorView
    ) {
        if (anchorView == null || anchorView.getWidth() == 0) return;

        final View parent = host == null
                ? findLandscapeAdjustActivityParent(adjustView)
                : host.interactionLayer;
        if (parent == null) return;
        // The parent is not measured yet, so the update is posted again. It keeps re-posting
        // itself until the parent reports a width.
        if (parent.getWidth() == 0) {
            parent.post(() -> updateLandscapeAdjusterPosition(adjustView, host, anchorView));
            return;
        }

        int[] anchorLocation = new int[2];
        int[] parentLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        parent.getLocationOnScreen(parentLocation);

        int adjusterWidth = DensityUtil2.dp2px(mActivity, 40f);
        int adjusterHeight = DensityUtil2.dp2px(mActivity, host == null ? 120f : 180f);
        // Centers the adjuster under the anchor, relative to the parent. Example: anchor at screen
        // x 500 and width 80, parent at x 100, adjuster 80 px wide gives 500 - 100 + 40 - 40 =
        // 400, then clamped into [0, parentWidth - 80].
        int left = clamp(
                anchorLocation[0] - parentLocation[0] + anchorView.getWidth() / 2 - adjusterWidth / 2,
                0,
                Math.max(0, parent.getWidth() - adjusterWidth)
        );
        ViewGroup.LayoutParams layoutParams = adjustView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.width = adjusterWidth;
            params.height = adjusterHeight;
            params.leftMargin = left;
            params.rightMargin = 0;
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            adjustView.setLayoutParams(params);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.width = adjusterWidth;
            params.height = adjusterHeight;
            params.leftMargin = left;
            params.rightMargin = 0;
            // A value of 0 removes the start/end alignment rules, so only leftMargin positions the
            // view horizontally.
            params.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            adjustView.setLayoutParams(params);
        }
    }

    private void updateLandscapeSimilarFeedLoopForCommentMask() {
        if (mPlayer != null) {
            // While the comment mask is up the player loops, so the current video restarts instead
            // of ending.
            mPlayer.setLoop(isLandscapeSimilarFeedCommentMaskShowing());
        }
    }

    private void updateLandscapeSimilarFeedVideoDetail(@NonNull VideoCardBean videoCard) {
        // Outside the feed this does nothing, and mVideoDetail keeps the detail page's bean.
        if (!mIsInLandscapeSimilarFeed) return;
        mLandscapeSimilarFeedCurrentVideo = videoCard;
        // The detail is rebuilt from the card, so the controls refresh with this card's data.
        mVideoDetail = VideoDetailBean.copyVideoCard(videoCard);
        findControlViewByOrientation(getActiveVideoView());
        updateControlState();
    }

    private void updateNoLoginQuality(final DialogStyle info) {
        if (info == null) {
            return;
        }
        final String qualityId;
        // bold marks the auto menu entry.
        if (info.bold) {
            isAutoQualityState = true;
            qualityId = "auto";
        } else {
            qualityId = QualityUtils.getQualityId(QualityConverter.toQualityLevel(info));
            isAutoQualityState = false;
        }
        mIsNoLoginFirstUpdateQuality = true;
        mPlayer.requestQualityById(qualityId);
        updateQualityViewData();
    }

    private void updatePlaybackNavigationVisibility() {
        final boolean hasPrevious;
        final boolean hasNext;
        // Inside the feed, the callback decides previous/next availability. Without a callback, or
        // outside the feed, the activity's navigation decides.
        if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedPlaybackCallback != null) {
            hasPrevious = mLandscapeSimilarFeedPlaybackCallback.canPlayPreviousVideo();
            hasNext = mLandscapeSimilarFeedPlaybackCallback.canPlayNextVideo();
        } else {
            hasPrevious = mActivity != null && mActivity.canNavigatePrevious();
            hasNext = mActivity != null && mActivity.canNavigateNext();
        }
        setVisibilityIfPresent(mControlPrevious, hasPrevious ? View.VISIBLE : View.GONE);
        setVisibilityIfPresent(mControlNext, hasNext ? View.VISIBLE : View.GONE);
    }

    private void updateProgress() {
        long duration = mPlayer == null ? 0 : mPlayer.getDuration();
        long position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        int percent = mPlayer == null ? 0 : mPlayer.getBufferPercentage();
        if (mDorroNoTimeBar != null) {
            if (shouldLogVerticalFullscreenTrace()) {
                logVerticalFullscreenDetailEvent(
                        "detail_timebar_updateProgress",
                        "targetPosition=" + position + " targetDuration=" + duration
                );
            }
            // Buffered position is derived from the percentage. Example: duration 250000 and
            // percent 40 give 250000 / 100 * 40 = 100000.
            mDorroNoTimeBar.setBufferedPosition(duration / 100 * percent);
            mDorroNoTimeBar.setPosition(position);
            mDorroNoTimeBar.setDuration(duration);
        }
        // Reschedules itself once a second only while playing. After a pause the loop stops until
        // something calls updateProgress again.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mHandler.postDelayed(
                    updateProgressAction,
                    1000
            );
        }
    }


    private void updateQualityMenusFromModResult(@Nullable ModResult modResult) {
        // Cleared first, so a null result or a missing progressive list leaves an empty menu
        // rather than stale entries.
        mQualityMenus.clear();
        if (modResult == null || modResult.getResource() == null || modResult.getResource().getProgressive() == null) {
            updateQualityViewData();
            return;
        }

        for (ModProgressiveBean progressive : modResult.getResource().getProgressive()) {
            if (progressive == null) {
                continue;
            }
            QualityLevel qualityLevel = new QualityLevel();
            qualityLevel.rank = progressive.getBitrate();
            qualityLevel.width = progressive.getWidth();
            qualityLevel.height = progressive.getHeight();
            qualityLevel.frameRate = 0;

            DialogStyle info = new DialogStyle();
            // The quality level is carried in the menu item's fields: textSize holds the bitrate
            // rank, topMargin the width, bottomMargin the height.
            info.textSize = qualityLevel.rank;
            info.dimensionRatio = qualityLevel.frameRate;
            info.topMargin = qualityLevel.width;
            info.bottomMargin = qualityLevel.height;
            info.colorName = VideoQualityPicker.getCurrentQualityLabel(qualityLevel, modResult);
            mQualityMenus.add(info);
        }

        // The auto entry goes last and is added only when the player supports auto. It is marked
        // by bold, which updateNoLoginQuality checks.
        if (mPlayer != null && mPlayer.isSupportAuto()) {
            DialogStyle info = new DialogStyle();
            info.bold = true;
            mQualityMenus.add(info);
        }
        updateQualityViewData();
    }

    private void updateReplayNavigationVisibility() {
        boolean hasPrevious = mActivity != null && mActivity.canNavigatePrevious();
        boolean hasNext = mActivity != null && mActivity.canNavigateNext();
        setVisibilityIfPresent(mReplayPrevious, hasPrevious ? View.VISIBLE : View.GONE);
        if (mReplayNext != null) {
            mReplayNext.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        }
        // The replay text size depends on whether either navigation button is visible.
        updateReplayReplayTextSize(hasPrevious || hasNext);
    }

    private void updateReplayReplayTextSize(boolean hasNavigationArticle) {
        if (mReplayReplayText == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mReplayReplayText.getLayoutParams();
        int nextSize = hasNavigationArticle ? (int) 1 : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Skips setLayoutParams when the size is unchanged, avoiding a needless layout request.
        if (layoutParams.width == nextSize && layoutParams.height == nextSize) {
            return;
        }
        layoutParams.width = nextSize;
        layoutParams.height = nextSize;
        mReplayReplayText.setLayoutParams(layoutParams);
    }

    private void updateScreenCaptureProtection(boolean disableCapture) {
        // Any exception while changing the window flag is printed and swallowed, so it cannot
        // break playback.
        try {
            if (getActivity()== null)return;
            if (disableCapture) {
                // FLAG_SECURE keeps the window out of screenshots and screen recordings.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private static void updateVerticalMargins(@Nullable View view, int topMargin, int bottomMargin) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Same early return as above: unchanged margins trigger no relayout.
        if (params.topMargin == topMargin && params.bottomMargin == bottomMargin) {
            return;
        }
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        view.setLayoutParams(params);
    }

    public boolean activateLandscapeSimilarFeedPlayer(@NonNull VideoCardBean videoCardBean, int position,
            @NonNull NSVideoView videoView, int screenMode) {
        String vid = resolveVideoVid(videoCardBean);
        // An empty vid returns false before any feed state is touched.
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        // The feed flag and screen mode are set before choosing between the warm and cold paths.
        mIsInLandscapeSimilarFeed = true;
        mLandscapeSimilarFeedScreenMode = screenMode;
        LandscapeSimilarFeedWarmSlot warmSlot = mLandscapeSimilarFeedWarmSlot;
        // 预热播放器命中当前卡片时直接接管
        if (warmSlot != null && TextUtils.equals(warmSlot.vid, vid)
                && warmSlot.player != null && warmSlot.retryCount != LANDSCAPE_SIMILAR_FEED_WARM_STATE_FAILED) {
            narrateCurrentMedia(String.valueOf(videoCardBean.getId()), vid,
                    "\u6a2a\u5c4f\u63a8\u8350\u6d41\u4f7f\u7528\u9884\u70ed\u64ad\u653e\u5668\u63a5\u7ba1\u5f53\u524d\u5361\u7247");
            return promoteLandscapeSimilarFeedWarmPlayer(warmSlot, videoCardBean, position, videoView, screenMode);
        }
        enterFullscreenSimilarFeed(videoView, screenMode);
        boolean played = playLandscapeSimilarFeedVideo(videoCardBean, position);
        if (played) {
            // The perf log is written only after a successful cold play. A slot for another vid
            // logs the mismatch. No slot, or a same-vid slot that failed the takeover check, logs
            // "reason=empty".
            if (warmSlot != null && !TextUtils.equals(warmSlot.vid, vid)) {
                logLandscapeSimilarFeedPerf("warm_miss",
                        "warmVid=" + warmSlot.vid + " targetVid=" + vid + " warmPosition=" + warmSlot.position);
                return played;
            }
            logLandscapeSimilarFeedPerf("warm_miss", "reason=empty targetVid=" + vid);
        }
        return played;
    }

    public void changeSpeed(BottomShowItem<Float> info) {
        if (info == null) {
            return;
        }
        mCurSpeedItem = info;
        updateSpeedData();
        if (mPlayer != null) {
            // The chosen speed is kept even without a player; getCurrentSpeed reports it.
            mPlayer.setPlaySpeed(info.getValue().floatValue());
        }
        onShowSpeedChangedTips(com.bralalix.newstudios.R.string.video_detail_speed_switched, true);
        AppConfigManager.sHasSpeedChanged = true;
    }

    public void clearLandscapeSimilarFeedInteractionHost() {
        hideLandscapeAdjustmentViews();
        hideLandscapeSimilarFeedShareLayer(false);
        if (fullscreenPlayerCommentHelper != null && fullscreenPlayerCommentHelper.isCommentVisible()) {
            fullscreenPlayerCommentHelper.hideComment(false);
        }
        mLandscapeSimilarFeedInteractionHost = null;
        updateLandscapeSimilarFeedLoopForCommentMask();
    }

    public void detachLandscapeSimilarFeedVideoView(@NonNull NSVideoView videoView) {
        // Only the view currently bound to the feed gets the full reset, including clearing the
        // interaction host. Any other view is just unbound from the player.
        if (mLandscapeSimilarFeedVideoView == videoView) {
            mShouldShowLandscapeSimilarFeedControllerOnPlayback = false;
            resetLandscapeSimilarFeedPlaybackReadyState();
            mLandscapeSimilarFeedControllerShowRequestVersion++;
            if (mOriginalVideoScaleView == videoView) {
                resetVideoScale();
            }
            resetPlayerVideoView(videoView);
            mLandscapeSimilarFeedVideoView = null;
            mActivePlayerVideoView = null;
            mLandscapeSimilarFeedDragging = false;
            clearLandscapeSimilarFeedInteractionHost();
            return;
        }
        resetPlayerVideoView(videoView);
    }

    public void enterFullscreenSimilarFeed(@NonNull NSVideoView overlayVideoView, int screenMode) {
        // Without a player or portrait view this is a no-op, and the feed flags stay unchanged.
        if (mPlayer == null || mVideoView == null) {
            return;
        }
        mIsInLandscapeSimilarFeed = true;
        mLandscapeSimilarFeedScreenMode = screenMode;
        attachPlayerToLandscapeSimilarFeedView(overlayVideoView, screenMode);
        applyLandscapeAdjustVolumeToPlayer(mPlayer);
        mCurrentViewMode = screenMode;
        mShouldShowLandscapeSimilarFeedControllerOnPlayback = false;
        resetLandscapeSimilarFeedPlaybackReadyState();
        // The show-request version is incremented on every enter, exit and detach of the feed.
        mLandscapeSimilarFeedControllerShowRequestVersion++;
        overlayVideoView.setUseController(true);
        configureVideoViewForPlayer(overlayVideoView, screenMode);
        resetLandscapeSimilarFeedControllerLoadingState(overlayVideoView);
        overlayVideoView.hideController();
    }

    public void enterLandscapeSimilarFeed(@NonNull NSVideoView overlayVideoView) {
        enterFullscreenSimilarFeed(overlayVideoView, 3);
    }

    public void exitLandscapeSimilarFeed() {
        logReturnPlayback("overlay_exit_begin", "screenMode=" + mLandscapeSimilarFeedScreenMode);
        // Prefetches and warm players are released before the feed flag is cleared.
        cancelLandscapeSimilarFeedPrefetchRequests();
        releaseLandscapeSimilarFeedWarmPlayers();
        mIsInLandscapeSimilarFeed = false;
        mLandscapeSimilarFeedDragging = false;
        mLandscapeSimilarFeedCurrentVideo = null;
        mShouldShowLandscapeSimilarFeedControllerOnPlayback = false;
        resetLandscapeSimilarFeedPlaybackReadyState();
        mLandscapeSimilarFeedControllerShowRequestVersion++;
        if (mPlayer != null && mVideoView != null) {
            // Looping may have been switched on for the comment mask, so it is turned off before
            // returning to portrait.
            mPlayer.setLoop(false);
            attachPlayerToPortraitVideoView();
            // When the mode differs, setScreenMode does the switch. When it is already 1, the
            // portrait layout is restored directly and the activity is notified on a later frame.
            if (mCurrentViewMode != PLAYER_SCREEN_PORTRAIT_INSET) {
                setScreenMode(1);
            } else {
                restorePortraitInsetLayoutAfterLandscapeFeed();
                mVideoView.setScreenMode(1);
                mVideoView.post(mActivity::scheduleHeightRestore);
            }
            // Posted so the inset control is restored after the reattach and mode change have been
            // applied.
            mVideoView.post(() -> restorePortraitInsetControlAfterLandscapeFeed());
        }
        logReturnPlayback("overlay_exit_attached", "");
    }

    public float getCurrentSpeed() {
        if (mCurSpeedItem != null) {
            return mCurSpeedItem.getValue().floatValue();
        }
        // Defaults to normal speed when none has been chosen.
        return 1.0F;
    }

    public BottomShowItem<Float> getCurrentSpeedInfo() {
        return mCurSpeedItem;
    }

    @Nullable
    public LandscapeAdjustHost getLandscapeSimilarFeedInteractionHost() {
        // The host is exposed only while in the feed, even if a stale reference is still held.
        if (mIsInLandscapeSimilarFeed) {
            return mLandscapeSimilarFeedInteractionHost;
        }
        return null;
    }

    public Promise<com.dorrono.libs.player2.source.PlayerMediaSource> getMediaInfo(String url) {
        // A generation is passed only inside the feed; otherwise -1, meaning no active feed
        // request.
        return getMediaInfo(url, mVid, mIsInLandscapeSimilarFeed ? mLandscapeSimilarFeedActivePlaybackGeneration : -1L);
    }

    public NSPlayer getNSPlayer() {
        return mPlayer;
    }

    private static class AdjustIndicatorViews {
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

        AdjustIndicatorViews(@Nullable LandscapeAdjustHost host, @Nullable View brightnessView,
                @Nullable ProgressBar brightnessProgressBar, @Nullable View volumeView,
                @Nullable ProgressBar volumeProgressBar) {
            this.host = host;
            this.brightnessView = brightnessView;
            this.brightnessProgressBar = brightnessProgressBar;
            this.volumeView = volumeView;
            this.volumeProgressBar = volumeProgressBar;
        }
    }

    public NSSpriteView.SpriteData getSpriteData() {
        if (mVid == null) return null;
        ModResult localModResult = PlaybackCache.getLocalModResult(mVid);
        if (localModResult == null) return null;
        ModResourceBean resource = localModResult.getResource();
        if (resource == null) return null;
        SpriteBean sprite = resource.getSprite();
        // A sprite without any image yields no data, so callers get null rather than an empty
        // frame list.
        if (sprite == null || sprite.getImages() == null || sprite.getImages().isEmpty()) {
            return null;
        }

        NSSpriteView.SpriteData spriteData = new NSSpriteView.SpriteData();
        int interval = sprite.getInterval();
        float subImageWidth = sprite.getSubImageWidth();
        float subImageHeight = sprite.getSubImageHeight();
        int matrixWidth = sprite.getMatrixWidth();
        int matrixHeight = sprite.getMatrixHeight();

        // Copies the image URLs into a new list, so later changes to the list stored on the
        // SpriteData do not write back into the cached sprite.
        spriteData.frameUrls = new ArrayList<>();
        spriteData.frameUrls.addAll(sprite.getImages());
        spriteData.frameDuration = interval;
        spriteData.cellWidth = subImageWidth;
        spriteData.cellHeight = subImageHeight;
        spriteData.columns = matrixWidth;
        spriteData.rows = matrixHeight;
        // Without loaded detail data the article id falls back to the fixed value 12345.
        spriteData.articleId = getVideoDetailData() != null ? getVideoDetailData().getId() : 12345L;
        return spriteData;
    }

    public VideoDetailBean getVideoDetailData() {
        return mVideoDetail;
    }

    public NSVideoView getVideoView() {
        return mVideoView;
    }


    public void hideLandscapeSimilarFeedShareLayer(boolean restorePlayback) {
        PlayerModule2.LandscapeAdjustHost host = getLandscapeSimilarFeedInteractionHost();
        if (host != null && host.owner != null) {
            host.owner.hideShareLayer(restorePlayback);
        }
    }

    public boolean isExternalVideo() {
        ModResult modResult = PlaybackCache.getLocalModResult(mVid);
        return modResult != null && modResult.isExternal();
    }

    public boolean isFullscreenSimilarFeedDragging() {
        return mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedDragging;
    }

    public boolean isFullscreenSimilarFeedShowing() {
        return mIsInLandscapeSimilarFeed;
    }

    public boolean isLandscapeFullscreenMode() {
        return mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN;
    }

    public boolean isLandscapeSimilarFeedPlayerActive(@NonNull VideoCardBean videoCardBean,
            @NonNull NSVideoView candidateVideoView) {
        // Every check must hold: the candidate must be both the feed's view and the currently
        // active view, and the loaded detail must match the card by id and by resolved vid.
        return mIsInLandscapeSimilarFeed
                && mPlayer != null
                && mLandscapeSimilarFeedVideoView == candidateVideoView
                && getActiveVideoView() == candidateVideoView
                && mVideoDetail != null
                && mVideoDetail.getId() == videoCardBean.getId()
                && TextUtils.equals(mLandscapeSimilarFeedTargetVid, resolveVideoVid(videoCardBean));
    }

    public boolean isPortraitInsetMode() {
        return mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET;
    }

    public boolean isRetainingReturnedPlayback(String articleId) {
        // Article ids are compared as strings, so the numeric id in the marker is converted with
        // String.valueOf first.
        return mReturnedPlaybackState != null
                && String.valueOf(mReturnedPlaybackState.articleId).equals(articleId)
                && canRetainReturnedSource(mPlayer, mVid, mReturnedPlaybackState.vid);
    }

    public void load(VideoDetailBean data, boolean isPrivate) {
        mVideoDetail = data;
        mNarrativeVideoId = String.valueOf(data.getId());
        if (fullscreenPlayerCommentHelper != null) {
            fullscreenPlayerCommentHelper.setVideoCard(data);
        }
        // Page type 1 keeps the detail data and the comment card but never selects a player source
        // or rebuilds the comment helper.
        if (mActivity.getPageType() == 1) {
            return;
        }
        final boolean nextPrivate = data.isIs_private();
        VideoDetailResource video = data.getVideo();
        String newVid;
        String appKey;
        String token;
        String verifyExpiredAt;
        if (video != null && !TextUtils.isEmpty(video.getVid())) {
            newVid = video.getVid();
            appKey = video.getAppKey();
            token = video.getToken();
            verifyExpiredAt = video.getExpiredAt();
        } else {
            setPlayerError();
            return;
        }
        VideoIdentity retainedPlaybackState = mReturnedPlaybackState;
        // Playback is kept only when the returned marker matches this article, vid and privacy
        // flag, and the current source can still serve the new vid.
        boolean retainPlayback = retainedPlaybackState != null
                && retainedPlaybackState.matches(data.getId(), newVid, nextPrivate)
                && canRetainReturnedSource(mPlayer, mVid, newVid);
        // Privacy is compared against the returned marker when one exists, otherwise against the
        // caller's flag; for example, a marker saying public with data saying private counts as a
        // change.
        boolean securityChanged = nextPrivate != (retainedPlaybackState == null ? isPrivate : retainedPlaybackState.isPrivate);
        logReturnPlayback("detail_response_validate",
                "targetVid=" + newVid + " retainedMarker=" + (retainedPlaybackState != null)
                        + " retain=" + retainPlayback + " privacyChanged=" + securityChanged);
        if (retainedPlaybackState != null) {
            logVerticalFullscreenDetailEvent("detail_return_source_validated",
                    "articleId=" + data.getId() + " retained=" + retainPlayback
                            + " privacyChanged=" + securityChanged
                            + " position=" + mPlayer.getCurrentPosition());
        }
        // The returned marker is used once: it is cleared whether or not playback was kept.
        mReturnedPlaybackState = null;
        mWaitingForReturnedDetailSource = false;
        // orientation is unknown until a progressive source reports its size
        mIsPortraitVideo = null;
        ModResult qualityModResult = PlaybackCache.getLocalModResult(newVid);
        currentModResultForQualityList = qualityModResult;
        updateQualityMenusFromModResult(qualityModResult);
        if (qualityModResult != null && qualityModResult.getResource() != null
                && qualityModResult.getResource().getProgressive() != null) {
            // The first progressive entry with positive width and height decides orientation; for
            // example, 720x1280 gives portrait. Entries with a zero size are skipped.
            for (ModProgressiveBean progressiveBean : qualityModResult.getResource().getProgressive()) {
                if (progressiveBean != null && progressiveBean.getWidth() > 0 && progressiveBean.getHeight() > 0) {
                    mIsPortraitVideo = progressiveBean.getHeight() > progressiveBean.getWidth();
                    applyUIMode(OrientationResolver.OrientationTrigger.ENVIRONMENT_SYNC, resolveEnvironmentUiMode(OrientationResolver.OrientationTrigger.ENVIRONMENT_SYNC));
                    break;
                }
            }
        }
        // 仅在无法保留当前播放源时才重新选源
        if (!retainPlayback && (retainedPlaybackState != null || mVid == null || !mVid.equals(newVid)
                || nextPrivate || securityChanged)) {
            // The generation is taken before loading, so sources built from this request carry it
            // and can be matched against the player's current load.
            final long playbackGeneration = beginPortraitSourceLoad("detail_data_source_change");
            // Same vid but different privacy: the cached mod result is dropped so the stale source
            // is not reused.
            if (mVid != null && mVid.equals(newVid) && securityChanged) {
                PlaybackCache.putLocalModResult(mVid, null);
                mPlayer.pause();
            }
            if (mVid != null && !mVid.equals(newVid)) {
                mPlayer.pause();
            }
            // mVid must be updated before the cache lookups and the deferred source factories
            // below run.
            mVid = newVid;
            narrateCurrentMedia(newVid, "作品详情数据返回后确认 mod id");
            if (PlaybackCache.getLocalModResult(newVid) != null) {
                ModResult modResult = PlaybackCache.getLocalModResult(newVid);
                narrateModSource(newVid, "本地 AutoPlayConfig 缓存");
                narrate("作品详情加载命中了本地 mod 数据。" + describeModResult(modResult));
                if (isInValidDataForPlayer(modResult)) {
                    narrate("本地 mod 数据当前不可直接播放，作品详情停止选源");
                    return;
                }
                mPlayer.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker ->
                        locker.resolve(getNSPlayerInputSource(modResult, newVid, playbackGeneration))));
            } else {
                narrateModSource(newVid, "远端 mod 接口");
                narrate("作品详情没有命中本地 mod 数据，准备请求 mod 接口，是否私密=" + nextPrivate);
                // The private URL appends the token and expiry to the same base format;
                // String.format fills the vid, appKey, token and expiredAt placeholders in that
                // order.
                String s = nextPrivate
                        ? String.format(ApiConfig.VIDEO_MODE + "&token=%s&expiredAt=%s", newVid, appKey, token, verifyExpiredAt)
                        : String.format(ApiConfig.VIDEO_MODE, newVid, appKey);
                mPlayer.loadMediaInfo(() -> getMediaInfo(s, newVid, playbackGeneration));
            }
            // The saved position is applied after the load is queued, so playback resumes from
            // history only when it is positive.
            long localProgress = PlaybackCache.getLocalProgress(newVid);
            //播放历史
            if (localProgress > 0) {
                mPlayer.seekTo(localProgress);
            }
        }
        //video comment list
        fullscreenPlayerCommentHelper = new FullscreenPlayerCommentHelper(
                mActivity.getUIHelper(),
                mActivity,
                "videoDetail:fullscreen:comment",
                mActivity.getSupportFragmentManager(),
                mVideoView,
                mActivity.findViewById(R.id.videoGroup),
                mActivity.findViewById(R.id.comment_mask_layout),
                mActivity.findViewById(R.id.commentStatePlayerMask),
                mVideoDetail,
                new FullscreenPlayerCommentHelper.OnFullscreenPlayerBridge() {
                    @Override
                    public LinearLayout.LayoutParams getFullscreenLP() {
                        return mPlayerGroupLandscapeFullScreen;
                    }

                    @Override
                    public boolean isFullscreen() {
                        return mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN;
                    }

                    @Override
                    public void onCommentMaskVisibilityChanged(boolean visible) {
                        updateLandscapeSimilarFeedLoopForCommentMask();
                    }
                });
        updateControlState();
    }

    /**
     * The incoming source's fields are copied into a fresh NSPlayerSource, and that copy becomes
     * the only entry in the list.
     */
    public void loadLocalVideo(NSPlayerSource source) {
        if (mPlayer == null) {
            narrate("准备播放本地视频时发现播放器实例为空");
            return;
        }
        narrateCurrentMedia("local", "页面要求播放本地视频");
        narrateModSource("local", "本地视频文件，不请求 mod 接口");
        narrate("已经构造本地播放源，尺寸=" + source.width + "x" + source.height + "，bitrate="
                + source.bitrate + "，地址类型=" + sourceHost(source.url));
        long playbackGeneration = beginPortraitSourceLoad("local_video_source");
        List<NSPlayerSource> list = new ArrayList<>();
        NSPlayerSource nsPlayerSource = new NSPlayerSource();
        nsPlayerSource.bitrate = source.bitrate;
        nsPlayerSource.width = source.width;
        nsPlayerSource.height = source.height;
        nsPlayerSource.url = source.url;
        nsPlayerSource.path = source.path;
        list.add(nsPlayerSource);
        PlayerMediaSource mediaSource = new PlayerMediaSource();
        mediaSource.setSources(list);
        // The local source carries the new portrait generation, the same way a mod-based source
        // does.
        mediaSource.setPlaybackGeneration(playbackGeneration);
        mPlayer.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> locker.resolve(mediaSource)));
    }

    public void loadMediaInfo(@NonNull String vid, boolean isPrivate) {
        // Empty vids stop here before mVid is touched.
        if (vid == null || vid.isEmpty()) {
            narrate("播放器收到空的 mod id，已停止本次媒资加载");
            return;
        }
        logLandscapeSimilarFeedLoadStart(vid);
        // mVid is updated even if no player exists, so later lookups use the new vid.
        mVid = vid;
        narrateCurrentMedia(vid, "播放器收到 loadMediaInfo 任务");
        final NSPlayer player = mPlayer;
        if (player == null) {
            narrate("无法加载 mod id=" + vid + "，因为播放器实例为空");
            logLandscapeSimilarFeedPerf("load_skip", "reason=no_player");
            return;
        }
        // Pausing comes before the private check, so a private vid still stops the current
        // playback.
        player.pause();
        if (isPrivate) {
            narrate("mod id=" + vid + " 是私密资源，本次公开媒资加载被跳过");
            logLandscapeSimilarFeedPerf("load_skip", "reason=private");
            return;
        }
        // 横屏相似流沿用当前播放代次，竖屏开启新的加载代次
        final long playbackGeneration = mIsInLandscapeSimilarFeed
                ? mLandscapeSimilarFeedActivePlaybackGeneration
                : beginPortraitSourceLoad("load_media_source");
        if (mIsInLandscapeSimilarFeed) {
            showActiveStaleFrameGuard("landscape_media_source", playbackGeneration);
        }
        if (PlaybackCache.getLocalModResult(vid) != null) {
            final ModResult modResult = PlaybackCache.getLocalModResult(vid);
            narrateModSource(vid, "本地 AutoPlayConfig 缓存");
            narrate("读取到了本地 mod 数据。" + describeModResult(modResult));
            logLandscapeSimilarFeedPerf("mod_cache_hit", null);
            if (isInValidDataForPlayer(modResult)) {
                narrate("本地 mod 数据当前不可直接播放，播放器结束本次选源");
                logLandscapeSimilarFeedPerf("load_skip", "reason=invalid_cached_mod");
                return;
            }
            logLandscapeSimilarFeedPerf("factory_resolve_start", "source=mod_cache layer=app");
            logLandscapeSimilarFeedPerf("player_loadMediaInfo_start", "source=mod_cache");
            // The cached mod result is resolved lazily inside the player's loader, not at the time
            // of the call.
            mPlayer.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> {
                logLandscapeSimilarFeedPerf("factory_resolve_success", "source=mod_cache layer=app");
                locker.resolve(getNSPlayerInputSource(modResult, vid, playbackGeneration));
            }));
        } else {
            // This path always builds the public URL, with the app key read from resources.
            String appKey = ResourceUtils.getStringByName("appKey");
            String videoUrl = String.format(ApiConfig.VIDEO_MODE, vid, appKey);
            narrateModSource(vid, "远端 mod 接口");
            narrate("本地没有 mod id=" + vid + " 的数据，准备请求 mod 接口");
            logLandscapeSimilarFeedModRequestStart(vid);
            logLandscapeSimilarFeedPerf("factory_resolve_start", "source=mod_request layer=app");
            logLandscapeSimilarFeedPerf("player_loadMediaInfo_start", "source=mod_request");
            mPlayer.loadMediaInfo(() -> getMediaInfo(videoUrl, vid, playbackGeneration));
        }
        long localProgress = PlaybackCache.getLocalProgress(vid);
        if (localProgress > 0) {
            mPlayer.seekTo(localProgress);
        }
    }

    public void lockScreen() {
        mIsLock = true;
        // Pending handler messages with what=1 are dropped once the screen is locked.
        mHandler.removeMessages(1);
    }

    public void logLandscapeSimilarFeedUiEvent(@NonNull String event) {
        logLandscapeSimilarFeedPerf(event, "layer=overlay " + buildLandscapeSimilarFeedCostText());
    }

    public void logReturnPlayback(String event, String detail) {
        NSPlayer player = mPlayer;
        // Every field tolerates a missing player or view. Missing values log as -1, 0 or false, so
        // tracing never throws on teardown.
        Log.i("VideoReturnTrace", "event=" + event
                + " article=" + (mVideoDetail == null ? -1L : mVideoDetail.getId())
                + " vid=" + mVid
                + " player=" + System.identityHashCode(player)
                + " exo=" + (player == null ? 0 : System.identityHashCode(player.getPlayer()))
                + " generation=" + (player == null ? -1L : player.getTraceGeneration())
                + " position=" + (player == null ? -1L : player.getCurrentPosition())
                + " playing=" + (player != null && player.isPlaying())
                + " paused=" + (player != null && player.isPaused())
                + " ready=" + (player != null && player.isReady())
                + " error=" + (player != null && player.isError())
                + " firstFrame=" + (player != null && player.isFirstFrameRendered())
                + " detailSurfaceBound=" + (mVideoView != null && mVideoView.isCurrentPlayer(player)) + " "
                + detail);
    }

    @Override
    public void notifyCollectStateChanged(){
        // Counts are only shown outside view mode 1, so mode 1 leaves these views untouched.
        if(mVideoDetail == null) return;
        if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET) {
            return;
        }
        if (mControlCollect == null || mControlCollectCountView == null) {
            return;
        }

        // A video counts as private when it is flagged private or its public status is 2; the
        // collect button, its count and its action container are then all hidden together.
        boolean private_status = mVideoDetail.isIs_private() || (2 == mVideoDetail.getPublic_status());
        mControlCollect.setVisibility(private_status ? View.GONE : View.VISIBLE);
        mControlCollectCountView.setVisibility(private_status ? View.GONE : View.VISIBLE);
        setVisibilityIfPresent(
                mControlVideoView.findViewById(R.id.player_control_collect_action),
                private_status ? View.GONE : View.VISIBLE
        );
        // The visibility set just above doubles as the "not private" check, so counts are only
        // refreshed for public videos.
        if(mControlCollectCountView.getVisibility() == View.VISIBLE){
            final VideoDetailUserStatusBean user_status = mVideoDetail.getUser_status();
            final VideoCountBean count = mVideoDetail.getCount();
            final boolean selected = user_status != null && user_status.isIs_collected();
            long collect = count == null ? 0 : count.getCount_collect();
            mControlCollect.setSelected(selected);
            mControlCollectCountView.setSelected(selected);
            // A missing count bean is treated as 0, and any count of 0 or less shows the plain
            // "collect" label instead of a number.
            mControlCollectCountView.setText(collect > 0 ? CommonUtils.formatPlayCount(collect) : getApplicationContext().getResources().getString(R.string.collect));
        }
    }

    public void notifyCommentStateChanged() {
        if(mVideoDetail == null) return;
        if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET) return;
        if (mControlCommentCountView == null) return;

        VideoCountBean count = mVideoDetail.getCount();
        long count_comment = count == null ? 0 : count.getCount_comment();
        mControlCommentCountView.setText(count_comment > 0 ? CommonUtils.formatPlayCount(count_comment) : getApplicationContext().getResources().getString(R.string.comment));
    }

    @Override
    public void notifyFollowStateChanged() {
        if(mControlFollowLayout == null) return;
        if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET) {
            mControlFollowLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if(mVideoDetail == null || mVideoDetail.getAuthor() == null || mVideoDetail.getAuthor().getUserinfo() == null) {
            mControlFollowLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (mControlFollowView == null || mControlHeaderAvatar == null) {
            mControlFollowLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // Logged-out users start from the unfollowed state. This is not a return, so the later
        // branches may still override it.
        if (!MagicSession.getInstance().isLoggedIn()){
            mControlFollowView.setState(0);
            mControlFollowView.setUnFollowText("+  " + mActivity.getResources().getString(R.string.un_follow_text));
            mOriginalState = 0;
        }
        final CreatorCardBean userinfo = mVideoDetail.getAuthor().getUserinfo();
        if (userinfo == null ) return;

        // Migrated users get no follow UI, and the early return also skips loading the avatar.
        mControlFollowLayout.setVisibility(userinfo.isIs_dorrono_migrate_user() ? View.INVISIBLE : View.VISIBLE);
        if (mControlFollowLayout.getVisibility() != View.VISIBLE) return;

        mControlHeaderAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8, UserInfoFormatter.getFlagsForLevel((userinfo.getVUIType()))));

        ImageLoader2.loadAvatarForActivity(mActivity, userinfo.getAvatar(), mControlHeaderAvatar.getAvatar());

        final UserStatusBean user_status = userinfo.getUser_status();

        // The landscape similar feed path returns before mOriginalState is read from the user
        // status, so mOriginalState keeps its previous value there.
        if (mIsInLandscapeSimilarFeed) {
            applyLandscapeSimilarFeedFollowFinalState(userinfo, user_status);
            return;
        }

        if (user_status == null){
            return;
        }

        // The follow status is remembered here. Only 0 renders as unfollowed; any other value
        // renders as followed.
        mOriginalState = user_status.getFollow_status();
        if (VideoCardBean.isAuthor(mVideoDetail)) {
            mControlFollowView.setState(1);
            mControlFollowView.setFollowedData(userinfo, mOnCreatorClickListener);
            return;
        }

        if (user_status.isLoading()) {
            mControlFollowView.setState(2);
            return;
        }

        if (mOriginalState == 0) {
            mControlFollowView.setState(0);
            mControlFollowView.setUnFollowText("+  " + mActivity.getResources().getString(R.string.un_follow_text));
        } else {
            mControlFollowView.setState(1);
            mControlFollowView.setFollowedData(userinfo, mOnCreatorClickListener);
        }
    }


    @Override
    public void notifyLikedStateChanged() {
        if(mVideoDetail == null) return;
        if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET) return;

        if (mControlLike == null || mControlLikeCountView == null) return;

        boolean private_status = mVideoDetail.isIs_private() || (2 == mVideoDetail.getPublic_status());
        mControlLike.setVisibility(private_status ? View.GONE : View.VISIBLE);
        mControlLikeCountView.setVisibility(private_status ? View.GONE : View.VISIBLE);
        setVisibilityIfPresent(
                mControlVideoView.findViewById(R.id.player_control_like_action),
                private_status ? View.GONE : View.VISIBLE
        );
        if(mControlLikeCountView.getVisibility() == View.VISIBLE){
            final VideoDetailUserStatusBean user_status = mVideoDetail.getUser_status();
            final VideoCountBean count = mVideoDetail.getCount();
            final boolean selected = user_status != null && user_status.isIs_approved();
            long approve = count == null ? 0 : count.getCount_like();
            mControlLike.setSelected(selected);
            mControlLikeCountView.setSelected(selected);
            mControlLikeCountView.setText(approve > 0 ? CommonUtils.formatPlayCount(approve) : getApplicationContext().getResources().getString(R.string.like));
        }
    }

    @Override
    public void notifyPrivateState(String id) {

    }

    /**
     * The share button's visibility is set before the mode 1 return, so it applies in every mode.
     * The count and download views are only touched in other modes.
     */
    @Override
    public void notifyShareStateChanged() {
        if(mVideoDetail == null) return;
        if (mControlShare != null) {
            mControlShare.setVisibility(mVideoDetail.isIs_private() && !VideoCardBean.isAuthor(mVideoDetail) ? View.GONE : View.VISIBLE);
        }
        if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET) {
            return;
        }
        if (mControlShare == null || mControlShareCountView == null) {
            return;
        }
        mControlShareCountView.setVisibility(mVideoDetail.isIs_private() && !VideoCardBean.isAuthor(mVideoDetail) ? View.GONE : View.VISIBLE);
        if(mControlShareCountView.getVisibility() == View.VISIBLE){
            final VideoCountBean count = mVideoDetail.getCount();
            long share = count == null ? 0 : count.getCount_share();

            mControlShareCountView.setText(share > 0 ? CommonUtils.formatPlayCount(share) :
                    getApplicationContext().getResources().getString(R.string.share));
            // With a zero share count, the count view stays visible only in mode 2, so the
            // fallback "share" label appears only there.
            mControlShareCountView.setVisibility(share > 0 || mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_FULLSCREEN ? View.VISIBLE : View.GONE);
        }

        boolean has_permission = mVideoDetail.getUser_permission() != null && mVideoDetail.getUser_permission().isDownload_status();
        setVisibilityIfPresent(mControlDownload, has_permission ? View.VISIBLE : View.GONE);
        // The VIP hint needs download permission and allow-download type 3. It is suppressed only
        // when the viewer is both the author and in the author team.
        boolean show_vip_hint = has_permission
                && mVideoDetail.getAllow_download_type() == 3
                && !(VideoCardBean.isAuthor(mVideoDetail) && VideoCardBean.isInAuthorTeam(mVideoDetail));
        setVisibilityIfPresent(mControlDownloadVip, show_vip_hint ? View.VISIBLE : View.GONE);
    }

    public void onArticleAutoNextSettingChanged() {
        if (!isReplayState()) {
            return;
        }
        // When mActivity is null, hasArticleNext is false, so the short-circuit keeps
        // mActivity.canAutoAdvance() from running on null.
        boolean hasArticleNext = mActivity != null && mActivity.canNavigateNext();
        updateReplayNavigationVisibility();
        // The countdown starts only when a next article exists, auto-next is enabled, the activity
        // allows auto-advance and the UI is resumed. Otherwise it is stopped and its UI hidden.
        if (hasArticleNext && isArticleAutoNextEnabled() && mActivity.canAutoAdvance() && mUiHelper.isResumed()) {
            startAutoNextCountdown();
        } else {
            stopAutoNextCountdownAndHideUi();
        }
    }

    public void onArticleNavigationAvailabilityChanged() {
        // Playback navigation is refreshed even outside replay state; only the replay UI below
        // depends on it.
        updatePlaybackNavigationVisibility();
        if (!isReplayState()) return;
        boolean hasArticleNext = mActivity != null && mActivity.canNavigateNext();
        updateReplayNavigationVisibility();
        // Losing the next article cancels the countdown and hides the auto-next view. This also
        // keeps the later mActivity calls off null.
        if (!hasArticleNext || !mActivity.canAutoAdvance()) {
            cancelAutoNextCountdown();
            setVisibilityIfPresent(mReplayAutoNext, View.GONE);
            return;
        }
        // The countdown is not restarted once the user has dismissed the auto-next UI or while in
        // the landscape similar feed. A running countdown is left as it is here.
        if (!mAutoNextUiDismissed && isArticleAutoNextEnabled() && mActivity.canAutoAdvance() && mUiHelper.isResumed() && !mIsInLandscapeSimilarFeed) {
            startAutoNextCountdown();
        }
    }

    @Override
    public void onCastVisibilityChanged(boolean showCastUi) {
        if (showCastUi) {
            mDorroNoTimeBar.setVisibility(View.GONE);
            return;
        }
        View controller = getActiveControllerView();
        // The time bar and the visible controller are shown alternately: the bar is hidden
        // whenever the active controller is visible.
        mDorroNoTimeBar.setVisibility(controller != null && controller.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tracking runs before the switch and again at the end, so it also covers ids that no case
        // handles.
        ViewClickTracker.trackClick(v);

        switch (v.getId()) {
            case R.id.player_control_back:
                onModuleBackPressed();
                break;

            case R.id.player_control_header_avatar:
                if (mVideoDetail == null) {
                    break;
                }
                intoUserInfoActivity();
                break;

            case R.id.player_control_follow_view:
                if (mVideoDetail == null) {
                    break;
                }
                AuthorBean author = mVideoDetail.getAuthor();
                // mOriginalState 1, or the viewer being the author, ignores the tap. Only 0 sends
                // a follow request; any other value opens the author's profile instead.
                if (mOriginalState == 1 || VideoCardBean.isAuthor(mVideoDetail)) {
                    break;
                }
                boolean follow = mOriginalState == 0;
                if (!follow) {
                    intoUserInfoActivity();
                    break;
                }


                // The view is set to state 2 before the request goes out. mResolver handles both
                // outcomes. If the author or userinfo is missing, no request is made and the view
                // keeps its state.
                if (mControlFollowView != null && mVideoDetail.getAuthor() != null && mVideoDetail.getAuthor().getUserinfo() != null) {
                    mControlFollowView.setState(2);
                    FollowRequests.setFollowCreator(
                            author.getUserinfo().getId(),
                            follow,
                            mVideoDetail.getAttr() != null ? mVideoDetail.getAttr().getRecommended_request_id() : null,
                            mActivity.getIPageFrom()
                    ).then(mResolver);


                }
                break;

            case R.id.playerReplayMoreOptions:
                stopAutoNextCountdownAndHideUi();
                // the more-options button goes on to open the share panel
            case R.id.player_control_share:
            case R.id.player_go_web_share:
            case R.id.player_transcoding_share:
            case R.id.player_error_share:
                // Only the real share button checks the landscape similar-feed share layer. The
                // more-options fallthrough has a different id, so it always skips this check.
                if (v.getId() == R.id.player_control_share && showLandscapeSimilarFeedShareLayer()) {
                    break;
                }
                if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET) {
                    mActivity.onPortraitControlShareClick();
                    break;
                }
                // For a private video the author owns, fullscreen is dropped back to mode 1 and
                // the screen unlocked. The portrait share is then posted so it runs after the mode
                // change. The activity may be finishing by the time the posted task runs, so that
                // is checked first.
                if (mActivity.isPrivateVideo() && VideoCardBean.isAuthor(mVideoDetail)) {
                    if (!mIsLargeScreen) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    setScreenMode(1);
                    unLockScreen();
                    mHandler.post(() -> {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.onPortraitControlShareClick();
                    });
                    break;
                }
                // The playing state and the requested orientation are stored before the share
                // layer changes them. This keeps the state from before the layer opened available
                // after it closes.
                isShowFullScreenShareByUser = true;
                if (mPlayer.isPlaying()) {
                    isPlayingWhenClickShare = true;
                    mPlayer.pause();
                }
                mRequestedOrientationClickShare = mActivity.getRequestedOrientation();
                hideActiveController();

                // A private video hides the moments and snapshot entries and always shows QQ. A
                // public video shows those entries and shows QQ only when not in portrait.
                if (mActivity.isPrivateVideo()) {
                    mShareWechatCircle.setVisibility(View.GONE);
                    mShareWechatCircleSnapshoot.setVisibility(View.GONE);
                    mShareWechatSnapshoot.setVisibility(View.GONE);
                    mShareQQ.setVisibility(View.VISIBLE);
                } else {
                    mShareWechatCircle.setVisibility(View.VISIBLE);
                    mShareWechatCircleSnapshoot.setVisibility(View.VISIBLE);
                    mShareWechatSnapshoot.setVisibility(View.VISIBLE);
                    mShareQQ.setVisibility(isScreenPortrait ? View.GONE : View.VISIBLE);
                }

                mShareLayer.setVisibility(View.VISIBLE);
                // Mode 2 forces portrait and mode 3 forces user landscape; both then lock the
                // screen. Large screens keep their orientation and are only locked. Mode 1 never
                // reaches here because it returned above.
                switch (mCurrentViewMode) {
                    case PLAYER_SCREEN_PORTRAIT_FULLSCREEN:
                        if (!mIsLargeScreen) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        lockScreen();
                        break;

                    case PLAYER_SCREEN_LANDSCAPE_FULLSCREEN:
                        if (!mIsLargeScreen) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                        }
                        lockScreen();
                        break;
                }
                break;

            case R.id.player_control_collect:
            case R.id.player_control_collect_count:
            case R.id.player_control_collect_action:
                if (mVideoDetail == null) {
                    break;
                }
                if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_FULLSCREEN) {
                    mActivity.collectVideo(PLAYER_FROM);
                } else if (mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN) {
                    hideActiveController();

                    BookmarkStatistics.reportVideoClick(mVideoDetail, PLAYER_FROM);

                    BookmarkManager.showLoading(mActivity, true);

                    BookmarkManager.fetchBookmarkList(PLAYER_FROM, mVideoDetail.getId())
                            .then(new Deferred<MagicApiResponse<BookmarkListResult>>() {
                                @Override
                                public Void reject(Exception reason) {
                                    // Each async callback checks isFinishing before touching
                                    // dialogs or toasts, because the response can arrive after the
                                    // activity is closing.
                                    if (mActivity.isFinishing()) {
                                        return null;
                                    }
                                    BookmarkManager.showLoading(mActivity, false);
                                    Toast.makeText(mActivity, HttpErrors.getErrorMessage(reason), Toast.LENGTH_SHORT).show();
                                    return null;
                                }

                                @Override
                                public Void resolve(MagicApiResponse<BookmarkListResult> dataResponse) {
                                    if (mActivity.isFinishing()) {
                                        return null;
                                    }
                                    BookmarkManager.showLoading(mActivity, false);
                                    BookmarkListResult result = dataResponse.data;
                                    // A successful response without data still gets a toast, using
                                    // the generic message for a null error.
                                    if (result != null) {
                                        mNSBookmarkSelectView.show5(getActiveVideoView(), mActivity, mVideoDetail.getId(), mVideoDetail, dataResponse.data, PLAYER_FROM);
                                    } else {
                                        Toast.makeText(mActivity, HttpErrors.getErrorMessage(null), Toast.LENGTH_SHORT).show();
                                    }
                                    return null;
                                }
                            });
                }

                break;

            case R.id.player_control_download:
                if (mVideoDetail == null) {
                    break;
                }
                if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_FULLSCREEN) {
                    mActivity.showDownloadSelectDialog(PLAYER_FROM);
                } else if (mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN) {
                    hideActiveController();

                    DownloadStatistics.reportDownloadStart(mVideoDetail, PLAYER_FROM);

                    DownloadSelectHelper.toggleLoadingDialog(mActivity, true);

                    DownloadSelectHelper.fetchDownloadSelectList(mActivity, String.valueOf(mVideoDetail.getId()), mActivity.getIPageFrom())
                            .then(new Deferred<MagicApiResponse<DownloadSelectListResult>>() {
                                @Override
                                public Void reject(Exception reason) {
                                    if (mActivity.isFinishing()) {
                                        return null;
                                    }
                                    DownloadSelectHelper.toggleLoadingDialog(mActivity, false);
                                    Toast.makeText(mActivity, HttpErrors.getErrorMessage(reason), Toast.LENGTH_SHORT).show();
                                    return null;
                                }

                                @Override
                                public Void resolve(MagicApiResponse<DownloadSelectListResult> dataResponse) {
                                    DownloadSelectListResult result = dataResponse.data;
                                    // A null or empty list is treated as a server error, shown
                                    // with a fixed message.
                                    if (result == null || result.getList() == null || result.getList().isEmpty()) {
                                        if (mActivity.isFinishing()) {
                                            return null;
                                        }
                                        DownloadSelectHelper.toggleLoadingDialog(mActivity, false);
                                        Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show();
                                        return null;
                                    }

                                    final List<DownloadVideoBean> listItems = result.getList();
                                    DownloadProviderImpl.getInstance().checkDownloaded(mVideoDetail.getId()).then(new DirectResolver<List<DownloadEntity>, Void>() {
                                        @Override
                                        public Void reject(Exception reason) {
                                            if (mActivity.isFinishing()) {
                                                return null;
                                            }
                                            DownloadSelectHelper.toggleLoadingDialog(mActivity, false);
                                            return null;
                                        }

                                        @Override
                                        public Void resolve(List<DownloadEntity> downloadedList) {
                                            if (mActivity.isFinishing()) {
                                                return null;
                                            }

                                            // Cached download states are copied onto the server
                                            // list by video id. Every pair is compared, so if
                                            // several entities share an id, the last one wins.
                                            for (DownloadEntity entity : downloadedList) {
                                                for (DownloadVideoBean listItem : listItems) {
                                                    if (entity.resourceId == listItem.getId()) {
                                                        listItem.setState(entity.state);
                                                    }
                                                }
                                            }

                                            DownloadSelectHelper.toggleLoadingDialog(mActivity, false);

                                            mNSDownloadSelectView.show(getActiveVideoView(), mActivity, mVideoDetail, result, mActivity.getIPageFrom());

                                            return null;
                                        }
                                    });
                                    return null;
                                }
                            });
                }

                break;

            case R.id.player_control_like_count:
            case R.id.player_control_like_action:
            case R.id.player_control_like:
                if (mIsInLandscapeSimilarFeed) {
                    likeLandscapeSimilarFeedVideo();
                } else {
                    mActivity.likeVideo(true);
                }
                break;

            case R.id.player_control_comment:
            case R.id.player_control_comment_count:
            case R.id.player_control_comment_action:
                hideActiveController();
                if (mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN && fullscreenPlayerCommentHelper != null) {
                    prepareFullscreenCommentTarget();
                    fullscreenPlayerCommentHelper.showComment();
                }
                break;

            case R.id.player_control_scale:
                if (mControlScale == null) {
                    break;
                }
                // The selected state of the scale button tracks fill mode. The first tap fills,
                // and the next tap resets.
                boolean selected = mControlScale.isSelected();
                mControlScale.setSelected(!selected);
                if (!selected) {
                    changeVideoScaleToFill();
                } else {
                    resetVideoScale();
                }
                break;

            case R.id.player_control_volume:
                showLandscapeVolumeAdjuster();
                break;

            case R.id.player_control_brightness:
                showLandscapeBrightnessAdjuster();
                break;

            case R.id.player_control_screen_mode:
                // Taps before the video is ready are ignored. A running fullscreen is stopped
                // first and takes precedence over any mode change.
                if (!mIsVideoReady) {
                    break;
                }

                if (mActivity.isFullscreenRunning()) {
                    mActivity.isPlayerFeedShowing();
                    break;
                }

                // Mode 1 goes to 2 for portrait videos and to 3 otherwise; large screens enter 3
                // through enterScreenMode. Mode 2 returns to 1 only for portrait videos. In mode
                // 3, small screens only request portrait orientation, and the mode itself is not
                // changed here.
                switch (mCurrentViewMode) {
                    case PLAYER_SCREEN_PORTRAIT_INSET:
                        if (isPortraitVideo()) {
                            mActivity.setScreenMode(2);
                        } else {
                            if (mIsLargeScreen) {
                                mActivity.enterScreenMode(3, false);
                            } else {
                                mActivity.setScreenMode(3);
                            }
                        }
                        break;

                    case PLAYER_SCREEN_PORTRAIT_FULLSCREEN:
                        if (isPortraitVideo()) {
                            setScreenMode(1);
                        }
                        break;

                    case PLAYER_SCREEN_LANDSCAPE_FULLSCREEN:
                        if (mIsLargeScreen) {
                            setScreenMode(1);
                        } else {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        break;
                }
                break;

            case R.id.player_control_fullscreen_vertical_mode:
                hideActiveControllerImmediately();
                if (mActivity != null) {
                    mActivity.rememberCollapsedHeight();
                }
                // The vertical fullscreen entry is recorded even when mVideoDetail is null. The
                // log then reports articleId -1 and a null vid.
                VerticalFullscreenState.INSTANCE.recordVerticalFullscreenEntry(mVideoDetail);
                Logger2.debug("VerticalFullscreenPerf", "event=click_vertical_icon articleId=" + (mVideoDetail == null ? -1L : mVideoDetail.getId()) + " vid=" + (mVideoDetail != null ? mVideoDetail.getVid() : null) + " controllerVisible=" + (mVideoView != null && mVideoView.isControllerShowing()));
                startFullScreenList();
                break;

            // Quality selection works only in modes 2 and 3. In auto state the preselected item is
            // a bold DialogStyle, and the bold flag is what later marks the "auto" choice in the
            // callback. The menu list is rebuilt only when the current ModResult has transcoding
            // qualities; otherwise mQualityMenus keeps whatever it held before.
            case R.id.player_control_quality:
                if (!(mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_FULLSCREEN || mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN)) {
                    break;
                }

                DialogStyle dialogStyle;
                if (isAutoQualityState || mPlayer.isAutoQualityState()) {
                    dialogStyle = new DialogStyle();
                    dialogStyle.bold = true;
                } else {
                    dialogStyle = MenuItemConverter.toMenuItem(mPlayer.getNextQualityLevel());
                    ModResult modResult = currentModResultForQualityList;
                    if (modResult != null && modResult.hasTranscodingQuality()) {
                        mQualityMenus.clear();
                        for (ModTranscodeQualityBean qualityBean : currentModResultForQualityList.getQualityTranscodeList()) {
                            // Qualities still transcoding become underlined items. The callback
                            // refuses underlined items with a toast and leaves the popup open.
                            if ("transcoding".equals(qualityBean.getTranscodeStatus())) {
                                DialogStyle item = new DialogStyle();
                                item.underlined = true;
                                item.colorName = qualityBean.getQuality();
                                mQualityMenus.add(item);
                            } else {
                                if (currentModResultForQualityList.getResource() != null) {
                                    for (ModProgressiveBean progressiveBean : currentModResultForQualityList.getResource().getProgressive()) {
                                        if (progressiveBean.getQuality() != null) {
                                            // This is a substring match, so a quality name
                                            // contained in several progressive entries adds one
                                            // menu item per match. The DialogStyle fields carry
                                            // data here: textSize is the bitrate, topMargin the
                                            // width, bottomMargin the height and colorName the
                                            // quality name.
                                            if (progressiveBean.getQuality().contains(qualityBean.getQuality())) {
                                                DialogStyle item = new DialogStyle();
                                                item.dimensionRatio = 0F;
                                                item.textSize = progressiveBean.getBitrate();
                                                item.topMargin = progressiveBean.getWidth();
                                                item.bottomMargin = progressiveBean.getHeight();
                                                item.colorName = qualityBean.getQuality();
                                                mQualityMenus.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The popup is disposed through mHandler.post, so it closes after this callback
                // returns. The underlined and login branches return without disposing, which
                // leaves the popup on screen.
                mNSQualitySelectView.show(getActiveVideoView(), mPlayer, mQualityMenus, dialogStyle, getNoLoginQuality(), isAutoQualityState, choiceItem -> {
                    if (choiceItem.underlined) {
                        Toast.makeText(mActivity, "当前清晰度正在转码中，请稍后刷新再试", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (MagicSession.getInstance().isLoggedIn()) {
                        String qualityId;
                        String qualityName = "auto";
                        // When logged in, auto sends the literal id "auto" to the player and also
                        // saves "auto" as the last quality name.
                        if (choiceItem.bold) {
                            isAutoQualityState = true;
                            qualityId = "auto";
                        } else {
                            qualityId = QualityUtils.getQualityId(MenuItemConverter.toLevel(choiceItem));
                            qualityName = choiceItem.colorName;
                            isAutoQualityState = false;
                        }


                        AppConfigManager.setLastQualityName(
                                qualityName
                        );

                        mPlayer.requestQualityById(qualityId);

                        updateQualityViewData();
                        mHandler.post(mNSQualitySelectView::dispose);
                        mIsClickQualityChanged = true;
                        return;
                    }
                    // When logged out, auto still saves "auto" as the last quality name. The
                    // player, however, is given the id of getNoLoginQuality() rather than "auto".
                    if (choiceItem.bold) {
                        AppConfigManager.setLastQualityName("auto");
                        isAutoQualityState = true;

                        mPlayer.requestQualityById(QualityUtils.getQualityId(MenuItemConverter.toLevel(getNoLoginQuality())));
                        updateQualityViewData();
                        mHandler.post(mNSQualitySelectView::dispose);
                        mIsClickQualityChanged = true;
                        return;
                    }

                    // A logged-out user picking a high-resolution item is sent to login. Quality,
                    // auto state and mIsClickQualityChanged stay unchanged.
                    if (VideoQualityPicker.isHighResolution(choiceItem)) {
                        if (mActivity != null) {
                            LoginNavigator.startLogin(mActivity, new LoginFromEvent(PLAYER_FROM, "清晰度"));
                        }
                    } else {
                        String mbl = QualityUtils.getQualityId(MenuItemConverter.toLevel(choiceItem));
                        AppConfigManager.setLastQualityName(choiceItem.colorName);
                        isAutoQualityState = false;
                        mPlayer.requestQualityById(mbl);
                        updateQualityViewData();
                        mHandler.post(mNSQualitySelectView::dispose);
                        mIsClickQualityChanged = true;
                    }
                });
                break;
            case R.id.player_control_previous:
                requestSwitchToPreviousArticle();
                break;

            case R.id.player_control_next:
                requestSwitchToNextArticle();
                break;

            case R.id.player_go_web_back:
            case R.id.player_error_back:
            case R.id.player_transcoding_back:
                mActivity.onTitleBackClick();
                break;

            case R.id.player_go_web_to_detail:
                // The external link comes from the locally cached ModResult for mVid. If any level
                // is null, nothing happens.
                ModResult modResult = PlaybackCache.getLocalModResult(mVid);
                if (modResult != null) {
                    ModResourceBean resource = modResult.getResource();
                    if (resource != null) {
                        ModExternalBean externalBean = resource.getExternal();
                        if (externalBean != null) {
                            RealNameNavigator.openLink(mActivity, externalBean.getLink());
                        }
                    }
                }
                break;

            case R.id.player_control_speed:
                // The speed button works without video detail only on page type 1.
                if (mActivity.getPageType() != 1) {
                    if (mVideoDetail == null) {
                        break;
                    }
                }
                // Modes 1 and 2 delegate speed to the activity. Other modes show the popup, which
                // stores the chosen item, applies it to the player and refreshes the speed
                // display.
                if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET || mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_FULLSCREEN) {
                    mActivity.onVideoSpeedChanged();
                } else {
                    mNSSpeedSelectView.show(getActiveVideoView(), mCurSpeedItem, m -> {
                        mCurSpeedItem = m;
                        mPlayer.setPlaySpeed(m.getValue());
                        changeSpeed(m);
                        updateSpeedData();
                        mHandler.post(mNSSpeedSelectView::dispose);
                    });
                    hideActiveController();
                }
                break;

            case R.id.mobilePlayLoginTipCancel:
                onHideLoginTips();
                break;

            case R.id.mobilePlayLoginTipButton:
                if (mActivity != null) {
                    LoginNavigator.startLogin(mActivity, new LoginFromEvent(PLAYER_FROM, "清晰度"));
                }
                onHideLoginTips();
                break;
            // The close button passes false to onFullScreenShareClose; platform buttons use the
            // no-argument form before sharing.
            case R.id.playerShareClose:
                onFullScreenShareClose(false);
                break;

            case R.id.playerShareQQ:
                onFullScreenShareClose();
                onShareClick(SharePlatform.QQ, false);
                break;

            case R.id.playerShareWechat:
                onFullScreenShareClose();
                onShareClick(SharePlatform.WEIXIN, false);
                break;
            case R.id.playerShareWeibo:
                onFullScreenShareClose();
                onShareClick(SharePlatform.SINA, false);
                break;

            case R.id.playerShareWechatCircle:
                onFullScreenShareClose();
                onShareClick(SharePlatform.WEIXIN_CIRCLE, false);
                break;

            case R.id.playerShareWechatCircleSnapshoot:
                onFullScreenShareClose();
                onShareClick(SharePlatform.WEIXIN_CIRCLE, true);
                break;

            case R.id.playerShareWechatSnapshoot:
                onFullScreenShareClose();
                onShareClick(SharePlatform.WEIXIN, true);
                break;
            case R.id.playerReplayBack:
                stopAutoNextCountdownAndHideUi();
                onModuleBackPressed();
                break;
            case R.id.playerReplayQQ:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.QQ, false);
                break;
            case R.id.playerReplayWechat:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.WEIXIN, false);
                break;
            case R.id.playerReplayWeibo:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.SINA, false);
                break;

            case R.id.playerReplayWechatCircle:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.WEIXIN_CIRCLE, false);
                break;

            case R.id.playerReplayWechatCircleSnapshoot:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.WEIXIN_CIRCLE, true);
                break;

            case R.id.playerReplayWechatSnapshoot:
                stopAutoNextCountdownAndHideUi();
                onShareClick(SharePlatform.WEIXIN, true);
                break;

            // Replay first stops the countdown, leaves the replay state and unlocks the screen. It
            // then clears mIsEndedForLog, so the restarted playback no longer counts as ended, and
            // finally seeks to 0 and plays.
            case R.id.playerReplayReplay:
            case R.id.playerReplayReplayText:
                stopAutoNextCountdownAndHideUi();
                exitReplayState();
                unLockScreenImmediately();
                mIsEndedForLog = false;
                mPlayer.seekTo(0L);
                mPlayer.play();
                break;

            case R.id.playerReplayAutoNextClose:
                stopAutoNextCountdownAndHideUi();
                break;

            // The next or previous article is requested before the screen is unlocked.
            case R.id.playerReplayNext:
                requestSwitchToNextArticle();
                unLockScreenImmediately();
                break;

            case R.id.playerReplayPrevious:
                requestSwitchToPreviousArticle();
                unLockScreenImmediately();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
            OrientationResolver.OrientationTrigger trigger = OrientationResolver.OrientationTrigger.CONFIGURATION_CHANGED;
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
            boolean largeScreen = Boolean.TRUE.equals(isLarge);
            if (largeScreen == mIsLargeScreen) {
                return;
            }
            mIsLargeScreen = largeScreen;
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
        OrientationResolver.OrientationTrigger trigger = OrientationResolver.OrientationTrigger.INITIALIZE;
        OrientationResolver.OrientationRequest uiMode = resolveEnvironmentUiMode(trigger);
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
            case PLAYER_SCREEN_PORTRAIT_INSET:
                mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitInsetParams);
                break;
            case PLAYER_SCREEN_PORTRAIT_FULLSCREEN:
                mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitFullScreen);
                break;
            case PLAYER_SCREEN_LANDSCAPE_FULLSCREEN:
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
            OrientationResolver.OrientationTrigger syncTrigger = OrientationResolver.OrientationTrigger.ENVIRONMENT_SYNC;
            OrientationResolver.OrientationRequest syncUiMode = resolveEnvironmentUiMode(syncTrigger);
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
        controlView.postDelayed(updateProgressAction, DEFAULT_UPDATE_PROGRESS_MS);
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

    public void onLandscapeSimilarFeedNavigationAvailabilityChanged() {
        // Navigation visibility is only managed inside the landscape similar feed.
        if (!mIsInLandscapeSimilarFeed) {
            return;
        }
        updatePlaybackNavigationVisibility();
    }

    @Override
    public void onLockStateChange(boolean isLock) {
        // In the landscape similar feed, adjustment overlays are hidden and the lock state is
        // forwarded to the activity.
        if (mIsInLandscapeSimilarFeed) {
            hideLandscapeAdjustmentViews();
            mActivity.setFullscreenLocked(isLock);
        }
        if (isLock) {
            // Large screens never pin the orientation on lock.
            if (!mIsLargeScreen) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        } else {
            unLockScreen();
        }
    }

    /**
     * Progress is saved on every back press, including ones that end up unhandled.
     */
    public boolean onModuleBackPressed() {
        trySavePlayerProgress();
        // Back is consumed without other action while fullscreen is playing.
        if (mActivity != null && mActivity.isFullscreenPlaying()) {
            return true;
        }
        // An open share layer is closed before any view-mode handling.
        if (VisibilityUtils.isTargetVisible(mShareLayer)) {
            mShareClose.performClick();
            return true;
        } else {
            switch (mCurrentViewMode) {
                case PLAYER_SCREEN_PORTRAIT_INSET:
                    lockScreen();
                    if (mActivity != null) {
                        mActivity.onTitleBackClick();
                    }
                    return true;
                case PLAYER_SCREEN_PORTRAIT_FULLSCREEN:
                    setScreenMode(1);
                    return true;
                case PLAYER_SCREEN_LANDSCAPE_FULLSCREEN:
                    // Only non-large screens switch orientation here. Large screens change the
                    // mode directly.
                    if (!mIsLargeScreen) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setScreenMode(1);
                    }
                    // The screen stays locked once playback has ended, and is unlocked otherwise.
                    if (mPlayer != null && !mPlayer.isEnded()) {
                        unLockScreen();
                    } else {
                        lockScreen();
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        narrate("播放器模块进入 onPause，当前 mod id=" + mVid + "，位置=" + playerPosition() + "ms");
        Logger2.trace(TAG);
        stopAutoNextCountdownAndHideUi();
        releaseLandscapeSimilarFeedWarmPlayers();
        // Parking is only possible while the lease stack holds a lease for this owner and the
        // activity is not finishing.
        boolean usesStack = mUsesDetailPlayerLeaseStack && PlayerStack.hasPlayingLease(getPlayerPoolOwner());
        boolean keepPlayerParked = usesStack && !mActivity.isFinishing();
        // The vertical-fullscreen handoff keeps the player running unless it can be parked. The
        // player is not paused, so the flag is cleared and onResume will not call play().
        if (shouldKeepPlayerForVerticalFullscreenHandoff() && !keepPlayerParked) {
            // A finishing activity gives up its lease before the player is handed off.
            if (usesStack && mActivity.isFinishing()) {
                PlayerStack.release(getPlayerPoolOwner(), true);
            }
            detachPlayerForVerticalFullscreenHandoff();
            clearActivePlayerEventDisposables();
            mDetailPlayerEventsDetached = true;
            mIsPlayingWhenActivityPause = false;
            Logger2.debug("VerticalFullscreenPerf", "event=detail_pause_keep_player vid=" + mVid
                    + " playerHash=" + (mPlayer != null ? mPlayer.hashCode() : 0));
            return;
        }
        cancelPendingVerticalFullscreenResume("detail_on_pause");
        cancelPendingDetailStackResume("detail_on_pause");
        if (mUsesDetailPlayerLeaseStack) {
            boolean wasPlaying = mPlayer != null && mPlayer.isPlaying();
            boolean playWhenReady = mPlayer != null && mPlayer.isPlayWhenReady();
            boolean autoPlay = mPlayer != null && mPlayer.getAutoPlay();
            // One decision drives both pausing now and resuming later. The position is read before
            // the pause and recorded with that intent.
            boolean shouldResume = shouldResumeDetailPlayerAfterPause();
            long position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
            if (shouldResume) {
                mPlayer.pause();
                trySavePlayerProgress();
            }
            mIsPlayingWhenActivityPause = shouldResume;
            PlayerStack.recordPlayback(getPlayerPoolOwner(), mVid, position, shouldResume);
            Logger2.debug("VerticalFullscreenPerf", "event=detail_stack_pause_intent owner=" + getPlayerPoolOwner()
                    + " vid=" + mVid
                    + " wasPlaying=" + wasPlaying
                    + " playWhenReady=" + playWhenReady
                    + " autoPlay=" + autoPlay
                    + " shouldResume=" + shouldResume
                    + " position=" + position
                    + " playerHash=" + (mPlayer == null ? -1 : mPlayer.hashCode()));
            // Event subscriptions are dropped before detaching, so a parked or reused player no
            // longer drives this module.
            clearActivePlayerEventDisposables();
            detachPlayerFromActiveVideoViewKeepingCurrentFrame();
            mDetailPlayerEventsDetached = true;
            // A finishing activity releases its lease. Otherwise the owner is parked so it can
            // reclaim the player later.
            if (mActivity.isFinishing()) {
                PlayerStack.release(getPlayerPoolOwner(), false);
            } else {
                PlayerStack.park(getPlayerPoolOwner());
            }
        } else {
            // This path assumes mPlayer is set.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                trySavePlayerProgress();
                mIsPlayingWhenActivityPause = true;
            } else {
                mIsPlayingWhenActivityPause = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        narrate("播放器模块进入 onResume");
        Logger2.trace(TAG);
        boolean hasPendingOverlayMessage = PlaybackCache.isPlaybackAutoResumeSuppressed();
        // A lease-stack resume takes precedence. The flag is cleared even when a pending group
        // message blocks play(), so that playback is not resumed later either.
        if (!resumeDetailPlayerLeaseStackIfNeeded() && mIsPlayingWhenActivityPause) {
            if (!hasPendingOverlayMessage) {
                mPlayer.play();
            }
            mIsPlayingWhenActivityPause = false;
        }
        // While a group message navigation is pending, both deferred resumes are cancelled and the
        // player stays paused with its progress saved.
        if (hasPendingOverlayMessage) {
            cancelPendingVerticalFullscreenResume("group_message_navigation");
            cancelPendingDetailStackResume("group_message_navigation");
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                trySavePlayerProgress();
            }
        } else {
            resumePlayerAfterVerticalFullscreenHandoffIfNeeded("detail_on_resume");
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("autoplay_checked_change");
        // Account info is refreshed only while a download or bookmark popup is still showing.
        if (mNSDownloadSelectView != null && mNSDownloadSelectView.isShowing()) {
            AccountCenter.refreshUserInfoIfLoggedIn();
        }
        if (mNSBookmarkSelectView != null && mNSBookmarkSelectView.isShowing()) {
            AccountCenter.refreshUserInfoIfLoggedIn();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
    }

    void onSpritePreviewVisibilityChanged(@NonNull NSVideoView source, boolean spriteActive) {
        // Events from a video view other than the active one are ignored.
        if (source != getActiveVideoView()) {
            return;
        }
        mCenterSpriteVisible = spriteActive;
        if (mVideoControlLoading != null) {
            // The loading indicator is hidden while the sprite preview shows. It is restored only
            // if loading was requested meanwhile.
            if (spriteActive) {
                mVideoControlLoading.hide();
            } else if (mCenterLoadingRequested) {
                mVideoControlLoading.show();
            }
        }
        updateCenterContentVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        narrate("播放器模块进入 onStart");
        // When another owner holds the active player, it is not restarted here. mIsStopped is
        // cleared so a later onStart does not restart it either.
        if (mUsesDetailPlayerLeaseStack && !PlayerStack.hasPlayingLease(getPlayerPoolOwner())) {
            mIsStopped = false;
            return;
        }
        if (mIsStopped) {
            mPlayer.start();
            mIsStopped = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        narrate("播放器模块进入 onStop，当前 mod id=" + mVid + "，位置=" + playerPosition() + "ms");
        releaseLandscapeSimilarFeedWarmPlayers();
        // The parked, handoff and migrated-owner cases leave the player alone and clear
        // mIsStopped. Only a real stop() sets it, so onStart restarts only what this module
        // stopped.
        if (mUsesDetailPlayerLeaseStack && PlayerStack.isParked(getPlayerPoolOwner())) {
            mIsStopped = false;
            Logger2.debug("VerticalFullscreenPerf", "event=detail_stop_skip_parked vid=" + mVid
                    + " owner=" + getPlayerPoolOwner()
                    + " playerHash=" + (mPlayer != null ? mPlayer.hashCode() : 0));
            return;
        }
        if (shouldKeepPlayerForVerticalFullscreenHandoff()) {
            mIsStopped = false;
            Logger2.debug("VerticalFullscreenPerf", "event=detail_stop_keep_player vid=" + mVid
                    + " playerHash=" + (mPlayer != null ? mPlayer.hashCode() : 0));
            return;
        }
        if (mUsesDetailPlayerLeaseStack && !PlayerStack.hasPlayingLease(getPlayerPoolOwner())) {
            mIsStopped = false;
            Logger2.debug("VerticalFullscreenPerf", "event=detail_stop_skip_migrated_owner vid=" + mVid
                    + " owner=" + getPlayerPoolOwner()
                    + " playerHash=" + (mPlayer != null ? mPlayer.hashCode() : 0));
            return;
        }
        mPlayer.stop();
        mIsStopped = true;
    }

    @Override
    public void onUserLogin() {
        onHideLoginTips();
    }

    @Override
    public void onVisibilityChange(boolean isVisible) {
        if (isDestroyed()) return;
        // In mode 1, the time bar shows only while the controls are hidden, playback has not ended
        // and cast controls are not visible. Modes 2 and 3 toggle the immersive state opposite to
        // the controls.
        if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET) {
            if (!isVisible && !mPlayer.isEnded() && !mActivity.isCastControlsVisible()) {
                mDorroNoTimeBar.setVisibility(View.VISIBLE);
            } else {
                mDorroNoTimeBar.setVisibility(View.GONE);
            }
        } else if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_FULLSCREEN || mCurrentViewMode == PLAYER_SCREEN_LANDSCAPE_FULLSCREEN) {
            mUiHelper.changeImmersiveState(!isVisible, !isVisible);
        }
    }

    public void pauseVideo() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void playLandscapeSimilarFeedIfCurrent() {
        if (mIsInLandscapeSimilarFeed && mPlayer != null) {
            mPlayer.play();
        }
    }

    public boolean playLandscapeSimilarFeedVideo(@NonNull VideoCardBean videoCardBean) {
        return playLandscapeSimilarFeedVideo(videoCardBean, -1);
    }

    public void prefetchLandscapeSimilarFeedVideo(@Nullable VideoCardBean videoCardBean) {
        // Private cards are never prefetched.
        if (videoCardBean == null || videoCardBean.isIs_private()) {
            return;
        }
        String vid = resolveVideoVid(videoCardBean);
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // A cached mod result skips the network and goes straight to the cache prefetch.
        ModResult modResult = PlaybackCache.getLocalModResult(vid);
        if (modResult != null) {
            prefetchLandscapeSimilarFeedCache(vid, modResult);
            return;
        }
        // At most one mod request per vid is in flight. Success and error both remove the vid, so
        // a failed vid can be requested again later.
        if (mLandscapeSimilarFeedPrefetchingVids.contains(vid)) {
            return;
        }
        mLandscapeSimilarFeedPrefetchingVids.add(vid);
        MagicApiRequest<ModResult> request = MagicApiRequest.builder(ModResult.class)
                .url(String.format(ApiConfig.VIDEO_MODE, vid, ResourceUtils.getStringByName("appKey")))
                .setResponseListener(response -> {
                    // Cleared before the data check, so invalid data also frees the vid for a
                    // later prefetch.
                    mLandscapeSimilarFeedPrefetchingVids.remove(vid);
                    mLandscapeSimilarFeedPrefetchRequests.remove(vid);
                    ModResult data = response == null ? null : response.data;
                    if (!isValidDataForLandscapeSimilarFeedPrefetch(data)) {
                        return;
                    }
                    PlaybackCache.putLocalModResult(vid, data);
                    prefetchLandscapeSimilarFeedCache(vid, data);
                })
                .setErrorListener(error -> {
                    mLandscapeSimilarFeedPrefetchingVids.remove(vid);
                    mLandscapeSimilarFeedPrefetchRequests.remove(vid);
                })
                .send();
        mLandscapeSimilarFeedPrefetchRequests.put(vid, request);
    }

    public void prefetchLandscapeSimilarFeedVideos(@NonNull List<VideoCardBean> videos, int currentIndex) {
        Set<String> keepVids = new HashSet<>();
        collectLandscapeSimilarFeedPrefetchVid(videos, currentIndex - 1, keepVids);
        collectLandscapeSimilarFeedPrefetchVid(videos, currentIndex + 1, keepVids);
        // Requests and cache tasks for anything other than the two neighbours are cancelled before
        // new prefetches start. For index 5, only items 4 and 6 are kept.
        cancelObsoleteLandscapeSimilarFeedModPrefetchRequests(keepVids);
        cancelObsoleteLandscapeSimilarFeedCachePrefetchTasks(keepVids);
        prefetchVideoCardAt(videos, currentIndex - 1);
        prefetchVideoCardAt(videos, currentIndex + 1);
    }

    public void prepareLandscapeSimilarFeedNextPlayer(@NonNull List<VideoCardBean> videos, int currentIndex) {
        // Every early exit releases the warm player, so a slot prepared for an earlier "next" item
        // never lingers.
        if (!mIsInLandscapeSimilarFeed || currentIndex < 0) {
            releaseLandscapeSimilarFeedWarmPlayers();
            return;
        }
        int nextIndex = currentIndex + 1;
        if (nextIndex >= videos.size()) {
            releaseLandscapeSimilarFeedWarmPlayers();
            return;
        }
        VideoCardBean videoCardBean = videos.get(nextIndex);
        if (videoCardBean == null || videoCardBean.isIs_private()) {
            releaseLandscapeSimilarFeedWarmPlayers();
            return;
        }
        String vid = resolveVideoVid(videoCardBean);
        // Never warm the video that is already playing.
        if (TextUtils.isEmpty(vid) || TextUtils.equals(vid, mVid)) {
            releaseLandscapeSimilarFeedWarmPlayers();
            return;
        }
        LandscapeSimilarFeedWarmSlot existing = mLandscapeSimilarFeedWarmSlot;
        // The next item is already being warmed, so keep that slot instead of restarting its
        // request or player.
        if (existing != null && TextUtils.equals(existing.vid, vid)) {
            return;
        }
        // Only one warm slot exists at a time, so the previous one is released before the new one
        // is built.
        releaseLandscapeSimilarFeedWarmPlayers();
        ModResult cachedMod = PlaybackCache.getLocalModResult(vid);
        // Each new warm slot gets a fresh generation number, taken before the slot is published.
        // Callbacks compare slot identity, so a response for a replaced slot is dropped.
        long generation = ++mLandscapeSimilarFeedPlaybackGeneration;
        LandscapeSimilarFeedWarmSlot slot = new LandscapeSimilarFeedWarmSlot(vid, nextIndex, generation);
        mLandscapeSimilarFeedWarmSlot = slot;
        logLandscapeSimilarFeedPerf("warm_start", "warmVid=" + vid + " warmPosition=" + nextIndex + " generation=" + generation);
        if (cachedMod != null) {
            logLandscapeSimilarFeedPerf("warm_mod_cache_hit", "warmVid=" + vid + " warmPosition=" + nextIndex + " generation=" + generation);
            startLandscapeSimilarFeedWarmPrepare(slot, cachedMod);
            return;
        }
        // Set before the request starts. Both failure paths below overwrite it before releasing
        // the slot.
        slot.retryCount = LANDSCAPE_SIMILAR_FEED_WARM_STATE_REQUESTING_MOD;
        slot.modRequest = MagicApiRequest.builder(ModResult.class)
                .url(String.format(ApiConfig.VIDEO_MODE, vid, ResourceUtils.getStringByName("appKey")))
                .setResponseListener(response -> {
                    // Ignore responses for a slot that has since been replaced or released, or
                    // that arrive after leaving the landscape similar feed. Otherwise a stale
                    // player would be prepared.
                    if (mLandscapeSimilarFeedWarmSlot != slot || !mIsInLandscapeSimilarFeed) {
                        return;
                    }
                    ModResult data = response == null ? null : response.data;
                    if (!isValidDataForLandscapeSimilarFeedWarm(data)) {
                        slot.retryCount = LANDSCAPE_SIMILAR_FEED_WARM_STATE_FAILED;
                        logLandscapeSimilarFeedPerf("warm_release", "reason=invalid_mod warmVid=" + slot.vid + " warmPosition=" + slot.position);
                        releaseLandscapeSimilarFeedWarmSlot(slot, "invalid_mod", true);
                        return;
                    }
                    PlaybackCache.putLocalModResult(slot.vid, data);
                    startLandscapeSimilarFeedWarmPrepare(slot, data);
                })
                .setErrorListener(error -> {
                    // Errors are dropped only when the slot was replaced. Unlike success, they
                    // still release the slot after the feed was left.
                    if (mLandscapeSimilarFeedWarmSlot != slot) {
                        return;
                    }
                    slot.retryCount = LANDSCAPE_SIMILAR_FEED_WARM_STATE_FAILED;
                    releaseLandscapeSimilarFeedWarmSlot(slot, "mod_error", true);
                })
                .send();
    }

    public void releaseLandscapeSimilarFeedWarmPlayerForPosition(int position) {
        LandscapeSimilarFeedWarmSlot slot = mLandscapeSimilarFeedWarmSlot;
        // Does nothing when there is no warm slot or it belongs to another position, so releasing
        // one holder cannot free a player warmed for a different card.
        if (slot == null || slot.position != position) return;
        releaseLandscapeSimilarFeedWarmSlot(slot, "holder_release", true);
    }

    public void releaseLandscapeSimilarFeedWarmPlayers() {
        releaseLandscapeSimilarFeedWarmSlot(mLandscapeSimilarFeedWarmSlot, "release", true);
    }

    public boolean replayLandscapeSimilarFeedVideo(@NonNull VideoCardBean videoCardBean) {
        String vid = resolveVideoVid(videoCardBean);
        // Returns false with no state changed when the card has no vid, or when there is no player
        // or feed view to play in.
        if (TextUtils.isEmpty(vid) || mPlayer == null || mLandscapeSimilarFeedVideoView == null) return false;

        narrateCurrentMedia(String.valueOf(videoCardBean.getId()), vid, "横屏推荐流重新播放当前卡片");
        startLandscapeSimilarFeedPerfTrace(vid, -1, TextUtils.equals(mVid, vid), PlaybackCache.getLocalModResult(vid) != null);
        logLandscapeSimilarFeedPerf("replay_start", null);
        updateLandscapeSimilarFeedVideoDetail(videoCardBean);
        // Bumping the version lets a controller show request tied to an earlier playback be told
        // apart from this one.
        mShouldShowLandscapeSimilarFeedControllerOnPlayback = true;
        mLandscapeSimilarFeedControllerShowRequestVersion++;
        mLandscapeSimilarFeedVideoView.setUseController(true);
        configureVideoViewForPlayer(mLandscapeSimilarFeedVideoView, mLandscapeSimilarFeedScreenMode);
        if (mLandscapeSimilarFeedVideoView.getControllerView() != null) {
            resetLandscapeSimilarFeedControllerLoadingState(mLandscapeSimilarFeedVideoView);
        }
        // A view that is not yet the active one goes through the full attach path. The already
        // active view only needs the player set again.
        if (mLandscapeSimilarFeedVideoView != mActivePlayerVideoView) {
            attachPlayerToLandscapeSimilarFeedView(mLandscapeSimilarFeedVideoView, mLandscapeSimilarFeedScreenMode);
        } else {
            mLandscapeSimilarFeedVideoView.setPlayer(mPlayer);
        }
        beginLandscapeSimilarFeedPlayback(vid, true);
        mPlayer.setAutoPlay(true);
        if (TextUtils.equals(mVid, vid)) {
            // Runs after beginLandscapeSimilarFeedPlayback and replaces the generation it set with
            // the player's own trace generation. This lets events from the player that is
            // replaying be accepted.
            mLandscapeSimilarFeedActivePlaybackGeneration = mPlayer.getTraceGeneration();
            logLandscapeSimilarFeedPerf("play_call", "source=replay_same_vid");
            mPlayer.seekTo(0);
            mPlayer.play();
        } else {
            // Saves progress of the video being left before loading the new vid, while mVid still
            // names the old one.
            trySavePlayerProgress();
            loadMediaInfo(vid, videoCardBean.isIs_private());
        }
        return true;
    }

    public void resetForNewArticle() {
        mReturnedPlaybackState = null;
        mWaitingForReturnedDetailSource = false;
        cancelAutoNextCountdown();
        // Progress updates stop before the fields they read are reset.
        mHandler.removeCallbacks(updateProgressAction);
        if (shouldLogVerticalFullscreenTrace()) {
            logVerticalFullscreenDetailEvent("detail_timebar_reset_zero_resetForNewArticle", "reason=resetForNewArticle targetPosition=0 willStopPlayer=true");
        }
        mVideoDetail = null;
        mVid = null;
        mIsVideoReady = false;
        mIsVideoSizeReady = false;
        mIsPortraitVideo = null;
        mIsStopped = false;
        mIsPlayingWhenActivityPause = false;
        mShouldResumeAfterVerticalFullscreenHandoff = false;
        mShareLayer.setVisibility(View.GONE);
        mReplayLayer.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mGoWebPlayLayout.setVisibility(View.GONE);
        mTranscodingLayer.setVisibility(View.GONE);
        showVideoControlLoading();
        mQualityMenus.clear();
        hideActiveController();
        mDorroNoTimeBar.setPosition(0);
        mDorroNoTimeBar.setVisibility(View.GONE);
        if (fullscreenPlayerCommentHelper != null) {
            fullscreenPlayerCommentHelper.hideComment(false);
        }
        if (mNSQualitySelectView != null) {
            mNSQualitySelectView.dispose();
        }
        if (mNSSpeedSelectView != null) {
            mNSSpeedSelectView.dispose();
        }
        if (mNSDownloadSelectView != null) {
            mNSDownloadSelectView.dispose();
        }
        if (mNSBookmarkSelectView != null) {
            mNSBookmarkSelectView.dispose();
        }
        // The player is stopped only after every overlay and popup is reset. mPlayer is assumed
        // non-null here.
        mPlayer.stop();
        updateScreenCaptureProtection(false);
    }

    public void resetSpeedUoViewLayoutParams() {
        if (mSpeedUpView == null) return;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSpeedUpView.getLayoutParams();
        // Modes other than 1, 2 and 3 leave the top margin as it is.
        switch (mCurrentViewMode) {
            case PLAYER_SCREEN_PORTRAIT_FULLSCREEN:
                lp.topMargin = DensityUtil2.dpToPx(mActivity, 48.0F);
                break;
            case PLAYER_SCREEN_LANDSCAPE_FULLSCREEN:
                lp.topMargin = DensityUtil2.dpToPx(mActivity, 40.0F);
                break;
            case PLAYER_SCREEN_PORTRAIT_INSET:
                lp.topMargin = DensityUtil2.dpToPx(mActivity, 24.0F);
                break;
        }
    }

    public boolean restoreVerticalFullscreenHandoffAfterResult(@Nullable String handoffToken) {
        return restoreVerticalFullscreenHandoffAfterResult(handoffToken, null);
    }

    public void setLandscapeSimilarFeedDragging(boolean dragging) {
        mLandscapeSimilarFeedDragging = dragging;
    }

    public void setLandscapeSimilarFeedInteractionHost(@Nullable LandscapeAdjustHost host) {
        hideLandscapeAdjustmentViews();
        // The open comment panel is closed only when the host actually changes. Setting the same
        // host again keeps it open.
        if (fullscreenPlayerCommentHelper != null
                && fullscreenPlayerCommentHelper.isCommentVisible()
                && mLandscapeSimilarFeedInteractionHost != host) {
            fullscreenPlayerCommentHelper.hideComment(false);
        }
        mLandscapeSimilarFeedInteractionHost = host;
        updateLandscapeSimilarFeedLoopForCommentMask();
    }

    public void setLandscapeSimilarFeedPlaybackCallback(@Nullable LandscapeSimilarFeedPlaybackCallback callback) {
        mLandscapeSimilarFeedPlaybackCallback = callback;
    }

    public void setPlayerError() {
        mReturnedPlaybackState = null;
        mWaitingForReturnedDetailSource = false;
        cancelPendingVerticalFullscreenResume("detail_permission_or_resource_error");
        // Returned-playback state and pending resume are cleared even when there is no player to
        // stop.
        if (mPlayer == null) return;

        mPlayer.stop();
        mIsStopped = true;
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    public boolean showLandscapeSimilarFeedShareLayer() {
        LandscapeAdjustHost host = getLandscapeSimilarFeedInteractionHost();
        if (host == null || host.shareLayer == null || host.shareSnapshotLayer == null || mLandscapeSimilarFeedCurrentVideo == null) {
            return false;
        }
        hideLandscapeAdjustmentViews();
        hideActiveController();
        // Whether to resume is captured before anything pauses the player. Playback is paused only
        // if the share layer was actually shown and the player was playing.
        boolean resumeAfterShare = mPlayer != null && mPlayer.isPlaying();
        LandscapeSimilarFeed owner = host.owner;
        // Returns false after the adjustment views and controller are already hidden.
        if (owner == null) return false;
        boolean shown = owner.showShareLayer(mLandscapeSimilarFeedCurrentVideo, resumeAfterShare);
        if (shown && resumeAfterShare) {
            mPlayer.pause();
        }
        return shown;
    }

    /**
     * 全屏/窗口切换的时候的处理逻辑
     */
    public void startFullScreenList() {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isSwitchingArticle() || mVideoDetail == null) return;
        cancelAutoNextCountdown();
        VideoDetailActivity2 activity = (VideoDetailActivity2) getActivity();
        activity.reportFollowState();
        PageStackType stackType = activity.currentPageStack;
        // When the page stack says this navigation should go back, the activity finishes instead
        // of opening fullscreen.
        if (PageStackType.shouldBack(stackType, activity.lastPageStack)) {
            getActivity().finish();
            return;
        }
        logVerticalFullscreenDetailEvent("vertical_icon_click", "beforePrepare=true");
        VideoDetailBean headerArticle = buildVerticalFullscreenHeaderArticle();
        String handoffToken = prepareVerticalFullscreenHandoff(headerArticle);
        // An empty token does not stop the launch. The header height is restored and the empty
        // token is still passed in the intent.
        if (TextUtils.isEmpty(handoffToken)) {
            logVerticalFullscreenDetailEvent("vertical_start_activity_skip", "reason=handoff_unavailable");
            activity.restoreHeight();
        }
        Intent intent = new Intent(getActivity(), FullscreenVerticalArticleActivity.class);
        ArticlePlaybackSession session = activity.ensureArticleSession(mVideoDetail);
        if (session != null) {
            intent.putExtra("article_queue_session", session.getQueueId());
            // The window starts at the session position only for legacy queue state, otherwise at
            // 0.
            intent.putExtra("article_queue_window_start",
                    session.getState().legacy ? session.getPosition() : 0);
        }
        intent.putExtra("lastPageStackType", stackType);
        intent.putExtra("page_from", mActivity.getIPageFrom());
        intent.putExtra("lastBookmarkVideoRequestUrl", mActivity.getWithLastBookmarkUrl());
        intent.putExtra("handoff_token", handoffToken);
        intent.putExtra("header_article", headerArticle);
        intent.putExtra("recommended_request_id", activity.getRecommendedRequestId());
        boolean continuity = VideoFullscreenTransition.capture(
                handoffToken,
                mVideoDetail.getId(),
                getActivity(),
                getActiveVideoView(),
                FullscreenHandoffManager.INSTANCE.getSnapshot(handoffToken));
        logVerticalFullscreenDetailEvent("vertical_start_activity", "handoffToken=" + handoffToken);
        getActivity().startActivityForResult(intent, 1057);
        // When the transition snapshot was captured, the default animations are turned off (0) so
        // they do not fight the continuity transition. Otherwise the views fade.
        int enterAnim = continuity ? 0 : android.R.anim.fade_in;
        int exitAnim = continuity ? 0 : android.R.anim.fade_out;
        getActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    public void stopQueueNavigationLoading() {
        hideVideoControlLoading();
        cancelAutoNextCountdown();
        setVisibilityIfPresent(mReplayAutoNext, View.GONE);
    }

    public void stopReturnedPlaybackForPermissionChange() {
        // Acts only while a returned playback state exists or its detail source is still awaited.
        if (mReturnedPlaybackState == null && !mWaitingForReturnedDetailSource) return;
        setPlayerError();
    }

    void unLockScreen() {
        mIsLock = false;
        // Any pending unlock message is dropped first, so only one stays queued. Disposal removes
        // it if the module goes away before it fires.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 1500);
        mDisposables.add(Disposables.onDispose(() -> mHandler.removeMessages(1)));
    }

    public void unLockScreenImmediately() {
        mIsLock = false;
        mHandler.removeMessages(1);
        // Same as unLockScreen but fires after 300 ms instead of 1500 ms.
        mHandler.sendEmptyMessageDelayed(1, 300);
        mDisposables.add(Disposables.onDispose(() -> mHandler.removeMessages(1)));
    }

    public void updateDescriptionButtonVisible() {
        View view = mActivity.findViewById(R.id.description_button_layout);
        // In mode 1 the button is shown again only if it was visible when it was last hidden. In
        // other modes its visibility is remembered and it is made INVISIBLE.
        if (mCurrentViewMode == PLAYER_SCREEN_PORTRAIT_INSET) {
            if (descriptionButtonVisible) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view != null) {
                descriptionButtonVisible = view.getVisibility() == View.VISIBLE;
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateQualityViewData() {
        String quality;
        // The auto label is shown only when the player supports auto quality. Otherwise the
        // concrete quality is shown even in auto state.
        if (isAutoQualityState || mPlayer.isAutoQualityState()) {
            if (mPlayer.isSupportAuto()) {
                quality = "自动";
            } else {
                quality = getQuality();
            }
        } else {
            quality = getQuality();
        }
        setTextIfPresent(mControlQuality, quality);
    }

    void updateSpeedData() {
        if (mCurSpeedItem == null) return;
        String title = getApplicationContext().getResources().getString(R.string.player_speed);
        String speedRate;
        // At normal speed (1.0) the generic speed title is shown in place of the item's own text.
        if (1f == mCurSpeedItem.getValue()) {
            speedRate = title;
        } else {
            speedRate = mCurSpeedItem.getText();
        }
        setTextIfPresent(mControlSpeed, speedRate);
    }

    /**
     * 重置载入状态，避免后一个视频在 READY 前继承前一个视频的播放态。
     */
    private void beginLandscapeSimilarFeedPlayback(@NonNull String vid, boolean forceWaitFirstFrame) {
        clearPreviousMediaOverlays();
        mLandscapeSimilarFeedTargetVid = vid;
        // Each call takes a fresh generation number, so playback events tagged with an older
        // generation can be told apart from the current load and ignored.
        mLandscapeSimilarFeedActivePlaybackGeneration = ++mLandscapeSimilarFeedPlaybackGeneration;
        // Events are accepted right away only when the requested vid is already the loaded one.
        // For any other vid they stay rejected until a new load for it is started.
        mLandscapeSimilarFeedAcceptPlaybackEvents = TextUtils.equals(mVid, vid);
        // First frame counts as ready only for the same vid, with a player whose trace generation
        // equals the new active generation, and when the caller did not force a wait. Otherwise
        // the view waits for a fresh first frame instead of inheriting the last video's state.
        mLandscapeSimilarFeedFirstFrameReady = mLandscapeSimilarFeedAcceptPlaybackEvents
                && mPlayer != null
                && mPlayer.getTraceGeneration() == mLandscapeSimilarFeedActivePlaybackGeneration
                && !forceWaitFirstFrame
                && mPlayer.isFirstFrameRendered();
        mLandscapeSimilarFeedPlayingReady = mLandscapeSimilarFeedAcceptPlaybackEvents
                && mPlayer != null
                && mPlayer.getTraceGeneration() == mLandscapeSimilarFeedActivePlaybackGeneration
                && mPlayer.isPlaying();
        mLandscapeSimilarFeedForceWaitFirstFrame = forceWaitFirstFrame;
    }

    // A play url together with the bitrate that was chosen and the one that was asked for.
    private static final class QualitySelection {
        final String url;
        final int selectedBitrate;
        final int expectBitrate;

        QualitySelection(String url, int selectedBitrate, int expectBitrate) {
            this.url = url;
            this.selectedBitrate = selectedBitrate;
            this.expectBitrate = expectBitrate;
        }
    }

    /**
     * The replay views are looked up again first, so the fields point at the layout of the current
     * orientation.
     */
    private void enterReplayState(boolean isAutoNext) {
        findReplayViewByOrientation();

        setTextIfPresent(mReplayTitle, mVideoDetail == null ? "" : mVideoDetail.getTitle());
        mReplayLayer.setVisibility(View.VISIBLE);
        mReplayLayer.bringToFront();
        // Assumes the replay button sits inside a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mReplayReplay.getLayoutParams();
        // The same params object is reused on every call, so each branch clears the anchors the
        // other branch sets. Anchoring both the top and the bottom to the guideline centres the
        // button on it. Otherwise the button sits just above it.
        if (mActivity.isPrivateVideo()) {
            params.topToTop = R.id.playerReplayGuideline;
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = R.id.playerReplayGuideline;
            mReplayShareButton.setVisibility(View.GONE);
        } else {
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToTop = R.id.playerReplayGuideline;
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            mReplayShareButton.setVisibility(View.VISIBLE);
            mReplayWechatCircle.setVisibility(View.VISIBLE);
            mReplayWechatCircleSnapshoot.setVisibility(View.VISIBLE);
            mReplayWechatSnapshoot.setVisibility(View.VISIBLE);
            // QQ is offered only in landscape.
            mReplayQQ.setVisibility(isScreenPortrait ? View.GONE : View.VISIBLE);
        }
        // Auto-next starts the countdown. Otherwise the countdown view is hidden and its text
        // refreshed.
        if (isAutoNext) {
            startAutoNextCountdown();
        } else {
            updateReplayNavigationVisibility();
            setVisibilityIfPresent(mReplayAutoNext, View.GONE);
            updateAutoNextCountText();
        }
    }

    /**
     * Rebinds every control field to the given view. Layouts may lack some ids, so a lookup can
     * return null, which is why the IfPresent helpers are used. The visibility updates run last
     * because they read the fields set above.
     */
    private void findControlViewByOrientation(@NonNull NSVideoView nsVideoView) {
        mControlVideoView = nsVideoView;
        mControlShare = nsVideoView.findViewById(R.id.player_control_share);
        mControlCollect = nsVideoView.findViewById(R.id.player_control_collect);
        mControlLike = nsVideoView.findViewById(R.id.player_control_like);
        mControlComment = nsVideoView.findViewById(R.id.player_control_comment);
        mControlDownload = nsVideoView.findViewById(R.id.player_control_download);
        mControlDownloadVip = nsVideoView.findViewById(R.id.player_control_download_vip);
        mControlBrightness = nsVideoView.findViewById(R.id.player_control_brightness);
        mControlVolume = nsVideoView.findViewById(R.id.player_control_volume);
        mControlShareCountView = nsVideoView.findViewById(R.id.player_control_share_count);
        mControlCollectCountView = nsVideoView.findViewById(R.id.player_control_collect_count);
        mControlLikeCountView = nsVideoView.findViewById(R.id.player_control_like_count);
        mControlCommentCountView = nsVideoView.findViewById(R.id.player_control_comment_count);

        mControlScale = nsVideoView.findViewById(R.id.player_control_scale);
        mControlTitle = nsVideoView.findViewById(R.id.player_control_title);
        mControlQuality = nsVideoView.findViewById(R.id.player_control_quality);
        mControlSpeed = nsVideoView.findViewById(R.id.player_control_speed);
        mControlPlaybackNavigation = nsVideoView.findViewById(R.id.player_control_playback_navigation);
        mControlPrevious = nsVideoView.findViewById(R.id.player_control_previous);
        mControlNext = nsVideoView.findViewById(R.id.player_control_next);
        mControlFollowLayout = nsVideoView.findViewById(R.id.player_control_follow_layout);
        mControlHeaderAvatar = nsVideoView.findViewById(R.id.player_control_header_avatar);
        mControlFollowView = nsVideoView.findViewById(R.id.player_control_follow_view);

        setOnClickListenerIfPresent(nsVideoView.findViewById(R.id.player_control_screen_mode));
        setOnClickListenerIfPresent(nsVideoView.findViewById(R.id.player_control_fullscreen_vertical_mode));
        setOnClickListenerIfPresent(nsVideoView.findViewById(R.id.player_control_back));
        setOnClickListenerIfPresent(mControlShare);
        setOnClickListenerIfPresent(mControlScale);
        setOnClickListenerIfPresent(mControlQuality);
        setOnClickListenerIfPresent(mControlSpeed);
        setOnClickListenerIfPresent(mControlHeaderAvatar);
        setOnClickListenerIfPresent(mControlFollowView);
        setOnClickListenerIfPresent(mControlDownload);
        bindControlAction(nsVideoView, R.id.player_control_like_action, mControlLike, mControlLikeCountView);
        bindControlAction(nsVideoView, R.id.player_control_comment_action, mControlComment, mControlCommentCountView);
        bindControlAction(nsVideoView, R.id.player_control_collect_action, mControlCollect, mControlCollectCountView);
        setOnClickListenerIfPresent(mControlBrightness);
        setOnClickListenerIfPresent(mControlVolume);
        setOnClickListenerIfPresent(mControlPrevious);
        setOnClickListenerIfPresent(mControlNext);
        updatePlaybackNavigationVisibility();
        updateCenterContentVisibility();
        updateFullscreenSimilarFeedControlVisibility();
    }

    /**
     * Returns -1 when no load start is recorded (value 0 or less). For example, a start of 1000
     * and a current time of 1450 give 450.
     */
    private long getLandscapeSimilarFeedLoadCost(long currentTimeMs) {
        return mLandscapeSimilarFeedTraceLoadStartMs > 0
                ? currentTimeMs - mLandscapeSimilarFeedTraceLoadStartMs
                : -1L;
    }

    /**
     * Same rule as the load cost: -1 without a recorded switch start.
     */
    private long getLandscapeSimilarFeedSwitchCost(long currentTimeMs) {
        return mLandscapeSimilarFeedTraceStartMs > 0
                ? currentTimeMs - mLandscapeSimilarFeedTraceStartMs
                : -1L;
    }

    /**
     * Logs only while in the landscape similar feed with a trace vid. The reason is appended only
     * when it is non-empty.
     */
    private void logLandscapeSimilarFeedIgnoredEvent(@NonNull String event,
                                                     @Nullable String reason,
                                                     long callbackGeneration,
                                                     long activeGeneration) {
        if (!mIsInLandscapeSimilarFeed || TextUtils.isEmpty(mLandscapeSimilarFeedTraceVid)) {
            return;
        }
        String extra = "callback=" + event
                + " target=" + mLandscapeSimilarFeedTargetVid
                + " current=" + mVid
                + " accept=" + mLandscapeSimilarFeedAcceptPlaybackEvents
                + " activeGeneration=" + activeGeneration;
        if (!TextUtils.isEmpty(reason)) {
            extra += " reason=" + reason;
        }
        extra += " eventGeneration=" + callbackGeneration;
        logLandscapeSimilarFeedPerf("ignore_old_event", extra);
    }

    /**
     * Fires only when every gate holds: in the landscape similar feed, the callback, view and
     * player are set, events are accepted, the current vid equals a non-empty target, and both the
     * first frame and playing have been reported. Otherwise it only logs the state it is waiting
     * on, and only while a trace vid is set.
     */
    private void notifyLandscapeSimilarFeedPlaybackReadyIfNeeded(@NonNull String source) {
        if (!mIsInLandscapeSimilarFeed
                || mLandscapeSimilarFeedPlaybackCallback == null
                || mLandscapeSimilarFeedVideoView == null
                || mPlayer == null
                || !mLandscapeSimilarFeedAcceptPlaybackEvents
                || TextUtils.isEmpty(mLandscapeSimilarFeedTargetVid)
                || !TextUtils.equals(mVid, mLandscapeSimilarFeedTargetVid)
                || !mLandscapeSimilarFeedFirstFrameReady
                || !mLandscapeSimilarFeedPlayingReady) {
            if (mIsInLandscapeSimilarFeed && !TextUtils.isEmpty(mLandscapeSimilarFeedTraceVid)) {
                logLandscapeSimilarFeedPerf("ready_wait", "source=" + source
                        + " target=" + mLandscapeSimilarFeedTargetVid
                        + " current=" + mVid
                        + " accept=" + mLandscapeSimilarFeedAcceptPlaybackEvents
                        + " firstFrame=" + mLandscapeSimilarFeedFirstFrameReady
                        + " playing=" + mLandscapeSimilarFeedPlayingReady);
            }
            return;
        }

        // The flag is read and then cleared, so the controller is forced visible at most once per
        // armed request.
        boolean shouldShowController = mShouldShowLandscapeSimilarFeedControllerOnPlayback;
        mShouldShowLandscapeSimilarFeedControllerOnPlayback = false;
        // The controller is enabled and given the player before it is shown, and the callback runs
        // last, after the view is fully wired.
        mLandscapeSimilarFeedVideoView.setUseController(true);
        NSPlayerControlView controller = mLandscapeSimilarFeedVideoView.getControllerView();
        if (controller != null) {
            controller.setPlayer(mPlayer);
        }
        if (shouldShowController) {
            requestShowLandscapeSimilarFeedController(mLandscapeSimilarFeedVideoView);
        }
        logLandscapeSimilarFeedPerf("ready", "costSwitch=" + getLandscapeSimilarFeedSwitchCost());
        mLandscapeSimilarFeedPlaybackCallback.onLandscapeSimilarFeedPlaybackReady(mLandscapeSimilarFeedVideoView);
    }

    /**
     * A share layer the user opened resumes playback only if it was playing when share was tapped,
     * then unlocks the screen. Any other close forces portrait, except on large screens.
     */
    private void onFullScreenShareClose(boolean isGoToShare) {
        mShareLayer.setVisibility(View.GONE);
        if (isShowFullScreenShareByUser) {
            isShowFullScreenShareByUser = false;
            if (isPlayingWhenClickShare) {
                mPlayer.play();
                isPlayingWhenClickShare = false;
            }
            unLockScreen();
        } else {
            if(!mIsLargeScreen)
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Mode 3 uses margins of 42 dp bottom and 45 dp left. Other modes use 15 dp bottom and 4 dp
     * left.
     */
    private void resetTipTextViewLayoutParams(@Nullable TextView tipView) {
        if (tipView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = tipView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            // For FrameLayout the default branch covers every mode other than 3.
            switch (mCurrentViewMode) {
                case PLAYER_SCREEN_LANDSCAPE_FULLSCREEN: {
                    frameLayoutParams.bottomMargin = DensityUtil2.dpToPx(mActivity, 42);
                    frameLayoutParams.leftMargin = DensityUtil2.dpToPx(mActivity, 45);
                    break;
                }
                default: {
                    frameLayoutParams.bottomMargin = DensityUtil2.dpToPx(mActivity, 15);
                    frameLayoutParams.leftMargin = DensityUtil2.dpToPx(mActivity, 4);
                    break;
                }
            }
            // setLayoutParams is called again so the edited margins are actually applied.
            tipView.setLayoutParams(frameLayoutParams);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            // For RelativeLayout only modes 1, 2 and 3 are handled; any other mode keeps the
            // existing margins.
            switch (mCurrentViewMode) {
                case PLAYER_SCREEN_LANDSCAPE_FULLSCREEN: {
                    relativeLayoutParams.bottomMargin = DensityUtil2.dpToPx(mActivity, 42);
                    relativeLayoutParams.leftMargin = DensityUtil2.dpToPx(mActivity, 45);
                    break;
                }
                case PLAYER_SCREEN_PORTRAIT_INSET:
                case PLAYER_SCREEN_PORTRAIT_FULLSCREEN: {
                    relativeLayoutParams.bottomMargin = DensityUtil2.dpToPx(mActivity, 15);
                    relativeLayoutParams.leftMargin = DensityUtil2.dpToPx(mActivity, 4);
                    break;
                }
            }
            tipView.setLayoutParams(relativeLayoutParams);
        }
    }

    /**
     * Results are applied only while the activity is attached and not finishing, and only if vid
     * and sourceGeneration still match the current request. When a result is dropped, or is not
     * playable, the promise is left unresolved. The promise is never rejected: a failure for the
     * current request shows the error layout instead.
     */
    public Promise<PlayerMediaSource> getMediaInfo(String url, @Nullable String vid, long sourceGeneration) {
        narrateModSource(vid, "远端 mod 接口");
        narrate("mod 接口请求已经发出，mod id=" + vid + "，requestGeneration=" + sourceGeneration);

        return Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> {
            MagicApiRequest.builder(ModResult.class).url(url)
                    .setResponseListener(modResultResponse -> {
                        if (getActivity() == null) {
                            narrate("mod 接口已经成功返回，但页面已经解绑，忽略这次结果");
                            return;
                        }
                        if (getActivity().isFinishing()) {
                            narrate("mod 接口已经成功返回，但页面正在退出，忽略这次结果");
                            return;
                        }
                        ModResult modResult = modResultResponse.data;
                        // The staleness check runs before the cache write, so a late response can
                        // never overwrite the cache entry of the current video.
                        if (!isCurrentMediaInfoRequest(vid, sourceGeneration)) {
                            narrate("mod 接口成功返回，但请求已经过期，忽略 mod id=" + vid + " 的结果");
                            logLandscapeSimilarFeedIgnoredEvent("mod_request_success",
                                    "generation_mismatch",
                                    sourceGeneration,
                                    mLandscapeSimilarFeedActivePlaybackGeneration);
                            return;
                        }
                        // With an empty vid, the result is cached and resolved under the current
                        // mVid.
                        String cacheVid = TextUtils.isEmpty(vid) ? mVid : vid;
                        logLandscapeSimilarFeedModRequestSuccess(cacheVid);

                        // Saved before the playability check, so unplayable mod results are cached
                        // too.
                        PlaybackCache.putLocalModResult(cacheVid,modResult );
                        narrate("mod 接口成功返回，并写入本地 AutoPlayConfig 缓存。" + describeModResult(modResult));
                        if (isInValidDataForPlayer(modResult)) {
                            narrate("mod 接口返回的数据当前不可直接播放，播放器结束本次选源");
                            logLandscapeSimilarFeedPerf("load_skip", "reason=invalid_request_mod");
                            return;
                        }
                        logLandscapeSimilarFeedPerf("factory_resolve_success", "source=mod_request");
                        locker.resolve(getNSPlayerInputSource(modResult, cacheVid, sourceGeneration));
                    })
                    .setErrorListener((error) -> {
                        // Only the generation is checked here, not the activity state. A stale
                        // failure is logged without touching the error layout.
                        if (!isCurrentMediaInfoRequest(vid, sourceGeneration)) {
                            narrate("mod 接口请求失败，但该请求已经过期。mod id=" + vid + "，异常=" + throwableToString(error));
                            logLandscapeSimilarFeedIgnoredEvent("mod_request_error",
                                    "generation_mismatch",
                                    sourceGeneration,
                                    mLandscapeSimilarFeedActivePlaybackGeneration);
                            return;
                        }
                        narrate("mod 接口请求失败，mod id=" + vid + "。完整异常如下：\n" + throwableToString(error));
                        mErrorLayout.setVisibility(View.VISIBLE);
                    }).promise();
        });
    }

    /**
     * Returns false without touching state if the card has no vid or there is no player. Otherwise
     * it plays the card and returns true.
     */
    public boolean playLandscapeSimilarFeedVideo(@NonNull VideoCardBean videoCardBean, int itemPosition) {
        final String targetVid = resolveVideoVid(videoCardBean);
        if (TextUtils.isEmpty(targetVid) || mPlayer == null) {
            return false;
        }
        narrateCurrentMedia(String.valueOf(videoCardBean.getId()), targetVid, "横屏推荐流准备播放当前卡片");
        final boolean sameVid = TextUtils.equals(mVid, targetVid);
        startLandscapeSimilarFeedPerfTrace(targetVid, itemPosition, sameVid, PlaybackCache.getLocalModResult(targetVid) != null);
        beginLandscapeSimilarFeedPlayback(targetVid);
        updateLandscapeSimilarFeedVideoDetail(videoCardBean);
        mPlayer.setAutoPlay(true);
        // Same vid: keep the loaded source and only resume it. The accepted generation is the
        // player's current one, and first-frame readiness is carried over unless a fresh first
        // frame is being forced.
        if (TextUtils.equals(mVid, targetVid)) {
            mLandscapeSimilarFeedActivePlaybackGeneration = mPlayer.getTraceGeneration();
            mLandscapeSimilarFeedFirstFrameReady =
                    !mLandscapeSimilarFeedForceWaitFirstFrame && mPlayer.isFirstFrameRendered();
            mLandscapeSimilarFeedPlayingReady = mPlayer.isPlaying();
            logLandscapeSimilarFeedPerf("same_vid_play", null);
            logLandscapeSimilarFeedPerf("play_call", "source=same_vid");
            mPlayer.play();
            notifyLandscapeSimilarFeedPlaybackReadyIfNeeded("play");
            return true;
        }
        // Different vid: store the outgoing video's progress before its source is replaced.
        trySavePlayerProgress();
        loadMediaInfo(targetVid, videoCardBean.isIs_private());
        return true;
    }

    /**
     * Returns true only when a session for the owned token was taken back and its player
     * re-attached to the portrait view.
     */
    public boolean restoreVerticalFullscreenHandoffAfterResult(
            @Nullable String sessionToken,
            @Nullable VideoCardBean targetArticle
    ) {
        final long targetArticleIdBefore = targetArticle == null ? -1L : targetArticle.getId();

        logReturnPlayback(
                "result_received",
                "targetArticle=" + targetArticleIdBefore
                        + " hasOwnedToken=" + !TextUtils.isEmpty(mOwnedVerticalFullscreenHandoffToken)
        );
        if (TextUtils.isEmpty(mOwnedVerticalFullscreenHandoffToken)) {
            Logger2.info(
                    "VerticalFullscreenPerf",
                    "event=detail_return_skip reason=no_owned_token resultToken=" + sessionToken
                            + " playerHash=" + (mPlayer != null ? mPlayer.hashCode() : -1)
            );
            return false;
        }
        // An empty result token falls back to the owned one, so a result without a token still
        // matches.
        final String effectiveToken = TextUtils.isEmpty(sessionToken)
                ? mOwnedVerticalFullscreenHandoffToken
                : sessionToken;
        if (!TextUtils.equals(mOwnedVerticalFullscreenHandoffToken, effectiveToken)) {
            Logger2.warn(
                    "VerticalFullscreenPerf",
                    "event=detail_return_skip reason=token_owner_mismatch ownedToken=" + mOwnedVerticalFullscreenHandoffToken
                            + " resultToken=" + effectiveToken
                            + " playerHash=" + (mPlayer != null ? mPlayer.hashCode() : -1)
            );
            return false;
        }

        final long detailArticleId = mVideoDetail == null ? -1L : mVideoDetail.getId();
        FullscreenHandoffManager.Session returnedSession = FullscreenHandoffManager.INSTANCE.takeReturnToDetail(
                effectiveToken,
                detailArticleId,
                mVid
        );
        // When no return-to-detail entry exists, the session is cancelled instead, and its player
        // is still reclaimed if cancelling yields one.
        if (returnedSession == null) {
            returnedSession = FullscreenHandoffManager.INSTANCE.cancelSession(
                    effectiveToken,
                    "detail_result_without_return",
                    false
            );
        }
        if (returnedSession == null) {
            return false;
        }
        // The token is released only after a session was obtained. If both lookups return null,
        // the module still owns it.
        mOwnedVerticalFullscreenHandoffToken = null;

        final NSPlayer returnedPlayer = returnedSession.getPlayer();
        if (returnedPlayer == null) {
            return false;
        }
        final boolean samePlayer = mPlayer == returnedPlayer;

        final String resolvedTargetVid = targetArticle == null
                ? returnedSession.getReturnVid()
                : VideoIdentity.resolveVid(
                        targetArticle.getId(),
                        targetArticle.getVid(),
                        returnedSession.getReturnArticleId(),
                        returnedSession.getReturnVid()
                );
        final boolean articleChanged = targetArticle != null && targetArticle.getId() != detailArticleId;
        final boolean retainActiveSource = canRetainReturnedSource(
                returnedPlayer,
                returnedSession.getCurrentVid(),
                resolvedTargetVid
        );
        // Kept as a separately named value for the log below. It is always the opposite of
        // retainActiveSource.
        final boolean sourceRestored = !retainActiveSource;
        Log.i(
                "VideoReturnTrace",
                "event=return_decision returnedPlayer=" + System.identityHashCode(returnedPlayer)
                        + " oldDetailPlayer=" + System.identityHashCode(mPlayer)
                        + " currentVid=" + returnedSession.getCurrentVid()
                        + " targetVid=" + resolvedTargetVid
                        + " cardVid=" + (targetArticle == null ? null : targetArticle.getVid())
                        + " returnArticle=" + returnedSession.getReturnArticleId()
                        + " returnVid=" + returnedSession.getReturnVid()
                        + " retain=" + retainActiveSource
                        + " ready=" + returnedPlayer.isReady()
                        + " error=" + returnedPlayer.isError()
                        + " ended=" + returnedPlayer.isEnded()
                        + " exoState=" + returnedPlayer.getPlayer().getPlaybackState()
                        + " position=" + returnedPlayer.getCurrentPosition()
        );

        if (articleChanged) {
            mVideoDetail = VideoDetailBean.copyVideoCard(targetArticle);
            mVideoDetail.setVid(resolvedTargetVid);
        }

        // When the source is not retained, mVid is cleared so the vid is treated as not loaded.
        mVid = retainActiveSource ? resolvedTargetVid : null;
        mReturnedPlaybackState = retainActiveSource
                ? new VideoIdentity(
                        returnedSession.getReturnArticleId(),
                        resolvedTargetVid,
                        mVideoDetail != null && mVideoDetail.isIs_private()
                )
                : null;
        // When the article changed and the source is dropped, no load is started below, so this
        // flag records that the detail source is still pending.
        mWaitingForReturnedDetailSource = articleChanged && !retainActiveSource;

        final PlayerLease returnedLease = PlayerPool.findLease(returnedPlayer);
        if (returnedLease != null) {
            replaceMainPlayerLease(returnedLease);
        }

        // Old event subscriptions are cleared before mPlayer is swapped, so the previous player's
        // events stop reaching this module.
        final boolean playerRebound = mPlayer != returnedPlayer;
        if (playerRebound) {
            clearActivePlayerEventDisposables();
            mPlayer = returnedPlayer;
        }
        // Events are also rebound for the same player when they were detached during the handoff.
        if (playerRebound || mDetailPlayerEventsDetached) {
            bindActivePlayerEvents(mPlayer);
            mDetailPlayerEventsDetached = false;
        }

        final boolean shouldResume = returnedSession.getShouldResumeOnReturn();
        mPlayer.setMuted(false);
        armVerticalFullscreenResume(shouldResume);
        // Auto-play follows the session's resume decision, so a dropped source does not start on
        // its own after it reloads.
        mPlayer.setAutoPlay(shouldResume);

        if (!retainActiveSource) {
            mPlayer.pause();
        }

        if (retainActiveSource) {
            mVideoView.setUseBlackShutterOnPlayerReset(false);
            mVideoView.hideShutter();
        } else {
            showActiveStaleFrameGuard(
                    !retainActiveSource
                            ? "fullscreen_return_source_change"
                            : "fullscreen_return_rebind",
                    !retainActiveSource ? Long.MAX_VALUE : returnedPlayer.getTraceGeneration()
            );
        }

        attachPlayerToPortraitVideoView();
        logReturnPlayback(
                "detail_container_attached",
                "retain=" + retainActiveSource
        );
        // These are captured so the delayed log fires only if the same player and vid are still
        // active after 1500 ms.
        final NSPlayer attachedPlayer = mPlayer;
        final String attachedVid = mVid;
        mHandler.postDelayed(() -> {
            if (mPlayer == attachedPlayer && TextUtils.equals(mVid, attachedVid)) {
                logReturnPlayback("return_after_1500ms", "");
            }
        }, 1500L);
        // While the retained source keeps playing, loading indicators are suppressed for 500 ms so
        // the view does not flash a spinner on return.
        mSuppressLoadingForVerticalFullscreenReturn = retainActiveSource;
        if (retainActiveSource) {
            hideVideoControlLoading();
            mActivity.resetLoadingAndPoster();
            mHandler.postDelayed(() -> mSuppressLoadingForVerticalFullscreenReturn = false, 500L);
        }

        mIsStopped = false;
        mIsPlayingWhenActivityPause = false;

        // The position saved by the session wins. A value of 0 or below falls back to locally
        // cached progress, and the chosen value is written back even when it is 0.
        long restorePosition = returnedSession.getReturnPosition();
        final boolean hasLocalProgress = PlaybackCache.hasLocalProgress(resolvedTargetVid);
        if (restorePosition <= 0L && hasLocalProgress) {
            restorePosition = PlaybackCache.getLocalProgress(resolvedTargetVid);
        }
        PlaybackCache.putLocalProgress(resolvedTargetVid, restorePosition);

        if (!retainActiveSource) {
            // The start position is set before any load, so the reloaded source begins at the
            // restored position.
            mPlayer.setNextSourceStartPosition(restorePosition);
            if (!articleChanged && mVideoDetail != null && mVideoDetail.isIs_private()) {
                mVid = null;
                load(mVideoDetail, true);
            } else if (!articleChanged) {
                loadMediaInfo(resolvedTargetVid, false);
            }
        }

        // If the activity is already resumed, no later onResume will trigger the resume, so it
        // runs here.
        if (mUiHelper.isResumed()) {
            resumePlayerAfterVerticalFullscreenHandoffIfNeeded("detail_result_already_resumed");
        }

        Logger2.info(
                "VerticalFullscreenPerf",
                "event=detail_return_attached token=" + returnedSession.getToken()
                        + " articleId=" + returnedSession.getArticleId()
                        + " vid=" + returnedSession.getVid()
                        + " playerHash=" + mPlayer.hashCode()
                        + " currentVid=" + returnedSession.getCurrentVid()
                        + " targetVid=" + resolvedTargetVid
                        + " samePlayer=" + samePlayer
                        + " sourceRestored=" + sourceRestored
                        + " seamlessLoadingSuppressed=" + retainActiveSource
                        + " wasPlaying=" + returnedSession.getWasPlaying()
                        + " shouldResume=" + shouldResume
                        + " restorePosition=" + restorePosition
                        + " progressSource=" + (hasLocalProgress ? "fullscreen" : "entry")
                        + " isPlaying=" + mPlayer.isPlaying()
                        + " isReady=" + mPlayer.isReady()
        );
        return true;
    }

    /**
     * Converts a ModResult into the player input source and applies the player config for it. In
     * the landscape feed, events for this load generation are accepted.
     */
    private com.dorrono.libs.player2.source.PlayerMediaSource getNSPlayerInputSource(
            ModResult modResult,
            @Nullable String modResultVid,
            long loadGeneration
    ) {
        narrateCurrentMedia(modResultVid, "mod 数据校验通过，开始转换播放器输入源");
        currentModResultForQualityList = modResult;
        if (modResult != null && modResult.hasTranscodingQuality()) {
            // The quality list is reversed in place on the shared ModResult, once per object.
            modResult.reverseQualityTranscodeListOnce();
        }

        final PlayerMediaSource source = buildNSPlayerInputSource(
                modResult,
                mIsInLandscapeSimilarFeed,
                getLandscapeSimilarFeedTraceInfo(),
                loadGeneration,
                true
        );
        final int progressiveCount = source.getSources() == null ? 0 : source.getSources().size();
        final int expectedProgressiveBitrate = resolveExpectedProgressiveBitrate(
                modResult.getResource() == null ? null : modResult.getResource().getProgressive()
        );
        narrate("播放器输入源构造完成："
                + "DASH=" + (source.getDashSource() != null)
                + "，progressive 数量=" + progressiveCount
                + "，期望首播 bitrate=" + expectedProgressiveBitrate
                + "，启用缓存=" + source.shouldCache()
                + "，首请求添加 Range=" + !source.useMediaSource()
                + "，Referer=" + getPlayerReferer());
        mActivity.onPlayerSourceSetUp(source);
        setPlayerConfig(modResult);
        // Events are accepted only for a known vid. A source built with an empty vid opens no
        // generation in the landscape feed.
        if (mIsInLandscapeSimilarFeed && !TextUtils.isEmpty(modResultVid)) {
            acceptLandscapeSimilarFeedPlaybackEvents(modResultVid, loadGeneration);
            logLandscapeSimilarFeedPerf(
                    "source_generation_assigned",
                    "targetVid=" + modResultVid + " generation=" + loadGeneration
            );
        }
        return source;
    }

    private void narrateCurrentMedia(@Nullable String expectedVid, @Nullable String vid, @NonNull String reason) {
        // The expected id is recorded even when no playback narrative exists.
        mNarrativeVideoId = expectedVid;
        final PlaybackLog narrative = playbackNarrative();
        if (narrative != null) {
            narrative.confirmCurrentMedia(expectedVid, vid, reason);
        }
    }

    /**
     * Holds the views of the landscape similar feed used for gestures, comments and sharing. The
     * nullable views below are filled in after construction.
     */
    public static class LandscapeAdjustHost {

        @NonNull
        public final FrameLayout root;

        @NonNull
        public final ViewGroup recyclerView;

        @NonNull
        public final FrameLayout videoContainer;

        @NonNull
        public final FrameLayout interactionLayer;

        @NonNull
        public final FrameLayout commentContainer;

        @NonNull
        public final View commentMask;

        @NonNull
        public final FrameLayout shareLayer;

        @NonNull
        public final FrameLayout shareSnapshotLayer;

        @NonNull
        public final TextView tipView;

        @Nullable
        public final LandscapeSimilarFeed owner;

        @Nullable
        public View bufferingView;

        @Nullable
        public NSSpeedUpView speedUpView;

        @Nullable
        public View volumeView;

        @Nullable
        public ProgressBar volumeProgressBar;

        @Nullable
        public View brightnessView;

        @Nullable
        public ProgressBar brightnessProgressBar;

        public LandscapeAdjustHost(
                @NonNull FrameLayout root,
                @NonNull ViewGroup recyclerView,
                @NonNull FrameLayout videoContainer,
                @NonNull FrameLayout interactionLayer,
                @NonNull FrameLayout commentContainer,
                @NonNull View commentMask,
                @NonNull FrameLayout shareLayer,
                @NonNull FrameLayout shareSnapshotLayer,
                @NonNull TextView tipView,
                @Nullable LandscapeSimilarFeed owner
        ) {
            this.root = root;
            this.recyclerView = recyclerView;
            this.videoContainer = videoContainer;
            this.interactionLayer = interactionLayer;
            this.commentContainer = commentContainer;
            this.commentMask = commentMask;
            this.shareLayer = shareLayer;
            this.shareSnapshotLayer = shareSnapshotLayer;
            this.tipView = tipView;
            this.owner = owner;
        }

        /**
         * Both the list and the root must stop intercepting, or a drag inside the player could be
         * taken as a list scroll.
         */
        public void setTouchInterceptDisallowed(boolean disallowed) {
            recyclerView.requestDisallowInterceptTouchEvent(disallowed);
            root.requestDisallowInterceptTouchEvent(disallowed);
        }
    }
}
