/*
 * Shows one launch ad taken from the LaunchADBean in the arguments under AD_RESOURCE, as an image,
 * a muted video, an SDK splash ad or a zpt image, and tells StartupModule when it ends.
 * onViewCreated binds views and click handlers, registers drawListener, then showAdContent picks a
 * mode by resource type. Image modes start a one-second countdown, while video runs until playback
 * ends, fails or is skipped. Exposure is reported once, only after the image or first video frame
 * is ready and a draw happens while isAdVisible holds, checked again in a posted message; clicks
 * are reported only after such a draw. Ending goes through finishAd, whose finished flag turns
 * later skips, clicks, ticks and playback events into no-ops.
 */
package com.ns.module.common.startup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;
import com.ns.module.common.R;
import com.bralalix.newstudios.bean.LaunchADBean;
import com.bralalix.newstudios.bean.LaunchADResource;
import com.ns.module.common.image.ImageOptions;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.StatusBarHeightHelper;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.DeepLinkUtils;
import com.qq.e.ads.splash.SplashAD;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import clickaspect.ViewClickTracker;
import app.route.AnimationSuppressor;

import java.lang.ref.WeakReference;

/**
 * 显示开屏广告的页面
 */
public class ADsFragment extends StartupFragment {

    public static final String TAG = ADsFragment.class.getSimpleName();
    /**
     * Fallback duration in seconds, used when show_duration is zero or negative.
     */
    private static final int SKIP_DURATION = 3; // 倒计时时间
    /**
     * Modes passed to switchUiMode; the three image modes start the countdown, while the video
     * mode relies on playback ending or the skip button.
     */
    private static final int UI_MODE_THUMBNAIL = 1; // 纯图片
    private static final int UI_MODE_THUMBNAIL_WITH_AD = 2; // 图片广告
    private static final int UI_MODE_VIDEO = 3; // 视频广告
    private static final int UI_MODE_THUMBNAIL_WITH_ZPT = 4; // 作品通
    /**
     * The only message code sent by SkipCountdownHandler; stopCountdown removes all of its
     * messages regardless of code.
     */
    private static final int MSG_CODE = 1;
    /**
     * Arguments key under which onViewCreated reads the parcelable LaunchADBean; a missing value
     * ends the ad at once.
     */
    public static final String AD_RESOURCE = "ad_resource";

    ImageView launchImage;
    PlayerView videoView;
    /**
     * Looked up in onViewCreated; switchUiMode sets their visibility for each mode.
     */
    View videoContainer, adFlag, videoAdTip, originContainer, moneyAdContainer, zptFlag;
    ImageView soundSwitch;
    TextView skipText;

    /**
     * Created only for video resources in playVideo and released in onDestroyView; null otherwise.
     */
    private ExoPlayer player;
    /**
     * Main-thread handler created in onCreate; it runs the posted exposure recheck and
     * ImageLoadListener's posted finish, and is cleared in onDestroyView.
     */
    Handler mainHandler;

