package com.bralalix.newstudios.main.message

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * Tells chat screens when the system mute state changes. MainApp installs it once; from then on
 * every change NoteDraftStore (the mute cache) reports reaches the resumed activity when it is a
 * Listener. Screens also re-check on their own resume.
 */
object IMSystemMuteUi {

    /** A screen whose content depends on the mute state. */
    interface Listener {
        fun onSystemMuteChanged()
    }

    private val main = Handler(Looper.getMainLooper())
    private var resumedRef = WeakReference<Activity>(null)
    private var initialized = false

    private val muteChanged = Runnable {
        main.post {
            (resumedRef.get() as? Listener)?.onSystemMuteChanged()
        }
    }

    @JvmStatic
    fun init(application: Application) {
        // Repeated calls are ignored, so the callbacks and the store listener are added once.
        if (initialized) return
        initialized = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) {
                resumedRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumedRef.get() === activity) resumedRef.clear()
            }

            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        NoteDraftStore.addListener(muteChanged)
    }

    /** The activity a view's context belongs to, unwrapping context wrappers; null if none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext ?: return null
        }
        return null
    }
}
