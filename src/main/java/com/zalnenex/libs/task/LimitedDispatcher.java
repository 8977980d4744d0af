/*
 * Runs at most maxConcurrent delegates at once and queues the rest in arrival order. Each running
 * delegate gets a TaskScope in delegateTasks whose token is a child of the dispatcher's scope, so
 * dispose cancels every run. A settled or stopped run loses its entry, which frees a slot for the
 * next queued delegate. lock pauses starts and unLock drains the queue.
 */
package com.zalnenex.libs.task;

import android.os.Handler;

import com.dorrono.libs.disposable.DConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;

public class LimitedDispatcher<T> implements INSUserDispatcher<T> {

  private final int maxConcurrent;
  private boolean disposed = false;
  private volatile boolean locked = false;

  /**
   * Its size is the running count, so a slot frees only when an entry is removed.
   */
  private final Map<INSInnerTaskDelegate<T>, TaskScope> delegateTasks = new HashMap<>();
  private final List<INSInnerTaskDelegate<T>> pendingDelegates = new ArrayList<>();
  private final TaskScope scope = new TaskScope();

  public LimitedDispatcher(int maxConcurrent) {
    this.maxConcurrent = maxConcurrent;
  }

  private NSTaskError.CanceledError createCanceledError() {
    return new NSTaskError.CanceledError("task is canceled");
  }

  private void startNext() {
    if (locked) return;
    // Example: with maxConcurrent 2 and two entries in delegateTasks, nothing starts until one
    // leaves.
    if (getRunningCount() >= maxConcurrent) return;
    if (pendingDelegates.isEmpty()) return;
    INSInnerTaskDelegate<T> next = pendingDelegates.remove(0);
    if (next == null) {
      return;
    }
    startDelegate(next);
  }

  private void startDelegate(INSInnerTaskDelegate<T> delegate) {
    TaskScope oldScope = delegateTasks.get(delegate);
    if (disposed) {
      delegate.setError(new NSTaskError("task dispatcher is already disposed"));
      if (oldScope != null) {
        // 移除他
        delegateTasks.remove(delegate);
        oldScope.dispose();
      }
      startNext();
      return;
    }
    if (getRunningCount() < maxConcurrent) {
      // Child scope: when dispose cancels the parent token, this run's token is cancelled too.
      TaskScope thisScope = new TaskScope(scope.getToken());
      delegateTasks.put(delegate, thisScope);
      Runnable onSafe = () -> {
        // The identity check drops callbacks from a run whose entry was removed by onStop or
        // replaced, so that run is not reported or followed by startNext twice.
        if (delegateTasks.get(delegate) == thisScope) {
          delegateTasks.remove(delegate);
          thisScope.close(true);
          startNext();
        }
      };
      DConsumer<T> onResult = value -> {
        if (delegateTasks.get(delegate) == thisScope) {
          delegate.setResult(value);
        }
      };
      DConsumer<Exception> onError = err -> {
        if (delegateTasks.get(delegate) == thisScope) {
          NSTaskError error;
          if (err instanceof NSTaskError) {
            error = (NSTaskError) err;
          } else {
            error = new NSTaskError(err.getMessage());
          }
          delegate.setError(error);
        }
      };
      delegate.run(thisScope.getToken())
        .then(new DirectResolver<T, Void>() {
          @Override
          public Void resolve(T value) {
            onResult.accept(value);
            return null;
          }

          @Override
          public Void reject(Exception error) {
            onError.accept(error);
            return null;
          }
        })
        .done(new DoneResolver<Void>() {
          @Override
          public void callback(Exception p, Void result) {
            onSafe.run();
          }
        });
      // The delegate's earlier run is superseded; its entry was overwritten, so its callbacks no
      // longer match.
      if (oldScope != null) {
        oldScope.close(true);
        startNext();
      }
    }

  }

  private int getRunningCount() {
    return delegateTasks.size();
  }

  @Override
  public void dispose() {
    if (!disposed) {
      disposed = true;
      scope.close(true);
    }
  }

  @Override
  public void lock() {
    this.locked = true;
  }

  @Override
  public void unLock() {
    this.locked = false;
    // startNext starts at most one delegate, so this repeats until the queue empties, the limit is
    // reached or lock is set.
    while (!locked && !pendingDelegates.isEmpty() && getRunningCount() < maxConcurrent) {
      startNext();
    }
  }

  @Override
  public void onStart(INSInnerTaskDelegate<T> delegate) {
    if (disposed) {
      delegate.setError(new NSTaskError("task dispatcher is already disposed"));
      return;
    }
    // 已在等待队列中
    if (pendingDelegates.contains(delegate)) {
      return;
    }
    pendingDelegates.add(delegate);
    startNext();
  }

  @Override
  public void onStop(INSInnerTaskDelegate<T> delegate) {
    // No scope means the delegate is queued or unknown; both cases report a canceled error.
    TaskScope runningScope = delegateTasks.get(delegate);
    if (runningScope == null) {
      // 从等待队列移除
      if (!pendingDelegates.isEmpty()) {
        pendingDelegates.remove(delegate);
      }
      delegate.setError(createCanceledError());
    } else {
      delegateTasks.remove(delegate);
      // Closing with cancel fires the run's token so the task body can react.
      runningScope.close(true);
      delegate.setError(createCanceledError());
      // 使用 Handler 延后启动下一个
      new Handler().post(this::startNext);
    }
  }
}
