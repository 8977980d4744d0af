/*
 * Sets up a demo Android app, but only in the main process. onCreate stores the singleton and
 * starts a background HandlerThread. It then initializes routing, shared utilities, image loading
 * and the module initializers listed by class name, then the Glide options and caches. It starts
 * third-party SDKs only when the stored "user_privacy" flag is false. Finally it registers a
 * listener that starts login on unauthorized session events. Lifecycle callbacks keep a count of
 * started activities.
 */
package com.ns.module.demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ns.module.account.login.LoginResources;
import com.ns.module.common.INSApplication;
import com.ns.module.common.NSApplication;
import com.bralalix.newstudios.bean.LaunchADBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ConnectionUtils;
import com.ns.module.common.utils.CookieSyncUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.dorrono.libs.ccplayer.core.CcPlayerManager;
import com.dorrono.libs.player2.utils.NSConnectionUtils;
import com.dorrono.libs.vmshare.ShareSdk;

import imageloader.ImageLoaderInit;

import java.lang.reflect.Constructor;

import app.stats.LoginNavigator;

public class AccountDemoApplication extends Application {
    /**
     * Set only when onCreate runs in the main process; null in other processes and before
     * onCreate.
     */
    private static AccountDemoApplication instance;
    /**
     * Created and started in onCreate before initComponents; stays null in non-main processes, so
     * getHandlerThread can return null.
     */
    private HandlerThread handlerThread;

    public boolean enabled;
    public long startTime;
    public LaunchADBean launchAd;
    public static RequestOptions sCoverGlideOptions;
    public static RequestOptions sAvatarGlideOptions;
    public static RequestOptions sBackgroundOptions;
    /**
     * Incremented on every activity start and decremented on every stop, so it is above zero while
     * any activity started after registration is still between start and stop.
     */
    public int startedActivityCount = 0;

    /**
     * Loaded reflectively by initModule in array order; each class needs a no-argument constructor
     * and must implement INSApplication, or it is skipped with a printed stack trace.
     */
    private final String[] initializerClassNames = new String[]{
            NSApplication.class.getName()
    };
    private final String[] pendingInitializers = new String[]{
    };
    private final String[] extraInitializers = new String[]{
    };

    public static AccountDemoApplication getInstance() {
        return instance;
    }

    /**
     * Scans the running processes for the pid; returns null when the ActivityManager is
     * unavailable or nothing matches, which isMainProcess treats as not main.
     */
    private String getProcessNameByPid(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private String getProcessPackageName() {
        return getPackageName();
    }

    private final ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Each option set is center-crop, with one drawable used as placeholder, error and fallback;
     * the casts back to RequestOptions are needed because the locals are declared with the raw
     * BaseRequestOptions type.
     */
    private void initGlideOptions() {
        BaseRequestOptions options1 = new RequestOptions().centerCrop();
        int placeHolderResId = LoginResources.ColorRes2.img_place_holder;
        sCoverGlideOptions = ((RequestOptions) options1).placeholder(placeHolderResId).error(placeHolderResId).fallback(placeHolderResId);

        BaseRequestOptions options2 = new RequestOptions().centerCrop();
        int avatarPlaceHolderResId = LoginResources.DrawableIds.avatar_placeholder;
        sAvatarGlideOptions = ((RequestOptions) options2).placeholder(avatarPlaceHolderResId).error(avatarPlaceHolderResId).fallback(avatarPlaceHolderResId);

        BaseRequestOptions options3 = new RequestOptions().centerCrop();
        int backgroundPlaceHolderResId = LoginResources.DrawableIds.personal_header_bg;
        sBackgroundOptions = ((RequestOptions) options3).placeholder(backgroundPlaceHolderResId).error(backgroundPlaceHolderResId).fallback(backgroundPlaceHolderResId);
    }

    private void afterInit() {

    }

    /**
     * Runs after initComponents, so module initializers execute before these Glide options,
     * CacheManager and cookie keys are set up.
     */
    private void initCoreServices() {
        initGlideOptions();
        CacheManager.init(this);
        CookieSyncUtils.loadCookieKeys();
    }

    private void initComponents() {
        ARouter.openLog();
        ARouter.openDebug();
        ARouter.init(this);

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        ResourceUtils.init(this);
        CommonUtils.initScreenSize(this);
        NSConnectionUtils.init(this);
        ConnectionUtils.init(this);
        CacheManager2.init(this);
        // Relies on onCreate having already started handlerThread; called earlier it would receive
        // null.
        ImageLoaderInit.init(this, handlerThread);
        DeepLinkUtils.initSchemeAndHost();

        // init all modules
        for (String name : initializerClassNames) {
            initModule(name);
        }

        afterInit();
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    /**
     * Builds the class through its declared no-argument constructor, made accessible so a private
     * one works, and calls onInit with this application. Any exception, such as a missing class, a
     * ClassCastException for a non-INSApplication type, or one thrown by onInit, is printed and
     * swallowed, so the loop continues.
     */
    private void initModule(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            INSApplication module = (INSApplication) constructor.newInstance();
            module.onInit(AccountDemoApplication.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isMainProcess() {
        String processName = getProcessNameByPid(android.os.Process.myPid());
        // Case-insensitive match against the package name; a secondary process whose name carries
        // a ":" suffix, or an unresolved name, gives false.
        return processName != null && processName.equalsIgnoreCase(getProcessPackageName());
    }

    public void initThirdPartySdks() {
        // The flag defaults to true when absent, so tracking, sharing and player SDKs start only
        // once it has been stored as false; CacheManager2 must already be initialized.
        if (!CacheManager2.getInstance().getBoolean("user_privacy", true)) {
            StatisticsManager.initTracking(this);
            ShareSdk.init(this
                    , getString(LoginResources.StringIds.wechat_appid)
                    , getString(LoginResources.StringIds.qq_appid)
                    , getString(LoginResources.StringIds.sina_appid));
            CcPlayerManager.getInstance().init(this);
            CcPlayerManager.getInstance().setDebugMode(false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes return here, leaving instance, handlerThread and the static Glide
        // options null.
        if (!isMainProcess()) {
            return;
        }
        instance = this;
        handlerThread = new HandlerThread(getProcessPackageName());
        handlerThread.start();
        // Order matters: initComponents initializes CacheManager2, which initThirdPartySdks reads,
        // and passes the thread started just above to ImageLoaderInit.
        initComponents();
        initCoreServices();
        initThirdPartySdks();
        MagicSession.getInstance()
                .addEventListener((MagicSession.UserEventUnAuthorized) value -> LoginNavigator.startLogin(null, false));
    }

    @Override
    public void onTerminate() {
        // Stops the player's DRM server before super.onTerminate; on devices Android normally
        // kills the process without calling onTerminate, so this cleanup is not guaranteed.
        CcPlayerManager.getInstance().stopDrmServer();
        super.onTerminate();
    }
}
