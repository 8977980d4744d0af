/*
 * Plays one course lesson in the course detail screen and wraps it with front, pause and end ads,
 * quizzes, visitor forms, exercises, a preview limit, gestures and a watermark. Startup runs
 * onViewCreated, then registerNetworkReceiver, initViews and initPlayer. initPlayer ends in
 * checkNetworkAndPlay and loadAds, whose front-ad callbacks either play an ad through the same
 * player or go straight to preparePlayer. onPrepared then seeks or starts, sizes the video and
 * starts the one-second timers, which hop to the UI thread before touching views or the player.
 * The host activity reads speed, position and duration through the bridge methods at the end.
 */
package com.bralalix.newstudios.edu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.sdk.mobile.ad.DWMediaAD;
import com.bokecc.sdk.mobile.ad.DWMediaADListener;
import com.bokecc.sdk.mobile.ad.EndADInfo;
import com.bokecc.sdk.mobile.ad.FrontADInfo;
import com.bokecc.sdk.mobile.ad.PauseADInfo;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.HotSpotInfo;
import com.bokecc.sdk.mobile.play.MarqueeAction;
import com.bokecc.sdk.mobile.play.MarqueeInfo;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.play.OnAuthMsgListener;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.bokecc.sdk.mobile.play.OnExercisesMsgListener;
import com.bokecc.sdk.mobile.play.OnHotspotListener;
import com.bokecc.sdk.mobile.play.OnPlayModeListener;
import com.bokecc.sdk.mobile.play.OnQAMsgListener;
import com.bokecc.sdk.mobile.play.OnVisitMsgListener;
import com.bokecc.sdk.mobile.play.PlayInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.ccplayer.core.CCPlayerCore;
import com.dorrono.libs.ccplayer.core.CcConfig;
import com.dorrono.libs.ccplayer.core.CcPlayerManager;
import com.dorrono.libs.ccplayer.core.data.ExerciseItem;
import com.dorrono.libs.ccplayer.core.data.ImageModels;
import com.dorrono.libs.ccplayer.core.data.SearchQuery;
import com.dorrono.libs.ccplayer.core.data.SelectionState;
import com.dorrono.libs.ccplayer.core.data.ShortLabFilterItem;
import com.dorrono.libs.ccplayer.core.inter.CommitOrJumpVisitorInfo;
import com.dorrono.libs.ccplayer.core.inter.ExeOperation;
import com.dorrono.libs.ccplayer.core.inter.MoreSettings;
import com.dorrono.libs.ccplayer.core.inter.SelectDefinition;
import com.dorrono.libs.ccplayer.core.inter.SelectSpeed;
import com.dorrono.libs.ccplayer.core.play.PictureInPictureBuilderFactory;
import com.dorrono.libs.ccplayer.core.play.RemoteActionHelper;
import com.dorrono.libs.ccplayer.core.utils.CCPlayerEventUtil;
import com.dorrono.libs.ccplayer.core.utils.PlayerUtils;
import com.dorrono.libs.ccplayer.core.view.CheckNetworkDialog;
import com.dorrono.libs.ccplayer.core.view.CustomLogoView;
import com.dorrono.libs.ccplayer.core.view.HotspotSeekBar;
import com.dorrono.libs.ccplayer.core.view.LandscapeVisitorInfoDialog;
import com.dorrono.libs.ccplayer.core.view.MoreSettingsDialog;
import com.dorrono.libs.ccplayer.core.view.NSMarqueeView;
import com.dorrono.libs.ccplayer.core.view.PauseVideoAdDialog;
import com.dorrono.libs.ccplayer.core.view.PortraitVisitorInfoDialog;
import com.dorrono.libs.ccplayer.core.view.QAView;
import com.dorrono.libs.ccplayer.core.view.SelectDefinitionDialog;
import com.dorrono.libs.ccplayer.core.view.SelectSpeedDialog;
import com.dorrono.libs.ccplayer.core.view.ShowExeDialog;
import com.dorrono.libs.ccplayer.core.view.SubtitleView;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.FragmentCourseCcPlayerBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CourseCCPlayerFragment extends BaseCourseDetailFragment implements ICoursePlayerBridge, View.OnClickListener, TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, OnDreamWinErrorListener, SensorEventListener {
    /**
     * Argument keys read in initViews. VID and CODE go into setVideoPlayInfo, COURSE_ID and
     * SECTION_ID tag every analytics event, and the two booleans enable the previous and next
     * buttons.
     */
    public static final String VID = "vid";
    public static final String CODE = "code";
    public static final String COURSE_ID = "course_id";
    public static final String SECTION_ID = "section_id";
    public static final String HAS_PREVIOUS = "has_previous";
    public static final String HAS_NEXT = "has_next";

    private FragmentCourseCcPlayerBinding binding = null;

    private TextureView videoTexture;                     // 视频显示纹理
    private TextView currentTimeText;                     // 当前时间
    private TextView videoTimeText;                       // 总时长
    private TextView videoTitleText;                      // 视频标题
    private TextView playSpeedText;                       // 播放速度
    TextView definitionText;                              // 画质
    private ImageView backButton;                         // 返回
    private ImageView fullScreenButton;                   // 全屏
    private ImageView previousButton;                     // 上一节
    private ImageView playPauseButton;                    // 播放/暂停
    private ImageView nextButton;                         // 下一节
    private ImageView switchAudioButton;                  // 切换音频
    private ImageView moreSettingsButton;                 // 更多设置
    private ImageView scaleButton;                        // 填充
    private ImageView lockButton;                         // 锁屏
    LinearLayout loadingLayout;                           // 加载视频
    private View progressLayout;                          // 进度条/全屏
    private LinearLayout titleAudioLayout;                // 标题/音频
    private LinearLayout speedDefLayout;                  // 速度/画质
    private LinearLayout errorLayout;                     // 错误信息
    private LinearLayout audioViewLayout;                 // 音频页面
    private RelativeLayout playRootLayout;                // 播放器
    private RelativeLayout pauseAdLayout;                 // 暂停广告
    private HotspotSeekBar progressBar;                   // 进度条
    private SubtitleView subtitleView;                    // 字幕
    private TextView errorText;                           // 错误信息
    private TextView operationButton;                     // 操作
    private TextView watchTipText;                        // 观看提示
    private TextView preWatchOverText;                    // 预览结束
    private TextView adCountdownText;                     // 广告倒计时
    private TextView skipAdText;                          // 跳过广告文字
    private TextView knowMoreText;                        // 了解详情按钮
    private ImageView pauseAdImage;                       // 暂停广告
    private ImageView closePauseAdButton;                 // 关闭暂停广告
    private LinearLayout preWatchOverLayout;              // 预览结束页面
    private LinearLayout rewatchLayout;                   // 重新播放
    private LinearLayout adLayout;                        // 广告布局
    private ImageView imageAdView;                        // 广告图片
    private LinearLayout imageAdLayout;                   // 广告图片
    private LinearLayout volumeLayout;
    private LinearLayout brightnessLayout;
    private ProgressBar volumeBar;
    private ProgressBar brightnessBar;
    private View positionLayout;
    private TextView currentPositionText;
    private TextView durationText;
    private NSMarqueeView marqueeView;
    private ImageView smallWindowPlayButton;
    private TextView loadingText;
    // 竖屏
    private HotspotSeekBar portraitProgressBar;           // 进度条
    private TextView portraitCurrentTimeText;             // 当前时间
    private TextView portraitVideoTimeText;               // 总时长
    private LinearLayout landscapeProgressLayout;         // 横屏布局
    private LinearLayout portraitProgressLayout;          // 竖屏布局
    private CustomLogoView logoView;
    private PlayerTimeBar timeBar;

    /**
     * One player is created in initPlayer and reused for ads and the lesson. Each switch of source
     * goes through pause, stop, reset and a new data source rather than a new player.
     */
    DWIjkMediaPlayer player;
    /**
     * Host activity, cast from getActivity in onViewCreated. Callbacks use it for runOnUiThread,
     * orientation requests, course navigation and screen-mode notices.
     */
    CourseDetailActivity activity;
    /**
     * Built from the TextureView in onSurfaceTextureAvailable. It is handed to the player again
     * after each reset in preparePlayer, playFrontAd, playEndAd and the definition switch.
     */
    Surface surface;

    private String vid;
    private String code;
    private String userId;
    private String courseId;
    private String sectionId;
    private boolean hasPrevious;
    private boolean hasNext;
    private String watermarkText;

    /**
     * True between enterFullScreen and exitFullScreen. It chooses the sizing path in onPrepared,
     * the speed picker and whether the accelerometer may flip the landscape side.
     */
    private boolean fullScreen = false;
    /**
     * Set in onPrepared and cleared in loadAds and preparePlayer. While it is false,
     * savePlayRecord writes nothing, taps on the player area are ignored and onResume does not
     * restart playback.
     */
    private boolean playerPrepared = false;
    private boolean audioMode = false;
    private int savedVideoHeight;
    private int savedTopMargin;
    private int videoHeight;
    private int videoWidth;
    /**
     * Size modes for applyVideoSize: 0 fills the screen, 1 fits, 2 and 3 are 75% and 50% of the
     * fit. savedVideoSizeMode holds the mode from before fill so the scale button can return to
     * it.
     */
    private int videoSizeMode = 1;
    private int savedVideoSizeMode = 0;
    /**
     * Brightness on a 0..100 scale. The swipe code clamps it to pipCount, and setScreenBrightness
     * writes it to the window as a fraction.
     */
    private int brightness;
    /**
     * Stored position in ms, loaded by createPlayRecord. onPrepared seeks to it only when no
     * pendingSeekPosition is set.
     */
    private int resumePosition = 0;
    /**
     * Refreshed each second by ProgressTask. savePlayRecord, swipe seeking and the visitor window
     * read it, so it can be up to a second behind the player.
     */
    private long currentPositionMs = 0;
    private long durationMs = 0;
    float playSpeed = 1.0f;
    /**
     * Replaced in onPrepared by the play info's default definition, and in the definition dialog
     * by the user's choice.
     */
    int definition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    private Map<String, Integer> definitionMap;
    /**
     * Position in ms to return to after a re-prepare for a definition change, audio/video switch
     * or network retry. preparePlayer with isResetPos true zeroes it, so onPrepared then falls
     * back to resumePosition.
     */
    long pendingSeekPosition = 0;
    private PlayInfo playInfo;
    private SelectionState playRecord;
    /**
     * Counts automatic re-prepares after error -10000. onPrepared resets it, and onError stops
     * retrying once it reaches 3.
     */
    private int retryCount = 0;

    private ProgressTask progressTask;
    private AdCountdownTask adCountdownTask;
    private ControlsHideTask controlsHideTask;
    private LoadingTask loadingTask;
    private Timer progressTimer;
    private Timer controlsTimer;
    private Timer adTimer;
    private Timer loadingTimer;
    private String loadingInfo;

    private QAView qaView;
    /**
     * Questions keyed by show time in seconds. TreeMap ordering makes firstKey the next question
     * due, and removing an answered entry moves the next one up.
     */
    TreeMap<Integer, ImageModels> qaMap;
    private List<ExerciseItem> exercises;
    private ShowExeDialog exeDialog;
    /**
     * Set when a seek or resume lands at or past the first exercise time. ProgressTask then shows
     * the exercise dialog, and listenClass clears it.
     */
    private boolean exerciseDue = false;
    /**
     * Progress-bar value taken when a drag starts. listenClass seeks back to it.
     */
    private int exerciseSeekMs = 0;
    /**
     * Written as a side effect of hasExerciseAt: the first exercise's show time in ms.
     */
    private int exerciseTimeMs;
    private boolean autoExercise = true;
    private TreeMap<Integer, String> hotspotMap;
    private List<ShortLabFilterItem> hotspots;
    private boolean hotspotReached;

    private boolean screenLocked = false;
    /**
     * ControlsHideTask takes one from it each second and hides controls only when it equals 0.
     * Setting it back to 2 restarts the hide delay without a new timer.
     */
    private int controlsHideCountdown = 2;

    /**
     * A new ad client is made on every loadAds call. adClickUrl holds the click target of the
     * current front or end ad, and the pause ad has its own URL.
     */
    private DWMediaAD adSdk;
    private String adClickUrl;
    private PauseADInfo pauseAdInfo;
    private String pauseAdClickUrl;
    private EndADInfo endAdInfo;
    private List<FrontADInfo.AdBean> frontAds;
    /**
     * adPlaying means the player is decoding an ad video rather than the lesson. endAdPlaying and
     * adFinishedFlag stop finishAdAndResume from preparing the lesson again. adCountdownActive
     * keeps onPrepared from starting a second countdown.
     */
    private boolean adPlaying = false;
    private boolean frontAdStarted = false;
    private boolean endAdPlaying = false;
    private boolean adSkippable = false;
    private boolean adFinishedFlag = false;
    private boolean adCountdownActive = false;
    private boolean frontAdIsVideo = true;
    /**
     * Whole seconds left before skipping is allowed and before the ad ends. AdCountdownTask counts
     * both down.
     */
    private int skipSeconds;
    private int adSecondsLeft;
    private PauseVideoAdDialog pauseAdDialog;

    /**
     * Visitor form time converted to ms. isVisitorTime accepts only the first second after it.
     */
    private long visitorAppearTimeMs;
    private String visitorImageUrl;
    private String visitorJumpUrl;
    private String visitorTitle;
    private String visitorId;
    private int visitorIsJump;
    private List<SearchQuery> visitorMessages;
    private LandscapeVisitorInfoDialog landscapeVisitorDialog;
    private PortraitVisitorInfoDialog portraitVisitorDialog;
    private boolean hasVisitorInfo = false;
    private boolean visitorShown = false;
    /**
     * The user's last play/pause choice, kept by togglePlayPause. Dialogs read it to decide
     * whether to pause on open and resume on close, and onResume restarts playback only when it is
     * true.
     */
    private boolean playbackWanted = true;

    /**
     * Set by the auth callback. Only 0 turns on the preview cut-off in ProgressTask, so the
     * default 2 leaves that check off.
     */
    private int authStatus = 2;
    private int previewSeconds = 0;
    private String authMessage = "";

    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * 0 means no connection. NetworkChangeReceiver sets 1 for Wi-Fi only, 2 for a connected mobile
     * network only and 3 for Wi-Fi beside a disconnected mobile network. The initial 1 is replaced
     * in registerNetworkReceiver.
     */
    private int networkType = 1;
    /**
     * Set when an error or buffering start finds no network, and cleared when buffering ends.
     * retryAfterNetworkRestored re-prepares only while it is true.
     */
    private boolean networkError = false;

    /**
     * Last accelerometer reading, truncated to whole numbers, and the time of the last orientation
     * request. onSensorChanged compares each new reading against them.
     */
    private int lastSensorX;
    private int lastSensorY;
    private int lastSensorZ;
    private long lastRotateTime = 0;
    private SensorManager sensorManager;

    /**
     * Touch bookkeeping for the swipe gestures. touchDown is the press point, lastTouch the last
     * point that crossed a threshold, and the deltas are the net movement at release.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchX;
    private float touchY;
    private float deltaX;
    private float deltaY;
    private float absDeltaX;
    private float absDeltaY;
    private float lastTouchX;
    private float lastTouchY;
    private AudioManager audioManager;
    private int currentVolume;
    private int maxVolume;
    /**
     * Used as the top of the brightness scale: the brightness bar's max and the swipe clamp.
     */
    private int pipCount = 100;
    private int halfWidth = 0;
    /**
     * Pixels per volume or brightness step. ACTION_DOWN sets 15 on the right half, which controls
     * brightness, and 70 on the left half, which controls volume.
     */
    private int swipeThreshold = 70;
    private boolean swipeBrightness = false;
    /**
     * Position the horizontal swipe is aiming at. It starts from currentPositionMs at ACTION_DOWN
     * and is committed at ACTION_UP.
     */
    private long seekTargetMs;
    private GestureDetector gestureDetector;

    private final int smallWindowRequestCode = 5;
    private final String smallWindowAction = "com.bokecc.vod.play.SMALL_WINDOW";
    private SmallWindowReceiver smallWindowReceiver;
    private ArrayList<RemoteAction> pipActions;
    private RemoteAction pauseAction;
    private RemoteAction playAction;
    private PictureInPictureParams.Builder pipParamsBuilder;

    private boolean trialLimited = false;
    /**
     * Furthest position reached, seeded from resumePosition in onPrepared and raised by
     * ProgressTask. While trialLimited is true and canSeekBeyondTrial is false, drags and swipes
     * past it are refused.
     */
    private long maxWatchedMs = 0;
    private boolean canSeekBeyondTrial;
    /**
     * Logo text and fractional insets handed to CustomLogoView in onPrepared.
     */
    private String logoText = "";
    private float logoLeft = 0.1f;
    private float logoTop = 0.1f;
    private float logoRight = 0.1f;
    private float logoBottom = 0.1f;
    /**
     * When true, more settings, scale and definition stay hidden and network recovery does not
     * re-prepare.
     */
    private boolean hideAudioSwitch = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Heartbeat that reports the position in seconds every 10 s; for example 83500 ms is sent as
     * 83.5. A failing player call is only logged, and the next post still happens. Removing before
     * re-posting keeps a single pending copy.
     */
    private Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            try {
                long currentPosition = player.getCurrentPosition();
                CCPlayerEventUtil.sendContinueEvent(getContext(), courseId, sectionId, (float) currentPosition * 1.0f / 1000.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mainHandler.removeCallbacks(reportTask);
            mainHandler.postDelayed(reportTask, 10000);
        }
    };

    /**
     * Receives the three requests made in loadAds. End and pause results are only stored for
     * later, and their errors are ignored. The front-ad result decides whether an ad runs before
     * the lesson, and every path that cannot show one ends in preparePlayer with the position
     * reset.
     */
    private DWMediaADListener adListener = new DWMediaADListener() {

        public void onEndAD(EndADInfo endADInfo) {
            CourseCCPlayerFragment.this.endAdInfo = endADInfo;
        }

        public void onEndADError(HuodeException huodeException) {
        }

        public void onFrontAD(final FrontADInfo frontADInfo) {
            // A missing or empty ad list is handled like an error, so the lesson still starts.
            if (frontADInfo != null && frontADInfo.getAd() != null && !frontADInfo.getAd().isEmpty()) {
                CourseCCPlayerFragment.this.frontAds = frontADInfo.getAd();
                // Only the first ad in the list is used.
                final FrontADInfo.AdBean adBean = (FrontADInfo.AdBean) CourseCCPlayerFragment.this.frontAds.get(0);
                CourseCCPlayerFragment.this.frontAdIsVideo = frontADInfo.isVideo();
                CourseCCPlayerFragment.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        CourseCCPlayerFragment.this.hideAllControls();
                        // Skip and click flags count only when equal to 1; any other value hides
                        // the matching button.
                        if (frontADInfo.getCanskip() == 1) {
                            CourseCCPlayerFragment.this.skipAdText.setVisibility(View.VISIBLE);
                            CourseCCPlayerFragment.this.skipSeconds = frontADInfo.getSkipTime();
                        } else {
                            CourseCCPlayerFragment.this.skipAdText.setVisibility(View.GONE);
                        }
                        CourseCCPlayerFragment.this.adSecondsLeft = frontADInfo.getTime();
                        if (frontADInfo.getCanclick() == 1) {
                            CourseCCPlayerFragment.this.knowMoreText.setVisibility(View.VISIBLE);
                        } else {
                            CourseCCPlayerFragment.this.knowMoreText.setVisibility(View.GONE);
                        }
                        // Video ads play through the lesson player. Image ads are shown in
                        // imageAdView and timed by the countdown alone, with adPlaying left false.
                        if (CourseCCPlayerFragment.this.frontAdIsVideo) {
                            if (adBean != null) {
                                CourseCCPlayerFragment.this.playFrontAd(adBean);
                            }
                        } else if (adBean != null) {
                            final String material = adBean.getMaterial();
                            CourseCCPlayerFragment.this.adClickUrl = adBean.getClickurl();
                            CourseCCPlayerFragment.this.activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // An image ad without material goes straight to the lesson.
                                    if (TextUtils.isEmpty(material)) {
                                        CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, true);
                                        return;
                                    }
                                    // Anything still playing is stopped before the image ad takes
                                    // over the player area.
                                    if (CourseCCPlayerFragment.this.player.isPlaying()) {
                                        CourseCCPlayerFragment.this.player.stop();
                                    }
                                    CourseCCPlayerFragment.this.loadingLayout.setVisibility(View.GONE);
                                    CourseCCPlayerFragment.this.imageAdLayout.setVisibility(View.VISIBLE);
                                    // If the load fails, the image layer is hidden and the lesson
                                    // prepared. The countdown starts only once the image is ready,
                                    // so loading time does not count against the ad.
                                    Glide.with(CCPlayerCore.getInstance().getContext()).load(material).listener(new RequestListener<Drawable>() {
                                        public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            CourseCCPlayerFragment.this.imageAdLayout.setVisibility(View.GONE);
                                            CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, true);
                                            return false;
                                        }

                                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Animated ads loop endlessly (-1 is Glide's
                                            // loop-forever value), and the countdown bar appears.
                                            if (drawable != null && (drawable instanceof GifDrawable)) {
                                                ((GifDrawable) drawable).setLoopCount(-1);
                                            }
                                            CourseCCPlayerFragment.this.adLayout.setVisibility(View.VISIBLE);
                                            CourseCCPlayerFragment.this.startAdCountdown();
                                            // Returning false lets Glide place the drawable into
                                            // imageAdView as usual.
                                            return false;
                                        }
                                    }).into(CourseCCPlayerFragment.this.imageAdView);
                                }
                            });
                        }
                    }
                });
            } else {
                onFrontADError(null);
            }
        }

        // A failed front-ad request simply starts the lesson from its stored position.
        public void onFrontADError(HuodeException huodeException) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, true);
                }
            });
        }

        // Kept for togglePlayPause, which shows the first pause ad when the user pauses.
        public void onPauseAD(PauseADInfo pauseADInfo) {
            CourseCCPlayerFragment.this.pauseAdInfo = pauseADInfo;
        }

        public void onPauseADError(HuodeException huodeException) {
        }
    };

    /**
     * Callbacks from the question view. showQaDialog paused playback, so togglePlayPause here
     * resumes it. The first map entry is the question just shown, and removing it stops it from
     * firing again.
     */
    QAView.QAViewDismissListener qaDismissListener = new QAView.QAViewDismissListener() {
        @Override
        public void continuePlay() {
            CourseCCPlayerFragment.this.togglePlayPause();
            CourseCCPlayerFragment.this.qaMap.remove(CourseCCPlayerFragment.this.qaMap.firstKey());
        }

        @Override
        public void jumpQuestion() {
            CourseCCPlayerFragment.this.togglePlayPause();
            CourseCCPlayerFragment.this.qaMap.remove(CourseCCPlayerFragment.this.qaMap.firstKey());
        }

        // backPlay is in seconds; 95 seeks to 95000 ms. The question is removed only for a right
        // answer. Otherwise it stays first in qaMap and shows again once playback passes its time.
        @Override
        public void seeBackPlay(int backPlay, boolean isRight) {
            CourseCCPlayerFragment.this.player.seekTo(backPlay * 1000);
            CourseCCPlayerFragment.this.togglePlayPause();
            if (isRight) {
                CourseCCPlayerFragment.this.qaMap.remove(CourseCCPlayerFragment.this.qaMap.firstKey());
            }
        }
    };

    /**
     * Plays a video front ad through the lesson player. adPlaying makes onPrepared start the ad at
     * once and start the countdown instead of the lesson controls. It also makes savePlayRecord
     * skip, so the ad position never reaches the lesson record. The lesson play info is cleared
     * with nulls before the ad URL becomes the data source. An IOException is only logged.
     */
    private void playFrontAd(FrontADInfo.AdBean adBean) {
        try {
            String material = adBean.getMaterial();
            if (!TextUtils.isEmpty(material)) {
                this.adClickUrl = adBean.getClickurl();
                this.adPlaying = true;
                this.frontAdStarted = true;
                this.player.pause();
                this.player.stop();
                this.player.reset();
                this.player.setVideoPlayInfo(null, null, null, null, this.activity);
                this.player.setDataSource(material);
                this.player.setSurface(this.surface);
                // The shared DRM server is reset before this prepare, as before every other source
                // change.
                CcPlayerManager.getInstance().getDrmServer().reset();
                this.player.prepareAsync();

            } else {
                // Without material there is no ad to show, so the lesson is prepared from its
                // stored position.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, true);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate before the ad request. With networkType 0 it shows the "check your network connection"
     * panel with a retry button that re-runs this check; otherwise it goes on to loadAds.
     * networkType is first read in registerNetworkReceiver, which must run before initPlayer calls
     * this.
     */
    private void checkNetworkAndPlay() {
        if (this.networkType == 0) {
            this.errorText.setText("请检查你的网络连接");
            showErrorLayout();
            hideOverlays();
            this.operationButton.setText("重试");
            this.operationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseCCPlayerFragment.this.showLoadingView();
                    CourseCCPlayerFragment.this.checkNetworkAndPlay();
                }
            });
            return;
        }
        this.loadAds();
    }


    /**
     * Shows the loading speed text, marks the player unprepared and asks a fresh ad client for all
     * three ad kinds. The lesson itself is prepared only from the front-ad callbacks.
     */
    private void loadAds() {
        startLoadingTimer();
        this.playerPrepared = false;
        this.adSdk = new DWMediaAD(adListener, CcConfig.sUserId, vid);
        this.adSdk.getFrontAD();
        this.adSdk.getPauseAD();
        this.adSdk.getEndAD();
    }

    /**
     * Shows the transport controls and title bar. The pause icon is set only while playing, so a
     * paused player keeps its current icon. In portrait the audio and small-window buttons stay
     * hidden.
     */
    private void restoreControls() {
        progressLayout.setVisibility(View.VISIBLE);
        previousButton.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        titleAudioLayout.setVisibility(View.VISIBLE);
        if (player.isPlaying()) {
            playPauseButton.setImageResource(R.mipmap.player_portrait_pause);
        }
        if (!this.fullScreen) {
            this.switchAudioButton.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.smallWindowPlayButton.setVisibility(View.GONE);
            }
        }
        this.titleAudioLayout.setBackgroundResource(R.drawable.cc_video_top_gradient_color);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Changing quality saves the current position in pendingSeekPosition, resets the player and
     * reapplies the surface before setDefinition. onPrepared then seeks back to that position.
     * Errors are only logged.
     */
    private void showDefinitionDialog() {
        new SelectDefinitionDialog(activity, definition, definitionMap, new SelectDefinition() {
            @Override
            public void selectedDefinition(String definitionName, int selectedDefinition) {
                try {
                    CourseCCPlayerFragment.this.definition = selectedDefinition;
                    CourseCCPlayerFragment.this.definitionText.setText(definitionName);
                    CourseCCPlayerFragment.this.pendingSeekPosition = CourseCCPlayerFragment.this.player.getCurrentPosition();
                    CourseCCPlayerFragment.this.player.reset();
                    CourseCCPlayerFragment.this.player.setSurface(CourseCCPlayerFragment.this.surface);
                    CourseCCPlayerFragment.this.player.setDefinition(CourseCCPlayerFragment.this.activity, selectedDefinition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    private void handleExercise(boolean changePlayState) {
    }

    /**
     * Resets the hide countdown to 2, so the still-running ControlsHideTask hides everything again
     * two ticks later. The time bar is hidden while controls show, and hideOverlays brings it back
     * in portrait.
     */
    private void showControls() {
        this.controlsHideCountdown = 2;
        restoreControls();
        if (this.fullScreen) {
            this.lockButton.setVisibility(View.GONE);
        } else {
            lockButton.setVisibility(View.GONE);
        }
        timeBar.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the portrait layout. The time bar, full-screen button and speed label return,
     * definition hides, text drops to 12sp with negative end margins, and the top and bottom bars
     * lose their margins. fullScreen is cleared only after the new size is applied.
     */
    private void exitFullScreen() {
        this.timeBar.setVisibility(View.VISIBLE);
        this.fullScreenButton.setVisibility(View.VISIBLE);
        this.speedDefLayout.setVisibility(View.VISIBLE);
        this.playSpeedText.setVisibility(View.VISIBLE);
        this.definitionText.setVisibility(View.GONE);
        if (!this.hideAudioSwitch) {
            this.moreSettingsButton.setVisibility(View.VISIBLE);
            this.scaleButton.setVisibility(View.GONE);
        }
        this.switchAudioButton.setVisibility(View.GONE);
        this.smallWindowPlayButton.setVisibility(View.GONE);
        this.landscapeProgressLayout.setVisibility(View.VISIBLE);
        this.portraitProgressLayout.setVisibility(View.GONE);
        if (!this.adPlaying) {
            this.lockButton.setVisibility(View.GONE);
        }
        // 12sp here against 14sp in enterFullScreen. The negative end margins pull the speed and
        // definition labels toward the edge.
        this.playSpeedText.setTextSize(12.0f);
        this.definitionText.setTextSize(12.0f);
        ViewGroup.MarginLayoutParams definitionParams = (LinearLayout.LayoutParams) this.definitionText.getLayoutParams();
        definitionParams.setMarginEnd(-DensityUtil2.dp2px(getContext(), 10.0f));
        this.definitionText.setLayoutParams(definitionParams);
        ViewGroup.MarginLayoutParams speedParams = (LinearLayout.LayoutParams) this.playSpeedText.getLayoutParams();
        speedParams.setMarginEnd(-DensityUtil2.dp2px(getContext(), 12.0f));
        speedParams.setMarginStart(0);
        this.playSpeedText.setLayoutParams(speedParams);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.titleAudioLayout.getLayoutParams();
        titleParams.topMargin = 0;
        this.titleAudioLayout.setLayoutParams(titleParams);
        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) this.progressLayout.getLayoutParams();
        progressParams.bottomMargin = 0;
        this.progressLayout.setLayoutParams(progressParams);
        // Same padding formula as enterFullScreen, where 20dp gives each side half; a 0dp base
        // leaves no vertical padding.
        int padding = DensityUtil2.dp2px(getContext(), 0.0f);
        int halfPadding = padding / 2;
        this.titleAudioLayout.setPadding(this.titleAudioLayout.getPaddingLeft(), halfPadding, this.titleAudioLayout.getPaddingRight(), halfPadding);
        this.progressLayout.setPadding(this.progressLayout.getPaddingLeft(), halfPadding, this.progressLayout.getPaddingRight(), halfPadding);
        // The root then fills its parent and the texture gets the portrait size.
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The old height and top margin are saved before the root is stretched.
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) this.playRootLayout.getLayoutParams();
        this.savedVideoHeight = rootParams.height;
        this.savedTopMargin = rootParams.topMargin;
        rootParams.topMargin = 0;
        rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.playRootLayout.setLayoutParams(rootParams);
        applyPortraitVideoSize();
        this.fullScreen = false;
    }

    /**
     * Fits the video under a 200dp height cap and within the short screen side, keeping its aspect
     * ratio; the activity is told first. Example, assuming 200dp converts to 600 px, on a
     * 1080-px-wide screen: a 1280x720 video gives t = 1080*720/1280 = 607. That is over 600, so
     * width = 1280*600/720 = 1066 and the texture is 1066x600. A 720x1280 video gives width
     * 720*600/1280 = 337.
     */
    private void applyPortraitVideoSize() {

        activity.onScreenModeChange(false, 1);
        // Until onPrepared sets a positive videoHeight, only the activity is told and the texture
        // keeps its size.
        if (this.videoHeight > 0) {
            android.view.ViewGroup.LayoutParams layoutParams = this.videoTexture.getLayoutParams();
            int screenW = PlayerUtils.getScreenWidth(this.activity);
            int height = (screenW / 16) * 9;
            int targetHeight = PlayerUtils.dipToPixel(this.activity, 200.0f);
            int w = (height * this.videoWidth) / this.videoHeight;
            int screenH = PlayerUtils.getScreenHeight(this.activity);
            // The smaller screen side is used as the width budget whatever the current
            // orientation.
            int sw1 = screenW > screenH ? screenH : screenW;
            int t = (sw1 * this.videoHeight) / this.videoWidth;
            if (t > targetHeight) {
                sw1 = (this.videoWidth * targetHeight) / this.videoHeight;
            } else {
                targetHeight = t;
            }
            layoutParams.height = targetHeight;
            layoutParams.width = sw1;
            this.videoTexture.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fits the video inside the screen's long and short sides, whatever the current orientation.
     * Example on a 2340x1080 screen: a 1280x720 video gives w6 = 1080*1280/720 = 1920, which fits,
     * so 1920x1080. A 2560x1080 video gives w6 = 2560, over 2340, so height = 1080*2340/2560 = 987
     * and the size is 2340x987.
     */
    private void applyLandscapeVideoSize() {
        activity.onScreenModeChange(true, 3);
        if (this.videoHeight > 0) {
            android.view.ViewGroup.LayoutParams layoutParams = this.videoTexture.getLayoutParams();
            // Start as if portrait, with width as the short side, and swap when the screen is
            // already wider than tall.
            int sh1 = PlayerUtils.getScreenWidth(this.activity);
            int sw1 = PlayerUtils.getScreenHeight(this.activity);
            int width = PlayerUtils.getScreenWidth(this.activity);
            int h = PlayerUtils.getScreenHeight(this.activity);
            if (width > h) {
                sw1 = width;
                sh1 = h;
            }
            int w6 = (sh1 * this.videoWidth) / this.videoHeight;
            if (w6 > sw1) {
                sh1 = (this.videoHeight * sw1) / this.videoWidth;
            } else {
                sw1 = w6;
            }
            layoutParams.height = sh1;
            layoutParams.width = sw1;
            this.videoTexture.setLayoutParams(layoutParams);
        }
    }


    /**
     * Works out the largest fit inside the screen, then applies the mode. Mode 0 stretches to the
     * full screen, 1 keeps the fit, 2 and 3 scale it by 0.75 and 0.5, and any other value keeps
     * the fit. Example on 2340x1080 with a 1280x720 video: the fit is 1920x1080, mode 2 gives
     * 1440x810 and mode 3 960x540. The mode is stored even when no size is known yet.
     */
    private void applyVideoSize(int mode) {
        this.videoSizeMode = mode;
        if (this.videoHeight > 0) {
            android.view.ViewGroup.LayoutParams layoutParams = this.videoTexture.getLayoutParams();
            int height = PlayerUtils.getScreenHeight(this.activity);
            int width2 = (this.videoWidth * height) / this.videoHeight;
            int width = PlayerUtils.getScreenWidth(this.activity);
            if (width2 > width) {
                height = (this.videoHeight * width) / this.videoWidth;
                width2 = width;
            }
            if (mode == 0) {
                height = PlayerUtils.getScreenHeight(this.activity);
                width2 = PlayerUtils.getScreenWidth(this.activity);
            } else if (mode != 1) {
                if (mode == 2) {
                    height = (int) (((double) height) * 0.75d);
                    width2 = (int) (((double) width2) * 0.75d);
                } else if (mode == 3) {
                    height = (int) (((double) height) * 0.5d);
                    width2 = (int) (((double) width2) * 0.5d);
                }
            }
            layoutParams.height = height;
            layoutParams.width = width2;
            this.videoTexture.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hides the controls and gesture readouts. In portrait the slim time bar takes their place; in
     * full screen it stays hidden. INVISIBLE keeps the controls' layout space.
     */
    final void hideOverlays() {
        if (this.fullScreen) {
            timeBar.setVisibility(View.GONE);
        } else {
            timeBar.setVisibility(View.VISIBLE);
        }
        previousButton.setVisibility(View.INVISIBLE);
        playPauseButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);
        titleAudioLayout.setVisibility(View.INVISIBLE);
        volumeLayout.setVisibility(View.GONE);
        brightnessLayout.setVisibility(View.GONE);
        positionLayout.setVisibility(View.GONE);
    }

    /**
     * Loading and error panels are swapped as a pair here and in showErrorLayout.
     */
    private void showLoadingView() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
    }

    /**
     * Saves only a prepared lesson that has a vid and a record, never while an ad plays, so ad
     * positions never enter the record. The value comes from the last progress tick.
     */
    private void savePlayRecord() {
        if (!TextUtils.isEmpty(this.vid) && this.playRecord != null && this.playerPrepared && !this.adPlaying) {
            this.playRecord.savePosition((int) this.currentPositionMs);
        }
    }

    private void finishPlayRecord() {
        if (!TextUtils.isEmpty(this.vid) && this.playRecord != null) {
            this.playRecord.setFinished(true);
        }
    }

    /**
     * The first call, at the end of initViews, creates a record at 0 and sets resumePosition to 0.
     * Later calls, from preparePlayer, load the stored position and seek permission. With an empty
     * vid no record is made and resumePosition stays 0.
     */
    private void createPlayRecord() {
        if (this.playRecord == null) {
            this.resumePosition = 0;
            if (!TextUtils.isEmpty(this.vid)) {
                this.playRecord = new SelectionState(this.vid, 0);
                return;
            }
            return;
        }
        this.resumePosition = this.playRecord.getPosition();
        this.canSeekBeyondTrial = this.playRecord.canSeek();
    }

    /**
     * Like hideOverlays, and also hides the back and lock buttons. Used while ads and dialogs are
     * up.
     */
    private void hideAllControls() {
        hideOverlays();
        backButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
    }

    /**
     * True once pos reaches the first exercise's show time. Exercises are removed from the front,
     * so only index 0 matters. Example: showTime 90 gives 90000 ms, so pos 89000 is false and
     * 90000 true. A null or empty list gives false, and the time is kept in exerciseTimeMs.
     */
    private boolean hasExerciseAt(int pos) {
        if (this.exercises == null || this.exercises.size() < 1 || pos < (this.exerciseTimeMs = this.exercises.get(0).getShowTime() * 1000)) {
            return false;
        }
        return true;
    }

    /**
     * True only in the first second after visitorAppearTimeMs. With an appear time of 30 s,
     * positions 30000 to 30999 match and 31000 does not. ProgressTask seeks back to the appear
     * time when playback has passed it, so a one-second window is enough.
     */
    private boolean isVisitorTime(int pos) {
        long f = ((long) pos) - this.visitorAppearTimeMs;
        if (f < 0 || f >= 1000) {
            return false;
        }
        return true;
    }

    /**
     * Keys are seconds, so a first key of 45 matches from 45000 ms on. A null or empty map gives
     * false.
     */
    private boolean hasQaAt(int pos) {
        if (this.qaMap == null || this.qaMap.size() < 1 || pos < this.qaMap.firstKey() * 1000) {
            return false;
        }
        return true;
    }

    /**
     * Builds the question view once and reuses it. Each call loads the question with the smallest
     * key and pauses through togglePlayPause; an already showing view is left alone.
     */
    private void showQaDialog() {
        if (!(this.qaView != null && this.qaView.isShowing())) {
            if (this.qaView == null) {
                this.qaView = new QAView(getContext(), vid);
                this.qaView.setQAViewDismissListener(this.qaDismissListener);
            }
            this.qaView.setQaInfo(this.qaMap.firstEntry().getValue());
            this.qaView.show(this.activity.getWindow().getDecorView().findViewById(android.R.id.content));
            togglePlayPause();
        }
    }

    private void onMobileDataConnected() {
    }

    /**
     * Opens the ad click URL in a viewing activity. An empty URL does nothing.
     */
    private void openAdUrl() {
        if (!TextUtils.isEmpty(this.adClickUrl)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.adClickUrl));
            startActivity(intent);
        }
    }


    /**
     * Stops any earlier countdown first, so only one timer counts down. The first tick runs at
     * once, then one per second.
     */
    private void startAdCountdown() {
        stopAdCountdown();
        this.adCountdownActive = true;
        this.adTimer = new Timer();
        this.adCountdownTask = new AdCountdownTask();
        this.adTimer.schedule(this.adCountdownTask, 0, 1000);
    }

    /**
     * Ends an ad whether time ran out or skip was tapped. After a front ad it prepares the lesson
     * from its stored position; after an end ad it only zeroes currentPositionMs. adPlaying is
     * still set while preparePlayer runs, so savePlayRecord inside it skips the ad position.
     */
    private void finishAdAndResume() {
        this.adLayout.setVisibility(View.GONE);
        this.imageAdLayout.setVisibility(View.GONE);
        if (!this.endAdPlaying && !this.adFinishedFlag) {
            this.frontAdStarted = false;
            this.preparePlayer(this.audioMode, true);
        } else {
            this.currentPositionMs = 0;
        }
        this.stopAdCountdown();
        this.adPlaying = false;
    }

    /**
     * Same player swap as playFrontAd. endAdPlaying keeps finishAdAndResume from restarting the
     * lesson afterwards, and endAdInfo is cleared so the end ad is used once.
     */
    private void playEndAd(EndADInfo.AdBean adBean) {
        try {
            String material = adBean.getMaterial();
            if (!TextUtils.isEmpty(material)) {
                this.endAdInfo = null;
                this.adClickUrl = adBean.getClickurl();
                this.adPlaying = true;
                this.endAdPlaying = true;
                this.adFinishedFlag = false;
                this.player.pause();
                this.player.stop();
                this.player.reset();
                this.player.setVideoPlayInfo(null, null, null, null, this.activity);
                this.player.setDataSource(material);
                this.player.setSurface(this.surface);
                CcPlayerManager.getInstance().getDrmServer().reset();
                this.player.prepareAsync();
            } else {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        CourseCCPlayerFragment.this.currentPositionMs = 0;
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the first queued exercise; type 1 makes it required and any other type optional.
     * Jumping removes it, so the next one moves up. Listening again seeks back to where the drag
     * began and clears exerciseDue. Playback is paused only if the user had it playing.
     */
    private void showExerciseDialog() {
        int type = this.exercises.get(0).getType();
        boolean required = false;
        if (type != 0) {
            if (type == 1) {
                required = true;
            }
        }
        ShowExeDialog showExeDialog = new ShowExeDialog(activity, required, new ExeOperation() {
            @Override
            public void jump() {
                exercises.remove(0);
                togglePlayPause();
            }

            @Override
            public void listenClass() {
                player.seekTo((long) exerciseSeekMs);
                togglePlayPause();
                exerciseDue = false;
            }

            @Override
            public void doExe() {
                handleExercise(false);
            }
        });
        exeDialog = showExeDialog;
        showExeDialog.show();
        if (this.playbackWanted) {
            togglePlayPause();
        }
    }

    /**
     * The dialog shows the current audio mode, size mode, subtitle and brightness. Its callbacks
     * write back through the same paths as the on-screen buttons. Controls hide while it is open
     * and come back on dismiss.
     */
    private void showMoreSettings() {
        int currentSubtitle = this.subtitleView.getSelectedSubtitle();
        String firstSubName = this.subtitleView.getFirstSubName();
        String secondSubName = this.subtitleView.getSecondSubName();
        MoreSettingsDialog moreSettingsDialog = new MoreSettingsDialog(this.activity, this.audioMode,
                this.videoSizeMode, currentSubtitle, firstSubName, secondSubName, this.brightness, new MoreSettings() {
            @Override
            public void setVideoSize(final int mode) {
                applyVideoSize(mode);
            }

            @Override
            public void landScapeProjection() {

            }

            @Override
            public void smallWindowPlay() {
                enterPictureInPicture();
            }

            @Override
            public void downloadVideo() {

            }

            @Override
            public void setSubTitle(int subTitle) {
                subtitleView.setSubtitle(subTitle);
            }

            @Override
            public void checkNetWork() {
                if (CourseCCPlayerFragment.this.playInfo != null) {
                    new CheckNetworkDialog(CourseCCPlayerFragment.this.activity, CourseCCPlayerFragment.this.vid, CourseCCPlayerFragment.this.playInfo).show();
                }
            }

            @Override
            public void playAudioOrVideo() {
                // Switching between audio and video keeps the position through
                // pendingSeekPosition, and preparePlayer keeps it because isResetPos is false.
                CourseCCPlayerFragment.this.pendingSeekPosition = CourseCCPlayerFragment.this.player.getCurrentPosition();
                if (CourseCCPlayerFragment.this.audioMode) {
                    CourseCCPlayerFragment.this.audioMode = false;
                    CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, false);
                    return;
                }
                CourseCCPlayerFragment.this.audioMode = true;
                CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, false);
            }

            @Override
            public void setBrightness(int brightness) {
                CourseCCPlayerFragment.this.brightness = brightness;
            }
        });
        moreSettingsDialog.show();
        hideAllControls();
        moreSettingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CourseCCPlayerFragment.this.restoreControls();
            }
        });
    }

    /**
     * Shows the visitor form once per load, only inside its one-second window and only with
     * messages. Landscape (orientation 2) uses the landscape dialog, anything else the portrait
     * one; neither opens while the other is showing. Submit or jump clears hasVisitorInfo and
     * resumes if paused. Cancelling finishes the activity.
     */
    private void showVisitorDialog() {
        if (!this.visitorShown && isVisitorTime((int) this.currentPositionMs) && this.visitorMessages != null && this.visitorMessages.size() > 0) {
            if (getResources().getConfiguration().orientation == 2) {
                if ((this.landscapeVisitorDialog == null || !this.landscapeVisitorDialog.isShowing()) && (this.portraitVisitorDialog == null || !this.portraitVisitorDialog.isShowing()) && this.hasVisitorInfo) {
                    this.landscapeVisitorDialog = new LandscapeVisitorInfoDialog(this.activity, this.vid, this.visitorImageUrl, this.visitorJumpUrl, this.visitorTitle, this.visitorId, this.visitorIsJump, this.visitorMessages, new CommitOrJumpVisitorInfo() {
                        @Override
                        public void commit() {
                            CourseCCPlayerFragment.this.hasVisitorInfo = false;
                            if (!CourseCCPlayerFragment.this.playbackWanted) {
                                CourseCCPlayerFragment.this.togglePlayPause();
                            }
                        }

                        @Override
                        public void jump() {
                            CourseCCPlayerFragment.this.hasVisitorInfo = false;
                            if (!CourseCCPlayerFragment.this.playbackWanted) {
                                CourseCCPlayerFragment.this.togglePlayPause();
                            }
                        }
                    });
                    this.landscapeVisitorDialog.setCanceledOnTouchOutside(false);
                    this.visitorShown = true;
                    this.landscapeVisitorDialog.show();
                    this.landscapeVisitorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialogInterface) {
                            CourseCCPlayerFragment.this.activity.finish();
                        }
                    });
                    // A playing lesson is paused while the form is up.
                    if (this.playbackWanted) {
                        togglePlayPause();
                    }
                }
            } else if ((this.portraitVisitorDialog == null || !this.portraitVisitorDialog.isShowing()) && (this.landscapeVisitorDialog == null || !this.landscapeVisitorDialog.isShowing()) && this.hasVisitorInfo) {
                this.portraitVisitorDialog = new PortraitVisitorInfoDialog(this.activity, this.vid, this.visitorImageUrl, this.visitorJumpUrl, this.visitorTitle, this.visitorId, this.visitorIsJump, this.visitorMessages, new CommitOrJumpVisitorInfo() {
                    @Override
                    public void commit() {
                        CourseCCPlayerFragment.this.hasVisitorInfo = false;
                        if (!CourseCCPlayerFragment.this.playbackWanted) {
                            CourseCCPlayerFragment.this.togglePlayPause();
                        }
                    }

                    @Override
                    public void jump() {
                        CourseCCPlayerFragment.this.hasVisitorInfo = false;
                        if (!CourseCCPlayerFragment.this.playbackWanted) {
                            CourseCCPlayerFragment.this.togglePlayPause();
                        }
                    }
                });
                this.portraitVisitorDialog.setCanceledOnTouchOutside(false);
                this.visitorShown = true;
                this.portraitVisitorDialog.show();
                this.portraitVisitorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialogInterface) {
                        CourseCCPlayerFragment.this.activity.finish();
                    }
                });
                if (this.playbackWanted) {
                    togglePlayPause();
                }
            }
        }
    }

    /**
     * Once a second shows the app's network speed in the loading text. The old timer is cancelled
     * first, so repeated calls leave one running.
     */
    private void startLoadingTimer() {
        stopLoadingTimer();
        this.loadingTimer = new Timer();
        this.loadingTask = new LoadingTask();
        this.loadingTimer.schedule(this.loadingTask, 0, 1000);
    }

    /**
     * Starts only a stopped player and sets the pause icon to match.
     */
    private void resumePlayback() {
        if (!this.player.isPlaying()) {
            this.player.start();
            playPauseButton.setImageResource(R.mipmap.player_portrait_pause);
        }
    }

    /**
     * Progress updates run once a second, with the first tick at once.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        this.progressTimer = new Timer();
        this.progressTask = new ProgressTask();
        this.progressTimer.schedule(this.progressTask, 0, 1000);
    }

    /**
     * The countdown is set to 2 before the immediate first tick, so controls hide about one second
     * after this call.
     */
    private void startControlsTimer() {
        stopControlsTimer();
        this.controlsHideCountdown = 2;
        this.controlsTimer = new Timer();
        this.controlsHideTask = new ControlsHideTask();
        this.controlsTimer.schedule(this.controlsHideTask, 0, 1000);
    }

    /**
     * Both Timer and task are cancelled. A cancelled Timer accepts no new tasks, which is why each
     * start method builds a new one.
     */
    private void stopAdCountdown() {
        this.adCountdownActive = false;
        if (this.adTimer != null) {
            this.adTimer.cancel();
        }
        if (this.adCountdownTask != null) {
            this.adCountdownTask.cancel();
        }
    }

    private void stopProgressTimer() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        if (this.progressTask != null) {
            this.progressTask.cancel();
        }
    }

    private void stopControlsTimer() {
        if (this.controlsTimer != null) {
            this.controlsTimer.cancel();
        }
        if (this.controlsHideTask != null) {
            this.controlsHideTask.cancel();
        }
    }

    private void stopLoadingTimer() {
        if (this.loadingTimer != null) {
            this.loadingTimer.cancel();
        }
        if (this.loadingTask != null) {
            this.loadingTask.cancel();
        }
    }

    /**
     * Entries that fail to parse are skipped. Keys are show times in seconds, so a later question
     * with the same time replaces the earlier one.
     */
    private void parseQaMessages(JSONArray qaJsonArray) {
        for (int i = 0; i < qaJsonArray.length(); i++) {
            try {
                ImageModels qaModel = new ImageModels(qaJsonArray.getJSONObject(i));
                this.qaMap.put(qaModel.getShowTime(), qaModel);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Reads the current network type first, because checkNetworkAndPlay relies on it. The receiver
     * object is reused if one exists.
     */
    private void registerNetworkReceiver() {
        this.networkType = PlayerUtils.getNetworkType(this.activity);
        if (this.networkChangeReceiver == null) {
            this.networkChangeReceiver = new NetworkChangeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        activity.registerReceiver(this.networkChangeReceiver, intentFilter);
    }

    /**
     * Builds the player and wires every callback before checkNetworkAndPlay starts the ad and
     * lesson chain. subtitleView and the views the callbacks touch must already exist, so
     * initViews runs first. The visitor, exercise and hotspot lists are created here; the
     * callbacks only append to them.
     */
    private void initPlayer() {
        // 初始化播放器
        this.player = new DWIjkMediaPlayer();
        // 设置播放器监听
        this.player.setOnPreparedListener(this);
        this.player.setOnInfoListener(this);
        this.player.setOnBufferingUpdateListener(this);
        this.player.setOnCompletionListener(this);
        this.player.setOnDreamWinErrorListener(this);
        this.player.setOnErrorListener(this);

        this.player.setCustomId("HIHA2019");
        // 字幕
        this.subtitleView.bindPlayer(this.player);
        this.player.setOnQaMsgListener(new OnQAMsgListener() {
            public void onQAMessage(JSONArray jSONArray) {
                // Only the first question message is parsed. Later ones are ignored until qaMap is
                // set back to null.
                if (CourseCCPlayerFragment.this.qaMap == null) {
                    CourseCCPlayerFragment.this.qaMap = new TreeMap<Integer, ImageModels>();
                    CourseCCPlayerFragment.this.parseQaMessages(jSONArray);
                }
            }
        });

        this.player.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                // A finished seek while a question is open pauses the player again through
                // pauseWithoutAnalyse.
                if (CourseCCPlayerFragment.this.qaView != null && CourseCCPlayerFragment.this.qaView.isShowing()) {
                    CourseCCPlayerFragment.this.player.pauseWithoutAnalyse();
                }
            }
        });

        this.visitorMessages = new ArrayList<SearchQuery>();

        this.player.setOnVisitMsgListener(new OnVisitMsgListener() {
            public void onVisitMsg(int appearTime, String imageURL, int isJump, String jumpURL, String title, String visitorId, JSONArray visitorMessage) {
                // Seconds become ms. Messages keep accumulating, and hasVisitorInfo is set only
                // when at least one arrives.
                CourseCCPlayerFragment.this.visitorAppearTimeMs = appearTime * 1000;
                CourseCCPlayerFragment.this.visitorImageUrl = imageURL;
                CourseCCPlayerFragment.this.visitorIsJump = isJump;
                CourseCCPlayerFragment.this.visitorJumpUrl = jumpURL;
                CourseCCPlayerFragment.this.visitorTitle = title;
                CourseCCPlayerFragment.this.visitorId = visitorId;
                if (visitorMessage != null && visitorMessage.length() > 0) {
                    CourseCCPlayerFragment.this.hasVisitorInfo = true;
                    for (int i = 0; i < visitorMessage.length(); i++) {
                        try {
                            CourseCCPlayerFragment.this.visitorMessages.add(new SearchQuery(visitorMessage.getJSONObject(i)));
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        });
        this.exercises = new ArrayList<ExerciseItem>();

        this.player.setOnExercisesMsgListener(new OnExercisesMsgListener() {
            public void onExercisesMessage(JSONArray jSONArray) {
                if (jSONArray != null && jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        try {
                            CourseCCPlayerFragment.this.exercises.add(new ExerciseItem(jSONArray.getJSONObject(i)));
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        });

        this.player.setOnAuthMsgListener(new OnAuthMsgListener() {
            // Stores the preview status. Status 0 with seconds shows the preview tip; for example
            // 150 seconds reads as 2 minutes 30 seconds. The auth message becomes the text of the
            // end-of-preview panel.
            public void onAuthMsg(final int status, final int seconds, final String message, final MarqueeInfo marqueeInfo) {
                CourseCCPlayerFragment.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        CourseCCPlayerFragment.this.authStatus = status;
                        CourseCCPlayerFragment.this.previewSeconds = seconds;
                        CourseCCPlayerFragment.this.authMessage = message;
                        if (CourseCCPlayerFragment.this.authStatus == 0) {
                            if (CourseCCPlayerFragment.this.previewSeconds > 0) {
                                CourseCCPlayerFragment.this.watchTipText.setVisibility(View.VISIBLE);
                            }
                            int minValue = CourseCCPlayerFragment.this.previewSeconds / 60;
                            int secondValue = CourseCCPlayerFragment.this.previewSeconds % 60;
                            CourseCCPlayerFragment.this.watchTipText.setText("可试看" + minValue + "分钟" + secondValue + "秒，购买会员查看完整版");
                        }
                        CourseCCPlayerFragment.this.preWatchOverText.setText(CourseCCPlayerFragment.this.authMessage);
                    }
                });
            }
        });

        this.hotspots = new ArrayList<ShortLabFilterItem>();

        this.player.setOnHotspotListener(new OnHotspotListener() {
            public void onHotSpotInfo(LinkedHashMap<Integer, HotSpotInfo> linkedHashMap) {
            }

            // Hotspot times are kept both as the map for the progress bars and as a list of items.
            public void onHotspots(TreeMap<Integer, String> treeMap) {
                CourseCCPlayerFragment.this.hotspotMap = treeMap;
                if (treeMap.size() > 0) {
                    for (Map.Entry<Integer, String> entry : treeMap.entrySet()) {
                        CourseCCPlayerFragment.this.hotspots.add(new ShortLabFilterItem(entry.getKey()));
                    }
                }
            }
        });
        // Gives the player the local DRM server port before the first prepare.
        this.player.setDRMServerPort(CcPlayerManager.getInstance().getPort());
        this.checkNetworkAndPlay();
    }

    private void restoreVideoSize() {
        applyVideoSize(this.savedVideoSizeMode);
    }

    /**
     * The current mode is saved before applyVideoSize(0) overwrites videoSizeMode, so
     * restoreVideoSize can return to it.
     */
    private void enterFillMode() {
        this.savedVideoSizeMode = this.videoSizeMode;
        applyVideoSize(0);
    }

    /**
     * Clears per-video data: questions, hotspots, visitor data, exercises, auth and ad state, and
     * the ad layers. qaMap is set to null rather than only emptied, because onQAMessage parses
     * only when it is null.
     */
    private void resetPlaybackState() {
        if (this.qaMap != null) {
            this.qaMap.clear();
            this.qaMap = null;
        }
        if (this.hotspotMap != null) {
            this.hotspotMap.clear();
            this.progressBar.clearHotSpots();
            this.portraitProgressBar.clearHotSpots();
        }
        clearVisitorInfo();
        if (this.exercises != null && this.exercises.size() > 0) {
            this.exercises.removeAll(this.exercises);
        }
        this.authStatus = 2;
        this.previewSeconds = 0;
        this.authMessage = "";
        this.visitorShown = false;
        if (this.hotspots != null) {
            this.hotspots.clear();
        }
        this.subtitleView.resetSubtitle();
        stopAdCountdown();
        this.adPlaying = false;
        this.adSkippable = false;
        this.endAdPlaying = false;
        this.adFinishedFlag = false;
        this.pauseAdInfo = null;
        this.endAdInfo = null;
        if (this.pauseAdDialog != null && this.pauseAdDialog.isShowing()) {
            this.pauseAdDialog.dismiss();
        }
        this.imageAdLayout.setVisibility(View.GONE);
        this.adLayout.setVisibility(View.GONE);
        this.pauseAdLayout.setVisibility(View.GONE);
        this.maxWatchedMs = 0;
    }

    /**
     * Switches to the landscape layout. The time bar and full-screen button hide, definition and
     * scale show, text grows to 14sp, and the bars get half of 20dp top and bottom padding. The
     * texture is then sized by applyLandscapeVideoSize, and an open pause-ad dialog and the logo
     * are told about the change.
     */
    private void enterFullScreen() {
        this.timeBar.setVisibility(View.GONE);
        this.fullScreenButton.setVisibility(View.GONE);
        this.speedDefLayout.setVisibility(View.VISIBLE);
        this.playSpeedText.setVisibility(View.VISIBLE);
        this.definitionText.setVisibility(View.VISIBLE);
        if (!this.hideAudioSwitch) {
            this.moreSettingsButton.setVisibility(View.VISIBLE);
            this.scaleButton.setVisibility(View.VISIBLE);
        }
        this.switchAudioButton.setVisibility(View.GONE);
        this.smallWindowPlayButton.setVisibility(View.GONE);
        this.landscapeProgressLayout.setVisibility(View.VISIBLE);
        this.portraitProgressLayout.setVisibility(View.GONE);
        if (!this.adPlaying) {
            this.lockButton.setVisibility(View.GONE);
        }
        this.playSpeedText.setTextSize(14.0f);
        this.definitionText.setTextSize(14.0f);
        ViewGroup.MarginLayoutParams definitionParams = (LinearLayout.LayoutParams) this.definitionText.getLayoutParams();
        definitionParams.setMarginEnd(0);
        this.definitionText.setLayoutParams(definitionParams);
        ViewGroup.MarginLayoutParams speedParams = (LinearLayout.LayoutParams) this.playSpeedText.getLayoutParams();
        speedParams.setMarginEnd(-DensityUtil2.dp2px(getContext(), 3.0f));
        speedParams.setMarginStart(DensityUtil2.dp2px(getContext(), 8.0f));
        this.playSpeedText.setLayoutParams(speedParams);
        int padding = DensityUtil2.dp2px(getContext(), 20.0f);
        int halfPadding = padding / 2;
        this.titleAudioLayout.setPadding(this.titleAudioLayout.getPaddingLeft(), halfPadding, this.titleAudioLayout.getPaddingRight(), halfPadding);
        this.progressLayout.setPadding(this.progressLayout.getPaddingLeft(), halfPadding, this.progressLayout.getPaddingRight(), halfPadding);
        this.subtitleView.setLandScape(true);
        this.progressBar.setHotspotShown(true);
        this.portraitProgressBar.setHotspotShown(true);
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) this.playRootLayout.getLayoutParams();
        this.savedVideoHeight = rootParams.height;
        this.savedTopMargin = rootParams.topMargin;
        rootParams.topMargin = 0;
        rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.playRootLayout.setLayoutParams(rootParams);
        applyLandscapeVideoSize();
        this.fullScreen = true;
        if (this.pauseAdDialog != null && this.pauseAdDialog.isShowing()) {
            this.pauseAdDialog.setFullScreen(this.fullScreen);
        }
        this.logoView.scheduleLogoLayout();
    }


    /**
     * Runs when Wi-Fi returns. It re-prepares at the kept position only if a network error was
     * recorded, and shows the loading panel if the error text is on screen.
     */
    private void retryAfterNetworkRestored() {
        if (this.networkError && !this.hideAudioSwitch) {
            if (this.errorText.getVisibility() == View.VISIBLE) {
                showLoadingView();
            }
            this.preparePlayer(this.audioMode, false);
        }
    }

    private void showErrorLayout() {
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the message list and drops both dialogs, so the next visitor message builds fresh
     * ones.
     */
    private void clearVisitorInfo() {
        if (this.visitorMessages != null && this.visitorMessages.size() > 0) {
            this.visitorMessages.removeAll(this.visitorMessages);
        }
        this.landscapeVisitorDialog = null;
        this.portraitVisitorDialog = null;
        this.hasVisitorInfo = false;
    }

    /**
     * Reloads the lesson into the player. isResetPos true drops pendingSeekPosition so the stored
     * position is used; false keeps it so playback returns to the same spot. The call ends in
     * onPrepared or an error callback; exceptions here are only logged.
     */
    private void preparePlayer(boolean isAudioMode, boolean isResetPos) {
        try {
            this.backButton.setVisibility(View.VISIBLE);
            if (isResetPos) {
                this.pendingSeekPosition = 0;
            }
            // savePlayRecord must run before playerPrepared is cleared, since it saves only while
            // prepared. createPlayRecord then reloads resumePosition for onPrepared.
            savePlayRecord();
            this.playerPrepared = false;
            createPlayRecord();
            // Audio mode shows the audio page and hides definition; video mode restores the
            // controls allowed by fullScreen and hideAudioSwitch.
            if (isAudioMode) {
                this.player.setDefaultPlayMode(MediaMode.AUDIO, new OnPlayModeListener() {
                    public void onPlayMode(MediaMode mediaMode) {
                    }
                });
                this.audioViewLayout.setVisibility(View.VISIBLE);
                this.definitionText.setVisibility(View.GONE);
                switchAudioButton.setImageResource(R.mipmap.iv_video_mode);
            } else {
                switchAudioButton.setImageResource(R.mipmap.iv_audio_mode);
                if (this.fullScreen && !this.hideAudioSwitch) {
                    this.moreSettingsButton.setVisibility(View.VISIBLE);
                    this.scaleButton.setVisibility(View.VISIBLE);
                } else {
                    this.scaleButton.setVisibility(View.GONE);
                }
                if (!this.hideAudioSwitch) {
                    this.definitionText.setVisibility(View.VISIBLE);
                }
                this.player.setDefaultPlayMode(MediaMode.VIDEO, new OnPlayModeListener() {
                    public void onPlayMode(MediaMode mediaMode) {
                    }
                });
            }
            this.loadingLayout.setVisibility(View.VISIBLE);
            hideOverlays();
            this.videoTitleText.setText("");
            // The player is stopped and reset so it can take a new source. Client id, play info,
            // surface, speed and audio flag are then set again before prepareAsync.
            this.player.pause();
            this.player.stop();
            this.player.reset();
            this.player.setClientId("");
            this.player.setVideoPlayInfo(vid, CcConfig.sUserId, CcConfig.sApiKey, code, this.activity);
            this.player.setSurface(this.surface);
            CcPlayerManager.getInstance().getDrmServer().resetLocalPlay();
            this.player.setSpeed(this.playSpeed);
            this.player.setAudioPlay(isAudioMode);
            this.player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentCourseCcPlayerBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
    }

    @Override
    public void resetSpeedUoViewLayoutParams() {

    }

    /**
     * Order matters here. registerNetworkReceiver reads networkType, initViews reads the arguments
     * and binds views, and initPlayer uses both and starts loading. The current orientation picks
     * the first layout, and previous/next are enabled from the arguments.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.ui.bindView(false);
        this.activity = (CourseDetailActivity) getActivity();
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        registerNetworkReceiver();
        initViews();
        initPlayer();
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
        // Create and start events are sent once the player exists; the start position is whatever
        // the new player reports, converted to seconds.
        CCPlayerEventUtil.sendCreateEvent(getContext());
        try {
            long currentPosition = this.player.getCurrentPosition();
            CCPlayerEventUtil.sendStartEvent(getContext(), courseId, sectionId, (float) currentPosition * 1.0f / 1000.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        previousButton.setEnabled(hasPrevious);
        nextButton.setEnabled(hasNext);

        // A single tap hides controls if any control or readout is visible and shows them
        // otherwise. A double tap toggles play/pause.
        this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (CourseCCPlayerFragment.this.playPauseButton.getVisibility() == View.VISIBLE || CourseCCPlayerFragment.this.positionLayout.getVisibility() == View.VISIBLE || CourseCCPlayerFragment.this.volumeLayout.getVisibility() == View.VISIBLE || CourseCCPlayerFragment.this.brightnessLayout.getVisibility() == View.VISIBLE) {
                    CourseCCPlayerFragment.this.hideAllControls();
                } else {
                    CourseCCPlayerFragment.this.showControls();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                CourseCCPlayerFragment.this.togglePlayPause();
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        this.vid = getArguments().getString(VID);
        this.code = getArguments().getString(CODE);

        // userId stays null when nobody is logged in, so the watermark text becomes "userId:
        // null".
        if (MagicSession.getInstance().isLoggedIn()) {
            this.userId = "" + MagicSession.getInstance().getUser().getId();
        }

        this.courseId = getArguments().getString(COURSE_ID);
        this.sectionId = getArguments().getString(SECTION_ID);
        this.hasPrevious = getArguments().getBoolean(HAS_PREVIOUS);
        this.hasNext = getArguments().getBoolean(HAS_NEXT);

        this.watermarkText = "";
        this.backButton = (ImageView) getView().findViewById(R.id.iv_back);
        this.fullScreenButton = (ImageView) getView().findViewById(R.id.iv_video_full_screen);
        this.previousButton = (ImageView) getView().findViewById(R.id.iv_play_previous);
        this.playPauseButton = (ImageView) getView().findViewById(R.id.iv_play_pause);
        this.nextButton = (ImageView) getView().findViewById(R.id.iv_play_next);
        this.switchAudioButton = (ImageView) getView().findViewById(R.id.iv_switch_to_audio);
        this.moreSettingsButton = (ImageView) getView().findViewById(R.id.iv_more_settings);
        this.scaleButton = (ImageView) getView().findViewById(R.id.player_control_scale);
        this.lockButton = (ImageView) getView().findViewById(R.id.iv_lock_or_unlock);
        this.videoTitleText = (TextView) getView().findViewById(R.id.tv_video_title);
        this.currentTimeText = (TextView) getView().findViewById(R.id.tv_current_time);
        this.videoTimeText = (TextView) getView().findViewById(R.id.tv_video_time);
        this.playSpeedText = (TextView) getView().findViewById(R.id.tv_play_speed);
        this.definitionText = (TextView) getView().findViewById(R.id.tv_play_definition);
        this.errorText = (TextView) getView().findViewById(R.id.tv_error_info);
        this.operationButton = (TextView) getView().findViewById(R.id.tv_operation);
        this.adCountdownText = (TextView) getView().findViewById(R.id.tv_ad_countdown);
        this.skipAdText = (TextView) getView().findViewById(R.id.tv_skip_ad);
        this.knowMoreText = (TextView) getView().findViewById(R.id.tv_know_more);
        this.closePauseAdButton = (ImageView) getView().findViewById(R.id.iv_close_pause_ad);
        this.watchTipText = (TextView) getView().findViewById(R.id.tv_watch_tip);
        this.preWatchOverText = (TextView) getView().findViewById(R.id.tv_pre_watch_over);
        this.videoTexture = (TextureView) getView().findViewById(R.id.tv_video);
        this.loadingLayout = (LinearLayout) getView().findViewById(R.id.ll_load_video);
        this.progressLayout = getView().findViewById(R.id.ll_progress_and_fullscreen);
        this.titleAudioLayout = (LinearLayout) getView().findViewById(R.id.ll_title_and_audio);
        this.speedDefLayout = (LinearLayout) getView().findViewById(R.id.ll_speed_def_select);
        this.errorLayout = (LinearLayout) getView().findViewById(R.id.ll_play_error);
        this.audioViewLayout = (LinearLayout) getView().findViewById(R.id.ll_audio_view);
        this.playRootLayout = (RelativeLayout) getView().findViewById(R.id.rl_play_video);
        this.pauseAdLayout = (RelativeLayout) getView().findViewById(R.id.rl_pause_ad);
        this.progressBar = (HotspotSeekBar) getView().findViewById(R.id.sb_progress);
        this.subtitleView = (SubtitleView) getView().findViewById(R.id.sv_subtitle);
        this.preWatchOverLayout = (LinearLayout) getView().findViewById(R.id.ll_pre_watch_over);
        this.rewatchLayout = (LinearLayout) getView().findViewById(R.id.ll_rewatch);
        this.adLayout = (LinearLayout) getView().findViewById(R.id.ll_ad);
        this.pauseAdImage = (ImageView) getView().findViewById(R.id.iv_pause_ad);
        this.imageAdView = (ImageView) getView().findViewById(R.id.iv_image_ad);
        this.imageAdLayout = (LinearLayout) getView().findViewById(R.id.ll_image_ad);
        this.volumeLayout = (LinearLayout) getView().findViewById(R.id.volumeLayout);
        this.brightnessLayout = (LinearLayout) getView().findViewById(R.id.brightnessLayout);
        this.volumeBar = (ProgressBar) getView().findViewById(R.id.video_detail_volume_progressbar);
        this.brightnessBar = (ProgressBar) getView().findViewById(R.id.video_detail_brightness_progressbar);
        this.positionLayout = getView().findViewById(R.id.positionLayout);
        this.currentPositionText = (TextView) getView().findViewById(R.id.currentPosition);
        this.durationText = (TextView) getView().findViewById(R.id.duration);
        this.marqueeView = (NSMarqueeView) getView().findViewById(R.id.mv_video);
        this.smallWindowPlayButton = (ImageView) getView().findViewById(R.id.iv_small_window_play);
        this.loadingText = (TextView) getView().findViewById(R.id.tv_loading);
        this.portraitProgressBar = (HotspotSeekBar) getView().findViewById(R.id.sb_portrait_progress);
        this.portraitCurrentTimeText = (TextView) getView().findViewById(R.id.tv_portrait_current_time);
        this.portraitVideoTimeText = (TextView) getView().findViewById(R.id.tv_portrait_video_time);
        this.landscapeProgressLayout = (LinearLayout) getView().findViewById(R.id.ll_landscape_progress);
        this.portraitProgressLayout = (LinearLayout) getView().findViewById(R.id.ll_portrait_progress);
        this.logoView = (CustomLogoView) getView().findViewById(R.id.clv_logo);
        this.videoTitleText.setText("");
        this.backButton.setOnClickListener(this);
        this.fullScreenButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.playSpeedText.setOnClickListener(this);
        this.definitionText.setOnClickListener(this);
        this.switchAudioButton.setOnClickListener(this);
        this.moreSettingsButton.setOnClickListener(this);
        this.scaleButton.setOnClickListener(this);
        this.skipAdText.setOnClickListener(this);
        this.knowMoreText.setOnClickListener(this);
        this.lockButton.setOnClickListener(this);
        this.pauseAdImage.setOnClickListener(this);
        this.imageAdView.setOnClickListener(this);
        this.closePauseAdButton.setOnClickListener(this);
        this.rewatchLayout.setOnClickListener(this);
        this.smallWindowPlayButton.setOnClickListener(this);
        this.videoTexture.setSurfaceTextureListener(this);

        // Dropping at 0.25 of a 600000 ms lesson seeks to 150000 ms. The drag is ignored when that
        // lies beyond maxWatchedMs while the trial limit applies. exerciseDue then records whether
        // the target has reached an exercise.
        this.progressBar.setOnSeekBarChangeListener(new HotspotSeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(HotspotSeekBar hotspotSeekBar) {
                CourseCCPlayerFragment.this.exerciseSeekMs = hotspotSeekBar.getProgress();
            }

            public void onStopTrackingTouch(HotspotSeekBar hotspotSeekBar, float trackStopPercent) {
                int duration = (int) (trackStopPercent * CourseCCPlayerFragment.this.player.getDuration());
                long duration1 = (long) duration;
                // 防拖动
                if (duration1 > CourseCCPlayerFragment.this.maxWatchedMs && CourseCCPlayerFragment.this.trialLimited && !CourseCCPlayerFragment.this.canSeekBeyondTrial) {
                    return;
                }
                CourseCCPlayerFragment.this.player.seekTo(duration1);
                if (CourseCCPlayerFragment.this.hasExerciseAt(duration)) {
                    CourseCCPlayerFragment.this.exerciseDue = true;
                } else {
                    CourseCCPlayerFragment.this.exerciseDue = false;
                }
            }
        });

        // Same drag rule for the portrait progress bar.
        this.portraitProgressBar.setOnSeekBarChangeListener(new HotspotSeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(HotspotSeekBar hotspotSeekBar) {
                CourseCCPlayerFragment.this.exerciseSeekMs = hotspotSeekBar.getProgress();
            }

            public void onStopTrackingTouch(HotspotSeekBar hotspotSeekBar, float trackStopPercent) {
                int duration = (int) (trackStopPercent * CourseCCPlayerFragment.this.player.getDuration());
                long duration1 = (long) duration;
                // 防拖动
                if (duration1 > CourseCCPlayerFragment.this.maxWatchedMs && CourseCCPlayerFragment.this.trialLimited && !CourseCCPlayerFragment.this.canSeekBeyondTrial) {
                    return;
                }
                CourseCCPlayerFragment.this.player.seekTo(duration1);
                if (CourseCCPlayerFragment.this.hasExerciseAt(duration)) {
                    CourseCCPlayerFragment.this.exerciseDue = true;
                } else {
                    CourseCCPlayerFragment.this.exerciseDue = false;
                }
            }
        });

        // Hotspot indicators report seconds, so 42 seeks to 42000 ms.
        this.progressBar.setOnIndicatorTouchListener(new HotspotSeekBar.OnIndicatorTouchListener() {
            public void onIndicatorTouch(int currentPosition) {
                CourseCCPlayerFragment.this.player.seekTo((long) (currentPosition * 1000));
            }
        });
        this.portraitProgressBar.setOnIndicatorTouchListener(new HotspotSeekBar.OnIndicatorTouchListener() {
            public void onIndicatorTouch(int currentPosition) {
                CourseCCPlayerFragment.this.player.seekTo((long) (currentPosition * 1000));
            }
        });
        // Ignored until the lesson is prepared. A locked screen shows the lock icon but keeps the
        // button hidden.
        this.playRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CourseCCPlayerFragment.this.playerPrepared) {
                    return;
                }
                if (CourseCCPlayerFragment.this.screenLocked) {
                    CourseCCPlayerFragment.this.lockButton.setImageResource(R.mipmap.player_lock);
                    CourseCCPlayerFragment.this.lockButton.setVisibility(View.GONE);
                } else {
                    CourseCCPlayerFragment.this.lockButton.setImageResource(R.mipmap.player_unlock);
                }
            }
        });
        // Volume uses the music stream, and the bars start from the current volume and system
        // brightness.
        this.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.volumeBar.setMax(this.maxVolume);
        this.volumeBar.setProgress(this.currentVolume);
        this.brightness = PlayerUtils.getSystemBrightness(this.activity);
        this.brightnessBar.setMax(this.pipCount);
        this.brightnessBar.setProgress(this.brightness);
        // Vertical swipes change brightness on the right half and volume on the left. Horizontal
        // swipes preview a seek that is applied on release. Events the gesture detector reports as
        // handled skip all of this.
        this.playRootLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (CourseCCPlayerFragment.this.gestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                }
                switch (motionEvent.getAction()) {
                    // ACTION_DOWN records the start point, the start position and which half was
                    // touched. Returning false lets the view's own click handling see the press;
                    // the layout has a click listener, so it keeps getting the move and up events.
                    case 0:
                        CourseCCPlayerFragment.this.touchDownX = motionEvent.getX();
                        CourseCCPlayerFragment.this.touchDownY = motionEvent.getY();
                        CourseCCPlayerFragment.this.lastTouchX = CourseCCPlayerFragment.this.touchDownX;
                        CourseCCPlayerFragment.this.lastTouchY = CourseCCPlayerFragment.this.touchDownY;
                        CourseCCPlayerFragment.this.seekTargetMs = CourseCCPlayerFragment.this.currentPositionMs;
                        CourseCCPlayerFragment.this.halfWidth = view.getWidth() / 2;
                        if (CourseCCPlayerFragment.this.touchDownX >= ((float) CourseCCPlayerFragment.this.halfWidth)) {
                            CourseCCPlayerFragment.this.swipeBrightness = true;
                            CourseCCPlayerFragment.this.swipeThreshold = 15;
                            return false;
                        }
                        CourseCCPlayerFragment.this.swipeBrightness = false;
                        CourseCCPlayerFragment.this.swipeThreshold = 70;
                        return false;
                    // ACTION_UP hides the readouts. A mainly horizontal net drag over 50 px
                    // commits seekTargetMs, under the same trial rule as the progress bars.
                    case 1:
                        if (CourseCCPlayerFragment.this.positionLayout.getVisibility() == View.VISIBLE || CourseCCPlayerFragment.this.volumeLayout.getVisibility() == View.VISIBLE || CourseCCPlayerFragment.this.brightnessLayout.getVisibility() == View.VISIBLE) {
                            CourseCCPlayerFragment.this.positionLayout.setVisibility(View.GONE);
                            CourseCCPlayerFragment.this.volumeLayout.setVisibility(View.GONE);
                            CourseCCPlayerFragment.this.brightnessLayout.setVisibility(View.GONE);
                        }
                        CourseCCPlayerFragment.this.touchX = motionEvent.getX();
                        CourseCCPlayerFragment.this.touchY = motionEvent.getY();
                        CourseCCPlayerFragment.this.deltaX = CourseCCPlayerFragment.this.touchX - CourseCCPlayerFragment.this.touchDownX;
                        CourseCCPlayerFragment.this.deltaY = CourseCCPlayerFragment.this.touchY - CourseCCPlayerFragment.this.touchDownY;
                        CourseCCPlayerFragment.this.absDeltaX = Math.abs(CourseCCPlayerFragment.this.deltaX);
                        CourseCCPlayerFragment.this.absDeltaY = Math.abs(CourseCCPlayerFragment.this.deltaY);
                        if (CourseCCPlayerFragment.this.absDeltaX >= CourseCCPlayerFragment.this.absDeltaY && CourseCCPlayerFragment.this.absDeltaX > 50.0f && !CourseCCPlayerFragment.this.screenLocked) {
                            CourseCCPlayerFragment.this.positionLayout.setVisibility(View.GONE);
                            if (CourseCCPlayerFragment.this.seekTargetMs <= CourseCCPlayerFragment.this.maxWatchedMs || !CourseCCPlayerFragment.this.trialLimited || CourseCCPlayerFragment.this.canSeekBeyondTrial) {
                                CourseCCPlayerFragment.this.player.seekTo((int) CourseCCPlayerFragment.this.seekTargetMs);
                            }
                        }
                        return false;
                    // ACTION_MOVE measures from the last accepted point, which moves only once a
                    // threshold is crossed, so slow drags build up until they count.
                    case 2:
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        float f = x - CourseCCPlayerFragment.this.lastTouchX;
                        float f2 = y - CourseCCPlayerFragment.this.lastTouchY;
                        float abs = Math.abs(f);
                        float abs2 = Math.abs(f2);
                        if (abs2 > abs && abs2 > ((float) CourseCCPlayerFragment.this.swipeThreshold) && !CourseCCPlayerFragment.this.screenLocked) {
                            CourseCCPlayerFragment.this.hideAllControls();
                            CourseCCPlayerFragment.this.lastTouchX = x;
                            CourseCCPlayerFragment.this.lastTouchY = y;
                            if (CourseCCPlayerFragment.this.swipeBrightness) {
                                // Example: a 45 px downward move on the right half is 45/15 = 3
                                // steps, so brightness drops by 3; moving up raises it. The result
                                // is clamped to 0..100.
                                int steps = (int) (abs2 / ((float) CourseCCPlayerFragment.this.swipeThreshold));
                                if (f2 > 0.0f) {
                                    CourseCCPlayerFragment.this.brightness = CourseCCPlayerFragment.this.brightness - steps;
                                } else {
                                    CourseCCPlayerFragment.this.brightness = CourseCCPlayerFragment.this.brightness + steps;
                                }
                                if (CourseCCPlayerFragment.this.brightness < 0) {
                                    CourseCCPlayerFragment.this.brightness = 0;
                                }
                                if (CourseCCPlayerFragment.this.brightness > CourseCCPlayerFragment.this.pipCount) {
                                    CourseCCPlayerFragment.this.brightness = CourseCCPlayerFragment.this.pipCount;
                                }
                                CourseCCPlayerFragment.this.brightnessLayout.setVisibility(View.VISIBLE);
                                CourseCCPlayerFragment.this.volumeLayout.setVisibility(View.GONE);
                                CourseCCPlayerFragment.this.setScreenBrightness(CourseCCPlayerFragment.this.activity, CourseCCPlayerFragment.this.brightness);
                                CourseCCPlayerFragment.this.brightnessBar.setProgress(CourseCCPlayerFragment.this.brightness);
                            } else {
                                CourseCCPlayerFragment.this.currentVolume = CourseCCPlayerFragment.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                // Starts from the live stream volume. For example a 140 px upward
                                // move on the left half is 2 steps up. The result is clamped to
                                // 0..maxVolume.
                                int steps = (int) (abs2 / ((float) CourseCCPlayerFragment.this.swipeThreshold));
                                if (f2 > 0.0f) {
                                    CourseCCPlayerFragment.this.currentVolume = CourseCCPlayerFragment.this.currentVolume - steps;
                                } else {
                                    CourseCCPlayerFragment.this.currentVolume = CourseCCPlayerFragment.this.currentVolume + steps;
                                }
                                if (CourseCCPlayerFragment.this.currentVolume < 0) {
                                    CourseCCPlayerFragment.this.currentVolume = 0;
                                }
                                if (CourseCCPlayerFragment.this.currentVolume > CourseCCPlayerFragment.this.maxVolume) {
                                    CourseCCPlayerFragment.this.currentVolume = CourseCCPlayerFragment.this.maxVolume;
                                }
                                CourseCCPlayerFragment.this.volumeLayout.setVisibility(View.VISIBLE);
                                CourseCCPlayerFragment.this.brightnessLayout.setVisibility(View.GONE);
                                CourseCCPlayerFragment.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, CourseCCPlayerFragment.this.currentVolume, 0);
                                CourseCCPlayerFragment.this.volumeBar.setProgress(CourseCCPlayerFragment.this.currentVolume);
                            }
                        } else if (abs > abs2 && abs > 50.0f && !CourseCCPlayerFragment.this.screenLocked) {
                            CourseCCPlayerFragment.this.hideAllControls();
                            CourseCCPlayerFragment.this.lastTouchX = x;
                            CourseCCPlayerFragment.this.lastTouchY = y;
                            // One screen width maps to the whole lesson. On a 2340 px screen a 117
                            // px drag of a 600000 ms lesson moves the target 117*600000/2340 =
                            // 30000 ms, clamped to 0..durationMs.
                            long w = (long) (abs * CourseCCPlayerFragment.this.durationMs / PlayerUtils.getScreenWidth(CourseCCPlayerFragment.this.activity));
                            if (f > 0.0f) {
                                CourseCCPlayerFragment.this.seekTargetMs = CourseCCPlayerFragment.this.seekTargetMs + w;
                            } else {
                                CourseCCPlayerFragment.this.seekTargetMs = CourseCCPlayerFragment.this.seekTargetMs - w;
                            }
                            if (CourseCCPlayerFragment.this.seekTargetMs > CourseCCPlayerFragment.this.durationMs) {
                                CourseCCPlayerFragment.this.seekTargetMs = CourseCCPlayerFragment.this.durationMs;
                            }
                            if (CourseCCPlayerFragment.this.seekTargetMs < 0) {
                                CourseCCPlayerFragment.this.seekTargetMs = 0;
                            }
                            String w2 = PlayerUtils.formatTime(CourseCCPlayerFragment.this.durationMs);
                            String w3 = PlayerUtils.formatTime(CourseCCPlayerFragment.this.seekTargetMs);
                            CourseCCPlayerFragment.this.positionLayout.setVisibility(View.VISIBLE);
                            CourseCCPlayerFragment.this.currentPositionText.setText("" + w3);
                            CourseCCPlayerFragment.this.durationText.setText("" + w2);
                            return false;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
        // First createPlayRecord call: it creates the record, and preparePlayer later reads from
        // it.
        createPlayRecord();
        // Accelerometer updates at UI rate drive onSensorChanged.
        this.sensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
        if (this.sensorManager != null) {
            this.sensorManager.registerListener((SensorEventListener) this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
        // Picture-in-picture controls exist from API 26. The pause action carries control 1 and
        // the play action control 2, and SmallWindowReceiver listens for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.smallWindowPlayButton.setVisibility(View.GONE);
            this.pipActions = new ArrayList<>();
            // Both remote actions broadcast smallWindowAction with request code 5.
            this.pauseAction = RemoteActionHelper.createRemoteAction(Icon.createWithResource(this.activity, R.mipmap.iv_small_window_pause), "", "", PendingIntent.getBroadcast(this.activity, this.smallWindowRequestCode, new Intent(this.smallWindowAction).putExtra("control", 1), PendingIntent.FLAG_UPDATE_CURRENT));
            this.playAction = RemoteActionHelper.createRemoteAction(Icon.createWithResource(this.activity, R.mipmap.iv_small_window_play), "", "", PendingIntent.getBroadcast(this.activity, this.smallWindowRequestCode, new Intent(this.smallWindowAction).putExtra("control", 2), PendingIntent.FLAG_UPDATE_CURRENT));
            this.smallWindowReceiver = new SmallWindowReceiver();
            IntentFilter intentFilter2 = new IntentFilter(this.smallWindowAction);
            this.activity.registerReceiver(this.smallWindowReceiver, intentFilter2);
        }
        // The time bar comes from view binding and is initialised before the controls are first
        // hidden.
        timeBar = binding.videoSeekBar;
        timeBar.init();
        hideAllControls();
    }

    /**
     * Rebuilds the one-action list from the player state: pause while playing, play otherwise. The
     * list goes to the shared params builder.
     */
    private void updatePipActions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.pipParamsBuilder == null) {
                this.pipParamsBuilder = PictureInPictureBuilderFactory.createBuilder();
            }
            if (this.pipActions != null && this.pipActions.size() > 0) {
                this.pipActions.clear();
            }
            if (this.player.isPlaying()) {
                this.pipActions.add(this.pauseAction);
            } else {
                this.pipActions.add(this.playAction);
            }
            if (this.pipActions != null && this.pipActions.size() > 0) {
                this.pipParamsBuilder.setActions(this.pipActions);
            }
        }
    }

    /**
     * Prepares picture-in-picture params. The player area's aspect ratio is set only when both
     * sides are positive and PlayerUtils.divide gives a value strictly between 0.42 and 2.39;
     * 1080x608, about 1.78, passes. The action list is rebuilt the same way as in
     * updatePipActions.
     */
    private void enterPictureInPicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.pipParamsBuilder == null) {
                this.pipParamsBuilder = PictureInPictureBuilderFactory.createBuilder();
            }
            int width = this.playRootLayout.getWidth();
            int height = this.playRootLayout.getHeight();
            if (width > 0 && height > 0) {
                double ratio = PlayerUtils.divide(2, width, height);
                if (ratio > 0.42d && ratio < 2.39d) {
                    this.pipParamsBuilder.setAspectRatio(new Rational(width, height));
                }
            }
            if (this.pipActions != null && this.pipActions.size() > 0) {
                this.pipActions.clear();
            }
            if (this.player.isPlaying()) {
                this.pipActions.add(this.pauseAction);
            } else {
                this.pipActions.add(this.playAction);
            }
            if (this.pipActions != null && this.pipActions.size() > 0) {
                this.pipParamsBuilder.setActions(this.pipActions);
            }
        }
    }

    /**
     * Changes only this window's brightness, with the 0..100 value mapped to 0..1 so 50 becomes
     * 0.5; the system setting is untouched.
     */
    private void setScreenBrightness(Activity context, int brightnessValue) {
        Window window = context.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = ((float) brightnessValue) / 100.0f;
        window.setAttributes(attributes);
    }

    /**
     * Dispatches all control taps by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Back leaves full screen first and closes the activity only from portrait.
            if (this.fullScreen) {
                exitFullScreen();
            } else {
                activity.finish();
            }
        } else if (id == R.id.iv_video_full_screen) {
            if (this.fullScreen) {
                exitFullScreen();
            } else {
                enterFullScreen();
            }
        } else if (id == R.id.tv_play_speed) {
            hideAllControls();
            // Orientation 1 is portrait. Outside landscape full screen the activity's own speed
            // picker is used; otherwise the in-player dialog sets the player, playSpeed and the
            // label, so 1.5 shows "1.5X".
            if (!this.fullScreen || activity.getResources().getConfiguration().orientation == 1) {
                activity.onVideoSpeedChanged();
            } else {
                new SelectSpeedDialog(activity, playSpeed, new SelectSpeed() {
                    @Override
                    public void selectedSpeed(float speed) {
                        player.setSpeed(speed);
                        playSpeed = speed;
                        playSpeedText.setText(String.format("%sX", speed));
                    }
                }).show();
            }

        } else if (id == R.id.tv_play_definition) {
            hideAllControls();
            showDefinitionDialog();
        } else if (id == R.id.iv_play_pause) {
            // isPlaying is read before togglePlayPause runs. A playing player therefore logs
            // pause, and a paused one logs start and re-arms the 10 s heartbeat; the heartbeat is
            // removed first either way.
            try {
                long currentPosition = this.player.getCurrentPosition();
                // 移除上报实例
                mainHandler.removeCallbacks(reportTask);
                if (this.player.isPlaying()) {
                    CCPlayerEventUtil.sendPauseEvent(getContext(), courseId, sectionId, (float) currentPosition * 1.0f / 1000.0f);
                } else {
                    mainHandler.postDelayed(reportTask, 10000);
                    CCPlayerEventUtil.sendStartEvent(getContext(), courseId, sectionId, (float) currentPosition * 1.0f / 1000.0f);
                }
                this.activity.onVideoPaused();
            } catch (Exception e) {
                e.printStackTrace();
            }
            togglePlayPause();
        } else if (id == R.id.iv_play_previous) {
            activity.previousCourse();
        } else if (id == R.id.iv_play_next) {
            activity.nextCourse();
        } else if (id == R.id.iv_more_settings) {
            // The share dialog is posted so it opens after the request to return to portrait.
            exitFullScreen();
            playPauseButton.post(new Runnable() {
                @Override
                public void run() {
                    activity.showShareDialog();
                }
            });
        } else if (id == R.id.player_control_scale) {
            // The button's selected state records fill mode: the first tap saves the mode and
            // fills, the next tap restores it.
            boolean isSelected = this.scaleButton.isSelected();
            this.scaleButton.setSelected(!isSelected);
            if (!isSelected) {
                this.enterFillMode();
            } else {
                this.restoreVideoSize();
            }
        } else if (id == R.id.iv_switch_to_audio) {
            this.pendingSeekPosition = this.player.getCurrentPosition();
            if (this.audioMode) {
                this.audioMode = false;
                this.preparePlayer(this.audioMode, false);
            } else {
                this.audioMode = true;
                this.preparePlayer(this.audioMode, false);
            }
        } else if (id == R.id.iv_lock_or_unlock) {
            // Locking hides all controls and makes the swipe gestures ignore input. Unlocking
            // shows the controls again.
            if (this.screenLocked) {
                this.screenLocked = false;
                this.lockButton.setImageResource(R.mipmap.player_unlock);
                this.showControls();
            } else {
                this.screenLocked = true;
                this.lockButton.setImageResource(R.mipmap.player_lock);
                this.hideAllControls();
            }
        } else if (id == R.id.tv_know_more) {
            openAdUrl();
        } else if (id == R.id.tv_skip_ad) {
            // adSkippable is set by AdCountdownTask once the skip wait reaches 0; earlier taps do
            // nothing.
            if (this.adSkippable) {
                this.finishAdAndResume();
            }
        } else if (id == R.id.iv_pause_ad) {
            // Opening the pause ad also hides it, and an empty URL leaves it on screen.
            if (!TextUtils.isEmpty(this.pauseAdClickUrl)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(this.pauseAdClickUrl));
                startActivity(intent);
                pauseAdLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_image_ad) {
            this.openAdUrl();
        } else if (id == R.id.iv_close_pause_ad) {
            pauseAdLayout.setVisibility(View.GONE);
        } else if (id == R.id.ll_rewatch) {
            // Restarting from 0 after the preview ended hides the end panel and brings back the
            // preview tip.
            this.player.seekTo(0);
            this.player.start();
            preWatchOverLayout.setVisibility(View.GONE);
            this.watchTipText.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_small_window_play) {
            this.enterPictureInPicture();
        }
    }

    /**
     * The one play/pause switch used by the button, double tap, dialogs and the small-window
     * receiver. It keeps playbackWanted and the icon in step with the player.
     */
    private void togglePlayPause() {
        if (this.player.isPlaying()) {
            this.player.pause();
            this.playbackWanted = false;
            playPauseButton.setImageResource(R.mipmap.player_portrait_play);
            // A pause ad is shown only when a stored pause ad exists and no exercise, question or
            // visitor dialog is showing. Only the first ad is used: video material opens in a
            // dialog, image material in pauseAdLayout.
            if (this.pauseAdInfo != null && (this.exeDialog == null || !this.exeDialog.isShowing()) && (this.qaView == null || !this.qaView.isShowing()) && ((this.portraitVisitorDialog == null || !this.portraitVisitorDialog.isShowing()) && (this.landscapeVisitorDialog == null || !this.landscapeVisitorDialog.isShowing()))) {
                boolean isVideo = this.pauseAdInfo.isVideo();
                List<PauseADInfo.AdBean> ads = this.pauseAdInfo.getAd();
                if (ads != null && ads.get(0) != null) {
                    String material = ads.get(0).getMaterial();
                    this.pauseAdClickUrl = ads.get(0).getClickurl();
                    if (isVideo) {
                        if (!TextUtils.isEmpty(material)) {
                            this.pauseAdDialog = new PauseVideoAdDialog(this.activity, this.fullScreen, material, this.pauseAdClickUrl);
                            this.pauseAdDialog.show();
                        }
                    } else if (!TextUtils.isEmpty(material)) {
                        this.pauseAdLayout.setVisibility(View.VISIBLE);
                        Glide.with(CCPlayerCore.getInstance().getContext()).load(material).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (drawable != null) {
                                    if (drawable instanceof GifDrawable) {
                                        ((GifDrawable) drawable).setLoopCount(-1);
                                    }
                                    int w = drawable.getIntrinsicWidth();
                                    int h = drawable.getIntrinsicHeight();
                                    if (w > 0) {
                                        // The image takes 60% of the screen width and keeps its
                                        // aspect. On a 1080 px screen a 600x400 image becomes
                                        // 648x432.
                                        int ww = (int) (PlayerUtils.getScreenWidth(activity) * 0.6);
                                        int hh = h * ww / w;
                                        android.view.ViewGroup.LayoutParams layoutParams = pauseAdLayout.getLayoutParams();
                                        layoutParams.height = hh;
                                        layoutParams.width = ww;
                                        pauseAdLayout.setLayoutParams(layoutParams);
                                    }
                                }
                                return false;
                            }
                        }).into(pauseAdImage);
                    }
                }
            }
        } else if (this.exeDialog == null || !this.exeDialog.isShowing()) {
            this.player.start();
            this.playbackWanted = true;
            playPauseButton.setImageResource(R.mipmap.player_portrait_pause);
            // Resuming removes any pause ad, whether image or video.
            if (this.pauseAdLayout.getVisibility() == View.VISIBLE) {
                this.pauseAdLayout.setVisibility(View.GONE);
            }
            if (this.pauseAdDialog != null && this.pauseAdDialog.isShowing()) {
                this.pauseAdDialog.dismiss();
                this.pauseAdDialog = null;
            }
        }
    }

    /**
     * Stops the heartbeat and logs a pause only if playing. The player itself is paused in onStop,
     * and only in video mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        mainHandler.removeCallbacks(reportTask);
        try {
            if (this.player.isPlaying()) {
                long currentPosition = this.player.getCurrentPosition();
                CCPlayerEventUtil.sendPauseEvent(getContext(), courseId, sectionId, (float) currentPosition * 1.0f / 1000.0f);
            }
            activity.onVideoPaused();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The heartbeat restarts on every resume. A prepared video restarts only if the user had it
     * playing; audio mode is left alone because onStop never paused it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 开启心跳上报
        mainHandler.removeCallbacks(reportTask);
        mainHandler.postDelayed(reportTask, 10000);
        if (this.playerPrepared && !this.audioMode) {
            if (this.playbackWanted) {
                this.player.start();
                try {
                    long currentPosition = this.player.getCurrentPosition();
                    CCPlayerEventUtil.sendStartEvent(getContext(), courseId, sectionId, (float) currentPosition * 1.0f / 1000.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (this.pauseAdDialog != null && this.pauseAdDialog.isShowing()) {
            this.pauseAdDialog.resumeAd();
        }

    }

    /**
     * Video pauses when the screen is hidden, while audio keeps playing. A pause-ad video is
     * paused as well.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!this.audioMode) {
            this.player.pause();
        }
        if (this.pauseAdDialog != null && this.pauseAdDialog.isShowing()) {
            this.pauseAdDialog.pauseAd();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Requests sensor landscape in full screen when any axis changes by more than 2, at most once
     * per 1000 ms. For example (0,9,3) to (5,7,3) differs by 5 on x. The reading is stored after
     * every event.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor != null && sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) sensorEvent.values[0];
            int y = (int) sensorEvent.values[1];
            int z = (int) sensorEvent.values[2];
            long currentTimeMillis = System.currentTimeMillis();
            if (PlayerUtils.max(Math.abs(this.lastSensorX - x), Math.abs(this.lastSensorY - y), Math.abs(this.lastSensorZ - z)) > 2 && currentTimeMillis - this.lastRotateTime > 1000) {
                this.lastRotateTime = currentTimeMillis;
                if (this.fullScreen) {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
            this.lastSensorX = x;
            this.lastSensorY = y;
            this.lastSensorZ = z;
        }
    }

    /**
     * The end event reads the position before the player is released. The record is saved before
     * the timers stop and the player is released; receivers and the sensor listener are removed
     * last.
     */
    @Override
    public void onDestroy() {
        try {
            long currentPosition = this.player.getCurrentPosition();
            CCPlayerEventUtil.sendEndEvent(getContext(), courseId, sectionId, (float) currentPosition * 1.0f / 1000.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CCPlayerEventUtil.sendDestroyEvent(getContext());
        super.onDestroy();
        CcPlayerManager.getInstance().getDrmServer().disconnectCurrentStream();
        savePlayRecord();
        stopProgressTimer();
        stopControlsTimer();
        stopAdCountdown();
        stopLoadingTimer();
        if (this.player != null) {
            this.player.pause();
            this.player.stop();
            this.player.release();
        }
        if (this.networkChangeReceiver != null) {
            this.activity.unregisterReceiver(this.networkChangeReceiver);
        }
        if (this.smallWindowReceiver != null) {
            this.activity.unregisterReceiver(this.smallWindowReceiver);
        }
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroyView() {
        this.ui.unBindView();
        super.onDestroyView();
    }

    /**
     * A new Surface wraps the texture each time it becomes available, and later resets reuse it.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surface = new Surface(surfaceTexture);
        this.player.setSurface(this.surface);
    }

    /**
     * Detaches the player before releasing the Surface. Returning true tells TextureView to
     * release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.player.setSurface(null);
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    /**
     * Passes the new view size to the subtitle listener, if one is set.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (this.player.getOnSubtitleMsgListener() != null) {
            this.player.getOnSubtitleMsgListener().onSizeChanged(width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Error -10000 with a network is retried at the kept position up to three times in a row; the
     * fourth failure before any successful prepare shows the error panel. Other codes, or no
     * network, show "playback error (code)" with a retry button. Returning true reports the error
     * as handled.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, final int errorCode, int extra) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                CourseCCPlayerFragment.this.networkType = PlayerUtils.getNetworkType(CourseCCPlayerFragment.this.activity);
                if (CourseCCPlayerFragment.this.networkType == 0) {
                    CourseCCPlayerFragment.this.networkError = true;
                }
                if (errorCode == -10000 && CourseCCPlayerFragment.this.networkType != 0 && CourseCCPlayerFragment.this.retryCount < 3) {
                    CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, false);
                    CourseCCPlayerFragment.this.retryCount = CourseCCPlayerFragment.this.retryCount + 1;
                } else {
                    CourseCCPlayerFragment.this.errorText.setText("播放异常（" + errorCode + "）");
                    CourseCCPlayerFragment.this.showErrorLayout();
                    CourseCCPlayerFragment.this.hideOverlays();
                    CourseCCPlayerFragment.this.operationButton.setText("重试");
                    CourseCCPlayerFragment.this.operationButton.setVisibility(View.VISIBLE);
                    CourseCCPlayerFragment.this.operationButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            CourseCCPlayerFragment.this.showLoadingView();
                            CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, false);
                        }
                    });
                }
            }
        });
        return true;
    }

    /**
     * Code 3 tells the activity rendering has begun. 701 shows loading when online, or the
     * no-network panel with a retry otherwise. 702 clears the network error and hides loading.
     * Returning false leaves other handling to the player.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case 3:
                this.activity.onVideoRenderingStart();
                break;
            case 701:
                this.networkType = PlayerUtils.getNetworkType(this.activity);
                if (this.networkType != 0) {
                    this.loadingLayout.setVisibility(View.VISIBLE);
                    break;
                } else {
                    this.networkError = true;
                    showErrorLayout();
                    hideOverlays();
                    this.errorText.setText("请检查你的网络连接");
                    this.operationButton.setText("重试");
                    this.operationButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            CourseCCPlayerFragment.this.showLoadingView();
                            CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, false);
                        }
                    });
                    break;
                }
            case 702:
                this.networkError = false;
                this.loadingLayout.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    /**
     * percent is 0..100 of the duration. For 600000 ms at 37% the buffered position is 6000*37 =
     * 222000 ms; dividing first drops any remainder under 100 ms.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        this.progressBar.setSecondaryProgress(percent);
        this.portraitProgressBar.setSecondaryProgress(percent);
        this.timeBar.setBufferedPosition((iMediaPlayer.getDuration() / 100) * ((long) percent));
    }

    /**
     * The host activity is fetched fresh, so a detached fragment skips the end notice.
     */
    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        CourseDetailActivity activity = (CourseDetailActivity) getActivity();
        if (activity != null) {
            activity.onVideoEnd();
        }
    }

    /**
     * 102 switches to audio mode and re-prepares. 103 (no audio playback node) offers a button
     * back to video. 104 (authorization failed), 108 (account mismatch) and any other code show
     * the message without a retry button.
     */
    @Override
    public void onPlayError(final HuodeException e) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                switch (e.getIntErrorCode()) {
                    case 102:
                        CourseCCPlayerFragment.this.audioMode = true;
                        CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, false);
                        return;
                    case 103:
                        CourseCCPlayerFragment.this.errorText.setText("音频无播放节点（" + e.getIntErrorCode() + "）");
                        CourseCCPlayerFragment.this.showErrorLayout();
                        CourseCCPlayerFragment.this.hideOverlays();
                        CourseCCPlayerFragment.this.operationButton.setText("切换到视频");
                        CourseCCPlayerFragment.this.operationButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                CourseCCPlayerFragment.this.audioMode = false;
                                CourseCCPlayerFragment.this.showLoadingView();
                                CourseCCPlayerFragment.this.preparePlayer(CourseCCPlayerFragment.this.audioMode, false);
                            }
                        });
                        return;
                    case 104:
                        CourseCCPlayerFragment.this.errorText.setText("授权验证失败（" + e.getIntErrorCode() + "）");
                        CourseCCPlayerFragment.this.showErrorLayout();
                        CourseCCPlayerFragment.this.hideOverlays();
                        CourseCCPlayerFragment.this.operationButton.setVisibility(View.GONE);
                        return;
                    case 108:
                        CourseCCPlayerFragment.this.errorText.setText("账号信息不匹配（" + e.getIntErrorCode() + "）");
                        CourseCCPlayerFragment.this.showErrorLayout();
                        CourseCCPlayerFragment.this.hideOverlays();
                        CourseCCPlayerFragment.this.operationButton.setVisibility(View.GONE);
                        return;
                    default:
                        CourseCCPlayerFragment.this.errorText.setText("播放异常（" + e.getIntErrorCode() + "）");
                        CourseCCPlayerFragment.this.showErrorLayout();
                        CourseCCPlayerFragment.this.hideOverlays();
                        CourseCCPlayerFragment.this.operationButton.setVisibility(View.GONE);
                        return;
                }
            }
        });
    }

    /**
     * Runs for both ads and the lesson. It takes the play info and default definition, chooses the
     * start point, sizes the texture and shows either the ad countdown or the lesson controls and
     * timers. The hotspot and watermark setup follow.
     */
    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        PlayInfo playInfo = this.player.getPlayInfo();
        this.playInfo = playInfo;
        if (playInfo != null) {
            this.definition = playInfo.getDefaultDefinition();
        }
        this.playerPrepared = true;
        this.retryCount = 0;
        // A pending position from a re-prepare wins, then a stored resume position, then the
        // beginning. An ad prepared while a resume position exists drops that position and starts
        // from 0.
        long seekPos = this.pendingSeekPosition;
        if (seekPos > 0) {
            this.player.seekTo(seekPos);
        } else if (this.resumePosition > 0) {
            // The furthest watched point starts at the resume position, so a resumed viewer may
            // seek back over what was already seen.
            this.maxWatchedMs = (long) resumePosition;
            if (this.adPlaying) {
                this.resumePosition = 0;
            }
            if (this.adPlaying) {
                this.player.start();
            } else {
                this.player.seekTo((long) this.resumePosition);
                // Resuming at or past the first exercise marks it due, and exerciseSeekMs is
                // cleared.
                if (hasExerciseAt(this.resumePosition)) {
                    this.exerciseDue = true;
                } else {
                    this.exerciseDue = false;
                }
                this.exerciseSeekMs = 0;
            }
        } else {
            // With nothing to seek to, playback starts now, and start is posted once more to this
            // thread's looper.
            player.start();
            new Handler().post(() -> player.start());

        }
        showLoadingView();
        this.videoHeight = this.player.getVideoHeight();
        this.videoWidth = this.player.getVideoWidth();
        // In portrait, exitFullScreen runs again so the texture is sized from the new video
        // dimensions. In full screen the fit mode 1 is applied, replacing any earlier size choice.
        if (!this.fullScreen) {
            this.exitFullScreen();
            subtitleView.setLandScape(false);
        } else {
            applyVideoSize(1);
        }
        this.loadingLayout.setVisibility(View.GONE);
        if (!this.audioMode) {
            this.audioViewLayout.setVisibility(View.GONE);
        }
        // The label is the map key whose value equals the current definition, which was just set
        // to the play info's default.
        this.definitionMap = this.player.getDefinitions();
        if (this.definitionMap != null) {
            for (String definitionName : this.definitionMap.keySet()) {
                Integer definition = this.definitionMap.get(definitionName);
                if (this.definition == definition) {
                    this.definitionText.setText(definitionName);
                }
            }
        }
        this.logoView.setCustomLogoInfo(this.logoText, this.logoLeft, this.logoTop, this.logoRight, this.logoBottom);
        this.logoView.loadLogo();
        this.durationMs = this.player.getDuration();
        this.videoTimeText.setText(PlayerUtils.formatTime(this.durationMs));
        this.portraitVideoTimeText.setText(PlayerUtils.formatTime(this.durationMs));
        // An ad shows its bar and starts the countdown if it is not already running. The progress
        // and hide timers start only for the lesson.
        if (this.adPlaying) {
            this.adLayout.setVisibility(View.VISIBLE);
            if (!this.adCountdownActive) {
                this.startAdCountdown();
            }
        } else {
            restoreControls();
            this.startProgressTimer();
            this.startControlsTimer();
        }
        // Hotspot keys are seconds, so the duration is given in seconds too.
        if (this.hotspotMap != null && this.hotspotMap.size() > 0) {
            this.progressBar.setHotSpotPosition(this.hotspotMap, this.durationMs / 1000);
            this.portraitProgressBar.setHotSpotPosition(this.hotspotMap, this.durationMs / 1000);
        }
        // The watermark marquee shows the user id, moving from (0,0) to (1,1) over 20000 ms at
        // full opacity, repeated Integer.MAX_VALUE times.
        this.marqueeView.setLoop(Integer.MAX_VALUE);
        List<MarqueeAction> actions = new ArrayList<>();
        MarqueeAction marqueeAction = new MarqueeAction();
        marqueeAction.setDuration(20000);
        marqueeAction.setStartXpos(0.0f);
        marqueeAction.setStartYpos(0.0f);
        marqueeAction.setStartAlpha(1.0f);
        marqueeAction.setEndXpos(1.0f);
        marqueeAction.setEndYpos(1.0f);
        marqueeAction.setEndAlpha(1.0f);
        actions.add(marqueeAction);
        this.marqueeView.setMarqueeActions(actions);
        this.marqueeView.setType(1);
        this.marqueeView.setTextContent("userId: " + this.userId);
        this.marqueeView.setTextColor("#59e3e3e3");
        this.marqueeView.setTextFontSize(52);
        this.marqueeView.start();
        // Controls finish hidden; a tap brings them back.
        this.hideAllControls();
    }

    /**
     * Applies a speed chosen in the activity's picker; a value of 1.25 sets the label "1.25X".
     */
    @Override
    public void changeSpeed(@Nullable BottomShowItem<Float> bottomShowItem) {
        final Float v = bottomShowItem.getValue();
        float speed = v;
        player.setSpeed(speed);
        playSpeed = speed;
        playSpeedText.setText(String.format("%sX", v));
    }

    @Nullable
    @Override
    public BottomShowItem<Float> getCurrentSpeedInfo() {
        // Reports the speed with the same "%sX" label format the button uses.
        BottomShowItem<Float> bottomShowItem = new BottomShowItem<>();
        bottomShowItem.setText(String.format("%sX", playSpeed));
        bottomShowItem.setValue(playSpeed);
        return bottomShowItem;
    }

    @Nullable
    @Override
    public Long getDuration() {
        // Returns null when the player throws, so callers must handle a missing duration.
        try {
            return player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    @Override
    public Long getCurrentPosition() {
        // Null on failure, as in getDuration.
        try {
            return player.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public float getCurrentSpeed() {
        return playSpeed;
    }

    @Override
    public int getCurrentScreenMode() {
        return 0;
    }

    @Override
    public void unLockScreenImmediately() {

    }

    @Override
    public void enterPortraitSmallScreen() {
        exitFullScreen();
    }

    @NonNull
    @Override
    public View getRootView() {
        return null;
    }

    @Nullable
    @Override
    public BaseMagicActivity getCurrentActivity() {
        return null;
    }

    @Override
    public void lockScreen() {

    }

    @NonNull
    @Override
    public NSPlayer getNSPlayer() {
        return null;
    }

    @NonNull
    @Override
    public NSVideoView getVideoView() {
        return null;
    }

    /**
     * Refreshes the "loading" text with the app's network speed once a second while the activity
     * is alive.
     */
    private class LoadingTask extends TimerTask {

        public void run() {
            if (PlayerUtils.isActivityAlive(activity)) {
                CourseCCPlayerFragment.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            loadingInfo = PlayerUtils.getNetworkSpeed(CourseCCPlayerFragment.this.activity.getApplicationInfo().uid);
                            loadingText.setText("加载中 " + loadingInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Counts the ad down once a second. With getTime 15 and skip time 5, the immediate first tick
     * shows 14 seconds left and "4S" until skip. Skip opens after the fifth tick, and
     * finishAdAndResume runs after the fifteenth. A skip time of 0 makes the ad skippable on the
     * first tick.
     */
    private class AdCountdownTask extends TimerTask {

        public void run() {
            if (PlayerUtils.isActivityAlive(activity)) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // For video ads time passes only while the player is playing, so buffering
                        // is not counted. Image ads count every tick.
                        if (adPlaying) {
                            if (player.isPlaying()) {
                                adSecondsLeft--;
                                if (skipSeconds != 0) {
                                    skipSeconds--;
                                }
                            }
                        } else {
                            adSecondsLeft--;
                            if (skipSeconds != 0) {
                                skipSeconds--;
                            }
                        }
                        // Clamped at 0 so the label never goes negative, and the ad ends on the
                        // tick that reaches 0.
                        if (adSecondsLeft < 0) {
                            adSecondsLeft = 0;
                        }
                        adCountdownText.setText("广告剩余" + adSecondsLeft + "S");
                        if (adSecondsLeft == 0) {
                            finishAdAndResume();
                        }
                        if (skipSeconds == 0) {
                            adSkippable = true;
                            skipAdText.setText("跳过广告");
                            return;
                        }
                        skipAdText.setText(skipSeconds + "S后跳过广告");
                    }
                });
            }
        }
    }

    /**
     * Once-a-second driver for the lesson. It updates the time labels, bars and subtitles, keeps
     * maxWatchedMs, and triggers questions, visitor forms, exercises and the preview cut-off.
     */
    private class ProgressTask extends TimerTask {

        public void run() {
            if (PlayerUtils.isActivityAlive(activity)) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        currentPositionMs = player.getCurrentPosition();
                        // maxWatchedMs only grows, so seeking back never lowers the allowed range.
                        if (maxWatchedMs < currentPositionMs) {
                            maxWatchedMs = currentPositionMs;
                        }

                        currentTimeText.setText(PlayerUtils.formatTime(currentPositionMs));
                        portraitCurrentTimeText.setText(PlayerUtils.formatTime(currentPositionMs));
                        progressBar.setProgress((int) currentPositionMs, (int) durationMs);
                        portraitProgressBar.setProgress((int) currentPositionMs, (int) durationMs);
                        timeBar.setPosition(currentPositionMs);
                        timeBar.setDuration(durationMs);
                        subtitleView.refreshSubtitle(currentPositionMs);
                        // A due question opens unless one is already showing.
                        if (hasQaAt((int) currentPositionMs) && (qaView == null || !qaView.isShowing())) {
                            showQaDialog();
                        }
                        // Once playback has passed the appear time with an unshown form, it seeks
                        // back to that time. The form opens on this tick if the position is still
                        // inside the one-second window, otherwise on a later tick after the seek
                        // lands.
                        if (currentPositionMs > visitorAppearTimeMs && hasVisitorInfo && !visitorShown) {
                            CourseCCPlayerFragment.this.player.seekTo((int) visitorAppearTimeMs);
                            showVisitorDialog();
                        } else {
                            showVisitorDialog();
                        }
                        // Reaching an exercise forces full screen. If exerciseDue is set the
                        // dialog opens and the rest of this tick, including the preview check, is
                        // skipped.
                        if (hasExerciseAt((int) currentPositionMs)) {
                            if (!autoExercise || (exeDialog != null && exeDialog.isShowing())) {
                                return;
                            }
                            if (!fullScreen) {
                                enterFullScreen();
                            }
                            if (exerciseDue) {
                                showExerciseDialog();
                                return;
                            }
                            handleExercise(true);
                        }
                        // Preview cut-off: with authStatus 0 and previewSeconds 300, playback
                        // pauses past 300000 ms. The tip is swapped for the end-of-preview panel
                        // and the controls hide.
                        if (authStatus == 0 && currentPositionMs > previewSeconds * 1000) {
                            player.pause();
                            watchTipText.setVisibility(View.GONE);
                            preWatchOverLayout.setVisibility(View.VISIBLE);
                            hideAllControls();
                        }
                        // Keeps the player paused while a question is open.
                        if (qaView != null && qaView.isShowing()) {
                            player.pauseWithoutAnalyse();
                        }
                        hotspotReached = false;
                        for (int i = 0; i < hotspots.size(); i++) {
                            Integer time = hotspots.get(i).getTime();
                            if (time == null) {
                                break;
                            }
                            long hotspotMs = time * 1000;
                            if (currentPositionMs > hotspotMs && currentPositionMs - hotspotMs < 1000) {
                                break;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Takes one from the hide countdown each second and hides all controls on the tick it reaches
     * 0. showControls puts it back to 2 to start another hide delay.
     */
    private class ControlsHideTask extends TimerTask {

        public void run() {
            if (PlayerUtils.isActivityAlive(activity)) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        controlsHideCountdown--;
                        if (controlsHideCountdown == 0) {
                            hideAllControls();
                        }
                    }
                });
            }
        }
    }

    /**
     * Both picture-in-picture actions, control 1 and control 2, toggle playback and then rebuild
     * the action list so the icon matches. Any other value is ignored.
     */
    private class SmallWindowReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            int intExtra = intent.getIntExtra("control", 0);
            if (intExtra == 1 || intExtra == 2) {
                CourseCCPlayerFragment.this.togglePlayPause();
                CourseCCPlayerFragment.this.updatePipActions();
            }
        }
    }

    /**
     * Adds 1 for each disconnected mobile network, 2 for each connected one and 4 for each Wi-Fi
     * network, then maps the sum. Wi-Fi alone (4) sets type 1 and retries after an error.
     * Connected mobile alone (2) sets type 2. Wi-Fi beside a disconnected mobile network (4+1 = 5)
     * sets type 3 without a retry. Other sums, such as 6, leave the type unchanged, and no
     * networks set 0.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] allNetworks = connectivityManager.getAllNetworks();
            // 移动网络未连接 +1，移动网络已连接 +2，WiFi +4
            int state = 0;
            for (int i = 0; i < allNetworks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && !networkInfo.isConnected()) {
                    state++;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
                    state += 2;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    state += 4;
                }
            }
            if (state != 0) {
                switch (state) {
                    case 2:
                        CourseCCPlayerFragment.this.networkType = 2;
                        CourseCCPlayerFragment.this.onMobileDataConnected();
                        return;
                    case 4:
                        CourseCCPlayerFragment.this.networkType = 1;
                        CourseCCPlayerFragment.this.retryAfterNetworkRestored();
                        return;
                    case 5:
                        CourseCCPlayerFragment.this.networkType = 3;
                        return;
                    default:
                        return;
                }
            } else {
                CourseCCPlayerFragment.this.networkType = 0;
            }
        }
    }
}
