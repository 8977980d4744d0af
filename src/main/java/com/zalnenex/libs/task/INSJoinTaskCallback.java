/*
 * Called for each started join subtask with its index, the parent delegate and shared
 * subscriptions.
 */
package com.zalnenex.libs.task;

import com.dorrono.libs.disposable.DisposableStore;

public interface INSJoinTaskCallback<T, S> {
    void onTaskCallback(Task<T, S> task, int index,INSTaskDelegate<S> self, DisposableStore subscription);
}
