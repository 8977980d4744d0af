/*
 * Wraps one ExoPlayer instance as a BasePlayer: it turns media sources into core players, mirrors
 * ExoPlayer analytics callbacks into its own state flags and event emitters, and keeps snapshots
 * for pausing and resuming. A source arrives through loadMediaInfo or setSource, which resets
 * state, builds a core player through PlayerFactory and rewires quality and playlist relays to
 * that core player's events. Playback calls such as prepare, play and seekTo only reach ExoPlayer
 * once the core player reports its source ready; an early seek is held until then. Errors are
 * recorded through setError, which also stores a snapshot that the connectivity listener replays
 * when the network comes back. Video decoder failures get one retry, in which the decoder selector
 * moves the failing decoder to the end of the list. Startup timings are logged only when the
 * source carries trace info.
 */
package com.dorrono.libs.player2.player;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoDecoderException;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.disposable.EventRelay;
import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Events;
import com.dorrono.libs.player2.player.coreplayer.BaseCorePlayer;
import com.dorrono.libs.player2.player.coreplayer.ProgressiveCorePlayer;
import com.dorrono.libs.player2.source.NSMediaInfoFactory;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.source.PlayerSourceConverter;
import com.dorrono.libs.player2.utils.NSConnectionUtils;
import com.dorrono.libs.player2.utils.QualityUtils;
import com.dorrono.libs.player2.view.VideoSize;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;

@SuppressWarnings("FieldCanBeLocal")
public class NSPlayer extends BasePlayer {
    private static final String TAG = "ns_player";
    private static final String PERF_TAG = "LandscapeFeedPerf";
    /**
     * A decoder failure is retried through recoverFromVideoDecoderError only while the count is
     * below this, so with 1 the second failure before a reset is reported as an error.
     */
    private static final int MAX_VIDEO_DECODER_RECOVERY_COUNT = 1;

    private final boolean mHandleAudioFocus;
    private final Context mAppContext;
    private SimpleExoPlayer mInternalExoPlayer;
    private PlayerMediaSource mLastSource;
    /**
     * Seek target stored while no source is ready; setSource applies it to the new core player and
     * sets it back to 0, and 0 means no pending seek.
     */
    private long mDelayedSeekToPosition;

    /**
     * Snapshot from saveState, written by stop() and setError() and replayed by start() or by the
     * connectivity listener.
     */
    private Bundle mSaveState;
    /**
     * Set by stop() and cleared by start(); while set, the connectivity listener does not restore
     * the snapshot.
     */
    private boolean mTempStop;
    private boolean mIsLoop = false;
    private boolean mIsMuted = false;
    private boolean mIsAutoPlay = false;
    private String customUserAgent;
    private String customReferer;
    private float mPlaySpeed = 1f;
    private AudioManager mAudioManager;
    private int mAudioMaxVolume;
    private int mCurrentVolume;
    private int mVolume;
    /**
     * Handed to each new core player in setSource as its starting bitrate.
     */
    private int mInitialBitrate = 3200000;

    private boolean mIsFirstFrameRendered;
    /**
     * True until prepare() calls ExoPlayer.prepare() or ExoPlayer reports STATE_READY, and true
     * again on STATE_IDLE or reset(); prepare() only calls ExoPlayer.prepare() while it is set.
     */
    private boolean mIsIdle = true;

    /**
     * Generation parsed from the media id of the item whose first frame was rendered, or -1 when
     * none has rendered since the last reset.
     */
    private long mRenderedFirstFrameGeneration = -1L;
    private BaseCorePlayer mCorePlayer;

    private final EventRelay<QualityLevel> _onQualityChanged = _register(new EventRelay<>());
    private final Emitter<QualityLevel> _onQualityRequested = _register(new Emitter<>());
    private final EventRelay<PlayList> _onPlayListChanged = _register(new EventRelay<>());
    private final EventRelay<Boolean> _onAutoChange = _register(new EventRelay<>());
    private final Emitter<Boolean> _onSeekStateChanged = _register(new Emitter<>());
    private final Emitter<Boolean> _onBufferingStateChanged = _register(new Emitter<>());

    //  播放结束
    private final Emitter<Object> _onEnd = _register(new Emitter<>());

    //  开始播放
    private final Emitter<Object> _onPlay = _register(new Emitter<>());

    //  是否真正播放，播放暂停都会有
    private final Emitter<Boolean> _onPlaying = _register(new Emitter<>());

    //  是否暂停
    private final Emitter<Boolean> _onPaused = _register(new Emitter<>());

    //  播放出错
    private final Emitter<NSMediaError> _onError = _register(new Emitter<>());
    private final Emitter<VideoSize> _onVideoSize = _register(new Emitter<>());
    /**
     * The emitters from here down are registered for disposal in the constructor and not where
     * they are declared.
     */
    private final Emitter<Integer> _onVolumeChanged = new Emitter<>();
    private final Emitter<Boolean> _onPlayWhenReadyChanged = new Emitter<>();
    private final Emitter<Object> _onFirstFrameRendered = new Emitter<>();
    private final Emitter<Object> _onMobileConnected = new Emitter<>();
    private final Emitter<Object> _onNoNetwork = new Emitter<>();

    /**
     * Holds the current core player; setSource puts each new one here and reset() puts null here.
     */
    private final SerialDisposable<BaseCorePlayer> mCorePD = new SerialDisposable<>();

