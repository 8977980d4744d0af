/*
 * Binds an in-progress upload row in edit mode, where tapping the row toggles its selection
 * instead of acting on the upload. onBindData stores the item, installs a fresh disposable list
 * into lifecycleDisposables, and draws the static fields. It then calls bindTaskProgress, which
 * first paints progress from the parts already uploaded. If UploadTaskManager still holds a live
 * task for the item, bindTaskProgress subscribes to that task's result, state-change and error
 * events. onViewRecycled sets the combined set to null so that callbacks from an earlier bind stop
 * driving this row.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

import clickaspect.ViewClickTracker;

import android.content.res.Resources;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.databinding.ItemUploadDoingContentLayoutBinding;
import com.ns.module.common.databinding.ItemUploadDoingEditLayoutBinding;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.MutableDisposable;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.download.provider.DownloadListState;
import com.bralalix.newstudios.transport.upload.core.video.VideoUploader;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传中
 */
public class UploadDoingEditHolder extends BaseUploadHolder<ItemUploadDoingEditLayoutBinding> implements OnHolderBindDataListener<UploadItem> {
    /**
     * Holds the combined disposable built over the current bind's list; each bind swaps it and
     * recycling sets it to null.
     */
    private final MutableDisposable<IDisposable> lifecycleDisposables = new MutableDisposable<>();
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructed the
     * holder; state-change callbacks go through it.
     */
    private final Handler handler = new Handler();

    private final Resources resources;
    /**
     * Recreated on every bind; it must exist before bindTaskProgress adds subscriptions to it,
     * which is why onBindData assigns it first.
     */
    private List<IDisposable> disposables;
    private UploadItem uploadItem;

    public UploadDoingEditHolder(ItemUploadDoingEditLayoutBinding binding) {
        super(binding);
        resources = binding.getRoot().getResources();
        // The whole row acts as a selection toggle for the DOING list, addressed by its current
        // layout position.
        itemView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            onSelectOneListener(DownloadListState.ListKind.DOING, getLayoutPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindTaskProgress(String taskId) {
        ItemUploadDoingContentLayoutBinding contentBinding = binding.content;
        // The starting progress is the summed size of the parts already uploaded, so the row shows
        // real progress before any task event arrives.
        long loadedSize = VideoUploader.sumPartSizes(uploadItem.getLoadedParts());
        bindUploadSize(contentBinding.sizeText, loadedSize, uploadItem.getSize());
        bindStateText(contentBinding.speedText, uploadItem, uploadItem.getForceStateText());
        // Live status 4 selects the error-colored bar; any other value gets the running color.
        int resId = uploadItem.getLiveTaskStatus() == 4 ? R.drawable.download_progress_error_color : R.drawable.download_progress_running_color;
        bindProgressBarDrawable(contentBinding.progressBar, ResourcesCompat.getDrawable(resources, resId, null));
        // Progress is scaled per mille: 250 of 1000 bytes gives 0.25 × 1000 = 250.
        bindProgressBar(contentBinding.progressBar, (int) (loadedSize * (1.0f) / uploadItem.getSize() * 1000f));
        Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(taskId);
        // With no live task, only the snapshot above is shown and no event subscriptions are made.
        if (task == null) {
            return;
        }

        // Completion fills the bar to its max and shows size over size. It reads the item field at
        // callback time and runs on the thread that fires the event, not through the handler.
        disposables.add(task.onResult.on(uploadCompleteBeanUploadState -> {
            bindProgressBar(contentBinding.progressBar, contentBinding.progressBar.getMax());
            UploadItem uploadItem = this.uploadItem;
            bindUploadSize(contentBinding.sizeText, uploadItem.getSize(), uploadItem.getSize());
        }));
        // Progress and speed updates are posted to the handler so that view changes run on its
        // Looper thread.
        IDisposable disposable = task.onStateChange.on(stateChange -> handler.post(() -> {
            UploadState from = stateChange.from;
            UploadState to = stateChange.to;
            if (to != null) {
                bindProgressBar(contentBinding.progressBar, (int) (to.getProgress() * (1.0f) / uploadItem.getSize() * 1000f));
                long totalSize = uploadItem.getSize();
                long currentSize = to.getProgress();
                if (totalSize == 0) {
                    totalSize = uploadItem.getSize();
                }
                bindUploadSize(contentBinding.sizeText, currentSize, totalSize);
                // Speed is shown only while running. Verifying shows its own text, and speed needs
                // a previous state, so the first transition with a null from shows none.
                if (task.isRunning()) {
                    // 计算速度 显示数据
                    if (to.isVerifying()) {
                        bindStateText(contentBinding.speedText, uploadItem, resources.getString(R.string.upload_verifying));
                    } else if (from != null) {
                        bindSpeedText(contentBinding.speedText, CommonUtils.formatFileSize(to.getSpeed()));
                    }
                }
            }
        }));
        disposables.add(disposable);

        // On error, the forced state text is restored and the bar switches to the error drawable.
        disposables.add(task.onError.on(error -> {
            bindStateText(contentBinding.speedText, uploadItem, uploadItem.getForceStateText());
            bindProgressBarDrawable(contentBinding.progressBar, ResourcesCompat.getDrawable(resources, R.drawable.download_progress_error_color, null));
        }));
    }

    @Override
    public void onViewRecycled() {
        // 解绑
        lifecycleDisposables.setCurrent(null);
    }

    @Override
    public void onBindData(int position, UploadItem localVideo) {
        this.uploadItem = localVideo;
        disposables = new ArrayList<>();
        lifecycleDisposables.setCurrent(Disposables.combineList(disposables));

        binding.editSelect.setSelected(localVideo.isSelected());
        bindPrivateView(binding.content.privateImage, uploadItem.isPrivate());
        bindCoverView(binding.content.cover, uploadItem);
        bindTitleView(binding.content.title, uploadItem);

        bindTaskProgress(localVideo.getTaskId());
    }
}
