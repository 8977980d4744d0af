/*
 * Drives inline autoplay of a video inside a feed card and swaps the card between its cover,
 * playing, paused, end and error looks. bindVideoCard stores the card and binding, creates a fresh
 * handler and cleanup lists, and prefetches the card's media info; nearly every other method
 * dereferences these, so it must run first. play() makes this holder the one entry in
 * AutoPlayRegistry, pausing any other, then creates or resumes the player and subscribes to its
 * events. Each subscription and view change is paired with a disposable kept in playDisposables or
 * pauseDisposables, and disposableContainer is handed the group for the current state. The playing
 * and end panels live in ViewStubs that are inflated on first need and reused after that.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.viewbinding.ViewBinding;

import app.route.VideoDetailLauncher;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.NSApplication;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.ResourceAttributes;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.xin.ModDashBean;
import com.ns.module.common.bean.xin.ModProgressiveBean;
import com.ns.module.common.bean.xin.ModResourceBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.play.ArticlePlayReporter;
import com.ns.module.common.play.AutoPlayHelper;
import com.ns.module.common.play.AutoPlayRegistry;
import com.ns.module.common.play.CardSoundSettings;
import com.ns.module.common.play.IAutoPlayHolder;
import com.ns.module.common.play.IAutoPlayer;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.play.VideoCardAutoPlayer;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSVideoView;
import com.dorrono.libs.vmshare.SharePlatform;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemVideoCardCoverLayoutBinding;
import com.bralalix.newstudios.databinding.ItemVideoCardLazyEndStateBinding;
import com.bralalix.newstudios.databinding.ItemVideoCardLazyPlayingStateBinding;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.viewutil.VisibilityUtils;
import me.galterix.utils.async.Promise;

public abstract class BaseItemVideoCardViewHolder<I extends ViewBinding> extends BaseCardViewBindingHolder<I> implements IAutoPlayHolder {

    private static final String TAG = "video_card";
    public static final int FADE_COVER_DURATION = 350;

    /**
     * Set by play and cleared by pause and releasePlayer; a second play() with this still true
     * returns before touching the player.
     */
    private boolean isPlaying;

    /**
     * Set only by pause; a repeated pause() returns early while this is true, and play() and
     * releasePlayer clear it.
     */
    private boolean isPaused;

    /**
     * Lets the first-frame handler act once per startPlayback or replay, since the player may
     * report more than one first frame.
     */
    private boolean firstFrameRendered;

    /**
     * Starts true, so pause, release and detach do nothing until play() has run; play clears it
     * and release or detach set it again.
     */
    private boolean isReleased = true;

    private VideoCardBean videoCard;

    private Handler handler;

    /**
     * Cleanup group for the paused look; showPauseState hands it to disposableContainer, and
     * setControlsVisible(true) adds the cancel of its delayed loading indicator here.
     */
    private List<IDisposable> pauseDisposables;

    /**
     * Cleanup group for the playing look; it grows as events fire, each entry undoing a listener,
     * a posted runnable or a view change.
     */
    private List<IDisposable> playDisposables;

    /**
     * Holds the cleanup group for the current state; startPlayback and showPauseState swap the
     * group, and releasePlayer sets it to null.
     */
    private SerialDisposable<IDisposable> disposableContainer;

    private NSPlayer player;

    private NSVideoView videoView;

    private ItemVideoCardCoverLayoutBinding coverBinding;

    private ItemVideoCardLazyPlayingStateBinding playingStateBinding;

    private ItemVideoCardLazyEndStateBinding endStateBinding;

    private IAutoPlayer autoPlayer;

    /**
     * A ViewStub can inflate only once, so this flag routes later play events to the existing
     * playingStateBinding instead of inflating again; it also gates every handler that touches
     * that binding.
     */
    private boolean playingStateInflated;

    /**
     * Same role as playingStateInflated for the end panel, so that showEndState takes its rebind
     * branch after the first inflate.
     */
    private boolean endStateInflated;

    /**
     * Set when a snapshot is taken or via setShouldRestoreCover; restoreCover consumes it once to
     * rebind the card's own cover image.
     */
    private boolean shouldRestoreCoverFlag;

    private String vid;

    /**
     * Registered in play and removed in pause and releasePlayer, so only the playing card follows
     * global mute changes. The player is read into a local before the null check, and the mute
     * icon is updated only once the playing panel has been inflated.
     */
    private final CardSoundSettings.Listener soundListener = muted -> {
        final NSPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.setMuted(muted);
        }
        if (playingStateBinding != null) {
            updateMuteState();
        }
    };

    protected BaseItemVideoCardViewHolder(I binding) {
        super(binding);
    }

    /**
     * True makes a finished video restart from 0; false (the default, for the cards that do not
     * choose: ad, approve and publish cards) shows the end-state panel.
     */
    public boolean isLoopPlayback() {
        return false;
    }

    /**
     * Fills the cover layout from videoCard, so bindVideoCard must have run. A click anywhere on
     * the cover group goes to onItemClick with the cover image view.
     */
    public void bindCoverViews() {
        bindCoverView(coverBinding.cover, videoCard.getCover());
        bindBadgeView(coverBinding.coverBadge, videoCard);
        bindWatchCountAndDurationView(coverBinding.coverDuration, videoCard.getCount(), videoCard.getDuration());
        bindADView(coverBinding.coverAd, videoCard.getAttr());
        bindKView(coverBinding.coverK, videoCard.getResolution_type());
        bindVRView(coverBinding.coverVr, videoCard.isVr());
        coverBinding.coverModeGroup.setOnClickListener(v -> onItemClick(coverBinding.cover, videoCard));
    }

    @Override
    public void onViewRecycled2() {}

    @Override
    public void onViewAttached() {}

    /**
     * Order matters: if this is the registered autoplaying holder, it is paused and unregistered
     * first, so no other holder later pauses a released player. Then, unless already released, the
     * player is torn down and the card and vid are forgotten.
     */
    @Override
    public void onViewDetached() {
        Logger2.log(TAG, "onViewHolderDetached : " + videoCard.getTitle());
        if (AutoPlayRegistry.sAutoPlayingHolder != null && this == AutoPlayRegistry.sAutoPlayingHolder) {
            Logger2.log(TAG, "onViewRecycled 主动去暂停播放器: " + AutoPlayRegistry.sAutoPlayingHolder.getTitle());
            AutoPlayRegistry.sAutoPlayingHolder.pause();
            AutoPlayRegistry.sAutoPlayingHolder = null;
        }
        if (isReleased) return;
        isReleased = true;
        releasePlayer();
        videoCard = null;
        vid = null;
    }

    @Override
    public long getPlayerCurrentPosition() {
        // Reports 0 while no player exists, for example before play() or after release.
        return autoPlayer == null || autoPlayer.getPlayer() == null ? 0 : autoPlayer.getPlayer().getCurrentPosition();
    }

    @Override
    public long getPlayerDuration() {
        return autoPlayer == null || autoPlayer.getPlayer() == null ? 0 : autoPlayer.getPlayer().getDuration();
    }

    @Override
    public View getPlayerView() {
        return coverBinding == null ? null : coverBinding.getRoot();
    }

    @Override
    public Bitmap getSnapshot() {
        // Gives a frame only when the snapshot feature flag is on and the player is playing. A
        // non-null bitmap marks the cover for restoring, so restoreCover later puts the card's own
        // image back.
        if (!PlaybackCache.sStartDetailWithSnapshot) {
            return null;
        }
        Bitmap bitmap = null;
        if (player != null && player.isPlaying()) {
            bitmap = videoView.getSnapshot();
        }
        if (bitmap != null) {
            setShouldRestoreCover();
        }
        return bitmap;
    }

    @Override
    public String getTitle() {
        return videoCard == null ? "" : videoCard.getTitle();
    }

    @Override
    public boolean isEnded() {
        final NSPlayer p = autoPlayer == null ? null : autoPlayer.getPlayer();
        return p != null && p.isEnded();
    }

    @Override
    public boolean isPlayerPlaying() {
        return AutoPlayHelper.isHolderAutoPlayAllowed(this);
    }

    @Override
    public void bindUserNameView(NSCustomNameView userNameView, CreatorCardBean data) {
        if (userNameView != null && data != null) {
            userNameView.bindCreatorCardWithType(data, () -> onCreatorClick(coverBinding.cover, videoCard),
                    () -> {
                        if (itemClickListener != null) {
                            itemClickListener.onCreatorVipIconClick();
                        }
                    }, false, false);
        }
    }

    /**
     * The sound listener is removed before the guards, so even a pause that does nothing stops
     * mute updates. The guards then skip a released, already paused or never played holder. For
     * example, play, pause, pause: the second pause returns at the isPaused check.
     */
    @Override
    public void pause() {
        CardSoundSettings.removeListener(soundListener);
        Logger2.log(TAG, "调用了 pause 方法, mIsDisposable: " + isReleased + ",player: " + (player == null) + ": " + videoCard.getTitle());
        if (isReleased) return;
        if (isPaused) {
            Logger2.log(TAG, "已经暂停无需执行暂停: " + videoCard.getTitle());
            return;
        }
        if (!isPlaying) {
            Logger2.log(TAG, "没有执行过 play: " + videoCard.getTitle());
            return;
        }
        isPlaying = false;
        isPaused = true;
        if (autoPlayer != null) {
            autoPlayer.pausePlayer();
        }
    }

    /**
     * Clears isReleased and re-adds the sound listener before the isPlaying guard, so a repeated
     * play() still leaves both in place. Any other registered holder is paused and unregistered
     * here; startPlayback then registers this one.
     */
    @Override
    public void play() {
        CardSoundSettings.addListener(soundListener);
        isReleased = false;
        Logger2.log(TAG, "try to play: " + videoCard.getTitle());
        if (isPlaying) {
            Logger2.log(TAG, "已经播放无需播放: " + videoCard.getTitle());
            return;
        }
        isPlaying = true;
        isPaused = false;

        if (AutoPlayRegistry.sAutoPlayingHolder != null && this != AutoPlayRegistry.sAutoPlayingHolder) {
            Logger2.log(TAG, "主动去暂停播放器: " + AutoPlayRegistry.sAutoPlayingHolder.getTitle());
            AutoPlayRegistry.sAutoPlayingHolder.pause();
            AutoPlayRegistry.sAutoPlayingHolder = null;
        }

        startPlayback();
    }

    /**
     * Unlike onViewDetached, this keeps videoCard and vid, so a later play() can rebuild the
     * player through createPlayer.
     */
    @Override
    public void release() {
        if (isReleased) return;
        isReleased = true;
        releasePlayer();
    }

    @Override
    public void restoreCover() {
        if (shouldRestoreCoverFlag) {
            shouldRestoreCoverFlag = false;
            bindCoverView(coverBinding.cover, videoCard.getCover());
        }
    }

    @Override
    public void setShouldRestoreCover() {
        this.shouldRestoreCoverFlag = true;
    }

    @Override
    public void setSnapshotCover() {
        final Bitmap snapshot = VideoDetailLauncher.sVideoSnapShot;
        if (snapshot != null) {
            VideoDetailLauncher.applySnapshotToViews(coverBinding.cover);
            coverBinding.cover.setImageBitmap(snapshot);
        }
    }

    @Override
    public boolean shouldRestoreCover() {
        return shouldRestoreCoverFlag;
    }

    //-- private small functions -- //

    private final Runnable showControlsRunnable = () -> coverBinding.coverLoading.setVisibility(View.VISIBLE);

    /**
     * Kept as one instance so that removeCallbacks can cancel exactly the pending progress tick.
     */
    private final Runnable updateProgressRunnable = this::updateProgress;

    /**
     * Posted FADE_COVER_DURATION ms after the first frame, so the playing controls show just as
     * the 350 ms cover fade ends.
     */
    private final Runnable hideCoverRunnable = this::showPlayingControls;

    /**
     * Posted 3000 ms after a network tip; its cancel goes into playDisposables.
     */
    private final Runnable hideTipRunnable = () -> playingStateBinding.videoTips.setVisibility(View.INVISIBLE);

    /**
     * Used when a player already exists: it applies the current global mute before resuming. It is
     * posted rather than run, so the event subscriptions in startPlayback are added before
     * playback restarts.
     */
    private final Runnable startPlayRunnable = () -> {
        Logger2.log(TAG, "有 player 了，直接去播放: " + videoCard.getTitle() + ",mVideoView: " + videoView);
        if (autoPlayer != null) {
            player.setMuted(PlaybackCache.sIsMute);
            autoPlayer.playPlayer();
        }
    };

    /**
     * On the first call the stub is inflated; its listener binds the panel, sets the flag and
     * calls showEndState again, which now brings the panel forward and binds its buttons. The
     * listener is cleared on dispose.
     */
    private void showEndState() {
        if (endStateInflated) {
            endStateBinding.getRoot().bringToFront();
            bindEndStateViews();
        } else {
            final ViewStub stub = itemView.findViewById(R.id.video_mode_end_state_group);
            stub.setOnInflateListener((vs, inflated) -> {
                endStateBinding = ItemVideoCardLazyEndStateBinding.bind(inflated);
                endStateInflated = true;
                showEndState();
            });
            stub.inflate();
            playDisposables.add(Disposables.onDispose(() -> stub.setOnInflateListener(null)));
        }
    }

    /**
     * Resolves at once from the cached result for vid; the value is null when buildPlayerSource
     * finds neither a progressive list nor a dash source.
     */
    private Promise<PlayerMediaSource> loadLocalMedia() {
        return Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> {
            ModResult localModResult = PlaybackCache.getLocalModResult(vid);
            locker.resolve(buildPlayerSource(localModResult));
        });
    }

    /**
     * Formats vid and the appKey string into the API URL. The response is cached in PlaybackCache
     * before the promise resolves, so the onError checks and later binds find it; a request error
     * rejects the promise.
     */
    private Promise<PlayerMediaSource> loadRemoteMedia(String vid) {
        return Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> {
            String url = String.format(ApiConfig.VIDEO_MODE, vid, ResourceUtils.getStringByName("appKey"));
            MagicApiRequest.builder(ModResult.class).url(url).setResponseListener(response -> {
                ModResult data = response.data;
                PlaybackCache.putLocalModResult(vid, data);
                locker.resolve(buildPlayerSource(data));
            }).setErrorListener(locker::reject).promise();
        });
    }

    /**
     * Steps run in this order: the player is built with this card's loop choice, then muted from
     * the global flag, set to autoplay, sought to the saved progress for vid, and last handed its
     * media loader, so playback starts at the saved position.
     */
    private void createPlayer() {
        autoPlayer = new VideoCardAutoPlayer(itemView.getContext(), vid, videoCard, isLoopPlayback(), PlaybackCache.sBitrateByServer);
        player = autoPlayer.getPlayer();
        player.setMuted(PlaybackCache.sIsMute);
        player.setAutoPlay(true);
        long position = PlaybackCache.getLocalProgress(vid);
        player.seekTo(position);
        loadMediaInfo(player, vid);
    }

    /**
     * Turns the server result into player sources and needs a non-null resource. It returns null
     * only when both the progressive list and dash are missing; an empty progressive list still
     * gives a source. Example: progressive null and dash present give a dash-only source with null
     * progressive sources.
     */
    private static PlayerMediaSource buildPlayerSource(ModResult modResult) {
        ModResourceBean resource = modResult.getResource();
        ModDashBean dash = resource.getDash();
        List<ModProgressiveBean> progressive = resource.getProgressive();
        List<NSPlayerSource> playerSources = null;
        if (progressive != null) {
            playerSources = new ArrayList<>();
            for (ModProgressiveBean progressiveBean : progressive) {
                NSPlayerSource source = new NSPlayerSource();
                source.bitrate = progressiveBean.getBitrate();
                source.height = progressiveBean.getHeight();
                source.width = progressiveBean.getWidth();
                source.url = progressiveBean.getUrl();
                source.fps = progressiveBean.getFps();
                playerSources.add(source);
            }
        }
        NSPlayerSource dashSource = null;
        if (dash != null) {
            dashSource = new NSPlayerSource();
            dashSource.url = dash.getUrl();
        }
        if (playerSources == null && dash == null) {
            return null;
        }
        PlayerMediaSource playerMediaSource = new PlayerMediaSource();
        playerMediaSource.setDashSource(dashSource);
        playerMediaSource.setProgressiveSources(playerSources);
        playerMediaSource.setDisableRangeWhenZeroPosition(AppConfigManager.isDisableRangeWhenZeroPosition());
        return playerMediaSource;
    }

    /**
     * Registers this as the playing holder, resets the first-frame flag and hands the play group
     * to disposableContainer. It then builds a player or posts a resume of the existing one, and
     * subscribes to every player event, adding each subscription to playDisposables.
     */
    private void startPlayback() {
        AutoPlayRegistry.sAutoPlayingHolder = this;
        firstFrameRendered = false;
        if (playDisposables == null) {
            playDisposables = new ArrayList<>();
        }
        disposableContainer.setCurrent(Disposables.combineList(playDisposables));

        // 存在未释放的 player
        if (autoPlayer == null) {
            Logger2.log(TAG, "没有 player， 去注入 player: " + videoCard.getTitle());
            createPlayer();
        } else {
            handler.post(startPlayRunnable);
            playDisposables.add(Disposables.onDispose(() -> handler.removeCallbacks(startPlayRunnable)));
        }

        // Fades the cover out over 350 ms and posts the controls to appear when the fade ends. Its
        // cleanup cancels that post and makes the cover group visible again.
        IDisposable first = player.onFirstFrameRendered.on(i -> {
            if (firstFrameRendered) {
                return;
            }
            firstFrameRendered = true;
            Logger2.log(TAG, "播放器第一帧回调回来了，去播放: " + videoCard.getTitle() + ",mVideoView: " + videoView + ", first: " + player.onFirstFrameRendered.toString());
            VisibilityUtils.fadeOut(coverBinding.coverModeGroup, FADE_COVER_DURATION);
            handler.removeCallbacks(hideCoverRunnable);
            handler.postDelayed(hideCoverRunnable, FADE_COVER_DURATION);
            playDisposables.add(Disposables.onDispose(() -> {
                handler.removeCallbacks(hideCoverRunnable);
                VisibilityUtils.setTargetVisibility(coverBinding.coverModeGroup, View.VISIBLE, 0);
            }));
        });
        playDisposables.add(first);

        // Arms the delayed loading indicator. If the playing panel exists, a video view is added
        // only when the container is empty, since disposal may have removed it; otherwise the stub
        // is inflated and its listener builds the binding, the video view, the AD badge and the
        // mute icon.
        IDisposable playD = player.onPlay.on(i -> {
            Logger2.log(TAG, "IDisposable playD = mPlayer.onPlay.on(");
            setControlsVisible(true);
            if (playingStateInflated) {
                Logger2.log(TAG, "已经 inflate videoView: " + videoCard.getTitle());
                if (playingStateBinding.videoViewContainer.getChildCount() == 0) {
                    Logger2.log(TAG, "没有 VideoView，先去注入 VideoView: " + videoCard.getTitle());
                    videoView = View.inflate(itemView.getContext(), R.layout.item_player_view, playingStateBinding.videoViewContainer).findViewById(R.id.videoView);
                    videoView.setPlayer(player);
                    bindADView(playingStateBinding.videoAd, videoCard.getAttr());
                    updateMuteState();
                }
                playDisposables.add(Disposables.onDispose(playingStateBinding.videoViewContainer::removeAllViews));
            } else {
                Logger2.log(TAG, "执行 inflate videoView: " + videoCard.getTitle());
                ViewStub videoStub = itemView.findViewById(R.id.video_mode_playing_state_group);
                videoStub.setOnInflateListener((viewStub, view) -> {
                    playingStateInflated = true;
                    playingStateBinding = ItemVideoCardLazyPlayingStateBinding.bind(view);
                    if (playingStateBinding.videoViewContainer.getChildCount() == 0) {
                        videoView = View.inflate(itemView.getContext(), R.layout.item_player_view, playingStateBinding.videoViewContainer).findViewById(R.id.videoView);
                        videoView.setPlayer(player);
                    }
                    playDisposables.add(Disposables.onDispose(playingStateBinding.videoViewContainer::removeAllViews));
                    bindADView(playingStateBinding.videoAd, videoCard.getAttr());
                    updateMuteState();
                });
                videoStub.inflate();
                playDisposables.add(Disposables.onDispose(() -> videoStub.setOnInflateListener(null)));
            }
        });
        playDisposables.add(playD);

        // Acts only when the event value is true: it switches to the paused look and stops the
        // play report timer for this card.
        IDisposable playDPause = player.onPaused.on(isPlaying -> {
            if (isPlaying) {
                Logger2.log(TAG, "上个视频暂停: " + videoCard.getTitle());
                showPauseState();
                if (videoCard != null) {
                    ArticlePlayReporter.stopReportTimer(videoCard.getId(), 2);
                }
            }
        });
        playDisposables.add(playDPause);

        // A second handler on the same event: when the value is true it reports position and
        // duration, which are 0 without a player, with an empty request id when the card has no
        // attributes.
        IDisposable reportProgress = player.onPaused.on(isPlaying -> {
            if (isPlaying) {
                long currentPos = 0;
                long duration = 0;
                if (player != null) {
                    currentPos = player.getCurrentPosition();
                }
                if (player != null) {
                    duration = player.getDuration();
                }
                if (videoCard != null) {
                    ResourceAttributes attr = videoCard.getAttr();
                    String xp_data = attr == null ? "" : attr.getRecommended_request_id();
                    FeedEventLogger.reportPlayProgress(videoCard.getId() + "", xp_data, currentPos, duration, videoCard.getFrom(), null);
                }
            }
        });
        playDisposables.add(reportProgress);

        // A looping card seeks to 0 and posts play(). Any other card stops its report timer, puts
        // back a cover replaced by a snapshot, and shows the end panel.
        IDisposable onEndD = player.onEnd.on(i -> {
            if (isLoopPlayback()) {
                player.seekTo(0);
                handler.post(() -> {
                    Logger2.log(TAG, "isLoopPlayBack :" + isLoopPlayback() + "---player 重播: " + videoCard.getTitle() + ",mVideoView: " + videoView);
                    player.play();
                });
            } else {
                if (videoCard != null) {
                    ArticlePlayReporter.stopReportTimer(videoCard.getId(), 2);
                }
                restoreCover();
                showEndState();
            }
        });
        playDisposables.add(onEndD);

        // Checks run in order, and the first match picks the state: private gives 5, no cached
        // result gives 6, external gives 4, transcoding gives 8, reviewing gives 10, and no usable
        // sources gives 6. Only after these does the player's own error code matter. Example: a
        // cached result still transcoding gives showErrorState(8), the transcoding pending text.
        IDisposable onErrorD = player.onError.on(error -> {
            if (videoCard == null) {
                return;
            }
            if (videoCard.isIs_private()) {
                showErrorState(5); // 私密
                Logger2.log(TAG, "私密作品无需播放: " + videoCard.getTitle());
                return;
            }
            ModResult localModResult = PlaybackCache.getLocalModResult(vid);
            if (localModResult == null) {
                showErrorState(6);
                return;
            }
            if (localModResult.isExternal()) {
                showErrorState(4);
                return;
            }
            if (localModResult.isTranscoding()) {
                showErrorState(8);
                return;
            }
            if (localModResult.isReviewing()) {
                showErrorState(10);
                return;
            }
            if (localModResult.getResource() == null || buildPlayerSource(localModResult) == null) {
                showErrorState(6);
                return;
            }
            // Player codes matter only after the playing panel exists: -10001 and -10002 show
            // error 6, -10003 shows loading and the no_network tip, and any other code shows a
            // generic failure tip.
            if (playingStateInflated) {
                switch (error.getCode()) {
                    case -10001:
                    case -10002:
                        showErrorState(6);
                        break;
                    case -10003: // 无网络
                        setLoadingVisible(true);
                        showTip(ResourceUtils.getStringByName("no_network"));
                        break;
                    default:
                        showTip("加载失败");
                }
            }
        });
        playDisposables.add(onErrorD);
        // Toggles the player's loading indicator only when the playing panel exists and the cover
        // group is the first child of itemView.
        IDisposable onBufferingStateChangedD = player.onBufferingStateChanged.on(loading -> {
            final View view = itemView == null ? null : ((ViewGroup) itemView).getChildAt(0);
            if (playingStateInflated && view == coverBinding.coverModeGroup) {
                setLoadingVisible(loading);
            }
        });
        playDisposables.add(onBufferingStateChangedD);

        // Each event first cancels any pending progress tick, so ticks never pile up. When
        // playing, it starts the play report, runs one update at once, which then repeats every
        // second, hides loading and registers the stop of the ticks.
        IDisposable onPlaying = player.onPlaying.on(isPlaying -> {
            if (playingStateInflated) {
                handler.removeCallbacks(updateProgressRunnable);
                if (isPlaying) {
                    if (videoCard != null) {
                        ArticlePlayReporter.startReport(videoCard.getId(), 2);
                    }
                    updateProgressRunnable.run();
                    IDisposable stopUpdate = Disposables.onDispose(() -> {
                        handler.removeCallbacks(updateProgressRunnable);
                    });
                    setLoadingVisible(false);
                    playDisposables.add(stopUpdate);
                }
            }

        });
        playDisposables.add(onPlaying);

        // Shows the mobile network tip and hides it after 3 seconds; the pending hide is cancelled
        // on dispose.
        IDisposable onMobileConnectedD = player.onMobileConnected.on(i -> {
            if (playingStateInflated) {
                showTip(ResourceUtils.getStringByName("mobile_connected"));
                handler.postDelayed(hideTipRunnable, 3000);
                playDisposables.add(Disposables.onDispose(() -> handler.removeCallbacks(hideTipRunnable)));
            }
        });
        playDisposables.add(onMobileConnectedD);
        // Same pattern as the mobile tip, with the no_network text.
        IDisposable onNoNetworkD = player.onNoNetwork.on(i -> {
            if (playingStateInflated) {
                showTip(ResourceUtils.getStringByName("no_network"));
                handler.postDelayed(hideTipRunnable, 3000);
                playDisposables.add(Disposables.onDispose(() -> handler.removeCallbacks(hideTipRunnable)));
            }
        });
        playDisposables.add(onNoNetworkD);
    }

    /**
     * Skips private cards and cards with an empty vid. Otherwise it calls loadRemoteMedia; the
     * returned promise is not kept, so only the response listener caching the result in
     * PlaybackCache carries it forward, letting loadMediaInfo take the local path later.
     */
    private void loadVideoMode() {
        if (videoCard.isIs_private()) {
            return; // 私密视频无需加载
        }
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        loadRemoteMedia(vid);
    }

    /**
     * Destroys the player and detaches the video view, clears the active cleanup group and resets
     * both play flags. It then drops every pending handler post, including progress ticks and
     * delayed tips. Inflated panels and their bindings are kept for reuse.
     */
    private void releasePlayer() {
        CardSoundSettings.removeListener(soundListener);
        if (autoPlayer != null) {
            autoPlayer.destroyPlayer();
            autoPlayer = null;
        }
        if (videoView != null) {
            videoView.setPlayer(null);
        }
        videoView = null;
        disposableContainer.setCurrent(null);
        isPaused = false;
        isPlaying = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void setErrorVisible(boolean visible) {
        coverBinding.coverTips.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing is delayed 1500 ms, and the cancel is stored in pauseDisposables. Hiding cancels any
     * pending show and hides the indicator at once.
     */
    private void setControlsVisible(boolean visible) {
        if (visible) {
            handler.postDelayed(showControlsRunnable, 1500);
            final IDisposable disposable = Disposables.onDispose(() -> {
                handler.removeCallbacks(showControlsRunnable);
            });
            pauseDisposables.add(disposable);
        } else {
            handler.removeCallbacks(showControlsRunnable);
            coverBinding.coverLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The player gets a loader function rather than a source, and picks which one by whether
     * PlaybackCache already holds a result for vid, so a result fetched at bind time saves a
     * second request.
     */
    private void loadMediaInfo(NSPlayer player, String vid) {
        if (PlaybackCache.getLocalModResult(vid) != null) {
            Logger2.log(TAG, "loadMediaInfo from local");
            player.loadMediaInfo(this::loadLocalMedia);
        } else {
            Logger2.log(TAG, "loadMediaInfo from server");
            player.loadMediaInfo(() -> loadRemoteMedia(vid));
        }
    }

    private void setLoadingVisible(boolean visible) {
        playingStateBinding.videoPlayerLoading.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Maps the codes set in onError to text: 10 review pending, 8 transcoding pending, 5 and 4
     * fixed strings. Any other code, such as 6, keeps the generic failure text. It also shows the
     * tip view and cancels loading.
     */
    private void showErrorState(int code) {
        String text = "加载失败";
        switch (code) {
            case 10:
                text = AppConfigManager.getReviewPendingText();
                break;
            case 8:
                text = AppConfigManager.getTranscodingPendingText();
                break;
            case 5:
                text = "视频已加密";
                break;
            case 4:
                text = "需要在网页观看";
                break;
        }
        setErrorVisible(true);
        setControlsVisible(false);
        coverBinding.coverTips.setText(text);
    }

    /**
     * Needs the playing panel; the tip is hidden again on dispose.
     */
    private void showTip(String tip) {
        playingStateBinding.videoTips.setVisibility(View.VISIBLE);
        playDisposables.add(Disposables.onDispose(() -> playingStateBinding.videoTips.setVisibility(View.INVISIBLE)));
        playingStateBinding.videoTips.setText(tip);
    }

    /**
     * Reposts itself every 1000 ms, so it keeps running until onPlaying, disposal or releasePlayer
     * removes the callback. Without a player both values are 0.
     */
    private void updateProgress() {
        long duration = player == null ? 0 : player.getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        playingStateBinding.videoSeekBar.setPosition(position);
        playingStateBinding.videoSeekBar.setDuration(duration);
        handler.postDelayed(updateProgressRunnable, 1000);
    }

    /**
     * Reads the global mute flag rather than the listener's argument, and needs the playing panel
     * to exist.
     */
    private void updateMuteState() {
        playingStateBinding.videoMute.setSelected(PlaybackCache.sIsMute);
    }

    /**
     * Returns early once the card is gone. Replay clears firstFrameRendered so the cover fades
     * again, and seeks to 0 before a posted play(). WeChat share buttons show only when WeChat is
     * installed and QQ only when QQ is installed, while Weibo keeps its layout visibility. Each
     * click listener is cleared on dispose.
     */
    private void bindEndStateViews() {
        if (videoCard == null) {
            return;
        }
        bindCoverView(endStateBinding.videoEndStateCoverBlur, videoCard.getCover());
        endStateBinding.playerReplayReplay.setOnClickListener(v -> {
            firstFrameRendered = false;
            player.seekTo(0);
            handler.post(() -> {
                player.play();
                Logger2.log(TAG, "bindVideoEndState :---player 重播: " + videoCard.getTitle() + ",mVideoView: " + videoView);
            });
        });
        playDisposables.add(Disposables.onDispose(() -> endStateBinding.playerReplayReplay.setOnClickListener(null)));
        boolean wxInstalled = CommonUtils.isWxInstalled(NSApplication.INSTANCE.getContext());
        endStateBinding.playerReplayWechat.setVisibility(wxInstalled ? View.VISIBLE : View.GONE);
        endStateBinding.playerReplayWechat.setOnClickListener(v -> onEndStateShareVideoClick(videoCard, SharePlatform.WEIXIN, false));
        playDisposables.add(Disposables.onDispose(() -> endStateBinding.playerReplayWechat.setOnClickListener(null)));
        endStateBinding.playerReplayWechatCircle.setVisibility(wxInstalled ? View.VISIBLE : View.GONE);
        endStateBinding.playerReplayWechatCircle.setOnClickListener(v -> onEndStateShareVideoClick(videoCard, SharePlatform.WEIXIN_CIRCLE, false));
        playDisposables.add(Disposables.onDispose(() -> endStateBinding.playerReplayWechatCircle.setOnClickListener(null)));
        endStateBinding.playerReplayWechatSnapshoot.setVisibility(wxInstalled ? View.VISIBLE : View.GONE);
        endStateBinding.playerReplayWechatSnapshoot.setOnClickListener(v -> onEndStateShareVideoClick(videoCard, SharePlatform.WEIXIN, true));
        playDisposables.add(Disposables.onDispose(() -> endStateBinding.playerReplayWechatSnapshoot.setOnClickListener(null)));
        endStateBinding.playerReplayWechatCircleSnapshoot.setVisibility(wxInstalled ? View.VISIBLE : View.GONE);
        endStateBinding.playerReplayWechatCircleSnapshoot.setOnClickListener(v -> onEndStateShareVideoClick(videoCard, SharePlatform.WEIXIN_CIRCLE, true));
        playDisposables.add(Disposables.onDispose(() -> endStateBinding.playerReplayWechatCircleSnapshoot.setOnClickListener(null)));
        endStateBinding.playerReplayQQ.setVisibility(CommonUtils.isQqInstalled(NSApplication.INSTANCE.getContext()) ? View.VISIBLE : View.GONE);
        endStateBinding.playerReplayQQ.setOnClickListener(v -> onEndStateShareVideoClick(videoCard, SharePlatform.QQ, false));
        playDisposables.add(Disposables.onDispose(() -> endStateBinding.playerReplayQQ.setOnClickListener(null)));
        endStateBinding.playerReplayWeibo.setOnClickListener(v -> onEndStateShareVideoClick(videoCard, SharePlatform.SINA, false));
        playDisposables.add(Disposables.onDispose(() -> endStateBinding.playerReplayWeibo.setOnClickListener(null)));
    }

    /**
     * Shows mute and seek bar, applies the global mute again and brings the playing panel above
     * the cover. It links item and mute clicks, and registers cleanups that hide the controls,
     * reset the seek bar to 0 and clear the listeners.
     */
    private void showPlayingControls() {
        playingStateBinding.videoMute.setVisibility(View.VISIBLE);
        playingStateBinding.videoSeekBar.setVisibility(View.VISIBLE);
        player.setMuted(PlaybackCache.sIsMute);
        playingStateBinding.getRoot().bringToFront();
        playDisposables.add(Disposables.onDispose(() -> {
            setLoadingVisible(false);
        }));
        playingStateBinding.getRoot().setOnClickListener(v -> onItemClick(coverBinding.cover, videoCard));
        IDisposable onClickD = Disposables.onDispose(() -> playingStateBinding.getRoot().setOnClickListener(null));
        playDisposables.add(onClickD);
        playingStateBinding.videoMute.setOnClickListener(v -> toggleSound());
        IDisposable onToggleSoundD = Disposables.onDispose(() -> playingStateBinding.videoMute.setOnClickListener(null));
        playDisposables.add(onToggleSoundD);
        playDisposables.add(Disposables.onDispose(() -> {
            playingStateBinding.videoSeekBar.setVisibility(View.INVISIBLE);
            playingStateBinding.videoSeekBar.setPosition(0);
        }));
        playDisposables.add(Disposables.onDispose(() -> {
            playingStateBinding.videoMute.setVisibility(View.INVISIBLE);
        }));
    }

    /**
     * Hands the pause group to disposableContainer, hides loading and error, then puts the cover
     * group on top. An ended player's panel is brought forward first, so the cover still ends up
     * above it.
     */
    private void showPauseState() {
        if (pauseDisposables == null) {
            pauseDisposables = new ArrayList<>();
        }
        disposableContainer.setCurrent(Disposables.combineList(pauseDisposables));
        setControlsVisible(false);
        setErrorVisible(false);
        if (player != null && player.isEnded()) {
            playingStateBinding.getRoot().bringToFront();
        }
        coverBinding.coverModeGroup.bringToFront();
    }

    /**
     * Must run before any other call. A new Handler here binds to the calling thread's looper, and
     * fresh lists and container drop cleanup entries from the previous card. loadVideoMode then
     * prefetches the media info.
     */
    public void bindVideoCard(VideoCardBean item, ItemVideoCardCoverLayoutBinding viewBinding) {
        this.videoCard = item;
        this.coverBinding = viewBinding;
        handler = new Handler();
        pauseDisposables = new ArrayList<>();
        playDisposables = new ArrayList<>();
        disposableContainer = new SerialDisposable<>();
        vid = videoCard.getVid();
        loadVideoMode();
    }

    /**
     * Flips the global mute setting; soundListener applies it to the player and icon of the card
     * that is playing.
     */
    public void toggleSound() {
        CardSoundSettings.toggleMute();
    }
}