    private boolean mIsEnded;
    private boolean mIsError;
    private NSMediaError mMediaError;
    private boolean mIsBuffering;
    private boolean mIsSeeking;
    private boolean mIsPlaying;
    private boolean mIsPaused;
    private int mVideoDecoderRecoveryCount;
    /**
     * Volatile because getDecoderInfos, which ExoPlayer calls through the renderers factory, reads
     * the name that the error listener writes.
     */
    @Nullable
    private volatile String mFailedVideoDecoderName;
    /**
     * Quality id last asked for, either by requestQualityById or by the quality changed event;
     * "auto" until either happens.
     */
    private String mRequestedQualityId = "auto";
    private String mTraceInfo;
    /**
     * Generation of the current source, used to build the expected media id "trace-<generation>"
     * when spotting stale events; -1 means unknown.
     */
    private long mTraceGeneration = -1L;
    /**
     * Trace timestamps hold SystemClock.elapsedRealtime() values, and 0 means not yet set, which
     * traceCost reports as -1.
     */
    private long mTraceSwitchStartMs;
    private long mTraceLoadMediaInfoStartMs;
    private long mTraceSourceStartMs;
    private long mTraceSetSourceStartMs;
    private long mTraceReadyMs;
    private long mTraceStartupBufferingStartMs;

    public NSPlayer(Context appContext) {
        this(appContext, true);
    }

    public NSPlayer(Context appContext, boolean handleAudioFocus) {
        mHandleAudioFocus = handleAudioFocus;
        mAppContext = appContext.getApplicationContext();
        // ExoPlayer must exist before systemObserver and the event setup below, because listeners
        // and getters use it right away.
        createExoPlayer();
        _register(mCorePD);
        systemObserver();
        // Disposing the player runs reset(), which clears state flags and drops the current core
        // player.
        _register(Disposables.onDispose(this::reset));
        this.onQualityChanged = _onQualityChanged.event;
        this._register(_onQualityChanged);
        // Keeps mRequestedQualityId in line with the quality the core player reports, so a later
        // requestQualityById compares against the quality actually chosen.
        _register(_onQualityChanged.event.on(quality -> {
            mRequestedQualityId = QualityUtils.getQualityId(quality);
        }));
        this.onQualityRequested = _onQualityRequested.event;
        this._register(_onQualityRequested);
        this.onPlayListChanged = _onPlayListChanged.event;
        this._register(_onPlayListChanged);
        this.onAutoChanged = _onAutoChange.event;
        this._register(_onAutoChange);
        this.onSeekStateChanged = _onSeekStateChanged.event;
        this._register(_onSeekStateChanged);
        this.onBufferingStateChanged = _onBufferingStateChanged.event;
        this._register(_onBufferingStateChanged);
        this.onPlaying = _onPlaying.event;
        this._register(_onPlaying);
        this.onPaused = _onPaused.event;
        this._register(_onPaused);
        this.onEnd = _onEnd.event;
        this._register(_onEnd);
        this.onPlay = _onPlay.event;
        this._register(_onPlay);
        this.onError = _onError.event;
        this._register(_onError);
        this.onVideoSize = _onVideoSize.event;
        this._register(_onVideoSize);
        this.onVolumeChanged = _onVolumeChanged.event;
        this._register(_onVolumeChanged);
        this.onPlayWhenReadyChanged = _onPlayWhenReadyChanged.event;
        this._register(_onPlayWhenReadyChanged);
        this.onFirstFrameRendered = _onFirstFrameRendered.event;
        this._register(_onFirstFrameRendered);
        this.onMobileConnected = _onMobileConnected.event;
        this._register(_onMobileConnected);
        this.onNoNetwork = _onNoNetwork.event;
        this._register(_onNoNetwork);
    }

    private void createExoPlayer() {
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(mAppContext);
        // Decoder fallback lets ExoPlayer try the next decoder in the list that getDecoderInfos
        // returns when one fails to initialise.
        final DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mAppContext)
                .setMediaCodecSelector(this::getDecoderInfos)
                .setEnableDecoderFallback(true);
        mInternalExoPlayer = new SimpleExoPlayer.Builder(mAppContext, renderersFactory)
                .setTrackSelector(trackSelector)
                .build();
        // Registered cleanup stops and releases ExoPlayer when this player is disposed.
        _register(() -> {
            Logger2.debug("nsPlayer", "createExoPlayer: release");
            mInternalExoPlayer.stop();
            mInternalExoPlayer.release();
        });

