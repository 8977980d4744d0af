/*
 * A fragment that lists the signed-in user's uploads in one RecyclerView, split into a "doing"
 * segment and a "done" segment of a SegmentAdapter. Each segment may start with a head entry (type
 * 103 or 104) that carries an UploadListState, followed by entries that carry UploadItems.
 * onViewCreated builds the adapter, both segments and the normal-mode UploadModule. onResume
 * rebuilds the rows through the current module and subscribes to UploadProviderImp events, and
 * onPause drops those subscriptions and empties both segments. The host activity, seen as
 * ITransportAction, holds the edit-mode flag; item actions are passed on to UploadControlImpl, and
 * the two modules fill the segments from the provider's doing and done lists.
 */
package com.bralalix.newstudios.transport;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.ArticleAuditCheckListResult;
import com.ns.module.common.bean.AuditCheckBean;
import com.ns.module.common.databinding.FragmentUploadListBinding;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.download.v.DownloadListDecoration;
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;
import com.bralalix.newstudios.transport.upload.core.video.VideoUploader;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.provider.UploadProviderImp;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;
import com.bralalix.newstudios.transport.upload.provider.UploadVerifyGuideUtil;
import com.bralalix.newstudios.transport.upload.p.UploadContract;
import com.bralalix.newstudios.transport.upload.p.UploadEditModule;
import com.bralalix.newstudios.transport.upload.p.UploadModule;
import com.bralalix.newstudios.transport.upload.v.UploadListAdapter;
import com.bralalix.newstudios.transport.upload.v.holder.OnUploadItemClickListener;
import com.bralalix.newstudios.transport.upload.v.holder.UploadArticleHelper;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.VideoDetailRepositoryImpl;
import app.stats.LoginNavigator;
import app.route.ActionRouter;
import clicktrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.resolver.Deferred;
import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * The listener roles are registered in pairs. Connection and session listeners are added in
 * onViewCreated and removed in onDestroy. The metered-policy observer is added in onResume and
 * removed in onPause.
 */
