/*
 * Sends a push logout with at most two attempts under a 10-second overall deadline, reporting the
 * outcome to the completion once. start arms the deadline, then sends attempt 1. A failure on
 * attempt 1, whether reported to the callback or thrown by send, starts attempt 2. A failure on
 * attempt 2, or the deadline firing, finishes with that error. finish cancels the outstanding
 * tasks and is guarded by the finished flag.
 */
package com.ns.module.common.http;

import java.io.IOException;

public final class BoundedPushLogout {
    public interface Cancelable {
        void cancel();
    }

    public interface Scheduler {
        Cancelable after(long delayMs, Runnable task);
    }

    public interface Sender {
        Cancelable send(int attempt, SessionExitCoordinator.Completion completion);
    }

    private final Scheduler scheduler;
    private final Sender sender;
    private final SessionExitCoordinator.Completion completion;
    private Cancelable retryTask;
    private Cancelable timeoutTask;
    private int attempt;
    private boolean finished;

    public BoundedPushLogout(
            Scheduler scheduler,
            Sender sender,
            SessionExitCoordinator.Completion completion
    ) {
        this.scheduler = scheduler;
        this.sender = sender;
        this.completion = completion;
    }

    public void start() {
        timeoutTask = scheduler.after(10000L, () ->
                finish(new IOException("Push logout deadline")));
        sendAttempt();
    }

    private void sendAttempt() {
        // current is captured by the callback, so results from a superseded attempt fail the
        // current != attempt check and are ignored.
        final int current = ++attempt;
        Cancelable task;
        try {
            task = sender.send(current, error -> {
                if (finished || current != attempt) return;
                if (error == null) {
                    finish(null);
                } else if (current < 2) {
                    if (retryTask != null) retryTask.cancel();
                    retryTask = null;
                    sendAttempt();
                } else {
                    finish(error);
                }
            });
        } catch (Exception error) {
            if (attempt < 2) {
                sendAttempt();
            } else {
                finish(error);
            }
            return;
        }
        // send may complete or start a newer attempt before returning; in that case the returned
        // handle is cancelled instead of being stored.
        if (finished || current != attempt) {
            if (task != null) task.cancel();
        } else {
            retryTask = task;
        }
    }

    private void finish(Exception error) {
        if (finished) return;
        finished = true;
        if (timeoutTask != null) timeoutTask.cancel();
        if (retryTask != null) retryTask.cancel();
        completion.complete(error);
    }
}
