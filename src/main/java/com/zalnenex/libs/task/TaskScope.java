/*
 * Pairs a lazily made CancelToken with a store of subscriptions. Built with a parent token, it
 * listens for the parent's cancel and cancels its own token. This is how LimitedDispatcher's
 * dispose reaches each running task.
 */
package com.zalnenex.libs.task;

import com.dorrono.libs.disposable.DisposableStore;
import com.dorrono.libs.disposable.IDisposable;

/**
 * 一个用于辅助统一管理任务的容器
 * 既保持了{@link CancelToken} 又保持了 {@link DisposableStore}
 * 可用于{@link INSTaskDispatcher}下
 */
public class TaskScope implements IDisposable {
  private DisposableStore subscriptions;
  private CancelToken token;

  public TaskScope() {

  }

  public TaskScope(CancelToken parent) {
    subscriptions = new DisposableStore();
    subscriptions.add(parent.getCancelEvent().on(o -> TaskScope.this.cancelToken()));
  }

  public void cancelToken() {
    if (token != null) {
      token.cancel();
    }
  }

  /**
   * close(true) fires the token's cancel event before dispose tears down its emitter.
   */
  public void close(boolean cancel) {
    if (cancel) {
      cancelToken();
    }
    dispose();
  }

  public CancelToken getToken() {
    if (token == null) {
      token = new CancelToken();
    }
    return token;
  }

  @Override
  public void dispose() {
    if (subscriptions != null) {
      subscriptions.dispose();
    }

    if (token != null) {
      token.dispose();
    }
  }
}
