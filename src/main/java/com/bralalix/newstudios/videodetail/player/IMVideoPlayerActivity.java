/*
 * Plays one IM video full screen with NSPlayer, its own play/pause button, seek bar and time
 * labels, and flies a preview image between the source thumbnail bounds and the player. onCreate
 * reads the source and an optional transition session, prepares the preview, builds the player and
 * loads one media source. Player events then drive the loading bar, the labels and the handoff
 * from preview to first frame, while a 250 ms ticker refreshes progress. Closing goes through
 * exitWithTransition, which flies a snapshot of the current frame back to the thumbnail bounds
 * before finishActivityNow ends the activity. A delayed long press offers to save the video,
 * through DownloadManager for HTTP sources or the gallery helper for local files.
 */
package com.bralalix.newstudios.videodetail.player;

import clickaspect.ViewClickTracker;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.transferee.view.image.TransferImage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.NSPlayerControlTarget;
import com.dorrono.libs.player2.player.PlayerOptions;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSIPlayerControlView;
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSRawTouchEventListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ActivityImVideoPlayerBinding;
import com.bralalix.newstudios.main.message.IMSystemMuteUi;
import com.bralalix.newstudios.main.message.group.GroupMediaDismissLayout;
import com.bralalix.newstudios.main.message.NoteDraftStore;
import com.bralalix.newstudios.main.message.QuoteMessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * IM full screen video player.
 *
 * <p>Open flow: the list thumbnail enters through shared-element transition, then the first frame
 * swaps from the preview cover. Exit reverses the same preview and lets the transparent content
 * reveal the chat behind it.
 */
