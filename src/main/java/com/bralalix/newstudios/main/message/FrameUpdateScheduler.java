/*
 * Spreads UI work for one view over animation frames. schedule moves itself onto the main thread,
 * then finds or creates the view's single scheduler, stored in a view tag. It queues the action
 * and posts the scheduler for the next frame only if it isn't already posted. Each frame, run
 * drains the queue within a 4 ms budget and reposts itself while the queue reports more work.
 * Detaching the view drops all pending work.
 */
package com.bralalix.newstudios.main.message;

import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.view.View;

import com.bralalix.newstudios.R;

public final class FrameUpdateScheduler implements Runnable, View.OnAttachStateChangeListener {
    private final TimeBudgetTaskQueue queue = new TimeBudgetTaskQueue();
    private final View view;
    /**
     * True while a frame callback is posted; it keeps schedule from posting the same scheduler
     * twice.
     */
    private boolean scheduled;

    private FrameUpdateScheduler(View view) {
        this.view = view;
        view.addOnAttachStateChangeListener(this);
    }

    public static void schedule(View view, Runnable action) {
        // Off the main thread, the call is re-posted to the view and repeated there, so the tag
        // and queue are touched only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            view.post(() -> schedule(view, action));
            return;
        }
        FrameUpdateScheduler scheduler = (FrameUpdateScheduler) view.getTag(R.id.chat_frame_work);
        if (scheduler == null) {
            scheduler = new FrameUpdateScheduler(view);
            view.setTag(R.id.chat_frame_work, scheduler);
        }
        scheduler.queue.post(action);
        if (!scheduler.scheduled) {
            scheduler.scheduled = true;
            view.postOnAnimation(scheduler);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        queue.clear();
        view.removeCallbacks(this);
        scheduled = false;
    }

    @Override
    public void run() {
        // Cleared before running, so a later schedule call can post again; if the view is
        // detached, queued work is discarded instead of run.
        scheduled = false;
        if (!view.isAttachedToWindow()) {
            queue.clear();
            return;
        }
        Trace.beginSection("chat:frame_updates");
        try {
            // Runs queued work within a 4 ms budget and reposts for the next frame when asked to.
            if (queue.runWithinBudget(SystemClock::elapsedRealtimeNanos, 4_000_000L)) {
                scheduled = true;
                view.postOnAnimation(this);
            }
        } finally {
            Trace.endSection();
        }
    }
}
