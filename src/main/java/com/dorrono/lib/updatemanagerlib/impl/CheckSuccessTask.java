package com.dorrono.lib.updatemanagerlib.impl;

import com.dorrono.lib.updatemanagerlib.VersionInfo;

/**
 * Delivers a parsed version to the check callback, on the checking thread's handler.
 */
class CheckSuccessTask implements Runnable {
    private final CheckVersionTask task;
    private final VersionInfo info;

    CheckSuccessTask(CheckVersionTask task, VersionInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onCheckResult(null, info, task.outer.resultCallback);
        }
    }
}
