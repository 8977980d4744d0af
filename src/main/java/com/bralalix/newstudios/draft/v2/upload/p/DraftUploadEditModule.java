/*
 * Drives the edit (multi-select) mode of the draft upload list, which has two segments: doing
 * uploads from the upload provider and done drafts loaded asynchronously from DraftDataUtil.
 * Selection is kept twice, as a flag on each row object and as the lists mSelectDoingList and
 * mSelectDoneList. Each change syncs the header row's select-all flag with those lists and then
 * refreshes the view's delete button, save-to-album button, select-all state and title count.
 * get() must be called before any other method, because it sets the view, adapter and segment
 * fields that everything else reads.
 */
package com.bralalix.newstudios.draft.v2.upload.p;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.DraftData;
import com.bralalix.newstudios.draft.v2.DraftDataUtil;
import com.bralalix.newstudios.draft.v2.upload.DraftUploadFragment;
import com.bralalix.newstudios.draft.v2.upload.provider.UploadProviderImpl;
import com.bralalix.newstudios.draft.v2.upload.v.DraftUploadAdapter;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * Doing rows use type 106, done rows use type 201, and the first row of a non-empty segment is a
 * type 104 header carrying an UploadListState.
 */
public class DraftUploadEditModule extends LifeCycleModule implements DraftUploadContract.EditPresent {
    private DraftUploadFragment mView;
    private DraftUploadAdapter mAdapter;
    private SegmentAdapter.Segment mDoingList;
    private SegmentAdapter.Segment mDoneList;
    /**
     * The adapter's flat data list. isDoingOne, isDoneOne and the select loops index it by adapter
     * position, so the positions span both segments.
     */
    private List<AdapterData<?>> mData;
    /**
     * These lists are the source of every count shown to the view; the row flags alone are not
     * counted.
     */
    private final List<UploadItem> mSelectDoingList = new ArrayList<>();
    private final List<DraftData> mSelectDoneList = new ArrayList<>();

    /**
     * Every call overwrites the four fields, so the most recent view, adapter and segments are the
     * ones in use.
     */
    public static DraftUploadEditModule get(DraftUploadFragment view, DraftUploadAdapter adapter, SegmentAdapter.Segment doingList, SegmentAdapter.Segment doneList) {
        final DraftUploadEditModule module = ModuleLoader.get(view, DraftUploadEditModule.class);
        module.mView = view;
        module.mAdapter = adapter;
        module.mDoingList = doingList;
        module.mDoneList = doneList;
        module.mData = module.mAdapter.getData();
        return module;
    }

    protected DraftUploadEditModule(FragmentManager manager) {
        super(manager);
    }

    @Override
    public void bindData() {
        // Clearing the doing selection before bindDoingData sends every provider item down the
        // else branch there, so all doing rows start unselected.
        mDoingList.clearItems();
        mDoneList.clearItems();
        final List<UploadItem> list = UploadProviderImpl.getInstance().getItems();
        mSelectDoingList.clear();
        //先重新构建在重新设置 选中
        bindDoingData(list);
        //加载已完成的草稿
        DraftDataUtil.loadAllDrafts().then(new DirectResolver<List<DraftData>, Void>() {
            @Override
            public Void resolve(final List<DraftData> doneList) {
                // A load that finishes after the module is destroyed is dropped without touching
                // the view or the lists.
                if (isDestroyed()) return null;
                // The empty page is shown only when both the provider list captured above and the
                // loaded drafts are empty.
                mView.setEmptyVisibility(list.isEmpty() && doneList.isEmpty());
                // The done selection is reset here rather than before the load, so the old done
                // selection stays in place until the drafts arrive.
                mSelectDoneList.clear();
                bindDoneData(doneList);
                return null;
            }

            @Override
            public Void reject(Exception e) {
                if (isDestroyed()) return null;
                e.printStackTrace();
                return null;
            }
        });
    }

