/*
 * Handle a task body receives while running: its id, restart count and cancellation token, plus
 * state that can be set, reset or changed through a function.
 */
package com.zalnenex.libs.task;

import androidx.annotation.Nullable;

import com.dorrono.libs.disposable.DFunction;

public interface INSTaskDelegate<State> {
    String getId();

    /**
     * 获取重启次数
     */
    int getRestart();

    /**
     * 设置状态函数
     */
    void setStateFunction(DFunction<State, State> on);

    /**
     * 设置当前状态数据
     */
    void setState(State data);

    /**
     * 获取当前statedata
     */
    @Nullable
    State getState();

    /**
     * 重置当前状态数据
     */
    void resetState();

    /**
     * 获取当前cancel状态
     */
    CancelToken getToken();
}
