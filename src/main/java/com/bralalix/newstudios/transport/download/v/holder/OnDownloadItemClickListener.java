/*
 * Declares the actions that download list views report upward, from per-item state taps and
 * deletes to section folding and batch pause or resume.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import com.bralalix.newstudios.transport.download.provider.DownloadItemState;

public interface OnDownloadItemClickListener {
    /**
     * 点击切换状态的逻辑
     */
    void onStateClick(String id, DownloadItemState stateMark);

    void onSelectOne(int position, int segmentType);

    void onSelectSegmentAll(int segmentType, boolean select);

    void onDoingListFoldListener(boolean fold);

    void onDoneListFoldListener(boolean fold);

    void onDeleteOne(int position, int segmentType);

    void startVideo(com.bralalix.newstudios.transport.download.m.db.DownloadEntity data);

    void saveFileToAlbum(int position, String filePath);

    /**
     * DownloadTopTitleHolder calls these only for the DOING section.
     */
    void onBatchPause();

    void onBatchResume();

    void onDownloadStateChange();
}
