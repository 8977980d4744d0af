package com.dorrono.lib.updatemanagerlib.impl;

/**
 * Delivers a failed check (request or parse error) to the check callback, on the checking
 * thread's handler.
 */
class CheckErrorTask implements Runnable {
    private final CheckVersionTask task;
    private final Exception error;

    CheckErrorTask(CheckVersionTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onCheckResult(error, null, task.outer.resultCallback);
        }
    }
}
