/*
 * Contract for the main download list: adding an entry from a video and its chosen download,
 * deleting entries given as an array or a list, one-time setup, and pausing, resuming or retrying
 * one task or all of them.
 */
package com.bralalix.newstudios.transport.download.control;

import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.VideoCardBean;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.provider.DownloadItemState;

import java.util.List;

public interface IDownloadControl {

    DownloadEntity add(VideoCardBean detail, DownloadVideoBean download);

    void delete(DownloadItemState... downloadItemStateList);

    void delete(List<DownloadItemState> downloadItemStateList);

    void init();

    void pause(DownloadItemState downloadItemState);

    void pauseAll();

    void resume(DownloadItemState downloadItemState);

    void resumeAll();

    void retry(DownloadItemState downloadItemState);
}
