/*
 * Binds one in-progress download row and keeps it updated from its task. onBindData stores the
 * item and entity, wraps a new subscription list into disposableGroup, fills cover, title and
 * author, then bindTask looks up the DownloadTask by URL, draws a starting state and subscribes to
 * the task's events. Most event handlers clear the item's stored state text and redraw the icon,
 * state text and progress bar colour from the task's current state. Progress and speed events only
 * touch their own views, and some handlers also tell clickListener that the state changed.
 * onRecycle sets the group to null.
 */
package com.bralalix.newstudios.download.v.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.disposable.DisposableHolder;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.download2.core.DownloadManager;
import com.dorrono.libs.download2.core.DownloadState;
import app.download.DownloadTask;
import com.dorrono.libs.download2.model.DownloadProgress;
import com.dorrono.libs.download2.util.NSDownloadException;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemDownloadDoingContentLayoutBinding;
import com.bralalix.newstudios.databinding.ItemDownloadDoingLayoutBinding;
import com.bralalix.newstudios.download.provider.DownloadGroupItem;
import com.bralalix.newstudios.download.provider.DownloadItem;
import com.bralalix.newstudios.download.m.db.DownloadEntity;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDoingHolder extends BaseDownloadHolder<ItemDownloadDoingLayoutBinding> implements OnHolderBindDataListener<DownloadItem> {
    /**
     * Item from the latest bind, kept even when null; clicks read it, and so do the task handlers
     * that call resetItemState.
     */
    private DownloadItem downloadItem;
    /**
     * Entity of the latest bind; it supplies the URL for state icon taps and the fallback total
     * size when a progress event reports zero.
     */
    private DownloadEntity downloadEntity;
    /**
     * Holds the subscriptions made for the current bind; onBindData sets a new group into it and
     * onRecycle sets it to null.
     */
    private final DisposableHolder<IDisposable> disposableGroup = new DisposableHolder<>();
    /**
     * List that bindTask appends each event subscription to; it stays null until a bind gets past
     * both null checks.
     */
    private List<IDisposable> disposables;
    private final ItemDownloadDoingLayoutBinding binding;
    private final Resources resources;

    public DownloadDoingHolder(ItemDownloadDoingLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        resources = binding.getRoot().getResources();

        // A row tap plays the item, a long press asks to delete it, and a tap on the state icon
        // goes to clickListener with the URL.
        itemView.setOnClickListener(this::onItemClick);
        itemView.setOnLongClickListener(this::onItemLongClick);
        binding.stateIcon.setOnClickListener(this::onStateClick);
    }

    @SensorsDataInstrumented
    private void onItemClick(View view) {
        // Reads the entity through downloadItem, not through the cached downloadEntity field.
        startVideo(downloadItem.getEntity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean onItemLongClick(View view) {
        // Returning true consumes the long press, so no click follows it.
        onDeleteOneListener(DownloadGroupItem.DownloadListType.DOING, getLayoutPosition());
        return true;
    }

    @SensorsDataInstrumented
    private void onStateClick(View view) {
        // Without a listener the tap is only tracked.
        if (clickListener != null) {
            clickListener.onStateClick(downloadEntity.url, downloadItem);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void notifyDownloadStateChange() {
        if (clickListener != null) {
            clickListener.onDownloadStateChange();
        }
    }

    private void bindTask(String downloadUrl) {
        // When the manager has no task for this URL, the row keeps whatever size, progress and
        // state it showed before, and no events are subscribed.
        DownloadTask task = DownloadManager.getInstance().getTask(downloadUrl);
        if (task == null) return;

        ItemDownloadDoingContentLayoutBinding contentBinding = binding.doingView;

        // Starts from zero of the entity's stored total and an empty bar, then draws the current
        // state, before any event refines them.
        bindDownloadSize(contentBinding.sizeText, 0, downloadEntity.totalLength);
        bindProgressBar(contentBinding.progressBar, 0);
        bindTaskState(contentBinding, task);

        // Called before any of the listeners below is attached.
        task.refreshState();

        // Each subscription handle goes into the per-bind list; every handler captures this row's
        // content binding and this task.
        disposables.add(task.startEvent.on(obj -> onTaskStart(contentBinding, task, obj)));
        disposables.add(task.stateChangeEvent.on(obj -> onTaskStateChanged(contentBinding, task, obj)));
        disposables.add(task.fileReadyEvent.on(file -> onTaskFileReady(contentBinding, task, file)));
        disposables.add(task.progressEvent.on(progress -> onTaskProgress(contentBinding, progress)));
        disposables.add(task.completeEvent.on(obj -> onTaskCompleted(contentBinding, task, obj)));
        disposables.add(task.failEvent.on(e -> onTaskFailed(contentBinding, task, e)));
        disposables.add(task.stopEvent.on(obj -> onTaskStopped(contentBinding, task, obj)));
        disposables.add(task.retryEvent.on(obj -> onTaskRetry(contentBinding, task, obj)));
        disposables.add(task.speedEvent.on(speed -> onSpeedChanged(contentBinding, speed)));
    }

    /**
     * PAUSED shows the running icon, FAILED the retry icon, and every other state the pause icon.
     */
    private void bindStateIcon(int state) {
        int resId;
        switch (state) {
            case DownloadState.PAUSED:
                resId = R.drawable.download_running_icon;
                break;

            case DownloadState.FAILED:
                resId = R.drawable.download_retry_icon;
                break;

            default:
                resId = R.drawable.download_pause_icon;
                break;
        }
        binding.stateIcon.setImageResource(resId);
    }

    /**
     * The parameter binding shadows the holder's field; bindStateIcon still draws through the
     * field. The state text is the item's stored text, which the event handlers clear first, and
     * it is written into speedText.
     */
    private void bindTaskState(@NonNull ItemDownloadDoingContentLayoutBinding binding, DownloadTask task) {
        int state = task.getState();
        bindStateIcon(state);
        bindStateText(binding.speedText, task, downloadItem.getStateText());

        // 失败时进度条显示错误颜色
        int resId = task.getState() == DownloadState.FAILED ? R.drawable.download_progress_error_color : R.drawable.download_progress_running_color;
        // Loaded with a null theme; FAILED gets the error colour and every other state the running
        // colour.
        Drawable colorDrawable = ResourcesCompat.getDrawable(resources, resId, null);
        bindProgressBarDrawable(binding.progressBar, colorDrawable);
    }

    /**
     * Clears the item's stored state text so the next bindStateText call receives null.
     */
    private void resetItemState() {
        downloadItem.setStateText(null);
    }

    private void onTaskStart(@NonNull ItemDownloadDoingContentLayoutBinding binding, DownloadTask task, Object obj) {
        resetItemState();
        bindTaskState(binding, task);
    }

    /**
     * A state change also notifies clickListener, unlike start, stop and retry, which only redraw.
     */
    private void onTaskStateChanged(@NonNull ItemDownloadDoingContentLayoutBinding binding, DownloadTask task, Object obj) {
        resetItemState();
        bindTaskState(binding, task);
        notifyDownloadStateChange();
    }

    /**
     * Once the file exists the bar is filled to its maximum, and both size values come from the
     * file's length, so a 5242880-byte file shows 5242880 as both current and total.
     */
    private void onTaskFileReady(@NonNull ItemDownloadDoingContentLayoutBinding binding, DownloadTask task, File file) {
        resetItemState();
        bindTaskState(binding, task);

        ProgressBar progressBar = binding.progressBar;
        bindProgressBar(progressBar, progressBar.getMax());

        long currentSize = file.length(), totalSize = file.length();
        bindDownloadSize(binding.sizeText, currentSize, totalSize);
        notifyDownloadStateChange();
    }

    private void onTaskProgress(@NonNull ItemDownloadDoingContentLayoutBinding binding, DownloadProgress progress) {
        // The progress value is scaled by 1000 and truncated, so 0.2567 becomes 256.
        bindProgressBar(binding.progressBar, (int) (progress.getProgress() * 1000));

        long totalSize = progress.getTotalSize(); // 文件总大小
        long currentSize = progress.getDownloadedSize(); // 已下载文件大小
        // A total of 0 from the event is replaced by the entity's stored length, so the size text
        // is not drawn against zero.
        if (totalSize == 0) totalSize = downloadEntity.totalLength;
        bindDownloadSize(binding.sizeText, currentSize, totalSize);
    }

    private void onTaskCompleted(@NonNull ItemDownloadDoingContentLayoutBinding binding, DownloadTask task, Object obj) {
        resetItemState();
        bindTaskState(binding, task);
        notifyDownloadStateChange();
    }

    /**
     * The exception is not read; if the task reports FAILED, bindTaskState turns the bar to the
     * error colour, and the listener is notified.
     */
    private void onTaskFailed(@NonNull ItemDownloadDoingContentLayoutBinding binding, DownloadTask task, NSDownloadException e) {
        resetItemState();
        bindTaskState(binding, task);
        notifyDownloadStateChange();
    }

    private void onTaskStopped(@NonNull ItemDownloadDoingContentLayoutBinding binding, DownloadTask task, Object obj) {
        resetItemState();
        bindTaskState(binding, task);
    }

    private void onTaskRetry(@NonNull ItemDownloadDoingContentLayoutBinding binding, DownloadTask task, Object obj) {
        resetItemState();
        bindTaskState(binding, task);
    }

    /**
     * Speed goes into the same speedText view that bindStateText uses for the state text.
     */
    private void onSpeedChanged(@NonNull ItemDownloadDoingContentLayoutBinding binding, String speed) {
        bindSpeedText(binding.speedText, speed);
    }

    @Override
    public void onBindData(int position, DownloadItem data) {
        // The item is stored before the null check, so a null bind leaves downloadItem null while
        // downloadEntity and the subscriptions keep their old values.
        this.downloadItem = data;
        if (data == null) return;

        DownloadEntity entity = data.getEntity();
        this.downloadEntity = entity;
        if (entity == null) {
            return;
        }

        // A new list per bind, handed to Disposables.from before bindTask adds to it; it must
        // exist before bindTask runs, which calls add on it.
        this.disposables = new ArrayList<>();
        disposableGroup.set(Disposables.from(disposables));

        bindCoverView(binding.doingView.coverImage, entity.cover);
        bindTitleView(binding.doingView.titleText, entity.title);
        bindProfileView(binding.doingView.profileText, entity.author);
        bindTask(entity.url);
    }

    @Override
    public void onRecycle() {
        // The next successful bind sets a new group.
        disposableGroup.set(null);
    }
}
