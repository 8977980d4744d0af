/*
 * Shows running upload tasks and finished drafts in one RecyclerView, split into a doing segment
 * and a done segment. DraftUploadModule fills these segments in normal mode. When the host reports
 * edit mode, toggleEditMode builds a DraftUploadEditModule, which then handles selection and batch
 * delete. The rows are live only between onResume and onPause: onResume binds data and subscribes
 * to upload-provider events and metered-policy changes, and onPause drops both subscriptions and
 * empties the segments. Deletes go through confirmation dialogs, then call the server for server
 * drafts or remove local drafts, and finally patch the rows and title counts.
 */
package com.bralalix.newstudios.draft.v2.upload;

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

import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.DraftData;
import com.ns.module.common.bean.User;
import com.ns.module.common.databinding.FragmentDraftUploadListBinding;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.draft.DraftProviderImpl;
import com.bralalix.newstudios.draft.v2.DraftDataUtil;
import com.bralalix.newstudios.draft.v2.upload.control.DraftUploadControlImpl;
import com.bralalix.newstudios.draft.v2.upload.provider.UploadProviderImpl;
import com.bralalix.newstudios.draft.v2.upload.p.DraftUploadContract;
import com.bralalix.newstudios.draft.v2.upload.p.DraftUploadEditModule;
import com.bralalix.newstudios.draft.v2.upload.p.DraftUploadModule;
import com.bralalix.newstudios.draft.v2.upload.v.DraftUploadAdapter;
import com.bralalix.newstudios.transport.ITransportAction;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.download.v.DownloadListDecoration;
import com.bralalix.newstudios.transport.upload.core.video.VideoUploader;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadListState;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;
import com.bralalix.newstudios.transport.upload.v.holder.OnUploadItemClickListener;
import com.bralalix.newstudios.transport.upload.v.holder.UploadArticleHelper;
import com.bralalix.newstudios.util.AppRouter;

import java.util.ArrayList;
import java.util.List;

import app.stats.LoginNavigator;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.Deferred;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.SimplePromiseResolver;
import clicktrack.ClickTracker;

/**
 * Serves as the contract View for both modules and as the adapter's item and draft listener. It
 * also listens for login and logout, connectivity changes and metered-policy changes.
 */