        // Repeat mode is set from mIsLoop, which is still false at this point, so looping starts
        // off until setLoop is called.
        mInternalExoPlayer.setRepeatMode(mIsLoop ? SimpleExoPlayer.REPEAT_MODE_ONE : SimpleExoPlayer.REPEAT_MODE_OFF);
        // The flag passed in the constructor decides whether ExoPlayer takes and gives up audio
        // focus itself.
        mInternalExoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, mHandleAudioFocus);
        mInternalExoPlayer.addAnalyticsListener(mComponentListener);
        _register(() -> mInternalExoPlayer.removeAnalyticsListener(mComponentListener));
    }

    // Moves the decoder that failed before and Qualcomm low-latency decoders behind the others.
    private List<MediaCodecInfo> getDecoderInfos(
            String mimeType,
            boolean requiresSecureDecoder,
            boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {
        // Starts from the default selector's list and, when nothing needs moving or there are
        // fewer than two decoders, returns that list as it is.
        List<MediaCodecInfo> decoderInfos = MediaCodecSelector.DEFAULT.getDecoderInfos(
                mimeType,
                requiresSecureDecoder,
                requiresTunnelingDecoder);
        String failedDecoderName = mFailedVideoDecoderName;
        // For example, with [A, c2.qti.x.low_latency, B] after A failed, the three passes below
        // give [B, c2.qti.x.low_latency, A]: untouched decoders first, low-latency ones next, the
        // failed one last.
        if (decoderInfos.size() < 2 || !shouldReorderDecoders(decoderInfos, failedDecoderName)) {
            return decoderInfos;
        }

        List<MediaCodecInfo> reordered = new ArrayList<>(decoderInfos.size());
        for (MediaCodecInfo decoderInfo : decoderInfos) {
            if (!isFailedDecoder(decoderInfo, failedDecoderName) && !isQualcommLowLatencyDecoder(decoderInfo)) {
                reordered.add(decoderInfo);
            }
        }
        for (MediaCodecInfo decoderInfo : decoderInfos) {
            if (!isFailedDecoder(decoderInfo, failedDecoderName) && isQualcommLowLatencyDecoder(decoderInfo)) {
                reordered.add(decoderInfo);
            }
        }
        // A failed decoder that is also a low-latency one is skipped by both earlier passes and
        // only lands here, at the end.
        for (MediaCodecInfo decoderInfo : decoderInfos) {
            if (isFailedDecoder(decoderInfo, failedDecoderName)) {
                reordered.add(decoderInfo);
            }
        }
        return Collections.unmodifiableList(reordered);
    }

    /**
     * Returns true as soon as one decoder is the failed one or has a low-latency name, so a list
     * with neither is not copied.
     */
    private static boolean shouldReorderDecoders(List<MediaCodecInfo> decoderInfos, @Nullable String failedDecoderName) {
        for (MediaCodecInfo decoderInfo : decoderInfos) {
            if (isFailedDecoder(decoderInfo, failedDecoderName) || isQualcommLowLatencyDecoder(decoderInfo)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFailedDecoder(MediaCodecInfo decoderInfo, @Nullable String failedDecoderName) {
        // An empty or null failed name matches nothing, so before any failure only low-latency
        // decoders are moved.
        return !TextUtils.isEmpty(failedDecoderName) && failedDecoderName.equals(decoderInfo.name);
    }

    private static boolean isQualcommLowLatencyDecoder(MediaCodecInfo decoderInfo) {
        // Matches names that begin with "c2.qti." and end with ".low_latency".
        return decoderInfo.name.startsWith("c2.qti.") && decoderInfo.name.endsWith(".low_latency");
    }

    /**
     * Returns true when the error was handled by preparing again, in which case onPlayerError
     * reports nothing to listeners.
     */
    private boolean recoverFromVideoDecoderError(ExoPlaybackException error) {
        // Only renderer errors qualify, and only while the retry count is below the limit.
        if (mVideoDecoderRecoveryCount >= MAX_VIDEO_DECODER_RECOVERY_COUNT
                || error.type != ExoPlaybackException.TYPE_RENDERER) {
            return false;
        }

        Throwable rendererException = error.getRendererException();
        // Walks the cause chain until a MediaCodecVideoDecoderException is found; if none is
        // found, the error is not a video decoder failure and is left to the normal error path.
        while (rendererException != null && !(rendererException instanceof MediaCodecVideoDecoderException)) {
            rendererException = rendererException.getCause();
        }
        if (!(rendererException instanceof MediaCodecVideoDecoderException)) {
            return false;
        }

        MediaCodecInfo codecInfo = ((MediaCodecVideoDecoderException) rendererException).codecInfo;
        // Without codec info the name stays as before, but the attempt is still counted and
        // playback is still prepared again.
        if (codecInfo != null) {
            mFailedVideoDecoderName = codecInfo.name;
        }

        mVideoDecoderRecoveryCount++;
        trace("exo_video_decoder_recovery", "attempt=" + mVideoDecoderRecoveryCount
                + " decoder=" + mFailedVideoDecoderName
                + " position=" + mInternalExoPlayer.getCurrentPosition());
        Logger2.error(TAG, "Recovering from video decoder failure. attempt=" + mVideoDecoderRecoveryCount
                + ", decoder=" + mFailedVideoDecoderName, error);
        // Preparing again makes the renderer query decoders once more, so getDecoderInfos now puts
        // the failed decoder last.
        mInternalExoPlayer.prepare();
        return true;
    }

    /**
     * Turns ExoPlayer analytics callbacks into this player's flags and events, and writes trace
     * lines for startup timing.
     */
    private final AnalyticsListener mComponentListener = new AnalyticsListener() {
        @Override
        public void onPlaybackStateChanged(final @NonNull EventTime eventTime, final int state) {
            trace("exo_state", "state=" + state + " " + eventTraceInfo(eventTime));
            switch (state) {
                case Player.STATE_IDLE:
                    mIsIdle = true;
                    // A player going idle while buffering reports buffering as finished so
                    // listeners do not show a spinner forever.
                    if (mIsBuffering) {
                        mIsBuffering = false;
                        _onBufferingStateChanged.fire(false);
                    }
                    break;
                case Player.STATE_BUFFERING:
                    // Only the first buffering before the first frame sets the startup timestamp;
                    // later rebuffers leave it alone because it is no longer 0.
                    if (!mIsFirstFrameRendered && mTraceStartupBufferingStartMs <= 0L) {
                        mTraceStartupBufferingStartMs = SystemClock.elapsedRealtime();
                    }
                    trace("exo_buffering", "phase=" + (mIsFirstFrameRendered ? "rebuffer" : "startup")
                            + " " + eventTraceInfo(eventTime));
                    mIsEnded = false;
                    mIsBuffering = true;
                    _onBufferingStateChanged.fire(true);
                    break;
                case Player.STATE_READY:
                    if (!mIsFirstFrameRendered) {
                        mTraceReadyMs = SystemClock.elapsedRealtime();
                    }
                    trace("exo_ready", "phase=" + (mIsFirstFrameRendered ? "playback" : "startup")
                            + " costStartupBuffering=" + traceCost(mTraceStartupBufferingStartMs)
                            + " " + eventTraceInfo(eventTime));
                    // Reaching READY clears an earlier error and ends any seek and buffering shown
                    // to listeners.
                    mIsError = false;
                    mIsIdle = false;
                    mIsEnded = false;
                    _onSeekStateChanged.fire(false);
                    if (mIsBuffering) {
                        mIsBuffering = false;
                        _onBufferingStateChanged.fire(false);
                    }
                    break;
                case Player.STATE_ENDED:
                    if (mIsBuffering) {
                        mIsBuffering = false;
                        _onBufferingStateChanged.fire(false);
                    }

                    mIsEnded = true;
                    _onEnd.fire(com.dorrono.libs.disposable.Events.EMPTY);
                    // Clearing the first-frame flag makes the next buffering of a new start count
                    // as startup in the traces.
                    mIsFirstFrameRendered = false;

                    // With no media items left after the end, listeners see buffering again.
                    if (mInternalExoPlayer.getMediaItemCount() == 0) {
                        mIsBuffering = true;
                        _onBufferingStateChanged.fire(true);
                    }
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(final @NonNull EventTime eventTime, int reason) {
            switch (reason) {
                // Both a seek and an automatic move to the next item end the seek state; other
                // discontinuity reasons are ignored.
                case Player.DISCONTINUITY_REASON_SEEK:
                    _onSeekStateChanged.fire(false);
                    break;
                case Player.DISCONTINUITY_REASON_AUTO_TRANSITION:
                    _onSeekStateChanged.fire(false);
                    break;
            }
        }

        @Override
        public void onIsPlayingChanged(final @NonNull EventTime eventTime, boolean isPlaying) {
            mIsPlaying = isPlaying;
            trace("exo_isPlayingChanged", "isPlaying=" + isPlaying
                    + " phase=" + (mIsFirstFrameRendered ? "playback" : "startup")
                    + " costReadyToEvent=" + traceCost(mTraceReadyMs)
                    + " " + eventTraceInfo(eventTime));
            _onPlaying.fire(isPlaying);
        }

        @Override
        public void onPlayWhenReadyChanged(@NonNull EventTime eventTime, boolean playWhenReady, int reason) {
            _onPlayWhenReadyChanged.fire(playWhenReady);
        }

        @Override
        public void onRenderedFirstFrame(@NonNull EventTime eventTime, @Nullable Object output, long renderTimeMs) {
            // Records which source generation produced the first frame so callers can compare it
            // with getTraceGeneration.
            mRenderedFirstFrameGeneration = eventMediaGeneration(eventTime);
            mIsFirstFrameRendered = true;
            trace("exo_first_frame", "costReadyToFirstFrame=" + traceCost(mTraceReadyMs)
                    + " costBufferingToFirstFrame=" + traceCost(mTraceStartupBufferingStartMs)
                    + " renderedGeneration=" + mRenderedFirstFrameGeneration
                    + " " + eventTraceInfo(eventTime));
            _onFirstFrameRendered.fire(com.dorrono.libs.disposable.Events.EMPTY);
        }

        @Override
        public void onPlayerError(@NonNull EventTime eventTime, @NonNull ExoPlaybackException error) {
            trace("exo_error", "type=" + error.type
                    + " phase=" + (mIsFirstFrameRendered ? "playback" : "startup")
                    + " " + eventTraceInfo(eventTime));
            PlayerLogger.log("EventLogger", "播放器 汇报 出来 onPlayerError");
            // A handled decoder retry returns here, leaving buffering and error state untouched.
            if (recoverFromVideoDecoderError(error)) {
                return;
            }
            if (mIsBuffering) {
                mIsBuffering = false;
                _onBufferingStateChanged.fire(false);
            }
            error.printStackTrace();
            String msg = error.getMessage();
            if (msg == null) {
                msg = "error";
            }
            // Error code -10003 is used when no network is available at the time of the error and
            // -10002 otherwise.
            if (!NSConnectionUtils.isNetworkAvailable()) {
                setError(-10003, msg, throwableToString(error));
            } else {
                setError(-10002, msg, throwableToString(error));
            }
        }

        @Override
        public void onSurfaceSizeChanged(@NonNull EventTime eventTime, int width, int height) {
            // Reports the size of the output surface, not the decoded video's own size.
            VideoSize videoSize = new VideoSize();
            videoSize.width = width;
            videoSize.height = height;
            _onVideoSize.fire(videoSize);
        }
    };

    /**
     * Turns a media id such as "trace-42" into 42; "none", any other prefix or a suffix that is
     * not a number gives -1.
     */
    private long eventMediaGeneration(AnalyticsListener.EventTime eventTime) {
        String eventMediaId = eventMediaId(eventTime);
        if (!eventMediaId.startsWith("trace-")) {
            return -1L;
        }
        try {
            return Long.parseLong(eventMediaId.substring("trace-".length()));
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private String eventMediaId(AnalyticsListener.EventTime eventTime) {
        // Any missing timeline, empty timeline or window index out of range gives "none" instead
        // of throwing.
        if (eventTime == null || eventTime.timeline == null || eventTime.timeline.isEmpty()
                || eventTime.windowIndex < 0 || eventTime.windowIndex >= eventTime.timeline.getWindowCount()) {
            return "none";
        }
        Timeline.Window window = eventTime.timeline.getWindow(eventTime.windowIndex, new Timeline.Window());
        MediaItem mediaItem = window.mediaItem;
        if (mediaItem == null || TextUtils.isEmpty(mediaItem.mediaId)) {
            return "none";
        }
        return mediaItem.mediaId;
    }

    private String eventTraceInfo(AnalyticsListener.EventTime eventTime) {
        String eventMediaId = eventMediaId(eventTime);
        // A line is marked stale only when both the event's media id and the expected one are
        // known and differ, for example an event from "trace-41" while the generation is 42.
        String expectedMediaId = mTraceGeneration >= 0 ? "trace-" + mTraceGeneration : "none";
        boolean stale = !"none".equals(eventMediaId) && !"none".equals(expectedMediaId)
                && !expectedMediaId.equals(eventMediaId);
        return "eventMediaId=" + eventMediaId
                + " traceGeneration=" + mTraceGeneration
                + " stale=" + stale;
    }

    public void setInitialBitrate(int bitrate) {
        mInitialBitrate = bitrate;
    }

    /**
     * Leaves mTraceLoadMediaInfoStartMs and mTraceSetSourceStartMs alone because their callers set
     * those themselves.
     */
    private void resetStartupTraceTimings() {
        mTraceSwitchStartMs = 0L;
        mTraceSourceStartMs = 0L;
        mTraceReadyMs = 0L;
        mTraceStartupBufferingStartMs = 0L;
    }

    @Override
    public boolean isPlayWhenReady() {
        return mInternalExoPlayer.getPlayWhenReady();
    }

    @Override
    public SimpleExoPlayer getPlayer() {
        return mInternalExoPlayer;
    }

    @Override
    public void prepare() {
        // Calling prepare before the core player has a ready source reports error -10001 instead
        // of preparing an empty player.
        if (!isReady()) {
            setError(-10001, "prepare() was called before a playable source was ready");
            return;
        }
        mIsEnded = false;
        // ExoPlayer is only prepared from idle, so repeated calls while loaded do nothing more.
        if (mIsIdle) {
            mIsIdle = false;
            mInternalExoPlayer.prepare();
        }
    }

    @Override
    public void play() {
        trace("play_call", "isReady=" + isReady() + " isError=" + isError());
        // The paused and play events fire before the readiness check, so listeners see them even
        // when play then fails.
        mIsPaused = false;
        _onPaused.fire(false);
        _onPlay.fire(Events.EMPTY);
        if (!isReady()) {
            setError(-10001, "play() was called before a playable source was ready");
            return;
        }
        // In an error state the saved error is raised again rather than resuming, and ExoPlayer's
        // play is not called.
        if (isError()) {
            if (mMediaError != null) {
                setError(mMediaError.getCode(), mMediaError.getMessage(), mMediaError.getDetail());
            } else {
                setError(-10001, "Player was in an error state without saved error details");
            }
            return;
        }
        mInternalExoPlayer.play();
    }

    @Override
    public void pause() {
        // In an error state ExoPlayer is left as it is, but the paused flag and event still
        // change.
        if (!isError()) {
            mInternalExoPlayer.pause();
        }
        mIsPaused = true;
        _onPaused.fire(true);
    }

    @Override
    public void stop() {
        // Only the first stop takes a snapshot, so a second stop cannot overwrite it with stopped
        // state.
        if (!mTempStop) {
            mTempStop = true;
            mSaveState = saveState();
            // Passing false stops playback without clearing the player's media items, so
            // restoreState can prepare the same item again.
            mInternalExoPlayer.stop(false);
        }
    }

    @Override
    public void start() {
        // start() only does work after stop(), and restores the snapshot stop() took.
        if (mTempStop) {
            mTempStop = false;
            if (mSaveState != null) {
                restoreState(mSaveState);
            }
        }
    }

    /**
     * Clears playback flags and decoder retry state and drops the current source; mMediaError,
     * mSaveState and the pending seek are not touched here.
     */
    @Override
    public void reset() {
        mIsBuffering = false;
        mIsSeeking = false;
        mIsPlaying = false;
        mIsPaused = false;
        mIsEnded = false;
        mIsError = false;
        mIsIdle = true;
        setPlaySpeed(1f);
        mIsFirstFrameRendered = false;
        mRenderedFirstFrameGeneration = -1L;
        mVideoDecoderRecoveryCount = 0;
        mFailedVideoDecoderName = null;

        mLastSource = null;
        mCorePD.setCurrent(null);
    }

    /**
     * Clears trace data and player state at once, then resolves the factory asynchronously and
     * passes the result to setSource, or reports -10001 if it is rejected.
     */
    @Override
    public void loadMediaInfo(NSMediaInfoFactory mediaInfoFactory) {
        Log.i("VideoReturnTrace",
                "event=player_load_source player=" + System.identityHashCode(this)
                        + " exo=" + System.identityHashCode(mInternalExoPlayer)
                        + " oldGeneration=" + mTraceGeneration
                        + " oldPosition=" + getCurrentPosition());
        mTraceLoadMediaInfoStartMs = SystemClock.elapsedRealtime();
        mTraceInfo = null;
        mTraceGeneration = -1L;
        resetStartupTraceTimings();
        reset();
        mediaInfoFactory.get().then(new DirectResolver<PlayerMediaSource, Void>() {
            @Override
            public Void reject(Exception e) {
                trace("factory_resolve_error", "costLoadMediaInfo=" + traceCost(mTraceLoadMediaInfoStartMs));
                setError(-10001, e.getMessage(), throwableToString(e));
                return null;
            }

            @Override
            public Void resolve(PlayerMediaSource r) {
                // These trace fields are set again in setSource; setting them here lets the two
                // trace lines below already carry the new source's trace info.
                mTraceInfo = r == null ? null : r.getTraceInfo();
                mTraceGeneration = r == null ? -1L : r.getTraceGeneration();
                mTraceSwitchStartMs = r == null ? 0L : r.getSwitchStartMs();
                mTraceSourceStartMs = SystemClock.elapsedRealtime();
                trace("loadMediaInfo_source_resolved", "costLoadMediaInfo=" + traceCost(mTraceLoadMediaInfoStartMs));
                trace("factory_resolve_success", "costLoadMediaInfo=" + traceCost(mTraceLoadMediaInfoStartMs));
                setSource(r);
                return null;
            }
        });
    }

    @Override
    public void setSource(@NonNull PlayerMediaSource source) {
        mTraceSetSourceStartMs = SystemClock.elapsedRealtime();
        // Switching from an earlier source first resets state, so flags from the old media do not
        // leak into the new one.
        if (mLastSource != null) {
            reset();
        }

        mTraceInfo = source.getTraceInfo();
        mTraceGeneration = source.getTraceGeneration();
        mTraceSwitchStartMs = source.getSwitchStartMs();
        mTraceSourceStartMs = mTraceSetSourceStartMs;
        mTraceReadyMs = 0L;
        mTraceStartupBufferingStartMs = 0L;
        trace("set_source_start", "cacheRequested=" + source.isCacheRequested());
        mLastSource = source;

        NSPlayerSource nsPlayerInputSource = PlayerSourceConverter.convert(source);
        // A source that cannot be converted reports -10001 and leaves no new core player in place.
        if (nsPlayerInputSource == null) {
            trace("set_source_error", "reason=no_source");
            setError(-10001, "No playable source was created from NSPlayerInputSource");
            return;
        }
        mCorePlayer = PlayerFactory.createPlayer(mAppContext, mInternalExoPlayer, nsPlayerInputSource);
        // Caching only counts as in effect when it was requested and the progressive core player
        // was chosen.
        boolean cacheEffective = mCorePlayer instanceof ProgressiveCorePlayer && source.isCacheRequested();
        trace("source_selected", "core=" + mCorePlayer.getClass().getSimpleName()
                + " cacheEffective=" + cacheEffective
                + " urlHash=" + PlayerCacheUtil.toHashHex(nsPlayerInputSource.url));
        mCorePD.setCurrent(mCorePlayer);

        mCorePlayer.setSource(mLastSource);
        mCorePlayer.setInitialBitrate(mInitialBitrate);
        mCorePlayer.setAutoPlay(mIsAutoPlay);
        mCorePlayer.setCustomUserAgent(customUserAgent);
        mCorePlayer.setCustomReferer(customReferer);

        trace("core_set_source_start", null);
        // A seek asked for before any source was ready is applied to the new core player here and
        // then cleared.
        if (mDelayedSeekToPosition != 0) {
            mCorePlayer.seekTo(mDelayedSeekToPosition);
            mDelayedSeekToPosition = 0;
        }

        // Applies the stored mute flag to ExoPlayer again for the new source.
        setMuted(mIsMuted);
        // The relays now forward the new core player's events, so quality, playlist and
        // auto-quality listeners follow whichever core player is current.
        _onPlayListChanged.setInputEvent(mCorePlayer.trackListEvent);
        _onQualityChanged.setInputEvent(mCorePlayer.qualityEvent);
        _onAutoChange.setInputEvent(mCorePlayer.autoQualityEvent);
        // With auto-play on, listeners get the play event here because play() is not called.
        if (mIsAutoPlay) {
            _onPlay.fire(Events.EMPTY);
        }
        trace("set_source_finish", "costSetSource=" + traceCost(mTraceSetSourceStartMs));
    }

    /**
     * Renders the full stack trace, causes included, as the detail text of an NSMediaError.
     */
    private static String throwableToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    /**
     * Writes nothing unless the current source carries trace info, so untraced sources cost only
     * this check.
     */
    private void trace(String event, @Nullable String detail) {
        if (TextUtils.isEmpty(mTraceInfo)) {
            return;
        }
        String message = mTraceInfo + " event=" + event
                + " layer=player playerHash=" + hashCode()
                + " costSwitch=" + traceCost(mTraceSwitchStartMs)
                + " costSource=" + traceCost(mTraceSourceStartMs);
        if (!TextUtils.isEmpty(detail)) {
            message += " " + detail;
        }
        Logger2.debug(PERF_TAG, message);
    }

    /**
     * Gives elapsed milliseconds since startMs, or -1 if it was never set; for example a start of
     * 1000 and a clock of 1250 give 250.
     */
    private long traceCost(long startMs) {
        return startMs > 0L ? SystemClock.elapsedRealtime() - startMs : -1L;
    }

    public void setNextSourceStartPosition(long startPosition) {
        // Negative positions become 0, which setSource treats as no seek.
        mDelayedSeekToPosition = Math.max(0, startPosition);
    }

    /**
     * Replays a snapshot in a fixed order: prepare, stop early for an ended or failed snapshot,
     * then seek and resume or pause.
     */
    @Override
    public void restoreState(@NonNull Bundle state) {
        boolean playWhenReady = state.getBoolean(SAVE_STATE_PLAY_WHEN_READY);
        long position = state.getLong(SAVE_STATE_POSITION);
        NSMediaError error = state.getParcelable(SAVE_STATE_ERROR);
        boolean isEnd = state.getBoolean(SAVE_STATE_END);

        //  准备
        prepare();

        //  播放结束
        if (isEnd) {
            return;
        }

        //  播放出错
        if (error != null) {
            // A failed snapshot raises its error again and does not seek or play.
            setError(error.getCode(), error.getMessage(), error.getDetail());
            return;
        }
        // A snapshot without an error leaves the error state, so play() below resumes.
        mIsError = false;

        //  进度
        seekTo(position);

        //  播放
        if (playWhenReady) {
            play();
        } else {
            pause();
        }
    }

    @NonNull
    @Override
    public Bundle saveState() {
        // Snapshot keys are the constants below; a null mMediaError is stored as null, which
        // restoreState reads as no error.
        Bundle state = new Bundle();

        //  播放
        state.putBoolean(SAVE_STATE_PLAY_WHEN_READY, mInternalExoPlayer.getPlayWhenReady());

        //  进度
        state.putLong(SAVE_STATE_POSITION, mInternalExoPlayer.getCurrentPosition());

        //  失败
        state.putParcelable(SAVE_STATE_ERROR, mMediaError);

        //  结束
        state.putBoolean(SAVE_STATE_END, mIsEnded);

        return state;
    }

    private static final String SAVE_STATE_PLAY_WHEN_READY = "playWhenReady";
    private static final String SAVE_STATE_POSITION = "position";
    private static final String SAVE_STATE_ERROR = "error";
    private static final String SAVE_STATE_END = "is_end";

    /**
     * Each option that is not null overwrites one stored field; null options leave the field as it
     * was.
     */
    @Override
    public void configOptions(@NonNull PlayerOptions options) {
        if (options.autoPlay != null) {
            setLoop(options.autoPlay);
        }

        if (options.preload != null) {
            mIsMuted = options.preload;
        }

        if (options.loop != null) {
            mIsAutoPlay = options.loop;
        }

        if (options.playSpeed != null) {
            mPlaySpeed = options.playSpeed;
        }

        if (options.volume != null) {
            mInitialBitrate = options.volume;
        }

        if (options.referer != null) {
            customReferer = options.referer;
        }

        if (options.qualityId != null) {
            customUserAgent = options.qualityId;
        }

        // Every call registers another dispose action that sets the loop, mute, auto-play and
        // speed fields back to their defaults.
        _register(Disposables.onDispose(() -> {
            mIsLoop = false;
            mIsMuted = false;
            mIsAutoPlay = false;
            mPlaySpeed = 1f;
        }));
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        PlayerLogger.log("Lifecycle", "playing is GCed. My id is " + "player");
    }

    private void setError(int code, String msg) {
        setError(code, msg, null);
    }

    /**
     * Marks the error state, keeps the error for play() and saveState, and then notifies
     * listeners.
     */
    private void setError(int code, String msg, @Nullable String detail) {
        // The snapshot taken here lets the connectivity listener restore playback from the point
        // of the error once the network returns, so it leaves the error out.
        mIsError = true;
        mMediaError = new NSMediaError(code, msg, detail);
        mSaveState = saveState();
        // The snapshot is taken after mMediaError is set, so the error key is removed right after
        // to keep it out.
        mSaveState.remove(SAVE_STATE_ERROR);
        _onError.fire(mMediaError);
    }

    @Override
    public boolean isSupportAuto() {
        // Without a core player, auto quality is reported as unsupported.
        return mCorePlayer != null && mCorePlayer.isSupportAuto();
    }

    @Override
    public boolean isAutoQualityState() {
        return mCorePlayer != null && mCorePlayer.isAutoQualityState();
    }

    @Override
    public QualityLevel getCurrentQualityLevel() {
        // Null before any source is set, otherwise the core player's current quality.
        return mCorePlayer == null ? null : mCorePlayer.selectedQuality;
    }

    @Override
    public QualityLevel getNextQualityLevel() {
        return mCorePlayer == null ? null : mCorePlayer.targetQuality;
    }

    @Override
    public String getRequestedQualityId() {
        return mRequestedQualityId;
    }

    public long getRenderedFirstFrameGeneration() {
        return mRenderedFirstFrameGeneration;
    }

    public long getTraceGeneration() {
        return mTraceGeneration;
    }

    @Override
    public void requestQualityById(String qualityId) {
        // Quality requests are ignored until a source has created a core player.
        if (mCorePlayer == null) {
            return;
        }
        // Asking again for the quality already chosen is ignored unless the core player is in auto
        // mode, so a manual pick can still leave auto mode.
        if (qualityId.equals(mRequestedQualityId) && !mCorePlayer.isAutoQualityState()) {
            return;
        }
        mRequestedQualityId = qualityId;
        // The auto id switches the core player to auto quality, and throws
        // IllegalArgumentException if auto is not supported.
        if (QualityUtils.isAutoQualityId(qualityId)) {
            if (isSupportAuto()) {
                mCorePlayer.setAutoQualityState();
            } else {
                throw new IllegalArgumentException("current player is not support auto quality");
            }
            return;
        }
        // An id with no known quality level is not applied, though mRequestedQualityId already
        // holds it.
        QualityLevel qualityLevel = QualityUtils.getQualityById(qualityId);
        if (qualityLevel != null) {
            mCorePlayer.setQualityById(qualityId);
            _onQualityRequested.fire(qualityLevel);
        }
    }

    @Override
    public boolean getLoop() {
        return mIsLoop;
    }

    @Override
    public boolean isEnded() {
        return mIsEnded;
    }

    @Override
    public boolean isPaused() {
        return mIsPaused;
    }

    @Override
    public boolean isError() {
        return mIsError;
    }

    @Override
    public NSMediaError getMediaError() {
        return mMediaError;
    }

    @Override
    public float getBandwidthEstimate() {
        return 0;
    }

    @Override
    public boolean isBuffering() {
        return mIsBuffering;
    }

    @Override
    public boolean isSeeking() {
        return mIsSeeking;
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    @Override
    public int getBufferPercentage() {
        return mInternalExoPlayer.getBufferedPercentage();
    }

    @Override
    public long getCurrentPosition() {
        return mInternalExoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = mInternalExoPlayer.getDuration();
        // ExoPlayer reports an unknown duration as a negative value; this maps it and zero to 0.
        return duration <= 0 ? 0 : duration;
    }

    @Override
    public boolean isFirstFrameRendered() {
        return mIsFirstFrameRendered;
    }

    @Override
    public void setLoop(boolean isLoop) {
        mIsLoop = isLoop;
        if (mInternalExoPlayer != null) {
            // REPEAT_MODE_ONE replays the current item when it ends, so STATE_ENDED is not reached
            // while looping.
            mInternalExoPlayer.setRepeatMode(isLoop ? SimpleExoPlayer.REPEAT_MODE_ONE : SimpleExoPlayer.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setMuted(boolean isMuted) {
        mIsMuted = isMuted;
        // Mutes through ExoPlayer's own volume only; the system stream volume is left as it is.
        mInternalExoPlayer.setVolume(isMuted ? 0 : 1);
    }

    @Override
    public boolean isMuted() {
        return mIsMuted;
    }

    @Override
    public boolean getAutoPlay() {
        return mIsAutoPlay;
    }

    @Override
    public float getPlaySpeed() {
        return mPlaySpeed;
    }

    @Override
    public void setPlaySpeed(float speed) {
        mPlaySpeed = speed;
        PlaybackParameters parameters = mInternalExoPlayer.getPlaybackParameters();
        if (null == parameters) {
            parameters = new PlaybackParameters(speed);
        } else {
            // Keeps the current pitch so only the speed changes.
            parameters = new PlaybackParameters(speed, parameters.pitch);
        }
        mInternalExoPlayer.setPlaybackParameters(parameters);
    }

    @Override
    public void setPreload(boolean preload) {
    }

    @Override
    public boolean getPreload() {
        return false;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mIsAutoPlay = autoPlay;
    }

    @Override
    public boolean isReady() {
        // Ready means a core player exists and reports its source ready; prepare, play and seekTo
        // all check this.
        return mCorePlayer != null && mCorePlayer.sourceReady;
    }

    @Override
    public void seekTo(long position) {
        if (!isReady()) {
            // A seek before readiness is stored and applied by setSource, and a later call
            // overwrites an earlier one.
            mDelayedSeekToPosition = position;
            return;
        }
        mInternalExoPlayer.seekTo(position);
    }

    @Override
    public void setVolume(int volume) {
        mVolume = volume;
        // The value is clamped to 0..100 and scaled to the music stream range; for example 50 with
        // a maximum of 15 gives (int) 7.5 = 7.
        if (volume < 0) {
            volume = 0;
        } else if (volume > 100) {
            volume = 100;
        }

        mCurrentVolume = volume;
        int val = (int) ((volume / 100.0f) * mAudioMaxVolume);
        // The last argument 0 passes no flags, so no system volume UI is shown.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, val, 0);
    }

    @Override
    public int getVolume() {
        return mVolume;
    }

    /**
     * Follows system volume changes and reports the music stream level as a percentage.
     */
    private final BroadcastReceiver mVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int oldVol = mCurrentVolume;
                if (0 != mAudioMaxVolume) {
                    // For example 7 of a maximum 15 gives (int) 46.67 = 46; with a maximum of 0
                    // the previous percentage is kept and fired again.
                    mCurrentVolume = (int) ((currVolume / (float) mAudioMaxVolume) * 100.0f);
                }

                _onVolumeChanged.fire(mCurrentVolume);
            }
        }
    };

    /**
     * Starts listening for volume and connectivity changes and registers matching removals for
     * dispose.
     */
    private void systemObserver() {
        initAudioManager();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mAppContext.registerReceiver(mVolumeReceiver, filter);
        _register(Disposables.onDispose(() -> {
            // Unregistering may throw if the receiver is not registered, so errors are printed and
            // not passed on.
            try {
                mAppContext.unregisterReceiver(mVolumeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

        NSConnectionUtils.addConnectionChangeListener(mOnConnectionChangeListener);
        _register(Disposables.onDispose(() -> NSConnectionUtils.removeConnectionChangeListener(mOnConnectionChangeListener)));
    }

    private void initAudioManager() {
        mAudioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        // When PlayStateUtil.isAwaitingStart holds for the current ringer mode, the ringer is set
        // to normal.
        int ringerMode = mAudioManager.getRingerMode();
        if (PlayStateUtil.isAwaitingStart(mHandleAudioFocus, ringerMode)) {
            // From Android N on, changing the ringer mode needs notification policy access, so it
            // is only changed when that access is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManager notificationManager = (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
                    mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                }
            } else {
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
        }
        // The stream maximum is read once here and used for every later percentage conversion.
        mAudioMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (0 != mAudioMaxVolume) {
            mCurrentVolume = (int) ((currVolume / (float) mAudioMaxVolume) * 100.0f);
        }
    }

    /**
     * On mobile data, listeners are told so they can react to metered playback; losing the network
     * fires the no-network event.
     */
    private final NSConnectionUtils.OnConnectionChangeListener mOnConnectionChangeListener = intent -> {
        if (NSConnectionUtils.isNetworkAvailable()) {
            if (NSConnectionUtils.isMobileNetwork()) {
                _onMobileConnected.fire(Events.EMPTY);
            }

            // The snapshot from an error is replayed only once: when the player is idle and was
            // not stopped on purpose, after which it is cleared.
            if (!mTempStop && mIsIdle && mSaveState != null) {
                restoreState(mSaveState);
                mSaveState = null;
            }
        } else {
            _onNoNetwork.fire(Events.EMPTY);
        }
    };

    /**
     * Logs the current playback flags in one line for debugging.
     */
    public void testLogState() {
        PlayerLogger.log(TAG, "isBuffering: " + mIsBuffering + ", isSeeking: " + mIsSeeking + ", isPlaying: " + mIsPlaying + ", isEnded: " + mIsEnded + ", isError: " + mIsError);
    }
}
