/*
 * Drives the startup screens inside a host activity and manages the launch ad those screens may
 * show. On the first call in a process, startup() records the container and UI helper and shows
 * the splash. The splash then either finishes at once or, after the listener's privacy dialog,
 * races an ad request against a timeout before choosing the guide, the ad or no screen. loadAD
 * fetches ad metadata, validates it, reuses or downloads the media file and stores the result in
 * MainApp's launchAd, which tryShowAD, deleteExpiredAD and the background-return check all read.
 * onStop and onStart detect a return from the background and may replay the splash and ad flow,
 * and each finishing path reports through notifyStartupFinish to the activity listener.
 */
package com.bralalix.newstudios.startup;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bralalix.newstudios.AppLaunchInfo;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.account.LoginActivity;
import com.bralalix.newstudios.bean.LaunchADBean;
import com.bralalix.newstudios.bean.LaunchADDownloadBean;
import com.bralalix.newstudios.bean.LaunchADResource;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.CommonUtils;
import com.bralalix.newstudios.utils.OkHttpDownloadUtil;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;

import java.io.File;
import java.util.Arrays;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import me.galterix.sbeauty.container.BaseFragment;
import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.PromiseDeferred;
import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * 启动子模块，管理整个生命周期中{@link StartupFragment}的处理。
 * 目前存在三个Fragment：<br/>
 * 车厘子引导 - {@link GuideFragment}，广告页 - {@link ADsFragment}，启动页 - {@link SplashFragment}。<br/>
 * {@link StartupModule}负责切换这些Fragment。
 */
public final class StartupModule extends LifeCycleModule implements UICompat.OnSaveInstanceStateCallback, IADControl {
    private static final String AD_TAG = "launch_ad";

    /**
     * 广告请求的超时时间。超过{@link #AD_TIME_OUT}后不再等待广告请求，继续启动流程。
     */
    private static final long AD_TIME_OUT = 3500L;

    /**
     * 当应用显示默认启动页后，延迟{@link #SPLASH_COMPLETE}ms后移除启动页。
     */
    private static final long SPLASH_COMPLETE = 500L;

    /**
     * 标识启动页是否完成的key。
     */
    private static final String IS_STARTUP_COMPLETED = "isSplashCompleted";

    /**
     * 标记是否已经初始化完成，处理{@link SplashFragment}生命周期中只显示一次的逻辑。
     */
    private static boolean sIsInitialized;
    /**
     * Only startup() sets the container id and the UI helper, and showAD and replaceFragment both
     * use them, so startup must run before any fragment switch.
     */
    private int mContainerId;
    private UIHelper mUiHelper;

    /**
     * get() sets this when the activity implements the listener, and otherwise it stays null.
     * While it is null, finish notifications are dropped and showAD never starts the ad load.
     */
    private OnStartupModuleListener mOnStartupModuleListener;
    /**
     * Records that startup has finished. onSaveInstanceState saves it and startup() restores it,
     * and a restored true makes showAD close the splash without an ad.
     */
    private boolean mIsStartupCompleted = false;
    /**
     * The app files directory, set in onCreate. Ad media are downloaded into its ad subfolder, and
     * deleteExpiredAD cleans that same folder.
     */
    private File mCacheDir;
    /**
     * True from onStop until the next onStart, which lets onStart tell a return from the
     * background apart from a first start.
     */
    private boolean mStoped;

    /**
     * 业务不需要触发显示广告的列表
     */
    private static final Class<?>[] NOT_ALLOW_LIST = {
            LoginActivity.class,
            VideoDetailActivity2.class
    };


