/*
 * Binds an in-progress upload row in normal mode. A tap plays the item, a long press starts
 * deletion, and the state button is forwarded to the click listener. onBindData resets the
 * per-bind disposable list, draws the static fields, then calls bindTask. bindTask paints the
 * stored progress and status. If a live task exists, it subscribes to the task's state-change,
 * cancel and result events, running each on the main-thread executor. bindStatus and
 * bindActionIcon are shared by the initial bind and the cancel path, so both draw the status icon,
 * state text and bar color the same way.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

import clickaspect.ViewClickTracker;

import android.content.res.Resources;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.databinding.ItemUploadDoingContentLayoutBinding;
import com.ns.module.common.databinding.ItemUploadDoingLayoutBinding;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.MutableDisposable;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;
import com.bralalix.newstudios.transport.upload.core.video.VideoUploader;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传中
 */
public class UploadDoingHolder extends BaseUploadHolder<ItemUploadDoingLayoutBinding>
        implements OnHolderBindDataListener<UploadItem> {
    /**
     * Holds the combined disposable for the current bind; setting it to null on recycling detaches
     * the previous item's task callbacks.
     */
    private final MutableDisposable<IDisposable> lifecycleDisposables = new MutableDisposable<>();

    private final Resources resources;
    private List<IDisposable> disposables;
    /**
     * Set only in onBindData; all listeners and task callbacks read it at event time rather than
     * capturing it.
     */
    private UploadItem item;

    public UploadDoingHolder(ItemUploadDoingLayoutBinding binding) {
        super(binding);
        resources = binding.getRoot().getResources();
        itemView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            startVideo(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Returning true consumes the long press, so the normal click (play) does not also fire.
        itemView.setOnLongClickListener(v -> {
            onDeleteOneListener(DownloadListState.ListKind.DOING, getLayoutPosition());
            return true;
        });
        binding.stateView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            if (clickListener != null) {
                clickListener.onStateClick(getLayoutPosition(), item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Chooses the state icon in priority order. Status 5 gives the running icon, a failure without
     * retry gives the retry icon, and everything else gets pause. The button is then disabled
     * while the task is running and verifying.
     */
    private void bindActionIcon(int liveStatus) {
        int resId;
        if (liveStatus == 5) {
            resId = R.drawable.upload_running_icon;
        } else if (UploadControlImpl.isFailedWithoutRetry(item)) {
            resId = R.drawable.download_retry_icon;
        } else {
            resId = R.drawable.download_pause_icon;
        }
        binding.stateView.setImageResource(resId);
        Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(item.getTaskId());
        // The short-circuit means UploadState.fromTask is evaluated only for a non-null running
        // task.
        setActionEnabled(task != null && task.isRunning() && UploadState.fromTask(task).isVerifying());
    }

    /**
     * Status 4 hides the size text. Unlike the edit holder, the bar color here follows
     * isFailedWithoutRetry rather than the status value.
     */
    private void bindStatus(ItemUploadDoingContentLayoutBinding contentBinding, int liveStatus) {
        contentBinding.sizeText.setVisibility(liveStatus == 4 ? View.GONE : View.VISIBLE);
        bindActionIcon(liveStatus);
        bindStateText(contentBinding.speedText, item, item.getForceStateText());
        int resId = UploadControlImpl.isFailedWithoutRetry(item) ? R.drawable.download_progress_error_color : R.drawable.download_progress_running_color;
        bindProgressBarDrawable(contentBinding.progressBar, ResourcesCompat.getDrawable(resources, resId, null));
    }

    /**
     * Draws the snapshot first (loaded parts, status, per-mille progress), then attaches live task
     * listeners only if the manager still has the task.
     */
    private void bindTask(String taskId) {
        ItemUploadDoingContentLayoutBinding contentBinding = binding.content;
        long loadedSize = VideoUploader.sumPartSizes(item.getLoadedParts());
        int liveStatus = item.getLiveTaskStatus();
        bindUploadSize(contentBinding.sizeText, loadedSize, item.getSize());
        bindStatus(contentBinding, liveStatus);
        // Per mille of total size: 300 of 1200 bytes gives 0.25 × 1000 = 250.
        bindProgressBar(contentBinding.progressBar, (int) (loadedSize * (1.0f) / item.getSize() * 1000f));
        Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(taskId);
        if (task == null) {
            return;
        }
        // Each state change is marshalled to the main-thread executor before touching views.
        IDisposable disposable = task.onStateChange.on(stateChange -> AppTaskExecutor.getMainThreadExecutor().execute(() -> {
            UploadState from = stateChange.from;
            UploadState to = stateChange.to;
            if (to != null) {
                bindProgressBar(contentBinding.progressBar, (int) (to.getProgress() * (1.0f) / item.getSize() * 1000f));
                long totalSize = item.getSize();
                long currentSize = to.getProgress();
                if (totalSize == 0) {
                    totalSize = item.getSize();
                }
                bindUploadSize(contentBinding.sizeText, currentSize, totalSize);
                if (task.isRunning()) {
                    // 计算速度 显示数据
                    if (to.isVerifying()) {
                        bindStateText(contentBinding.speedText, item, resources.getString(R.string.upload_verifying));
                    } else if (from != null) {
                        bindSpeedText(contentBinding.speedText, CommonUtils.formatFileSize(to.getSpeed()));
                    }
                }
                // Re-evaluated on every state change, so the action button becomes disabled while
                // verifying and re-enabled afterwards.
                setActionEnabled(task.isRunning() && UploadState.fromTask(task).isVerifying());
            }
        }));
        disposables.add(disposable);

        // On cancel, the forced text is cleared before bindStatus, so that bindStateText does not
        // redraw the stale text. The status is then redrawn from the span's end value, and the
        // listener is told that the upload state changed.
        IDisposable disposable2 = task.onCancel.on(span -> AppTaskExecutor.getMainThreadExecutor().execute(() -> {
            clearItemCallback();
            bindStatus(contentBinding, span.end);
            notifyUploadStateChange();
        }));
        disposables.add(disposable2);

        // Completion fills the bar to its max and shows full size over full size.
        disposables.add(task.onResult.on(uploadCompleteBeanUploadState -> AppTaskExecutor.getMainThreadExecutor().execute(() -> {
            bindProgressBar(contentBinding.progressBar, contentBinding.progressBar.getMax());
            bindUploadSize(contentBinding.sizeText, item.getSize(), item.getSize());
        })));
    }

    /**
     * Clears only the item's forced state text; it does not detach any task listener.
     */
    private void clearItemCallback() {
        item.setForceStateText(null);
    }

    private void notifyUploadStateChange() {
        if (clickListener != null) {
            clickListener.onUploadStateChange();
        }
    }

    /**
     * The argument means disable: passing true sets the state view to not enabled.
     */
    private void setActionEnabled(boolean disable) {
        binding.stateView.setEnabled(!disable);
    }

    @Override
    public void onViewRecycled() {
        // 解绑
        lifecycleDisposables.setCurrent(null);
    }

    @Override
    public void onBindData(int position, UploadItem uploadItem) {
        // A null item returns early, leaving the previous item, views and subscriptions in place.
        if (uploadItem == null) {
            return;
        }
        this.item = uploadItem;
        // The fresh list is wrapped before bindTask adds to it, so replacing lifecycleDisposables
        // on rebind or recycling covers every subscription made here.
        disposables = new ArrayList<>();
        lifecycleDisposables.setCurrent(Disposables.combineList(disposables));
        bindPrivateView(binding.content.privateImage, uploadItem.isPrivate());
        bindCoverView(binding.content.cover, uploadItem);
        bindTitleView(binding.content.title, uploadItem);

        bindTask(uploadItem.getTaskId());
    }
}
