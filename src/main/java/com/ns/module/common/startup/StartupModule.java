/*
 * Runs the launch sequence for a host activity. It decides, on a cold start or on a return from
 * background, whether to run a splash, opens SplashActivity to present it, and reports the end
 * through OnStartupModuleListener. presentSplash shows SplashFragment, races loadAD against a 3500
 * ms timeout, then shows GuideFragment or ADsFragment or finishes. A load request is a
 * Promise.Locker held in both mAdRequest and the static sActiveAdRequest; canUseResponse lets
 * callbacks act only while both still point to it and its deadline has not passed. The static
 * sActiveSplashRound stops a second splash round from starting, and round, pending-finish and
 * click flags are saved so a recreated activity resumes the same flow.
 */
package com.ns.module.common.startup;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.window.SplashScreenView;

import androidx.annotation.IdRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ns.module.common.AppPreferences;
import com.ns.module.common.AppState;
import com.ns.module.common.R;
import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.bean.LaunchADBean;
import com.bralalix.newstudios.bean.LaunchADDownloadBean;
import com.bralalix.newstudios.bean.LaunchADResource;
import com.bralalix.newstudios.startup.IADControl;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.OkHttpDownloadUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.dorrono.libs.basiclib.Logger2;

import java.io.File;
import java.util.UUID;

import me.galterix.sbeauty.container.BaseFragment;
import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.PromiseDeferred;
import me.galterix.utils.async.resolver.SimpleResolver;

public final class StartupModule extends LifeCycleModule implements UICompat.OnSaveInstanceStateCallback, UICompat.OnRequestActivityResultCallback, IADControl {
    /**
     * Published through getPlaybackState. startSplash and presentSplash set SHOWING, and
     * notifyStartupFinish moves only IDLE or SHOWING to AD_CLICKED or FINISHED.
     */
    public enum PlaybackState {
        IDLE,
        SHOWING,
        FINISHED,
        AD_CLICKED
    }

    public interface OnStartupModuleListener {
        void onStartupFinish(boolean fromAD);

        /**
         * A true return means the listener keeps onAgree and the splash launch waits until it runs
         * it. On false, startSplash launches at once.
         */
        boolean onTryShowPrivateDialog(Runnable onAgree);

        boolean shouldShowAd();
    }

    /**
     * The listener is attached only while none is set, so a listener set earlier on the same
     * module is kept.
     */
    public static StartupModule get(FragmentActivity activity) {
        StartupModule module = ModuleLoader.get(activity, StartupModule.class);
        if (module.mOnStartupModuleListener == null && activity instanceof OnStartupModuleListener) {
            module.mOnStartupModuleListener = (OnStartupModuleListener) activity;
        }
        return module;
    }

    private static final int REQUEST_SPLASH = 0x5A31;
    private static final String STATE_SPLASH_ROUND = "splashActivityRound";
    private static final String STATE_PENDING_FINISH = "splashPendingFinish";
    private static final String STATE_PENDING_CLICK = "splashPendingClick";

    /**
     * The round id of the splash activity currently owned by a module in this process, or null.
     * startSplash, launchSplashActivity and applicationDidBecomeActive refuse to start another
     * round while it is set.
     */
    private static String sActiveSplashRound;

    /**
     * Set in onStop and cleared by the active-app observer. A warm splash is considered only after
     * the activity has been stopped.
     */
    private boolean mStoped;
    private final android.os.Handler mAdHandler;

    private final MutableLiveData<PlaybackState> playbackState = new MutableLiveData<>(PlaybackState.IDLE);

    private boolean mIsStartupCompleted = false;
    boolean mIsStartupInProgress = false;

    /**
     * The ad chosen for this presentation. loadAD clears it, and only updateADConfig or a loaded
     * SDK ad set it, and only while the request still passes canUseResponse.
     */
    LaunchADBean mCurrentAd;

    boolean mIsStartupAdClicked = false;

    SplashAD splashAD;
    //   外部广告监听器
    SplashADListener splashADListener;

    private File mCacheDir;

    public LiveData<PlaybackState> getPlaybackState() {
        return playbackState;
    }

    private static final String IS_STARTUP_AD_CLICKED = "isStartupAdClicked";
    private static final String IS_STARTUP_COMPLETED = "isSplashCompleted";
    private static final String IS_STARTUP_IN_PROGRESS = "isStartupInProgress";

    private static final String AD_TAG = "launch_ad";

