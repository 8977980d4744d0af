/*
 * Shows the app's downloads as one RecyclerView list split into a "doing" group and a "done"
 * group, and lets the user pause, resume, retry, delete, open or save each entry. The download
 * provider pushes events (row removed, row finished, counts changed), and the handlers edit the
 * two segments in place. DownloadModule fills the rows in normal mode; DownloadEditModule fills
 * them in edit mode and tracks the selection. The host activity, seen through ITransportAction,
 * owns the edit-mode flag and the progress dialog. Subscriptions exist only between onResume and
 * onPause, and both segments are cleared on pause and rebuilt on resume.
 */
package com.bralalix.newstudios.transport;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.databinding.FragmentDownloadListBinding;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.download2.core.DownloadManager2;
import com.dorrono.libs.download2.core.DownloadState;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.NSPdfActivity;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.download.DownloadStatistics;
import com.bralalix.newstudios.transport.download.control.DownloadControlImp;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.provider.DownloadItemState;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.transport.download.p.DownloadContract;
import com.bralalix.newstudios.transport.download.p.DownloadEditModule;
import com.bralalix.newstudios.transport.download.p.DownloadModule;
import com.bralalix.newstudios.transport.download.v.DownloadListAdapter;
import com.bralalix.newstudios.transport.download.v.DownloadListDecoration;
import com.bralalix.newstudios.transport.download.v.holder.OnDownloadItemClickListener;
import com.bralalix.newstudios.util.AppRouter;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimpleResolver;

import clicktrack.ClickTracker;

/**
 * Acts as the contract view for both modules, as the click listener for the adapter's rows and as
 * a listener for network changes. Rows of type 103 or 104 are group titles holding a
 * DownloadListState; the other row types hold a DownloadItemState.
 */
public class DownloadListFragment extends BaseMagicFragment implements OnDownloadItemClickListener, DownloadContract.View, NSDownloadConnectionUtils.OnConnectionChangeListener {

