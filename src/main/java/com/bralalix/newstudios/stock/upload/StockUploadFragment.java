/*
 * Shows the user's stock uploads in one RecyclerView that is split into two adapter segments:
 * in-progress uploads and completed uploads, each headed by a title row. A StockUploadModule fills
 * the segments in normal mode and a StockUploadEditModule fills them in edit mode, and the hosting
 * activity's ITransportAction decides which mode applies. While the fragment is resumed it listens
 * to StockUploadDataManager events and to metered-network policy changes. onPause drops those
 * listeners and empties both segments, and onResume rebuilds them. Row actions such as pause,
 * resume, delete, fold and select arrive through the listener and contract callbacks, and they all
 * work on the adapter's shared flat item list.
 */
package com.bralalix.newstudios.stock.upload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.User;
import com.ns.module.common.databinding.FragmentStockUploadListBinding;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.stock.upload.control.StockUploadUtils;
import com.bralalix.newstudios.stock.upload.provider.StockUploadDataManager;
import com.bralalix.newstudios.stock.upload.p.StockUploadEditModule;
import com.bralalix.newstudios.stock.upload.p.StockUploadModule;
import com.bralalix.newstudios.transport.ITransportAction;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.download.v.DownloadListDecoration;
import com.bralalix.newstudios.transport.upload.core.video.VideoUploader;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;
import com.bralalix.newstudios.transport.upload.p.UploadContract;
import com.bralalix.newstudios.transport.upload.v.UploadListAdapter;
import com.bralalix.newstudios.transport.upload.v.holder.OnUploadItemClickListener;
import com.bralalix.newstudios.transport.upload.v.holder.UploadArticleHelper;
import com.bralalix.newstudios.util.AppRouter;

import clicktrack.ClickTracker;
import app.stats.LoginRouter;
import app.route.WebRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.resolver.Deferred;

/**
 * The fragment is itself the listener for row clicks, session login and logout, connectivity
 * changes and metered-policy LiveData. This lets each registration pass `this`, and the matching
 * removal in onPause or onDestroy pass the same object.
 */