    private boolean finished;// 标志此开屏结束，避免后面的点击事件继续执行
    private boolean firstFrameReady;// 广告内容（图片或视频首帧）已经就绪
    /**
     * Gates click reporting in onAdClicked; reset in onDestroyView.
     */
    private boolean drawn; // 已经在可见状态下绘制过
    private boolean drawPending; // 绘制回调是否正在pending中
    /**
     * toggleSound reads this before flipping it: true leads to volume 0 and false to volume 1.
     */
    private boolean muted = false; // 为true时表示声音已打开（视频默认静音播放）
    /**
     * onPause中暂停了播放时置为true，onResume中据此继续播放
     */
    private boolean resumeOnPlay = false;
    /**
     * Seconds left before auto-finish; overwritten from show_duration in showAdContent, and set to
     * 0 for video so the label shows the plain skip text.
     */
    private int skipCountdown = SKIP_DURATION;
    /**
     * Created lazily by startCountdown and set back to null by stopCountdown.
     */
    private SkipCountdownHandler countdownHandler;
    /**
     * Reports view and click for adBean; isViewReported keeps the view report to one.
     */
    private LaunchAdTracker exposureTracker = new LaunchAdTracker();
    private LaunchADBean adBean;
    /**
     * Runs on every draw of the fragment's view tree; marks drawn and, while no recheck is
     * pending, posts one to the next main-thread message before reporting exposure.
     */
    private final ViewTreeObserver.OnDrawListener drawListener = () -> {
        if (isAdVisible()) {
            drawn = true;
            // 避免重复上报，post之后再确认一次可见性
            if (!exposureTracker.isViewReported() && !drawPending) {
                drawPending = true;
                mainHandler.post(() -> {
                    drawPending = false;
                    if (isAdVisible()) {
                        // 再次确认广告仍然可见
                        exposureTracker.trackView(adBean);
                    }
                });
            }
        }
    };
    /**
     * A rendered first video frame counts as content ready, like a loaded image in
     * ImageLoadListener.
     */
    private final VideoListener videoListener = new VideoListener() {
        @Override
        public void onRenderedFirstFrame() {
            onFirstFrameReady();
        }
    };
    /**
     * Both the natural end and any playback error end the ad without a click; besides the skip
     * button these are the only exits for video, which has no countdown.
     */
    private final Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            switch (state) {
                case Player.STATE_ENDED:// 播放结束
                    finishAd(false);
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

            finishAd(false);
        }
    };

    /**
     * 为目标View设置顶部内边距：优先取状态栏inset的top值，取不到时使用{@link StatusBarHeightHelper}给出的高度，
     * 再与cutout的高度取较大值
     */
    private void applyTopInset(View target) {
        // Initial padding before any insets arrive, and the fallback when the status bar inset is
        // 0.
        int statusBarHeight = StatusBarHeightHelper
                .getInstance()
                .getStatusBarHeight(target.getContext());
        target.setPadding(
                target.getPaddingLeft(),
                statusBarHeight,
                target.getPaddingRight(),
                target.getPaddingBottom()
        );
        // Example: status bar inset 0 and cutout top 96 gives the helper height, then 96 after the
        // max; status bar 72 and cutout 0 gives 72. Padding is reset only when it changes, and the
        // insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(target, (v, insets) -> {
            Insets statusBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars());
            int topValue = statusBarsInsets.top > 0 ? statusBarsInsets.top : statusBarHeight;
            Insets cutoutInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.displayCutout());
            topValue = Math.max(topValue, cutoutInsets.top);
            if (v.getPaddingTop() != topValue) {
                v.setPadding(v.getPaddingLeft(), topValue, v.getPaddingRight(), v.getPaddingBottom());
            }
            return insets;
        });
        // Asks for a fresh dispatch so the listener runs even if insets were already applied.
        ViewCompat.requestApplyInsets(target);
    }

    // 判断当前的广告是否真正已经显示在用户前面了
    private boolean isAdVisible() {
        // Any failed check here means no exposure and no click report; the fragment and activity
        // state is checked first, and the view checks run only for a live, ready fragment.
        Activity activity = getActivity();
        if (finished
                || !firstFrameReady // 广告内容已经就绪
                || !isResumed()
                || activity == null
                || activity.isFinishing()
                || activity.isDestroyed()) {
            return false;
        }
        // 检查ImageView或视频view是否正在显示给用户
        View showingView = null;
        // The image view is checked for every non-video case, including a null bean or resource.
        if (adBean == null
                || adBean.getResource() == null
                || !adBean.getResource().isVideo()) {
            showingView = launchImage;
        } else {
            showingView = videoView;
        }
        // hasWindowFocus fails while another window, such as a dialog, holds focus, so the ad does
        // not count as visible then.
        if (showingView == null
                || !showingView.isShown()
                || !showingView.hasWindowFocus()
                || showingView.getWindowVisibility() != View.VISIBLE) {
            return false;
        }
        // 循环检查父布局的透明度
        View parent = showingView;
        // isShown covers visibility but not alpha, so each ancestor up to the root is checked for
        // full transparency.
        while (parent != null) {
            if (parent.getAlpha() <= 0) {
                return false;
            }
            if (parent.getParent() instanceof View) {
                parent = (View) parent.getParent();
            } else {
                parent = null;
            }
        }
        // 最后看广告是否有部分在屏幕内可见
        return showingView.getGlobalVisibleRect(new Rect());
    }

    /**
     * Called by ImageLoadListener when the image loads and by videoListener on the first rendered
     * frame; ignored after finish or once the view is gone.
     */
    final void onFirstFrameReady() {
        if (finished || getView() == null) {
            return;
        }
        firstFrameReady = true;
        // 强制重绘一次，触发OnDrawListener进行曝光检查
        getView().invalidate();
    }

    /**
     * Ends the ad at most once: the finished flag and the added and activity checks turn repeat or
     * late calls into no-ops; clicked tells StartupModule whether a click caused the end.
     */
    final void finishAd(boolean clicked) {
        if (finished || !isAdded() || getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        finished = true;
        // Removes pending ticks so the countdown cannot call back after the end.
        stopCountdown();

        StartupModule.get(getActivity()).adsFinish(clicked);
    }

    /**
     * No-op until playVideo has created the player.
     */
    private void setAudioMuted(boolean isMuted) {
        if (player != null) {
            player.setVolume(isMuted ? 0f : 1f);
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateSkipText() {
        // A positive count uses the format string with seconds; zero or below, as for video, shows
        // the plain skip label.
        if (skipCountdown > 0) {
            skipText.setText(String.format(
                    getResources().getString(R.string.ad_skip_with_s), skipCountdown
            ));
        } else {
            skipText.setText(getResources().getString(R.string.ad_skip));
        }
    }

    /**
     * The label is set first so it is right before the first tick; image modes then schedule a
     * tick one second out, and the video mode leaves the countdown off.
     */
    private void switchUiMode(int mode) {
        updateSkipText();
        switch (mode) {
            case UI_MODE_THUMBNAIL://默认图片模式
                launchImage.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                zptFlag.setVisibility(View.INVISIBLE);
                adFlag.setVisibility(View.INVISIBLE);
                videoAdTip.setVisibility(View.INVISIBLE);
                skipText.setVisibility(View.VISIBLE);
                soundSwitch.setVisibility(View.INVISIBLE);
                startCountdown();
                break;
            case UI_MODE_THUMBNAIL_WITH_AD://图片模式，但是是广告商的图片广告
                launchImage.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                zptFlag.setVisibility(View.INVISIBLE);
                adFlag.setVisibility(View.VISIBLE);
                videoAdTip.setVisibility(View.INVISIBLE);
                skipText.setVisibility(View.VISIBLE);
                soundSwitch.setVisibility(View.INVISIBLE);
                startCountdown();
                break;
            case UI_MODE_VIDEO://视频显示模式，由于视频广告的时间是完整播放，所以就不定时了
                launchImage.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                zptFlag.setVisibility(View.INVISIBLE);
                adFlag.setVisibility(View.VISIBLE);
                videoAdTip.setVisibility(View.VISIBLE);
                skipText.setVisibility(View.VISIBLE);
                soundSwitch.setVisibility(View.VISIBLE);
                break;
            case UI_MODE_THUMBNAIL_WITH_ZPT: // 作品通
                launchImage.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                zptFlag.setVisibility(View.VISIBLE);
                adFlag.setVisibility(View.INVISIBLE);
                videoAdTip.setVisibility(View.INVISIBLE);
                skipText.setVisibility(View.VISIBLE);
                soundSwitch.setVisibility(View.INVISIBLE);
                startCountdown();
                break;
            default:
                break;
        }
    }

    private void loadThumbnail() {
        // Loads adBean's local path into launchImage; ImageLoadListener reports readiness or
        // failure back to this fragment.
        Glide.with(this)
                .load(ImageLoader2.buildGlideUrl(adBean.getLocalPath()))
                .apply(ImageOptions.sCoverGlideOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new ImageLoadListener(this))
                .into(launchImage);
    }

    private void playVideo() {
        try {
            // Uses the application context; released in onDestroyView.
            player = new SimpleExoPlayer.Builder(requireContext().getApplicationContext()).build();
            player.addListener(eventListener);
            // Guarded because getVideoComponent may return null.
            if (player.getVideoComponent() != null) {
                player.getVideoComponent().addVideoListener(videoListener);
            }
            videoView.setPlayer(player);

            // Playback starts silent; toggleSound turns the sound on.
            setAudioMuted(true);

            // 等比缩放铺满，超出部分裁剪
            videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(adBean.getLocalPath())
                    .build();
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
        } catch (RuntimeException e) {
            // Any runtime failure while building or starting the player ends the ad without a
            // click.
            finishAd(false);
        }
    }

    private void showAdContent() {
        // Both containers start hidden, and the branch for the resource type shows one of them.
        originContainer.setVisibility(View.GONE);
        moneyAdContainer.setVisibility(View.GONE);
        // Example: show_duration 5 gives a five-second countdown; 0 or -1 falls back to 3.
        skipCountdown = adBean.getShow_duration();
        if (skipCountdown <= 0) {
            skipCountdown = SKIP_DURATION;
        }
        LaunchADResource resource = adBean.getResource();
        // A null resource, like an unknown type below, ends the ad without a click.
        if (resource == null) {
            finishAd(false);
            return;
        }

        switch (resource.getType()) {
            case 0: // 图片
                originContainer.setVisibility(View.VISIBLE);
                if (adBean.isIs_ad()) {
                    switchUiMode(UI_MODE_THUMBNAIL_WITH_AD);
                    loadThumbnail();
                } else {
                    switchUiMode(UI_MODE_THUMBNAIL);
                    loadThumbnail();
                }
                break;
            case 1: // 视频
                originContainer.setVisibility(View.VISIBLE);
                // Zero makes updateSkipText show the plain skip label.
                skipCountdown = 0; //视频广告就是完整播放，所以就不定时了
                switchUiMode(UI_MODE_VIDEO);
                playVideo();
                break;
            case 2: //展现腾讯大屏广告
                moneyAdContainer.setVisibility(View.VISIBLE);
                // Shown only if the module reports the SDK ad valid; this branch neither sets
                // firstFrameReady nor starts a countdown, so drawListener's exposure report and
                // the auto-finish do not apply here.
                StartupModule module = StartupModule.get(requireActivity());
                if (!module.isSdkAdValid()) {
                    finishAd(false);
                    return;
                }
                try {
                    SplashAD splashAD = module.splashAD;
                    splashAD.setDeveloperLogo(R.drawable.ad_logo);
                    // Set before the show call, so it stays true even if showing throws.
                    SplashShownState.sAlreadyShow = true;
                    splashAD.showFullScreenAd((ViewGroup) getView().findViewById(R.id.money_ad_container));
                } catch (RuntimeException e) {
                    finishAd(false);
                }
                break;
            case 3: //展示内部作品通广告
                originContainer.setVisibility(View.VISIBLE);
                switchUiMode(UI_MODE_THUMBNAIL_WITH_ZPT);
                loadThumbnail();
                // A zpt display is reported only when the scheme URL's last path segment is all
                // digits; parse or check failures are caught and printed, and the image still
                // shows.
                if (adBean.getScheme_url() != null) {
                    try {
                        Uri uri = Uri.parse(adBean.getScheme_url());
                        String zptId = uri.getLastPathSegment();
                        if (TextUtils.isDigitsOnly(zptId)) {
                            FeedEventLogger.reportZptDisplay(zptId, "\u9996\u9875\u5f00\u5c4f", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                finishAd(false);
                break;
        }
    }

    // =======================================跳过倒计时=======================================
    private void startCountdown() {
        // Each call posts one more tick message; the handler is reused across calls.
        if (countdownHandler == null) {
            countdownHandler = new SkipCountdownHandler(this);
        }
        countdownHandler.sendEmptyMessageDelayed(MSG_CODE, 1000);
    }

    private void stopCountdown() {
        if (countdownHandler != null) {
            // Removing all messages and dropping the handler makes a later startCountdown build a
            // fresh one.
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @SuppressLint("DefaultLocale")
    private void refreshCountdownLabel() {
        // Only negative counts are skipped; zero still goes through the seconds format on the last
        // tick before finishAd.
        if (skipCountdown < 0) {
            return;
        }
        skipText.setText(String.format(
                getResources().getString(R.string.ad_skip_with_s), skipCountdown
        ));
    }

    /**
     * Shared handler for image and video clicks; does nothing after the end or without ad data.
     */
    public void onAdClicked() {
        Activity activity = getActivity();
        if (finished || adBean == null || activity == null) {
            return;
        }
        // 已经绘制过且当前仍可见时才上报点击
        if (drawn && isAdVisible()) {
            exposureTracker.trackClick(adBean);
        }

        // Ends the ad first, marked as clicked, then opens adBean's scheme URL with the activity
        // captured above.
        finishAd(true);
        Runnable jumpR = () -> {
            String schemeUrl = adBean.getScheme_url();
            DeepLinkUtils.handleSchemeUrl(activity, schemeUrl, adBean.getTitle(), "App\u5f00\u5c4f\u4f5c\u54c1\u901a");
        };
        // Inside SplashActivity the jump runs through AnimationSuppressor; elsewhere it runs
        // directly.
        if (activity instanceof SplashActivity) {
            AnimationSuppressor.runWithoutAnimation(jumpR);
        } else {
            jumpR.run();
        }
    }

    public void onVideoClicked() {
        onAdClicked();
    }

    public void onSkipClicked() {
        // A skip always ends the ad as not clicked.
        finishAd(false);
    }

    /**
     * 切换静音状态
     */
    public void toggleSound() {
        //处理点击声音开闭按钮事件
        if (muted) {
            // Here muted is true, meaning sound is on, so this branch silences it and shows the
            // closed icon.
            setAudioMuted(true);
            soundSwitch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_voice_close));
            muted = false;
        } else {
            setAudioMuted(false);
            soundSwitch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_voice_open));
            muted = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ads);
        // Bound to the main looper because onCreate runs on the main thread.
        mainHandler = new Handler();
    }

    @Override
    public void onDestroyView() {
        // Marks the ad finished so late callbacks, such as image results, return early after the
        // view is gone.
        finished = true;
        drawn = false;
        firstFrameReady = false;
        // The observer stored in onViewCreated may have been merged into the window's and no
        // longer be alive, so the listener is also removed from the view's current observer.
        if (treeObserver != null && treeObserver.isAlive()) {
            treeObserver.removeOnDrawListener(drawListener);
        }
        if (getView() != null) {
            ViewTreeObserver observer = getView().getViewTreeObserver();
            if (observer != treeObserver && observer.isAlive()) {
                observer.removeOnDrawListener(drawListener);
            }
        }
        treeObserver = null;
        stopCountdown();
        if (mainHandler != null) {
            // Drops any pending exposure recheck or posted finish.
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Listeners are removed and the view is detached before release, so no player callback
        // reaches this fragment after teardown.
        if (player != null) {
            player.removeListener(eventListener);
            if (player.getVideoComponent() != null) {
                player.getVideoComponent().removeVideoListener(videoListener);
            }
            videoView.setPlayer(null);
            player.release();
            player = null;
        }
        resumeOnPlay = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resume is remembered only if the video was actually playing, so an ended or
        // never-started video stays stopped.
        if (player != null && player.isPlaying()) {
            player.pause();
            resumeOnPlay = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // Redraws after returning so drawListener can report an exposure that was blocked
            // while the fragment was paused.
            getView().invalidate();
        }
        if (player != null && resumeOnPlay) {
            player.play();
            resumeOnPlay = false;
        }
    }

    /**
     * Observer captured in onViewCreated and kept so onDestroyView can remove drawListener.
     */
    private ViewTreeObserver treeObserver;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the activity is finishing, nothing below runs, so no views are bound and no ad is
        // shown.
        if (requireActivity().isFinishing()) {
            // Activity正在关闭时不再初始化
            return;
        }
        finished = false;
        ui.bindView(true);

        launchImage = getView().findViewById(R.id.launch_img);
        videoView = getView().findViewById(R.id.launch_video);
        videoContainer = getView().findViewById(R.id.launch_video_container);
        soundSwitch = getView().findViewById(R.id.launch_video_sound_switch);
        skipText = getView().findViewById(R.id.launch_skip);
        adFlag = getView().findViewById(R.id.launch_ad_flag);
        videoAdTip = getView().findViewById(R.id.launch_video_ad_tip);
        originContainer = getView().findViewById(R.id.launch_origin_container);
        moneyAdContainer = getView().findViewById(R.id.money_ad_container);
        zptFlag = getView().findViewById(R.id.launch_zpt_flag);

        // Keeps the controls clear of the status bar and any cutout.
        applyTopInset(view.findViewById(R.id.launch_controls));

        // Each click handler calls the two tracking helpers around the fragment's own action.
        getView().findViewById(R.id.launch_img).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            onAdClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.launch_skip).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            onSkipClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.launch_video_container).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            onVideoClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.launch_video_sound_switch).setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            toggleSound();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        Bundle arg = getArguments();
        if (arg != null) {
            adBean = arg.getParcelable(AD_RESOURCE);
        }
        // Missing ad data ends the ad at once, before drawListener is registered or any content
        // loads.
        if (adBean == null) {
            finishAd(false);// 没有广告数据，直接结束
            return;
        }
        // Registered before showAdContent, so the first draw after the content is ready can report
        // exposure.
        treeObserver = view.getViewTreeObserver();
        treeObserver.addOnDrawListener(drawListener);

        showAdContent();
    }

    /**
     * Holds the fragment weakly, so queued ticks do not keep it reachable; each tick decrements
     * the count, updates the label, and either schedules the next tick or finishes. Example: count
     * 3 gives labels 2, 1 and 0 one second apart, then finishAd.
     */
    private static class SkipCountdownHandler extends Handler {
        private WeakReference<ADsFragment> fragmentRef;

        SkipCountdownHandler(ADsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ADsFragment self = fragmentRef.get();
            // Stops ticking once the fragment is collected or its view is gone.
            if (self == null || self.getView() == null) {
                return;
            }
            self.skipCountdown--;
            self.refreshCountdownLabel();
            if (self.skipCountdown > 0) {
                sendEmptyMessageDelayed(MSG_CODE, 1000);
            } else {
                self.finishAd(false);
            }
        }
    }
}