    @Override
    public void bindDoingData(List<UploadItem> list) {
        // An empty or null list leaves the segment as it is, so after bindData cleared it the
        // segment has no header and no rows.
        if (list != null && !list.isEmpty()) {
            // Row inserts and title updates run while the adapter's suppress-notify flag is on.
            // The flag is turned off only at the end of this block.
            mAdapter.setSuppressNotify(true);
            mDoingList.clearItems();
            checkHasTopTitle(mDoingList, UploadListState.ItemState.DOING, list.size());
            for (var k : list) {
                // A kept selection is matched by upload id rather than by object, so a freshly
                // fetched UploadItem for the same upload gets its flag back. Items with no match
                // keep whatever flag they already carry.
                if (!mSelectDoingList.isEmpty()) {
                    for (var k1 : mSelectDoingList) {
                        if (k1.getUploadId().equals(k.getUploadId())) {
                            k.setSelected(true);
                            break;
                        }
                    }
                } else {
                    k.setSelected(false);
                }
                this.mDoingList.addItem(106, k);
            }
            // With 3 items, the segment holds 4 rows including the header; all 3 selected gives 3
            // == 4 - 1, so the header shows select-all.
            updateDoingTitle(checkDoingSelectAll());
            checkDeleteSelectEnabled();
            checkSaveAllDoneFileToAlbumEnabled();
            checkSelectAll();
            changeEditModeTitle();
            mAdapter.setSuppressNotify(false);
        }
    }

    @Override
    public void bindDoneData(List<DraftData> list) {
        if (list != null && !list.isEmpty()) {
            mAdapter.setSuppressNotify(true);
            mDoneList.clearItems();
            checkHasTopTitle(mDoneList, UploadListState.ItemState.DONE, list.size());
            for (var draftData : list) {
                if (!mSelectDoneList.isEmpty()) {
                    for (var k1 : mSelectDoneList) {
                        // Done drafts are matched by draft id with ==, the same way doing items
                        // are matched by upload id.
                        if (k1.getDraft_id() == draftData.getDraft_id()) {
                            draftData.setSelect(true);
                            break;
                        }
                    }
                } else {
                    draftData.setSelect(false);
                }
                this.mDoneList.addItem(201, draftData);
            }
            updateDoneTitle(checkDoneSelectAll());
            checkDeleteSelectEnabled();
            checkSaveAllDoneFileToAlbumEnabled();
            checkSelectAll();
            changeEditModeTitle();
            mAdapter.setSuppressNotify(false);
        }
    }

    @Override
    public void checkHasTopTitle(SegmentAdapter.Segment list, int type, int count) {
        // The header is added only to an empty segment, which is why both bind methods clear the
        // segment first. It starts unselected and unfolded, with batch action PAUSE and count set
        // to the list size.
        if (list.isEmpty()) {
            final UploadListState listState = new UploadListState();
            listState.setSegmentType(type);
            listState.setSelectAll(false);
            listState.setFold(false);
            listState.setCount(count);
            listState.setBatchAction(UploadListState.ControlAction.PAUSE);
            listState.setSourceType(UploadListState.ContentKind.DRAFT);
            list.addItem(104, listState);
        }
    }

