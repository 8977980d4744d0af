/*
 * Runs posted tasks one at a time, in post order, on a single background-priority HandlerThread
 * started when the class loads.
 */
package com.bralalix.newstudios.main.message;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public final class ChatPrepareWorker {
    private static final Handler WORKER;

    static {
        HandlerThread thread = new HandlerThread("chat-history-prepare", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        WORKER = new Handler(thread.getLooper());
    }

    public static void post(Runnable task) {
        WORKER.post(task);
    }

    private ChatPrepareWorker() {
    }
}
