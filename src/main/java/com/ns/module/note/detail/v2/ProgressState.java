/*
 * Holds a playback position, a duration and a finished flag, and can be shallow-copied. The static
 * helpers read the state from a task or a task delegate, and return a new empty state when that
 * state is null, so callers never get null.
 */
package com.ns.module.note.detail.v2;

import androidx.annotation.NonNull;

import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.Task;

public class ProgressState implements Cloneable {

  /**
   * Only position is volatile, so only its writes are seen at once from other threads; duration
   * and finished have no such guarantee.
   */
  private volatile long position;

  private long duration;

  private boolean finished;

  @NonNull
  public static ProgressState fromTask(@NonNull Task<?, ProgressState> delegate) {
    ProgressState progressState = delegate.getState();
    return progressState == null ? new ProgressState() : progressState;
  }

  @Override

  public ProgressState clone() {
    try {
      return (ProgressState) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      return new ProgressState();
    }
  }

  public long getPosition() {
    return position;
  }

  public long getDuration() {
    return duration;
  }

  public boolean isFinished() {
    return finished;
  }

  public void setPosition(long position) {
    this.position = position;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }

  @NonNull
  public static ProgressState fromDelegate(@NonNull INSTaskDelegate<ProgressState> delegate) {
    ProgressState state = delegate.getState();
    return state == null ? new ProgressState() : state;
  }
}
