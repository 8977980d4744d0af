/*
 * Performs a version check off the calling thread by executing the call that
 * AbsUpdater.onCheckVersion prepared. It hands the body to the updater's parseVersionInfo and
 * posts either a success task or an error task to the handler, so results arrive on the handler's
 * thread.
 */
package com.dorrono.lib.updatemanagerlib.impl;

import android.os.Handler;

import com.dorrono.lib.updatemanagerlib.VersionInfo;
import com.dorrono.lib.updatemanagerlib.callback.CheckCallback;

import java.io.IOException;

import okhttp3.Response;

class CheckVersionTask implements Runnable {
    final CheckCallback callback;
    final Handler handler;
    final AbsUpdater outer;

    CheckVersionTask(AbsUpdater outer, Handler handler, CheckCallback callback) {
        this.outer = outer;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A call that onDestroy cleared or cancelled ends the task quietly, with nothing posted.
        if (outer.call == null || outer.call.isCanceled()) {
            return;
        }

        try {
            Response response = outer.call.execute();
            if (response.code() == -1) {
                throw new IOException("Could not retrieve response code from OkHttpResponse.");
            }
            // A non-2xx response is closed before throwing, and the exception, like every other
            // one here, becomes a posted error.
            if (!response.isSuccessful()) {
                response.close();
                throw new Exception("GET " + response.code() + " " + response.message());
            }
            String body = response.body().string();
            VersionInfo info = outer.parseVersionInfo(body);
            handler.post(new CheckSuccessTask(this, info));
        } catch (Exception e) {
            handler.post(new CheckErrorTask(this, e));
        }
    }
}