public class DraftUploadFragment extends BaseMagicFragment implements OnUploadItemClickListener, DraftUploadContract.View, MagicSession.UserEventLogout, MagicSession.UserEventLogin, NSDownloadConnectionUtils.OnConnectionChangeListener, Observer<MeteredDownloadPolicy.MeteredStateChange>, DraftUploadAdapter.OnDraftItemListener {
    private FragmentDraftUploadListBinding binding;
    private RecyclerView recyclerView;
    private DraftUploadAdapter adapter;
    /**
     * Taken once from adapter.getData(). Handlers treat its indices as absolute adapter positions
     * and convert them with toRelativePosition before touching a segment.
     */
    private List<AdapterData<?>> items;
    private LayoutManagerWithCompleted layoutManager;
    // 正在上传任务队列
    private SegmentAdapter.Segment doingSegment;
    // 已经上传成功
    private SegmentAdapter.Segment doneSegment;
    /**
     * Package-visible so ClearDoneResolver can call bindData on it. It is created in onViewCreated
     * and drives binding outside edit mode.
     */
    DraftUploadModule module;
    /**
     * Created only by toggleEditMode when edit mode turns on, and null before that. Some edit-mode
     * paths check it for null; others assume edit mode was entered first.
     */
    private DraftUploadEditModule editModule;
    /**
     * Host activity, set only when it implements ITransportAction. It owns the edit-mode and
     * select-all flags that most methods here read without a null check.
     */
    private ITransportAction transportAction;
    /**
     * Fold flags for the two segments. A folded segment keeps only its title row, and the refresh
     * and done-event logic read these flags before adding or removing rows.
     */
    private boolean doingFolded;
    private boolean doneFolded;
    /**
     * Last confirmation dialog opened by onDeleteOne. The done-event handler dismisses it before
     * changing the done segment.
     */
    private AlertDialog dialog;
    /**
     * Holds the combined subscription to upload-provider events. registerUploadObservers installs
     * a new one, and onPause sets it to null.
     */
    private final MutableDisposable<IDisposable> disposables = new MutableDisposable<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated in onCreate and passed to the base class through setContentView, so the
        // binding's views are available from onViewCreated on.
        binding = FragmentDraftUploadListBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        // Both listeners are registered here and removed in onDestroy. Connectivity and session
        // events therefore arrive for the whole view lifetime, including while the fragment is
        // paused.
        NSDownloadConnectionUtils.addOnConnectionChangeListener(this);
        MagicSession.getInstance().addEventListener(this);
        if (getActivity() instanceof ITransportAction) {
            transportAction = ((ITransportAction) getActivity());
        }
        // The bottom action bar starts hidden. toggleEditMode and onResume show it only in edit
        // mode.
        binding.bottomActionView.setVisibility(View.GONE);
        // Clicking asks for confirmation first. deleteSelectAll then checks this button's enabled
        // state, which changeSelectDeleteEnabled keeps in step with the selection.
        binding.deleteAllButton.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            showClearDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.notLoginView.getRoot().setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            if (getActivity() != null) {
                LoginNavigator.startLogin(getActivity());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        recyclerView = binding.uploadRecyclerView;
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, in-place updates from updateItem and notifyItemChanged
        // redraw the row directly instead of cross-fading old and new content.
        if (animator != null) animator.setSupportsChangeAnimations(false);
        DownloadListDecoration decoration = new DownloadListDecoration(getActivity());
        recyclerView.addItemDecoration(decoration);
        layoutManager = new LayoutManagerWithCompleted(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DraftUploadAdapter();
        adapter.setItemClickListener(this);
        adapter.setOnDraftItemListener(this);
        recyclerView.setAdapter(adapter);
        // 主动添加 正在上传，上传完成 2个常驻分组
        doingSegment = adapter.addGroup(101);
        doneSegment = adapter.addGroup(102);

        items = adapter.getData();
        // The module receives the same adapter and segment handles, so its bindData writes into
        // the rows the handlers below read and patch.
        module = DraftUploadModule.get(this, adapter, doingSegment, doneSegment);
    }

    private void showClearDialog() {
        if (getActivity() == null) return;
        // The dialog can't be cancelled. Only the positive button leads to deleteSelectAll; the
        // negative button just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.upload_delete_done_title)
                .setMessage(R.string.download_delete_text)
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
                .create().show();

    }

    @Override
    public void deleteSelectAll() {
        // Returns at once when the button is disabled, so an empty selection never starts a
        // delete. Without a logged-in user nothing happens.
        if (!binding.deleteAllButton.isEnabled()) return;
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            // Selected doing tasks are removed from the provider in a single call, outside the
            // promise list below. The final toast and the edit-mode exit therefore depend only on
            // the done deletions.
            long userId = user.getId();
            // Doing 数据
            UploadProviderImpl.getInstance().deleteItemFromList(userId, editModule.getSelectDoingList());
            // Done 数据
            List<DraftData> doneList = editModule.getSelectDoneList();
            // With no done drafts selected, nothing after this runs: edit mode stays on and no
            // toast appears, even when doing tasks were just removed.
            if (!doneList.isEmpty()) {
                List<Promise<?>> tasks = new ArrayList<>();
                for(int i=0; i<doneList.size(); i++){
                    DraftData data = doneList.get(i);
                    // Server drafts are deleted by an HTTP request, with the draft id formatted
                    // into the delete URL. Local drafts are removed through DraftProviderImpl
                    // inside a promise.
                    if (data.isServer()) {
                        Promise<?> request = MagicApiRequest.jsonBuilder()
                                .url(String.format(ApiConfig.DRAFT_UPLOAD_DELETE,
                                        data.getDraft_id()))
                                .promise();
                        tasks.add(request);
                    } else {
                        // The local delete resolves by posting to the view, so it settles on the
                        // view's message queue. If the view is already gone, it returns without
                        // deleting or resolving.
                        Promise<?> promise = Promise.make((Promise.DirectFunction<Object>) locker -> {
                            if (getView() == null) return;
                            DraftProviderImpl.getInstance().deleteDraftAndForm(
                                    data.getDraft_id(),
                                    data.getForm_id());

                            getView().post(locker::resolve);
                        });
                        tasks.add(promise);
                    }
                }

                // Waits for every request. Both outcomes call this fragment's toggleEditMode, then
                // the host's, and differ only in the toast text.
                Promise.all(tasks).then(new DirectResolver<Object[], Void>() {
                    @Override
                    public Void reject(Exception promise) {
                        if (getView() == null) return null;
                        toggleEditMode();// 退出编辑模式
                        transportAction.toggleEditMode();
                        toast("删除失败");
                        return null;
                    }

                    @Override
                    public Void resolve(Object[] newValue) {
                        if (getView() == null) return null;
                        toggleEditMode();// 退出编辑模式
                        transportAction.toggleEditMode();
                        toast("删除成功");
                        return null;
                    }
                });
            }
        }
    }

