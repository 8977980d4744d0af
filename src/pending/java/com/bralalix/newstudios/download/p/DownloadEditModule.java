/*
 * Drives the edit (multi-select) mode of a two-section download list. It fills the doing and done
 * sections of the shared adapter with selectable rows and keeps the selected entities of each
 * section in its own list. It pushes derived state back to the activity: delete enabled,
 * save-to-album enabled, select-all state and the edit title. Rows are told apart by view type:
 * 104 for a section title, 106 for a doing row and 108 for a done row. Each toggle or select-all
 * updates the row, the selection list and the section title. It then re-runs the check methods,
 * and the title must be updated first because the select-all checks read the title rows' selected
 * flags.
 */
package com.bralalix.newstudios.download.p;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.adapter.SegmentAdapter;
import com.bralalix.newstudios.download.DownloadListActivity;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.download.provider.DownloadItem;
import com.bralalix.newstudios.download.provider.DownloadManagerHolder;
import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.download.v.DownloadListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;

public class DownloadEditModule extends LifeCycleModule implements DownloadContract.EditPresent {
    /**
     * The adapter's own item list, indexed by global adapter position; the position-based methods
     * read it and convert to a section-local index through the adapter.
     */
    private List<AdapterData<?>> mData;

    private DownloadListActivity mView;

    private DownloadListAdapter mAdapter;

    private SegmentAdapter.Section mDoingList;

    private SegmentAdapter.Section mDoneList;


    /**
     * Selected doing and done entities; the getters hand out these same list instances, and every
     * enable, count and title check is derived from their sizes.
     */
    private final List<DownloadEntity> mSelectDoingList = new ArrayList<>();
    private final List<DownloadEntity> mSelectDoneList = new ArrayList<>();

    protected DownloadEditModule(FragmentManager manager) {
        super(manager);
    }

    /**
     * Fetches the module for the activity through ModuleLoader, then assigns the view, adapter,
     * both sections and the adapter's item list on every call. This wiring has to happen before
     * any other method runs, since they all dereference these fields.
     */
    public static DownloadEditModule get(
            DownloadListActivity view, DownloadListAdapter adapter,
            SegmentAdapter.Section doingList, SegmentAdapter.Section doneList) {
        DownloadEditModule mod = ModuleLoader.get(view, DownloadEditModule.class);
        mod.mView = view;
        mod.mAdapter = adapter;
        mod.mDoingList = doingList;
        mod.mDoneList = doneList;
        mod.mData = adapter.getItems();
        return mod;
    }


    @Override
    public void bindData() {
        mDoingList.clear2();
        mDoneList.clear2();

        final List<DownloadEntity> doingData = DownloadManagerHolder.getInstance().getDoingList();
        final List<DownloadEntity> doneData = DownloadManagerHolder.getInstance().getDoneList();

        // Clearing here means the bind calls below find no stored selection and mark every row
        // unselected. On the empty path, the buttons and title are refreshed to match.
        mSelectDoingList.clear();
        mSelectDoneList.clear();

        if (doingData.isEmpty() && doneData.isEmpty()) {
            checkDeleteSelectEnabled();
            checkSaveAllDoneFileToAlbumEnabled();
            checkSelectAll();
            changeEditModeTitle();
            mView.setEmptyLayoutVisible(true);
            return;
        }

        bindDoingData(doingData);
        bindDoneData(doneData);
    }



    /**
     * Returns before turning batch mode on when the list is null or empty, so batch mode is only
     * switched on when it is also switched off at the end.
     */
    @Override
    public void bindDoingData(List<DownloadEntity> doingData) {
        if (doingData == null || doingData.isEmpty()) {
            return;
        }
        mAdapter.setBatchMode(true);
        mDoingList.clear2();
        checkHasTopTitle(mDoingList, DownloadGroupItem.DownloadListType.DOING, doingData.size());

        for (DownloadEntity entity : doingData) {
            DownloadItem item = new DownloadItem();
            item.setEntity(entity);

            // A row is marked selected when its key matches a stored selection. With an empty
            // selection every row is set unselected. With a non-empty selection, rows that match
            // no key are left as constructed.
            if (mSelectDoingList.size() > 0) {
                for (DownloadEntity mItem : mSelectDoingList) {
                    if (mItem.key.equals(entity.key)) {
                        item.setSelected(true);
                        break;
                    }
                }
            } else {
                item.setSelected(false);
            }

            // 106: doing item in edit mode
            mDoingList.addItem(106, item);
        }
        // The title is updated before checkSelectAll because checkSelectAll reads the title's
        // selected flag rather than counting rows.
        updateDoingTitle(checkDoingSelectAll());
        checkDeleteSelectEnabled();
        checkSaveAllDoneFileToAlbumEnabled();
        checkSelectAll();
        changeEditModeTitle();
        mAdapter.setBatchMode(false);
    }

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

