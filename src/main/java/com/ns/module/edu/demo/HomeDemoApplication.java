/*
 * Sets up the app's shared services when the main process starts. onCreate compares the current
 * process name with the package name. Only in the main process does it store the singleton, start
 * a background HandlerThread, and run initLibraries, initStartup and initPrivacySdks in that
 * order. It then registers a handler that opens login whenever the session reports an unauthorized
 * user. Module initializers are created by class name through reflection, and a lifecycle callback
 * keeps a running count of started activities.
 */
package com.ns.module.edu.demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Process;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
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
import com.ns.module.edu.EduResources;
import com.dorrono.libs.ccplayer.core.CcPlayerManager;
import com.dorrono.libs.player2.utils.NSConnectionUtils;
import com.dorrono.libs.vmshare.ShareSdk;

import java.lang.reflect.Constructor;
import java.util.Iterator;

import app.stats.LoginNavigator;
import imageloader.ImageLoaderInit;

public class HomeDemoApplication extends Application{

    /**
     * Assigned only in the main process's onCreate, so getInstance returns null in any other
     * process of the app and before onCreate runs.
     */
    private static HomeDemoApplication instance;
    public static RequestOptions sCoverGlideOptions;
    public static RequestOptions sAvatarGlideOptions;
    public static RequestOptions sBackgroundOptions;
    /**
     * Named after the package and started in onCreate before initLibraries, which hands it to the
     * image loader.
     */
    private HandlerThread handlerThread;
    public boolean initialized;
    public LaunchADBean launchAd;
    public long launchTime;
    /**
     * Counts activities between onStart and onStop. For example, launching B over A goes 1, then 2
     * when B starts, then 1 when A stops, and 0 means no activity is started.
     */
    public int activityStartedCount = 0;
    /**
     * Class names of INSApplication implementations that initLibraries creates in array order;
     * each needs a no-argument constructor.
     */
    private final String[] initializerNames = new String[]{NSApplication.class.getName()};
    private final String[] extraInitializerNames = new String[0];
    private final String[] debugInitializerNames = new String[0];

    public static HomeDemoApplication getInstance() {
        return instance;
    }

    /**
     * Walks the running app processes until one has this pid and returns its name, or null if the
     * ActivityManager is unavailable or no entry matches.
     */
    private String getProcessName(int pid) {
        ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        } else {
            Iterator iterator = activityManager.getRunningAppProcesses().iterator();

            Object processInfo;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                processInfo = iterator.next();
            } while(((ActivityManager.RunningAppProcessInfo)processInfo).pid != pid);

            return ((ActivityManager.RunningAppProcessInfo)processInfo).processName;
        }
    }

    private String currentPackageName() {
        return this.getPackageName();
    }

    /**
     * Glide option methods modify the instance they are called on, so a fresh RequestOptions is
     * built for each set; reusing one would leave all three statics with the last placeholder.
     * Each set uses one drawable as placeholder, error and fallback.
     */
    private void initGlideOptions() {
        RequestOptions options = (new RequestOptions()).centerCrop();
        int placeholderRes = EduResources.ColorRes2.img_place_holder;
        sCoverGlideOptions = options.placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes);
        options = (new RequestOptions()).centerCrop();
        placeholderRes = EduResources.Gifs.avatar_placeholder;
        sAvatarGlideOptions = options.placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes);
        options = (new RequestOptions()).centerCrop();
        placeholderRes = EduResources.Gifs.personal_header_bg;
        sBackgroundOptions = options.placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes);
    }

    private void initOptionalModules() {
    }

    // Instantiates a module initializer by class name and lets it initialize itself.
    private void initModule(String className) {
        // setAccessible lets a non-public constructor be used. Any failure, such as an unknown
        // class or one not implementing INSApplication, is printed and swallowed, so the remaining
        // initializers still run.
        try {
            Constructor constructor = Class.forName(className).getDeclaredConstructor((Class[])null);
            constructor.setAccessible(true);
            ((INSApplication)constructor.newInstance((Object[])null)).onInit(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isMainProcess() {
        String processName = this.getProcessName(Process.myPid());
        boolean isMain;
        // A secondary process such as package:remote fails this case-insensitive match, so
        // onCreate skips all initialization there.
        if (processName != null && processName.equalsIgnoreCase(this.currentPackageName())) {
            isMain = true;
        } else {
            isMain = false;
        }

        return isMain;
    }

    private void initStartup() {
        this.initGlideOptions();
        CacheManager.init(this);
        CookieSyncUtils.loadCookieKeys();
    }

    private void initLibraries() {
        ARouter.openLog();
        ARouter.openDebug();
        ARouter.init(this);
        // Registered here, so activity counting only happens in the main process.
        this.registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
        ResourceUtils.init(this);
        CommonUtils.initScreenSize(this);
        NSConnectionUtils.init(this);
        ConnectionUtils.init(this);
        // CacheManager2 has to be set up before initPrivacySdks reads the privacy flag from it.
        CacheManager2.init(this);
        // Receives the thread that onCreate started before calling this method.
        ImageLoaderInit.init(this, this.handlerThread);
        DeepLinkUtils.initSchemeAndHost();
        String[] names = this.initializerNames;
        int count = names.length;

        // Module initializers run after every library above has been set up.
        for(int index = 0; index < count; ++index) {
            this.initModule(names[index]);
        }

        this.initOptionalModules();
    }

    public HandlerThread getHandlerThread() {
        return this.handlerThread;
    }

    public void initPrivacySdks() {
        // Tracking, sharing and player SDKs start only when the stored user_privacy flag is false;
        // with no stored value the default true keeps them off.
        if (!CacheManager2.getInstance().getBoolean("user_privacy", true)) {
            StatisticsManager.initTracking(this);
            ShareSdk.init(this, this.getString(EduResources.Strings.wechat_appid), this.getString(EduResources.Strings.qq_appid), this.getString(EduResources.Strings.sina_appid));
            CcPlayerManager.getInstance().init(this);
            CcPlayerManager.getInstance().setDebugMode(false);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: the thread must exist before initLibraries passes it on, and
        // initLibraries sets up CacheManager2 before initPrivacySdks reads it.
        if (this.isMainProcess()) {
            instance = this;
            this.handlerThread = new HandlerThread(this.currentPackageName());
            this.handlerThread.start();
            this.initLibraries();
            this.initStartup();
            this.initPrivacySdks();
            // Any unauthorized-user event from the session opens the login screen.
            MagicSession.getInstance().addEventListener((MagicSession.UserEventUnAuthorized)(event) -> {
                LoginNavigator.startLogin(null, false);
            });
        }

    }

    @Override
    public void onTerminate() {
        CcPlayerManager.getInstance().stopDrmServer();

        super.onTerminate();
    }

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++
                    HomeDemoApplication.this.activityStartedCount;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            --
                    HomeDemoApplication.this.activityStartedCount;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

}
