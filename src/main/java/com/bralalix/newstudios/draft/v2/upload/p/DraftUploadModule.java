/*
 * Fills the draft upload list in normal (non-edit) mode. It puts provider upload items into the
 * doing segment and drafts loaded asynchronously from DraftDataUtil into the done segment, each
 * under a header row built by checkHasTopTitle. While building the doing rows it also sets the
 * view's batch pause/resume control from the live state of the upload tasks. get() has to run
 * first, because it stores the view, adapter and segments that the other methods use.
 */
package com.bralalix.newstudios.draft.v2.upload.p;

import androidx.fragment.app.FragmentManager;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.DraftData;
import com.bralalix.newstudios.draft.v2.DraftDataUtil;
import com.bralalix.newstudios.draft.v2.upload.DraftUploadActivity2;
import com.bralalix.newstudios.draft.v2.upload.control.DraftUploadControlImpl;
import com.bralalix.newstudios.draft.v2.upload.provider.UploadProviderImpl;
import com.bralalix.newstudios.draft.v2.upload.v.DraftUploadAdapter;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;

import java.util.List;

import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.utils.async.resolver.DirectResolver;

public class DraftUploadModule extends LifeCycleModule implements DraftUploadContract.Present {
    private static final String TAG = "draft_upload_module";
    private DraftUploadContract.View mView;
    private DraftUploadAdapter mAdapter;
    private SegmentAdapter.Segment mDoingList;
    private SegmentAdapter.Segment mDoneList;
    private List<AdapterData<?>> mData;

    /**
     * Each call reassigns the fields, so the latest view, adapter and segments take effect.
     */
    public static DraftUploadModule get(DraftUploadContract.View view, DraftUploadAdapter adapter, SegmentAdapter.Segment doingList, SegmentAdapter.Segment doneList) {
        final DraftUploadModule module = ModuleLoader.get(view, DraftUploadModule.class);
        module.mView = view;
        module.mAdapter = adapter;
        module.mDoingList = doingList;
        module.mDoneList = doneList;
        module.mData = module.mAdapter.getData();
        return module;
    }

    protected DraftUploadModule(FragmentManager manager) {
        super(manager);
    }

    @Override
    public void bindData() {
        mDoingList.clearItems();
        mDoneList.clearItems();
        // This list is captured for the callback below, so the empty check uses the doing items as
        // they were when bindData started.
        final List<UploadItem> list = UploadProviderImpl.getInstance().getItems();
        bindDoingData(list);
        //加载已完成的草稿
        DraftDataUtil.loadAllDrafts().then(new DirectResolver<List<DraftData>, Void>() {
            @Override
            public Void resolve(final List<DraftData> doneList) {
                if (isDestroyed()) return null;
                // A result that arrives after the module is destroyed is dropped. Otherwise the
                // empty page is shown only when both lists are empty.
                mView.setEmptyVisibility(list.isEmpty() && doneList.isEmpty());
                bindDoneData(doneList);
                return null;
            }

            @Override
            public Void reject(Exception e) {
                if (isDestroyed()) return null;
                e.printStackTrace();
                // When the draft load fails, the empty page depends on the doing items alone.
                mView.setEmptyVisibility(list.isEmpty());
                return null;
            }
        });
    }

    @Override
    public void bindDoingData(List<UploadItem> list) {
        if (list != null && !list.isEmpty()) {
            mAdapter.setSuppressNotify(true);
            mDoingList.clearItems();
            checkHasTopTitle(mDoingList, UploadListState.ItemState.DOING, list.size());
            // Runs after the header exists and reads the provider's items again, not the list
            // passed in.
            checkBatchAction();
            for (var k : list) {
                // Rows here use types 105 and 200, with a header of type 103, while the edit
                // module uses 106, 201 and 104.
                this.mDoingList.addItem(105, k);
            }
            mAdapter.setSuppressNotify(false);
        }
    }

    @Override
    public void bindDoneData(List<DraftData> list) {
        if (list != null && !list.isEmpty()) {
            mAdapter.setSuppressNotify(true);
            mDoneList.clearItems();
            checkHasTopTitle(mDoneList, UploadListState.ItemState.DONE, list.size());
            for (var k : list) {
                this.mDoneList.addItem(200, k);
            }
            mAdapter.setSuppressNotify(false);
        }
    }

    /**
     * 检查转码任务批量功能是否可以设置继续／暂停
     */
    @Override
    public void checkBatchAction() {
        final List<UploadItem> list = UploadProviderImpl.getInstance().getItems();
        // With no provider items, the view's batch control keeps its current state.
        if (list.isEmpty()) return;
        //存在满足状态条件的任务时显示批量暂停
        for (UploadItem item : list) {
            // Items whose task is not registered with UploadTaskManager are skipped, so they
            // cannot switch the control to PAUSE.
            if (UploadTaskManager.getInstance().getTask(item.getTaskId()) == null) continue;
            final int liveTaskStatus = item.getLiveTaskStatus();
            // The first registered item with live status 3 or 2, or one that
            // DraftUploadControlImpl.isErrored accepts, sets PAUSE and ends the scan. If none
            // matches, RESUME is set.
            if (liveTaskStatus == 3
                    || liveTaskStatus == 2
                    || DraftUploadControlImpl.isErrored(item)) {
                mView.changeBatchAction(UploadListState.ControlAction.PAUSE);
                return;
            }
        }
        mView.changeBatchAction(UploadListState.ControlAction.RESUME);
    }

    /**
     * 列表为空时插入段落标题
     */
    @Override
    public void checkHasTopTitle(SegmentAdapter.Segment list, int type, int count) {
        // The header is inserted only into an empty segment, so callers clear the segment first;
        // its count is the list size passed in.
        if (list.isEmpty()) {
            final UploadListState listState = new UploadListState();
            listState.setSegmentType(type);
            listState.setSelectAll(false);
            listState.setFold(false);
            listState.setCount(count);
            listState.setBatchAction(UploadListState.ControlAction.PAUSE);
            listState.setSourceType(UploadListState.ContentKind.DRAFT);
            list.addItem(103, listState);
        }
        // This runs on every call, even when a header already exists, and only when the hosting
        // activity is DraftUploadActivity2.
        if (getActivity() instanceof DraftUploadActivity2) {
            ((DraftUploadActivity2) getActivity()).setLaunchState(0);
        }
    }
}
