/*
 * Performs process-wide setup in onInit and publishes foreground and background changes as
 * LiveData. onInit stores the Application, loads preferences, registers activity callbacks that
 * count started activities, loads API urls and observes the process lifecycle. It then initializes
 * both MagicSession classes and builds one OkHttpClient that HttpManager and UpdateManager share,
 * before image options and the work thread start. The count of started activities lives in
 * AppPreferences, and its drop to zero marks the move to the background.
 */
package com.ns.module.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageOptions
import com.ns.module.common.utils.AppState
import com.dorrono.lib.updatemanagerlib.impl.UpdateManager
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.magichttp.HttpManager
import com.dorrono.libs.magichttp.cookieStore.PersistentCookieStore
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object NSApplication : INSApplication {

    @JvmField
    val sApplicationDidEnterBackground = MutableLiveData<Boolean>()

    @JvmField
    val sApplicationDidEnterForeground = MutableLiveData<Boolean>()

    @JvmField
    var decorViewHeight: Int = 0

    lateinit var application: Application

    /**
     * Resolved on first access from application.baseContext, so reading it before onInit throws
     * because application is lateinit.
     */
    val context by lazy {
         createContext()
    }

    private val mActivityLifecycleCallbacks = ActivityCallbacks()

    private fun createContext(): Context {
        return application.baseContext
    }

    private class ActivityCallbacks : android.app.Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {

            // Each started activity raises the shared count, and every start posts true, not only
            // the first.
            ++AppPreferences.sForegroundActivityCount

            // Assigning value calls setValue, which LiveData allows only on the main thread, where
            // these callbacks arrive.
            sApplicationDidEnterForeground.value = true
        }

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

        override fun onActivityStopped(activity: Activity) {

            --AppPreferences.sForegroundActivityCount
            // Only the stop that brings the count to zero reports the background. Example: with
            // two activities started the count is 2, and stopping one leaves 1 and posts nothing.
            if (AppPreferences.sForegroundActivityCount == 0) {

                sApplicationDidEnterBackground.value = true
            }
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}
    }

    override fun onInit(app: Application) {

        ARouter.init(app)

        // Assigned before anything reads context, which depends on this lateinit field.
        this.application = app

        AppPreferences.init(app)

        app.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)

        ApiConfig.loadUrls()

        // Process lifecycle events add to the activity count: ON_START and ON_STOP set
        // applicationEnterActive to true and to false.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun active() {

                Logger2.log("app_clip", "进入前台")
                AppState.INSTANCE.applicationEnterActive.value = true
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun inActive() {

                Logger2.log("app_clip", "进入后台")
                AppState.INSTANCE.applicationEnterActive.value = false
            }
        })

        MagicSession.init(app)
        com.bralalix.newstudios.http.MagicSession.init(app)

        // The interceptor and the 15-second connect and read timeouts apply to the one client
        // built here.
        OkHttpClient.Builder()
            .addInterceptor(MagicSession.getInstance())
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .let {

                // The same client goes to HttpManager's stack and to UpdateManager, so both share
                // its interceptor, timeouts and connection pool.
                val okHttpClient = it.build()
                HttpManager.init(
                    app.cacheDir,
                    HttpManager.generateOkHttpStack(
                        app, PersistentCookieStore(app),
                        okHttpClient
                    )
                )

                ImageOptions.applyPlaceholderOptions()
                WorkThread.startWorkThread()

                UpdateManager.setOkHttpClient(okHttpClient)
            }
    }
}
