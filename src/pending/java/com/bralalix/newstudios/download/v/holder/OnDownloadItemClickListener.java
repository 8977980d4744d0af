/*
 * Callbacks from the download rows to the screen that owns them: play, fold, delete, selection,
 * batch pause or resume, state icon taps, album saving and state change notices.
 */
package com.bralalix.newstudios.download.v.holder;

import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.download.provider.DownloadItem;

public interface OnDownloadItemClickListener {
    void startVideo(DownloadEntity entity);

    // 折叠
    void onDoingListFoldListener(boolean isFold);

    void onDoneListFoldListener(boolean isFold);

    // 删除某一项
    void onDeleteOne(int activePosition, int groupPosition);

    // 选择某一项
    void onSelectOne(int activePosition, int groupPosition);

    // 批量选择或取消选择
    void onSelectSegmentAll(int activePosition, boolean isSelectAllOrNot);

    // 批量暂停或开始
    void onBatchPause();

    void onBatchResume();

    void onStateClick(String url, DownloadItem item);

    void saveFileToAlbum(int position, String path);

    /**
     * Fired by the doing row after a state change, file ready, completion or failure.
     */
    void onDownloadStateChange();
}
