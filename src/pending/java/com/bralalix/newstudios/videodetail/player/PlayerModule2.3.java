package com.bralalix.newstudios.videodetail.player;

import helper.AudioPermissionHelper;
import android.content.pm.ActivityInfo;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.ArticlePlayReporter;
import com.ns.module.common.utils.ErrorLogUtils;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.ns.module.common.views.PlayerTimeBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.select.BookmarkSelectPopup;
import com.bralalix.newstudios.play.VideoQualityLabels;
import com.bralalix.newstudios.transport.download.v.DownloadSelectPopup;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.views.NSQualitySelectView;
import com.bralalix.newstudios.views.NSSpeedSelectView;
import com.bralalix.newstudios.views.DialogStyle;
import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;

public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback, NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {
    private static final String TAG;
    private ModResult currentModResultForQualityList;
    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;
    private VideoDetailActivity2 mActivity;
    private boolean mIsInLandscapeSimilarFeed;
    private LandscapeSimilarFeedPlaybackCallback mLandscapeSimilarFeedPlaybackCallback;
    private NSVideoView mLandscapeSimilarFeedVideoView;
    private NSQualitySelectView mNSQualitySelectView;
    private String mNarrativeVideoId;
    private boolean mShouldResumeAfterDetailStackReturn;
    private boolean mShouldResumeAfterVerticalFullscreenHandoff;
    private boolean mSuppressLoadingForVerticalFullscreenReturn;
    private String mVid;
    private VideoDetailBean mVideoDetail;
    private boolean mIsStopped;
    private NSPlayer mPlayer;
    private NSVideoView mActivePlayerVideoView;
    private BookmarkSelectPopup mNSBookmarkSelectView;
    private int mCurrentViewMode = 1;
    private boolean mIsNoLoginFirstUpdateQuality, mIsClickQualityChanged;
    private ViewGroup mShareLayer;
    private boolean mAlreadyShowQualityRequestedTips;
    private NSLoadingProgressBar mVideoControlLoading;
    private PlayerTimeBar mDorroNoTimeBar;
    private ViewGroup mReplayLayer;
    private View mErrorLayout;
    private boolean mShouldShowFullVideoButton;
    private UiHandler mHandler;
    private final Runnable updateProgressAction;

    private final List<IDisposable> mDisposables;
    private final List<IDisposable> mActivePlayerEventDisposables;
    private boolean mIsEndedForLog;

    private final List<DialogStyle> mQualityMenus;
    private final Runnable hideTipsRunnable;
    private boolean mIsLargeScreen;

    private NSSpeedSelectView mNSSpeedSelectView;
    private boolean mIsVideoSizeReady;
    private DownloadSelectPopup mNSDownloadSelectView;
    private boolean mIsPlayingWhenActivityPause;

    /**
     * Lets the landscape similar feed take over completion, error and ready handling, and decide
     * whether next or previous playback is allowed.
     */
    public interface LandscapeSimilarFeedPlaybackCallback {
        boolean canPlayNextVideo();

        boolean canPlayPreviousVideo();

        void onLandscapeSimilarFeedPlaybackCompleted(@NonNull NSVideoView videoView);

        void onLandscapeSimilarFeedPlaybackError(@NonNull NSVideoView videoView);

        void onLandscapeSimilarFeedPlaybackReady(@NonNull NSVideoView videoView);

        void onPlayNextVideoRequested();

        void onPlayPreviousVideoRequested();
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
                        Logger2.b("VerticalFullscreenPerf", "event=detail_listener_skip_pause_for_vertical_handoff vid=" + mVid
                                + " playerHash=" + mPlayer.hashCode() + " position=" + mPlayer.getCurrentPosition());
                    } else if (waitingForDetailReturn && !isResumed) {
                        Logger2.b("VerticalFullscreenPerf", "event=detail_listener_skip_pause_for_return vid=" + mVid
                                + " playerHash=" + mPlayer.hashCode() + " position=" + mPlayer.getCurrentPosition());
                    }
                } else {
                    Logger2.b(TAG, "\u5f02\u6b65\u751f\u547d\u5468\u671f\u5230\u8fbe\u89c6\u9891\u64ad\u653e\u72b6\u6001\uff0c\u4e3b\u52a8\u6267\u884c\u6682\u505c\u64ad\u653e\u5668");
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
            Logger2.b(TAG, "STATE_COMPLETED");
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
                case 3 -> {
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
                case 2, 1 -> {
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
            int errorCode = error.getErrorCode();
            String fullError = TextUtils.isEmpty(error.getErrorDetail()) ? "\u64ad\u653e\u5668\u6ca1\u6709\u63d0\u4f9b\u989d\u5916\u5f02\u5e38\u5806\u6808" : error.getErrorDetail();
            narrate("\u64ad\u653e\u5668\u53d1\u751f\u9519\u8bef\u3002errorCode=" + errorCode
                    + "\uff0cmessage=" + error.getErrorMessage()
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
            List<DialogStyle> temp = new ArrayList<>();
            for (QualityLevel quality : playList.getQualityLevels()) {
                DialogStyle menu = new DialogStyle();
                menu.textSize = quality.rank;
                menu.dimensionRatio = quality.frameRate;
                menu.topMargin = quality.width;
                menu.bottomMargin = quality.height;
                menu.colorName = VideoQualityPicker.getCurrentQualityLabel(quality, currentModResultForQualityList);
                temp.add(menu);
            }
            mQualityMenus.addAll(temp);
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
}