    /**
     * Request code that onRequestPermissionsResult matches before it retries a pending save.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;
    private static final String[] PERMISSIONS_STORAGE = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private FragmentDownloadListBinding binding;
    private DownloadListAdapter adapter;
    /**
     * The adapter's flat row list covering both segments. Positions passed in by the adapter index
     * this list, and adapter.toRelativePosition converts them to a segment index before any
     * segment is edited.
     */
    private List<AdapterData<?>> items;
    private SegmentAdapter.Segment doingSegment;
    private SegmentAdapter.Segment doneSegment;
    private RecyclerView recyclerView;
    private LayoutManagerWithCompleted layoutManager;
    /**
     * Position and path of the last single-file save. They are stored before the permission check
     * so a later grant can retry that same save.
     */
    private int savedPosition;
    private String savedFilePath;
    private DownloadEditModule editModule;
    private DownloadModule downloadModule;
    /**
     * Fold flags for each group. A folded group keeps only its title row, so the "only the title
     * is left" checks skip it and new done rows are not inserted.
     */
    private boolean doingFolded;
    private boolean doneFolded;
    /**
     * Holds the combined subscription to the provider's events; replacing or clearing it ends the
     * previous subscription.
     */
    private final MutableDisposable<IDisposable> disposables = new MutableDisposable<>();
    /**
     * The last single-row delete dialog. A newly finished download dismisses it, because its
     * listener holds a fixed row position.
     */
    private AlertDialog deleteDialog;
    /**
     * Host activity cast in onViewCreated. Most methods use it without a null check, so the host
     * is expected to implement ITransportAction.
     */
    private ITransportAction transportAction;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated in onCreate, before any view exists, and handed to
        // setContentView of the base fragment.
        binding = FragmentDownloadListBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
    }

    /**
     * Fetches the download folder size and the free space in parallel, then fills the space label.
     * Result index 0 is the folder size and index 1 the free space. If the combined array does not
     * have exactly two values, both show as 0.
     */
    private void updateSpaceText() {
        Promise.all(
                FileUtil.getFolderSizeAsync(FileUtil.getDownloadDir(MainApp.getInstance().getApplicationContext())),
                FileUtil.getAvailableSpaceAsync()
        ).then(new SimpleResolver<Object[], Void>() {
            @Override
            public Void resolve(Object[] newValue) {
                // The promise may resolve after the view is destroyed, and touching the binding
                // then is skipped.
                if (getView() == null) return null;
                long space = 0;
                long sdcardSpace = 0;
                if (newValue.length == 2) {
                    space = (long)newValue[0];
                    sdcardSpace = (long)newValue[1];
                }
                binding.spaceText.setText(String.format(getString(R.string.download_dialog_space_text), CommonUtils.formatFileSize(space), CommonUtils.formatFileSize(sdcardSpace)));
                return null;
            }
        });
    }

    /**
     * Called after a doing row is removed. If the unfolded segment has a single row left, that row
     * is the title and it is removed too. If no rows remain in either group, the empty layout is
     * shown. Example: deleting the last download leaves a count of 1, the title goes, and with the
     * done group empty items.size() is 0.
     */
    private void updateDoingSegmentEmpty() {
        if (doingSegment.getCount() == 1 && !doingFolded) {
            doingSegment.removeItemAt(0);
        }
        if (items.size() <= 0) {
            setEmptyVisibility(true);
        }
    }

    private void updateDoneSegmentEmpty() {
        if (doneSegment.getCount() == 1 && !doneFolded) {
            doneSegment.removeItemAt(0);
        }
        if (items.size() <= 0) {
            setEmptyVisibility(true);
        }
    }

    /**
     * Returns true only when write storage access is already granted. Otherwise it either explains
     * and links to the app's settings page, or requests the permission. Both cases return false so
     * the caller stops here; a grant later comes back through onRequestPermissionsResult.
     */
    private boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.request_permission))
                    .setMessage(getString(R.string.request_permission_message))
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        ClickTracker.onDialogClick(dialog, which);
                        try {
                            Intent localIntent = new Intent();
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package:" URI opens this app's own details screen in system
                            // settings.
                            localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                            startActivity(localIntent);
                            dialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
        } else {
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
        }
        return false;
    }

    /**
     * Subscribes to four provider events, and each handler edits the segments directly. It is
     * called from onResume after the rows are rebound. The combined disposable is registered
     * through setCurrent so that onPause can end all four subscriptions together.
     */
    private void bindDownloadEvents() {
        List<IDisposable> list = new ArrayList<>();
        disposables.setCurrent(Disposables.combineList(list));
        // an item left the doing list: drop its row from the doing segment
        list.add(DownloadProviderImpl.getInstance().doingItemRemoved.on(item -> {
            updateSpaceText();
            // Notifications are held off while rows are removed inside the scan and turned back on
            // once the empty check has run.
            adapter.setSuppressNotify(true);
            for (int i = 0; i < items.size(); i++) {
                AdapterData<?> data = items.get(i);
                int type = data.getType();
                if (type == 105 || type == 106) {
                    DownloadItemState itemState = (DownloadItemState) data.getData();
                    DownloadEntity entity = itemState.getEntity();
                    if (entity != null) {
                        if (entity.downloadId.equals(item.downloadId)) {
                            // i is an absolute index into items, but removeItemAt expects an index
                            // within the doing segment.
                            int position = adapter.toRelativePosition(doingSegment, i);
                            doingSegment.removeItemAt(position);
                        }
                    }
                }
            }
            updateDoingSegmentEmpty();
            adapter.setSuppressNotify(false);
        }));

        // an item finished: insert it below the title of the done segment
        list.add(DownloadProviderImpl.getInstance().doneItemAdded.on(item -> {
            // A finished download means the list is not empty. The done title row is made sure to
            // exist, through whichever module matches the current mode, even when the group is
            // folded.
            setEmptyVisibility(false);
            if (transportAction.isEditMode()) {
                editModule.checkHasTopTitle(doneSegment, DownloadListState.ListKind.DONE, 1);
                editModule.updateDoneTitle(false);
            } else {
                downloadModule.checkHasTopTitle(doneSegment, DownloadListState.ListKind.DONE, 1);
            }
            // A folded done group shows only its title, so the new row is not inserted; unfolding
            // later rebuilds the rows from the provider's done list.
            if (doneFolded) {
                return;
            }
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }

            DownloadItemState itemState = new DownloadItemState();
            itemState.setEntity(item);
            // In edit mode, a download that was selected while still in the doing group stays
            // selected in the done group and is added to the edit module's done selection.
            if (transportAction.isEditMode()) {
                List<DownloadEntity> selectDoingList = editModule.getSelectDoingList();
                for (DownloadEntity entity : selectDoingList) {
                    if (entity.downloadId.equals(item.downloadId)) {
                        editModule.addAndCheckOneSelectInDoneList(item);
                        itemState.setSelected(true);
                        break;
                    }
                }
            } else {
                itemState.setSelected(false);
            }
            itemState.setSaveFileToAlbumVisible(true);
            // Index 1 puts the new row directly under the title at index 0. The row type is 108 in
            // edit mode and 107 otherwise.
            doneSegment.insertItem(1, transportAction.isEditMode() ? 108 : 107, itemState);
        }));

        // Count changes only rewrite the title rows, through the two update methods below.
        list.add(DownloadProviderImpl.getInstance().doingCountChanged.on(activeInDoing -> updateDoingSegmentTopTitle(activeInDoing)));
        list.add(DownloadProviderImpl.getInstance().doneCountChanged.on(activeInDone -> updateDoneSegmentTopTitle(activeInDone)));
    }

    /**
     * Writes the new count into the doing title row, if row 0 is a title of type 103 or 104. A
     * count of 0 clears the whole segment, title included. For example, if the count drops from 1
     * to 0, the doing group disappears.
     */
    @Override
    public void updateDoingSegmentTopTitle(int activeInDoing) {
        if (!doingSegment.isEmpty()) {
            AdapterData<?> topItem = doingSegment.getItem(0);
            if (topItem != null && (topItem.getType() == 103 || topItem.getType() == 104)) {
                DownloadListState state = (DownloadListState) topItem.getData();
                state.setCount(activeInDoing);
                doingSegment.updateItem(0, state);
            }
            if (activeInDoing == 0) {
                doingSegment.clearItems();
            }
        }
    }

    /**
     * The same as the doing version, for the done segment: it refreshes the title count, and a
     * count of 0 removes the title as well.
     */
    @Override
    public void updateDoneSegmentTopTitle(int activeInDone) {
        if (!doneSegment.isEmpty()) {
            AdapterData<?> topItem = doneSegment.getItem(0);
            if (topItem != null && (topItem.getType() == 103 || topItem.getType() == 104)) {
                DownloadListState state = (DownloadListState) topItem.getData();
                state.setCount(activeInDone);
                doneSegment.updateItem(0, state);
            }
            if (activeInDone == 0) {
                doneSegment.clearItems();
            }
        }
    }

    /**
     * Stores the dialog in deleteDialog so that a newly finished download can dismiss it. The
     * confirm action is supplied by the caller, while cancel only closes the dialog.
     */
    private void showDeleteDialog(DialogInterface.OnClickListener listener) {
        deleteDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.download_delete_text)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    ClickTracker.onDialogClick(dialog, which);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelable(false)
                .create();
        deleteDialog.show();
    }

    /**
     * Confirming runs deleteSelectAll, which acts only when the delete button is enabled.
     */
    private void showDeleteAllDialog() {
        new AlertDialog.Builder(getActivity())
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
                .create()
                .show();
    }

    @Override
    protected void setLoadingVisible(boolean visible) {
        super.setLoadingVisible(visible);
    }

    /**
     * Works out one status text for pending rows. It is left null when the network is up and
     * either not mobile or metered downloads are allowed. It is the "waiting for Wi-Fi" text on
     * mobile without metered permission, and the "waiting for network" text with no connection.
     * The same text, null included, is then set on every pending doing row.
     */
    @Override
    public void onConnectionChange(Intent intent) {
        String text = null;
        if (NSDownloadConnectionUtils.isNetworkAvailable()) {
            if (NSDownloadConnectionUtils.isMobileNetwork() && !MeteredDownloadPolicy.isMeteredAllowed()) {
                text = getString(R.string.download_waiting_wifi);
            }
        } else {
            text = getString(R.string.download_waiting_network);
        }
        adapter.setSuppressNotify(true);
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> data = items.get(i);
            int type = data.getType();
            if (type == 105 || type == 106) {
                DownloadItemState itemState = (DownloadItemState) data.getData();
                DownloadEntity entity = itemState.getEntity();
                if (entity != null) {
                    int state = DownloadManager2.getInstance().getTaskState(entity.taskId);
                    // Only tasks that the download manager reports as PENDING get the forced text;
                    // running, paused and failed rows keep their own status.
                    if (DownloadState.PENDING == state) {
                        itemState.setForceStateText(text);
                        doingSegment.updateItem(adapter.toRelativePosition(doingSegment, i), itemState);
                    }
                }
            }
        }
        adapter.setSuppressNotify(false);
    }

    @Override
    public void changeIsSelectAllState(boolean isSelectAll) {
        transportAction.onSelectAllStateChanged(isSelectAll);
    }

    /**
     * Edit mode is read from the host, and editModule is null until edit mode is first entered, so
     * normal mode's module is used as the fallback.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows that onPause cleared, through the edit module while in edit mode. This
        // must run before bindDownloadEvents so event handlers find populated segments.
        if (transportAction.isEditMode() && editModule != null) {
            editModule.bindData();
        } else if (downloadModule != null) {
            downloadModule.bindData();
        }
        updateSpaceText();
        bindDownloadEvents();
    }

    /**
     * Ending the subscriptions before clearing the rows means no provider event reaches the
     * segments while they are empty; onResume rebuilds both.
     */
    @Override
    public void onPause() {
        super.onPause();
        disposables.setCurrent(null);
        doingSegment.clearItems();
        doneSegment.clearItems();
    }

    /**
     * Undoes the registration made in onViewCreated and drops the adapter's listener and the
     * layout manager, so the list no longer refers back to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NSDownloadConnectionUtils.unregisterListener(this);
        adapter.setItemClickListener(null);
        recyclerView.setLayoutManager(null);
        layoutManager = null;
        ui.unBindView();
    }

    /**
     * Builds the list. Change animations are turned off, and the doing group is created before the
     * done group. items is set to the adapter's flat data, and the normal-mode module is set up.
     * editModule is not created here but on the first switch into edit mode.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        NSDownloadConnectionUtils.registerListener(this);

        FragmentActivity activity = getActivity();
        if (activity instanceof ITransportAction) {
            transportAction = (ITransportAction) activity;
        }

        binding.bottomActionView.setVisibility(View.GONE);

        binding.deleteAllButton.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            showDeleteAllDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.saveToAlbumView.setOnClickListener(v -> {
            ClickTracker.onViewClick(v);
            saveAllSelectDoneFileToAlbum();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        recyclerView = binding.downloadRecyclerView;
        // With change animations off, the frequent in-place updates of status and progress rows do
        // not trigger a change animation.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.addItemDecoration(new DownloadListDecoration(getActivity()));
        layoutManager = new LayoutManagerWithCompleted(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DownloadListAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        doingSegment = adapter.addGroup(101);
        doneSegment = adapter.addGroup(102);

        // The same list instance is kept, so later adapter changes show through items without
        // fetching it again.
        items = adapter.getData();

        downloadModule = DownloadModule.get(this, adapter, doingSegment, doneSegment);
    }

    @Override
    public void onSelectSegmentAll(int segmentKind, boolean isSelectAll) {
        editModule.selectSegmentAll(segmentKind, isSelectAll);
    }

    @Override
    public void selectAll() {
        editModule.selectAll(!transportAction.isSelectAll());
    }

    /**
     * Passes a row selection to the edit module's handler for whichever group the row belongs to;
     * any other segment kind is ignored.
     */
    @Override
    public void onSelectOne(int segmentKind, int position) {
        if (segmentKind == DownloadListState.ListKind.DOING) {
            editModule.selectDoingOne(position);
        } else if (segmentKind == DownloadListState.ListKind.DONE) {
            editModule.selectDoneOne(position);
        }
    }

    @Override
    public void changeEditModeTitle(int title) {
        transportAction.onEditModeTitleChanged(title);
    }

    @Override
    public void changeSelectDeleteEnabled(boolean enabled) {
        binding.deleteAllButton.setEnabled(enabled);
    }

    @Override
    public void changeSaveAllDoneFileToAlbumEnabled(boolean enabled) {
        binding.saveToAlbumView.setEnabled(enabled);
    }

    /**
     * Runs after the host has flipped its edit flag. Entering edit mode shows the bottom bar and
     * builds a new edit module that rebinds the rows; leaving it hides the bar and rebinds through
     * the normal module.
     */
    @Override
    public void toggleEditMode() {
        binding.bottomActionView.setVisibility(transportAction.isEditMode() ? View.VISIBLE : View.GONE);
        if (transportAction.isEditMode()) {
            editModule = DownloadEditModule.get(this, adapter, doingSegment, doneSegment);
            editModule.bindData();
        } else {
            downloadModule.bindData();
        }
    }

    @Override
    public void onStateClick(String taskId, DownloadItemState item) {
        if (taskId.isEmpty() || item == null) return;
        int state = DownloadManager2.getInstance().getTaskState(taskId);
        if (state == DownloadState.PAUSED) {
            // On a mobile network without metered permission, the user is asked first. The
            // callback checks the permission again, so declining leaves the task paused.
            if (!MeteredDownloadPolicy.isMeteredAllowed() && NSDownloadConnectionUtils.isMobileNetwork()) {
                MeteredDownloadPolicy.showAllowDownloadDialog(getActivity(), () -> {
                    if (MeteredDownloadPolicy.isMeteredAllowed()) {
                        DownloadControlImp.getInstance().resume(item);
                    }
                });
            } else {
                DownloadControlImp.getInstance().resume(item);
            }
        } else if (state == DownloadState.PENDING) {
            DownloadControlImp.getInstance().pause(item);
        } else if (state == DownloadState.RUNNING
                || state == DownloadState.RUNNING_WAITING_FOR_NETWORK
                || state == DownloadState.RUNNING_WAITING_FOR_WIFI) {
            DownloadControlImp.getInstance().pause(item);
        } else if (state == DownloadState.FAILED) {
            if (!MeteredDownloadPolicy.isMeteredAllowed() && NSDownloadConnectionUtils.isMobileNetwork()) {
                MeteredDownloadPolicy.showAllowDownloadDialog(getActivity(), () -> {
                    if (MeteredDownloadPolicy.isMeteredAllowed()) {
                        DownloadControlImp.getInstance().retry(item);
                    }
                });
            } else {
                DownloadControlImp.getInstance().retry(item);
            }
        }
    }

    @Override
    public void onDeleteOne(int segmentKind, int position) {
        if (segmentKind == DownloadListState.ListKind.DOING) {
            showDeleteDialog((dialog, which) -> {
                ClickTracker.onDialogClick(dialog, which);
                deleteDoingOne(position);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        } else if (segmentKind == DownloadListState.ListKind.DONE) {
            showDeleteDialog((dialog, which) -> {
                ClickTracker.onDialogClick(dialog, which);
                deleteDoneOne(position);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        }
    }

    /**
     * position is an absolute index into items. Only a type 105 row is deleted and removed. The
     * empty check, the space label and the title count, which is read from the provider's doing
     * list, are refreshed in every case.
     */
    @Override
    public void deleteDoingOne(int position) {
        AdapterData<?> item = items.get(position);
        if (item.getType() == 105) {
            DownloadItemState state = (DownloadItemState) item.getData();
            DownloadControlImp.getInstance().delete(state);

            int relativePosition = adapter.toRelativePosition(doingSegment, position);
            doingSegment.removeItemAt(relativePosition);
        }
        updateDoingSegmentEmpty();
        updateSpaceText();
        updateDoingSegmentTopTitle(DownloadProviderImpl.getInstance().getDoingList().size());
    }

    /**
     * The done-side counterpart of deleteDoingOne, which acts only on a type 107 row and takes the
     * title count from the provider's done list.
     */
    @Override
    public void deleteDoneOne(int position) {
        AdapterData<?> item = items.get(position);
        if (item.getType() == 107) {
            DownloadItemState state = (DownloadItemState) item.getData();
            DownloadControlImp.getInstance().delete(state);

            int relativePosition = adapter.toRelativePosition(doneSegment, position);
            doneSegment.removeItemAt(relativePosition);
        }
        updateDoneSegmentEmpty();
        updateSpaceText();
        updateDoneSegmentTopTitle(DownloadProviderImpl.getInstance().getDoneList().size());
    }

    @Override
    public void onDownloadStateChange() {
        downloadModule.checkBatchAction();
    }

    /**
     * Writes the batch action into the doing title, but only when row 0 has type 103; a type 104
     * title is left alone.
     */
    @Override
    public void changeBatchAction(int batchAction) {
        if (doingSegment.getCount() > 0) {
            AdapterData<?> adapterData = doingSegment.getItem(0);
            if (adapterData.getType() == 103) {
                DownloadListState state = (DownloadListState) adapterData.getData();
                state.setBatchAction(batchAction);
                doingSegment.updateItem(0, state);
            }
        }
    }

    /**
     * Pauses every task, then has the module recompute the batch action so the title shows the
     * right one.
     */
    @Override
    public void onBatchPause() {
        DownloadControlImp.getInstance().pauseAll();
        downloadModule.checkBatchAction();
    }

    /**
     * Resumes every task after the same metered-network confirmation used for a single row, then
     * recomputes the batch action.
     */
    @Override
    public void onBatchResume() {
        if (!MeteredDownloadPolicy.isMeteredAllowed() && NSDownloadConnectionUtils.isMobileNetwork()) {
            MeteredDownloadPolicy.showAllowDownloadDialog(getActivity(), () -> {
                if (MeteredDownloadPolicy.isMeteredAllowed()) {
                    DownloadControlImp.getInstance().resumeAll();
                    downloadModule.checkBatchAction();
                }
            });
        } else {
            DownloadControlImp.getInstance().resumeAll();
            downloadModule.checkBatchAction();
        }
    }

    /**
     * Folding records the edit selection for the doing group, marks the title as folded, and
     * removes every row after the title. Unfolding rebuilds the rows from the provider's doing
     * list through the module for the current mode.
     */
    @Override
    public void onDoingListFoldListener(boolean fold) {
        doingFolded = fold;
        if (fold) {
            if (transportAction.isEditMode() && editModule != null) {
                editModule.setSelectDoingOneId();
            }
            adapter.setSuppressNotify(true);
            AdapterData<?> topDoing = doingSegment.getItem(0);
            // If the segment has no rows, there is no title to mark and nothing to remove.
            if (topDoing == null) return;
            int topDoingType = topDoing.getType();
            if (topDoingType == 104 || topDoingType == 103) {
                DownloadListState state = (DownloadListState) topDoing.getData();
                state.setFold(true);
                doingSegment.updateItem(0, state);
                if (topDoingType == 104 && editModule != null) {
                    editModule.setSelectDoingOneId();
                }
            }
            // Index 0, the title, is kept; the rows after it are removed.
            doingSegment.removeItemRange(1, doingSegment.getCount());
            adapter.setSuppressNotify(false);
        } else {
            List<DownloadEntity> list = DownloadProviderImpl.getInstance().getDoingList();
            if (transportAction.isEditMode()) {
                editModule.bindDoingData(list);
            } else {
                downloadModule.bindDoingData(list);
            }
        }
    }

    /**
     * The same fold logic for the done group, with the selection recorded through
     * setSelectDoneOneId.
     */
    @Override
    public void onDoneListFoldListener(boolean fold) {
        doneFolded = fold;
        if (fold) {
            if (transportAction.isEditMode() && editModule != null) {
                editModule.setSelectDoneOneId();
            }
            adapter.setSuppressNotify(true);
            AdapterData<?> topDone = doneSegment.getItem(0);
            int topDoneType = topDone.getType();
            if (topDoneType == 104 || topDoneType == 103) {
                DownloadListState state = (DownloadListState) topDone.getData();
                state.setFold(true);
                doneSegment.updateItem(0, state);
            }
            doneSegment.removeItemRange(1, doneSegment.getCount());
            adapter.setSuppressNotify(false);
        } else {
            List<DownloadEntity> list = DownloadProviderImpl.getInstance().getDoneList();
            if (transportAction.isEditMode()) {
                editModule.bindDoneData(list);
            } else {
                downloadModule.bindDoneData(list);
            }
        }
    }

    /**
     * A downloadContentType of 0 is handled as a video; any other value opens the file's path and
     * title in NSPdfActivity. For a video, a state equal to 2 opens the local detail page with a
     * player source built from the stored file. Any other state opens the detail page by article
     * id and cover.
     */
    @Override
    public void startVideo(DownloadEntity entity) {
        if (entity.downloadContentType == 0) {
            NSPlayerSource source = new NSPlayerSource();
            source.bitrate = entity.bitrate;
            source.width = entity.width;
            source.height = entity.height;
            source.path = entity.path;
            source.fps = entity.fps;

            if (entity.state == 2) {
                AppRouter.openLocalVideoDetail(getActivity(), entity.articleId, source, "下载列表");
            } else {
                AppRouter.openVideoDetailWithCover(getActivity(), entity.articleId, entity.cover, "下载列表");
            }
        } else {
            Intent intent = new Intent(getActivity(), NSPdfActivity.class);
            intent.putExtra("open_path", entity.path);
            intent.putExtra("open_title", entity.title);
            startActivity(intent);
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
     * Works only while the delete button is enabled. It deletes both selections through the
     * provider, then leaves edit mode. The host's toggle has to run first, because the local
     * toggleEditMode reads the host's flag to decide which module rebinds.
     */
    @Override
    public void deleteSelectAll() {
        if (binding.deleteAllButton.isEnabled()) {
            DownloadProviderImpl.getInstance().deleteItemFromList(editModule.getSelectDoingList());
            DownloadProviderImpl.getInstance().deleteItemFromList(editModule.getSelectDoneList());

            transportAction.toggleEditMode();
            toggleEditMode();

            updateSpaceText();
        }
    }

    @Override
    public void saveAllSelectDoneFileToAlbum() {
        // Waits for storage permission; without it the method returns, and
        // onRequestPermissionsResult calls it again in edit mode once access is granted.
        if (binding.saveToAlbumView.isEnabled() && checkStoragePermission()) {
            List<DownloadEntity> entities = editModule.getSelectDoneList();
            List resolvers = new ArrayList<>();
            for (DownloadEntity entity : entities) {
                if (entity.downloadContentType == 0) {
                    // Videos with isViolation set are not saved, though the statistic below is
                    // still reported for every video. Other files are copied to the public folder
                    // under the title plus a fixed suffix.
                    if (!entity.isViolation) {
                        resolvers.add(FileUtil.saveVideoToGallery(getActivity(), entity.path));
                    }
                    DownloadStatistics.reportDownloadDetailFailure(entity.articleId, entity.quality, entity.length, entity.articleDetail);
                } else {
                    resolvers.add(FileUtil.copyToPublicDir(entity.path, String.format("%s_分镜脚本.pdf", entity.title)));
                }
            }
            // With nothing to save, no progress dialog is shown and edit mode stays on.
            if (!resolvers.isEmpty()) {
                Dialog dialog = transportAction.showProgressBar();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Promise.all(resolvers).then(new SimpleResolver<Object[], Void>() {
                    @Override
                    public Void resolve(Object[] newValue) {
                        // Each promise gives a saved path or null. Null results are skipped, and
                        // only real paths are passed to the media scan.
                        List<String> paths = new ArrayList<>();
                        for (Object newV : newValue) {
                            if (newV != null) {
                                paths.add((String) newV);
                            }
                        }
                        String[] array = new String[paths.size()];
                        FileUtil.scanFiles(getActivity(), paths.toArray(array));
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_LONG).show();
                        transportAction.dismissProgressBar();
                        transportAction.toggleEditMode();
                        toggleEditMode();
                        return null;
                    }
                });
            }
        }
    }

    /**
     * position indexes items; only rows of type 107 or 108 are saved. The path and position are
     * stored first, so a permission grant can retry this call.
     */
    @Override
    public void saveFileToAlbum(int position, String filePath) {
        savedPosition = position;
        savedFilePath = filePath;

        AdapterData<?> item = items.get(position);
        int type = item.getType();
        if (type == 107 || type == 108) {
            DownloadItemState itemState = (DownloadItemState) item.getData();
            DownloadEntity entity = itemState.getEntity();
            int type1 = entity.downloadContentType;
            if (checkStoragePermission()) {
                Dialog dialog = transportAction.showProgressBar();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // holds the saved file path for the completion callback
                final String[] savedPath = {null};
                final Runnable finish = () -> {
                    // The save may finish after the fragment is gone, so the callback first checks
                    // that the view and the activity are still usable.
                    if (getView() == null || getActivity() == null || getActivity().isFinishing())
                        return;
                    transportAction.dismissProgressBar();
                    // The row is located again and its type rechecked, because the list
                    // may have changed during the save.
                    int pos = items.indexOf(item);
                    if (pos < 0) return;
                    AdapterData<?> item1 = items.get(pos);
                    final int type11 = item1.getType();
                    // Videos hide their save button only when not flagged with isViolation, and
                    // are scanned into the media store. Other files show the saved path and always
                    // hide the button.
                    if (type11 == 107 || type11 == 108) {
                        DownloadItemState itemState1 = (DownloadItemState) item1.getData();
                        DownloadEntity entity1 = itemState1.getEntity();
                        if (entity1.downloadContentType == 0) {
                            if (!entity1.isViolation) {
                                itemState1.setSaveFileToAlbumVisible(false);
                            }
                            FileUtil.scanFiles(getActivity(), savedPath[0]);
                            DownloadStatistics.reportDownloadDetailFailure(entity1.articleId, entity1.quality, entity1.length, entity1.articleDetail);
                            toast("保存成功");
                        } else {
                            toast("文件已保存至 " + savedPath[0]);
                            itemState1.setSaveFileToAlbumVisible(false);
                        }
                        adapter.notifyItemChanged(pos);
                    }
                };
                // A content type of 0 goes to the gallery as a video; any other type is copied to
                // the public folder. Both paths store the result and run the same finish step.
                if (type1 == 0) {
                    FileUtil.saveVideoToGallery(getActivity(), filePath).then(new SimpleResolver<String, Void>() {
                        @Override
                        public Void resolve(String newValue) {
                            savedPath[0] = newValue;
                            finish.run();
                            return null;
                        }
                    });
                } else {
                    FileUtil.copyToPublicDir(filePath, String.format("%s_分镜脚本.pdf", entity.title)).then(new SimpleResolver<String, Void>() {
                        @Override
                        public Void resolve(String newValue) {
                            savedPath[0] = newValue;
                            finish.run();
                            return null;
                        }
                    });
                }
            }
        }
    }

    /**
     * A grant retries whichever save was pending: the batch save in edit mode, or the single file
     * stored by saveFileToAlbum otherwise. Only the first result is checked, since one permission
     * was requested. Other request codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (transportAction.isEditMode()) {
                    saveAllSelectDoneFileToAlbum();
                } else {
                    saveFileToAlbum(savedPosition, savedFilePath);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The host's edit button is shown exactly when the empty layout is hidden, so edit mode cannot
     * be entered on an empty list.
     */
    @Override
    public void setEmptyVisibility(boolean visible) {
        binding.emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        transportAction.onEditButtonVisible(!visible);
    }
}
