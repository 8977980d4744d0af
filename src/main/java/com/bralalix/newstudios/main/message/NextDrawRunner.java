/*
 * Runs an action after a view's next draw. A one-shot draw listener catches that draw and posts a
 * task. The task removes the listener and, if the view is still attached, hands the action to
 * FrameUpdateScheduler. The invalidate call at the end requests that draw.
 */
package com.bralalix.newstudios.main.message;

import android.view.View;
import android.view.ViewTreeObserver;

public final class NextDrawRunner {
    private NextDrawRunner() {
    }

    public static void runAfterNextDraw(View view, Runnable action) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            private boolean drawn;

            @Override
            public void onDraw() {
                // onDraw can fire again before the posted removal runs; the flag keeps the action
                // from being queued more than once.
                if (drawn) return;
                drawn = true;
                ViewTreeObserver.OnDrawListener drawListener = this;
                // Detach this one-shot listener, then queue the action for a coming frame.
                view.post(() -> {
                    // The captured observer may no longer be alive, for example after the view
                    // joins a different window, so removal falls back to the view's current
                    // observer.
                    if (observer.isAlive()) {
                        observer.removeOnDrawListener(drawListener);
                    } else if (view.getViewTreeObserver().isAlive()) {
                        view.getViewTreeObserver().removeOnDrawListener(drawListener);
                    }
                    // If the view has detached by then, the action is dropped.
                    if (view.isAttachedToWindow()) {
                        FrameUpdateScheduler.schedule(view, action);
                    }
                });
            }
        });
        view.invalidate();
    }
}
