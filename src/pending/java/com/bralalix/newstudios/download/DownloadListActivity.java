/*
 * Shows downloads as two sections of one RecyclerView, in-progress (doingSegment) and finished
 * (doneSegment), and lets the user pause, resume, retry, delete, play and copy finished files to
 * the photo album. DownloadModule fills the sections in normal mode and DownloadEditModule fills
 * them in edit mode. Both write into the same adapter and sections, and both call back into this
 * activity through the DownloadContract.View methods. Subscriptions to DownloadManagerHolder
 * events are made in onResume and dropped in onPause, so live list updates arrive only while the
 * screen is in front. Saving to the album may first need a storage permission request, whose
 * result replays the save.
 */
package com.bralalix.newstudios.download;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.DisposableHolder;
import com.dorrono.libs.download2.core.DownloadTaskState;
import com.bralalix.newstudios.download.DownloadTaskManager;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.ProgressBaseActivity;
import com.bralalix.newstudios.adapter.SegmentAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.databinding.ActivityDownloadListBinding;
import com.bralalix.newstudios.download.control.DownloadManager;
import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.download.provider.DownloadItem;
import com.bralalix.newstudios.download.provider.DownloadManagerHolder;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.download.p.DownloadContract;
import com.bralalix.newstudios.download.p.DownloadEditModule;
import com.bralalix.newstudios.download.p.DownloadModule;
import com.bralalix.newstudios.download.v.DownloadListAdapter;
import com.bralalix.newstudios.download.v.DownloadListDecoration;
import com.bralalix.newstudios.download.v.holder.OnDownloadItemClickListener;
import com.bralalix.newstudios.utils.Navigator;
import com.bralalix.newstudios.utils.AssetJsonLoader;
import com.bralalix.newstudios.utils.FileMd5Util;
import com.bralalix.newstudios.views.LayoutManagerWithCompleted;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimpleResolver;

public class DownloadListActivity extends ProgressBaseActivity implements OnDownloadItemClickListener, DownloadContract.View, NSDownloadConnectionUtils.OnConnectionChangeListener {
    /**
     * The only permission requested at runtime; REQUEST_PERMISSION_CODE is checked again in
     * onRequestPermissionsResult to recognise the reply.
     */
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSION_CODE = 1;

    private RecyclerView recyclerView;
    private ActivityDownloadListBinding binding;

    /**
     * Decides which module rebinds data, whether new finished rows get type 108 or 107, and what a
     * permission grant replays; only toggleEditMode flips it.
     */
    private boolean isEditMode;
    /**
     * Mirrors the select-all button label; selectAll sends its negation to the edit module, and
     * changeIsSelectAllState skips updates that would not change it.
     */
    private boolean isSelectAll;

    /**
     * savedPosition and savedPath keep the last single-file save request so
     * onRequestPermissionsResult can repeat it after the user grants storage access.
     */
    private int savedPosition;
    private String savedPath;

    private DownloadModule downloadModule;
    /**
     * Stays null until edit mode is first entered in toggleEditMode; several callers check for
     * null before using it.
     */
    private DownloadEditModule editModule;

    private DownloadListAdapter adapter;
    private LayoutManagerWithCompleted layoutManager;
    /**
     * The adapter-wide flat item list spanning both sections; positions from click callbacks index
     * into it, and adapter.toLocalPosition turns such a position into an index inside one section.
     */
    private List<AdapterData<?>> segmentItems;

    /**
     * Index 0 of each section holds its header item when the section is not empty; the rows follow
     * from index 1.
     */
    private SegmentAdapter.Section doingSegment, doneSegment;

    /**
     * Fold flags are set by the fold callbacks and read back by the modules through isFoldInDoing
     * and isFoldInDone.
     */
    private boolean isDoingFolded;
    private boolean isDoneFolded;//是否折叠

    /**
     * Holds only the last single-item delete dialog, so onDoneItemInserted can close it when a
     * download finishes.
     */
    private AlertDialog deleteDialog;

