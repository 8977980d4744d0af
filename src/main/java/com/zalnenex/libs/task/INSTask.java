/*
 * Contract for a disposable task with a Result and a State type. It offers flag queries for each
 * lifecycle step and a dispatcher the task can be moved to. It gives access to the task's id,
 * status code, result and error, and a Promise view of it. It also has controls to start, abort
 * and destroy it.
 */
package com.zalnenex.libs.task;

import androidx.annotation.Nullable;

import com.dorrono.libs.disposable.IDisposable;

import me.galterix.utils.async.Promise;

/**
 * Result is what the task produces; State is separate data it carries and may be null.
 */
public interface INSTask<Result, State> extends IDisposable {

    /**
     * 是否完成
     */
    boolean isCompleted();

    /**
     * 是否销毁
     */
    boolean isDestroyed();

    /**
     * 是否运行中
     */
    boolean isRunning();

    /**
     * 是否正在等待中
     */
    boolean isPending();

    /**
     * 是否已经开始过了
     */
    boolean isStarted();

    /**
     * 是否已经中断
     */
    boolean isAborted();

    /**
     * 获取调度器
     */
    INSTaskDispatcher<Result> getDispatcher();

    /**
     * 设置调度器
     */
    void setDispatcher(INSTaskDispatcher<Result> dispatcher);


    /**
     * 获取任务id
     */
    String getId();

    /**
     * 拿到当前状态
     */
    int getStatus();

    /**
     * 拿到当前结果
     */
    Result getResult();

    /**
     * 拿到当前错误
     */
    NSTaskError getError();

    /**
     * 把task转化成一个Promise
     */
    Promise<Result> asPromise();

    /**
     * 手动使其中断
     */
    void abort();

    /**
     * 启动
     */
    void start(boolean force);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 获取当前状态数据
     */
    @Nullable
    State getState();
}
