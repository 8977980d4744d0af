package com.bralalix.newstudios.videodetail.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.play.PlayerPool;
import com.ns.module.common.utils.FullscreenHandoffManager;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.PlayerCacheUtil;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.utils.Util;

public class PlayerModule2 extends LifeCycleModule implements
        UICompat.OnConfigurationChangedCallback,
        UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener,
        View.OnClickListener,
        IVideoDetailStateChange,
        MagicSession.UserEventLogin {
    private static final String TAG;

    /**
     * A pre-warmed player for one similar-feed item, tagged with its list position and generation.
     * It is torn down through releaseLandscapeSimilarFeedWarmSlot.
     */
    private static final class LandscapeSimilarFeedWarmSlot {
        final long generation;
        final int position;
        final String vid;

        int retryCount = 0;
        @Nullable
        MagicApiRequest<ModResult> modRequest;
        @Nullable
        NSPlayer player;
        @Nullable
        PlayerLease playbackInfo;
        @Nullable
        com.dorrono.libs.player2.source.PlayerMediaSource inputSource;
        @Nullable
        ModResult modResult;
        final List<IDisposable> disposables = new ArrayList<>();

        LandscapeSimilarFeedWarmSlot(@NonNull String vid, int position, long generation) {
            this.vid = vid;
            this.position = position;
            this.generation = generation;
        }
    }

    /**
     * A chosen URL with the bitrate actually picked and the bitrate asked for.
     */
    private static final class BitrateSelection {
        final int expectBitrate;
        final int selectedBitrate;
        final String url;

        BitrateSelection(String url, int selectedBitrate, int expectBitrate) {
            this.url = url;
            this.selectedBitrate = selectedBitrate;
            this.expectBitrate = expectBitrate;
        }
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a closed activity alive.
     * Messages are ignored once the activity is finishing or destroyed.
     */
    private static class AutoRotateHandler extends Handler {
        final WeakReference<FragmentActivity> activityRef;

        AutoRotateHandler(FragmentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentActivity activity = this.activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (msg.what == 1) {
                    if (Util.isScreenAutoRotated(activity)) {
                        // 2 is SCREEN_ORIENTATION_USER. It is set only for message 1, and only
                        // while Util.isScreenAutoRotated returns true.
                        activity.setRequestedOrientation(2);
                    }
                }
            }
        }
    }

    private VideoDetailActivity2 mActivity;
    private final Runnable hideTipsRunnable;
    private final List<IDisposable> mDisposables;
    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;
    private boolean mIsVideoReady;
    private LinearLayout.LayoutParams mPlayerGroupLandscapeFullScreen;
    private LinearLayout.LayoutParams mPlayerGroupPortraitFullScreen;
    private LinearLayout.LayoutParams mPlayerGroupPortraitInsetParams;
    @Nullable
    private PlayerLease mPlayerLease;
    private final Map<String, PlayerCacheUtil.PrefetchTask> mLandscapeSimilarFeedCachePrefetchTasks;
    private final Map<String, String> mLandscapeSimilarFeedCachePrefetchUrls;
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    private boolean mLandscapeSimilarFeedAcceptPlaybackEvents;
    private int mLandscapeSimilarFeedControllerShowRequestVersion;
    private VideoCardBean mLandscapeSimilarFeedCurrentVideo;
    private boolean mLandscapeSimilarFeedFirstFrameReady;
    private boolean mLandscapeSimilarFeedForceWaitFirstFrame;
    private boolean mLandscapeSimilarFeedPlayingReady;
    @Nullable
    private LandscapeSimilarFeedWarmSlot mLandscapeSimilarFeedWarmSlot;
    @Nullable
    private ViewGroup mLandscapeAdjustDismissParent;
    @Nullable
    private View mLandscapeAdjustDismissView;
    @Nullable
    private ImageView mLandscapeAdjustIconMirror;
    @Nullable
    private ViewGroup mLandscapeAdjustIconMirrorParent;
    @Nullable
    private String mOwnedVerticalFullscreenHandoffToken;
    private boolean mShouldShowLandscapeSimilarFeedControllerOnPlayback;
    private String mVid;
    private NSPlayer mPlayer;
    private AutoRotateHandler mHandler;
    private VideoDetailBean mVideoDetail;
    private BottomShowItem<Float> mCurSpeedItem;
    private ModResult currentModResultForQualityList;
    private ViewGroup mVideoViewContainer;
    private NSVideoView mVideoView;
    private NSOnGenerateGestureDetectorListener mGestureDetectorListener;
    private UIHelper mUiHelper;
    private PlayerTimeBar mDorroNoTimeBar;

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
        return mActivity == null ? null : mActivity.getPlaybackLogger();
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
        PlayerCacheUtil.PrefetchTask task = PlayerCacheUtil.prefetchWithCallback(this.mActivity, predictedUrl, MagicSession.getInstance().getUserAgent(), getPlayerReferer(), 2097152L, () -> {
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
        LandscapeSimilarFeedInteractionHost interactionHost = getLandscapeSimilarFeedInteractionHost();
        // Without an interaction host or an active view, the helper falls back to its plain
        // rebind.
        if (interactionHost == null || getActiveVideoView() == null) {
            this.fullscreenPlayerCommentHelper.rebind();
            return;
        }
        this.fullscreenPlayerCommentHelper.bindWithVideoCard(getActiveVideoView(), interactionHost.commentView, interactionHost.commentCountView, interactionHost.commentTarget, mLandscapeSimilarFeedCurrentVideo);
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
        overlayVideoView.setScaleType(0);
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
        TextView timePosition = (TextView) controlView.findViewById(com.bralalix.newstudios.R.id.ns_player_control_position);
        if (timePosition != null) {
            timePosition.setText(controlView.stringForTime(pos));
        }
        TextView timeDuration = (TextView) controlView.findViewById(com.bralalix.newstudios.R.id.ns_player_control_duration);
        if (timeDuration != null) {
            timeDuration.setText(controlView.stringForTime(duration));
        }
        SeekBar seekProgress = (SeekBar) controlView.findViewById(com.bralalix.newstudios.R.id.ns_player_control_progress);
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
        mDorroNoTimeBar.setBufferedPosition(duration / 100L * ((long) bufferPercent));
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

}
