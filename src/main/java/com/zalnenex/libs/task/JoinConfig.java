/*
 * Settings for NSTasks.joinTasks: index becomes the inner dispatcher's concurrency limit, while
 * state and dispatcher go to the join task itself.
 */
package com.zalnenex.libs.task;

public class JoinConfig<T, S> {
    INSTaskDispatcher<T> dispatcher;
    INSJoinTaskCallback<T, S> callback;
    S state;
    int index;

    public JoinConfig(int index, S state, INSTaskDispatcher<T> dispatcher, INSJoinTaskCallback<T, S> callback) {
        this.index = index;
        this.state = state;
        this.dispatcher = dispatcher;
        this.callback = callback;
    }
}