public class StockUploadFragment extends BaseMagicFragment implements OnUploadItemClickListener, UploadContract.View, MagicSession.UserEventLogout
        , MagicSession.UserEventLogin, NSDownloadConnectionUtils.OnConnectionChangeListener, Observer<MeteredDownloadPolicy.MeteredStateChange> {

    /**
     * Inflated in onCreate, so it already exists when onViewCreated wires up its child views.
     */
    private FragmentStockUploadListBinding binding;

    private UploadListAdapter adapter;
    /**
     * The adapter's flat data list, covering both segments. Positions handed to callbacks index
     * into this list, and they are converted to segment-relative positions with toRelativePosition
     * before a segment is changed.
     */
    private List<AdapterData<?>> items;

    /**
     * When populated, index 0 of each segment is its title row (type 103 or 104 holding an
     * UploadListState), and upload rows follow from index 1.
     */
    private SegmentAdapter.Segment doingSegment;
    private SegmentAdapter.Segment doneSegment;
    private StockUploadModule module;
    private StockUploadEditModule editModule;
    /**
     * Holds the last per-item delete dialog, so that a new completed item arriving in addedToDone
     * can dismiss it.
     */
    private AlertDialog dialog;
    private ITransportAction transportAction;
    private RecyclerView recyclerView;
    private LayoutManagerWithCompleted layoutManager;

    /**
     * When a segment is folded it holds only its title row. The flag keeps the empty checks from
     * removing that lone title, and it stops addedToDone from inserting rows.
     */
    private boolean doingFolded;
    private boolean doneFolded;

    public StockUploadFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and handed to the base fragment's setContentView, rather than
        // being returned from onCreateView.
        binding = FragmentStockUploadListBinding
                .inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        // These two registrations are undone in onDestroy, not onPause, so connection and login
        // events still reach the fragment while it is paused.
        NSDownloadConnectionUtils.addConnectionChangeListener(this);
        MagicSession.getInstance().addEventListener(this);
        // Edit mode, select-all state, the edit-button state and the title text are all read from
        // or reported to this host object.
        if (getActivity() instanceof ITransportAction) {
            transportAction = (ITransportAction) getActivity();
        }
        // Hidden by default. toggleEditMode and onResume show it only while the host is in edit
        // mode.
        binding.bottomActionView.setVisibility(View.GONE);
        binding.deleteAllText.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            showDeleteSelectedDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.notLoginView.getRoot().setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            if (getActivity() != null) {
                LoginRouter.startLogin(getActivity());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        recyclerView = binding.recyclerView;
        // Turning off change animations stops rows from cross-fading on every updateItem or
        // notifyItemChanged, which happen often for progress and title counts.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        recyclerView.addItemDecoration(new DownloadListDecoration(getActivity()));
        layoutManager = new LayoutManagerWithCompleted(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new UploadListAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The doing group is added first, so it sits above the done group in the list. The item
        // list is read only after both groups exist.
        doingSegment = adapter.addGroup(101);
        doneSegment = adapter.addGroup(102);
        items = adapter.getData();

        // The module needs the adapter and both segments, so it has to be created after they are
        // set up.
        module = StockUploadModule.get(this, adapter, doingSegment, doneSegment);
    }

    @Override
    protected void setLoadingVisible(boolean visible) {
        super.setLoadingVisible(visible);
    }

    /**
     * A count of 1 means only the title row is left. For example, deleting the last upload takes
     * the count from 2 to 1, and the title is then removed. When the segment is folded the title
     * stays, so the user can still unfold it.
     */
    private void checkDoingEmpty() {
        if (doingSegment.getCount() == 1 && !doingFolded) {
            doingSegment.removeItemAt(0);
        }
        // The empty layout depends on both segments together, because items is the combined list.
        if (items.size() <= 0) {
            setEmptyVisibility(true);
        }
    }

    private void checkDoneEmpty() {
        if (doneSegment.getCount() == 1 && !doneFolded) {
            doneSegment.removeItemAt(0);
        }
        if (items.size() <= 0) {
            setEmptyVisibility(true);
        }
    }

    /**
     * Holds the combined subscription group made in subscribeToEvents. onResume sets a new group
     * through that method, and onPause calls setCurrent(null).
     */
    private final SerialDisposable<IDisposable> disposables = new SerialDisposable<>();

    private void subscribeToEvents() {
        // Every handle returned by an on(...) call below is added to this list, which is the one
        // wrapped into the current group.
        List<IDisposable> target = new ArrayList<>();
        disposables.setCurrent(Disposables.combineList(target));
        StockUploadFragment that = this;
        target.add(StockUploadDataManager.getInstance().removedFromDoing
                .on(uploadItem -> {
                    // Notifications are suppressed while rows are removed during the scan, and
                    // they are turned back on after the empty check.
                    that.adapter.setSuppressNotify(true);
                    //移除上传列表中所删除的Item
                    for (int i = 0; i < that.items.size(); i++) {
                        AdapterData<?> item = that.items.get(i);
                        switch (item.getType()) {
                            case 105://上传中的条目
                            case 106:
                                UploadItem data = (UploadItem) item.getData();
                                if (data != null) {
                                    // Rows are matched by uploadId, not by object identity. The
                                    // absolute index i is converted to a position inside the doing
                                    // segment before removal.
                                    if (data.getUploadId().equals(uploadItem.getUploadId())) {
                                        int position = that.adapter.toRelativePosition(that.doingSegment, i);
                                        that.doingSegment.removeItemAt(position);
                                    }
                                }
                                break;
                        }
                    }
                    //需要判断是否删除为空
                    that.checkDoingEmpty();
                    that.adapter.setSuppressNotify(false);
                }));
        target.add(StockUploadDataManager.getInstance().addedToDone
                .on(uploadItem -> {
                    // A new completed item always makes the list non-empty, so the empty view is
                    // hidden first, even when the done segment is folded.
                    that.setEmptyVisibility(false);//显示上传列表
                    if (that.transportAction.isEditMode()) {
                        //已完成列表添加或删除标题
                        that.editModule.checkHasTopTitle(that.doneSegment, UploadListState.ItemState.DONE, 1);
                        //刷新已完成标题
                        that.editModule.updateDoneTitle(false);
                    } else {
                        // The title row is ensured before the fold check, so a folded done segment
                        // still has its header.
                        that.module.checkHasTopTitle(that.doneSegment, UploadListState.ItemState.DONE, 1);
                    }
                    if (that.doneFolded) {//已折叠
                        return;
                    }
                    // Inserting a row shifts absolute positions, so a delete dialog still open on
                    // an old position is closed.
                    if (that.dialog != null) {
                        that.dialog.dismiss();
                    }
                    // In edit mode, a selected in-progress item keeps its selection when it
                    // finishes: it is added to the done selection and shown as selected.
                    if (that.transportAction.isEditMode()) {
                        //在已选的上传中条目里找到ID相同的, 把完成的数据加入已完成的选择列表
                        for (UploadItem item : that.editModule.getSelectDoingList()) {
                            if (item.getUploadId().equals(uploadItem.getUploadId())) {
                                that.editModule.addAndCheckOneSelectInDoneList(uploadItem);
                                //修改这个数据, 让他展示为选中状态
                                item.setSelected(true);
                                break;
                            }
                        }
                    } else {
                        //都先选择为未选
                        uploadItem.setSelected(false);
                    }
                    //108: 编辑模式下的已完成条目, 107: 已完成条目
                    that.doneSegment.insertItem(1, that.transportAction.isEditMode() ? 108 : 107, uploadItem);
                    that.recyclerView.postDelayed(() -> that.checkAudit(), 300L);
                }));
        // Count events rewrite the title counts. A count of 0 clears that whole segment, title
        // included.
        target.add(StockUploadDataManager.getInstance().doingCount
                .on(count -> that.updateDoingSegmentTopTitle(count)));
        target.add(StockUploadDataManager.getInstance().doneCount
                .on(count -> that.updateDoneSegmentTopTitle(count)));

        target.add(StockUploadDataManager.getInstance().listLoaded
                .on(o -> {
                    // A finished list load rebuilds the normal-mode view.
                    if (that.module != null) {
                        that.module.bindData();
                    }
                }));
    }

    //立即上传
    private void resumeItem(UploadItem item, int position) {
        // The upload resumes right away when metered use is allowed or the device is not on mobile
        // data. Otherwise a dialog asks first, and the upload resumes only if metered use is
        // allowed once the dialog reports back. `position` is an absolute adapter position, and
        // its row refresh is posted to a Handler instead of running inline.
        if (MeteredDownloadPolicy.isMeteredAllowed() || !NSDownloadConnectionUtils.isMobileNetwork()) {
            StockUploadUtils.getInstance().resume(item);
            final StockUploadFragment that = this;
            new Handler().post(() -> that.adapter.notifyItemChanged(position));
        } else {
            if (getActivity() == null) {
                return;
            }
            final StockUploadFragment that = this;
            MeteredDownloadPolicy.showAllowDownloadDialog(getActivity(), () -> {
                if (MeteredDownloadPolicy.isMeteredAllowed()) {
                    StockUploadUtils.getInstance().resume(item);
                    new Handler().post(() -> that.adapter.notifyItemChanged(position));
                }
            });
        }
    }

    /**
     * Confirmation for deleting every selected row. The dialog cannot be cancelled, so only its
     * two buttons close it, and the positive button calls deleteSelectAll.
     */
    private void showDeleteSelectedDialog() {
        if (getActivity() == null) {
            return;
        }
        final StockUploadFragment that = this;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.upload_delete_done_title)
                .setMessage("上传成功的任务,仅删除上传记录")
                .setPositiveButton(R.string.ok, (di, i) -> {
                    ClickTracker.onDialogClick(di, i);
                    that.deleteSelectAll();
                    SensorsDataAutoTrackHelper.trackDialog(di, i);
                })
                .setNegativeButton(R.string.cancel, (di, i) -> {
                    ClickTracker.onDialogClick(di, i);
                    di.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(di, i);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void changeSelectDeleteEnabled(boolean isEnable) {
        binding.deleteAllText.setEnabled(isEnable);
    }

    @Override
    public void changeSaveAllDoneFileToAlbumEnabled(boolean isEnable) {

    }

    @Override
    public void changeIsSelectAllState(boolean isSelectAll) {
        transportAction.onSelectAllStateChanged(isSelectAll);
    }

    @Override
    public void changeBatchAction(int batchAction) {
        //更新全部上传，暂停 标题
        if (doingSegment.getCount() > 0) {
            AdapterData<?> DoingtopAdapterData = doingSegment.getItem(0);
            if (DoingtopAdapterData.getType() == 103) {
                UploadListState doingTopState = (UploadListState) DoingtopAdapterData.getData();
                doingTopState.setBatchAction(batchAction);
                doingSegment.updateItem(0, doingTopState);
            }
        }
    }

    @Override
    public void changeEditModeTitle(int selectedSize) {
        transportAction.onEditModeTitleChanged(selectedSize);
    }

    @Override
    public void toggleEditMode() {
        // The host's mode has already been switched when this runs. Entering edit mode creates a
        // fresh edit module and binds it, and leaving edit mode rebinds the normal module.
        binding.bottomActionView.setVisibility(transportAction.isEditMode() ? View.VISIBLE : View.GONE);
        if (transportAction.isEditMode()) {
            editModule = StockUploadEditModule.get(this, adapter, doingSegment, doneSegment);
            editModule.bindData();
        } else {
            module.bindData();
        }
    }

    @Override
    public void checkAudit() {

    }

    @Override
    public void updateDoingSegmentTopTitle(int count) {
        //Doing的标题
        //更新正在上传的标题
        if (!doingSegment.isEmpty()) {//队列不为空
            AdapterData<?> doingtopAdapterData = doingSegment.getItem(0);
            if (doingtopAdapterData != null) {//第一个item不为空
                if (doingtopAdapterData.getType() == 103 || doingtopAdapterData.getType() == 104) {//是标题
                    UploadListState topDoingState = (UploadListState) doingtopAdapterData.getData();
                    topDoingState.setCount(count);
                    doingSegment.updateItem(0, topDoingState);
                }
            }
            if (count == 0) {
                //清空doingSegment
                doingSegment.clearItems();
            }
        }
    }

    @Override
    public void updateDoneSegmentTopTitle(int count) {
        //更新已经完成的标题
        if (!doneSegment.isEmpty()) {
            AdapterData<?> doneTopAdapterData = doneSegment.getItem(0);
            if (doneTopAdapterData != null) {
                if (doneTopAdapterData.getType() == 103 || doneTopAdapterData.getType() == 104) {
                    UploadListState topDoneState = (UploadListState) doneTopAdapterData.getData();
                    topDoneState.setCount(count);
                    doneSegment.updateItem(0, topDoneState);
                }
            }
            if (count == 0) {
                //清空doneSegment
                doneSegment.clearItems();
            }
        }
    }

    @Override
    public void onSelectOne(int segmentType, int itemPosition) {
        // itemPosition is passed on unchanged to the edit module, which decides how to interpret
        // it.
        if (segmentType == UploadListState.ItemState.DOING) {
            editModule.selectDoingOne(itemPosition);
        } else if (segmentType == UploadListState.ItemState.DONE) {
            editModule.selectDoneOne(itemPosition);
        }
    }

    @Override
    public void onSelectSegmentAll(int listType, boolean isSelect) {
        editModule.selectSegmentAll(listType, isSelect);
    }

    @Override
    public void selectAll() {
        // Passing the opposite of the host's current state turns one button into a select-all /
        // clear-all toggle.
        editModule.selectAll(!transportAction.isSelectAll());
    }

    @Override
    public void onDeleteOne(int segmentType, int itemPosition) {
        // Each branch builds a non-cancelable confirmation dialog and stores it in `dialog`. The
        // lambda captures the absolute position, which is why addedToDone dismisses the dialog
        // before inserting rows.
        if (getActivity() != null) {
            if (segmentType == UploadListState.ItemState.DOING) {//正在上传列表
                final StockUploadFragment that = this;
                dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.download_delete_text)
                        .setPositiveButton(R.string.ok, (di, i) -> {
                            ClickTracker.onDialogClick(di, i);
                            that.deleteDoingOne(itemPosition);
                            SensorsDataAutoTrackHelper.trackDialog(di, i);
                        })
                        .setNegativeButton(R.string.cancel, (di, i) -> {
                            ClickTracker.onDialogClick(di, i);
                            di.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(di, i);
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            } else if (segmentType == UploadListState.ItemState.DONE) {//已完成上传列表
                final StockUploadFragment that = this;
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.upload_delete_done_title)
                        .setMessage("上传成功的任务,仅删除上传记录")
                        .setPositiveButton(R.string.ok, (di, i) -> {
                            ClickTracker.onDialogClick(di, i);
                            that.deleteDoneOne(itemPosition);
                            SensorsDataAutoTrackHelper.trackDialog(di, i);
                        })
                        .setNegativeButton(R.string.cancel, (di, i) -> {
                            ClickTracker.onDialogClick(di, i);
                            di.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(di, i);
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            }
        }
    }

    @Override
    public void deleteDoingOne(int itemPosition) {
        // itemPosition indexes the combined list. Only type-105 rows are deleted here: the upload
        // is removed through StockUploadUtils, and its row is removed after converting to a
        // segment position. The empty check and the title count from the manager's doing list run
        // for every row type.
        final AdapterData<?> item = items.get(itemPosition);
        switch (item.getType()) {
            case 105://上传中的条目
                final UploadItem data = (UploadItem) item.getData();
                StockUploadUtils.getInstance().delete(data);
                itemPosition = adapter.toRelativePosition(doingSegment, itemPosition);
                doingSegment.removeItemAt(itemPosition);
                break;
        }
        //需要判断是否删除为空
        checkDoingEmpty();
        updateDoingSegmentTopTitle(StockUploadDataManager.getInstance().getDoingList().size());
    }

    @Override
    public void deleteDoneOne(int itemPosition) {
        // Same flow as deleteDoingOne, but only type-107 rows are deleted, and the title count
        // comes from the manager's done list.
        final AdapterData<?> item = items.get(itemPosition);
        switch (item.getType()) {
            case 107://已完成的条目
                final UploadItem data = (UploadItem) item.getData();
                StockUploadUtils.getInstance().delete(data);
                itemPosition = adapter.toRelativePosition(doneSegment, itemPosition);
                doneSegment.removeItemAt(itemPosition);
                break;
        }
        //判断是否为空
        checkDoneEmpty();
        updateDoneSegmentTopTitle(StockUploadDataManager.getInstance().getDoneList().size());
    }

    @Override
    public void onDoingListFoldListener(boolean isFold) {
        // Folding in edit mode first calls setSelectDoingOneId on the edit module. The title is
        // then marked folded, and every row after index 1 is removed with notifications
        // suppressed. Unfolding rebinds the full doing list from the manager through the module
        // that matches the current mode.
        doingFolded = isFold;
        if (isFold) {
            if (transportAction.isEditMode()) {
                if (editModule != null) {
                    editModule.setSelectDoingOneId();
                }
            }
            adapter.setSuppressNotify(true);
            AdapterData<?> state = doingSegment.getItem(0);
            if (state == null) {
                return;
            }
            int type = state.getType();
            //标题条目
            if (type == 104 || type == 103) {
                UploadListState stateData = (UploadListState) state.getData();
                stateData.setFold(true);
                doingSegment.updateItem(0, stateData);
                if (type == 104) {
                    if (editModule != null) {
                        editModule.setSelectDoingOneId();
                    }
                }
            }
            doingSegment.removeItemRange(1, doingSegment.getCount());
            adapter.setSuppressNotify(false);
        } else {
            List<UploadItem> list = StockUploadDataManager.getInstance().getDoingList();
            if (transportAction.isEditMode()) {
                editModule.bindDoingData(list);
            } else {
                module.bindDoingData(list);
            }
        }
    }

    @Override
    public void onDoneListFoldListener(boolean isFold) {
        // Mirrors doing-list folding for the done segment. Unlike the doing path, it does not
        // check whether the row at index 0 exists before reading its type.
        doneFolded = isFold;
        if (isFold) {
            if (transportAction.isEditMode()) {
                if (editModule != null) {
                    editModule.setSelectDoneOneId();
                }
            }
            adapter.setSuppressNotify(true);
            AdapterData<?> state = doneSegment.getItem(0);
            int type = state.getType();
            //标题条目
            if (type == 104 || type == 103) {
                UploadListState stateData = (UploadListState) state.getData();
                stateData.setFold(true);
                doneSegment.updateItem(0, stateData);
            }
            doneSegment.removeItemRange(1, doneSegment.getCount());
            adapter.setSuppressNotify(false);
        } else {
            List<UploadItem> list = StockUploadDataManager.getInstance().getDoneList();
            if (transportAction.isEditMode()) {
                editModule.bindDoneData(list);
            } else {
                module.bindDoneData(list);
            }
        }
    }

    @Override
    public void onStateClick(int position, UploadItem item) {
        // Out-of-range positions and logged-out sessions are ignored. An item with live status 5,
        // or one StockUploadUtils reports as resumable, is resumed. Any other item is paused.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        if (item.getLiveTaskStatus() == 5 || StockUploadUtils.isResumable(item)) {
            // A private item first needs a space check, using its size, against the server. The
            // resume happens only in resolve, so a rejected check never starts the upload.
            if (item.isPrivate()) {
                final StockUploadFragment that = this;
                VideoUploader.checkPrivateSpace(item.getSize())
                        .then(new Deferred<MagicApiResponse<JsonElement>>() {
                            @Override
                            public Void reject(Exception error) {
                                // The fragment may have been detached, or its view destroyed,
                                // before the request finishes, so both are checked before touching
                                // the UI.
                                if (that.getActivity() == null || that.getView() == null) {
                                    return null;
                                }

                                // When the shared handler reports that it dealt with the error, no
                                // second toast is shown.
                                if (ApiErrorHandler.handleErrorWithTip(error, that.getActivity(), "上传列表")) {
                                    return null;
                                }
                                that.toast(HttpErrors.getErrorMessage(error));
                                return null;
                            }

                            @Override
                            public Void resolve(MagicApiResponse<JsonElement> newValue) {
                                if (that.getActivity() == null || that.getView() == null) {
                                    return null;
                                }
                                that.resumeItem(item, position);
                                return null;
                            }
                        });
            } else {
                resumeItem(item, position);
            }
        } else {
            StockUploadUtils.getInstance().pause(item, true);
        }
    }

    @Override
    public void onUploadStateChange() {
        // Upload state changes can alter the batch action shown in the doing title, so the module
        // recomputes it.
        module.checkBatchAction();
    }

    @Override
    public void setEmptyVisibility(boolean visible) {
        // The host's edit button is shown only when the user is logged in and the list is not
        // empty.
        binding.emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        //空时，编辑键不显示
        if (MagicSession.getInstance().isLoggedIn()) {
            transportAction.onEditButtonVisible(!visible);
        } else {
            transportAction.onEditButtonVisible(false);
        }
    }

    @Override
    public boolean isFoldInDoing() {
        return doingFolded;
    }

    @Override
    public boolean isFoldInDone() {
        return doneFolded;
    }

    @Override
    public void onBatchResume() {
        //全部恢复
        //如果可以全部允许，直接都设置为上传状态，否则弹框提示是否允许。
        if (MeteredDownloadPolicy.isMeteredAllowed() || !NSDownloadConnectionUtils.isMobileNetwork()) {
            StockUploadUtils.getInstance().resumeAll(true);
            module.checkBatchAction();
            module.bindDoingData(StockUploadDataManager.getInstance().getDoingList());
        } else {
            if (getActivity() == null) {
                return;
            }
            final StockUploadFragment that = this;
            MeteredDownloadPolicy.showAllowDownloadDialog(getActivity(), () -> {
                if (MeteredDownloadPolicy.isMeteredAllowed()) {
                    StockUploadUtils.getInstance().resumeAll(true);
                    that.module.checkBatchAction();
                    that.module.bindDoingData(StockUploadDataManager.getInstance().getDoingList());
                }
            });
        }
    }

    @Override
    public void onBatchPause() {
        //全部暂停
        StockUploadUtils.getInstance().pauseAll(true);
        module.checkBatchAction();
    }

    @Override
    public void startVideo(UploadItem uploadItem) {
        if (getActivity() == null) {
            return;
        }
        // For state 1, the item's video path is played if it is non-empty. For state 2, with a
        // logged-in user, a check request using the form token and user id runs behind the
        // activity's progress indicator. On success it opens the stock detail web page with `from`
        // and `utm_source` parameters, and on error it shows a toast.
        if (uploadItem.getState() == 1) {
            String videoDownloadUrl = uploadItem.getVideoPath();
            if (!videoDownloadUrl.isEmpty()) {
                AppRouter.playVideoUrl(getActivity(), videoDownloadUrl);
            }
        } else {
            if (uploadItem.getState() == 2) {
                User user = MagicSession.getInstance().getUser();
                if (user != null) {
                    String token = uploadItem.getFormToken();
                    // This cast requires the fragment to be hosted by StockUploadActivity.
                    StockUploadActivity activity = (StockUploadActivity) getActivity();

                    activity.showProgress2();

                    final StockUploadFragment that = this;
                    MagicApiRequest.jsonBuilder()
                            .url(String.format(ApiConfig.STOCK_CHECK, token, user.getId()))
                            .setResponseListener(response -> {
                                if (that.getView() == null) {
                                    return;
                                }
                                String url = String.format(ApiConfig.STOCK_DETAIL_FOR_UPLOAD, token);
                                Map<String, String> params = new HashMap<>();
                                params.put("from", "uploadStockPageView");
                                params.put("utm_source", "xpcApp");
                                WebRouter.openNormalWeb(StatisticsManager.appendParams(url, params)
                                        , null
                                        , false);
                            })
                            .setErrorListener(error -> {
                                if (that.getView() == null) {
                                    return;
                                }
                                that.toast("素材审核中,可在电脑端查看详情");
                            })
                            .setFinishListener(() -> {
                                if (that.getView() == null) {
                                    return;
                                }
                                StockUploadActivity uploadActivity = (StockUploadActivity) that.getActivity();
                                uploadActivity.dismissProgress2();
                            })
                            .promise();
                }
            }
        }
    }

    @Override
    public void shareToNoteInArticle(long articleId) {
        UploadArticleHelper.bindArticleId(this, articleId);
    }

    @Override
    public void clearUploadRecords() {
        // After the user confirms, the records are cleared and the normal module rebinds. The
        // module is used even if edit mode is active.
        if (getActivity() == null) {
            return;
        }
        final StockUploadFragment that = this;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.upload_delete_done_title)
                .setMessage("上传成功的任务,仅删除上传记录")
                .setPositiveButton(R.string.ok, (di, i) -> {
                    ClickTracker.onDialogClick(di, i);
                    StockUploadUtils.getInstance().clearUploadRecords();
                    that.module.bindData();
                    SensorsDataAutoTrackHelper.trackDialog(di, i);
                })
                .setNegativeButton(R.string.cancel, (di, i) -> {
                    ClickTracker.onDialogClick(di, i);
                    di.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(di, i);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The not-logged-in overlay is refreshed on every resume, because login can happen
        // elsewhere while the fragment is paused.
        binding.notLoginView.getRoot().setVisibility(MagicSession.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        if (module != null) {
            module.bindData();
        }
        recyclerView.postDelayed(this::checkAudit, 300L);

        binding.bottomActionView.setVisibility(transportAction.isEditMode() ? View.VISIBLE : View.GONE);
        // The subscriptions and the observeForever registration are paired with onPause.
        // observeForever has no lifecycle owner, so it has to be removed explicitly there.
        subscribeToEvents();
        MeteredDownloadPolicy.sAllowedMeteredChanged.observeForever(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MeteredDownloadPolicy.sAllowedMeteredChanged.removeObserver(this);
        // After setCurrent(null), the segments are emptied, so the bindData call in the next
        // onResume rebuilds both of them from the manager.
        disposables.setCurrent(null);
        doingSegment.clearItems();
        doneSegment.clearItems();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onViewCreated and detaches the click listener and
        // layout manager from the adapter and list.
        super.onDestroy();
        NSDownloadConnectionUtils.removeConnectionChangeListener(this);
        adapter.setItemClickListener(null);
        recyclerView.setLayoutManager(null);
        MagicSession.getInstance().removeEventListener(this);
        layoutManager = null;
        ui.unBindView();
    }

    @Override
    public void deleteSelectAll() {
        // Runs only while the delete button is enabled and a user is logged in. The selected rows
        // from both segments are deleted for that user id, and then both the fragment and the host
        // toggle edit mode.
        if (binding.deleteAllText.isEnabled() && MagicSession.getInstance().getUser() != null) {
            final long userId = MagicSession.getInstance().getUser().getId();

            StockUploadDataManager.getInstance().deleteItemFromList(userId, editModule.getSelectDoingList());
            StockUploadDataManager.getInstance().deleteItemFromList(userId, editModule.getSelectDoneList());

            toggleEditMode();
            transportAction.toggleEditMode();
        }
    }

    @Override
    public void onConnectionChange(Intent intent) {
        // The override text is "waiting for Wi-Fi" on mobile data when metered use is off, and
        // "waiting for network" when disconnected. In every other case it is null, which clears
        // the override.
        String text = null;
        if (NSDownloadConnectionUtils.isNetworkConnected()) {
            if (NSDownloadConnectionUtils.isMobileNetwork()
                    && !MeteredDownloadPolicy.isMeteredAllowed()) {//移动网络提示
                text = getString(R.string.download_waiting_wifi);
            }
        } else {//网络断开提示
            text = getString(R.string.download_waiting_network);
        }

        adapter.setSuppressNotify(true);
        //修改一下显示状态。
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> item = items.get(i);
            int type = item.getType();
            switch (type) {
                case 105://上传中的条目
                case 106:
                    UploadItem data = (UploadItem) item.getData();
                    if (data != null) {
                        if (UploadTaskManager.getInstance().getTask(data.getTaskId()) != null) {
                            if (2 == data.getLiveTaskStatus()) {
                                data.setForceStateText(text);
                                doingSegment.updateItem(adapter.toRelativePosition(doingSegment, i), data);
                            }
                        }
                    }
                    break;
            }
        }
        adapter.setSuppressNotify(false);
    }

    @Override
    public void onUserLogout() {
        // Logout handling is left to StockUploadUtils. The view is rebuilt by the later resume or
        // event callbacks.
        StockUploadUtils.getInstance().onUserLogout();
    }

    @Override
    public void onChanged(MeteredDownloadPolicy.MeteredStateChange meteredStateChangeWrapper) {
        // Metered use turned off sets the "waiting for Wi-Fi" text, and turned on sets null,
        // clearing it. The rows are updated with the same filter that onConnectionChange uses.
        String text = null;
        if (!meteredStateChangeWrapper.newState) {
            text = getString(R.string.download_waiting_wifi);
        }

        adapter.setSuppressNotify(true);
        //修改一下显示状态。
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> item = items.get(i);
            int type = item.getType();
            switch (type) {
                case 105://上传中的条目
                case 106:
                    UploadItem data = (UploadItem) item.getData();
                    if (data != null) {
                        if (UploadTaskManager.getInstance().getTask(data.getTaskId()) != null) {
                            if (2 == data.getLiveTaskStatus()) {
                                data.setForceStateText(text);
                                doingSegment.updateItem(adapter.toRelativePosition(doingSegment, i), data);
                            }
                        }
                    }
                    break;
            }
        }
        adapter.setSuppressNotify(false);
    }

    @Override
    public void onUserLogin() {
        // Login handling is likewise forwarded to StockUploadUtils.
        StockUploadUtils.getInstance().onUserLogin();
    }
}