    /**
     * Owns the group of event subscriptions built in observeDownloadLists; set(null) in onPause
     * and a new group in onResume keep them tied to the visible period.
     */
    private final DisposableHolder<IDisposable> disposables = new DisposableHolder<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setToolbarStyle(203);
        ui.bindView(true);
        // Paired with removeOnConnectionChangeListener in onDestroy; without that removal the
        // static registry would keep this activity.
        NSDownloadConnectionUtils.addOnConnectionChangeListener(this);
        rightText.setOnClickListener(this::onEditClick);
        leftText.setOnClickListener(this::onSelectAllClick);
        binding.bottomActionView.setVisibility(View.GONE);
        binding.deleteAllView.setOnClickListener(this::onDeleteClick);
        binding.saveIntoTheAlbumView.setOnClickListener(this::onSaveAlbumClick);

        // Turning off change animations stops rows from cross-fading each time setItem refreshes a
        // row's progress or state text.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.downloadRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        recyclerView = binding.downloadRecyclerView;
        recyclerView.addItemDecoration(new DownloadListDecoration(this));
        layoutManager = new LayoutManagerWithCompleted(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DownloadListAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Sections are added doing first and done second, so in segmentItems every in-progress row
        // comes before every finished row.
        doingSegment = adapter.addSection(101);
        doneSegment = adapter.addSection(102);
        segmentItems = adapter.getItems();

        // The normal-mode module receives the same adapter and sections that the edit module later
        // receives, so both render into one list.
        downloadModule = DownloadModule.get(this, adapter, doingSegment, doneSegment);
    }

    @Override
    public void onSelectOne(int role, int position) {
        // The role picks the section; position is passed to the edit module unchanged. editModule
        // exists here only because selection callbacks come from edit-mode rows.
        if (role == DownloadGroupItem.DownloadListType.DOING) {
            editModule.selectDoingOne(position);
        } else if (role == DownloadGroupItem.DownloadListType.DONE) {
            editModule.selectDoneOne(position);
        }
    }

    @Override
    public void onSelectSegmentAll(int role, boolean isSelectAll) {
        editModule.selectSegmentAll(role, isSelectAll);
    }

    @Override
    protected void onPause() {
        super.onPause();
        disposables.set(null); //onPause的时候清空监听器，onResume的时候添加回来
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In edit mode the edit module rebinds so that selection state is redrawn; otherwise the
        // normal module rebuilds the rows.
        if (isEditMode && editModule != null) {
            editModule.bindData();
        } else if (downloadModule != null) {
            downloadModule.bindData();
        }
        updateStorageSpace();
        // Subscriptions are made again here because onPause cleared them.
        observeDownloadLists();
    }