public class IMVideoPlayerActivity extends BaseMagicActivity
    implements IMSystemMuteUi.Listener {

    /**
     * Intent extra keys: the video source (URL or local path), the token used to take the
     * transition session, and the tap time used in the timing logs.
     */
    public static final String KEY_SRC = "src";
    public static final String KEY_TRANSITION_TOKEN = "transition_token";
    public static final String KEY_CLICK_TIMESTAMP_MS = "click_timestamp_ms";

    private static final String TAG = "message_im";
    private static final String PLAYER_TRACE = "im_video";
    /**
     * Seek bar range. Positions map linearly onto 0..1000, so each step is 0.1% of the duration;
     * on an 80 000 ms clip, one step is 80 ms.
     */
    private static final int PROGRESS_MAX = 1000;
    private static final long PROGRESS_INTERVAL_MS = 250L;
    /**
     * Added to the system long-press timeout before the save prompt fires, so saving needs a
     * longer hold than a standard long press.
     */
    private static final long LONG_PRESS_SAVE_EXTRA_DELAY_MS = 300L;
    private static final long PREVIEW_TRANSITION_DURATION_MS = 300L;
    /**
     * Fade time used both to cross-fade the preview out once the first frame shows and to fade the
     * snapshot in before the exit flight: 300 / 3 = 100 ms.
     */
    private static final long PREVIEW_FRAME_HANDOFF_DURATION_MS = PREVIEW_TRANSITION_DURATION_MS / 3L;
    /**
     * Slack added to the flight duration before exitRunnable forces the finish if the transfer
     * completion callback has not come: 300 + 80 = 380 ms.
     */
    private static final long PREVIEW_TRANSITION_GRACE_MS = 80L;

    private NSPlayer player;
    private NSVideoView videoView;
    private ProgressBar loadingBar;
    private SeekBar seekBar;
    private View playArea;
    private ImageView playIcon;
    private TextView positionText;
    private TextView durationText;
    private View coverView;
    private View topBar;
    private View bottomBar;
    private GroupMediaDismissLayout dismissLayout;
    private View rootView;
    private TransferImage transferImage;
    /**
     * Null when no session was taken for the token; every transition path checks it and falls back
     * to plain window animations.
     */
    private SharedElementTransition.TransitionSource transitionSession;

    /**
     * Teardown actions registered by setupPlayer and setupSeekBar; the list goes to
     * disposableHolder in onCreate, and onDestroy clears the holder.
     */
    private final List<IDisposable> disposables = new ArrayList<>();
    private final SerialDisposable<IDisposable> disposableHolder = new SerialDisposable<>();
    /**
     * Main-thread handler for the progress ticker and the long-press timer; onDestroy removes all
     * its callbacks and messages.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String sourceUrl;
    /**
     * Timestamps for the timing logs. clickTimestampMs is 0 when the extra is absent and
     * startTimestampMs stays 0 until play is started explicitly; elapsedSinceStart reports -1 for
     * either.
     */
    private long loadTimestampMs;
    private long clickTimestampMs;
    private long startTimestampMs;

    /**
     * firstFrameLogged also gates the loading bar: once it is set, buffering no longer shows the
     * spinner.
     */
    private boolean firstFrameLogged;
    private boolean firstPlayingLogged;
    /**
     * Set by onStop after stopping the player so that onStart restarts playback once.
     */
    private boolean resumeOnStart;
    /**
     * Set first in onDestroy; animation end actions, posted runnables and transfer callbacks check
     * it before touching views.
     */
    private boolean destroyed;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against touchSlop to cancel the
     * pending long press when the finger moves.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * True once the long-press runnable fired in the current gesture; it blocks the dismiss
     * gesture and is what handleTouch returns until the next ACTION_DOWN.
     */
    private boolean longPressTriggered;
    private int touchSlop;
    /**
     * Video size from onVideoSize; 0 until reported, in which case cropToVideoAspect returns the
     * snapshot uncropped.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Preview state: firstFrameReady comes from the player, transitionReady from the end of the
     * enter flight (or at once without a session), previewHidden makes hidePreview act once and
     * enterStarted makes playEnterAnimation act once.
     */
    private boolean firstFrameReady;
    private boolean transitionReady;
    private boolean previewHidden;
    private boolean enterStarted;
    /**
     * True while the user drags the seek bar; updateProgress then leaves the labels and thumb
     * alone and the dismiss gesture is refused.
     */
    private boolean seeking;
    /**
     * closing marks that the exit flight began and blocks a second exit; finishing makes
     * finishActivityNow run only once.
     */
    private boolean closing;
    private boolean finishing;

    @Override
    protected void onLaunchStateChanged(int state) {
        // The state value is ignored; the toolbar is hidden for every launch state.
        toolbar.setVisibility(View.GONE);
        ui.setStatusBarColor(Color.BLACK);
        ui.setStatusBarDarkIcon(false);
        ui.setNavigationBarDarkIcon(false);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; exitWithTransition chooses between the flight and an immediate
        // finish.
        exitWithTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // System bars are hidden before the content is set, and the window background is
        // transparent so whatever is behind stays visible while the backdrop alpha is below 1.
        hideSystemBars();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ActivityImVideoPlayerBinding binding =
                ActivityImVideoPlayerBinding.inflate(LayoutInflater.from(this));
        dismissLayout = binding.getRoot();
        rootView = dismissLayout;
        setContentView(rootView);
        ui.setNavigationBarColor(Color.BLACK);

        sourceUrl = getIntent().getStringExtra(KEY_SRC);
        // Defaults to 0 when the extra is missing, which makes every costFromClick log -1.
        clickTimestampMs = getIntent().getLongExtra(KEY_CLICK_TIMESTAMP_MS, 0L);
        long openTimestampMs = System.currentTimeMillis();
        Logger2.log(TAG, "IM video player open"
                + ", clickTs=" + clickTimestampMs
                + ", openTs=" + openTimestampMs
                + ", costFromClick=" + elapsedSinceClick(openTimestampMs)
                + ", src=" + sourceUrl);

        videoView = binding.videoView;
        videoView.setBackgroundColor(Color.TRANSPARENT);
        loadingBar = binding.loadingView;
        seekBar = binding.bottomProgress;
        playArea = binding.playPauseContainer;
        playIcon = binding.playPauseView;
        positionText = binding.positionView;
        durationText = binding.durationView;
        coverView = binding.videoContent;
        topBar = binding.backView;
        bottomBar = binding.bottomControl;
        transferImage = binding.transitionImage;
        // Taken before prepareTransitionPreview, which reads its bounds and thumbnail; when it is
        // null the content is shown fully at once with no flight.
        transitionSession = SharedElementTransition.take(getIntent().getStringExtra(KEY_TRANSITION_TOKEN));
        prepareTransitionPreview();

        setupInsets(binding.backView);
        // The combined disposable is built from the list here, before setupSeekBar and setupPlayer
        // add their entries.
        disposableHolder.setCurrent(Disposables.combineList(disposables));
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        List<View> controlViews = new ArrayList<>(2);
        controlViews.add(topBar);
        controlViews.add(bottomBar);
        // Hands coverView, the two bars, the canDismissGesture check and exitWithTransition as the
        // dismiss action to the dismiss layout.
        dismissLayout.bindDismissTarget(coverView, controlViews, this::canDismissGesture, this::exitWithTransition);

        seekBar.setMax(PROGRESS_MAX);
        setupSeekBar();

        // With no source the error dialog shows and the player is never created, so player stays
        // null; the null checks in the lifecycle and control methods cover this, and no enter
        // flight is started.
        if (TextUtils.isEmpty(sourceUrl)) {
            showErrorDialog();
            return;
        }

        setupPlayer();
        setupControls(binding.backView);
        loadMedia();
        // Posted so the flight starts after the first layout pass, when the views have their
        // sizes.
        if (transitionSession != null) {
            rootView.post(this::startEnterTransition);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only after onStop set resumeOnStart; startTimestampMs is reset so costFromStart
        // measures from this restart.
        if (resumeOnStart && player != null) {
            startTimestampMs = System.currentTimeMillis();
            player.start();
            resumeOnStart = false;
            updatePlayButton();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A swipe shows the status bar transiently; it is hidden again each time the window
        // regains focus.
        if (hasFocus && !isFinishing()) {
            hideSystemBars();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            updatePlayButton();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            // The player is stopped, not just paused, in onStop; resumeOnStart lets onStart bring
            // it back.
            player.stop();
            resumeOnStart = true;
            updatePlayButton();
        }
    }

    @Override
    public void onDestroy() {
        // Set before anything else so callbacks still in flight see it; queued runnables are
        // dropped, transferImage is detached, and restoreHiddenView runs in case the activity ends
        // without passing through finishActivityNow.
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        if (transferImage != null) {
            transferImage.animate().cancel();
            transferImage.setOnTransferListener(null);
            transferImage.setImageDrawable(null);
        }
        if (transitionSession != null) {
            transitionSession.restoreHiddenView();
        }
        disposableHolder.setCurrent(null);
        super.onDestroy();
    }

    @Override
    public void onSystemMuteChanged() {
        if (isMuteMessage()) {
            // finish() goes through the override below, so a mute change still plays the exit
            // flight when it is ready.
            finish();
        }
    }

    private void loadMedia() {
        loadingBar.setVisibility(View.VISIBLE);
        loadTimestampMs = System.currentTimeMillis();
        String playSrc = resolvePlaySource(sourceUrl);
        boolean cacheEnabled = isHttpUrl(playSrc);
        Logger2.log(TAG, "IM video NSPlayer load"
                + ", clickTs=" + clickTimestampMs
                + ", loadTs=" + loadTimestampMs
                + ", costFromClick=" + elapsedSinceClick(loadTimestampMs)
                + ", cacheEnabled=" + cacheEnabled
                + ", src=" + sourceUrl
                + ", playSrc=" + playSrc);

        List<NSPlayerSource> sources = new ArrayList<>();
        NSPlayerSource source = new NSPlayerSource();
        source.url = playSrc;
        sources.add(source);
        PlayerMediaSource mediaSource = new PlayerMediaSource();
        mediaSource.setSources(sources);
        mediaSource.setDisableRange(cacheEnabled && AppConfigManager.isDisableRangeWhenZeroPosition());
        mediaSource.setCacheEnabled(cacheEnabled);
        mediaSource.setTag(PLAYER_TRACE);
        mediaSource.setStartTime(System.currentTimeMillis());
        // The player pulls the media through this supplier, whose promise is resolved at once with
        // mediaSource.
        player.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> locker.resolve(mediaSource)));
    }

    private boolean isHttpUrl(String src) {
        // A case-sensitive prefix test; its result decides caching in loadMedia and whether
        // saveVideo downloads or copies a local file.
        return !TextUtils.isEmpty(src) && (src.startsWith("http://") || src.startsWith("https://"));
    }

    private String resolvePlaySource(String src) {
        // Strings with any URI scheme pass through unchanged; bare paths become file URIs only
        // when the file exists, otherwise the string is returned as is. Empty input gives an empty
        // string.
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        Uri uri = Uri.parse(src);
        if (!TextUtils.isEmpty(uri.getScheme())) {
            return src;
        }

        File file = new File(src);
        return file.exists() ? Uri.fromFile(file).toString() : src;
    }

    private void setupControls(ImageView back) {
        // The back view and the player's own control back button both close through
        // exitWithTransition; the play area and its icon both toggle playback. Each click handler
        // reports to the two tracking helpers around its action.
        back.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            exitWithTransition();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        back.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        playArea.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            togglePlayPause();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        playIcon.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            togglePlayPause();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updatePlayButton();

        // Hides the player control view's share, collect, like, quality, speed, scale and count
        // widgets; hideControl skips ids not found.
        hideControl(R.id.player_control_share);
        hideControl(R.id.player_control_collect);
        hideControl(R.id.player_control_like);
        hideControl(R.id.player_control_quality);
        hideControl(R.id.player_control_speed);
        hideControl(R.id.player_control_scale);
        hideControl(R.id.player_control_like_count);
        hideControl(R.id.player_control_collect_count);
        hideControl(R.id.player_control_share_count);

        ImageView controlBack = videoView.findViewById(R.id.player_control_back);
        if (controlBack != null) {
            controlBack.setOnClickListener(v -> {
                ViewClickTracker.onViewClick(v);
                exitWithTransition();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            controlBack.setImageResource(R.mipmap.article_detail_close_icon);
            controlBack.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }

    private void hideControl(int viewId) {
        View view = videoView.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void setupPlayer() {
        // Built on the application context with looping on; a dispose action detaches the player
        // from the video view.
        player = new NSPlayer(getApplicationContext());
        PlayerOptions options = new PlayerOptions();
        options.loop = true;
        options.autoPlay = false;
        options.qualityId = MagicSession.getInstance().getUserAgent();
        player.configOptions(options);
        player.setAutoPlay(true);
        videoView.setPlayer(player);
        disposables.add(Disposables.onDispose(() -> videoView.setPlayer(null)));

        videoView.setScreenMode(2);

        // The factory supplies the gesture detector and the raw touch listener that drives the
        // long-press save prompt.
        videoView.setOnGenerateGestureDetectorListener(new GestureDetectorFactory());
        disposables.add(Disposables.onDispose(() -> videoView.setOnGenerateGestureDetectorListener(null)));

        // First frame: hide the spinner, log once and try the preview handoff. hidePreview acts
        // only once transitionReady is also true, so whichever of this and onEnterTransitionEnd
        // comes second performs it.
        disposables.add(player.onFirstFrameRendered.on(ignore -> {
            firstFrameReady = true;
            loadingBar.setVisibility(View.GONE);
            logFirstFrame();
            hidePreview();
        }));
        // Null sizes are ignored, so the last reported size stays in use for snapshot cropping.
        disposables.add(player.onVideoSize.on(size -> {
            if (size != null) {
                videoWidth = size.width;
                videoHeight = size.height;
            }
        }));
        // A null value counts as not playing; logFirstPlaying checks isPlaying itself and logs
        // once.
        disposables.add(player.onPlaying.on(isPlaying -> {
            updatePlayButton();
            if (isPlaying != null && isPlaying) {
                loadingBar.setVisibility(View.GONE);
                logFirstPlaying();
            }
        }));
        // The spinner shows only for buffering before the first frame was logged; later
        // rebuffering leaves it hidden.
        disposables.add(player.onBufferingStateChanged.on(isBuffering ->
            loadingBar.setVisibility(isBuffering != null && isBuffering && !firstFrameLogged ? View.VISIBLE : View.GONE)));
        // On end: refresh, rewind to 0 and refresh again so the seek bar returns to the start,
        // then refresh the play icon.
        disposables.add(player.onEnd.on(ignore -> {
            updateProgress();
            player.seekTo(0);
            updateProgress();
            updatePlayButton();
        }));
        // A player error shows the blocking error dialog, whose OK finishes the activity.
        disposables.add(player.onError.on(ignore -> {
            updatePlayButton();
            showErrorDialog();
        }));
        // Starts the 250 ms progress loop, which reschedules itself until destroyed is set or
        // player is null.
        mainHandler.post(progressTicker);
    }

    private void setupSeekBar() {
        // While dragging, only the time labels follow the thumb; the seek happens once in
        // onStopTrackingTouch with the final progress.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekFromUser(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewClickTracker.onStopTrackingTouch(seekBar);
                seeking = false;
                seekToProgress(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        disposables.add(Disposables.onDispose(() -> {
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(null);
            }
        }));
    }

    /**
     * Converts thumb progress to a time for the labels only. With duration 80 000 ms, progress 250
     * gives 250 * 80 000 / 1000 = 20 000 ms. An unknown duration (0 or less) shows 0, and progress
     * is clamped to 0..1000 first.
     */
    private void seekFromUser(int progress) {
        if (player == null) {
            updateTimeLabels(0L, 0L);
            return;
        }
        long duration = player.getDuration();
        long position = duration > 0L
            ? Math.max(0, Math.min(PROGRESS_MAX, progress)) * duration / PROGRESS_MAX
            : 0L;
        updateTimeLabels(position, duration);
    }

    /**
     * Skipped once finishing. The dialog cannot be cancelled, so its OK button, which calls
     * finish(), is the only way out.
     */
    private void showErrorDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle("文件异常！")
            .setPositiveButton(R.string.ok, (d, which) -> {
                ViewClickTracker.onDialogClick(d, which);
                finish();
                SensorsDataAutoTrackHelper.trackDialog(d, which);
            })
            .setCancelable(false)
            .create();

        dialog.show();
    }

    /**
     * Starting here resets startTimestampMs for the costFromStart log; both branches refresh the
     * icon right away instead of waiting for onPlaying.
     */
    private void togglePlayPause() {
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.pause();
        } else {
            startTimestampMs = System.currentTimeMillis();
            player.play();
        }
        updatePlayButton();
    }

    /**
     * No seek while the duration is unknown (0 or less). Progress 500 on an 80 000 ms clip seeks
     * to 80 000 * 500 / 1000 = 40 000 ms; the product is computed in long.
     */
    private void seekToProgress(int progress) {
        if (player == null) {
            return;
        }

        long duration = player.getDuration();
        if (duration <= 0) {
            return;
        }

        int clampedProgress = Math.max(0, Math.min(PROGRESS_MAX, progress));
        player.seekTo(duration * clampedProgress / PROGRESS_MAX);
        updateProgress();
    }

    /**
     * Position 20 000 of 80 000 ms gives 20 000 * 1000 / 80 000 = 250, capped at 1000 if the
     * position reads past the end. While dragging, labels and thumb stay put but the buffer bar
     * still moves: a 45% buffer becomes 45 * 10 = 450.
     */
    private void updateProgress() {
        if (player == null || seekBar == null) {
            return;
        }

        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        int progress = duration > 0L ? (int) Math.min(PROGRESS_MAX, position * PROGRESS_MAX / duration) : 0;
        if (!seeking) {
            updateTimeLabels(position, duration);
            seekBar.setProgress(progress);
        }
        int buffered = Math.max(0, Math.min(PROGRESS_MAX, player.getBufferPercentage() * 10));
        seekBar.setSecondaryProgress(buffered);
    }

    private void updatePlayButton() {
        // A null icon means setupControls never ran (empty source); without a player the play icon
        // is shown.
        if (playIcon == null) {
            return;
        }
        boolean playing = player != null && player.isPlaying();
        playIcon.setImageResource(playing
            ? R.drawable.ic_player_cast_pause
            : R.drawable.ic_player_cast_play);
    }

    /**
     * Negative values show as 0 and the position is capped at a known duration, so the position
     * label never passes the end.
     */
    private void updateTimeLabels(long position, long duration) {
        long safeDuration = Math.max(0L, duration);
        long safePosition = Math.max(0L, position);
        if (safeDuration > 0L) {
            safePosition = Math.min(safePosition, safeDuration);
        }
        if (positionText != null) {
            positionText.setText(formatTime(safePosition));
        }
        if (durationText != null) {
            durationText.setText(formatTime(safeDuration));
        }
    }

    /**
     * Prefers the player control view's own formatter so labels match it. The fallback gives 65
     * 000 ms as 01:05 and 3 725 000 ms as 1:02:05 (3725 s = 1 h, 2 min, 5 s).
     */
    private String formatTime(long timeMs) {
        NSPlayerControlView controlView = videoView == null ? null : videoView.controlView;
        if (controlView != null) {
            return controlView.stringForTime(timeMs);
        }

        long totalSeconds = Math.max(0L, timeMs) / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Lays content edge to edge, sets the display cutout mode on API 28 and later, and hides only
     * the status bar, which a swipe can bring back for a while.
     */
    private void hideSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 3 : 1;
            getWindow().setAttributes(params);
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.statusBars());
        }
    }

    /**
     * Pushes the back view below the status bar and cutout. Insets are read ignoring visibility
     * because the status bar is hidden and would otherwise report 0. Layout params are set only
     * when the margin changes, so repeated inset dispatches cause no extra layout.
     */
    private void setupInsets(View backView) {
        ViewCompat.setOnApplyWindowInsetsListener(backView, (view, insets) -> {
            int topInset = Math.max(
                insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top,
                insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.displayCutout()).top);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                if (marginParams.topMargin != topInset) {
                    marginParams.topMargin = topInset;
                    view.setLayoutParams(marginParams);
                }
            }
            return insets;
        });
        ViewCompat.requestApplyInsets(backView);
    }

    /**
     * Cancels any running bar fade before starting a 300 ms one, so the latest request wins.
     */
    private void setControlsAlpha(float alpha) {
        if (topBar != null) {
            topBar.animate().cancel();
            topBar.animate().alpha(alpha).setDuration(PREVIEW_TRANSITION_DURATION_MS).start();
        }
        if (bottomBar != null) {
            bottomBar.animate().cancel();
            bottomBar.animate().alpha(alpha).setDuration(PREVIEW_TRANSITION_DURATION_MS).start();
        }
    }

    /**
     * Listens to TransferImage callbacks for transId 1: each update sets the backdrop alpha to the
     * flight progress and completion ends the enter phase. hideHiddenView runs before the flight,
     * and restoreHiddenView undoes it in finishActivityNow and onDestroy.
     */
    private void startEnterTransition() {
        if (transitionSession == null || destroyed || isFinishing()) {
            return;
        }

        transferImage.setOnTransferListener(new TransferImage.OnTransferListener() {
            @Override
            public void onTransferStart(int transId, int state, int percentage) {
            }

            @Override
            public void onTransferUpdate(int transId, float progress) {
                if (transId == 1) {
                    dismissLayout.setPreviewBackgroundAlpha(progress);
                }
            }

            @Override
            public void onTransferComplete(int transId, int state, int percentage) {
                if (transId == 1) {
                    onEnterTransitionEnd();
                }
            }
        });
        transferImage.setVisibility(View.VISIBLE);
        transitionSession.hideHiddenView();
        transferImage.startTransferIn();
    }

    /**
     * Without a session the content shows fully and transitionReady is set at once. With one, the
     * backdrop and coverView start transparent, the video poster shows the thumbnail fit-centered
     * until the first frame, and transferImage gets its own thumbnail drawable, the source bounds
     * and the duration, staying invisible until startEnterTransition.
     */
    private void prepareTransitionPreview() {
        if (transitionSession == null) {
            dismissLayout.setPreviewBackgroundAlpha(1f);
            coverView.setAlpha(1f);
            transitionReady = true;
            return;
        }

        dismissLayout.setPreviewBackgroundAlpha(0f);
        coverView.setAlpha(0f);
        videoView.getPoster().setScaleType(ImageView.ScaleType.FIT_CENTER);
        videoView.getPoster().setBackgroundColor(Color.TRANSPARENT);
        videoView.getPoster().setImageDrawable(transitionSession.createThumbnailDrawable(this));
        transferImage.setImageDrawable(transitionSession.createThumbnailDrawable(this));
        transferImage.setOriginalInfo(
            transitionSession.getLeft(),
            transitionSession.getTop(),
            transitionSession.getWidth(),
            transitionSession.getHeight()
        );
        transferImage.setDuration(PREVIEW_TRANSITION_DURATION_MS);
        transferImage.setAlpha(1f);
        transferImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Cross-fades the flying thumbnail out over 100 ms once the enter flight has ended and the
     * first frame is rendered. Without a session, when already done or while closing it does
     * nothing. The end action skips cleanup if an exit began meanwhile, since exitWithTransition
     * reuses transferImage.
     */
    private void hidePreview() {
        if (transitionSession == null || !transitionReady || !firstFrameReady || previewHidden || closing
            || destroyed || isFinishing()) {
            return;
        }

        previewHidden = true;
        coverView.setAlpha(1f);
        transferImage.animate().cancel();
        transferImage.animate()
            .alpha(0f)
            .setDuration(PREVIEW_FRAME_HANDOFF_DURATION_MS)
            .withEndAction(() -> {
                if (closing || destroyed) {
                    return;
                }
                transferImage.setVisibility(View.INVISIBLE);
                transferImage.setImageDrawable(null);
                transferImage.setAlpha(1f);
            })
            .start();
    }

    /**
     * Called on the exit path: animates coverView and transferImage back to zero translation and
     * unit scale over 300 ms with coverView hidden, then calls startEnterAnimation on
     * TransferImage. exitRunnable is scheduled 380 ms later as a fallback finish; enterStarted
     * keeps this to one run.
     */
    private void playEnterAnimation() {
        if (enterStarted || destroyed || isFinishing()) {
            return;
        }

        enterStarted = true;
        transferImage.animate().cancel();
        transferImage.setAlpha(1f);
        coverView.setAlpha(0f);
        coverView.animate()
            .translationX(0f)
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(PREVIEW_TRANSITION_DURATION_MS)
            .start();
        transferImage.animate()
            .translationX(0f)
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(PREVIEW_TRANSITION_DURATION_MS)
            .start();
        transferImage.startEnterAnimation();
        rootView.removeCallbacks(exitRunnable);
        rootView.postDelayed(exitRunnable, PREVIEW_TRANSITION_DURATION_MS + PREVIEW_TRANSITION_GRACE_MS);
    }

    /**
     * Finishes at once without a session, before the enter flight ended, or when the session has
     * no current bounds. Otherwise playback pauses, the bars fade out, and transferImage starts
     * from coverView's drag offset and scale, showing the current frame and flying to the current
     * bounds.
     */
    private void exitWithTransition() {
        if (closing || destroyed || isFinishing()) {
            return;
        }
        if (transitionSession == null || !transitionReady) {
            finishActivityNow();
            return;
        }

        SharedElementTransition.ThumbnailBounds currentBounds = transitionSession.currentBounds();
        if (currentBounds == null) {
            finishActivityNow();
            return;
        }

        // Set first so dismiss gestures, hidePreview and repeat exits are blocked from here on.
        closing = true;
        transitionSession.hideHiddenView();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        setControlsAlpha(0f);
        coverView.animate().cancel();
        coverView.setAlpha(1f);
        transferImage.animate().cancel();
        transferImage.setOnTransferListener(null);
        Drawable currentFrame = snapshotDrawable();
        float fromTranslationX = coverView.getTranslationX();
        float fromTranslationY = coverView.getTranslationY();
        float fromScaleX = coverView.getScaleX();
        float fromScaleY = coverView.getScaleY();
        // Counts as dragged when moved at least half a pixel or scaled by at least 0.001;
        // translationY 120 after a drag down counts, a drift of 0.2 does not.
        boolean coverDragged = Math.abs(fromTranslationX) >= 0.5f
            || Math.abs(fromTranslationY) >= 0.5f
            || Math.abs(fromScaleX - 1f) >= 0.001f
            || Math.abs(fromScaleY - 1f) >= 0.001f;
        // The 100 ms fade-in of the snapshot is used only when a real frame is shown and the cover
        // is at rest; after a drag, transferImage takes over at full alpha at once.
        boolean animateInCurrentFrame = firstFrameReady && !coverDragged;
        // The backdrop scales from whatever alpha the drag left: starting at 0.6, progress 0.5 on
        // transId 2 gives 0.3.
        float startBackdropAlpha = dismissLayout.getPreviewBackgroundAlpha();
        transferImage.setImageDrawable(currentFrame);
        transferImage.setOriginalInfo(
            currentBounds.left,
            currentBounds.top,
            currentBounds.width,
            currentBounds.height
        );
        transferImage.setDuration(PREVIEW_TRANSITION_DURATION_MS);
        transferImage.setTranslationX(fromTranslationX);
        transferImage.setTranslationY(fromTranslationY);
        transferImage.setScaleX(fromScaleX);
        transferImage.setScaleY(fromScaleY);
        transferImage.setOnTransferListener(new TransferImage.OnTransferListener() {
            @Override
            public void onTransferStart(int transId, int state, int percentage) {
            }

            @Override
            public void onTransferUpdate(int transId, float progress) {
                if (transId == 2) {
                    dismissLayout.setPreviewBackgroundAlpha(startBackdropAlpha * progress);
                }
            }

            @Override
            public void onTransferComplete(int transId, int state, int percentage) {
                if (transId == 2) {
                    onExitTransitionEnd();
                }
            }
        });
        transferImage.setVisibility(View.VISIBLE);
        if (animateInCurrentFrame) {
            transferImage.setAlpha(0f);
            transferImage.animate()
                .alpha(1f)
                .setDuration(PREVIEW_FRAME_HANDOFF_DURATION_MS)
                .withEndAction(this::playEnterAnimation)
                .start();
        } else {
            transferImage.setAlpha(1f);
            playEnterAnimation();
        }
    }

    private boolean canDismissGesture() {
        // Refused before the enter flight ends, during exit, while seeking, after a long press
        // fired in the current gesture, and while the activity is ending.
        return transitionReady && !closing && !seeking && !longPressTriggered && !destroyed && !isFinishing();
    }

    private void onEnterTransitionEnd() {
        // Marks the enter flight done, shows the full backdrop and coverView, drops the transfer
        // listener, and tries the handoff in case the first frame already came.
        if (destroyed || isFinishing()) {
            return;
        }
        transitionReady = true;
        dismissLayout.setPreviewBackgroundAlpha(1f);
        coverView.animate().cancel();
        coverView.setAlpha(1f);
        transferImage.setOnTransferListener(null);
        hidePreview();
    }

    private void onExitTransitionEnd() {
        // Reached from the transId 2 completion or from exitRunnable, whichever comes first;
        // removing the runnable and finishActivityNow's own guard keep the finish to one.
        if (destroyed || isFinishing()) {
            return;
        }
        rootView.removeCallbacks(exitRunnable);
        finishActivityNow();
    }

    private final Runnable exitRunnable = this::onExitTransitionEnd;

    private void finishActivityNow() {
        // Calls super.finish so the overridden finish() is not re-entered. With a session the
        // window animations are zero because the flight already played; without one the content
        // uses in_from_top and out_to_bottom.
        if (finishing) {
            return;
        }
        finishing = true;
        if (rootView != null) {
            rootView.removeCallbacks(exitRunnable);
        }
        if (transitionSession != null) {
            transitionSession.restoreHiddenView();
        }
        super.finish();
        overridePendingTransition(transitionSession == null ? R.anim.in_from_top : 0,
            transitionSession == null ? R.anim.out_to_bottom : 0);
    }

    private Drawable snapshotDrawable() {
        // Uses a snapshot of the rendered video, cropped to the video aspect, when a first frame
        // exists and the bitmap has a size; otherwise the session thumbnail. Only the exit path
        // calls this, where transitionSession is non-null.
        if (firstFrameReady && videoView != null) {
            Bitmap frame = videoView.getSnapshot();
            if (frame != null && frame.getWidth() > 0 && frame.getHeight() > 0) {
                return new BitmapDrawable(getResources(), cropToVideoAspect(frame));
            }
        }
        return transitionSession.createThumbnailDrawable(this);
    }

    /**
     * Keeps the centered region with the video's aspect ratio. Frame 1080x2340 with a 1920x1080
     * video: scale = min(0.5625, 2.167) = 0.5625, crop 1080x608, x = 0, y = (2340 - 608) / 2 =
     * 866. Returns the frame itself when the size is unknown, nothing needs trimming, or
     * createBitmap rejects the rectangle.
     */
    private Bitmap cropToVideoAspect(Bitmap frame) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return frame;
        }

        float scale = Math.min(frame.getWidth() / (float) videoWidth, frame.getHeight() / (float) videoHeight);
        int cropWidth = Math.min(frame.getWidth(), Math.round(videoWidth * scale));
        int cropHeight = Math.min(frame.getHeight(), Math.round(videoHeight * scale));
        int x = Math.max(0, (frame.getWidth() - cropWidth) / 2);
        int y = Math.max(0, (frame.getHeight() - cropHeight) / 2);
        if (cropWidth <= 0 || cropHeight <= 0 || (cropWidth == frame.getWidth() && cropHeight == frame.getHeight())) {
            return frame;
        }

        try {
            return Bitmap.createBitmap(frame, x, y, cropWidth, cropHeight);
        } catch (IllegalArgumentException e) {
            return frame;
        }
    }

    /**
     * Refreshes progress and reposts itself every 250 ms on the main handler until destroyed is
     * set or player is null.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (!destroyed && player != null) {
                mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /**
     * The detector claims down, single tap and double tap with no action and has its built-in long
     * press off, so the timed longPressRunnable is the only long-press path; raw touches go to
     * handleTouch.
     */
    private class GestureDetectorFactory implements NSOnGenerateGestureDetectorListener {
        @Override
        public GestureDetector generateGestureDetector(Context context, NSPlayerControlTarget target,
                                                       NSIPlayerControlView controlView) {
            GestureDetector gestureDetector = new GestureDetector(context.getApplicationContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return true;
                    }
                }
            );
            gestureDetector.setIsLongpressEnabled(false);
            return gestureDetector;
        }

        @Override
        public NSRawTouchEventListener getRawTouchEventListener() {
            return event -> handleTouch(event);
        }
    }

    /**
     * Arms a timer on ACTION_DOWN for the long-press timeout plus 300 ms; moving past touchSlop on
     * either axis, a second finger, lift or cancel disarms it. Returns longPressTriggered, which
     * stays true for the rest of a gesture whose long press fired.
     */
    private boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                longPressTriggered = false;
                // Removing before posting keeps at most one pending timer per gesture.
                mainHandler.removeCallbacks(longPressRunnable);
                mainHandler.postDelayed(longPressRunnable,
                    ViewConfiguration.getLongPressTimeout() + LONG_PRESS_SAVE_EXTRA_DELAY_MS);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - touchDownX;
                float dy = event.getRawY() - touchDownY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    mainHandler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mainHandler.removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mainHandler.removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        return longPressTriggered;
    }

    /**
     * Fires only when the dismiss layout reports canDismiss() and no exit or teardown is under
     * way; longPressTriggered is set before the prompt so the dismiss gesture stays blocked.
     */
    private final Runnable longPressRunnable = () -> {
        if (dismissLayout != null && dismissLayout.canDismiss()
            && !closing && !destroyed && !isFinishing()) {
            longPressTriggered = true;
            showSaveDialog();
        }
    };

    private void showSaveDialog() {
        // No prompt once finishing; the negative button just closes it.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
            .setMessage("保存视频到相册？")
            .setPositiveButton(R.string.ok, (dialog, which) -> {
                ViewClickTracker.onDialogClick(dialog, which);
                saveVideo();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    private void saveVideo() {
        if (isMuteMessage()) {
            NoteDraftStore.showBlockedToast(this);
            return;
        }
        if (TextUtils.isEmpty(sourceUrl)) {
            showToast("保存失败");
            return;
        }
        if (isHttpUrl(sourceUrl)) {
            downloadVideo(sourceUrl);
            return;
        }

        String path = sourceUrl.startsWith("file://") ? Uri.parse(sourceUrl).getPath() : sourceUrl;
        if (TextUtils.isEmpty(path)) {
            showToast("保存失败");
            return;
        }
        FileUtil.saveVideoToGallery(this, path).then(new SimpleResolver<String, Void>() {
            @Override
            public Void resolve(String savedPath) {
                if (TextUtils.isEmpty(savedPath)) {
                    showToast("保存失败");
                } else {
                    FileUtil.scanFiles(IMVideoPlayerActivity.this, savedPath);
                    showToast("保存成功");
                }
                return null;
            }
        });
    }

    /**
     * Queues a system download into a subfolder of the public Movies directory, shown in a
     * notification that stays after completion, on metered and roaming networks. A missing service
     * or any exception shows the failure toast; the toast after enqueue only means the download
     * was queued.
     */
    private void downloadVideo(String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);
            request.setTitle("视频消息");
            request.setMimeType("video/mp4");
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_MOVIES,
                "ExampleVideos/" + buildFileName(url)
            );

            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                manager.enqueue(request);
                showToast("已开始保存");
            } else {
                showToast("保存失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast("保存失败");
        }
    }

    private String buildFileName(String url) {
        // Named by the current time in ms; the extension is .mov when the lowercased URL contains
        // ".mov" anywhere, as in clip.MOV?sig=1, else .mp4.
        String extension = url.toLowerCase(Locale.US).contains(".mov") ? ".mov" : ".mp4";
        return "im_video_" + System.currentTimeMillis() + extension;
    }

    @Override
    public void finish() {
        // Any finish() call, such as from the error dialog or a mute change, plays the exit flight
        // when a session exists, the enter flight ended and no exit or teardown is under way;
        // every other case ends at once.
        if (finishing || transitionSession == null || !transitionReady || closing || destroyed) {
            finishActivityNow();
            return;
        }
        exitWithTransition();
    }

    private boolean isMuteMessage() {
        // Reads the message, quote, peer and group flag from the intent on each call; muted when
        // the message itself or its quote is muted.
        V2TIMMessage message = (V2TIMMessage) getIntent().getSerializableExtra("mute_message");
        NSIMQuoteCloudData quote = QuoteMessageUtils.INSTANCE.parseQuote(getIntent().getStringExtra("mute_quote"));
        return NoteDraftStore.isMessageMuted(message)
            || NoteDraftStore.isQuoteMuted(quote, getIntent().getStringExtra("mute_peer"),
            getIntent().getBooleanExtra("mute_group", false));
    }

    private void logFirstFrame() {
        // Logs once. costFromLoad and costFromStart are -1 when their start time was never set, as
        // when the first frame comes before any explicit play.
        if (firstFrameLogged) {
            return;
        }
        firstFrameLogged = true;
        long firstFrameTimestampMs = System.currentTimeMillis();
        Logger2.log(TAG, "IM video first frame"
            + ", clickTs=" + clickTimestampMs
            + ", firstFrameTs=" + firstFrameTimestampMs
            + ", costFromClick=" + elapsedSinceClick(firstFrameTimestampMs)
            + ", costFromLoad=" + elapsedSinceStart(loadTimestampMs, firstFrameTimestampMs)
            + ", costFromStart=" + elapsedSinceStart(startTimestampMs, firstFrameTimestampMs)
            + ", cacheEnabled=" + isHttpUrl(resolvePlaySource(sourceUrl))
            + ", src=" + sourceUrl);
    }

    private void logFirstPlaying() {
        // Logs once, and only while the player reports playing.
        if (firstPlayingLogged || player == null || !player.isPlaying()) {
            return;
        }
        firstPlayingLogged = true;
        long firstPlayingTimestampMs = System.currentTimeMillis();
        Logger2.log(TAG, "IM video first playing"
            + ", clickTs=" + clickTimestampMs
            + ", firstPlayingTs=" + firstPlayingTimestampMs
            + ", costFromClick=" + elapsedSinceClick(firstPlayingTimestampMs)
            + ", costFromLoad=" + elapsedSinceStart(loadTimestampMs, firstPlayingTimestampMs)
            + ", costFromStart=" + elapsedSinceStart(startTimestampMs, firstPlayingTimestampMs)
            + ", src=" + sourceUrl);
    }

    private long elapsedSinceStart(long startTimestampMs, long currentTimestampMs) {
        // Returns -1 when the start time is 0 (unset); otherwise the plain difference in ms, e.g.
        // start 1000 and now 1450 give 450.
        return startTimestampMs > 0L ? currentTimestampMs - startTimestampMs : -1L;
    }

    private long elapsedSinceClick(long currentTimestampMs) {
        return elapsedSinceStart(clickTimestampMs, currentTimestampMs);
    }
}
