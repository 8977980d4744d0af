package com.bralalix.newstudios.views;

import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.utils.LogUtils;

import me.galterix.utils.async.resolver.DirectResolver;

/**
 * Handles the poster path for the share-image entry. The sheet is already dismissed by then, so
 * each step first checks that the activity is still alive.
 */
class SnapshotPathResolver implements DirectResolver<String, Object> {
    final SimpleShareDialog dialog;

    SnapshotPathResolver(SimpleShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Object resolve(String newValue) {
        if (!(dialog.activity == null || dialog.activity.isFinishing())) {
            dialog.saveImage(newValue);
        }
        return null;
    }

    @Override
    public Object reject(Exception error) {
        // The error toast and log are skipped when the activity is gone.
        if (!(dialog.activity == null || dialog.activity.isFinishing())) {
            dialog.showToast(HttpErrors.getErrorMessage(error));
            LogUtils.d(SimpleShareDialog.TAG, "获取海报路径出错："+error.getMessage());
        }
        return null;
    }
}
