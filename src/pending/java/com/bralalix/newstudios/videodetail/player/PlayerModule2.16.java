package com.bralalix.newstudios.videodetail.player;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ns.module.account.AccountCenter;
import com.ns.module.common.UrlConfig;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.bookmark.select.BookmarkSelectPopup;
import com.bralalix.newstudios.transport.download.v.DownloadSelectPopup;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.viewutil.VisibilityUtils;

public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback, NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {
    private static final String TAG;
    private View mShareClose;
    private ViewGroup mShareLayer;
    private String mVid;
    private boolean mIsStopped;
    private boolean mIsPlayingWhenActivityPause;
    private boolean mCenterSpriteVisible;
    private boolean mCenterLoadingRequested;
    private boolean mIsInLandscapeSimilarFeed;
    private VideoDetailActivity2 mActivity;
    private PlayerTimeBar mDorroNoTimeBar;
    private NSLoadingProgressBar mVideoControlLoading;
    private BookmarkSelectPopup mNSBookmarkSelectView;
    private DownloadSelectPopup mNSDownloadSelectView;
    private NSPlayer mPlayer;
    private UIHelper mUiHelper;
    /**
     * Only modes 1, 2 and 3 are handled. The module starts in mode 1.
     */
    private int mCurrentViewMode = 1;
    private boolean mIsLargeScreen;
    private boolean mUsesDetailPlayerLeaseStack;
    private boolean mDetailPlayerEventsDetached;
    /**
     * Vids with an in-flight mod request, and those requests, keyed by vid. Both callbacks remove
     * entries.
     */
    private final Set<String> mLandscapeSimilarFeedPrefetchingVids;
    private final Map<String, MagicApiRequest<ModResult>> mLandscapeSimilarFeedPrefetchRequests;
    @Nullable
    private LandscapeSimilarFeedWarmSlot mLandscapeSimilarFeedWarmSlot;
    private long mLandscapeSimilarFeedPlaybackGeneration;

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

        GestureViewHolder(@Nullable LandscapeAdjustHost host, @Nullable View brightnessView, @Nullable ProgressBar brightnessProgressBar, @Nullable View volumeView, @Nullable ProgressBar volumeProgressBar) {
            this.host = host;
            this.brightnessView = brightnessView;
            this.brightnessProgressBar = brightnessProgressBar;
            this.volumeView = volumeView;
            this.volumeProgressBar = volumeProgressBar;
        }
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
            mActivity.setPlaybackLocked(isLock);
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
                case 1:
                    lockScreen();
                    if (mActivity != null) {
                        mActivity.onTitleBackClick();
                    }
                    return true;
                case 2:
                    setScreenMode(1);
                    return true;
                case 3:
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
        boolean usesStack = mUsesDetailPlayerLeaseStack && PlayerStack.hasLease(getPlayerPoolOwner());
        boolean keepPlayerParked = usesStack && !mActivity.isFinishing();
        // The vertical-fullscreen handoff keeps the player running unless it can be parked. The
        // player is not paused, so the flag is cleared and onResume will not call play().
        if (shouldKeepPlayerForVerticalFullscreenHandoff() && !keepPlayerParked) {
            // A finishing activity gives up its lease before the player is handed off.
            if (usesStack && mActivity.isFinishing()) {
                PlayerStack.releaseOwner(getPlayerPoolOwner(), true);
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
            PlayerStack.recordPauseIntent(getPlayerPoolOwner(), mVid, position, shouldResume);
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
                PlayerStack.releaseOwner(getPlayerPoolOwner(), false);
            } else {
                PlayerStack.parkOwner(getPlayerPoolOwner());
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
        boolean hasPendingOverlayMessage = PlaybackCache.hasPendingGroupMessageNavigation();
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
        if (mUsesDetailPlayerLeaseStack && !PlayerStack.ownsActivePlayer(getPlayerPoolOwner())) {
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
        if (mUsesDetailPlayerLeaseStack && !PlayerStack.ownsActivePlayer(getPlayerPoolOwner())) {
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
        if (mCurrentViewMode == 1) {
            if (!isVisible && !mPlayer.isEnded() && !mActivity.isCastControlsVisible()) {
                mDorroNoTimeBar.setVisibility(View.VISIBLE);
            } else {
                mDorroNoTimeBar.setVisibility(View.GONE);
            }
        } else if (mCurrentViewMode == 2 || mCurrentViewMode == 3) {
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
                .url(String.format(UrlConfig.VIDEO_MODE, vid, ResourceUtils.getStringByName("appKey")))
                .onSuccess(response -> {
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
                .onError(error -> {
                    mLandscapeSimilarFeedPrefetchingVids.remove(vid);
                    mLandscapeSimilarFeedPrefetchRequests.remove(vid);
                })
                .start();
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
        slot.retryCount = 1;
        slot.modRequest = MagicApiRequest.builder(ModResult.class)
                .url(String.format(UrlConfig.VIDEO_MODE, vid, ResourceUtils.getStringByName("appKey")))
                .onSuccess(response -> {
                    // Ignore responses for a slot that has since been replaced or released, or
                    // that arrive after leaving the landscape similar feed. Otherwise a stale
                    // player would be prepared.
                    if (mLandscapeSimilarFeedWarmSlot != slot || !mIsInLandscapeSimilarFeed) {
                        return;
                    }
                    ModResult data = response == null ? null : response.data;
                    if (!isValidDataForLandscapeSimilarFeedWarm(data)) {
                        slot.retryCount = 4;
                        logLandscapeSimilarFeedPerf("warm_release", "reason=invalid_mod warmVid=" + slot.vid + " warmPosition=" + slot.position);
                        releaseLandscapeSimilarFeedWarmSlot(slot, "invalid_mod", true);
                        return;
                    }
                    PlaybackCache.putLocalModResult(slot.vid, data);
                    startLandscapeSimilarFeedWarmPrepare(slot, data);
                })
                .onError(error -> {
                    // Errors are dropped only when the slot was replaced. Unlike success, they
                    // still release the slot after the feed was left.
                    if (mLandscapeSimilarFeedWarmSlot != slot) {
                        return;
                    }
                    slot.retryCount = 4;
                    releaseLandscapeSimilarFeedWarmSlot(slot, "mod_error", true);
                })
                .start();
    }

    /**
     * State of the single pre-prepared player for the next feed item. The generation tells
     * successive slots apart.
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
        ModResult modResult;
        @Nullable
        PlayerLease playbackInfo;
        @Nullable
        MagicApiRequest<ModResult> modRequest;
        final List<IDisposable> disposables = new ArrayList<>();
        int retryCount = 0;

        LandscapeSimilarFeedWarmSlot(@NonNull String vid, int position, long generation) {
            this.vid = vid;
            this.position = position;
            this.generation = generation;
        }
    }

    private static final class BitrateSelection {
        final String url;
        final int selectedBitrate;
        final int expectBitrate;

        BitrateSelection(String url, int selectedBitrate, int expectBitrate) {
            this.url = url;
            this.selectedBitrate = selectedBitrate;
            this.expectBitrate = expectBitrate;
        }
    }
}
