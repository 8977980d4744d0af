/*
 * Receives the result of the image download started by BaseShareDialog.saveImage. On success it
 * passes the downloaded value to saveImageToAlbum with the dialog's activity and shows a saved or
 * failed toast. On rejection it shows a save-failed toast. Each toast is posted to the main thread
 * and is skipped when the dialog's activity is null or finishing.
 */
package com.ns.module.common.share;

import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.task.AppTaskExecutor;

import me.galterix.utils.async.resolver.DirectResolver;

class SaveImageResolver implements DirectResolver<String, Void> {

    final BaseShareDialog dialog;

    SaveImageResolver(BaseShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Void reject(Exception reason) {
        AppTaskExecutor.getInstance().postToMainThread(() -> {
            if (dialog.activity == null || dialog.activity.isFinishing()) {
                return;
            }
            dialog.showToast("保存失败");
        });

        return null;
    }

    @Override
    public Void resolve(String value) {

        // Checked on the calling thread before saving, and again before the toast, because the
        // activity may finish while the save runs.
        if (dialog.activity == null || dialog.activity.isFinishing()) {
            return null;
        }

        FileUtil.saveImageToAlbum(dialog.activity, (success) -> {
            AppTaskExecutor.getInstance().postToMainThread(() -> {
                if (dialog.activity == null || dialog.activity.isFinishing()) {
                    return;
                }
                if(success){
                    dialog.showToast("图片已保存快去分享把～");
                }else{
                    dialog.showToast("保存失败");
                }
            });
        }, value);
        return null;
    }
}