    @Override
    public void onDeleteOne(int role, int position) {
        if (role == DownloadGroupItem.DownloadListType.DOING) {
            showDeleteDialog((dialog, which) -> {
                deleteDoingOne(position);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        } else if (role == DownloadGroupItem.DownloadListType.DONE) {
            showDeleteDialog((dialog, which) -> {
                deleteDoneOne(position);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the click listener and the layout manager releases the references the list
        // widgets hold back to this activity.
        super.onDestroy();
        NSDownloadConnectionUtils.removeOnConnectionChangeListener(this);
        adapter.setOnItemClickListener(null);
        recyclerView.setLayoutManager(null);
        layoutManager = null;
        ui.unBindView();
    }

    @Override
    public void onDoingListFoldListener(boolean isFold) {
        isDoingFolded = isFold;
        if (isFold) {
            if (isEditMode && editModule != null) {
                editModule.setSelectDoingOneId();
            }
            // The header update and the row removal are done between setBatchMode(true) and
            // setBatchMode(false), so the adapter gets them as one batch.
            adapter.setBatchMode(true);
            //正在下载的总item
            AdapterData<?> doingGroupItem = doingSegment.getItem(0);
            if (doingGroupItem == null) {
                return;
            }
            //正在下载列表顶部标题
            int doingGroupItemType = doingGroupItem.getType();
            // Only header items of type 103 or 104 carry a DownloadGroupItem, so only those get
            // the folded flag before being written back.
            if (doingGroupItemType == 104 || doingGroupItemType == 103) {
                DownloadGroupItem groupItem = (DownloadGroupItem) doingGroupItem.getData();
                groupItem.setFolded(isFold);
                doingSegment.setItem(0, groupItem);
                if (doingGroupItemType == 104) {
                    if (editModule != null) {
                        editModule.setSelectDoingOneId();
                    }
                }
            }
            // Removes every row after the header, leaving only index 0 visible while folded.
            doingSegment.removeRange(1, doingSegment.getItemCount());
            adapter.setBatchMode(false);
        } else {
            // Unfolding rebuilds the rows from the holder's current doing list, not from rows that
            // were on screen before the fold.
            List<DownloadEntity> loadingList = DownloadManagerHolder.getInstance().getDoingList();
            if (isEditMode) {
                editModule.bindDoingData(loadingList);
            } else {
                downloadModule.bindDoingData(loadingList);
            }
        }
    }

    @Override
    public void onDoneListFoldListener(boolean isFold) {
        // Same as the doing-section fold handler, applied to the finished section and its done
        // list.
        isDoneFolded = isFold;
        if (isFold) {
            if (isEditMode && editModule != null) {
                editModule.setSelectDoneOneId();
            }
            adapter.setBatchMode(true);
            AdapterData<?> doneGroupItem = doneSegment.getItem(0);
            int doneGroupItemType = doneGroupItem.getType();
            if (doneGroupItemType == 104 || doneGroupItemType == 103) {
                DownloadGroupItem groupItem = (DownloadGroupItem) doneGroupItem.getData();
                groupItem.setFolded(isFold);
                doneSegment.setItem(0, groupItem);
            }

            doneSegment.removeRange(1, doneSegment.getItemCount());
            adapter.setBatchMode(false);
        } else {
            List<DownloadEntity> doneList = DownloadManagerHolder.getInstance().getDoneList();
            if (isEditMode) {
                editModule.bindDoneData(doneList);
            } else {
                downloadModule.bindDoneData(doneList);
            }
        }
    }

    @Override
    public void setEmptyLayoutVisible(boolean isVisible) {
        // The empty layout and the edit button are never visible together, since an empty list has
        // nothing to edit.
        binding.downloadEmptyLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rightText.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setLoadingVisible(boolean isVisible) {
        super.setLoadingVisible(isVisible);
    }

    @Override
    public void toggleEditMode() {
        isEditMode = !isEditMode;
        setToolbarStyle(isEditMode ? 204 : 203);//切换标题
        binding.bottomActionView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        if (isEditMode) {
            editModule = DownloadEditModule.get(this, adapter, doingSegment, doneSegment);
            editModule.bindData();
        } else {
            // Leaving edit mode resets the select-all flag so the next edit session starts with
            // nothing selected.
            isSelectAll = false;
            downloadModule.bindData();
        }
    }

    @Override
    public void updateDoingSegmentTopTitle(int count) {
        // An empty section has no header, so index 0 is not read.
        if (doingSegment.isEmpty()) return;
        AdapterData<?> doingGroup = doingSegment.getItem(0);
        if (doingGroup != null && (doingGroup.getType() == 103
                || doingGroup.getType() == 104)) {
            DownloadGroupItem groupItem = (DownloadGroupItem) doingGroup.getData();
            groupItem.setCount(count);
            doingSegment.setItem(0, groupItem);
        }
        // Example: deleting the last in-progress task gives count 0, so the section is emptied
        // rather than showing a header with 0.
        if (count == 0) {
            doingSegment.clearItems();
        }
    }

    @Override
    public void updateDoneSegmentTopTitle(int count) {
        if (doneSegment.isEmpty()) return;
        AdapterData<?> doneGroup = doneSegment.getItem(0);
        if (doneGroup != null && (doneGroup.getType() == 103
                || doneGroup.getType() == 104)) {
            DownloadGroupItem groupItem = (DownloadGroupItem) doneGroup.getData();
            groupItem.setCount(count);
            doneSegment.setItem(0, groupItem);
        }
        if (count == 0) {
            doneSegment.clearItems();
        }
    }

    @Override
    public void onDownloadStateChange() {
        // Recomputes which batch action the doing header offers after a task changes state.
        downloadModule.checkBatchAction();
    }

    @Override
    public void onStateClick(String id, DownloadItem downloadItem) {
        if (id.isEmpty() || downloadItem == null) return;
        // The state is read from DownloadTaskManager by id, not from the row, so a stale row still
        // gets the action for the task's live state.
        int state = DownloadTaskManager.getInstance().getTaskState(id);
        if (state == DownloadTaskState.PAUSED) {
            // On mobile data without permission the user is asked first; the callback reads the
            // setting again, so the resume happens only if mobile data is now allowed.
            if (!DownloadGuard.isMobileDataAllowed() && NSDownloadConnectionUtils.isMobile()) {
                DownloadGuard.checkMobileData(this, () -> {
                    if (DownloadGuard.isMobileDataAllowed()) {
                        DownloadManager.getInstance().resume(downloadItem);
                    }
                });
            } else {
                DownloadManager.getInstance().resume(downloadItem);
            }
        } else if (state == DownloadTaskState.PENDING) {
            DownloadManager.getInstance().pause(downloadItem);
        } else if (state == DownloadTaskState.RUNNING
                || state == DownloadTaskState.RUNNING_WAITING_FOR_NETWORK
                || state == DownloadTaskState.RUNNING_WAITING_FOR_WIFI) {
            DownloadManager.getInstance().pause(downloadItem);
        } else if (state == DownloadTaskState.FAILED) {
            // Same mobile-data check as the PAUSED branch, but ending in retry.
            if (!DownloadGuard.isMobileDataAllowed() && NSDownloadConnectionUtils.isMobile()) {
                DownloadGuard.checkMobileData(this, () -> {
                    if (DownloadGuard.isMobileDataAllowed()) {
                        DownloadManager.getInstance().retry(downloadItem);
                    }
                });
            } else {
                DownloadManager.getInstance().retry(downloadItem);
            }
        }
    }

    @Override
    public void changeEditModeTitle(int count) {
        // selected_items is a format string that takes the selected count.
        String title = String.format(this.getString(R.string.selected_items), count);
        titleText.setText(title);
    }

    @Override
    public void changeSelectDeleteEnabled(boolean isEnable) {
        binding.deleteAllView.setEnabled(isEnable);
    }

    @Override
    public void changeSaveAllDoneFileToAlbumEnabled(boolean isEnable) {
        binding.saveIntoTheAlbumView.setEnabled(isEnable);
    }

    @Override
    public void changeIsSelectAllState(boolean isSelectAll) {
        // Skips the label update when the flag is already this value.
        if (this.isSelectAll == isSelectAll) return;
        this.isSelectAll = isSelectAll;
        leftText.setText(this.getString(isSelectAll ? R.string.cancel_select_all : R.string.select_all));
    }

    @Override
    public void changeBatchAction(int batchAction) {
        // Only a header of type 103 shows a batch action; other header types and an empty section
        // are left alone.
        if (doingSegment.getItemCount() <= 0) {
            return;
        }
        AdapterData<?> adapterItem = doingSegment.getItem(0);
        if (adapterItem.getType() == 103) {
            DownloadGroupItem groupItem = (DownloadGroupItem) adapterItem.getData();
            groupItem.setBatchAction(batchAction);
            doingSegment.setItem(0, groupItem);
        }
    }


    @Override
    public boolean isFoldInDoing() {
        return isDoingFolded;
    }

    @Override
    public boolean isFoldInDone() {
        return isDoneFolded;
    }

    @Override
    public void onBatchResume() {
        //批量操作的全部开始
        if (DownloadGuard.isMobileDataAllowed() || !NSDownloadConnectionUtils.isMobile()) {
            DownloadManager.getInstance().resumeAll();
            downloadModule.checkBatchAction();
        } else {
            DownloadGuard.checkMobileData(this, () -> resumeAfterPermission());
        }
    }

    @Override
    public void onBatchPause() {
        //批量下载的全部暂停
        DownloadManager.getInstance().pauseAll();
        // The header's batch action is refreshed so it reflects the paused state.
        downloadModule.checkBatchAction();
    }

    @Override
    public void startVideo(DownloadEntity entity) {
        NSPlayerSource playerSource = new NSPlayerSource();
        playerSource.duration = entity.duration;
        playerSource.height = entity.height;
        playerSource.width = entity.width;
        playerSource.path = entity.localPath;
        playerSource.name = entity.fileName;
        if (entity.type == 2) {
            Navigator.openPlayer(this, entity.videoId, playerSource, "下载列表");
        } else {
            Navigator.openVideo(this, entity.videoId, entity.title, "下载列表");
        }
    }

    @Override
    public void saveFileToAlbum(int position, String localPath) {
        this.savedPosition = position;
        this.savedPath = localPath;
        boolean hasPermission = checkStoragePermission();
        if (!hasPermission) return;
        // The loading dialog cannot be dismissed by the user, so the screen stays blocked until
        // the copy resolves.
        Dialog loading = showLoading();
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);
        AssetJsonLoader.copyToAlbum(this, localPath).then(new SimpleResolver<String, Void>() {
            @Override
            public Void resolve(String s) {
                // If the activity is finishing, no album save, toast or row update is done.
                if(isFinishing())return null;
                AssetJsonLoader.saveToAlbum(DownloadListActivity.this, s);
                dismissLoading();
                Toast.makeText(DownloadListActivity.this, "保存成功 ", Toast.LENGTH_SHORT).show();
                // position is the adapter-wide index captured at call time; the row is updated
                // only if it is still a finished row of type 107 or 108.
                AdapterData<?> adapterItem = segmentItems.get(position);
                int type = adapterItem.getType();
                if (type == 107 || type == 108) {
                    DownloadItem downloadItem = (DownloadItem) adapterItem.getData();
                    DownloadEntity entity = downloadItem.getEntity();
                    if (!entity.savedToAlbum) {
                        downloadItem.setSelectable(false);
                    }
                    adapter.notifyItemChanged(position);
                    // The save is reported with the video id, file id and quality of the row's
                    // entity.
                    DownloadReporter.report(entity.videoId, entity.fileId, entity.quality);
                }
                return null;
            }
        });
    }

    @Override
    public void selectAll() {
        // Asks the edit module for the opposite of the current state: when all rows are selected
        // this clears them, otherwise it selects all.
        editModule.selectAll(!isSelectAll);
    }

    @Override
    public void deleteDoingOne(int position) {
        AdapterData<?> doingOne = segmentItems.get(position);
        if (doingOne.getType() == 105) {
            DownloadItem downloadItem = (DownloadItem) doingOne.getData();
            DownloadManager.getInstance().delete(downloadItem);
            // removeItem expects an index inside the section, so the adapter-wide position is
            // converted first.
            int localPosition = adapter.toLocalPosition(doingSegment, position);
            doingSegment.removeItem(localPosition);
        }
        updateDoingFoldState();
        updateStorageSpace();
        updateDoingSegmentTopTitle(DownloadManagerHolder.getInstance().getDoingList().size());
    }

    @Override
    public void deleteDoneOne(int position) {
        AdapterData<?> doneOne = segmentItems.get(position);
        if (doneOne.getType() == 107) {
            DownloadItem downloadItem = (DownloadItem) doneOne.getData();
            DownloadManager.getInstance().delete(downloadItem);
            int localPosition = adapter.toLocalPosition(doneSegment, position);
            doneSegment.removeItem(localPosition);
        }
        updateDoneFoldState();
        updateStorageSpace();
        updateDoneSegmentTopTitle(DownloadManagerHolder.getInstance().getDoneList().size());
    }

    @Override
    public void deleteSelectAll() {
        if (binding.deleteAllView.isEnabled()) {
            DownloadManagerHolder.getInstance().deleteItemFromList(editModule.getSelectDoingList());
            DownloadManagerHolder.getInstance().deleteItemFromList(editModule.getSelectDoneList());
            // The delete button lives in the bottom bar, which is shown only in edit mode, so
            // toggling here always returns to normal mode.
            toggleEditMode();
            updateStorageSpace();
        }
    }

    @Override
    public void saveAllSelectDoneFileToAlbum() {
        if (binding.saveIntoTheAlbumView.isEnabled() && checkStoragePermission()) {
            List<DownloadEntity> doneList = editModule.getSelectDoneList();
            List<Promise<String>> promises = new ArrayList<>();
            for (DownloadEntity entity : doneList) {
                if (!entity.savedToAlbum) {
                    Promise<String> promise = AssetJsonLoader.copyToAlbum(this, entity.localPath);
                    promises.add(promise);
                }
                DownloadReporter.report(entity.videoId, entity.fileId, entity.quality);
            }
            if (!promises.isEmpty()) {
                Dialog loading = showLoading();
                loading.setCancelable(false);
                loading.setCanceledOnTouchOutside(false);
                // Waits for every copy; null results are dropped and the remaining paths go to the
                // album in one call, after which edit mode is left.
                Promise.all(promises).then(new SimpleResolver<Object[], Void>() {
                    @Override
                    public Void resolve(Object[] objects) {
                        List<String> paths = new ArrayList<>();
                        for (Object o : objects) {
                            if (o != null) {
                                paths.add((String) o);
                            }
                        }
                        // The array is sized to the list, so toArray fills this array and returns
                        // it.
                        String[] filePaths = new String[paths.size()];
                        AssetJsonLoader.saveToAlbum(DownloadListActivity.this, paths.toArray(filePaths));
                        Toast.makeText(DownloadListActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                        dismissLoading();
                        toggleEditMode();
                        return null;
                    }
                });
            }
        }
    }

    private void showDeleteDialog(DialogInterface.OnClickListener listener) {
        // The dialog is kept in deleteDialog so a finished download can close it.
        deleteDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.download_delete_text)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelable(false)
                .create();
        deleteDialog.show();
    }

    private void showDeleteAllDialog() {
        // This dialog is not stored, so onDoneItemInserted does not close it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.download_delete_text)
                .setPositiveButton(R.string.ok, this::onDeleteAllConfirmed)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @SensorsDataInstrumented
    private void onDeleteAllConfirmed(DialogInterface dialog, int which) {
        deleteSelectAll();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void updateStorageSpace() {
        // Queries free space in the download directory and total size together; the text is
        // written only after both results arrive.
        Promise.all(
                AssetJsonLoader.getAvailableSize(AssetJsonLoader.getDownloadDir(MainApp.getInstance().getApplicationContext()))
                , AssetJsonLoader.getTotalSize()
        ).then(new SimpleResolver<Object[], Void>() {
            @Override
            public Void resolve(Object[] objects) {
                // Returns without touching the views when getView gives null.
                if (getView() == null) return null;
                long available = 0, total = 0;
                // Results come back in argument order, available first and total second; any other
                // array length shows 0 for both.
                if (objects.length == 2) {
                    available = (long) objects[0];
                    total = (long) objects[1];
                }
                binding.downloadSpaceText.setText(String.format(getString(R.string.download_dialog_space_text)
                        , FileMd5Util.formatSize(available), FileMd5Util.formatSize(total)));
                return null;
            }
        });

    }

    /**
     * If only the header is left and the section is not folded, the header is removed; a folded
     * section keeps its header because it stands for hidden rows. The empty layout is shown once
     * no items remain.
     */
    private void updateDoingFoldState() {
        if (doingSegment.getItemCount() == 1 && !isDoingFolded) {
            doingSegment.removeItem(0);
        }
        if (segmentItems.size() <= 0) {
            setEmptyLayoutVisible(true);
        }
    }

    /**
     * Done-section twin of updateDoingFoldState.
     */
    private void updateDoneFoldState() {
        if (doneSegment.getItemCount() == 1 && !isDoneFolded) {
            doneSegment.removeItem(0);
        }
        if (segmentItems.size() <= 0) {
            setEmptyLayoutVisible(true);
        }
    }

    private boolean checkStoragePermission() {
        // Runtime permissions are checked only above LOLLIPOP; at or below it the method returns
        // true at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.request_permission))
                        .setMessage(getString(R.string.request_permission_message))
                        .setPositiveButton(R.string.ok, this::onOpenSettingsConfirmed)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            dialog.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return false;
            } else {
                // Returns false; the save resumes from onRequestPermissionsResult if the user
                // grants access.
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    private void observeDownloadLists() {
        // The list is handed to the holder first, and the four subscriptions are then appended to
        // that same list object.
        List<IDisposable> disposableList = new ArrayList<>();
        disposables.set(Disposables.fromList(disposableList));
        // Entity changes remove the matching in-progress row, new finished entities are inserted,
        // and count changes update both headers.
        IDisposable itemChanged = DownloadManagerHolder.getInstance().onEntityChanged.on(entity -> onDoingItemChanged(entity));
        disposableList.add(itemChanged);
        IDisposable doneItemInsert = DownloadManagerHolder.getInstance().onDoneItemAdded.on(entity -> onDoneItemInserted(entity));
        disposableList.add(doneItemInsert);
        IDisposable doingListChanged = DownloadManagerHolder.getInstance().onDoingCountChanged.on(this::updateDoingSegmentTopTitle);
        disposableList.add(doingListChanged);
        IDisposable doneListChanged = DownloadManagerHolder.getInstance().onDoneCountChanged.on(this::updateDoneSegmentTopTitle);
        disposableList.add(doneListChanged);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only a grant replays the save: the batch save in edit mode, otherwise the stored
            // single save; a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isEditMode) {
                    saveAllSelectDoneFileToAlbum();
                } else {
                    saveFileToAlbum(savedPosition, savedPath);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SensorsDataInstrumented
    private void onOpenSettingsConfirmed(DialogInterface dialog, int which) {
        try {
            // Opens this app's details page in system settings; if starting it throws, the
            // exception is printed and the dialog stays open, while the analytics call still runs.
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            this.startActivity(intent);
            dialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    public void onConnectionChange(Intent intent) {
        boolean isConnected = NSDownloadConnectionUtils.isConnected();
        String stateText = null;
        if (isConnected) {
            boolean isMobileTo = NSDownloadConnectionUtils.isMobile();
            if (isMobileTo && !DownloadGuard.isMobileDataAllowed()) {
                stateText = this.getString(R.string.download_waiting_wifi);
            }
        } else {
            stateText = this.getString(R.string.download_waiting_network);
        }

        adapter.setBatchMode(true);

        for (int i = 0; i < segmentItems.size(); i++) {
            AdapterData<?> item = segmentItems.get(i);
            int currentType = item.getType();
            if (currentType == 105
                    || currentType == 106) {

                DownloadItem downloadItem = (DownloadItem) item.getData();
                DownloadEntity entity = downloadItem.getEntity();
                if (entity == null) continue;
                int state = DownloadTaskManager.getInstance()
                        .getTaskState(entity.taskId);
                // Only PENDING tasks among the row types 105 and 106 get the new text; running or
                // paused rows keep their own.
                if (DownloadTaskState.PENDING == state) {
                    downloadItem.setStateText(stateText);
                    // setItem works on an index inside the section, so the adapter-wide loop index
                    // is converted.
                    final int localPosition = adapter.toLocalPosition(doingSegment, i);
                    doingSegment.setItem(localPosition, downloadItem);
                }
            }
        }

        adapter.setBatchMode(false);
    }

    @SensorsDataInstrumented
    private void onEditClick(View view) {
        toggleEditMode();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSelectAllClick(View view) {
        selectAll();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDeleteClick(View view) {
        showDeleteAllDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSaveAlbumClick(View view) {
        saveAllSelectDoneFileToAlbum();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * @describe:下载中的item有数据变化
     */
    private void onDoingItemChanged(DownloadEntity entity) {
        updateStorageSpace();
        adapter.setBatchMode(true);
        for (int i = 0; i < segmentItems.size(); i++) {
            AdapterData<?> item = segmentItems.get(i);
            int currentType = item.getType();
            if (currentType == 105
                    || currentType == 106) {
                DownloadItem downloadItem = (DownloadItem) item.getData();
                DownloadEntity sourceEntity = downloadItem.getEntity();
                if (sourceEntity == null) continue;
                // Ids are compared with equals; rows with a null entity were skipped just before.
                if (!sourceEntity.id.equals(entity.id)) {
                    continue;
                }
                final int localPosition = adapter.toLocalPosition(doingSegment, i);
                doingSegment.removeItem(localPosition);
            }
        }
        updateDoingFoldState();
        adapter.setBatchMode(false);
    }

    /**
     * @describe:已完成的列表有新的item被插入（有下载完成的item）
     */
    private void onDoneItemInserted(DownloadEntity entity) {
        setEmptyLayoutVisible(false);
        if (isEditMode) {
            editModule.checkHasTopTitle(doneSegment, DownloadGroupItem.DownloadListType.DONE, 1);
            editModule.updateDoneTitle(false);
        } else {
            downloadModule.checkHasTopTitle(doneSegment, DownloadGroupItem.DownloadListType.DONE, 1);
        }
        if (isDoneFolded) return;//折叠就不添加
        if (deleteDialog != null) {
            deleteDialog.dismiss(); // 下载完成时自动关闭“确认要删除吗”弹窗
        }
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setEntity(entity);
        if (isEditMode) {
            // A task that was selected in the doing list stays selected after it moves to the
            // finished list; the loop stops at the first id match.
            List<DownloadEntity> selectDoingList = editModule.getSelectDoingList();
            for (DownloadEntity doingEntity : selectDoingList) {
                String doingEntityId = doingEntity.id;
                if (doingEntityId.equals(entity.id)) {
                    editModule.addAndCheckOneSelectInDoneList(entity);
                    downloadItem.setSelected(true);
                    break;
                }
            }
            downloadItem.setSelectable(true);
            // isEditMode is true in this branch, so the row gets type 108.
            doneSegment.insertItem(1, isEditMode ? 108 : 107, downloadItem);

        } else {
            downloadItem.setSelected(false);
            downloadItem.setSelectable(true);
            // isEditMode is false in this branch, so the row gets type 107.
            doneSegment.insertItem(1, isEditMode ? 108 : 107, downloadItem);
        }
    }

    private void resumeAfterPermission() {
        // Runs after the mobile-data prompt; resumes everything only if the user allowed mobile
        // data, otherwise nothing changes.
        if (DownloadGuard.isMobileDataAllowed()) {
            DownloadManager.getInstance().resumeAll();
            downloadModule.checkBatchAction();
        }
    }
}
