/*
 * Callbacks for actions on upload rows and sections. UploadListAdapter gives one instance to every
 * holder it creates, and BaseUploadHolder forwards select, delete, fold, select-all and play
 * actions to it.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

import com.bralalix.newstudios.transport.upload.provider.UploadItem;

/**
 *  上传项，点击等操作
 */
public interface OnUploadItemClickListener {

    /**
     * 批量开始所有上传
     */
    void onBatchResume();

    /**
     * 批量暂停所有上传
     */
    void onBatchPause();

    /**
     * 点击上传状态
     */
    void onStateClick(int segmentType, UploadItem item);

    void onSelectOne(int segmentType, int pos);

    void onDeleteOne(int segmentType, int pos);

    /**
     * BaseUploadHolder calls this one or onDoneListFoldListener, depending on the segment type.
     */
    void onDoingListFoldListener(boolean isFold);

    void onDoneListFoldListener(boolean isFold);

    /**
     * 清除上传记录
     */
    void clearUploadRecords();

    void startVideo(UploadItem entity);

    void onSelectSegmentAll(int segmentType, boolean isSelectAll);

    void onUploadStateChange();

    void shareToNoteInArticle(long bizId);
}
