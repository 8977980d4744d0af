/*
 * Binds one active download row outside edit mode and keeps it in step with its task's lifecycle
 * events. A tap plays the entity, a long press asks to delete the row, and the state icon forwards
 * the task id and the item to the listener. onBindData installs a fresh combined disposable and
 * calls bindTask, which subscribes to start, download, success, progress, pause, failure, retry,
 * cancel and id events. Lifecycle events clear the item's forced state text before updateState
 * redraws the icon, text and drawable, and four of them also tell the listener that the state
 * changed.
 */
package com.bralalix.newstudios.transport.download.v.holder;

import helper.AudioPermissionHelper;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemDownloadDoingContentLayoutBinding;
import com.ns.module.common.databinding.ItemDownloadDoingLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.download2.core.DownLoadManager;
import com.dorrono.libs.download2.core.DownloadManager2;
import com.dorrono.libs.download2.core.DownloadState;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.provider.DownloadItemState;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadDoingHolder extends BaseDownloadHolder<ItemDownloadDoingLayoutBinding> implements OnHolderBindDataListener<DownloadItemState> {

    private final ItemDownloadDoingLayoutBinding binding;
    private final MutableDisposable<IDisposable> disposableHolder = new MutableDisposable<>();
    private List<IDisposable> disposables;
    private DownloadEntity entity;
    private DownloadItemState downloadItem;
    private final Resources resources;

    public DownloadDoingHolder(ItemDownloadDoingLayoutBinding binding) {
        super(binding);

        this.binding = binding;
        this.resources = binding.getRoot().getResources();

        itemView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            // downloadItem is read at click time, so the row must have been bound before it is
            // tapped.
            startVideo(downloadItem.getEntity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        itemView.setOnLongClickListener(p -> {
            onDeleteOneListener(DownloadListState.ListKind.DOING, getLayoutPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });

        binding.stateView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            // The click is ignored until both a listener and an entity are present.
            if (clickListener != null && entity != null) {
                clickListener.onStateClick(entity.taskId, downloadItem);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindTask(String downloadId) {
        final DownLoadManager manager = DownloadManager2.getInstance().getTask(downloadId);
        if (manager == null) {
            return;
        }
        final ItemDownloadDoingContentLayoutBinding contentBinding = binding.contentBinding;

        bindDownloadSize(contentBinding.sizeText, 0, entity.length);

        // Draws the icon, state text and progress drawable from the current status before any
        // event arrives.
        updateState(contentBinding, manager);

        manager.notifyInitialProgress();

        disposables.add(
            manager.onStart.on(range -> {
                // Every lifecycle handler clears the forced text before calling updateState; in
                // the reverse order bindStateText would keep showing the override.
                clearItemDisposable();
                updateState(contentBinding, manager);
            })
        );

        disposables.add(
            manager.onDownload.on(range -> {
                clearItemDisposable();
                updateState(contentBinding, manager);

                // Only the download, success, pause and failure events notify the listener; start,
                // retry and cancel only redraw the row.
                notifyStateChange();
            })
        );

        disposables.add(
            manager.onSuccess.on(file -> {
                clearItemDisposable();
                updateState(contentBinding, manager);
                // On success the bar is filled to its own maximum, and the file length is shown as
                // both the downloaded and the total size.
                bindProgressBar(contentBinding.progressBar, contentBinding.progressBar.getMax());
                bindDownloadSize(contentBinding.sizeText, file.length(), file.length());

                notifyStateChange();
            })
        );

        disposables.add(
            manager.onStateChanged.on(range -> {
                // The ratio is scaled by 1000, so 0.4 sets progress 400.
                bindProgressBar(contentBinding.progressBar, (int) (range.getRatio() * 1000));

                long end = range.getEnd();
                long start = range.getStart();
                // An end of 0 is replaced by the entity's stored length: start 2 MB with end 0 on
                // a 10 MB entity shows 2 MB over 10 MB.
                if (end == 0) {
                    end = entity.length;
                }
                bindDownloadSize(contentBinding.sizeText, start, end);
            })
        );

        disposables.add(
            manager.onPause.on(paused -> {
                clearItemDisposable();
                updateState(contentBinding, manager);

                notifyStateChange();
            })
        );

        disposables.add(
            manager.onFailure.on(throwable -> {
                clearItemDisposable();
                updateState(contentBinding, manager);

                notifyStateChange();
            })
        );

        disposables.add(
            manager.onRetry.on(r -> {
                clearItemDisposable();
                updateState(contentBinding, manager);
            })
        );

        disposables.add(
            manager.onCancel.on(c -> {
                clearItemDisposable();
                updateState(contentBinding, manager);
            })
        );

        disposables.add(
            manager.onIdChanged.on(id -> {
                // Each emitted id is shown through bindSpeedText, which appends "/s" and skips
                // empty values.
                bindSpeedText(contentBinding.speedText, id);
            })
        );
    }

    /**
     * PAUSED shows the running icon, FAILED shows the retry icon, and every other status, pending
     * and waiting included, shows the pause icon.
     */
    private void updateIcon(int status) {
        final int res;
        if (status == DownloadState.PAUSED) {
            res = R.drawable.download_running_icon;
        } else if (status == DownloadState.FAILED) {
            res = R.drawable.download_retry_icon;
        } else {
            res = R.drawable.download_pause_icon;
        }
        binding.stateView.setImageResource(res);
    }

    /**
     * This is the shared redraw used at bind time and by every lifecycle handler; the item's
     * forced state text still takes precedence over the status text.
     */
    private void updateState(ItemDownloadDoingContentLayoutBinding contentBinding, DownLoadManager manager) {
        final int status = manager.getStatus();
        updateIcon(status);

        bindStateText(contentBinding.speedText, manager, downloadItem.getForceStateText());

        bindStatusProgressDrawable(contentBinding.progressBar, manager);
    }

    private void clearItemDisposable() {
        // Clears only the item's forced state text; no subscription is released here.
        downloadItem.setForceStateText(null);
    }

    private void notifyStateChange() {
        if (clickListener != null) {
            clickListener.onDownloadStateChange();
        }
    }

    @Override
    public void onViewRecycled() {
        // Sets the current disposable to null, the slot where onBindData placed this row's task
        // subscriptions.
        disposableHolder.setCurrent(null);
    }

    @Override
    public void onBindData(int position, DownloadItemState data) {
        this.downloadItem = data;
        // A null item, or an item without an entity, resets the disposable and leaves the views as
        // they were.
        if (data == null || (this.entity = data.getEntity()) == null) {
            disposableHolder.setCurrent(null);
            return;
        }
        // The list goes to combineList first and is filled by bindTask afterwards, so the combined
        // disposable wraps the list that the subscriptions are added to.
        disposables = new ArrayList<>();
        disposableHolder.setCurrent(Disposables.combineList(disposables));

        bindCoverView(binding.contentBinding.coverImage, entity.cover);
        bindTitleView(binding.contentBinding.titleText, entity.title);
        bindProfileView(binding.contentBinding.profileText, entity.quality);

        bindTask(entity.taskId);
    }
}