    @Override
    public void addAndCheckOneSelectInDoneList(UploadItem task, DraftData draftData) {
        // If the finished task was selected while uploading, its new draft takes over that
        // selection. Otherwise nothing moves, and only the done title and the buttons are
        // refreshed.
        for (int i = 0; i < mSelectDoingList.size(); i++) {
            if (mSelectDoingList.get(i).getUploadId().equals(task.getUploadId())) {
                mSelectDoneList.add(draftData);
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
    public boolean isDoingOne(int index) {
        // mData.get throws for a position outside the adapter data, so callers pass positions from
        // the adapter.
        return mData.get(index).getType() == 106;
    }

    @Override
    public boolean isDoneOne(int index) {
        return mData.get(index).getType() == 201;
    }

    @Override
    public boolean isDoingSegmentSelectAll() {
        // Reads the select-all flag from the type 104 header. An empty segment, or one whose first
        // row is not a header, counts as not selected.
        if (mDoingList.getCount() > 0) {
            final AdapterData<?> item = mDoingList.getItem(0);
            if (item.getType() == 104) {
                return ((UploadListState) item.getData()).isSelectAll();
            }
        }
        return false;
    }

    @Override
    public boolean isDoneSegmentSelectAll() {
        if (mDoneList.getCount() > 0) {
            final AdapterData<?> item = mDoneList.getItem(0);
            if (item.getType() == 104) {
                return ((UploadListState) item.getData()).isSelectAll();
            }
        }
        return false;
    }

    /**
     * 全选和取消会触发 全选标题 修改视图文字
     */
    @Override
    public void selectAll(boolean select) {
        selectSegmentAll(UploadListState.ItemState.DOING, select);
        selectSegmentAll(UploadListState.ItemState.DONE, select);
    }

    @Override
    public void selectDoingOne(int position) {
        if (isDoingOne(position)) {
            final AdapterData<?> data = mData.get(position);
            // The adapter position is converted with toRelativePosition before updateItem is
            // called on the segment.
            int doingOnePosition = mAdapter.toRelativePosition(mDoingList, position);
            //点击正在处理或转码中的这部分
            final UploadItem task = (UploadItem) data.getData();
            task.setSelected(!task.isSelected());
            if (task.isSelected()) {
                // The contains check keeps the same item from being added twice when its flag and
                // the list have fallen out of step.
                if (!mSelectDoingList.contains(task)) {
                    mSelectDoingList.add(task);
                }
            } else {
                mSelectDoingList.remove(task);
            }
            mDoingList.updateItem(doingOnePosition, task);
            updateDoingTitle(checkDoingSelectAll());
            checkDeleteSelectEnabled();
            checkSaveAllDoneFileToAlbumEnabled();
            changeEditModeTitle();
            checkSelectAll();
        }
    }

    @Override
    public void selectDoneOne(int position) {
        if (isDoneOne(position)) {
            final AdapterData<?> data = mData.get(position);
            int doneOnePosition = mAdapter.toRelativePosition(mDoneList, position);
            //点击已完成的这部分
            final DraftData draftData = (DraftData) data.getData();
            draftData.setSelect(!draftData.isSelect());
            if (draftData.isSelect()) {
                if (!mSelectDoneList.contains(draftData)) {
                    mSelectDoneList.add(draftData);
                }
            } else {
                mSelectDoneList.remove(draftData);
            }
            mDoneList.updateItem(doneOnePosition, draftData);
            updateDoneTitle(checkDoneSelectAll());
            checkDeleteSelectEnabled();
            checkSaveAllDoneFileToAlbumEnabled();
            changeEditModeTitle();
            checkSelectAll();
        }
    }

    /**
     * Sets only the row's flag and redraws it; selectSegmentAll keeps the selection list and the
     * titles in sync afterwards.
     */
    @Override
    public void selectDoingOne(int position, boolean update) {
        // Sets only the row's flag and redraws it; selectSegmentAll brings the selection list and
        // the titles in line afterwards.
        if (isDoingOne(position)) {
            final AdapterData<?> data = mData.get(position);
            int doingOnePosition = mAdapter.toRelativePosition(mDoingList, position);
            final UploadItem task = (UploadItem) data.getData();
            task.setSelected(update);
            mDoingList.updateItem(doingOnePosition, task);
        }
    }

    @Override
    public void selectDoneOne(int position, boolean update) {
        if (isDoneOne(position)) {
            final AdapterData<?> data = mData.get(position);
            int doneOnePosition = mAdapter.toRelativePosition(mDoneList, position);
            final DraftData draftData = (DraftData) data.getData();
            draftData.setSelect(update);
            mDoneList.updateItem(doneOnePosition, draftData);
        }
    }

    @Override
    public void selectSegmentAll(int segType, boolean select) {
        // Every adapter position is visited, and the two-argument select methods ignore rows of
        // the other kind, so only rows of the requested segment change.
        for (int i = 0; i < mData.size(); i++) {
            if (segType == UploadListState.ItemState.DOING) {
                selectDoingOne(i, select);
            } else if (segType == UploadListState.ItemState.DONE) {
                selectDoneOne(i, select);
            }
        }
        // The view refresh is shared by all three branches below, and for the asynchronous branch
        // it runs inside the load callback.
        Runnable runnable = () -> {
            if (isDestroyed()) return;
            checkDeleteSelectEnabled();
            checkSaveAllDoneFileToAlbumEnabled();
            changeEditModeTitle();
            checkSelectAll();
        };
        if (segType == UploadListState.ItemState.DOING) {
            updateDoingTitle(select);
            mSelectDoingList.clear();
            if (select) {
                // The doing selection is rebuilt from the provider's current items, not from the
                // rows in the list.
                mSelectDoingList.addAll(UploadProviderImpl.getInstance().getItems());
            }
            runnable.run();
        } else if (segType == UploadListState.ItemState.DONE) {
            updateDoneTitle(select);
            mSelectDoneList.clear();
            if (select) {
                // Selecting all done drafts loads the drafts again, so the header flag changes at
                // once but the count and buttons catch up only when the load resolves. An empty
                // result leaves the selection empty and runs no refresh.
                DraftDataUtil.loadAllDrafts().then(new DirectResolver<List<DraftData>, Void>() {
                    @Override
                    public Void resolve(List<DraftData> draftDataList) {
                        if (isDestroyed()) return null;
                        if (draftDataList != null && !draftDataList.isEmpty()) {
                            mSelectDoneList.addAll(draftDataList);
                            runnable.run();
                        }
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        if (isDestroyed()) return null;
                        e.printStackTrace();
                        return null;
                    }
                });
            } else {
                // Deselecting needs no load, so the view is refreshed at once.
                runnable.run();
            }
        }
    }

    @Override
    public void setSelectDoingOneId() {
        // Rebuilds the doing selection from the row flags and keeps only items whose flag is set.
        mSelectDoingList.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (isDoingOne(i)) {
                //点击正在处理或转码中的这部分
                final UploadItem task = (UploadItem) mData.get(i).getData();
                if (task.isSelected()) {
                    mSelectDoingList.add(task);
                }
            }
        }
    }

    @Override
    public void setSelectDoneOneId() {
        mSelectDoneList.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (isDoneOne(i)) {
                //点击已完成的这部分
                final DraftData draftData = (DraftData) mData.get(i).getData();
                if (draftData.isSelect()) {
                    mSelectDoneList.add(draftData);
                }
            }
        }
    }

    /**
     * 修改选中的时候显示的内容-文字
     */
    @Override
    public void updateDoingTitle(boolean select) {
        // Does nothing unless the segment's first row is the type 104 header; updateItem(0, …)
        // then redraws that header.
        if (!mDoingList.isEmpty()) {
            final AdapterData<?> adapterData = mDoingList.getItem(0);
            if (adapterData.getType() == 104) {
                final UploadListState listState = (UploadListState) adapterData.getData();
                listState.setSelectAll(select);
                mDoingList.updateItem(0, listState);
            }
        }
    }

    @Override
    public void updateDoneTitle(boolean select) {
        if (!mDoneList.isEmpty()) {
            final AdapterData<?> adapterData = mDoneList.getItem(0);
            if (adapterData.getType() == 104) {
                final UploadListState listState = (UploadListState) adapterData.getData();
                listState.setSelectAll(select);
                mDoneList.updateItem(0, listState);
            }
        }
    }

    @Override
    public boolean checkDoingSelectAll() {
        // For an empty segment the count is 0, so the right side is -1 and the result is false.
        return getDoingSelectCount() == mDoingList.getCount() - 1;
    }

    @Override
    public boolean checkDoneSelectAll() {
        return getDoneSelectCount() == mDoneList.getCount() - 1;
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

    @Override
    public void checkSelectAll() {
        boolean select = false;
        // If only one segment has rows, that segment's header decides. If both have rows, both
        // headers must show select-all. If both are empty, the view gets false.
        if (mDoingList.isEmpty() || mDoneList.isEmpty()) {
            if (mDoingList.isEmpty() && !mDoneList.isEmpty()) {
                select = isDoneSegmentSelectAll();
            } else if (!mDoingList.isEmpty() && mDoneList.isEmpty()) {
                select = isDoingSegmentSelectAll();
            }
        } else {
            if (isDoingSegmentSelectAll() && isDoneSegmentSelectAll()) {
                select = true;
            }
        }
        mView.changeIsSelectAllState(select);
    }

    @Override
    public void changeEditModeTitle() {
        mView.changeEditModeTitle(getSelectAllCount());
    }

    @Override
    public void checkDeleteSelectEnabled() {
        // Example: 0 doing and 2 done selected gives 2, so delete is enabled; it is disabled only
        // when both counts are 0.
        boolean enabled = getDoingSelectCount() + getDoneSelectCount() > 0;
        mView.changeSelectDeleteEnabled(enabled);
    }

    @Override
    public void checkSaveAllDoneFileToAlbumEnabled() {
        // Example: 0 doing and 2 done selected enables save-to-album, while 1 doing and 2 done
        // disables it.
        boolean enabled = getDoingSelectCount() <= 0 && getDoneSelectCount() > 0;
        mView.changeSaveAllDoneFileToAlbumEnabled(enabled);
    }

    @Override
    public List<UploadItem> getSelectDoingList() {
        // The field itself is returned, so any change the caller makes alters the selection
        // directly.
        return mSelectDoingList;
    }

    @Override
    public List<DraftData> getSelectDoneList() {
        return mSelectDoneList;
    }
}