    private static final long AD_TIME_OUT = 3500;
    /**
     * An elapsedRealtime limit for the current request. onStop and cancelPresentation set it to 0,
     * which expires the request at once.
     */
    private long mAdDeadline;

    /**
     * The id of the SplashActivity round this module launched and is waiting on. It is saved to
     * the instance state.
     */
    private String mSplashRound;
    /**
     * True when the module's own activity is SplashActivity. Such a host never launches a splash
     * and reports its finish synchronously.
     */
    private boolean mPresentationHost;
    private ImmersiveViewHelper mPresentation;
    private OnStartupModuleListener mOnStartupModuleListener;
    private int mContainerId;
    private boolean mWarmSplash;
    private UIHelper mUiHelper;

    /**
     * A pre-draw listener that holds back drawing of the calling activity while a cold splash is
     * running.
     */
    private ViewTreeObserver.OnPreDrawListener mCallerDrawGate;
    /**
     * Marks a finish reported while the activity could not take it. The flag is saved, and it is
     * re-posted from onResume until dispatchStartupFinish delivers it.
     */
    private boolean mPendingFinish;
    private boolean mPendingClick;
    /**
     * Set by cancelPresentation and not cleared again in this class. After that, late ad results
     * and repeated finish calls are ignored.
     */
    private boolean mPresentationClosed;

    private Promise.Locker<Void> mAdRequest;
    /**
     * Process-wide copy of the current load request. It lets applicationDidBecomeActive see a load
     * running in another module, and a newer loadAD makes older lockers fail canUseResponse.
     */
    private static Promise.Locker<Void> sActiveAdRequest;

    /**
     * Process-wide flag: the first startup call in the process takes the cold-start path, and
     * later calls do not.
     */
    private static boolean sIsInitialized;

