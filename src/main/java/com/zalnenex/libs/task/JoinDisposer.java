/*
 * Done callback that disposes the join's subscription store once the combined promise settles,
 * whether it resolved or failed.
 */
package com.zalnenex.libs.task;

import com.dorrono.libs.disposable.DisposableStore;

import me.galterix.utils.async.resolver.DoneResolver;

class JoinDisposer extends DoneResolver<Object[]> {

  private final DisposableStore store;

  JoinDisposer(DisposableStore store) {
    this.store = store;
  }

  @Override
  public void callback(Exception e, Object[] objects) {
    store.dispose();
  }
}
