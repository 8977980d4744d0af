/*
 * Dispatcher-facing side of a task: run with a token, then report result or error.
 */
package com.zalnenex.libs.task;

import me.galterix.utils.async.Promise;

public interface INSInnerTaskDelegate<Result> {
  Promise<Result> run(CancelToken token);

  void setResult(Result result);

  void setError(NSTaskError error);
}
