/*
 * Adapts an event listener to DownLoadManager.onBytesRead, passing its task and the event payload,
 * which must be an Integer.
 */
package com.dorrono.libs.download2.core;

import com.dorrono.libs.disposable.Listener;

public final class TaskStateListener implements Listener {

    public final DownLoadManager task;

    public TaskStateListener(DownLoadManager task) {
        this.task = task;
    }

    @Override
    public final void run(Object e1) {
        DownLoadManager.onBytesRead(task, (Integer) e1);
    }
}
