/*
 * Schedules started and stopped tasks, and can pause scheduling through lock.
 */
package com.zalnenex.libs.task;

public interface INSTaskDispatcher<T> {
    void onStart(INSInnerTaskDelegate<T> task);

    void onStop(INSInnerTaskDelegate<T> task);

    void lock();

    void unLock();
}