    protected StartupModule(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * 直接启动页完成。
     */
    private void finishSplash() {
        splashFinish(true);
    }

    /**
     * Whichever settles first, the ad load or the AD_TIME_OUT timeout, continues with
     * splashFinish(false), so a slow request or download cannot hold the splash longer than the
     * timeout. If the timeout wins, tryShowAD judges the previously stored ad, and the late load
     * still updates launchAd for a later start.
     */
    private void loadAdWithTimeout() {
        Promise.race(loadAD(), Promise.timeout(AD_TIME_OUT, null))
                .then(new SimpleResolver<Object, Void>() {
                    @Override
                    public Void resolve(Object result) {
                        splashFinish(false);
                        return null;
                    }
                });
    }

    private void finishStartup() {
        notifyStartupFinish(false);
    }

    /**
     * 获取StartupModule的实例。
     */
    public static StartupModule get(FragmentActivity activity) {
        // The listener is overwritten whenever the activity passed in implements
        // OnStartupModuleListener, so the latest such activity receives the callbacks.
        StartupModule module = ModuleLoader.get(activity, StartupModule.class);
        if (activity instanceof OnStartupModuleListener) {
            module.mOnStartupModuleListener = (OnStartupModuleListener) activity;
        }
        return module;
    }

    /**
     * Only video resources carry a checksum to verify. For images this returns null, which makes
     * checkADExists skip the MD5 comparison.
     */
    private String getMd5(LaunchADBean bean) {
        return bean.getResource().isVideo() ? bean.getResource().getInfo().getMd5() : null;
    }

    /**
     * 通知外部启动相关的流程已经完成。
     *
     * @param isSkipByUser 标识是否是通过用户手动点击跳过按钮跳过
     */
    private void notifyStartupFinish(boolean isSkipByUser) {
        if (!mIsStartupCompleted) {
            mIsStartupCompleted = true;
        }
        // The listener can be told more than once, for example on each return from the background.
        // The flag only records that startup has finished at least once.
        if (mOnStartupModuleListener != null) {
            mOnStartupModuleListener.onStartupFinish(isSkipByUser);
        }
    }

    /**
     * 从{@link FragmentManager}中删除某个{@link Fragment}。
     */
    private void removeFragment(String tag) {
        // commitNowAllowingStateLoss removes the fragment synchronously, so it is gone before the
        // finish notification that follows, even after state was saved.
        BaseFragment startUpFragment = (BaseFragment) mFragmentManager.findFragmentByTag(tag);
        if (startUpFragment != null && startUpFragment.isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_fade_int_fast, R.anim.fragment_fade_out_fast);
            transaction.remove(startUpFragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * 替换{@link FragmentManager}中的{@link Fragment}。
     *
     * @return 返回找到或者新创建的{@link Fragment}实例。
     */
    private <T extends BaseFragment> T replaceFragment(String tag, Class<T> fragmentClass) {
        return replaceFragment(tag, fragmentClass, null);
    }

    /**
     * 显示{@link SplashFragment}，之后立即完成启动页或者加载广告。
     *
     * @param immediateFlag 标识是立即完成{@link SplashFragment}还是需要展示广告。
     */
    private void showAD(boolean immediateFlag) {
        // Nothing happens when the splash is already attached, so repeated calls while it is
        // showing do nothing.
        SplashFragment fragment = mUiHelper.findOrCreateFragment(SplashFragment.TAG, SplashFragment.class);
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(mContainerId, fragment, SplashFragment.TAG);
            transaction.commit();
            // With immediateFlag the splash stays for SPLASH_COMPLETE ms and is then removed
            // without an ad; without it, the ad load waits on the listener's privacy dialog.
            if (immediateFlag) {
                new Handler().postDelayed(() -> finishSplash(), SPLASH_COMPLETE);
            } else {
                Runnable runnable = () -> loadAdWithTimeout();
                if (mOnStartupModuleListener != null) {
                    // If the listener shows the privacy dialog, it keeps the runnable and runs it
                    // after consent. If it returns false, the ad load starts right away.
                    if (!mOnStartupModuleListener.onTryShowPrivateDialog(runnable)) {
                        runnable.run();
                    }
                }
            }
        }
    }

    /**
     * 启动页显示完成,按照车厘子引导页->广告页->首页的流程处理。
     *
     * @param immediateFlag 标识是否是立即完成{@link SplashFragment}。
     */
    private void splashFinish(boolean immediateFlag) {
        if (immediateFlag) {
            removeFragment(SplashFragment.TAG);
            notifyStartupFinish(false);
        } else {
            // The guide takes priority over the ad. In the guide and ad branches the splash is
            // replaced rather than removed and the listener is not notified here; guideFinish and
            // adsFinish do that when they are called.
            boolean isShowAD = tryShowAD();
            Logger2.log(AD_TAG, "尝试显示广告： " + isShowAD);
            if (GuideFragment.shouldShowGuide(getApplicationContext())) {
                replaceFragment(GuideFragment.TAG, GuideFragment.class);
            } else if (isShowAD) {
                Bundle extras = new Bundle();
                // The ad fragment receives the currently stored launchAd bean under the
                // ad_resource key.
                extras.putParcelable("ad_resource", MainApp.getInstance().launchAd);
                replaceFragment(ADsFragment.TAG, ADsFragment.class, extras);
            } else {
                removeFragment(SplashFragment.TAG);
                notifyStartupFinish(false);
            }
        }
    }

    /**
     * Stores the bean, with its local file path or with null when there is no usable file, as the
     * app-wide launchAd, then resolves the locker. loadAD's response branches end here, either
     * directly or through cacheAD, so a bean with a null path replaces the old ad and tryShowAD
     * refuses it.
     */
    private void updateADConfig(LaunchADBean bean, String filePath, Promise.Locker<Void> locker) {
        if (bean != null) {
            bean.setLocalPath(filePath);
        }
        MainApp.getInstance().launchAd = bean;
        locker.resolve();
    }

    /**
     * 关闭广告页，执行相应清理工作，调起首页
     *
     * @param isSkipByUser 跳过是否由用户主动触发
     */
    void adsFinish(boolean isSkipByUser) {
        // Old ad files are deleted only after the listener is told. deleteExpiredAD keeps the file
        // that launchAd currently points to.
        removeFragment(ADsFragment.TAG);
        notifyStartupFinish(isSkipByUser);
        deleteExpiredAD();
    }

    @Override
    public void applicationDidBecomeActive() {
        Logger2.log(AD_TAG, "我从后台回来了");
        // NOT_ALLOW_LIST is matched by exact class, so subclasses of the listed activities still
        // trigger the ad.
        Class<?> currentActivityClazz = getActivity().getClass();
        if (!Arrays.asList(NOT_ALLOW_LIST).contains(currentActivityClazz)) {
            LaunchADBean launchADBean = MainApp.getInstance().launchAd;
            // background_time and the 1800 default are compared with elapsed seconds. For example,
            // with no stored ad, a gap of 1801 s exceeds 1800 and replays the splash through
            // showAD(false), while a gap of 1800 s does not.
            long expiredTime = launchADBean == null ? 1800L : launchADBean.getBackground_time();
            // lastStopTime is written in onStart after this check, so the interval runs from the
            // previous onStart to this one.
            long appBackgroundTime = (System.currentTimeMillis() - MainApp.getInstance().lastStopTime) / 1000;
            if (appBackgroundTime > expiredTime) {
                showAD(false);
            } else {
                Logger2.log(AD_TAG, "后台间隔不足以触发显示广告");
                // A short absence still notifies the listener, so it hears a finish on every
                // background return that the list does not exclude.
                notifyStartupFinish(false);
            }
        } else {
            Logger2.log(AD_TAG, "业务不需要触发显示广告");
        }
    }

    @Override
    public void cacheAD(LaunchADBean bean, Promise.Locker<Void> locker) {
        String url = bean.getResource().getInfo().getUrl();
        OkHttpDownloadUtil util = OkHttpDownloadUtil.getInstance();
        // The file name is the current time in milliseconds, so each download creates a new file
        // in files/ad and older files are left for deleteExpiredAD.
        util.download(url, mCacheDir.getAbsolutePath() + "/ad", System.currentTimeMillis() + "", new OkHttpDownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File f) {
                Logger2.log(AD_TAG, "cache ad success...");
                String filePath = f.getAbsolutePath();
                updateADConfig(bean, filePath, locker);
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                Logger2.log(AD_TAG, "cache ad failed...");
                e.printStackTrace();
                // A failed download still stores the bean, with a null path, and resolves the
                // locker, so loadAD settles and tryShowAD will refuse this ad.
                updateADConfig(bean, null, locker);
            }
        });
    }

