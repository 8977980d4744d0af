package com.bralalix.newstudios.videodetail.player;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.PlayerFollowView;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.utils.async.Promise;

/**
 * Drives the video detail player: binds the control views of the current player view, shows the
 * replay and share layers, and loads play sources from the mod endpoint. Requests and playback
 * callbacks are matched against a generation number and a target vid, so late results for an
 * earlier video are dropped.
 */
public class PlayerModule2 extends LifeCycleModule
        implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {
    private boolean isPlayingWhenClickShare;
    private boolean isShowFullScreenShareByUser;
    private VideoDetailActivity2 mActivity;
    private ImageView mControlBrightness;
    private ImageView mControlCollect;
    private TextView mControlCollectCountView;
    private ImageView mControlComment;
    private TextView mControlCommentCountView;
    private ImageView mControlDownload;
    private ImageView mControlDownloadVip;
    private LinearLayout mControlFollowLayout;
    private PlayerFollowView mControlFollowView;
    private AvatarWithVView mControlHeaderAvatar;
    private ImageView mControlLike;
    private TextView mControlLikeCountView;
    private View mControlNext;
    private View mControlPlaybackNavigation;
    private View mControlPrevious;
    private TextView mControlQuality;
    private ImageView mControlScale;
    private ImageView mControlShare;
    private TextView mControlShareCountView;
    private TextView mControlSpeed;
    private TextView mControlTitle;
    private NSVideoView mControlVideoView;
    private ImageView mControlVolume;
    private View mErrorLayout;
    private boolean mIsInLandscapeSimilarFeed;
    private boolean mLandscapeSimilarFeedAcceptPlaybackEvents;
    private boolean mLandscapeSimilarFeedFirstFrameReady;
    private LandscapeSimilarFeedPlaybackCallback mLandscapeSimilarFeedPlaybackCallback;
    private boolean mLandscapeSimilarFeedPlayingReady;
    private String mLandscapeSimilarFeedTargetVid;
    private long mLandscapeSimilarFeedTraceLoadStartMs;
    private long mLandscapeSimilarFeedTraceStartMs;
    private String mLandscapeSimilarFeedTraceVid;
    private NSVideoView mLandscapeSimilarFeedVideoView;
    private NSPlayer mPlayer;
    private View mReplayAutoNext;
    private ViewGroup mReplayLayer;
    private View mReplayQQ;
    private View mReplayReplay;
    private View mReplayShareButton;
    private TextView mReplayTitle;
    private View mReplayWechatCircle;
    private View mReplayWechatCircleSnapshoot;
    private View mReplayWechatSnapshoot;
    private ViewGroup mShareLayer;
    private boolean mShouldShowLandscapeSimilarFeedControllerOnPlayback;
    private String mVid;
    private VideoDetailBean mVideoDetail;
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    /**
     * Starts as portrait, which hides the QQ replay share until the orientation changes.
     */
    private boolean isScreenPortrait = true;
    /**
     * Starts at 1, which the tip layout treats with the 15/4 dp margins.
     */
    private int mCurrentViewMode = 1;
    private boolean mIsLargeScreen;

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
                isPlayingWhenClickShare = true;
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
                case 3: {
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
                case 3: {
                    relativeLayoutParams.bottomMargin = DensityUtil2.dpToPx(mActivity, 42);
                    relativeLayoutParams.leftMargin = DensityUtil2.dpToPx(mActivity, 45);
                    break;
                }
                case 1:
                case 2: {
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
            MagicApiRequest.create(ModResult.class).url(url)
                    .success(modResultResponse -> {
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
                        PlaybackCache.saveModResult(cacheVid,modResult );
                        narrate("mod 接口成功返回，并写入本地 AutoPlayConfig 缓存。" + describeModResult(modResult));
                        if (isInValidDataForPlayer(modResult)) {
                            narrate("mod 接口返回的数据当前不可直接播放，播放器结束本次选源");
                            logLandscapeSimilarFeedPerf("load_skip", "reason=invalid_request_mod");
                            return;
                        }
                        logLandscapeSimilarFeedPerf("factory_resolve_success", "source=mod_request");
                        locker.resolve(getNSPlayerInputSource(modResult, cacheVid, sourceGeneration));
                    })
                    .error((error) -> {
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
                    }).execute();
        });
    }
}
