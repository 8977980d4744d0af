package com.bralalix.newstudios.videodetail.player;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ns.module.common.GlobalPlayState;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModProgressiveBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.utils.QualityUtils;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.views.DialogStyle;
import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.utils.async.Promise;

/**
 * Owns the single NSPlayer and moves it between the portrait video view and the landscape
 * similar-feed overlay view.
 */
public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback,
        UICompat.OnSaveInstanceStateCallback, NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange,
        MagicSession.UserEventLogin {

    /**
     * Implemented by the feed host. It decides previous/next availability and receives ready,
     * error and completion events for the overlay view.
     */
    public interface LandscapeSimilarFeedPlaybackCallback {
        boolean canPlayPreviousVideo();

        boolean canPlayNextVideo();

        void onPlayPreviousVideoRequested();

        void onPlayNextVideoRequested();

        void onLandscapeSimilarFeedPlaybackReady(@NonNull NSVideoView videoView);

        void onLandscapeSimilarFeedPlaybackError(@NonNull NSVideoView videoView);

        void onLandscapeSimilarFeedPlaybackCompleted(@NonNull NSVideoView videoView);
    }
    /**
     * Holds a preloaded player for one feed card, tagged with the generation it was created for.
     * The request, source, result and player fields stay null until each stage completes.
     */
    private static final class LandscapeSimilarFeedWarmSlot {
        @NonNull
        final String vid;
        final int position;
        final long generation;
        @Nullable
        MagicApiRequest<ModResult> modRequest;
        @Nullable
        com.dorrono.libs.player2.source.PlayerMediaSource inputSource;
        @Nullable
        ModResult modResult;
        @Nullable
        PlayerLease playbackInfo;
        @Nullable
        NSPlayer player;
        final List<IDisposable> disposables = new ArrayList<>();

        int retryCount = 0;

        LandscapeSimilarFeedWarmSlot(@NonNull String vid, int position, long generation) {
            this.vid = vid;
            this.position = position;
            this.generation = generation;
        }

    }


    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;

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
            qualityId = QualityUtils.toQualityId(QualityMenuConverter.toQualityLevel(info));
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

    private final Runnable updateProgressAction;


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
            info.colorName = QualityLabelHelper.getCurrentQualityLabel(qualityLevel, modResult);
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
                && warmSlot.player != null && warmSlot.retryCount != 4) {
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
        GlobalPlayState.sHasSpeedChanged = true;
    }

    public void clearLandscapeSimilarFeedInteractionHost() {
        hideLandscapeAdjustmentViews();
        hideLandscapeSimilarFeedShareLayer(false);
        if (fullscreenPlayerCommentHelper != null && fullscreenPlayerCommentHelper.isShowing()) {
            fullscreenPlayerCommentHelper.hide(false);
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
        overlayVideoView.refreshVideoView();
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
            if (mCurrentViewMode != 1) {
                setScreenMode(1);
            } else {
                restorePortraitInsetLayoutAfterLandscapeFeed();
                mVideoView.setScreenMode(1);
                mVideoView.post(mActivity::onPortraitRestored);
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

    private VideoDetailBean mVideoDetail;
    private VideoDetailActivity2 mActivity;
    private NSPlayer mPlayer;
    private NSVideoView mVideoView, mOriginalVideoScaleView;
    private NSVideoView mActivePlayerVideoView;
    private AutoRotateHandler mHandler;
    private View mReplayPrevious, mReplayNext, mReplayReplayText;
    private String mVid;

    private PlayerTimeBar mDorroNoTimeBar;
    private BottomShowItem<Float> mCurSpeedItem;
    private boolean isAutoQualityState;
    private boolean mIsNoLoginFirstUpdateQuality;
    private boolean mIsInLandscapeSimilarFeed;
    private int mLandscapeSimilarFeedControllerShowRequestVersion;
    private boolean mShouldShowLandscapeSimilarFeedControllerOnPlayback;
    private int mLandscapeSimilarFeedScreenMode = 3;
    private NSVideoView mLandscapeSimilarFeedVideoView;
    private VideoCardBean mLandscapeSimilarFeedCurrentVideo;
    private boolean mLandscapeSimilarFeedDragging;
    private View mControlPrevious, mControlNext;
    private LandscapeAdjustHost mLandscapeSimilarFeedInteractionHost;
    private LandscapeSimilarFeedPlaybackCallback mLandscapeSimilarFeedPlaybackCallback;
    private int mCurrentViewMode = 1;
    private final List<DialogStyle> mQualityMenus;

    /**
     * 横屏推荐流当前播放请求的代数，-1 表示没有
     */
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;

    @Nullable
    private LandscapeSimilarFeedWarmSlot mLandscapeSimilarFeedWarmSlot;

    public NSPlayer getNSPlayer() {
        return mPlayer;
    }
}
