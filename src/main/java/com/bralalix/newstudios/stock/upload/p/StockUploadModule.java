/*
 * Drives the normal stock upload list. bindData fills the doing and done segments of the shared
 * adapter from StockUploadDataManager, using rows of type 105 and 107, each under a type-103
 * title. Binding the doing segment also recomputes the batch control: the view gets PAUSE when a
 * doing item with a registered task matches the checked states, and RESUME otherwise. get must run
 * first, since it sets the view, adapter and segments the other methods use.
 */
package com.bralalix.newstudios.stock.upload.p;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.bralalix.newstudios.stock.upload.control.StockUploadUtils;
import com.bralalix.newstudios.stock.upload.provider.StockUploadDataManager;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.p.UploadContract;
import com.bralalix.newstudios.transport.upload.v.UploadListAdapter;

import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class StockUploadModule extends LifeCycleModule implements UploadContract.Present {

    private UploadContract.View mView;
    private UploadListAdapter mAdapter;
    private SegmentAdapter.Segment mDoingList;
    private SegmentAdapter.Segment mDoneList;

    private List<AdapterData<?>> mData;

    protected StockUploadModule(FragmentManager manager) {
        super(manager);
    }

    /**
     * Reassigns every collaborator on each call, so a module reused by ModuleLoader points at the
     * view and adapter passed last.
     */
    public static StockUploadModule get(UploadContract.View view, UploadListAdapter adapter, SegmentAdapter.Segment doingList, SegmentAdapter.Segment doneList) {
        StockUploadModule module = ModuleLoader.get(view, StockUploadModule.class);
        module.mView = view;
        module.mAdapter = adapter;
        module.mDoingList = doingList;
        module.mDoneList = doneList;
        module.mData = adapter.getData();
        return module;
    }

    @Override
    public void bindData() {
        mDoingList.clearItems();
        mDoneList.clearItems();

        List<UploadItem> doingList = StockUploadDataManager.getInstance().getDoingList();
        List<UploadItem> doneList = StockUploadDataManager.getInstance().getDoneList();

        // Both segments are already cleared, so an empty result only shows the empty view; no
        // title or batch action is set.
        if (doingList.isEmpty() && doneList.isEmpty()) {
            mView.setEmptyVisibility(true);
            return;
        }
        mView.setEmptyVisibility(false);

        bindDoingData(doingList);

        bindDoneData(doneList);
    }

    @Override
    public void bindDoingData(List<UploadItem> list) {
        if (list == null || list.isEmpty()) return;

        mAdapter.setSuppressNotify(true);

        mDoingList.clearItems();

        // The cleared segment gets a new title at index 0, and the batch control is recomputed
        // before the item rows are added.
        checkHasTopTitle(mDoingList, UploadListState.ItemState.DOING, list.size());

        checkBatchAction();

        for (UploadItem item : list) {
            // 105: doing item
            mDoingList.addItem(105, item);
        }

        mAdapter.setSuppressNotify(false);
    }

    /**
     * Reads the data manager's doing list, not the list being bound. If that list is empty, the
     * method returns and the view keeps its previous batch action.
     */
    @Override
    public void checkBatchAction() {
        List<UploadItem> list = StockUploadDataManager.getInstance().getDoingList();
        if (list.size() <= 0) return;

        int kind = 0;

        for (UploadItem item : list) {
            // Only items whose task id is known to UploadTaskManager can count. The loop stops at
            // the first match, since one match is enough to choose PAUSE.
            if (UploadTaskManager.getInstance().getTask(item.getTaskId()) != null) {
                int status = item.getLiveTaskStatus();

                // any task in status 3 or 2, or still active (waiting for the network, error code 3
                // or 4, which isFatalFailure covers), allows pausing the batch
                if (status == 3 || status == 2 || StockUploadUtils.isFatalFailure(item)) {
                    kind++;
                }
            }
            if (kind > 0) break;
        }

        if (kind > 0) {
            mView.changeBatchAction(UploadListState.ControlAction.PAUSE);
        } else {
            mView.changeBatchAction(UploadListState.ControlAction.RESUME);
        }
    }

    /**
     * Same as bindDoingData but for the done segment with type-107 rows, and without a
     * batch-action check.
     */
    @Override
    public void bindDoneData(List<UploadItem> list) {
        if (list == null || list.isEmpty()) return;

        mAdapter.setSuppressNotify(true);

        mDoneList.clearItems();

        checkHasTopTitle(mDoneList, UploadListState.ItemState.DONE, list.size());

        for (UploadItem item : list) {
            // 107: done item
            mDoneList.addItem(107, item);
        }

        mAdapter.setSuppressNotify(false);
    }

    /**
     * Adds a title only when the segment is empty; unlike the edit module, the title uses row type
     * 103.
     */
    @Override
    public void checkHasTopTitle(SegmentAdapter.Segment segment, int segmentType, int size) {
        if (segment.isEmpty()) {
            UploadListState title = new UploadListState();
            title.setSegmentType(segmentType);
            title.setSelectAll(false);
            title.setFold(false);
            title.setCount(size);
            title.setBatchAction(UploadListState.ControlAction.PAUSE);
            title.setSourceType(UploadListState.ContentKind.STOCK);
            // 103: segment title
            segment.addItem(103, title);
        }
    }
}
