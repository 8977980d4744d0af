/*
 * Ties disposable lists to the lifecycle in three pairs: create with destroy, start with stop, and
 * resume with pause. Each opening event assigns a fresh list, combines it and stores the result in
 * that pair's SerialDisposable. The matching closing event sets that holder's current value to
 * null. Subclasses override the dispatch methods and must call super.
 */
package com.ns.module.common.base

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.SerialDisposable

open class NSLifecycleObserver : LifecycleObserver {
    /**
     * Each holder is built lazily on first use, so a pair that never fires allocates nothing.
     */
    private val createHolder by lazy { newCreateHolder() }
    private val startHolder by lazy { newStartHolder() }
    private val resumeHolder by lazy { newResumeHolder() }

    private fun newStartHolder(): SerialDisposable<IDisposable> {
        return SerialDisposable()
    }

    private fun newCreateHolder(): SerialDisposable<IDisposable> {
        return SerialDisposable()
    }

    private fun newResumeHolder(): SerialDisposable<IDisposable> {
        return SerialDisposable()
    }

    /**
     * These lists are assigned only in dispatchCreate, dispatchStart and dispatchResume. Reading
     * one before its event throws UninitializedPropertyAccessException, so a subclass should add
     * to it after calling super.
     */
    lateinit var createDisposables: MutableList<IDisposable>
    lateinit var startDisposables: MutableList<IDisposable>
    lateinit var resumeDisposables: MutableList<IDisposable>

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        dispatchCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        dispatchStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        dispatchResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        dispatchPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        dispatchStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dispatchDestroy()
    }

    @CallSuper
    open fun dispatchCreate() {
        // A new list for each cycle keeps entries from an earlier cycle out of the combined value
        // set below.
        createDisposables = ArrayList()

        createHolder.setCurrent(Disposables.combineList(createDisposables))
    }

    @CallSuper
    open fun dispatchDestroy() {
        // Clears only the create holder. The start and resume holders are cleared by their own
        // closing events.
        createHolder.setCurrent(null)
    }

    @CallSuper
    open fun dispatchPause() {
        resumeHolder.setCurrent(null)
    }

    @CallSuper
    open fun dispatchResume() {
        resumeDisposables = ArrayList()

        resumeHolder.setCurrent(Disposables.combineList(resumeDisposables))
    }

    @CallSuper
    open fun dispatchStart() {
        startDisposables = ArrayList()

        startHolder.setCurrent(Disposables.combineList(startDisposables))
    }

    @CallSuper
    open fun dispatchStop() {
        startHolder.setCurrent(null)
    }
}