    protected StartupModule(FragmentManager fragmentManager) {
        super(fragmentManager);
        mAdHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Restores the saved flags and then picks a single path. It either resumes a running splash
     * round, re-issues a pending finish, takes the cold start for the first startup in the
     * process, or finishes at once for later activities.
     */
    @MainThread
    public void startup(@NonNull UIHelper uiHelper, @IdRes int container, Bundle savedInstanceState) {
        mContainerId = container;
        mUiHelper = uiHelper;
        if (savedInstanceState != null) {
            mIsStartupCompleted = savedInstanceState.getBoolean(IS_STARTUP_COMPLETED, mIsStartupCompleted);
            mIsStartupAdClicked = savedInstanceState.getBoolean(IS_STARTUP_AD_CLICKED, mIsStartupAdClicked);
            mSplashRound = savedInstanceState.getString(STATE_SPLASH_ROUND);
            mPendingFinish = savedInstanceState.getBoolean(STATE_PENDING_FINISH);
            mPendingClick = savedInstanceState.getBoolean(STATE_PENDING_CLICK);
            // Restored startup fragments are dropped, and the flow below re-adds whichever one it
            // needs.
            removeFragment(SplashFragment.TAG);
            removeFragment(ADsFragment.TAG);
            removeFragment(GuideFragment.TAG);
        }
        // A saved round means SplashActivity was running for this activity, so the module only
        // marks itself as showing and waits for onActivityResult. sActiveSplashRound is null in a
        // new process, so it is refilled here to keep ownership checks matching.
        if (mSplashRound != null) {
            sIsInitialized = true;
            if (sActiveSplashRound == null) {
                sActiveSplashRound = mSplashRound;
            }
            mIsStartupInProgress = true;
            playbackState.setValue(PlaybackState.SHOWING);
            return;
        }
        // A finish that was never delivered is re-issued with its saved click flag.
        if (mPendingFinish) {
            sIsInitialized = true;
            notifyStartupFinish(mPendingClick);
            return;
        }
        // If saved state says startup already completed, the cold path only reports finish.
        // Otherwise it runs a cold splash.
        if (!sIsInitialized) {
            sIsInitialized = true;
            if (mIsStartupCompleted) {
                notifyStartupFinish(false);
            } else {
                startSplash(false);
            }
        } else if (savedInstanceState != null && savedInstanceState.getBoolean(IS_STARTUP_IN_PROGRESS)) {
            if (!hasPrivacyConsent()) {
                startSplash(false);
            } else {
                notifyStartupFinish(false);
            }
        } else if (savedInstanceState == null) {
            // A new activity once the process has shown the splash goes straight to finishing.
            notifyStartupFinish(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 12 and later, the system splash view is removed as soon as it exits, without
        // an exit animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getActivity().getSplashScreen().setOnExitAnimationListener(SplashScreenView::remove);
        }
        mCacheDir = getActivity().getFilesDir();
        mPresentationHost = getActivity() instanceof SplashActivity;
        // Each activation is consumed by resetting the flag to false. A warm splash is tried only
        // in a non-host activity that was stopped, and only if an earlier activation timestamp
        // exists, so the very first activation never triggers it.
        com.ns.module.common.utils.AppState.INSTANCE.getApplicationEnterActive().observe(getActivity(), active -> {
            if (active) {
                com.ns.module.common.utils.AppState.INSTANCE.getApplicationEnterActive().setValue(false);
                if (!mPresentationHost && mStoped && AppState.sLastBecomeActiveTimestamp != 0) {
                    applicationDidBecomeActive();
                }
                AppState.sLastBecomeActiveTimestamp = System.currentTimeMillis();
                mStoped = false;
            }
        });
    }

    private boolean isStartupFragmentAdded(String tag) {
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isAdded();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            Logger2.log(_TAG, "onSaveInstanceState save mIsStartupCompleted : " + mIsStartupCompleted);
            outState.putBoolean(IS_STARTUP_COMPLETED, mIsStartupCompleted);
            outState.putBoolean(IS_STARTUP_IN_PROGRESS, mIsStartupInProgress);
            outState.putBoolean(IS_STARTUP_AD_CLICKED, mIsStartupAdClicked);
            outState.putString(STATE_SPLASH_ROUND, mSplashRound);
            outState.putBoolean(STATE_PENDING_FINISH, mPendingFinish);
            outState.putBoolean(STATE_PENDING_CLICK, mPendingClick);
        }
    }

    public boolean isStartupCompleted() {
        return mIsStartupCompleted;
    }

    public boolean isStartupAdClicked() {
        return mIsStartupAdClicked;
    }

    /**
     * Added startup fragments also count, so a splash, guide or ad fragment still on screen blocks
     * a new round.
     */
    public boolean isStartupInProgress() {
        return mIsStartupInProgress ||
                isStartupFragmentAdded(SplashFragment.TAG) ||
                isStartupFragmentAdded(GuideFragment.TAG) ||
                isStartupFragmentAdded(ADsFragment.TAG);
    }

    @Override
    public void applicationDidBecomeActive() {
        if (mPresentationHost) {
            return;
        }
        // 一个是开屏广告时间间隔
        Logger2.log(AD_TAG, "我从后台回来了");
        long interval = SplashConfigLoader.getIntervalSeconds();
        SplashConfigLoader.fetchConfig();

        // The warm check runs only when nothing is already happening: no startup in progress, no
        // pending finish, no active round and no load request anywhere in the process.
        if (!isStartupInProgress() && !mPendingFinish && sActiveSplashRound == null && sActiveAdRequest == null) {
            //  当前不再前台就结束  或者该业务不需要触发展示广告 直接跳过流程
            if (!hasPrivacyConsent() || AppPreferences.hasUserConsented() || getActivity().isFinishing() || mFragmentManager.isStateSaved() || mOnStartupModuleListener == null || !mOnStartupModuleListener.shouldShowAd()) {
                Logger2.log(AD_TAG, "业务不需要触发显示广告");
                notifyStartupFinish(false);
                return;
            }
            // Compares the configured interval with the last splash timestamp. If it has not
            // elapsed, startup finishes without a splash.
            if (!SplashConfigParser.isIntervalElapsed(interval, AppPreferences.sLastSplashTimestamp, System.currentTimeMillis())) {
                Logger2.log(AD_TAG, "后台间隔不足以触发显示广告");
                notifyStartupFinish(false);
            } else {
                startSplash(true);
            }
        }
    }

    /**
     * True only when the stored "user_privacy" flag is false. A missing flag reads as true and so
     * gives false.
     */
    private boolean hasPrivacyConsent() {
        return !CacheManager2.getInstance().getBoolean("user_privacy", true);
    }

    /**
     * Starts a round unless one is already running or the host is the splash activity itself. A
     * cold start with consent records the splash timestamp here; a warm start records it only when
     * an ad fragment commits.
     */
    private void startSplash(boolean warm) {
        if (isDestroyed() || mPresentationHost || isStartupInProgress() || sActiveSplashRound != null) {
            return;
        }
        if (!warm && hasPrivacyConsent()) {
            AppPreferences.saveLastSplashTimestamp(System.currentTimeMillis());
        }
        mIsStartupAdClicked = false;
        mIsStartupInProgress = true;
        playbackState.setValue(PlaybackState.SHOWING);
        // The launch is posted to the main handler, so SplashActivity opens after the current call
        // and its fragment commit return.
        Runnable launch = () -> mAdHandler.post(() -> launchSplashActivity(warm));
        // SplashFragment covers the caller on a cold start or while consent is missing. A warm
        // start with consent shows nothing in the caller.
        if (!warm || !hasPrivacyConsent()) {
            replaceFragment(SplashFragment.TAG, SplashFragment.class);
        }
        // A cold start that will open SplashActivity blocks the caller's own drawing for as long
        // as the startup is in progress.
        if (!warm && hasPrivacyConsent() && !AppPreferences.hasUserConsented()) {
            deferCallerDrawing();
        }
        // Launches now when consent exists, when no listener is set, or when the listener does not
        // take the privacy dialog. Otherwise the dialog's agree action runs launch.
        if (hasPrivacyConsent() || mOnStartupModuleListener == null || !mOnStartupModuleListener.onTryShowPrivateDialog(launch)) {
            launch.run();
        }
    }

    /**
     * Returning false from a pre-draw listener cancels that draw pass, so the caller stays
     * undrawn. The gate removes itself on the first pass after startup ends or the activity is
     * destroyed or finishing; clearCallerDrawGate also removes it.
     */
    private void deferCallerDrawing() {
        View decor = getActivity().getWindow().getDecorView();
        mCallerDrawGate = () -> {
            if (!mIsStartupInProgress || isDestroyed() || getActivity().isFinishing()) {
                clearCallerDrawGate();
                return true;
            }
            return false;
        };
        decor.getViewTreeObserver().addOnPreDrawListener(mCallerDrawGate);
    }

    private void launchSplashActivity(boolean warm) {
        // A set mSplashRound means SplashActivity was already launched for this round.
        if (isDestroyed() || !mIsStartupInProgress || mSplashRound != null) {
            return;
        }
        SplashConfigLoader.fetchConfig();
        // The conditions are rechecked because the privacy dialog or the posted message may run
        // much later. Any failing condition ends the startup without a splash.
        if (!hasPrivacyConsent() || AppPreferences.hasUserConsented() || getActivity().isFinishing() || mFragmentManager.isStateSaved() || (warm && !mOnStartupModuleListener.shouldShowAd()) || sActiveSplashRound != null) {
            removeFragment(SplashFragment.TAG);
            mIsStartupInProgress = false;
            notifyStartupFinish(false);
            clearCallerDrawGate();
            return;
        }
        // A fresh id per round is stored both statically and locally and sent as an extra, so
        // onActivityResult accepts only this round's result.
        sActiveSplashRound = mSplashRound = UUID.randomUUID().toString();
        Intent intent = new Intent(getActivity(), SplashActivity.class).putExtra("splash.round", mSplashRound).putExtra("splash.warm", warm);
        try {
            startActivityForResult(intent, REQUEST_SPLASH);
            // Opens SplashActivity with no transition animation.
            getActivity().overridePendingTransition(0, 0);
        } catch (RuntimeException unsupported) {
            releaseSplashRound(mSplashRound);
            mSplashRound = null;
            clearCallerDrawGate();
            removeFragment(SplashFragment.TAG);
            mIsStartupInProgress = false;
            notifyStartupFinish(false);
            Logger2.log(AD_TAG, "无法打开开屏 Activity");
        }
    }

    static boolean ownsSplashRound(String round) {
        return round != null && round.equals(sActiveSplashRound);
    }

    /**
     * Only the owner of the round can clear it, so a stale round never releases a newer one.
     */
    static void releaseSplashRound(String round) {
        if (ownsSplashRound(round)) {
            sActiveSplashRound = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, results when no round is waiting, and results that carry a
        // different round id. A result with no data is accepted and counts as not clicked.
        if (requestCode != REQUEST_SPLASH || mSplashRound == null || (data != null && !mSplashRound.equals(data.getStringExtra("splash.round")))) {
            return;
        }
        releaseSplashRound(mSplashRound);
        mSplashRound = null;
        mIsStartupAdClicked = data != null && data.getBooleanExtra("splash.clicked", false);
        removeFragment(SplashFragment.TAG);
        mIsStartupInProgress = false;
        notifyStartupFinish(mIsStartupAdClicked);
        clearCallerDrawGate();
    }

    /**
     * Marks startup complete and publishes the final playback state. A presentation host calls the
     * listener at once. Any other activity stores the finish as pending and posts
     * dispatchStartupFinish, so a finish that arrives while paused is delivered on the next
     * resume.
     */
    private void notifyStartupFinish(boolean fromAD) {
        if (mPresentation != null) {
            mPresentation.detachIfEmpty();
        }
        if (!isStartupInProgress() && (playbackState.getValue() == PlaybackState.SHOWING || playbackState.getValue() == PlaybackState.IDLE)) {
            playbackState.setValue(mIsStartupAdClicked || fromAD ? PlaybackState.AD_CLICKED : PlaybackState.FINISHED);
        }
        if (!mIsStartupCompleted) {
            mIsStartupCompleted = true;
        }
        if (mPresentationHost) {
            if (mOnStartupModuleListener != null) {
                mOnStartupModuleListener.onStartupFinish(fromAD);
            }
        } else {
            mPendingFinish = true;
            mPendingClick = fromAD;
            mAdHandler.post(this::dispatchStartupFinish);
        }
    }

    private void dispatchStartupFinish() {
        if (!mPendingFinish || !isResumed() || isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        // The flag is cleared before the listener runs. When both notifyStartupFinish and onResume
        // post a dispatch, the second one finds nothing pending and returns.
        mPendingFinish = false;
        if (mOnStartupModuleListener != null) {
            mOnStartupModuleListener.onStartupFinish(mPendingClick);
        }
    }

    private void clearCallerDrawGate() {
        if (mCallerDrawGate == null) {
            return;
        }
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(mCallerDrawGate);
        mCallerDrawGate = null;
    }

    void presentSplash(UIHelper uiHelper, int container, boolean warm) {
        mUiHelper = uiHelper;
        mContainerId = container;
        mWarmSplash = warm;
        mIsStartupInProgress = true;
        playbackState.setValue(PlaybackState.SHOWING);
        replaceFragment(SplashFragment.TAG, SplashFragment.class);
        // loadAD has just put its new deferred into mAdRequest, and the callback captures it to
        // tell this request apart from a later one.
        Promise<Void> request = loadAD();
        Promise.Locker<Void> locker = mAdRequest;
        Promise.race(request, Promise.timeout(AD_TIME_OUT, null)).then(new SimpleResolver<Object, Void>() {
            @Override
            public Void resolve(Object value) {
                // The callback is skipped if the module is gone, the presentation was closed, or a
                // newer load replaced this one.
                if (isDestroyed() || mPresentationClosed || locker != mAdRequest) {
                    return null;
                }
                // A request past its deadline or expired by onStop no longer passes
                // canUseResponse. Its ad is dropped, as it is when the activity is finishing or
                // its state is saved.
                if (!canUseResponse(locker) || getActivity().isFinishing() || mFragmentManager.isStateSaved()) {
                    mCurrentAd = null;
                }
                // Clearing both references makes any later callback from this request fail
                // canUseResponse.
                if (sActiveAdRequest == locker) {
                    sActiveAdRequest = null;
                }
                mAdRequest = null;
                splashFinish();
                return null;
            }
        });
    }

    private void splashFinish() {
        boolean show = tryShowAD();
        Logger2.log(AD_TAG, "尝试显示广告： " + show);
        // The guide wins over an ad. The ad fragment receives mCurrentAd as "ad_resource" only
        // when no guide is due.
        if (GuideFragment.shouldShowGuide(getApplicationContext())) {
            replaceFragment(GuideFragment.TAG, GuideFragment.class);
        } else if (show) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ad_resource", mCurrentAd);
            replaceFragment(ADsFragment.TAG, ADsFragment.class, bundle);
        } else {
            finishPresentation(false);
        }
    }

    @Override
    public boolean tryShowAD() {
        if (mCurrentAd != null) {
            // Without consent, or when hasUserConsented is true, control falls through and returns
            // false.
            if (!hasPrivacyConsent() || AppPreferences.hasUserConsented()) {
                Logger2.log(AD_TAG, "首次安装，一切都是滚犊子");
            } else if (mCurrentAd.getResource() == null) {
                return false;
            } else if (mCurrentAd.getResource().isMoney()) {
                // An SDK ad is shown only if none has shown yet in this process and the SDK
                // reports it is still valid.
                return !SplashShownState.sAlreadyShow && isSdkAdValid();
            } else {
                String localResourcePath = mCurrentAd.getLocalPath();
                // A non-SDK ad needs its cached file. A video also needs a matching md5, while
                // image and zpt ads need only the file.
                if (localResourcePath != null && !TextUtils.isEmpty(localResourcePath) && new File(localResourcePath).exists()) {
                    boolean hasValidMd5 = false;
                    if (mCurrentAd.getResource().isVideo()) {
                        String currentMd5 = mCurrentAd.getResource().getInfo().getMd5();
                        if (currentMd5 != null && currentMd5.equals(CommonUtils.getFileMd5(localResourcePath))) {
                            hasValidMd5 = true;
                        }
                    }
                    if ((mCurrentAd.getResource().isVideo() && hasValidMd5) || mCurrentAd.getResource().isImage() || mCurrentAd.getResource().isZpt()) {
                        // The ad window is in seconds and both ends are inclusive. With start 900
                        // and end 1000, a current time of 1000 still shows the ad and 1001 does
                        // not.
                        long now = System.currentTimeMillis() / 1000;
                        return now >= mCurrentAd.getStart_time() && now <= mCurrentAd.getEnd_time();
                    }
                }
            }
        }

        return false;
    }

    boolean isSdkAdValid() {
        try {
            // A runtime exception from the SDK counts as invalid rather than failing startup.
            return splashAD != null && splashAD.isValid();
        } catch (RuntimeException unavailable) {
            Logger2.log(AD_TAG, "外部广告 无法校验");
            return false;
        }
    }

    private void removeFragment(String tag) {
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(tag);
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_fade_int_fast, R.anim.fragment_fade_out_fast);
        // The removal commits synchronously, so a following isStartupInProgress check no longer
        // sees the fragment, even after state was saved.
        ft.remove(fragment).commitNowAllowingStateLoss();
    }

    private <T extends BaseFragment> T replaceFragment(String tag, Class<T> fragmentCls) {
        return replaceFragment(tag, fragmentCls, null);
    }

    private <T extends BaseFragment> T replaceFragment(String tag, Class<T> fragmentCls, Bundle arguments) {
        T fragment = (T) mUiHelper.findOrCreateFragment(tag, fragmentCls);
        // Arguments are set even on an existing fragment found by its tag.
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        if (!fragment.isAdded()) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.fragment_fade_int_fast, R.anim.fragment_fade_out_fast);
            ft.replace(mContainerId, fragment, tag);
            // On a warm round, the splash timestamp is saved only when the ad fragment actually
            // commits with an ad present, so the warm interval counts from a shown ad.
            if (mWarmSplash && ADsFragment.TAG.equals(tag)) {
                ft.runOnCommit(() -> {
                    if (!isDestroyed() && fragment.isAdded() && mCurrentAd != null) {
                        AppPreferences.saveLastSplashTimestamp(System.currentTimeMillis());
                    }
                });
            }
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Binds the immersive helper to the current container and replaces a helper bound to a
     * different container. Immersive mode is restored now only if the module is started; otherwise
     * onStart does it.
     */
    void onStartupViewCreated() {
        ViewGroup container = getActivity().findViewById(mContainerId);
        if (container == null) {
            return;
        }
        if (mPresentation != null && !mPresentation.isFor(container)) {
            mPresentation.detach();
            mPresentation = null;
        }
        if (mPresentation == null) {
            mPresentation = new ImmersiveViewHelper(mUiHelper, container);
        }
        mPresentation.attach();
        if (isStarted()) {
            mPresentation.restoreImmersive();
        }
    }

    void guideFinish() {
        finishPresentation(false);
    }
    private void finishPresentation(boolean fromAD) {
        if (mPresentationClosed || isDestroyed()) {
            return;
        }
        // The OR keeps a click recorded earlier, so a later non-click finish cannot erase it.
        mIsStartupAdClicked |= fromAD;
        // cancelPresentation clears the in-progress flag before notifyStartupFinish checks it, so
        // playback can leave SHOWING once no startup fragment is added.
        cancelPresentation();
        notifyStartupFinish(mIsStartupAdClicked);
    }

    void adsFinish(boolean click) {
        if (mPresentationClosed) {
            return;
        }
        finishPresentation(click);
        // After the ad stage ends, cached ad files other than the last used one are deleted.
        deleteExpiredAD();
    }

    void onSdkAdFailed(LaunchADBean expectedBean, Promise.Locker<Void> requestLock) {
        if (isDestroyed() || mPresentationClosed) {
            return;
        }
        // While the load is still current, the SDK ad is dropped and the request resolved, so the
        // race ends now. If this bean is already on screen, the ad stage ends instead.
        if (canUseResponse(requestLock)) {
            mCurrentAd = null;
            requestLock.resolve();
        } else if (mCurrentAd == expectedBean && mIsStartupInProgress) {
            adsFinish(false);
        }
    }

    final boolean canUseResponse(Promise.Locker<Void> locker) {
        // All four checks must pass. Example: loadAD at elapsedRealtime 10000 sets the deadline to
        // 13500, so a reply at 13499 is used and one at 13500 is not.
        return !isDestroyed() && locker == mAdRequest && locker == sActiveAdRequest && SystemClock.elapsedRealtime() < mAdDeadline;
    }

    void cancelPresentation() {
        mPresentationClosed = true;
        // The static request is cleared only if this module still owns it.
        if (sActiveAdRequest == mAdRequest) {
            sActiveAdRequest = null;
        }
        mAdRequest = null;
        mAdDeadline = 0;
        mCurrentAd = null;
        mIsStartupInProgress = false;
    }

    @Override
    public boolean isSame(LaunchADBean local, LaunchADBean next) {
        if (isValid(local)
                && isValid(next)
                && !local.getResource().isMoney()
                && !next.getResource().isMoney()) {
            int type1 = local.getResource().getType();
            String url1 = local.getResource().getInfo().getUrl();
            String md51 = local.getResource().getInfo().getMd5();
            int type2 = next.getResource().getType();
            String url2 = next.getResource().getInfo().getUrl();
            String md52 = next.getResource().getInfo().getMd5();

            // isValid has already ensured info and a non-empty URL for both beans. An md5 of null
            // on the stored bean matches any md5 on the new one.
            return type1 == type2 && url1.equals(url2) && (md51 == null || md51.equals(md52));
        }
        return false;
    }

    @Override
    public void deleteExpiredAD() {
        // Keeps only the file at the last stored local path inside files/ad. With no stored path,
        // nothing is deleted.
        String lastLocalPath = AppState.sLastLaunchADBean == null ? null : AppState.sLastLaunchADBean.getLocalPath();
        if (!TextUtils.isEmpty(lastLocalPath)) {
            File adFileDirectory = new File(mCacheDir.getAbsolutePath() + "/ad");
            if (adFileDirectory.exists()) {
                try {
                    File[] files = adFileDirectory.listFiles();
                    for (File file : files) {
                        if (!lastLocalPath.equals(file.getAbsolutePath())) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Only video resources are verified by md5
    final String getMd5(LaunchADBean bean) {
        if (bean.getResource().isVideo()) {
            return bean.getResource().getInfo().getMd5();
        }
        return null;
    }

    @Override
    public boolean checkADExists(String path, String md5) {
        boolean exists = path != null && new File(path).exists();
        if (exists) {
            // An empty md5 means only existence is checked. Otherwise the file's md5 must equal
            // the expected one exactly.
            if (!TextUtils.isEmpty(md5)) {
                String localMd5 = CommonUtils.getFileMd5(path);
                return exists && md5.equals(localMd5);
            } else {
                return exists;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid(LaunchADBean bean) {
        if (bean != null) {
            LaunchADResource resource = bean.getResource();
            if (resource != null && resource.isValid()) {
                // A money resource needs only resource.isValid. Other resources also need info
                // with a URL, and a video also needs an md5.
                if (!resource.isMoney()) {
                    LaunchADDownloadBean resourceInfo = resource.getInfo();
                    if (resourceInfo == null) {
                        return false;
                    }
                    String url = resourceInfo.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    if (resource.isVideo()) {
                        String md5 = resourceInfo.getMd5();
                        if (TextUtils.isEmpty(md5)) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (mPresentation != null) {
            mPresentation.restoreImmersive();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresentation != null) {
            mPresentation.restoreImmersive();
        }
        // A finish skipped while the module was not resumed is delivered now.
        if (mPendingFinish) {
            mAdHandler.post(this::dispatchStartupFinish);
        }
    }

    @Override
    public void onStop() {
        if (mPresentation != null) {
            // Drawing is suspended before the activity stops.
            mPresentation.suspendDrawing();
        }
        super.onStop();
        mStoped = true;
        Promise.Locker<Void> pendingRequest = mAdRequest;
        if (pendingRequest != null) {
            // Zeroing the deadline makes canUseResponse false, and resolving ends the race at
            // once. presentSplash's callback then drops the ad, so a stopped presentation never
            // shows it.
            mAdDeadline = 0;
            pendingRequest.resolve();
        }
    }

    @Override
    public void onDestroy() {
        clearCallerDrawGate();
        // The process-wide request is released only if this module still owns it, and pending
        // posts are removed before the module goes away.
        if (sActiveAdRequest == mAdRequest) {
            sActiveAdRequest = null;
        }
        mAdRequest = null;
        mCurrentAd = null;
        mAdHandler.removeCallbacksAndMessages(null);
        if (mPresentation != null) {
            mPresentation.detach();
            mPresentation = null;
        }
        super.onDestroy();
    }

    public void saveHostInstanceState(Runnable action) {
        if (mPresentation != null) {
            mPresentation.suspendDrawing();
        }
        // The finally block restores immersive mode even if the action throws.
        try {
            action.run();
        } finally {
            if (mPresentation != null && isStarted()) {
                mPresentation.restoreImmersive();
            }
        }
    }

    @Override
    public Promise<Void> loadAD() {
        Logger2.log(AD_TAG, "我要尝试更新广告了");
        PromiseDeferred<Void> locker = PromiseDeferred.make();
        sActiveAdRequest = locker;
        mAdRequest = locker;
        // Example: a call at elapsedRealtime 10000 gives a deadline of 13500, the same length as
        // the race timeout in presentSplash.
        mAdDeadline = SystemClock.elapsedRealtime() + AD_TIME_OUT;
        mCurrentAd = null;
        // With no consent, or when hasUserConsented is true, no request is made and the empty
        // result resolves immediately.
        if (!hasPrivacyConsent() || AppPreferences.hasUserConsented()) {
            locker.resolve();
            return locker.promise();
        }
        float heightDP = ScreenSizeUtils.getDisplayHeight(getApplicationContext());
        float widthDP = ScreenSizeUtils.getScaledWidthUnit(getApplicationContext());
        // Width and height are sent as truncated integers, and first_launch_time is sent only when
        // positive.
        MagicApiRequest.RequestBuilder builder = MagicApiRequest.builder(LaunchADBean.class)
                .addParam("width", "" + (int) widthDP)
                .addParam("height", "" + (int) heightDP);
        long firstOpenTimestamp = AppPreferences.sFirstOpenTimestamp;
        if (firstOpenTimestamp > 0) {
            builder.addParam("first_launch_time", "" + firstOpenTimestamp);
        }
        builder.get(ApiConfig.OPEN_SCREEN).promise().then(new AdResponseResolver(this, locker));
        return locker.promise();
    }

    // Downloads the ad resource into <files>/ad, named by the current timestamp
    @Override
    public void cacheAD(LaunchADBean bean, Promise.Locker<Void> locker) {
        // Both outcomes go through updateADConfig. A failed download passes no path, so a valid
        // bean fails checkADExists and only the request is resolved.
        String url = bean.getResource().getInfo().getUrl();
        OkHttpDownloadUtil.getInstance().download(url, mCacheDir.getAbsolutePath() + "/ad", "" + System.currentTimeMillis(), new OkHttpDownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadFailed(Exception e) {
                Logger2.log(AD_TAG, "cache ad failed...");
                e.printStackTrace();
                updateADConfig(bean, null, locker);
            }

            @Override
            public void onDownloadSuccess(File file) {
                Logger2.log(AD_TAG, "cache ad success...");
                String absolutePath = file.getAbsolutePath();
                updateADConfig(bean, absolutePath, locker);
            }

            @Override
            public void onDownloading(int progress) {
            }
        });
    }

    final void updateADConfig(LaunchADBean bean, String localPath, Promise.Locker<Void> locker) {
        // The work is posted to the main looper, so the current ad and the stored ad change on the
        // main thread whatever thread calls this. A stale request returns without resolving.
        mAdHandler.post(() -> {
            if (!canUseResponse(locker)) {
                return;
            }
            // A null bean or a valid bean whose file checks out becomes the current ad and is
            // saved as the last ad. Any other bean leaves the current ad null and only resolves.
            if (bean == null || isValid(bean) && checkADExists(localPath, getMd5(bean))) {
                if (!canUseResponse(locker)) {
                    return;
                }
                if (bean != null) {
                    bean.setLocalPath(localPath);
                }
                mCurrentAd = bean;
                AppState.sLastLaunchADBean = bean;
                AppPreferences.saveLaunchAd(bean);
            }
            locker.resolve();
        });
    }

}
