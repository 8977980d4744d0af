/*
 * Finishes a single download once its file has been saved to the gallery. It asks for a media scan
 * of the saved path and, when the scan reports back, publishes a completed or failed state through
 * DownloadEvents. It reads the owner's current task and clears the owner's savedPath.
 */
package com.bralalix.newstudios.transport.download.control;

import com.ns.module.common.NSApplication;
import com.ns.module.common.utils.FileUtil;

import app.events.DownloadEventData;
import app.events.DownloadEvents;

import me.galterix.utils.async.resolver.SimpleResolver;

class AlbumSaveResolver extends SimpleResolver<String, Void> {
    final SingleDownloadControlImp owner;
    final DownloadEventData downloadEventData;

    AlbumSaveResolver(final SingleDownloadControlImp owner, final DownloadEventData downloadEventData) {
        this.owner = owner;
        this.downloadEventData = downloadEventData;
    }

    @Override
    public Void resolve(String localPath) {
        FileUtil.scanFileWithCallback(NSApplication.application.getBaseContext(), isSuccess -> {
            if (isSuccess) {
                downloadEventData.setMessageText("下载完成");
                downloadEventData.setStateValue("completed");
            } else {
                downloadEventData.setMessageText("保存相册失败");
                downloadEventData.setStateValue("failed");
            }
            // Completed is also set to the total length, so the event reports the full size
            // whether the scan succeeded or not.
            if (owner.currentTaskItem != null) {
                downloadEventData.setCompleted(owner.currentTaskItem.getTotalLength());
                downloadEventData.setTotal(owner.currentTaskItem.getTotalLength());
            }
            DownloadEvents.download.postValue(downloadEventData);
            // Clearing savedPath after deleting the file lets a later success for the same path be
            // saved again instead of being skipped.
            owner.deleteDownloadedFile();
            owner.savedPath = null;
        }, localPath);
        return null;
    }
}