    @Override
    public void onStateClick(int position, @NonNull UploadItem item) {
        // Ignores positions outside the current rows and clicks without a logged-in user.
        if (position < 0 || position >= items.size()) return;
        if (MagicSession.getInstance().getUser() == null) return;
        // 状态 5 或可恢复时继续上传，否则暂停
        if(item.getLiveTaskStatus() == 5 || DraftUploadControlImpl.isResumable(item)){
            // Private uploads first ask the server whether private space fits the item's size, and
            // resume only on success. On rejection, ApiErrorHandler shows its tip; if it doesn't
            // handle the error, the HTTP error message is toasted.
            if(item.isPrivate()){
                Promise<MagicApiResponse<JsonElement>> checkSize = VideoUploader.checkPrivateSpace(item.getSize());
                checkSize.then(new Deferred<MagicApiResponse<JsonElement>>() {
                    @Override
                    public Void reject(Exception exception) {
                        if(getActivity() == null || getView() == null) return null;
                        if(!ApiErrorHandler.handleErrorWithTip(exception,getActivity(),"上传列表")){
                            toast(HttpErrors.getErrorMessage(exception));
                        }
                        return null;
                    }

                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> newValue) {
                        if(getActivity() == null || getView() == null) return null;
                        // 检查大小
                        resumeItem(item,position);
                        return null;
                    }
                });
            }
            else{
                resumeItem(item,position);
            }
        }
        else {
            DraftUploadControlImpl.getInstance().pause(item,true);
        }
    }

    private void resumeItem(UploadItem item, int position){
        // On a mobile network without metered permission, resuming waits for the policy dialog.
        // The callback re-checks the permission, so leaving the dialog without allowing it leaves
        // the task unchanged.
        if(!MeteredDownloadPolicy.isMeteredAllowed() && NSDownloadConnectionUtils.isMobileNetwork()) {
            // 非 wifi 下弹窗提示
            if(getActivity() == null) return;
            MeteredDownloadPolicy.showAllowDownloadDialog(getActivity(), () -> {
                if(MeteredDownloadPolicy.isMeteredAllowed()){
                    DraftUploadControlImpl.getInstance().resume(item);
                    // The row refresh is posted to the current looper instead of running inline,
                    // so it runs after resume has returned and the current event has finished.
                    new Handler().post(() -> {
                        adapter.notifyItemChanged(position);
                    });
                }
            });
        }
        else {
            DraftUploadControlImpl.getInstance().resume(item);
            new Handler().post(() -> {
                adapter.notifyItemChanged(position);
            });
        }
    }

    @Override
    public void changeEditModeTitle(int size) {
        // The count reaches the host only while it is in edit mode.
        if (transportAction.isEditMode()) {
            transportAction.onEditModeTitleChanged(size);
        }
    }

    @Override
    public void changeIsSelectAllState(boolean isSelectAll) {
        transportAction.onSelectAllStateChanged(isSelectAll);
    }

    @Override
    public void changeBatchAction(int batchAction) {
        // Only a type-103 title row at index 0 receives the batch action. An empty segment, or a
        // segment whose first row has another type, such as a 104 title, is left unchanged.
        if (doingSegment.getCount() > 0) {
            AdapterData<?> topData = doingSegment.getItem(0);
            // 103: 标题项
            if (topData.getType() == 103) {
                UploadListState state = (UploadListState) topData.getData();
                state.setBatchAction(batchAction);
                doingSegment.updateItem(0, state);
            }
        }
    }
    
    @Override
    public void changeSaveAllDoneFileToAlbumEnabled(boolean isEnable) {

    }

    @Override
    public void changeSelectDeleteEnabled(boolean isEnable) {
        // This enabled state is also the guard that deleteSelectAll reads.
        binding.deleteAllButton.setEnabled(isEnable);
    }

    @Override
    protected void setLoadingVisible(boolean visible) {
        super.setLoadingVisible(visible);
    }

    @Override
    public void startVideo(UploadItem data) {
        if (null == getActivity()) return;
        // Only items in state 1 with a non-empty local path open in the local video player.
        if(data.getState() != 1) return;
        String path = data.getVideoPath();
        if(!path.isEmpty()){
            AppRouter.openLocalVideo(getActivity(), path);
        }
    }

    @Override
    public void checkAudit() {

    }

    @Override
    public void shareToNoteInArticle(long id) {
        UploadArticleHelper.bindArticleId(this, id);
    }

    /**
     * 选择/取消选择全部
     */
    @Override
    public void selectAll() {
        // Passes the opposite of the host's current select-all flag, so calling it twice selects
        // and then deselects.
        editModule.selectAll(!transportAction.isSelectAll());
    }

    /**
     * 清空上传记录
     */
    @Override
    public void clearUploadRecords() {
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.upload_delete_done_title)
                .setMessage(R.string.download_delete_text)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ClickTracker.onDialogClick(dialog, which);
                    // Collects delete requests only for server drafts in type-200 rows; local
                    // drafts and other rows are skipped. Rows are read from the segment at the
                    // moment the dialog is confirmed.
                    if (!doneSegment.isEmpty()) {
                        List<Promise<?>> tasks = new ArrayList<>();
                        for(int i=0; i<doneSegment.getCount(); i++){
                            if(doneSegment.getItem(i).getType() == 200){
                                DraftData data = (DraftData) doneSegment.getItem(i).getData();
                                if (data.isServer()) {
                                    tasks.add(
                                            MagicApiRequest.jsonBuilder()
                                                    .url(String.format(ApiConfig.DRAFT_UPLOAD_DELETE,
                                                            data.getDraft_id()))
                                                    .promise()
                                    );
                                }
                            }
                        }
                        // ClearDoneResolver rebinds the whole list through the module once the
                        // requests settle, instead of removing rows one by one here.
                        Promise.all(tasks).then(new ClearDoneResolver(this));
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                 })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    ClickTracker.onDialogClick(dialog, which);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void deleteDoingOne(int position) {
        // 删除一条数据
        AdapterData<?> data = items.get(position);
        // position is absolute in items. Only a type-105 row is deleted: first the task through
        // DraftUploadControlImpl, then its row at the position converted into the doing segment.
        // Titles are refreshed even when the row had another type.
        if (data.getType() == 105) {
            UploadItem item = (UploadItem) data.getData();
            // task
            DraftUploadControlImpl.getInstance().delete(item);
            // 从adapter中移除数据
            int relativePosition = adapter.toRelativePosition(doingSegment, position);
            doingSegment.removeItemAt(relativePosition);
        }
        // 更新标题
        refreshDoingSegment();
        // 更新顶部标题
        int length = UploadProviderImpl.getInstance().getItems().size();
        // The top count comes from the provider's task list, not from the visible rows, so it
        // counts tasks whether or not their rows are shown.
        updateDoingSegmentTopTitle(length);


    }
    /**
     * A folded segment deliberately keeps only row 0, so a lone remaining row is removed only when
     * the segment is unfolded. Example: deleting the last task leaves one unfolded row, which is
     * removed. If the done segment is empty too, items becomes empty and the empty layout appears.
     */
    private void refreshDoingSegment(){
        if(doingSegment.getCount() == 1 && !doingFolded) {
            doingSegment.removeItemAt(0);
        }
        if (items.isEmpty()) {
            setEmptyVisibility(true);
        }
    }
    /**
     * Same rule as refreshDoingSegment, applied to the done segment and doneFolded.
     */
    private void refreshDoneSegment(){
        if(doneSegment.getCount() == 1 && !doneFolded) {
            doneSegment.removeItemAt(0);
        }
        if (items.isEmpty()) {
            setEmptyVisibility(true);
        }
    }

    @Override
    public void deleteDoneOne(int position) {
        AdapterData<?> data = items.get(position);
        // Only type-200 rows are handled; the edit-mode type 201 falls through without any action.
        if (data.getType() == 200) {
            // Computes the relative position only when it runs, after the delete has finished. It
            // removes the row, drops a lone leftover row, then reloads all drafts so
            // DoneListResolver sets the title to the real total.
            Runnable runnable = () -> {
                if (getView() == null) return;
                int relativePosition = adapter.toRelativePosition(doneSegment, position);
                // 从adapter中移除数据
                doneSegment.removeItemAt(relativePosition);
                // 更新标题
                refreshDoneSegment();
                // 更新顶部
                DraftDataUtil.loadAllDrafts().then(new DoneListResolver(this));

            };
            DraftData draftData = (DraftData) data.getData();
            // For a server draft the row is removed only in the success listener. A failure toasts
            // the error and keeps the row.
            if (draftData.isServer()) {
                // 删除服务端的数据
                MagicApiRequest
                        .jsonBuilder()
                        .url(String.format(ApiConfig.DRAFT_UPLOAD_DELETE,
                                ((DraftData) data.getData()).getDraft_id()))
                        .setResponseListener(response -> {
                            if (getView() == null) return;
                            runnable.run();
                        })
                        .setErrorListener(error -> {
                            if (getView() == null) return;
                            toast(HttpErrors.getErrorMessage(error));
                        })
                        .send();
            } else {
                // A local draft is deleted synchronously, and the row update is then posted to the
                // view's queue. Without a view, the rows are left as they are.
                DraftProviderImpl.getInstance().deleteDraftAndForm(
                        draftData.getDraft_id(),
                        draftData.getForm_id());
                if (getView() != null){
                    getView().post(() -> {
                        if (getView() == null) return;
                        runnable.run();
                    });
                }
            }
        }
    }

    @Override
    public void setEmptyVisibility(boolean show) {
        // The edit button is visible only for a logged-in user and only while the list is not
        // empty.
        binding.uploadEmptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // 控制编辑按钮的显示
        if (MagicSession.getInstance().isLoggedIn()) {
            transportAction.onEditButtonVisible(!show);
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
    public void onBatchPause() {
        // Pausing takes effect at once with no network check, unlike onBatchResume.
        DraftUploadControlImpl.getInstance().pauseAll(true);
        module.checkBatchAction();
    }

    @Override
    public void onBatchResume() {
        // The dialog path resumes only if permission was actually granted. Both paths rebind the
        // doing rows.
        if(!MeteredDownloadPolicy.isMeteredAllowed() && NSDownloadConnectionUtils.isMobileNetwork()){
            if(getActivity() == null) return;
            MeteredDownloadPolicy.showAllowDownloadDialog(getActivity(), () -> {
                if(MeteredDownloadPolicy.isMeteredAllowed()){
                    DraftUploadControlImpl.getInstance().resumeAll(true);
                    module.checkBatchAction();
                    module.bindDoingData(UploadProviderImpl.getInstance().getItems());
                }
            });
        }
        else {
            DraftUploadControlImpl.getInstance().resumeAll(true);
            module.checkBatchAction();
            module.bindDoingData(UploadProviderImpl.getInstance().getItems());
        }
    }

    @Override
    public void onUploadStateChange() {
        module.checkBatchAction();
    }

    @Override
    public void updateDoingSegmentTopTitle(int doingSize) {
        // Only an existing title row of type 103 or 104 receives the new count. Example: a count
        // of 0 first writes 0 and then clears every row, so the doing segment disappears.
        if (!doingSegment.isEmpty()) {
            AdapterData<?> topData = doingSegment.getItem(0);
            if (topData != null) {
                // 103/104: 标题项
                if (topData.getType() == 103 || topData.getType() == 104) {
                    UploadListState state = (UploadListState) topData.getData();
                    state.setCount(doingSize);
                    doingSegment.updateItem(0, state);
                }
            }
            if (doingSize == 0) {
                // 删除标题
                doingSegment.clearItems();
            }
        }
    }

    @Override
    public void updateDoneSegmentTopTitle(int doneSize, boolean syncDrafts) {
        // When syncDrafts is true, doneSize is ignored and all drafts are reloaded; the loaded
        // list's size becomes the count, and a null or empty list counts as 0.
        if (syncDrafts) {
            DraftDataUtil.loadAllDrafts().then(new SimplePromiseResolver<List<DraftData>, Void>() {
                @Override
                public Promise<Void> resolve(List<DraftData> newValue) {
                    if (newValue == null || newValue.isEmpty()) {
                        updateDoneSegmentTopTitle(0);
                        return null;
                    } else {
                        int count = newValue.size();
                        updateDoneSegmentTopTitle(count);
                    }
                    return null;
                }
            });
        } else {
            updateDoneSegmentTopTitle(doneSize);
        }
    }

    private void updateDoneSegmentTopTitle(int doneSize) {
        // The host title is refreshed first, whatever the segment holds. After that, the count
        // update and the clear-at-zero step work like the doing version.
        updateActivityTitle();
        if (!doneSegment.isEmpty()) {
            AdapterData<?> topData = doneSegment.getItem(0);
            if (topData != null) {
                if (topData.getType() == 103 || topData.getType() == 104) {
                    UploadListState state = (UploadListState) topData.getData();
                    state.setCount(doneSize);
                    doneSegment.updateItem(0, state);
                }
            }
            if (doneSize == 0) {
                // 删除标题
                doneSegment.clearItems();
            }
        }
    }

    @Override
    public void onDoingListFoldListener(boolean isFold) {
        doingFolded = isFold;
        if (isFold) {
            // In edit mode, editModule.setSelectDoingOneId runs before the rows are removed, and
            // it runs again below when the title is type 104.
            if (transportAction.isEditMode() && editModule != null) {
                editModule.setSelectDoingOneId();
            }
            // Notifications are suppressed while the title is marked folded and removeItemRange(1,
            // itemCount) drops the rows after it, keeping only row 0. Notifications are re-enabled
            // afterwards.
            adapter.setSuppressNotify(true);
            AdapterData<?> topData = doingSegment.getItem(0);
            if (topData == null) return;
            int type = topData.getType();
            if (type == 104 || type == 103) {
                UploadListState state = (UploadListState) topData.getData();
                state.setFold(true);
                doingSegment.updateItem(0, state);
                if (type == 104) {
                    if (editModule != null) editModule.setSelectDoingOneId();
                }
            }
            int itemCount = doingSegment.getCount();
            doingSegment.removeItemRange(1, itemCount);
            adapter.setSuppressNotify(false);

        } else {
            // Unfolding rebuilds the rows from the provider's current task list, through the edit
            // module or the normal module depending on the mode.
            List<UploadItem> doingData = UploadProviderImpl.getInstance().getItems();
            if (transportAction.isEditMode()) {
                editModule.bindDoingData(doingData);
            } else {
                module.bindDoingData(doingData);
            }
        }
    }

    @Override
    public void onDoneListFoldListener(boolean isFold) {
        // Folding works as in the doing segment. Unfolding reloads all drafts asynchronously, and
        // the callback skips binding once the view is gone.
        doneFolded = isFold;
        if (isFold) {
            if (transportAction.isEditMode() && editModule != null) {
                editModule.setSelectDoneOneId();
            }
            adapter.setSuppressNotify(true);
            AdapterData<?> topData = doneSegment.getItem(0);

            int type = topData.getType();
            if (type == 104 || type == 103) {
                UploadListState state = (UploadListState) topData.getData();
                state.setFold(true);
                doneSegment.updateItem(0, state);
            }
            int itemCount = doneSegment.getCount();
            doneSegment.removeItemRange(1, itemCount);
            adapter.setSuppressNotify(false);

        } else {
            DraftDataUtil.loadAllDrafts().then(new DirectResolver<List<DraftData>, Void>() {
                @Override
                public Void resolve(List<DraftData> newValue) {
                    if (getView() == null) return null;
                    if (transportAction.isEditMode()) {
                        editModule.bindDoneData(newValue);
                    } else {
                        module.bindDoneData(newValue);
                    }

                    return null;
                }

                @Override
                public Void reject(Exception promise) {
                    if (getView() == null) return null;
                    promise.printStackTrace();
                    toast(HttpErrors.getErrorMessage(promise));
                    return null;
                }
            });
        }
    }

    @Override
    public void onSelectOne(int type, int position) {
        // type selects the segment, and any other value is ignored. Both branches use editModule,
        // which exists only after edit mode has been entered.
        if (type == UploadListState.ItemState.DOING) {
            editModule.selectDoingOne(position);
        } else if (type == UploadListState.ItemState.DONE) {
            editModule.selectDoneOne(position);
        }
    }

    @Override
    public void onSelectSegmentAll(int type, boolean isSelect) {
        editModule.selectSegmentAll(type, isSelect);
    }

    @Override
    public void toggleEditMode() {
        // Reads the host's flag, which must already hold the new mode. Entering edit mode builds
        // and binds a fresh edit module; leaving it rebinds through the normal module.
        binding.bottomActionView.setVisibility(transportAction.isEditMode() ? View.VISIBLE : View.GONE);
        if (transportAction.isEditMode()) {
            editModule = DraftUploadEditModule.get(this, adapter, doingSegment, doneSegment);
            editModule.bindData();
        } else {
            module.bindData();
        }
    }

    @Override
    public void onDraftClick(DraftData item, boolean draftExisted) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Works only inside DraftUploadActivity2, which receives the form id when the user chooses
        // to pick the missing file again.
        if (!(activity instanceof DraftUploadActivity2)) return;
        DraftUploadActivity2 draftActivity = (DraftUploadActivity2) activity;

        boolean isServer = item.isServer();
        final long draftId = item.getDraft_id();
        final String formId = item.getForm_id();
        if (!isServer) {
            // 本地草稿
            if (draftExisted) {
                // 文件存在-跳转编辑首页
                AppRouter.openVideoFormFromId(activity, formId);
            } else {
                // 文件不存在
                final AlertDialog reminderDialog = new AlertDialog.Builder(binding.getRoot().getContext())
                        .setMessage("文件已失效")
                        .setPositiveButton("重选文件", (dialog, which) -> {
                            ClickTracker.onDialogClick(dialog, which);
                            draftActivity.setFormId(formId);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .setNegativeButton("删除草稿", (dialog, which) -> {
                            ClickTracker.onDialogClick(dialog, which);
                            // Deleting from this dialog removes the draft and its form through the
                            // provider; the rows in this list are not touched here.
                            DraftProviderImpl.getInstance().deleteDraftAndForm(draftId, formId);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }).setCancelable(false)
                        .create();
                reminderDialog.show();
            }
        } else {
            // 服务端草稿
            User user = MagicSession.getInstance().getUser();
            // A server draft opens only for a verified user. An unverified user gets
            // DraftNotVerifyDialog with request code 1002, and without a user nothing happens.
            if (user != null) {
                if (user.isVerify()) {
                    // 已经实名审核
                    AppRouter.openDraftForm(activity, draftId);
                } else {
                    new DraftNotVerifyDialog().showForResult(
                            this, 1002, false);
                }
            }
        }
    }

    @Override
    public void onUserLogin() {
        DraftUploadControlImpl.getInstance().onUserLogin();
    }

    @Override
    public void onUserLogout() {
        DraftUploadControlImpl.getInstance().onUserLogout();
    }

    @Override
    public void onDestroy() {
        // Removes the listeners registered in onViewCreated. The upload event subscriptions and
        // the metered observer were already removed in onPause.
        super.onDestroy();
        NSDownloadConnectionUtils.removeOnConnectionChangeListener(this);
        adapter.setItemClickListener(null);
        recyclerView.setLayoutManager(null);
        MagicSession.getInstance().removeEventListener(this);
        layoutManager = null;
        ui.unBindView();
    }

    private void registerUploadObservers() {
        // Starts a fresh list and installs it as the current disposable before the handlers below
        // add their subscriptions to it. This replaces the set from any earlier resume.
        List<IDisposable> disposables = new ArrayList<>();
        (this.disposables).setCurrent(Disposables.combineList(disposables));
        // itemEvent removes each doing row of type 105 or 106 whose upload id matches the event's
        // item, then drops a lone leftover row. Notifications stay suppressed during the loop.
        IDisposable disposable = UploadProviderImpl.getInstance().itemEvent.on((uploadItem) -> {
            adapter.setSuppressNotify(true);
            for(int i=0; i<items.size(); i++){
                AdapterData<?> data = items.get(i);
                int type = data.getType();
                if(type == 105 || type == 106){
                    UploadItem item = (UploadItem) data.getData();
                    if(item != null && item.getUploadId().equals(uploadItem.getUploadId())){
                        int pos = adapter.toRelativePosition(doingSegment, i);
                        doingSegment.removeItemAt(pos);
                    }
                }
            }
            refreshDoingSegment();

            adapter.setSuppressNotify(false);
        });
        disposables.add(disposable);

        // doneEvent first ensures the done segment has a title row and hides the empty layout.
        // Both happen even when the segment is folded, but only an unfolded segment receives the
        // new row.
        disposable = UploadProviderImpl.getInstance().doneEvent.on( event -> {
            UploadItem uploadItem = event.uploadItem;
            DraftData draftData = event.draft;
            setEmptyVisibility(false);
            if (transportAction.isEditMode()) {
                editModule.checkHasTopTitle(doneSegment, UploadListState.ItemState.DONE, 1);
                editModule.updateDoneTitle(false);
            } else {
                module.checkHasTopTitle(doneSegment, UploadListState.ItemState.DONE, 1);
            }
            if (doneFolded) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            // 把上传完成的记录添加到已完成列表中
            if (transportAction.isEditMode()) {
                // 编辑状态
                List<UploadItem> selectDoingList = editModule.getSelectDoingList();
                // In edit mode, a finished task that was selected in the doing list stays
                // selected: its draft is added to the done selection and the task is marked
                // selected.
                for (UploadItem item1 : selectDoingList) {
                    if (item1.getUploadId().equals(uploadItem.getUploadId())) {
                        // 同时也把新添加的数据的选中状态添加到集合中
                        editModule.addAndCheckOneSelectInDoneList(uploadItem, draftData);
                        item1.setSelected(true);
                        break;
                    }
                }

            } else {
                // 非编辑状态
                draftData.setSelect(false);
            }
            // 如果已经存在，则移除
            if (!doneSegment.isEmpty()) {
                // Any existing row with the same draft id is removed first, so the draft appears
                // only once. With several matches, only the last index found is removed.
                int index = -1;
                for(int i=0; i<doneSegment.getCount(); i++){
                    AdapterData<?> adData = doneSegment.getItem(i);
                    if(adData != null && doneSegment.getItem(i).getData() instanceof DraftData){
                        DraftData dd = (DraftData) doneSegment.getItem(i).getData();
                        if(draftData.getDraft_id() == dd.getDraft_id()){
                            index = i;
                        }
                    }
                }
                if (index!= -1){
                    doneSegment.removeItemAt(index);
                }
            }
            int type;
            if (transportAction.isEditMode()) {
                type = 201;
            } else {
                type = 200;
            }
            // The new draft goes to index 1, directly under the title row. Its type is 201 in edit
            // mode and 200 otherwise.
            doneSegment.insertItem(1, type, draftData);
        });
        disposables.add(disposable);

        // countEvent carries the number of running tasks as an Integer. clearEvent reloads the
        // drafts to recount the done title, and loadedEvent rebinds through the module.
        disposable = UploadProviderImpl.getInstance().countEvent.on( uploadSize -> {
            updateDoingSegmentTopTitle((Integer) uploadSize);
        });
        disposables.add(disposable);

        disposable = UploadProviderImpl.getInstance().clearEvent.on( uploadSize -> {
            updateDoneSegmentTopTitle(0, true);
        });
        disposables.add(disposable);

        disposable = UploadProviderImpl.getInstance().loadedEvent.on( ignored -> {
            if (module != null){
                module.bindData();
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login view visibility and data binding are redone on every resume, because onPause
        // cleared both segments.
        binding.notLoginView.getRoot().setVisibility(MagicSession.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        if (module != null) {
            module.bindData();
        }
        binding.bottomActionView.setVisibility(transportAction.isEditMode() ? View.VISIBLE : View.GONE);

        // 监听数据添加完毕
        registerUploadObservers();
        // Subscribes after binding. observeForever is not tied to the lifecycle, so onPause
        // removes the observer explicitly.
        MeteredDownloadPolicy.sAllowedMeteredChanged.observeForever(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MeteredDownloadPolicy.sAllowedMeteredChanged.removeObserver(this);
        (disposables).setCurrent(null);
        // Rows exist only while the fragment is resumed; onResume binds them again.
        doingSegment.clearItems();
        doneSegment.clearItems();
    }

    @Override
    public void onDeleteOne(final int type, final int position) {
        if (getActivity() == null) return;
        // Doing and done deletes use separate dialogs, and only the done one has a title. Each
        // dialog is kept in the field so a done event can dismiss it, and position is captured
        // when the dialog opens.
        if (type == UploadListState.ItemState.DOING) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.download_delete_text)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        ClickTracker.onDialogClick(dialog, which);
                        deleteDoingOne(position);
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
        } else if (type == UploadListState.ItemState.DONE) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.upload_delete_done_title)
                    .setMessage(R.string.download_delete_text)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        ClickTracker.onDialogClick(dialog, which);
                        deleteDoneOne(position);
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

    @Override
    public void onConnectionChange(Intent intent) {
        // Example: on wifi, or on mobile with metered use allowed, text is null. On mobile without
        // permission it is the wait-for-wifi string, and with no connection it is the
        // wait-for-network string.
        String text = null;
        if (NSDownloadConnectionUtils.isNetworkConnected()) {
            if (!NSDownloadConnectionUtils.isMobileNetwork() || MeteredDownloadPolicy.isMeteredAllowed()) {
                //mobile 允许下载 更新状态
                text = null;
            } else {
                text = getString(R.string.download_waiting_wifi);
            }
        } else {
            //等待网络
            text = getString(R.string.download_waiting_network);
        }
        // 全量修改当前网络变化导致的
        adapter.setSuppressNotify(true);
        // Only doing rows whose task still exists in UploadTaskManager and whose live status is 2
        // get the forced text. A null text clears any earlier override.
        for(int i=0; i<items.size(); i++) {
            AdapterData<?> data = items.get(i);
            int type = data.getType();
            if(type == 105 || type == 106){
                UploadItem item = (UploadItem) data.getData();
                if(item == null) continue;
                if(UploadTaskManager.getInstance().getTask(item.getTaskId()) == null) continue;
                // 2: 等待中
                if(2 == item.getLiveTaskStatus()){
                    item.setForceStateText(text);
                    int position = adapter.toRelativePosition(doingSegment,i);
                    doingSegment.updateItem(position,item);
                }
            }
        }
        adapter.setSuppressNotify(false);


    }

    @Override
    public void onChanged(MeteredDownloadPolicy.MeteredStateChange wrapper) {
        String text = null;
        // Same row rewrite as onConnectionChange, but driven by the metered flag alone. Allowed
        // clears the text and disallowed sets wait-for-wifi, without checking whether the device
        // is on mobile.
        if (wrapper.newState) {
            text = null;
        } else {
            text = getString(R.string.download_waiting_wifi);
        }

        adapter.setSuppressNotify(true);
        for(int i=0; i<items.size(); i++) {
            AdapterData<?> data = items.get(i);
            int type = data.getType();
            if(type == 105 || type == 106){
                UploadItem item = (UploadItem) data.getData();
                if(item == null) continue;
                if(UploadTaskManager.getInstance().getTask(item.getTaskId()) == null) continue;
                if(2 == item.getLiveTaskStatus()){
                    item.setForceStateText(text);
                    int position = adapter.toRelativePosition(doingSegment,i);
                    doingSegment.updateItem(position,item);
                }
            }
        }
        adapter.setSuppressNotify(false);
    }

    private void updateActivityTitle(){
        // Notifies the host with onLaunchStateChanged(0) only when it is a DraftUploadActivity2;
        // other hosts get nothing.
        if(getActivity() instanceof DraftUploadActivity2){
            ((DraftUploadActivity2)getActivity()).onLaunchStateChanged(0);
        }
    }
}
