package com.bralalix.newstudios.transport.download.p;

import com.ns.module.common.adapter.SegmentAdapter;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

import java.util.List;

/**
 * Contract of the download list screen (DownloadListFragment). Present drives the normal list and
 * EditPresent the selection list in edit mode; both push their state back through View.
 */
public class DownloadContract {

    public interface View {

        /**
         * Count shown in the title of the running segment.
         */
        void updateDoingSegmentTopTitle(int count);

        /**
         * Count shown in the title of the finished segment.
         */
        void updateDoneSegmentTopTitle(int count);

        void deleteDoingOne(int position);

        void deleteDoneOne(int position);

        boolean isFoldInDoing();

        boolean isFoldInDone();

        void changeSaveAllDoneFileToAlbumEnabled(boolean enabled);

        void changeSelectDeleteEnabled(boolean enabled);

        /**
         * Shows the empty page when there is no download.
         */
        void setEmptyVisibility(boolean visible);

        void changeIsSelectAllState(boolean isSelectAll);

        /**
         * The edit presenter passes the number of selected running and finished items.
         */
        void changeEditModeTitle(int count);

        void toggleEditMode();

        void selectAll();

        void deleteSelectAll();

        void saveAllSelectDoneFileToAlbum();

        /**
         * Icon of the batch pause/start button.
         */
        void changeBatchAction(int batchAction);
    }

    public interface Present {

        void bindData();

        void bindDoingData(List<DownloadEntity> doingList);

        void bindDoneData(List<DownloadEntity> doneList);

        void checkBatchAction();

        void checkHasTopTitle(SegmentAdapter.Segment segment, int segmentType, int itemCount);
    }

    public interface EditPresent {

        void bindData();

        void bindDoingData(List<DownloadEntity> doingList);

        void bindDoneData(List<DownloadEntity> doneList);

        void checkHasTopTitle(SegmentAdapter.Segment segment, int segmentType, int itemCount);

        void updateDoingTitle(boolean isSelectAll);

        void updateDoneTitle(boolean isSelectAll);

        boolean checkDoingSelectAll();

        boolean checkDoneSelectAll();

        void checkDeleteSelectEnabled();

        void checkSaveAllDoneFileToAlbumEnabled();

        void checkSelectAll();

        int getDoingSelectCount();

        int getDoneSelectCount();

        int getSelectAllCount();

        void changeEditModeTitle();

        boolean isDoingOne(int position);

        boolean isDoneOne(int position);

        boolean isDoingSegmentSelectAll();

        boolean isDoneSegmentSelectAll();

        void selectDoingOne(int position, boolean isSelect);

        void selectDoingOne(int position);

        void selectDoneOne(int position, boolean isSelect);

        void selectDoneOne(int position);

        void addAndCheckOneSelectInDoneList(DownloadEntity entity);

        void selectAll(boolean isSelect);

        void selectSegmentAll(int segmentType, boolean isSelect);

        void setSelectDoingOneId();

        void setSelectDoneOneId();

        List<DownloadEntity> getSelectDoingList();

        List<DownloadEntity> getSelectDoneList();
    }
}
