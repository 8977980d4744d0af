/*
 * Initializes the demo app in its main process only. onCreate starts a worker thread, sets up
 * routing, shared utilities, image loading and the listed modules, and then builds shared Glide
 * options. Last, it starts the SDKs gated by a stored privacy flag. It also keeps a static
 * instance and a count of started activities. Modules are loaded by class name through reflection
 * and must implement INSApplication. Other processes skip all of this, so getInstance returns null
 * there.
 */
package com.zalnenex.module.webview.demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.ns.module.common.INSApplication;
import com.ns.module.common.NSApplication;
import com.bralalix.newstudios.bean.LaunchADBean;
import com.ns.module.common.utils.CacheManager;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ConnectionUtils;
import com.ns.module.common.utils.CookieSyncUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.zalnenex.module.webview.ResourceIds;
import com.dorrono.libs.ccplayer.core.CcPlayerManager;
import com.dorrono.libs.player2.utils.NSConnectionUtils;
import com.dorrono.libs.vmshare.ShareSdk;

import imageloader.ImageLoaderInit;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Application
 */
public class DemoApplication extends Application {
    /**
     * Set by initGlideOptions during onCreate and null before that; each one uses a single image
     * as placeholder, error and fallback.
     */
    public static RequestOptions sCoverGlideOptions;
    public static RequestOptions sAvatarGlideOptions;
    public static RequestOptions sBackgroundOptions;
    private static DemoApplication instance;
    /**
     * Counts started minus stopped activities, so 0 means no activity sits between onStart and
     * onStop.
     */
    public int activeActivityCount = 0;
    public boolean enabled;
    public long startTime;
    public LaunchADBean launchAd;
    /**
     * Each class name here is instantiated and initialized by initModule.
     */
    private final String[] appClassNames = new String[]{
            NSApplication.class.getName()
    };
    /**
     * Named after the package, started in onCreate and handed to ImageLoaderInit.
     */
    private HandlerThread workerThread;
    private final String[] pendingModules = new String[]{
    };
    private final String[] ignoredModules = new String[]{
    };
    private final ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            activeActivityCount++;
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            activeActivityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    };

    /**
     * 获取Application实例
     *
     * @return 当前App Application
     */
    public static DemoApplication getInstance() {
        return instance;
    }

    /**
     * 根据PID获取进程名
     *
     * @param pid Process ID
     * @return Process Name
     */
    private String getProcessName(int pid) {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        // Looks up the running process whose pid matches and returns null when none does.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid) return processInfo.processName;
        }
        return null;
    }

    /**
     * 获取应用包名
     *
     * @return 包名
     */
    private String getAppPackageName() {
        return getPackageName();
    }

    private void initGlideOptions() {
        sCoverGlideOptions = new RequestOptions().centerCrop()
                .placeholder(ResourceIds.ImageRes.img_place_holder)
                .error(ResourceIds.ImageRes.img_place_holder)
                .fallback(ResourceIds.ImageRes.img_place_holder);
        sAvatarGlideOptions = new RequestOptions().centerCrop()
                .placeholder(ResourceIds.DrawableRes2.avatar_placeholder)
                .error(ResourceIds.DrawableRes2.avatar_placeholder)
                .fallback(ResourceIds.DrawableRes2.avatar_placeholder);
        sBackgroundOptions = new RequestOptions().centerCrop()
                .placeholder(ResourceIds.DrawableRes2.personal_header_bg)
                .error(ResourceIds.DrawableRes2.personal_header_bg)
                .fallback(ResourceIds.DrawableRes2.personal_header_bg);
    }

    /**
     * 初始化完成后的扩展点，目前为空
     */
    private void onInitComplete() {
    }

    /**
     * Uses the no-argument constructor, even a private one, and casts the result to
     * INSApplication. A missing class, a missing constructor or a failed cast is printed and
     * skipped, so the remaining modules still start.
     */
    private void initModule(String name) {
        try {
            Class<?> clazz = Class.forName(name);
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            INSApplication iApplication = (INSApplication) constructor.newInstance();
            iApplication.onInit(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isMainProcess() {
        String info;
        info = getProcessName(android.os.Process.myPid());
        // The main process is the one named exactly after the package, compared ignoring case;
        // other processes of the app carry a suffix after the package name.
        return info != null && info.equalsIgnoreCase(getAppPackageName());
    }

    private void initCommon() {
        initGlideOptions();
        CacheManager.init(this);
        CookieSyncUtils.loadCookieKeys();
    }

    public HandlerThread getWorkerThread() {
        return workerThread;
    }

    private void initLibraries() {
        // Logging and debug mode are switched on before init.
        ARouter.openLog();
        ARouter.openDebug();
        ARouter.init(this);
        // Activity counting starts only from this registration.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        ResourceUtils.init(this);
        CommonUtils.initScreenSize(this);
        NSConnectionUtils.init(this);
        ConnectionUtils.init(this);
        CacheManager2.init(this);
        // Relies on workerThread having been started in onCreate before this method runs.
        ImageLoaderInit.init(this, workerThread);
        DeepLinkUtils.initSchemeAndHost();
        for (String moduleName : appClassNames) {
            initModule(moduleName);
        }
        onInitComplete();
    }

    public void initPrivacyDependentSdks() {
        // Reads user_privacy with a default of true, so these SDKs start only when the stored
        // value is false and nothing starts when no value is stored.
        if (!CacheManager2.getInstance().getBoolean("user_privacy", true)) {
            StatisticsManager.initTracking(this);
            ShareSdk.init(this, getString(ResourceIds.StringRes2.wechat_appid), getString(ResourceIds.StringRes2.qq_appid), getString(ResourceIds.StringRes2.sina_appid));
            CcPlayerManager.getInstance().init(this);
            CcPlayerManager.getInstance().setDebugMode(false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes return here, leaving instance, the worker thread and all libraries
        // uninitialized.
        if (!isMainProcess()) return;
        instance = this;
        // Created and started before initLibraries because ImageLoaderInit receives it.
        workerThread = new HandlerThread(getAppPackageName());
        workerThread.start();
        initLibraries();
        initCommon();
        // Runs after initLibraries, which calls CacheManager2.init before this method reads the
        // flag through CacheManager2.getInstance.
        initPrivacyDependentSdks();
    }

    @Override
    public void onTerminate() {
        // onTerminate runs only in emulated processes and not on real devices, so this stop is not
        // reached in normal use.
        CcPlayerManager.getInstance().stopDrmServer();
        super.onTerminate();
    }
}