public class UploadListFragment extends BaseMagicFragment
        implements
        OnUploadItemClickListener,
        UploadContract.View,
        MagicSession.UserEventLogout,
        MagicSession.UserEventLogin,
        NSDownloadConnectionUtils.OnConnectionChangeListener,
        Observer<MeteredDownloadPolicy.MeteredStateChange> {

    /**
     * Holds the combined handle for the provider event subscriptions made in observeUploadEvents;
     * onPause sets it to null so no events reach a paused fragment.
     */
    private final MutableDisposable<IDisposable> disposables = new MutableDisposable<>();

    private FragmentUploadListBinding binding;

    private RecyclerView recyclerView;

    private LayoutManagerWithCompleted layoutManager;

    private UploadListAdapter adapter;

    /**
     * Taken from adapter.getData() and read as the full entry list across both segments. Loops
     * index it by absolute position and convert to a segment-relative position with
     * toRelativePosition before calling any Segment method.
     */
    private List<AdapterData<?>> items;

    /**
     * Called after a row is removed from the doing segment. A count of exactly 1 means only the
     * head entry is left. Example: an unfolded segment with a head and one item has count 2;
     * deleting the item leaves 1, so the head is removed too. A folded segment always holds just
     * its head, so the head is kept there.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshDoingSegment() {
        if (doingSegment.getCount() == 1) {
            if (!doingFolded) {
                //没有数据了，同时之前的状态是没有折叠，则删除折叠头部
                doingSegment.removeItemAt(0);
            }
        }
        //再次检测，如果全部为0就显示空提示
        if (items.size() <= 0) {
            // setEmptyVisibility(true) also hides the host's edit button, because the list is now
            // empty.
            setEmptyVisibility(true);
        }
    }

    /**
     * Mirrors refreshDoingSegment for the done segment, using doneFolded to decide whether a lone
     * head entry is dropped.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshDoneSegment() {
        if (doneSegment.getCount() == 1) {
            if (!doneFolded) {
                //没有数据了，同时之前的状态是没有折叠，则删除折叠头部
                doneSegment.removeItemAt(0);
            }
        }
        //再次检测，如果全部为0就显示空提示
        if (items.size() <= 0) {
            setEmptyVisibility(true);
        }
    }

    /**
     * Called from each onResume. Every handler below edits the segments directly, so events must
     * only arrive while the segments exist; onPause clears the handle for that reason.
     */
    private void observeUploadEvents() {
        ArrayList<IDisposable> subscriptions = new ArrayList<>();
        disposables.setCurrent(Disposables.combineList(subscriptions));
        UploadProviderImp imp = UploadProviderImp.getInstance();
        // An upload left the provider. The handler scans every entry whose type is 105 or 106 and
        // removes from the doing segment each one whose uploadId matches.
        // setSuppressNotify(true/false) brackets the edits, as in the other batch updates in this
        // class.
        subscriptions.add(imp.itemRemovedEvent.on(item -> {
            adapter.setSuppressNotify(true);
            for (int i = 0; i < items.size(); i++) {
                AdapterData<?> entry = items.get(i);
                int type = entry.getType();
                if (type == 105 || type == 106) {
                    UploadItem uploadItem = (UploadItem) entry.getData();
                    if (uploadItem != null && uploadItem.getUploadId().equals(item.getUploadId())) {
                        // removeItemAt takes a position inside doingSegment, so the absolute index
                        // i must be converted first.
                        int pos = adapter.toRelativePosition(doingSegment, i);
                        doingSegment.removeItemAt(pos);
                    }
                }
            }
            refreshDoingSegment();
            adapter.setSuppressNotify(false);
        }));
        // An upload finished. First the done head is made to exist through whichever module
        // matches the current mode. Then, unless the done segment is folded, the item is inserted
        // directly under that head, and its audit status is fetched for that single article.
        subscriptions.add(imp.doneEvent.on(item -> {
            setEmptyVisibility(false);
            if (transportAction.isEditMode()) {
                editModule.checkHasTopTitle(doneSegment, UploadListState.ItemState.DONE, 1);
                editModule.updateDoneTitle(false);
            } else {
                uploadModule.checkHasTopTitle(doneSegment, UploadListState.ItemState.DONE, 1);
            }
            // A folded done segment shows only its head. The head count is kept current by
            // doneCountEvent, so no row is inserted here.
            if (doneFolded) return;
            // An open delete confirmation holds an absolute position, and the insertion below
            // shifts positions. Dismissing it keeps that stale position from being acted on.
            if (null != dialog) dialog.dismiss();
            // In edit mode, a finished item that was selected in the doing list keeps its
            // selection: it is added to the done selection and marked selected. In normal mode it
            // is always unselected.
            if (transportAction.isEditMode()) {
                for (UploadItem value : editModule.getSelectDoingList()) {
                    if (value.getUploadId().equals(item.getUploadId())) {
                        editModule.addAndCheckOneSelectInDoneList(item);
                        value.setSelected(true);
                        break;
                    }
                }
            } else {
                item.setSelected(false);
            }
            if (!transportAction.isEditMode()) {
                item.setUploadContentType(1);
            }
            // Index 1 is the first slot after the head at index 0. The entry type is 108 in edit
            // mode and 107 otherwise.
            doneSegment.insertItem(1,
                    transportAction.isEditMode() ? 108 : 107,
                    item);
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(item.getArticleId());
            // The request is asynchronous, so the callback first checks that the fragment still
            // has an activity and a view. It then returns quietly when the response, its data or
            // its list is missing or empty.
            VideoUploader.queryArticleAuditStatus(ids).then(new SimpleResolver<MagicApiResponse<ArticleAuditCheckListResult>, Void>() {
                @Override
                public Void resolve(MagicApiResponse<ArticleAuditCheckListResult> newValue) {
                    if (getActivity() == null || getView() == null) return null;
                    if (newValue == null) return null;
                    ArticleAuditCheckListResult data = newValue.data;
                    if (data == null) return null;
                    List<AuditCheckBean> beans = data.getList();
                    if (beans == null || beans.isEmpty()) return null;
                    // Audit flags are written onto the provider's done items whose articleId
                    // matches any returned bean. Every pair is compared, so the cost is done-list
                    // size times result size.
                    for (UploadItem value : UploadProviderImp.getInstance().getDoneList()) {
                        for (AuditCheckBean bean : beans) {
                            if (value.getArticleId() == bean.getArticleId()) {
                                value.setAuditStatus(bean.isAudit());
                            }
                        }
                    }
                    // The same flags are persisted through formDao on the IO executor, keeping
                    // database writes off the callback's thread.
                    AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                        for (AuditCheckBean bean : beans) {
                            AppDBImp.getInstance().formDao().updateAuditStatus(bean.isAudit(), bean.getArticleId());
                        }
                    });
                    // refreshItem(1) redraws the row inserted above. By the time the reply
                    // arrives, the segment may have been cleared by onPause or folded, so any
                    // exception is printed and ignored.
                    try {
                        doneSegment.refreshItem(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        }));
        // Head counts follow the provider's counts. A count of 0 empties the whole segment (see
        // updateDoingSegmentTopTitle). loadedEvent rebuilds the rows through the current module.
        subscriptions.add(imp.doingCountEvent.on(this::updateDoingSegmentTopTitle));
        subscriptions.add(imp.doneCountEvent.on(this::updateDoneSegmentTopTitle));
        subscriptions.add(imp.loadedEvent.on(item -> bindCurrentModule()));
    }

    /** Binds the edit module while in edit mode and it exists, otherwise the normal-mode module. */
    private void bindCurrentModule() {
        if (transportAction.isEditMode() && null != editModule) editModule.bindData();
        else if (null != uploadModule) uploadModule.bindData();
    }

    /**
     * Both are created in onViewCreated with addGroup(101) and addGroup(102). Both are handed to
     * UploadModule, and in edit mode also to UploadEditModule.
     */
    private SegmentAdapter.Segment doingSegment;
    SegmentAdapter.Segment doneSegment;

    /**
     * Set only by the fold listeners. refreshDoingSegment, refreshDoneSegment and the done event
     * read them to decide what may be inserted or removed.
     */
    private boolean doingFolded;
    private boolean doneFolded;

    private UploadEditModule editModule;
    private UploadModule uploadModule;
    /**
     * The last per-item delete confirmation built by onDeleteOne; the done event dismisses it.
     */
    private AlertDialog dialog;
    /**
     * Assigned in onViewCreated only when the host activity implements ITransportAction. The
     * edit-mode flag, the select-all state and the title and edit-button callbacks all go through
     * it.
     */
    private ITransportAction transportAction;

    @Override
    protected void setLoadingVisible(boolean visible) {
        super.setLoadingVisible(visible);
    }

    /**
     * The batch action is written only into a doing head whose type is 103. Any other first entry,
     * or an empty segment, leaves the list unchanged.
     */
    @Override
    public void changeBatchAction(int action) {
        if (doingSegment.getCount() > 0) {
            AdapterData<?> adapterData = doingSegment.getItem(0);
            if (adapterData.getType() == 103) {
                UploadListState data = (UploadListState) adapterData.getData();
                data.setBatchAction(action);
                doingSegment.updateItem(0, data);
            }
        }
    }

    @Override
    public void changeEditModeTitle(int selectCount) {
        transportAction.onEditModeTitleChanged(selectCount);
    }

    @Override
    public void changeIsSelectAllState(boolean isSelectAll) {
        transportAction.onSelectAllStateChanged(isSelectAll);
    }

    @Override
    public void changeSaveAllDoneFileToAlbumEnabled(boolean isEnable) {
    }

    @Override
    public void changeSelectDeleteEnabled(boolean isEnable) {
        binding.deleteAllText.setEnabled(isEnable);
    }

    /**
     * Runs 300 ms after each onResume. It collects the done items that have not passed audit and
     * have no pre-publish time (prePublishTime == 0), and sends a request only if at least one id
     * remains. Failures are ignored.
     */
    @Override
    public void checkAudit() {
        if (getActivity() == null || getView() == null) return;
        List<UploadItem> list = UploadProviderImp.getInstance().getDoneList();
        ArrayList<Long> ids = new ArrayList<>();
        for (UploadItem item : list) {
            if (!item.isAuditPassed() && item.getPrePublishTime() == 0) ids.add(item.getArticleId());
        }
        if (!ids.isEmpty()) {
            VideoUploader.queryArticleAuditStatus(ids).then(new Deferred<MagicApiResponse<ArticleAuditCheckListResult>>() {
                @Override
                public Void reject(Exception exception) {
                    return null;
                }

                @Override
                public Void resolve(MagicApiResponse<ArticleAuditCheckListResult> newValue) {
                    if (getActivity() == null || getView() == null) return null;
                    if (newValue == null) return null;
                    ArticleAuditCheckListResult data = newValue.data;
                    if (data == null) return null;
                    List<AuditCheckBean> beans = data.getList();
                    if (beans == null || beans.isEmpty()) return null;
                    // After the flags are updated and persisted, the whole done list is rebound
                    // through the module for the current mode. The rows then show the new audit
                    // state without the single-row refresh used in the done event.
                    List<UploadItem> doneList = UploadProviderImp.getInstance().getDoneList();
                    for (UploadItem value : doneList) {
                        for (AuditCheckBean bean : beans) {
                            if (value.getArticleId() == bean.getArticleId()) {
                                value.setAuditStatus(bean.isAudit());
                            }
                        }
                    }
                    AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                        for (AuditCheckBean bean : beans) {
                            AppDBImp.getInstance().formDao().updateAuditStatus(bean.isAudit(), bean.getArticleId());
                        }
                    });

                    if (transportAction.isEditMode()) {
                        editModule.bindDoneData(doneList);
                    } else {
                        uploadModule.bindDoneData(doneList);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * The normal module rebuilds the list right after the records are cleared. Cancelling only
     * closes the dialog, and the dialog cannot be dismissed by touching outside it.
     */
    @Override
    public void clearUploadRecords() {
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.upload_delete_done_title)
                .setMessage(R.string.upload_delete_done_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ClickTracker.onDialogClick(dialog, which);
                    UploadControlImpl.getInstance().clearUploadRecords();
                    uploadModule.bindData();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    ClickTracker.onDialogClick(dialog, which);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Only an entry of type 105 at the given position is deleted from UploadControlImpl and from
     * the segment. Other types skip straight to the cleanup. The head count is then set from the
     * provider's current doing-list size; a size of 0 empties the segment.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void deleteDoingOne(int absolutePosition) {
        AdapterData<?> entry = items.get(absolutePosition);
        if (entry.getType() == 105) {
            UploadItem item = (UploadItem) entry.getData();
            UploadControlImpl.getInstance().delete(item);
            int pos = adapter.toRelativePosition(doingSegment, absolutePosition);
            doingSegment.removeItemAt(pos);
        }
        refreshDoingSegment();
        updateDoingSegmentTopTitle(UploadProviderImp.getInstance().getDoingList().size());
    }

    /**
     * Same flow as deleteDoingOne for the done segment, where only type 107 entries are deleted.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void deleteDoneOne(int absolutePosition) {
        AdapterData<?> entry = items.get(absolutePosition);
        if (entry.getType() == 107) {
            UploadItem item = (UploadItem) entry.getData();
            UploadControlImpl.getInstance().delete(item);
            int pos = adapter.toRelativePosition(doneSegment, absolutePosition);
            doneSegment.removeItemAt(pos);
        }
        refreshDoneSegment();
        updateDoneSegmentTopTitle(UploadProviderImp.getInstance().getDoneList().size());
    }

    /**
     * Runs only while the delete button is enabled and a user is signed in. The selections from
     * both lists are deleted under that user's id. Then this fragment's toggleEditMode runs, and
     * after it the host's toggleEditMode.
     */
    @Override
    public void deleteSelectAll() {
        if (binding.deleteAllText.isEnabled() && MagicSession.getInstance().getUser() != null) {
            long userId = MagicSession.getInstance().getUser().getId();
            UploadProviderImp.getInstance().deleteItemFromList(userId, editModule.getSelectDoingList());
            UploadProviderImp.getInstance().deleteItemFromList(userId, editModule.getSelectDoneList());
            toggleEditMode();
            transportAction.toggleEditMode();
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

    /**
     * pauseAll(true) stops every upload. checkBatchAction then brings the doing head's batch
     * action into line with the new states.
     */
    @Override
    public void onBatchPause() {
        UploadControlImpl.getInstance().pauseAll(true);
        uploadModule.checkBatchAction();
    }

    /**
     * Resuming is gated by the metered policy. Not allowed and metered: the allow dialog is shown,
     * and its callback reads the policy again, resuming only if it is now allowed. Every other
     * combination resumes at once. Either path then rebinds the doing rows from the provider.
     */
    @Override
    public void onBatchResume() {
        boolean isMeteredAllowed = MeteredDownloadPolicy.isMeteredAllowed();
        boolean isMetered = NSDownloadConnectionUtils.isMetered();
        if (!isMeteredAllowed && isMetered) {
            if (getActivity() == null) {
                return;
            }
            MeteredDownloadPolicy.showAllowDownloadDialog(getActivity(), () -> {
                //allowed change
                boolean isMeteredAllowed1 = MeteredDownloadPolicy.isMeteredAllowed();
                if (isMeteredAllowed1) {
                    UploadControlImpl.getInstance().resumeAll(true);
                    uploadModule.checkBatchAction();
                    uploadModule.bindDoingData(UploadProviderImp.getInstance().getDoingList());
                }

            });
            return;
        }
        UploadControlImpl.getInstance().resumeAll(true);
        uploadModule.checkBatchAction();
        uploadModule.bindDoingData(UploadProviderImp.getInstance().getDoingList());
    }

    /**
     * The forced state text is chosen as follows: no connection gives the waiting-network text;
     * connected, metered and not allowed gives the waiting-wifi text; every other case gives null,
     * which clears the text. It is applied only to UploadItem entries whose task UploadTaskManager
     * still holds and whose live task status is 2.
     */
    @Override
    public void onConnectionChange(Intent intent) {
        String meteredInfo = null;
        if (!NSDownloadConnectionUtils.isConnected()) {
            meteredInfo = getString(R.string.download_waiting_network);
        } else {
            boolean isMeteredAllowed = MeteredDownloadPolicy.isMeteredAllowed();
            if (!isMeteredAllowed) {
                boolean isMetered = NSDownloadConnectionUtils.isMetered();
                if (isMetered) {
                    meteredInfo = getString(R.string.download_waiting_wifi);
                }
            }
        }
        adapter.setSuppressNotify(true);
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> entry = items.get(i);
            int type = entry.getType();
            if (type == 105 || type == 106) {
                UploadItem uploadItem = (UploadItem) entry.getData();
                if (uploadItem != null && UploadTaskManager.getInstance().getTask(uploadItem.getTaskId()) != null) {
                    if (2 == uploadItem.getLiveTaskStatus()) {
                        uploadItem.setForceStateText(meteredInfo);
                        doingSegment.updateItem(adapter.toRelativePosition(doingSegment, i), uploadItem);
                    }
                }
            }
        }
        adapter.setSuppressNotify(false);
    }

    /**
     * The binding is inflated here, before onViewCreated, because onViewCreated and later
     * callbacks use its views (recyclerView, deleteAllText, notLoginView).
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentUploadListBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
    }

    /**
     * The state picks which confirmation is shown. OK deletes through deleteDoingOne or
     * deleteDoneOne, using the absolute position captured when the row was tapped. The lambda
     * parameter named dialog shadows the field.
     */
    @Override
    public void onDeleteOne(int state, int absolutePosition) {
        if (getActivity() == null) return;
        if (state == UploadListState.ItemState.DOING) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.download_delete_text)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        ClickTracker.onDialogClick(dialog, which);
                        deleteDoingOne(absolutePosition);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        ClickTracker.onDialogClick(dialog, which);
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
        } else if (state == UploadListState.ItemState.DONE) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.upload_delete_done_title)
                    .setMessage(R.string.upload_delete_done_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        ClickTracker.onDialogClick(dialog, which);
                        deleteDoneOne(absolutePosition);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        ClickTracker.onDialogClick(dialog, which);
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
    }

    /**
     * Undoes the registrations made in onViewCreated and drops the adapter's click listener and
     * the layout manager, so neither keeps pointing at this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NSDownloadConnectionUtils.removeListener(this);
        adapter.setItemClickListener(null);
        recyclerView.setLayoutManager(null);
        MagicSession.getInstance().removeEventListener(this);
        layoutManager = null;
        ui.unBindView();
    }

    /**
     * Folding records the edit-mode selection first. It then sets the fold flag on a 103 or 104
     * head and removes every entry after index 0. Example: a head plus 4 items leaves only the
     * head. Unfolding rebuilds the rows from the provider's doing list through the module for the
     * current mode.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDoingListFoldListener(boolean isFold) {
        doingFolded = isFold;
        if (isFold) {
            if (transportAction.isEditMode()) {
                if (null != editModule) editModule.setSelectDoingOneId();
            }
            adapter.setSuppressNotify(true);
            AdapterData<?> data = doingSegment.getItem(0);
            if (data == null) return;
            int type = data.getType();
            if (type == 104
                    || type == 103) {
                UploadListState topGroup = (UploadListState) data.getData();
                topGroup.setFold(true);
                doingSegment.updateItem(0, topGroup);
                if (type == 104) {
                    if (null != editModule) editModule.setSelectDoingOneId();
                }
            }
            doingSegment.removeItemRange(1, doingSegment.getCount());
            adapter.setSuppressNotify(false);
        } else {
            List<UploadItem> list = UploadProviderImp.getInstance().getDoingList();
            if (transportAction.isEditMode()) {
                editModule.bindDoingData(list);
            } else {
                uploadModule.bindDoingData(list);
            }
        }
    }

    /**
     * Mirrors the doing fold for the done segment. Here the first entry is read without a null
     * check, so this is reached only while the done segment has a head.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDoneListFoldListener(boolean isFold) {
        doneFolded = isFold;
        if (isFold) {
            if (transportAction.isEditMode()) {
                if (null != editModule) editModule.setSelectDoneOneId();
            }
            adapter.setSuppressNotify(true);
            AdapterData<?> data = doneSegment.getItem(0);
            int type = data.getType();
            if (type == 104
                    || type == 103) {
                UploadListState topGroup = (UploadListState) data.getData();
                topGroup.setFold(true);
                doneSegment.updateItem(0, topGroup);
            }
            doneSegment.removeItemRange(1, doneSegment.getCount());
            adapter.setSuppressNotify(false);
        } else {
            List<UploadItem> list = UploadProviderImp.getInstance().getDoneList();
            if (transportAction.isEditMode()) {
                editModule.bindDoneData(list);
            } else {
                uploadModule.bindDoneData(list);
            }
        }
    }

    /**
     * Both segments are emptied along with the subscriptions. onResume rebuilds them from the
     * provider, so events missed while paused do not leave stale rows.
     */
    @Override
    public void onPause() {
        super.onPause();
        MeteredDownloadPolicy.sAllowedMeteredChanged.removeObserver(this);
        disposables.setCurrent(null);
        doingSegment.clearItems();
        doneSegment.clearItems();
    }

    /**
     * onResume is the counterpart of onPause. The rows are rebound, the audit check is posted 300
     * ms later on the RecyclerView, and events and the metered observer are subscribed again.
     * observeForever is not tied to a lifecycle, which is why onPause removes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.notLoginView.getRoot().setVisibility(MagicSession.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        bindCurrentModule();
        recyclerView.postDelayed(this::checkAudit, 300);
        binding.bottomActionView.setVisibility(transportAction.isEditMode() ? View.VISIBLE : View.GONE);
        observeUploadEvents();
        MeteredDownloadPolicy.sAllowedMeteredChanged.observeForever(this);
    }

    /**
     * Used in edit mode, where editModule has been created by toggleEditMode.
     */
    @Override
    public void onSelectOne(int state, int absolutePosition) {
        if (state == UploadListState.ItemState.DOING) {
            editModule.selectDoingOne(absolutePosition);
        } else if (state == UploadListState.ItemState.DONE) {
            editModule.selectDoneOne(absolutePosition);
        }
    }

    @Override
    public void onSelectSegmentAll(int segmentState, boolean isSelectedAll) {
        editModule.selectSegmentAll(segmentState, isSelectedAll);
    }

    /**
     * Clicks outside the list bounds and clicks with no signed-in user are ignored. Any item that
     * is neither finished (status 5) nor failed without retry is paused. Otherwise it is resumed;
     * a private item must first pass checkPrivateSpace for its size.
     */
    @Override
    public void onStateClick(int absolutePosition, UploadItem item) {
        if (absolutePosition < 0 || absolutePosition >= items.size()) return;//越界
        if (null == MagicSession.getInstance().getUser()) return;//未登录
        boolean isFinish = item.getLiveTaskStatus() == 5;//是否完成
        boolean isFailedWithoutRetry = UploadControlImpl.isFailedWithoutRetry(item);
        if (!isFinish && !isFailedWithoutRetry) {
            UploadControlImpl.getInstance().pause(item, true);
        } else {
            boolean isPrivate = item.isPrivate();
            if (isPrivate) {
                VideoUploader.checkPrivateSpace(item.getSize())
                        .then(new Deferred<MagicApiResponse<JsonElement>>() {
                            @Override
                            public Void reject(Exception exception) {
                                if (getActivity() == null || getView() == null) return null;
                                // ApiErrorHandler gets the first chance to show a tip. Only when
                                // it reports the error unhandled is the plain HTTP error message
                                // toasted.
                                if (!ApiErrorHandler.handleErrorWithTip(exception, getActivity(), "上传列表")) {
                                    String message = HttpErrors.getErrorMessage(exception);
                                    toast(message);
                                }
                                return null;
                            }

                            @Override
                            public Void resolve(MagicApiResponse<JsonElement> newValue) {
                                if (getActivity() == null || getView() == null) return null;
                                resumeItem(item, absolutePosition);
                                return null;
                            }
                        });
            } else {
                resumeItem(item, absolutePosition);
            }
        }
    }

    /**
     * Resuming a single item follows the same metered gate as onBatchResume: the allow dialog's
     * callback resumes only if the policy now allows metered use.
     */
    private void resumeItem(UploadItem item, int absolutePosition) {
        boolean isMeteredAllowed = MeteredDownloadPolicy.isMeteredAllowed();
        boolean isMetered = NSDownloadConnectionUtils.isMetered();
        if (!isMeteredAllowed && isMetered) {
            if (getActivity() == null) {
                return;
            }
            MeteredDownloadPolicy.showAllowDownloadDialog(getActivity(), () -> {
                //allowed change
                boolean isMeteredAllowed1 = MeteredDownloadPolicy.isMeteredAllowed();
                if (isMeteredAllowed1) {
                    UploadControlImpl.getInstance().resume(item);
                    // new Handler() uses the calling thread's Looper. The row refresh is posted so
                    // it runs after the current callback returns.
                    new Handler().post(() -> adapter.notifyItemChanged(absolutePosition));
                }
            });
        } else {
            resumeAndUpdateItem(item, absolutePosition);
        }
    }

    /**
     * The normal path when metered use is allowed or the network is not metered.
     */
    private void resumeAndUpdateItem(UploadItem item, int absolutePosition) {
        UploadControlImpl.getInstance().resume(item);
        new Handler().post(() -> adapter.notifyItemChanged(absolutePosition));
    }

    /**
     * Keeps the doing head's batch action in step with upload state changes.
     */
    @Override
    public void onUploadStateChange() {
        uploadModule.checkBatchAction();
    }

    @Override
    public void onUserLogin() {
        UploadControlImpl.getInstance().onUserLogin();
    }

    @Override
    public void onUserLogout() {
        UploadControlImpl.getInstance().onUserLogout();
    }

    /**
     * The verify-guide observer is bound to the view lifecycle, so it stops with the view. It
     * shows the guide only while the activity is not finishing and the event value is non-null.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UploadVerifyGuideUtil.INSTANCE.getShowVerifyGuideEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (getActivity() != null && !getActivity().isFinishing())
                    if (s != null) {
                        UploadVerifyGuideUtil.INSTANCE.showUploadVerifyGuide(getActivity(), s, "");
                    }
            }
        });

        ui.bindView(false);
        NSDownloadConnectionUtils.addListener(this);
        MagicSession.getInstance().addEventListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof ITransportAction) {
            transportAction = (ITransportAction) activity;
        }
        binding.bottomActionView.setVisibility(View.GONE);
        binding.deleteAllText.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            showDeleteAllDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.notLoginView.getRoot().setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            if (getActivity() != null) LoginNavigator.startLogin(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        RecyclerView recyclerView = binding.recyclerView;
        this.recyclerView = recyclerView;
        // Change animations are turned off, so the frequent in-place updateItem calls redraw rows
        // without a cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) animator.setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new DownloadListDecoration(getActivity()));
        recyclerView.setLayoutManager(layoutManager = new LayoutManagerWithCompleted(getActivity()));
        adapter = new UploadListAdapter();

        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        doingSegment = adapter.addGroup(101);
        doneSegment = adapter.addGroup(102);

        // items must be assigned before any event or click handler runs, since each of them
        // indexes it.
        items = adapter.getData();

        // Only the normal-mode module is created here; the edit module is built each time edit
        // mode is entered.
        this.uploadModule = UploadModule.get(this, adapter, doingSegment, doneSegment);
    }

    /**
     * Confirms before deleteSelectAll, which applies its own enabled and login checks.
     */
    private void showDeleteAllDialog() {
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.upload_delete_done_title)
                .setMessage(R.string.upload_delete_done_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ClickTracker.onDialogClick(dialog, which);
                    deleteSelectAll();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    ClickTracker.onDialogClick(dialog, which);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 流量下载许可发生变化时，刷新等待中任务的提示文字
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onChanged(MeteredDownloadPolicy.MeteredStateChange value) {
        // newState true clears the forced text with null, and false shows the waiting-wifi text.
        // Unlike onConnectionChange, connectivity is not checked here, and the same status-2 and
        // live-task filter is applied.
        String meteredInfo = value.newState ? null : getString(R.string.download_waiting_wifi);
        adapter.setSuppressNotify(true);
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> entry = items.get(i);
            int type = entry.getType();
            if (type == 105 || type == 106) {
                UploadItem uploadItem = (UploadItem) entry.getData();
                if (uploadItem != null && UploadTaskManager.getInstance().getTask(uploadItem.getTaskId()) != null) {
                    if (2 == uploadItem.getLiveTaskStatus()) {
                        uploadItem.setForceStateText(meteredInfo);
                        doingSegment.updateItem(adapter.toRelativePosition(doingSegment, i), uploadItem);
                    }
                }
            }
        }
        adapter.setSuppressNotify(false);
    }

    /**
     * Passes the opposite of the host's current select-all state, so each call toggles between
     * selecting all and selecting none.
     */
    @Override
    public void selectAll() {
        editModule.selectAll(!transportAction.isSelectAll());
    }

    /**
     * The edit button is shown only when the list is not empty and a user is signed in.
     */
    @Override
    public void setEmptyVisibility(boolean toEmpty) {
        binding.emptyLayout.setVisibility(toEmpty ? View.VISIBLE : View.GONE);
        if (MagicSession.getInstance().isLoggedIn()) {
            transportAction.onEditButtonVisible(!toEmpty);
        } else {
            transportAction.onEditButtonVisible(false);
        }
    }

    @Override
    public void shareToNoteInArticle(long articleId) {
        // 判断作品是否公开，未公开不能向视频笔记分享，弹出toast：请先公开作品
        UploadArticleHelper.bindArticleId(this, articleId);
        // The id is sent as text. Private works, or a public_status other than 0 or 1, get the
        // prompt to publish first. A 404 from Volley means the work was deleted; any other error
        // shows its HTTP message. Both result callbacks return early once the view is gone.
        new VideoDetailRepositoryImpl().performRequestVideoDetailHttp(
                articleId + "",
                null,
                () -> {
                }, (data) -> {
                    if (getView() == null) return;
                    boolean isPrivate = data.isIs_private();
                    int publicStatus = data.getPublic_status();
                    if (isPrivate || (publicStatus != 0 && publicStatus != 1)) {
                        toast("请先公开作品");
                        return;
                    }
                    ActionRouter.openNotePublishForVideo(data, "传输列表", "传输列表");
                },
                (error) -> {
                    if (getView() == null) return;
                    if (error instanceof VolleyError) {
                        VolleyError volleyError = (VolleyError) error;
                        NetworkResponse netError = volleyError.networkResponse;
                        if (netError != null && netError.statusCode == 404) {
                            toast("作品已经删除");
                            return;
                        }
                    }
                    String message = HttpErrors.getErrorMessage(error);
                    toast(message);
                });
    }

    /**
     * A work with a pre-publish time only gets a toast. State 1 plays the local video path when it
     * is non-empty. State 2 opens the video detail once audit has passed, and otherwise shows the
     * audit toast. Any other state does nothing.
     */
    @Override
    public void startVideo(UploadItem item) {
        if (getActivity() != null) {
            if (item.getPrePublishTime() != 0) {//定时发布作品
                toast("定时发布作品，请在个人主页查看");
                return;
            }
            if (item.getState() == 1) {
                String videoPath = item.getVideoPath();
                if (!videoPath.isEmpty()) AppRouter.playVideoUrl(getActivity(), videoPath);
            } else if (item.getState() == 2) {
                if (!item.isAuditPassed()) {
                    toast(R.string.upload_done_audit_text);
                } else {
                    //直接打开视频详情
                    AppRouter.openVideoDetailWithCover(getActivity(), item.getArticleId(), item.getCoverUrl(), "上传列表");
                }
            }
        }
    }

    /**
     * Reads the host's current edit-mode flag. Entering edit mode builds a new UploadEditModule on
     * the same adapter and segments each time; leaving rebinds with the normal module.
     */
    @Override
    public void toggleEditMode() {
        binding.bottomActionView.setVisibility(transportAction.isEditMode() ? View.VISIBLE : View.GONE);

        if (transportAction.isEditMode()) {
            this.editModule = UploadEditModule.get(this, adapter, doingSegment, doneSegment);
            editModule.bindData();
        } else {
            uploadModule.bindData();
        }
    }

    /**
     * Nothing changes while the segment is empty. The count goes into a 103 or 104 head. A count
     * of 0 then clears the whole segment, head included. Example: deleting the last doing upload
     * leads to doingCountEvent(0), which removes every entry.
     */
    @Override
    public void updateDoingSegmentTopTitle(int doingCount) {
        if (!doingSegment.isEmpty()) {
            AdapterData<?> data = doingSegment.getItem(0);
            if (data != null) {
                if (data.getType() == 103
                        || data.getType() == 104) {
                    UploadListState topGroup = (UploadListState) data.getData();
                    topGroup.setCount(doingCount);
                    doingSegment.updateItem(0, topGroup);
                }
            }
            if (doingCount == 0) {
                doingSegment.clearItems();
            }
        }
    }

    /**
     * Same as updateDoingSegmentTopTitle for the done segment: set the head count, and clear the
     * segment when the count is 0.
     */
    @Override
    public void updateDoneSegmentTopTitle(int count) {
        if (!doneSegment.isEmpty()) {
            AdapterData<?> data = doneSegment.getItem(0);
            if (data != null) {
                if (data.getType() == 103
                        || data.getType() == 104) {
                    UploadListState topGroup = (UploadListState) data.getData();
                    topGroup.setCount(count);
                    doneSegment.updateItem(0, topGroup);
                }
            }
            if (count == 0) {
                doneSegment.clearItems();
            }
        }
    }
}
