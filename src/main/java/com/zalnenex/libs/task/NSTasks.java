/*
 * Factory for dispatchers and tasks. It also has joinTasks, which wraps several tasks in one task.
 * That task's body moves each unfinished task onto a private limited dispatcher, starts it and
 * waits on all their promises together. Cancelling the join task disposes that dispatcher.
 */
package com.zalnenex.libs.task;

import com.dorrono.libs.disposable.DFunction;
import com.dorrono.libs.disposable.DisposableStore;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;

public class NSTasks {

  private NSTasks() {
  }

  public static <T> INSUserDispatcher<T> createDispatcher(int task) {
    return new LimitedDispatcher<>(task);
  }

  public static <T, S> Task<T, S> createTask(DFunction<INSTaskDelegate<S>, Promise<T>> on, S initialState, INSTaskDispatcher<T> dispatcher) {
    return new NSTask<>(on, initialState, dispatcher);
  }

  public static <T, S> Task<T, S> joinTasks(JoinConfig<T, S> config, List<Task<T, S>> tasks) {
    return createTask(self -> {
      // config.index is the concurrency limit, so index 3 lets three subtasks run at once.
      INSUserDispatcher<T> dispatcher = createDispatcher(config.index);
      DisposableStore subscription = new DisposableStore();
      List<Promise<T>> promises = new ArrayList<>();

      // cancel的时候告知dispatcher去取消内部任务
      self.getToken().getCancelEvent().on(o -> dispatcher.dispose());

      // 遍历调用等待完成
      for (int i = 0; i < tasks.size(); i++) {
        Task<T, S> task = tasks.get(i);
        // A destroyed task adds a rejected promise and ends the loop, so later tasks are neither
        // started nor joined.
        if (task.isDestroyed()) {
          promises.add(Promise.reject(new NSTaskError("task is already destroyed")));
          break;
        }
        // Finished tasks contribute their stored result without being restarted.
        if (task.isCompleted()) {
          promises.add(Promise.resolve(task.getResult()));
          continue;
        }
        // 开始前指定调度器
        task.setDispatcher(dispatcher);
        task.start(true);
        config.callback.onTaskCallback(task, i, self, subscription);
        promises.add(task.asPromise());
      }
      // Once all promises settle, JoinDisposer frees the callbacks' subscriptions, and cast adapts
      // the array result to the join task's result type.
      return Promise.all(promises)
        .done(new JoinDisposer(subscription))
        .cast();
    }, config.state, config.dispatcher);
  }
}
