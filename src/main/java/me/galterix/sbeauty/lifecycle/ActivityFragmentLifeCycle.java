/*
 * Keeps lifecycle state through its superclass and forwards each event to two listener sets: one
 * held weakly, whose members drop out once nothing else references them, and one held strongly
 * until destroy. A newly added listener is first brought up to date by replaying the events
 * already reached, so a late listener still sees the latest state. View created and view destroyed
 * go only to FragmentLifeCycleListener, and resume and pause only to StandardLifeCycleListener.
 * Start, stop and destroy go to every listener.
 */
package me.galterix.sbeauty.lifecycle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import me.galterix.sbeauty.utils.Util;

/**
 * description: 将生命周期事件分发给弱引用和强引用的监听器
 */
class ActivityFragmentLifeCycle extends SimpleLifeCycleListener implements LifeCycle {

    /**
     * Backed by WeakHashMap keys, so a listener here does not keep itself alive; once its last
     * outside reference is dropped it silently stops getting events.
     */
    private final Set<LifeCycleListener> weakLifeCycleListeners =
            Collections.newSetFromMap(new WeakHashMap<LifeCycleListener, Boolean>());

    private final Set<LifeCycleListener> strongLifeCycleListeners = new HashSet<>();

    /**
     * @param listener 注意，添加该监听器后，应该根据当前的生命周期状态回调
     *                 比如当前已经onStart了，则应该回调{@link LifeCycleListener#onStart()}
     *                 否则该监听器将不能得到最近触发的生命周期事件
     */
    @Override
    public void addListener(LifeCycleListener listener) {
        strongLifeCycleListeners.add(listener);
        // The replay runs even when the set already held this listener, so adding the same
        // listener twice repeats the current-state callbacks.
        triggerListener(listener);
    }

    /**
     * @param listener 注意，添加该监听器后，应该根据当前的生命周期状态回调
     *                 比如当前已经onStart了，则应该回调{@link LifeCycleListener#onStart()}
     *                 否则该监听器将不能得到最近触发的生命周期事件
     */
    @Override
    public void addWeakListener(LifeCycleListener listener) {
        weakLifeCycleListeners.add(listener);
        triggerListener(listener);
    }

    /**
     * Replays in event order (view created, then start, then resume), checking each state on its
     * own; once destroyed, only onDestroy is delivered. Example: a FragmentLifeCycleListener added
     * after start but before resume gets onViewCreated if the view exists, then onStart, but not
     * onResume.
     */
    private void triggerListener(LifeCycleListener listener) {
        if (isDestroyed()) {
            listener.onDestroy();
        } else {
            if (listener instanceof FragmentLifeCycleListener && isViewCreated()) {
                ((FragmentLifeCycleListener) listener).onViewCreated();
            }

            if (isStarted()) {
                listener.onStart();
            }

            if (listener instanceof StandardLifeCycleListener && isResumed()) {
                ((StandardLifeCycleListener) listener).onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        for (LifeCycleListener listener : Util.concat(
                weakLifeCycleListeners, strongLifeCycleListeners)) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        for (LifeCycleListener listener : Util.concat(
                weakLifeCycleListeners, strongLifeCycleListeners)) {
            listener.onStop();
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        for (LifeCycleListener listener : Util.concat(
                weakLifeCycleListeners, strongLifeCycleListeners)) {
            if (listener instanceof FragmentLifeCycleListener) {
                ((FragmentLifeCycleListener) listener).onViewCreated();
            }
        }
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();

        for (LifeCycleListener listener : Util.concat(
                weakLifeCycleListeners, strongLifeCycleListeners)) {
            if (listener instanceof FragmentLifeCycleListener) {
                ((FragmentLifeCycleListener) listener).onViewDestroyed();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        for (LifeCycleListener listener : Util.concat(
                weakLifeCycleListeners, strongLifeCycleListeners)) {
            if (listener instanceof StandardLifeCycleListener) {
                ((StandardLifeCycleListener) listener).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        for (LifeCycleListener listener : Util.concat(
                weakLifeCycleListeners, strongLifeCycleListeners)) {
            if (listener instanceof StandardLifeCycleListener) {
                ((StandardLifeCycleListener) listener).onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (LifeCycleListener listener : Util.concat(
                weakLifeCycleListeners, strongLifeCycleListeners)) {
            listener.onDestroy();
        }

        // Only the strong set is emptied, releasing those listeners with the host; weak listeners
        // are left for garbage collection to remove.
        strongLifeCycleListeners.clear();
    }
}
