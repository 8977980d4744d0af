package com.bralalix.newstudios.videodetail.player;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.PageStackType;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.utils.FullscreenHandoffManager;
import com.ns.module.common.views.NSSpeedUpView;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.select.BookmarkSelectPopup;
import com.bralalix.newstudios.transport.download.v.DownloadSelectPopup;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.videodetail.fullscreen.vertical.FullscreenVerticalArticleActivity;
import com.bralalix.newstudios.videodetail.queue.ArticlePlaybackSession;
import com.bralalix.newstudios.views.NSQualitySelectView;
import com.bralalix.newstudios.views.NSSpeedSelectView;
import com.bralalix.newstudios.views.DialogStyle;
import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;

public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback,
        UICompat.OnSaveInstanceStateCallback, NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {
    private NSPlayer mPlayer;

    private VideoDetailActivity2 mActivity;
    private Boolean mIsPortraitVideo;
    private boolean mIsVideoReady;
    private boolean mIsVideoSizeReady;
    private String mVid;
    private boolean mIsLock;
    private boolean mIsStopped;
    private boolean mIsPlayingWhenActivityPause;
    private boolean mShouldResumeAfterVerticalFullscreenHandoff;

    private int mCurrentViewMode = 1;
    private AutoRotateHandler mHandler;

    private TextView mControlSpeed;
    private TextView mControlQuality;

    private NSSpeedUpView mSpeedUpView;
    private ViewGroup mReplayLayer;
    private View mReplayAutoNext;
    private ViewGroup mShareLayer;
    private View mErrorLayout;
    private NSSpeedSelectView mNSSpeedSelectView;
    private DownloadSelectPopup mNSDownloadSelectView;
    private BookmarkSelectPopup mNSBookmarkSelectView;
    private NSQualitySelectView mNSQualitySelectView;
    private BottomShowItem<Float> mCurSpeedItem;
    private final List<DialogStyle> mQualityMenus;
    private View mGoWebPlayLayout;
    private View mTranscodingLayer;
    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;
    private PlayerTimeBar mDorroNoTimeBar;
    private boolean descriptionButtonVisible;

    private final Runnable updateProgressAction;
    private final List<IDisposable> mDisposables;
    @Nullable
    private LandscapeAdjustHost mLandscapeSimilarFeedInteractionHost;
    private VideoDetailBean mVideoDetail;
    private NSVideoView mActivePlayerVideoView;
    private VideoCardBean mLandscapeSimilarFeedCurrentVideo;
    private NSVideoView mLandscapeSimilarFeedVideoView;
    private String mLandscapeSimilarFeedTargetVid;
    private boolean mLandscapeSimilarFeedFirstFrameReady;
    private boolean mLandscapeSimilarFeedPlayingReady;
    private boolean mLandscapeSimilarFeedForceWaitFirstFrame;
    private boolean mLandscapeSimilarFeedAcceptPlaybackEvents;
    private boolean mLandscapeSimilarFeedDragging;
    /**
     * -1 means no feed playback has been started yet.
     */
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    private long mLandscapeSimilarFeedPlaybackGeneration;
    private boolean mShouldShowLandscapeSimilarFeedControllerOnPlayback;
    private int mLandscapeSimilarFeedControllerShowRequestVersion;
    @Nullable
    private LandscapeSimilarFeedWarmSlot mLandscapeSimilarFeedWarmSlot;
    private int mLandscapeSimilarFeedScreenMode = 3;
    private LandscapeSimilarFeedPlaybackCallback mLandscapeSimilarFeedPlaybackCallback;
    @Nullable
    private VideoIdentity mReturnedPlaybackState;
    private boolean mWaitingForReturnedDetailSource;
    /**
     * Holds at most one pre-warmed player for a single feed position, tagged with the generation
     * it was created under. The player, source, lease, request and result stay null until each
     * step of warming fills them.
     */
    private static final class LandscapeSimilarFeedWarmSlot {
        final String vid;
        final int position;
        final long generation;
        @Nullable
        NSPlayer player;
        @Nullable
        PlayerMediaSource inputSource;
        @Nullable
        PlayerLease playbackInfo;
        @Nullable
        MagicApiRequest<ModResult> modRequest;
        @Nullable
        ModResult modResult;
        final List<IDisposable> disposables = new ArrayList<>();
        int retryCount = 0;

        LandscapeSimilarFeedWarmSlot(@NonNull String vid, int position, long generation) {
            this.vid = vid;
            this.position = position;
            this.generation = generation;
        }
    }

    public interface LandscapeSimilarFeedPlaybackCallback {
        void onLandscapeSimilarFeedPlaybackReady(@NonNull NSVideoView videoView);

        void onPlayNextVideoRequested();

        void onPlayPreviousVideoRequested();

        boolean canPlayPreviousVideo();

        boolean canPlayNextVideo();

        void onLandscapeSimilarFeedPlaybackCompleted(@NonNull NSVideoView videoView);

        void onLandscapeSimilarFeedPlaybackError(@NonNull NSVideoView videoView);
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
            case 2:
                lp.topMargin = DensityUtil2.dpToPx(mActivity, 48.0F);
                break;
            case 3:
                lp.topMargin = DensityUtil2.dpToPx(mActivity, 40.0F);
                break;
            case 1:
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
        if (mCurrentViewMode == 1) {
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

    private boolean isAutoQualityState = false;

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

}
