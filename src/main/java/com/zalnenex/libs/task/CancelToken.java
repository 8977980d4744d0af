/*
 * Cancellation flag with a lazily created emitter. cancel marks the token and fires the cancel
 * event once, then disposes the emitter, so listeners hear it at most once.
 */
package com.zalnenex.libs.task;

import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.disposable.Events;
import com.dorrono.libs.disposable.IDisposable;

public class CancelToken implements IDisposable {
  private Emitter<Object> subject;
  private boolean disposed;

  public void cancel() {
    if (!disposed) {
      disposed = true;
      // No one has asked for the event yet, so there is no emitter to notify.
      if (subject != null) {
        subject.fire(Events.EMPTY);
        subject.dispose();
      }
    }
  }

  public boolean isCancelled() {
    return disposed;
  }

  public Event<Object> getCancelEvent() {
    if (subject == null) {
      subject = new Emitter<>();
    }
    return subject.event;
  }

  @Override
  public void dispose() {
    if (subject != null) {
      subject.dispose();
      subject = null;
    }
  }
}
