/*
 * Drives the normal (non-edit) mode of the same download list. It rebuilds the doing and done
 * sections from the download manager's lists and heads each non-empty section with a title row.
 * After adding the doing title it sets the activity's batch button from the state of the doing
 * tasks. It uses its own view types: 103 for a title, 105 for a doing row and 107 for a done row.
 * Unlike the edit-mode presenter, it keeps no selection.
 */
package com.bralalix.newstudios.download.p;

import androidx.fragment.app.FragmentManager;

import com.dorrono.libs.download2.core.DownloadManager;
import com.dorrono.libs.download2.core.TaskState;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.adapter.SegmentAdapter;
import com.bralalix.newstudios.download.DownloadListActivity;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.download.provider.DownloadItem;
import com.bralalix.newstudios.download.provider.DownloadManagerHolder;
import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.download.v.DownloadListAdapter;

import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class DownloadModule extends LifeCycleModule implements DownloadContract.Present {
    /**
     * The adapter's item list, set in get together with the view, adapter and sections; every bind
     * method depends on this wiring.
     */
    private List<AdapterData<?>> mData;

    private DownloadListActivity mView;

    private DownloadListAdapter mAdapter;

    private SegmentAdapter.Section mDoingList;

    private SegmentAdapter.Section mDoneList;

    protected DownloadModule(FragmentManager manager) {
        super(manager);
    }

    public static DownloadModule get(
            DownloadListActivity view, DownloadListAdapter adapter,
            SegmentAdapter.Section doingList, SegmentAdapter.Section doneList) {
        DownloadModule mod = ModuleLoader.get(view, DownloadModule.class);
        mod.mView = view;
        mod.mAdapter = adapter;
        mod.mDoingList = doingList;
        mod.mDoneList = doneList;
        mod.mData = adapter.getItems();
        return mod;
    }


    /**
     * Both sections are cleared before the empty check, so when both lists are empty the sections
     * are left without rows and the activity shows its empty layout.
     */
    @Override
    public void bindData() {
        mDoingList.clear2();
        mDoneList.clear2();

        final List<DownloadEntity> doingData = DownloadManagerHolder.getInstance().getDoingList();
        final List<DownloadEntity> doneData = DownloadManagerHolder.getInstance().getDoneList();
        if(doingData.isEmpty() && doneData.isEmpty()){
            mView.setEmptyLayoutVisible(true);
            return;
        }

        bindDoingData(doingData);
        bindDoneData(doneData);
    }


    @Override
    public void bindDoingData(List<DownloadEntity> doingData) {
        // check whether has doing data
        if (doingData == null || doingData.isEmpty()) {
            return;
        }
        mAdapter.setBatchMode(true);
        // clear doing list
        mDoingList.clear2();
        checkHasTopTitle(mDoingList, DownloadGroupItem.DownloadListType.DOING, doingData.size());
        // check group title batch operation
        checkBatchAction();

        for (DownloadEntity entity : doingData) {
            DownloadItem item = new DownloadItem();
            item.setEntity(entity);
            // 105: doing item
            mDoingList.addItem(105,item);
        }
        mAdapter.setBatchMode(false);
    }

    /**
     * Done rows show their action in normal mode; rows are added after the title, so the title
     * stays at index 0.
     */
    @Override
    public void bindDoneData(List<DownloadEntity> doneData) {
        if (doneData == null || doneData.isEmpty()) {
            return;
        }
        mAdapter.setBatchMode(true);

        mDoneList.clear2();
        checkHasTopTitle(mDoneList, DownloadGroupItem.DownloadListType.DONE, doneData.size());

        for (DownloadEntity entity : doneData) {
            DownloadItem item = new DownloadItem();
            item.setEntity(entity);
            item.setShowAction(true);
            // 107: done item
            mDoneList.addItem(107,item);
        }
        mAdapter.setBatchMode(false);
    }


    /**
     * Reads the doing list again from the holder rather than using the bound list. The button
     * becomes PAUSE as soon as any task is RUNNING or PENDING. Otherwise it becomes RESUME, for
     * example when all three tasks are in other states. An empty list leaves the button unchanged.
     */
    @Override
    public void checkBatchAction() {
        // check has active tasks and task not completed
        final List<DownloadEntity> doingData = DownloadManagerHolder.getInstance().getDoingList();
        if (doingData.size() <= 0) {
            return;
        }
        for (DownloadEntity entity : doingData) {
            final int state = DownloadManager.getInstance().getTaskState(entity.taskId);
            if (state == TaskState.RUNNING || state == TaskState.PENDING) {
                // change title button action to pause
                mView.changeBatchAction(DownloadGroupItem.BatchAction.PAUSE);
                return;
            }
        }
        // no running or pending task, change title button action to resume
        mView.changeBatchAction(DownloadGroupItem.BatchAction.RESUME);
    }

    /**
     * Adds a title only to an empty section, so it must run right after clear2 to be the first
     * row. The count is the number of entities passed in.
     */
    @Override
    public void checkHasTopTitle(SegmentAdapter.Section mSection, int type, int macCount) {
        if (mSection.isEmpty()) {
            DownloadGroupItem titleItem = new DownloadGroupItem();
            titleItem.setListType(type);
            titleItem.setSelected(false);
            titleItem.setActionVisible(false);
            titleItem.setCount(macCount);
            titleItem.setBatchAction(DownloadGroupItem.BatchAction.PAUSE);
            // 103: section title
            mSection.addItem(103,titleItem);
        }
    }

}
