package com.bralalix.newstudios.videodetail.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModDashBean;
import com.ns.module.common.bean.xin.ModProgressiveBean;
import com.ns.module.common.bean.xin.ModResourceBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.FullscreenHandoffManager;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.PlayerCacheUtil;
import com.dorrono.libs.player2.player.PlayerOptions;
import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import uimode.UiModeTrigger;

/**
 * 播放器模块，负责封装播放器的初始化、事件监听、UI切换等操作
 */
public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback,
        UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener,
        View.OnClickListener,
        IVideoDetailStateChange,
        MagicSession.UserEventLogin {

    private VideoDetailActivity2 mActivity;
    private NSPlayer mPlayer;
    private NSPlayerControlView mControlView;
    @Nullable
    private ImageView mLandscapeAdjustIconMirror;
    private VideoDetailBean mVideoDetail;
    private String mVid;
    /**
     * Null until the first progressive source decides orientation, then true for portrait and
     * false for landscape.
     */
    private Boolean mIsPortraitVideo;
    /**
     * Detail-stack resume state: the pending flag, whether a retry is queued, and how many retries
     * have run. Cancel and complete reset all three.
     */
    private boolean mShouldResumeAfterDetailStackReturn;
    private boolean mDetailStackResumeRetryScheduled;
    private int mDetailStackResumeRetryCount;
    private final List<IDisposable> mActivePlayerEventDisposables;

    private AutoRotateHandler mHandler;
    /**
     * Vertical-fullscreen resume state, reset together by its cancel and complete paths.
     */
    private boolean mShouldResumeAfterVerticalFullscreenHandoff;
    @Nullable
    private String mOwnedVerticalFullscreenHandoffToken;
    private int mVerticalFullscreenResumeRetryCount;
    private boolean mVerticalFullscreenResumeRetryScheduled;
    private boolean mSuppressLoadingForVerticalFullscreenReturn;
    private final Runnable mVerticalFullscreenResumeRetryRunnable;
    private final Runnable mDetailStackResumeRetryRunnable;
    private NSVideoView mActivePlayerVideoView;
    private View mErrorLayout;
    private View mGoWebPlayLayout;
    private View mTranscodingLayer;
    private ViewGroup mShareLayer;
    private ViewGroup mReplayLayer;
    /**
     * Set by changeVideoScaleToFill so the earlier scale type can be put back on the same view.
     */
    private NSVideoView mOriginalVideoScaleView;
    private int mOriginalVideoScaleType;
    /**
     * Vids with a mod request in flight, kept in step with mLandscapeSimilarFeedPrefetchRequests.
     */
    private final Set<String> mLandscapeSimilarFeedPrefetchingVids;
    private final Map<String, MagicApiRequest<ModResult>> mLandscapeSimilarFeedPrefetchRequests;
    /**
     * Cache prefetch tasks and their URLs, both keyed by vid and pruned together.
     */
    private final Map<String, PlayerCacheUtil.PrefetchTask> mLandscapeSimilarFeedCachePrefetchTasks;
    private final Map<String, String> mLandscapeSimilarFeedCachePrefetchUrls;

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
                    applyUIMode(UiModeTrigger.ENVIRONMENT_SYNC, resolveEnvironmentUiMode(UiModeTrigger.ENVIRONMENT_SYNC));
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
        PlayerMediaSource obj = new PlayerMediaSource();
        obj.setDashSource(dashSource);
        obj.setProgressiveSources(sources);
        obj.setDisableRangeWhenZeroPosition(AppConfigManager.isDisableRangeWhenZeroPosition());
        obj.setCacheEnabled(cacheEnabled);
        obj.setTraceInfo(traceInfo);
        obj.setPlaybackGeneration(playbackGeneration);
        return obj;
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
            boolean bufferingOrReady = playbackState == 3 || playbackState == 2;
            return ReturnedSourcePolicy.canRetain(currentVid, targetVid, player.isReady(), bufferingOrReady,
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
        activeVideoView.setScaleType(4);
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

    /**
     * -1 is MATCH_PARENT in both directions.
     */
    private ViewGroup.LayoutParams createMatchParentLayoutParams(@NonNull ViewGroup parent) {
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(-1, -1);
        }
        if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(-1, -1);
        }
        return new ViewGroup.LayoutParams(-1, -1);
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
        videoView.detachSurface();
        videoView.setControllerListener(null);
        videoView.setOnGenerateGestureDetectorListener(null);
        // 有交接快照时显示快照，否则保留最后一帧
        Bitmap bitmap = FullscreenHandoffManager.INSTANCE.getSnapshot(mOwnedVerticalFullscreenHandoffToken);
        if (bitmap != null) {
            videoView.showSnapshot(bitmap);
        } else {
            videoView.retainLastFrame();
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

}