            if (mSelectDoneList.size() > 0) {
                for (DownloadEntity mItem : mSelectDoneList) {
                    if (mItem.key.equals(entity.key)) {
                        item.setSelected(true);
                        break;
                    }
                }
            } else {
                item.setSelected(false);
            }

            // Done rows hide their action in edit mode; the matching normal-mode rows show it.
            item.setShowAction(false);
            // 108: done item in edit mode
            mDoneList.addItem(108,item);
        }
        updateDoneTitle(checkDoneSelectAll());
        checkDeleteSelectEnabled();
        checkSaveAllDoneFileToAlbumEnabled();
        checkSelectAll();
        changeEditModeTitle();
        mAdapter.setBatchMode(false);
    }


    @Override
    public List<DownloadEntity> getSelectDoingList() {
        return mSelectDoingList;
    }

    @Override
    public List<DownloadEntity> getSelectDoneList() {
        return mSelectDoneList;
    }

    @Override
    public int getDoingSelectCount() {
        return mSelectDoingList.size();
    }

    @Override
    public int getDoneSelectCount() {
        return mSelectDoneList.size();
    }

    @Override
    public int getSelectAllCount() {
        return mSelectDoingList.size() + mSelectDoneList.size();
    }


    /**
     * A title row is added only when the section is empty, so callers clear the section first to
     * make it the section's first row, where the title updates and select-all checks look for it.
     * Its count is the entity count: three entities give a title with count 3.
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
            // 104: section title in edit mode
            mSection.addItem(104, titleItem);
        }
    }

    /**
     * Rebuilds the doing selection from scratch by scanning every adapter row of type 106 and
     * collecting the entities whose rows are selected, in adapter order; the done variant below
     * does the same for type 108.
     */
    @Override
    public void setSelectDoingOneId() {
        mSelectDoingList.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (isDoingOne(i)) {
                final DownloadItem mItem = (DownloadItem) mData.get(i).getData();
                if (mItem.isSelected()) {
                    final DownloadEntity mDoingItem = mItem.getEntity();
                    mSelectDoingList.add(mDoingItem);
                }
            }
        }
    }


    @Override
    public void setSelectDoneOneId() {
        mSelectDoneList.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (isDoneOne(i)) {
                final DownloadItem mItem = (DownloadItem) mData.get(i).getData();
                if (mItem.isSelected()) {
                    final DownloadEntity mDoneItem = mItem.getEntity();
                    mSelectDoneList.add(mDoneItem);
                }
            }
        }
    }


    /**
     * Both tests take a global adapter position and compare only the view type, so a title row
     * (104) is neither doing nor done.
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
     * The section's item count includes its title row, hence the minus one. Example: title plus 3
     * rows gives 4 items, so 3 selected means all selected. An empty section gives 0 - 1 = -1,
     * which no count matches, so it reports false.
     */
    @Override
    public boolean checkDoingSelectAll() {
        return getDoingSelectCount() == (mDoingList.getItemCount() - 1);
    }

    @Override
    public boolean checkDoneSelectAll() {
        return getDoneSelectCount() == (mDoneList.getItemCount() - 1);
    }


    /**
     * Changes the title only when item 0 is an edit-mode title (type 104), and writes it back with
     * setItem so the section sees the change.
     */
    @Override
    public void updateDoingTitle(boolean isSelected) {
        if (!mDoingList.isEmpty()) {
            final AdapterData<?> valueItem = mDoingList.getItem(0);
            if (valueItem.getType() == 104) {
                DownloadGroupItem groupItem = (DownloadGroupItem) valueItem.getData();
                groupItem.setSelected(isSelected);
                mDoingList.setItem(0, groupItem);
            }
        }
    }


    @Override
    public void updateDoneTitle(boolean isSelected) {
        if (!mDoneList.isEmpty()) {
            final AdapterData<?> valueItem = mDoneList.getItem(0);
            if (valueItem.getType() == 104) {
                DownloadGroupItem groupItem = (DownloadGroupItem) valueItem.getData();
                groupItem.setSelected(isSelected);
                mDoneList.setItem(0, groupItem);
            }
        }
    }





    /**
     * Delete is enabled when at least one row in either section is selected, for example 0 doing
     * and 2 done.
     */
    @Override
    public void checkDeleteSelectEnabled() {
        boolean isEnabled;
        final int doingCount = getDoingSelectCount();
        final int doneCount = getDoneSelectCount();

        if (doingCount + doneCount > 0) {
            isEnabled = true;
        } else {
            isEnabled = false;
        }

        mView.changeSelectDeleteEnabled(isEnabled);
    }

    @Override
    public void changeEditModeTitle() {
        mView.changeEditModeTitle(getSelectAllCount());
    }

    /**
     * With both sections non-empty both titles must be selected; with one empty only the other
     * counts; with both empty the state is false.
     */
    @Override
    public void checkSelectAll() {
        boolean isSelectAll = false;
        if (mDoingList.getItemCount() > 0 && mDoneList.getItemCount() > 0) {
            isSelectAll = isDoingSegmentSelectAll() && isDoneSegmentSelectAll();
        } else if (mDoingList.getItemCount() == 0 && mDoneList.getItemCount() > 0) {
            isSelectAll = isDoneSegmentSelectAll();
        } else if (mDoingList.getItemCount() > 0 && mDoneList.getItemCount() == 0) {
            isSelectAll = isDoingSegmentSelectAll();
        }
        mView.changeIsSelectAllState(isSelectAll);
    }

    /**
     * Reports the title flag, not a recount, so it is only as current as the last updateDoingTitle
     * call; an empty section or a non-title first row gives false.
     */
    @Override
    public boolean isDoingSegmentSelectAll() {
        if (mDoingList.getItemCount() <= 0) {
            return false;
        }
        final AdapterData<?> valueItem = mDoingList.getItem(0);
        if (valueItem.getType() == 104) {
            DownloadGroupItem groupItem = (DownloadGroupItem) valueItem.getData();
            Log.d("aaa---", "isDoingSegmentSelectAll: " + groupItem.isSelected());
            return groupItem.isSelected();
        } else {
            return false;
        }
    }

    @Override
    public boolean isDoneSegmentSelectAll() {
        if (mDoneList.getItemCount() <= 0) {
            return false;
        }
        final AdapterData<?> valueItem = mDoneList.getItem(0);
        if (valueItem.getType() == 104) {
            DownloadGroupItem groupItem = (DownloadGroupItem) valueItem.getData();
            Log.d("aaa---", "isDoneSegmentSelectAll: " + groupItem.isSelected());
            return groupItem.isSelected();
        } else {
            return false;
        }
    }


    /**
     * Save-to-album is enabled only when done rows alone are selected. With 0 doing and 2 done it
     * is enabled; with 1 doing and 2 done, or 0 and 0, it is not.
     */
    @Override
    public void checkSaveAllDoneFileToAlbumEnabled() {
        boolean isEnable = false;
        final int doingCount = getDoingSelectCount();
        final int doneCount = getDoneSelectCount();
        if (doingCount <= 0 && doneCount > 0) {
            isEnable = true;
        }
        mView.changeSaveAllDoneFileToAlbumEnabled(isEnable);
    }





    /**
     * When the entity's key matches a stored doing selection, the entity is appended to the done
     * selection and the matching doing entry is removed. The loop stops at the first match. Only
     * the done title is recomputed afterwards.
     */
    @Override
    public void addAndCheckOneSelectInDoneList(DownloadEntity entity) {
        for (int i = 0; i < mSelectDoingList.size(); i++) {
            if (mSelectDoingList.get(i).key.equals(entity.key)) {
                mSelectDoneList.add(entity);
                mSelectDoingList.remove(i);
                break;
            }
        }

        final boolean isSelectAllDone = checkDoneSelectAll();
        updateDoneTitle(isSelectAllDone);

        checkDeleteSelectEnabled();
        checkSaveAllDoneFileToAlbumEnabled();
        checkSelectAll();
        changeEditModeTitle();
    }



    /**
     * Toggles one doing row given its global position. Non-doing positions are ignored. The row's
     * action is also hidden. The global position is converted to the section-local index needed by
     * setItem.
     */
    @Override
    public void selectDoingOne(int position) {
        if (isDoingOne(position)) {
            AdapterData<?> valueItem = mData.get(position);
            final int localPosition = mAdapter.toLocalPosition(mDoingList, position);
            DownloadItem itemBean = (DownloadItem) valueItem.getData();

            itemBean.setShowAction(false);
            itemBean.setSelected(!itemBean.isSelected());

            if (itemBean.isSelected()) {
                // The contains check keeps the same entity from being added twice on a repeated
                // select.
                if (!mSelectDoingList.contains(itemBean.getEntity())) {
                    mSelectDoingList.add(itemBean.getEntity());
                }
            } else {
                mSelectDoingList.remove(itemBean.getEntity());
            }
            mDoingList.setItem(localPosition, itemBean);

            // The section title is recomputed from the new count before the remaining checks,
            // since checkSelectAll reads that title.
            final boolean isSelectAllDoing = checkDoingSelectAll();
            updateDoingTitle(isSelectAllDoing);

            checkDeleteSelectEnabled();
            checkSaveAllDoneFileToAlbumEnabled();
            changeEditModeTitle();
            checkSelectAll();
        }
    }

    @Override
    public void selectDoneOne(int position) {
        if (isDoneOne(position)) {
            AdapterData<?> valueItem = mData.get(position);
            final int localPosition = mAdapter.toLocalPosition(mDoneList, position);
            DownloadItem itemBean = (DownloadItem) valueItem.getData();

            itemBean.setSelected(!itemBean.isSelected());

            if (itemBean.isSelected()) {
                if (!mSelectDoneList.contains(itemBean.getEntity())) {
                    mSelectDoneList.add(itemBean.getEntity());
                }
            } else {
                mSelectDoneList.remove(itemBean.getEntity());
            }
            mDoneList.setItem(localPosition, itemBean);

            final boolean isSelectAllDone = checkDoneSelectAll();
            updateDoneTitle(isSelectAllDone);

            checkDeleteSelectEnabled();
            checkSaveAllDoneFileToAlbumEnabled();
            changeEditModeTitle();
            checkSelectAll();
        }
    }

    /**
     * Applies the same flag to the doing section and then the done section; each call runs the
     * full set of checks on its own.
     */
    @Override
    public void selectAll(boolean isSelectAll) {
        selectSegmentAll(DownloadGroupItem.DownloadListType.DOING, isSelectAll);
        selectSegmentAll(DownloadGroupItem.DownloadListType.DONE, isSelectAll);
    }

    /**
     * Walks every adapter position and lets the per-position overload ignore rows of the other
     * section. The overload only sets the row's flag; the selection list is then replaced below.
     */
    @Override
    public void selectSegmentAll(int segmentTag, boolean isSelectAll) {
        for (int i = 0; i < mData.size(); i++) {
            if (segmentTag == DownloadGroupItem.DownloadListType.DOING) {
                selectDoingOne(i, isSelectAll);
            } else if (segmentTag == DownloadGroupItem.DownloadListType.DONE) {
                selectDoneOne(i, isSelectAll);
            }
        }

        // The selection is not collected from the rows. It is cleared, and on select-all refilled
        // with the download manager's full list for that segment, so its size matches the
        // section's row count.
        if (segmentTag == DownloadGroupItem.DownloadListType.DOING) {
            updateDoingTitle(isSelectAll);
            mSelectDoingList.clear();
            if (isSelectAll) {
                mSelectDoingList.addAll(DownloadManagerHolder.getInstance().getDoingList());
            }
        } else if (segmentTag == DownloadGroupItem.DownloadListType.DONE) {
            updateDoneTitle(isSelectAll);
            mSelectDoneList.clear();
            if (isSelectAll) {
                mSelectDoneList.addAll(DownloadManagerHolder.getInstance().getDoneList());
            }
        }
        checkDeleteSelectEnabled();
        checkSaveAllDoneFileToAlbumEnabled();
        changeEditModeTitle();
        checkSelectAll();
    }


    /**
     * Sets the done row at this global position to the given flag without touching the selection
     * list or any title; selectSegmentAll does that bookkeeping afterwards.
     */
    @Override
    public void selectDoneOne(int position, boolean isSelectAll) {
        if (isDoneOne(position)) {
            AdapterData<?> valueItem = mData.get(position);
            final int localPosition = mAdapter.toLocalPosition(mDoneList, position);
            DownloadItem itemBean = (DownloadItem) valueItem.getData();

            itemBean.setSelected(isSelectAll);
            mDoneList.setItem(localPosition, itemBean);
        }
    }

    @Override
    public void selectDoingOne(int position, boolean isSelectAll) {
        if (isDoingOne(position)) {
            AdapterData<?> valueItem = mData.get(position);
            final int localPosition = mAdapter.toLocalPosition(mDoingList, position);
            DownloadItem itemBean = (DownloadItem) valueItem.getData();

            itemBean.setSelected(isSelectAll);
            mDoingList.setItem(localPosition, itemBean);
        }
    }

}