    @Override
    public boolean checkADExists(String filePath, String desfMd5) {
        // A null path counts as missing. When a checksum is given, the file must also hash to it;
        // with a null or empty checksum, only existence is checked.
        boolean isExist = false;
        if (filePath != null) {
            File file = new File(filePath);
            isExist = file.exists();
        }

        if (!TextUtils.isEmpty(desfMd5)) {
            String fileMd5 = CommonUtils.getFileMd5(filePath);
            return isExist && desfMd5.equals(fileMd5);
        }

        return isExist;
    }

    @Override
    public void deleteExpiredAD() {
        LaunchADBean launchADBean = MainApp.getInstance().launchAd;
        String currentFilePath = launchADBean == null ? null : launchADBean.getLocalPath();
        // Nothing is deleted while the stored ad has no local path, so the folder is not wiped
        // after a failed download.
        if (TextUtils.isEmpty(currentFilePath)) {
            return;
        }
        File dir = new File(mCacheDir.getAbsolutePath() + "/ad");
        if (dir.exists()) {
            try {
                File[] files = dir.listFiles();
                for (File file : files) {
                    // Every file in the ad folder except the one the current ad uses is removed.
                    if (!currentFilePath.equals(file.getAbsolutePath())) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭车厘子引导页，执行相应清理工作，调起首页
     */
    void guideFinish() {
        removeFragment(GuideFragment.TAG);
        notifyStartupFinish(false);
    }

    @Override
    public boolean isSame(LaunchADBean src, LaunchADBean compare) {
        // Two ads match when type and URL are equal and, if src has an MD5, when the MD5s are
        // equal too; a null src MD5, as for an image, ignores the checksum on the other side. Only
        // compare's resource is null-checked, so src is expected to have passed isValid, and a
        // null compare (no earlier ad) gives false.
        if (src != null && compare != null
                && compare.getResource() != null && compare.getResource().getInfo() != null) {
            int srcType = src.getResource().getType();
            String srcUrl = src.getResource().getInfo().getUrl();
            String srcMd5 = src.getResource().getInfo().getMd5();
            int destType = compare.getResource().getType();
            String destUrl = compare.getResource().getInfo().getUrl();
            String destMd5 = compare.getResource().getInfo().getMd5();
            return srcType == destType && srcUrl.equals(destUrl) && (srcMd5 == null || srcMd5.equals(destMd5));
        }
        return false;
    }

    @Override
    public boolean isValid(LaunchADBean bean) {
        if (bean != null) {
            LaunchADResource launchADResource = bean.getResource();
            // Only image or video resources pass. Both need a non-empty URL, and a video also
            // needs an MD5 for later file checks; local files are not examined.
            if (launchADResource != null
                    && (launchADResource.isVideo() || launchADResource.isImage())) {
                LaunchADDownloadBean launchADDownloadBean = launchADResource.getInfo();
                return launchADDownloadBean != null
                        && !TextUtils.isEmpty(launchADDownloadBean.getUrl())
                        && !(launchADResource.isVideo() && TextUtils.isEmpty(launchADDownloadBean.getMd5()));
            }
        }
        return false;
    }

    @Override
    public Promise<Void> loadAD() {
        Logger2.log(AD_TAG, "我要尝试更新广告了");
        // The deferred is returned at once and settled later from the response callbacks, which is
        // what lets loadAdWithTimeout race it.
        PromiseDeferred<Void> deferred = PromiseDeferred.make();
        // The screen dimensions are sent as integers, truncating the float values.
        float screenWidth = DensityUtil2.getScreenWidth(getApplicationContext());
        float screenHeight = DensityUtil2.getScreenHeight(getApplicationContext());
        MagicApiRequest.RequestBuilder<LaunchADBean> request =
                MagicApiRequest.builder(LaunchADBean.class).addParam("width", (int) screenWidth + "")
                        .addParam("height", (int) screenHeight + "");

        long version = AppLaunchInfo.getFirstLaunchTime();
        // first_launch_time is sent only when AppLaunchInfo returns something other than -1.
        if (version != -1L) {
            request.addParam("first_launch_time", version + "");
        }
        request.url(ApiConfig.OPEN_SCREEN)
                .promise()
                .then(new DirectResolver<MagicApiResponse<LaunchADBean>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<LaunchADBean> response) {
                        LaunchADBean newBean = response.data;
                        if (isValid(newBean)) {
                            Logger2.log(AD_TAG, "ad is valid...");
                            // For the same ad as the stored one, its file is reused when it still
                            // exists and matches the checksum; otherwise it is downloaded again.
                            if (isSame(newBean, MainApp.getInstance().launchAd)) {
                                Logger2.log(AD_TAG, "ad is same compare with last...");
                                // The stored bean's path is carried over, because updateADConfig
                                // sets it on the new bean that replaces the stored one.
                                String path = MainApp.getInstance().launchAd.getLocalPath();
                                String md5 = getMd5(newBean);
                                boolean isExist = checkADExists(path, md5);
                                if (!isExist) {
                                    Logger2.log(AD_TAG, "ad is not exists, to cache...");
                                    cacheAD(newBean, deferred);
                                } else {
                                    Logger2.log(AD_TAG, "ad is exists in local...");
                                    updateADConfig(newBean, path, deferred);
                                }
                            } else {
                                Logger2.log(AD_TAG, "ad is not same compare with last...");
                                cacheAD(newBean, deferred);
                            }
                        } else {
                            Logger2.log(AD_TAG, "ad is invalid...");
                            // An invalid or missing ad replaces the stored one with no path, so
                            // tryShowAD stops showing the old ad.
                            updateADConfig(newBean, null, deferred);
                        }
                        return null;
                    }

                    @Override
                    public Void reject(Exception result) {
                        // A failed request resolves instead of rejecting, so the race continues
                        // startup and the previously stored ad stays in place.
                        deferred.resolve();
                        return null;
                    }
                });
        return deferred.promise();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache directory must be set here before any call to loadAD, cacheAD or
        // deleteExpiredAD.
        mCacheDir = getActivity().getFilesDir();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            Logger2.log(_TAG, "onSaveInstanceState save mIsStartupCompleted : " + mIsStartupCompleted);
            outState.putBoolean(IS_STARTUP_COMPLETED, mIsStartupCompleted);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a start that follows onStop counts as a return, and it also needs a recorded time
        // and sessionState equal to 1.
        if (mStoped) {
            if (MainApp.getInstance().lastStopTime != 0L && MainApp.getInstance().sessionState == 1) {
                applicationDidBecomeActive();
            }
        }
        // This is recorded at every start, after the check above, so the next return measures its
        // interval from this moment.
        MainApp.getInstance().lastStopTime = System.currentTimeMillis();
        mStoped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mStoped = true;
    }

    /**
     * 启动流程入口。{@code mIsStartupCompleted}会在这里被赋予存储的值。
     *
     * @param uiHelper 负责显示Fragment，替换Fragment等操作。
     * @param containerId 负责承载Fragment的容器。
     * @param savedState 当Activity被销毁并重建后，该参数不为null。
     */
    @MainThread
    public void startup(@NonNull UIHelper uiHelper, @IdRes int containerId, Bundle savedState) {
        mContainerId = containerId;
        mUiHelper = uiHelper;
        if (savedState != null) {
            // mIsStartupCompleted keeps its current value unless the saved bundle holds the key.
            mIsStartupCompleted = savedState.getBoolean(IS_STARTUP_COMPLETED, mIsStartupCompleted);
        }

        // sIsInitialized is static, so the splash is shown once per process. Later activities or
        // recreations skip straight to finishStartup, which is posted to run after the current
        // main-thread message.
        if (!sIsInitialized) {
            Logger2.log(_TAG, "生命周期内还没有展示过SplashFragment.");
            sIsInitialized = true;
            // After a recreation in which startup had already completed, this passes true, and the
            // splash closes after SPLASH_COMPLETE without an ad.
            showAD(mIsStartupCompleted);
        } else {
            Logger2.log(_TAG, "-- 已经显示过启动页了 initialized，IsStartCompleted=" + mIsStartupCompleted + " --");
            new Handler().post(() -> finishStartup());
        }
    }


    @Override
    public boolean tryShowAD() {
        LaunchADBean launchADBean = MainApp.getInstance().launchAd;
        if (launchADBean != null) {
            // New users never see an ad, whatever is stored.
            if (AppLaunchInfo.isNewUser()) {
                return false;
            }
            String path = launchADBean.getLocalPath();
            boolean isExists = path != null && !TextUtils.isEmpty(path) && new File(path).exists();

            if (isExists) {
                // The checksum is checked only for videos; an image needs no checksum and only has
                // to exist.
                boolean md5Flag = launchADBean.getResource().isVideo()
                        && launchADBean.getResource().getInfo().getMd5() != null
                        && launchADBean.getResource().getInfo().getMd5().equals(CommonUtils.getFileMd5(path));
                // && binds before ||, so this condition reads as either a video with a matching
                // checksum, or an image.
                if (launchADBean.getResource().isVideo() && md5Flag || launchADBean.getResource().isImage()) {
                    long now = System.currentTimeMillis() / 1000;
                    // The window is inclusive and measured in seconds. For example, with
                    // start_time 1000 and end_time 2000, a now of 2000 shows the ad and a now of
                    // 2001 does not.
                    return now >= launchADBean.getStart_time() && now <= launchADBean.getEnd_time();
                }
            }
        }

        return false;
    }

    /**
     * 替换{@link FragmentManager}中的{@link Fragment}。
     *
     * @return 返回找到或者新创建的{@link Fragment}实例。
     */
    private <T extends BaseFragment> T replaceFragment(String tag, Class<T> fragmentClass, Bundle args) {
        // A fragment already found by its tag is reused, and any given arguments replace its old
        // ones. An already added fragment is left in place, and commitAllowingStateLoss commits
        // asynchronously, unlike removeFragment.
        T startupFragment = mUiHelper.findOrCreateFragment(tag, fragmentClass);
        if (args != null) {
            startupFragment.setArguments(args);
        }
        if (!startupFragment.isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_fade_int_fast, R.anim.fragment_fade_out_fast);
            transaction.replace(mContainerId, startupFragment, tag).commitAllowingStateLoss();
        }
        return startupFragment;
    }

    /**
     * The host activity implements this interface, and get() picks it up from that activity.
     */
    public interface OnStartupModuleListener {
        /**
         * 全部启动相关流程已完成。
         *
         * @param isSkipByUser 是否是用户点击了跳过广告按钮。
         */
        void onStartupFinish(boolean isSkipByUser);

        /**
         * 尝试展示隐私弹窗
         *
         * @param callback 隐私弹窗同意后的回调，通过此处触发广告逻辑。
         * @return 是否展示隐私弹窗。
         */
        boolean onTryShowPrivateDialog(Runnable callback);
    }
}
