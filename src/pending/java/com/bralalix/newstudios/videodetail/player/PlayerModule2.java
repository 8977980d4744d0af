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
    private boolean isAutoQualityState;
    private boolean mIsShowNoLoginTips;
    private boolean mIsNoLoginFirstUpdateQuality;
    private String mVid;
    private boolean mIsClickQualityChanged;
    private boolean mIsVideoSizeReady;
    private boolean mIsVideoReady;
    private boolean mIsInLandscapeSimilarFeed;
    private InteractionHost mLandscapeSimilarFeedInteractionHost;
    private LandscapeSimilarFeedPlaybackCallback mLandscapeSimilarFeedPlaybackCallback;
    private VideoCardBean mLandscapeSimilarFeedCurrentVideo;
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
    private int mLandscapeSimilarFeedScreenMode = PLAYER_SCREEN_LANDSCAPE_FULLSCREEN;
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
    private String mLandscapeSimilarFeedTraceVid;
    /**
     * These four collections are keyed by vid, so a second prefetch for the same vid maps onto the
     * existing entry.
     */
    private final Set<String> mLandscapeSimilarFeedPrefetchingVids;
    private final Map<String, MagicApiRequest<ModResult>> mLandscapeSimilarFeedPrefetchRequests;
    private final Map<String, PlayerCacheUtil.PrefetchTask> mLandscapeSimilarFeedCachePrefetchTasks;
    private final Map<String, String> mLandscapeSimilarFeedCachePrefetchUrls;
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
    private final Runnable hideLandscapeAdjustmentRunnable;
    private String mNarrativeVideoId;
    private VideoDetailBean mVideoDetail;
    private boolean mIsPlayingWhenActivityPause;
    private boolean mIsLock;
    private boolean mIsStopped;

    private boolean mIsLargeScreen;
    private NSQualitySelectView mNSQualitySelectView;
    private NSSpeedSelectView mNSSpeedSelectView;
    private BookmarkSelectPopup mNSBookmarkSelectView;
    private DownloadSelectPopup mNSDownloadSelectView;
    private NSSpeedUpView mSpeedUpView;
    private final List<DialogStyle> mQualityMenus;
    private ModResult currentModResultForQualityList;
    private int mOriginalState;
    private int mOriginalVideoScaleType;
    private NSVideoView mOriginalVideoScaleView;
    private boolean mIsEndedForLog;

    private boolean isPlayingWhenClickShare;
    private boolean isShowFullScreenShareByUser;
    int mRequestedOrientationClickShare;
    private View mGoWebPlayLayout;
    private TextView mPlayerTipTv;
    private LinearLayout mPlayerLoginTipView;
    private boolean isScreenPortrait = true;
    /**
     * This is tri-state: null means the video's orientation is not known yet, so callers must not
     * unbox it blindly.
     */
    private Boolean mIsPortraitVideo;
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

    private final List<IDisposable> mDisposables;
    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;

    private final SerialDisposable<IDisposable> mLifecycleD;
    private final SerialDisposable<IDisposable> mSpriteD;
    private final Runnable updateProgressAction;
    private final Runnable hideTipsRunnable;
    private final Runnable hideLoginTipsRunnable;
    private final Runnable showLoginTipsRunnable;
    private final Runnable mVerticalFullscreenResumeRetryRunnable;
    private final Runnable mDetailStackResumeRetryRunnable;
    private final PlayerTimeBar.OnScrubListener mTimeBarScrubListener;
    private final DirectResolver<MagicApiResponse<CreatorCardBean>, Void> mResolver;
    private final PlayerFollowView.OnCreatorClickListener mOnCreatorClickListener;
    private boolean descriptionButtonVisible;
    private boolean mDetailPlayerEventsDetached;
    private final List<IDisposable> mActivePlayerEventDisposables;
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
    private ClickableLinkSpan mReturnedPlaybackState;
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
                if (mActivity.isAutoPlayNextEnabled() && mActivity.hasNextVideo()) {
                    mAutoNextCountdown--;
                    if (mAutoNextCountdown <= 0) {
                        // Cancel runs before the switch to the next video, and the method returns
                        // without reposting, so no further tick fires for this countdown.
                        cancelAutoNextCountdown();
                        mActivity.playNextVideo();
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
}
