/*
 * Drives the multi-select edit mode of the stock upload list. It fills the doing and done segments
 * of the shared adapter with rows of type 106 and 108, each under a type-104 title, and keeps two
 * selection lists in step with each row's selected flag. The toggle, segment-wide and move
 * handlers end with the same refresh steps: the title's select-all flag, the delete and
 * save-to-album button states, the overall select-all state and the selected count in the edit
 * title. get must run before anything else, since it sets the view, adapter, segments and data
 * list the other methods use.
 */
package com.bralalix.newstudios.stock.upload.p;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.bralalix.newstudios.stock.upload.StockUploadFragment;
import com.bralalix.newstudios.stock.upload.provider.StockUploadDataManager;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.p.UploadContract;
import com.bralalix.newstudios.transport.upload.v.UploadListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class StockUploadEditModule extends LifeCycleModule implements UploadContract.EditPresent {

    private StockUploadFragment mView;
    private UploadListAdapter mAdapter;
    private SegmentAdapter.Segment mDoingList;
    private SegmentAdapter.Segment mDoneList;

    /**
     * Items currently selected in the doing segment. The count and enable checks read it, and
     * getSelectDoingList hands it out directly.
     */
    private final List<UploadItem> mSelectDoingList = new ArrayList<>();
    private final List<UploadItem> mSelectDoneList = new ArrayList<>();

    /**
     * The adapter's data list as returned at get time; adapter positions passed to isDoingOne,
     * isDoneOne and the select methods index into it.
     */
    private List<AdapterData<?>> mData;

    protected StockUploadEditModule(FragmentManager manager) {
        super(manager);
    }

    /**
     * Fetches the module through ModuleLoader for this view and reassigns every collaborator on
     * each call, so a reused instance points at the adapter and segments passed last.
     */
    public static StockUploadEditModule get(StockUploadFragment view, UploadListAdapter adapter, SegmentAdapter.Segment doingList, SegmentAdapter.Segment doneList) {
        StockUploadEditModule module = ModuleLoader.get(view, StockUploadEditModule.class);
        module.mView = view;
        module.mAdapter = adapter;
        module.mDoingList = doingList;
        module.mDoneList = doneList;
        module.mData = adapter.getData();
        return module;
    }

    @Override
    public void bindData() {
        // Segments are cleared before the empty check, so an empty result leaves no stale rows.
        // That early return also clears the selection lists.
        mDoingList.clearItems();
        mDoneList.clearItems();

        List<UploadItem> doingList = StockUploadDataManager.getInstance().getDoingList();
        List<UploadItem> doneList = StockUploadDataManager.getInstance().getDoneList();

        // When both lists are empty, the bind methods never run, and they are what normally reset
        // and refresh the selection. So the same resets and refresh steps run here, which zeroes
        // the count and disables the buttons.
        if (doingList.isEmpty() && doneList.isEmpty()) {
            mView.setEmptyVisibility(true);
            mSelectDoingList.clear();
            mSelectDoneList.clear();
            checkDeleteSelectEnabled();
            checkSaveAllDoneFileToAlbumEnabled();
            checkSelectAll();
            changeEditModeTitle();
            return;
        }
        mView.setEmptyVisibility(false);

        // Selection is cleared before binding so each bind method takes its else branch and sets
        // every row's flag to false, and edit mode starts with nothing selected.
        mSelectDoingList.clear();
        mSelectDoneList.clear();

        bindDoingData(doingList);

        bindDoneData(doneList);
    }

    @Override
    public void bindDoingData(List<UploadItem> list) {
        // A null or empty list returns before notification is suppressed, so the suppress flag is
        // not left on.
        if (list == null || list.isEmpty()) return;

        // Notification stays suppressed while the segment is cleared, titled and refilled, and is
        // turned back on only after the refresh steps at the end.
        mAdapter.setSuppressNotify(true);

        mDoingList.clearItems();

        // The segment was just cleared, so checkHasTopTitle adds a fresh type-104 title at index 0
        // that carries the list size.
        checkHasTopTitle(mDoingList, UploadListState.ItemState.DOING, list.size());

        // Selection is matched by upload id, not by object, so a kept selection still applies to
        // new item objects from the data manager. With an empty selection list every row is
        // deselected; a row whose id is not in a non-empty selection keeps its current flag.
        for (UploadItem item : list) {
            if (mSelectDoingList.size() > 0) {
                boolean isExist = false;
                for (UploadItem uploadItem : mSelectDoingList) {
                    if (uploadItem.getUploadId().equals(item.getUploadId())) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    item.setSelected(true);
                }
            } else {
                item.setSelected(false);
            }

            // 106: doing item in edit mode
            mDoingList.addItem(106, item);
        }

        // The title counts as select-all when every row under it is selected. For example, 3 items
        // plus the title give a segment count of 4, so 3 selections are needed.
        updateDoingTitle(checkDoingSelectAll());

        checkDeleteSelectEnabled();

        checkSaveAllDoneFileToAlbumEnabled();

        checkSelectAll();

        changeEditModeTitle();

        mAdapter.setSuppressNotify(false);
    }

    /**
     * Mirrors bindDoingData for the done segment, using rows of type 108 and the done selection
     * list.
     */
    @Override
    public void bindDoneData(List<UploadItem> list) {
        if (list == null || list.isEmpty()) return;

        mAdapter.setSuppressNotify(true);

        mDoneList.clearItems();

        checkHasTopTitle(mDoneList, UploadListState.ItemState.DONE, list.size());

        for (UploadItem item : list) {
            if (mSelectDoneList.size() > 0) {
                boolean isExist = false;
                for (UploadItem uploadItem : mSelectDoneList) {
                    if (uploadItem.getUploadId().equals(item.getUploadId())) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    item.setSelected(true);
                }
            } else {
                item.setSelected(false);
            }

            // 108: done item in edit mode
            mDoneList.addItem(108, item);
        }

        updateDoneTitle(checkDoneSelectAll());

        checkDeleteSelectEnabled();

        checkSaveAllDoneFileToAlbumEnabled();

        checkSelectAll();

        changeEditModeTitle();

        mAdapter.setSuppressNotify(false);
    }

    /**
     * Rebuilds the doing selection from the rows' flags by scanning the whole adapter data list
     * for type-106 rows, so the list follows row order. The bind methods use it to restore that
     * selection by id on the next rebind.
     */
    @Override
    public void setSelectDoingOneId() {
        mSelectDoingList.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (isDoingOne(i)) {
                UploadItem item = (UploadItem) mData.get(i).getData();
                if (item.isSelected()) mSelectDoingList.add(item);
            }
        }
    }

    @Override
    public void setSelectDoneOneId() {
        mSelectDoneList.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (isDoneOne(i)) {
                UploadItem item = (UploadItem) mData.get(i).getData();
                if (item.isSelected()) mSelectDoneList.add(item);
            }
        }
    }

    /**
     * Moves a selection from the doing list to the done list when a selected doing item has the
     * same upload id. The passed item, not the stored one, is added to the done list. Without a
     * match nothing moves, but the done title and all refresh steps still run.
     */
    @Override
    public void addAndCheckOneSelectInDoneList(UploadItem item) {
        for (int i = 0; i < mSelectDoingList.size(); i++) {
            if (mSelectDoingList.get(i).getUploadId().equals(item.getUploadId())) {
                mSelectDoneList.add(item);
                mSelectDoingList.remove(i);
                break;
            }
        }

        updateDoneTitle(checkDoneSelectAll());

        checkDeleteSelectEnabled();

        checkSaveAllDoneFileToAlbumEnabled();

        checkSelectAll();

        changeEditModeTitle();
    }

    @Override
    public List<UploadItem> getSelectDoingList() {
        return mSelectDoingList;
    }

    @Override
    public List<UploadItem> getSelectDoneList() {
        return mSelectDoneList;
    }

    /**
     * Adds a title only to an empty segment, so on a filled segment this does nothing. A new title
     * starts unselected and unfolded, with the given count, PAUSE as its batch action and STOCK as
     * its source type.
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
            // 104: segment title in edit mode
            segment.addItem(104, title);
        }
    }

    @Override
    public void changeEditModeTitle() {
        mView.changeEditModeTitle(getSelectAllCount());
    }

    /**
     * For example, 2 selected doing items plus 1 done item give 3, which changeEditModeTitle
     * passes to the view.
     */
    @Override
    public int getSelectAllCount() {
        return mSelectDoingList.size() + mSelectDoneList.size();
    }

    @Override
    public int getDoingSelectCount() {
        return mSelectDoingList.size();
    }

    @Override
    public int getDoneSelectCount() {
        return mSelectDoneList.size();
    }

    /**
     * The minus one leaves out the title row. For an empty segment the target is -1, which no list
     * size can match, so this returns false.
     */
    @Override
    public boolean checkDoingSelectAll() {
        return getDoingSelectCount() == mDoingList.getCount() - 1;
    }

    @Override
    public boolean checkDoneSelectAll() {
        return getDoneSelectCount() == mDoneList.getCount() - 1;
    }

    @Override
    public void checkDeleteSelectEnabled() {
        mView.changeSelectDeleteEnabled(getDoingSelectCount() + getDoneSelectCount() > 0);
    }

    /**
     * Saving to the album is enabled only when done items are selected and no doing items are. For
     * example, 0 doing and 2 done enables it, while 1 doing and 2 done disables it.
     */
    @Override
    public void checkSaveAllDoneFileToAlbumEnabled() {
        mView.changeSaveAllDoneFileToAlbumEnabled(getDoingSelectCount() <= 0 && getDoneSelectCount() > 0);
    }

    /**
     * A segment with no rows is ignored, so the overall state depends only on the title flags of
     * the non-empty segments. With both segments empty it stays false.
     */
    @Override
    public void checkSelectAll() {
        boolean selectAll = false;
        if (mDoingList.getCount() > 0 && mDoneList.getCount() > 0) {
            if (isDoingSegmentSelectAll() && isDoneSegmentSelectAll()) {
                selectAll = true;
            }
        } else if (mDoingList.getCount() == 0 && mDoneList.getCount() > 0) {
            selectAll = isDoneSegmentSelectAll();
        } else if (mDoingList.getCount() > 0 && mDoneList.getCount() == 0) {
            selectAll = isDoingSegmentSelectAll();
        }
        mView.changeIsSelectAllState(selectAll);
    }

    /**
     * Classifies an adapter position by the row's view type; 106 marks a doing row in edit mode.
     */
    @Override
    public boolean isDoingOne(int position) {
        return mData.get(position).getType() == 106;
    }

    @Override
    public boolean isDoneOne(int position) {
        return mData.get(position).getType() == 108;
    }

    /**
     * Reads the select-all flag from the row at index 0. Returns false if the segment is empty or
     * that row is not a type-104 title.
     */
    @Override
    public boolean isDoingSegmentSelectAll() {
        if (mDoingList.getCount() <= 0) return false;

        AdapterData<?> adapterData = mDoingList.getItem(0);
        if (adapterData.getType() == 104) {
            UploadListState segmentTitle = (UploadListState) adapterData.getData();
            if (segmentTitle.isSelectAll()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDoneSegmentSelectAll() {
        if (mDoneList.getCount() <= 0) return false;

        AdapterData<?> adapterData = mDoneList.getItem(0);
        if (adapterData.getType() == 104) {
            UploadListState segmentTitle = (UploadListState) adapterData.getData();
            if (segmentTitle.isSelectAll()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the flag into the existing title object and passes it back through updateItem at
     * index 0. Does nothing if the segment is empty or its first row is not a title.
     */
    @Override
    public void updateDoingTitle(boolean isSelectAll) {
        if (!mDoingList.isEmpty()) {
            AdapterData<?> data = mDoingList.getItem(0);
            if (data.getType() == 104) {
                UploadListState segmentTitle = (UploadListState) data.getData();
                segmentTitle.setSelectAll(isSelectAll);
                mDoingList.updateItem(0, segmentTitle);
            }
        }
    }

    @Override
    public void updateDoneTitle(boolean isSelectAll) {
        if (!mDoneList.isEmpty()) {
            AdapterData<?> data = mDoneList.getItem(0);
            if (data.getType() == 104) {
                UploadListState segmentTitle = (UploadListState) data.getData();
                segmentTitle.setSelectAll(isSelectAll);
                mDoneList.updateItem(0, segmentTitle);
            }
        }
    }

    /**
     * Applies the flag to the doing segment first and then the done segment, and each pass runs
     * its own refresh steps, so the last refresh covers both segments.
     */
    @Override
    public void selectAll(boolean isSelectAll) {
        selectSegmentAll(UploadListState.ItemState.DOING, isSelectAll);
        selectSegmentAll(UploadListState.ItemState.DONE, isSelectAll);
    }

    /**
     * Toggles one doing row chosen by adapter position and copies the new flag into the selection
     * list; the contains check stops a row from being listed twice. Positions that are not type
     * 106, such as titles or done rows, are ignored.
     */
    @Override
    public void selectDoingOne(int position) {
        if (this.isDoingOne(position)) {
            AdapterData<?> data = mData.get(position);
            // updateItem takes an index within the segment, so the adapter position is converted
            // first.
            int sourcePosition = mAdapter.toRelativePosition(mDoingList, position);
            UploadItem item = (UploadItem) data.getData();
            item.setSelected(!item.isSelected());
            if (item.isSelected()) {
                if (!mSelectDoingList.contains(item)) mSelectDoingList.add(item);
            } else {
                mSelectDoingList.remove(item);
            }
            mDoingList.updateItem(sourcePosition, item);

            updateDoingTitle(checkDoingSelectAll());

            checkDeleteSelectEnabled();

            checkSaveAllDoneFileToAlbumEnabled();

            changeEditModeTitle();

            checkSelectAll();
        }
    }

    /**
     * Same toggle as selectDoingOne, applied to type-108 rows and the done selection list.
     */
    @Override
    public void selectDoneOne(int position) {
        if (isDoneOne(position)) {
            AdapterData<?> data = mData.get(position);
            int sourcePosition = mAdapter.toRelativePosition(mDoneList, position);
            UploadItem item = (UploadItem) data.getData();
            item.setSelected(!item.isSelected());
            if (item.isSelected()) {
                if (!mSelectDoneList.contains(item)) mSelectDoneList.add(item);
            } else {
                mSelectDoneList.remove(item);
            }
            mDoneList.updateItem(sourcePosition, item);

            updateDoneTitle(checkDoneSelectAll());

            checkDeleteSelectEnabled();

            checkSaveAllDoneFileToAlbumEnabled();

            changeEditModeTitle();

            checkSelectAll();
        }
    }

    /**
     * Sets the flag on every row of one segment through the two-argument select methods, which
     * change only the flag and the row. The selection list is then replaced as a whole, and the
     * title takes the requested flag directly instead of being recomputed.
     */
    @Override
    public void selectSegmentAll(int segmentType, boolean isSelectAll) {
        for (int i = 0; i < mData.size(); i++) {
            if (segmentType == UploadListState.ItemState.DOING) {
                selectDoingOne(i, isSelectAll);
            } else if (segmentType == UploadListState.ItemState.DONE) {
                selectDoneOne(i, isSelectAll);
            }
        }
        if (segmentType == UploadListState.ItemState.DOING) {
            updateDoingTitle(isSelectAll);
            mSelectDoingList.clear();
            // The list is refilled from the data manager rather than from the rows, so its size
            // equals the manager's doing list size.
            if (isSelectAll) mSelectDoingList.addAll(StockUploadDataManager.getInstance().getDoingList());
        } else if (segmentType == UploadListState.ItemState.DONE) {
            updateDoneTitle(isSelectAll);
            mSelectDoneList.clear();
            if (isSelectAll) mSelectDoneList.addAll(StockUploadDataManager.getInstance().getDoneList());
        }

        // For a segment type other than DOING or DONE, only these refresh steps have any effect.
        checkDeleteSelectEnabled();

        checkSaveAllDoneFileToAlbumEnabled();

        changeEditModeTitle();

        checkSelectAll();
    }

    /**
     * Sets the flag without touching the selection list or running any refresh step, so callers
     * such as selectSegmentAll must update the list and the buttons themselves.
     */
    @Override
    public void selectDoingOne(int position, boolean isSelect) {
        if (isDoingOne(position)) {
            AdapterData<?> data = mData.get(position);
            int sourcePosition = mAdapter.toRelativePosition(mDoingList, position);
            UploadItem item = (UploadItem) data.getData();
            item.setSelected(isSelect);
            mDoingList.updateItem(sourcePosition, item);
        }
    }

    @Override
    public void selectDoneOne(int position, boolean isSelect) {
        if (isDoneOne(position)) {
            AdapterData<?> data = mData.get(position);
            int sourcePosition = mAdapter.toRelativePosition(mDoneList, position);
            UploadItem item = (UploadItem) data.getData();
            item.setSelected(isSelect);
            mDoneList.updateItem(sourcePosition, item);
        }
    }
}
