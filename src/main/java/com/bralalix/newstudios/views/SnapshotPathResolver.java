/*
 * Handles the share-image snapshot promise: it saves the resolved path through the dialog, or
 * shows and logs the error, and does neither once the Activity is null or finishing.
 */
package com.bralalix.newstudios.views;

import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.utils.LogUtils;

import me.galterix.utils.async.resolver.DirectResolver;

class SnapshotPathResolver implements DirectResolver<String, Object> {

    final ShareDialog dialog;

    SnapshotPathResolver(final ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Object resolve(String value) {
        // The promise may settle after the Activity has closed, so both outcomes return early
        // instead of touching it.
        if (dialog.activity == null || dialog.activity.isFinishing()) {
            return null;
        }
        dialog.saveImage(value);
        return null;
    }

    @Override
    public Object reject(Exception errors) {
        if (dialog.activity == null || dialog.activity.isFinishing()) {
            return null;
        }
        dialog.showToast(HttpErrors.getErrorMessage(errors));
        LogUtils.error(ShareDialog.TAG, "获取海报路径出错：" + errors.getMessage());
        return null;
    }
}
